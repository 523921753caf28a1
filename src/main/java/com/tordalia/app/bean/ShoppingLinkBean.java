package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** The getShoppingLink reply: the advertisement shown on the car map, its text and its link. */
public class ShoppingLinkBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String title;
		public String linkUrl;
	}
}
