/*
 * A reply listing brands in detail.dataList, each an id with its name, both strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** The car brands. */
public class VehicleBrandInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<BrandInfo> dataList;
	}

	public static class BrandInfo {
		public String id;
		public String name;
	}
}
