package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** The service market's home page (mall.app.getBannerUrl). */
public class MarketBannerUrl extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String bannerUrl;
	}
}
