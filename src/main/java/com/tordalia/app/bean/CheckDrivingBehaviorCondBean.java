package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Whether the driving-habit page can open (checkStatus "1"), else why not (checkFlag, checkResult). */
public class CheckDrivingBehaviorCondBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String checkStatus;
		public String url;
		public String checkFlag;
		public String checkResult;
	}
}
