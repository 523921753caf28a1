package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** A marketing activity (cmsInfoDetail): its text, and applied "1" once the user has signed up. */
public class CmsInfoDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail extends CmsHomePage4ztBean.NewInfo {
		public String content;
		public String applied;
	}
}
