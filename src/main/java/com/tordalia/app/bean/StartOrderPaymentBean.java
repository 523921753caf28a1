package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** An order just started: its id and the order text the billing SDK pays. */
public class StartOrderPaymentBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String orderId;
		public String orderInfo;
	}
}
