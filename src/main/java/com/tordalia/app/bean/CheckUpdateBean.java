package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The checkUpdate reply: result 511 with detail.update when a new version is on offer.
 */
public class CheckUpdateBean extends OFBaseBean {
	public DetailEntity detail;

	public static class DetailEntity {
		public UpdateEntity update;

		public static class UpdateEntity {
			public int isForce;
			public String filePath;
			public String latestVersion;
		}
	}
}
