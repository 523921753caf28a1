package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The password-reset reply: the server's message to show.
 */
public class PassResetBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String msg;
	}
}
