package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** The service packages a car's contract can be renewed with. */
public class OrderPaymentPackageBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<PaymentPackage> dataList;
	}

	public static class PaymentPackage {
		public String packageId;
		public String packageName;
		public String goodsAmount;
	}
}
