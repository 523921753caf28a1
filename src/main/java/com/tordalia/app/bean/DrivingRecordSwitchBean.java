package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** The getDrivingRecordSwitch reply: "0" when the car's driving record is switched off. */
public class DrivingRecordSwitchBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String switchVal;
	}
}
