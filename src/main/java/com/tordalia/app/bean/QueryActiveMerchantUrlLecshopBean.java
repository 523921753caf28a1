/*
 * A reply whose detail carries two page URLs: an active-merchant one and a main one.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class QueryActiveMerchantUrlLecshopBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String activeMerchantUrl;
		public String mainUrl;
	}
}
