package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The user's profile background picture URL (null when none).
 */
public class GetUserBackgroundImgBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String backgroundImg;
	}
}
