/*
 * Has no fields or methods, so only its type carries meaning to the code that uses it.
 */
package com.tordalia.app.bean;

public class UpdateMsgNumBean {
}
