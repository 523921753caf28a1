package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** The assist device linked to a car ("" when none). */
public class GetDeviceAssistRelateBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String deviceId;
	}
}
