package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * The splash-ad config: its pushTime and the pictures, each shown between its start and end time.
 */
public class LoadingConfigListForAppBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String pushTime;
		public ArrayList<LoaddingInfo> dataList;
	}

	public static class LoaddingInfo {
		public String picUrl;
		public String linkUrl;
		public String publishWay;
		public String startTime;
		public String endTime;
	}
}
