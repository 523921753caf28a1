/*
 * One nested type only: a paid order's subject, fee, lpno and creation time.
 */
package com.tordalia.app.bean;

/** Paid service orders. */
public class OrderPaymentListBean {
	public static class OrderPaymentInfo {
		public String subject;
		public String fee;
		public String lpno;
		public String createTime;
	}
}
