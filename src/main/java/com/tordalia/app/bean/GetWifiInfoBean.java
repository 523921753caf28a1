package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The car's Wi-Fi hotspot; wifiStatus "1" is on.
 */
public class GetWifiInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String wifiSSID;
		public String wifiPassword;
		public String wifiStatus;
	}
}
