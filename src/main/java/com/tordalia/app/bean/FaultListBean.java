package com.tordalia.app.bean;

import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** One page of a car's trouble code history. */
public class FaultListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<Fault> troubleCodeList;
	}

	public static class Fault {
		public String tcCode;
		public String tcMsg;
		public String tcReportTime;

		/** the report time "yyyy-MM-dd HH:mm:ss" in ms */
		public long getTcReportTime() {
			return TimeUtil.formatTimeToDate(tcReportTime, "yyyy-MM-dd HH:mm:ss").getTime();
		}
	}
}
