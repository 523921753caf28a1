/*
 * Reply carrying one token string in detail.lecshopToken.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class LecshopTokenBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String lecshopToken;
	}
}
