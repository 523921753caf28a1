/*
 * A reply whose detail carries two URLs: a traffic page and a redirect.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class MobileTrafficH5UrlBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String mobileTrafficH5Url;
		public String redirectUrl;
	}
}
