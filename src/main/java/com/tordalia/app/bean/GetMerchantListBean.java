/*
 * Gson fills detail.list with merchants, each with its services nested. MerchantAdapter expands
 * them into rows.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Merchants near a point with their services (mall.app.getMerchantList), one page. */
public class GetMerchantListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<Merchant> list;
	}

	public static class Merchant {
		public String id;
		public String name;
		public String address;
		public String distance;
		/**
		 * May be null; MerchantAdapter treats null as no services.
		 */
		public List<Service> serviceList;
	}

	public static class Service {
		public String id;
		public String name;
		public String price;
	}
}
