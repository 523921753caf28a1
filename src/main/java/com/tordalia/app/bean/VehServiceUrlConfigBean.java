package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** The pages of a vehicle service (getVehServiceUrlConfig): multiType "1" is a single page. */
public class VehServiceUrlConfigBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String multiType;
		public List<VehServiceUrlConfigInfo> dataList;
	}

	public static class VehServiceUrlConfigInfo {
		public String name;
		public String url;
	}
}
