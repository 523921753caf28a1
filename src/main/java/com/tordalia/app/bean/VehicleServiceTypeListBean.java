/*
 * A reply listing service types in detail.dataList, each an id with a display name, both strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehicleServiceTypeListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<ServiceType> dataList;
	}

	public static class ServiceType {
		public String serviceTypeId;
		public String serviceTypeName;
	}
}
