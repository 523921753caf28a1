package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply to unlinking an assist device: unLinkStatus "1" when done, else the reason in note. */
public class UnlinkTrackerBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String unLinkStatus;
		public String note;
	}
}
