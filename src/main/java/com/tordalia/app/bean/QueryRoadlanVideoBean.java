/*
 * A reply with no fields of its own beyond the inherited base.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class QueryRoadlanVideoBean extends OFBaseBean {
}
