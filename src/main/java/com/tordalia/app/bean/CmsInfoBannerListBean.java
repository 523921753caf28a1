/*
 * Gson fills detail.dataList, and each banner carries only its large picture URL.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** The service market's banners (cmsInfoBannerList). */
public class CmsInfoBannerListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<Banner> dataList;
	}

	public static class Banner {
		public String largeImgUrl;
	}
}
