package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * One app config value by its key.
 */
public class QueryAppConfigBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String appValue;
	}
}
