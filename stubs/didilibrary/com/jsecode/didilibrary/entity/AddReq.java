/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.entity;

/** A request for a new rescue case. */
public class AddReq extends AppReq {
}
