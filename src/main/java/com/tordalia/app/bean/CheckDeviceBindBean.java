package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * Whether a device may be bound: bindResult "0" when it may, else mess says why.
 */
public class CheckDeviceBindBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String bindResult;
		public String mess;
	}
}
