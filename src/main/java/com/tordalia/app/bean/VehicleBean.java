/*
 * A reply listing cars in detail.vehicleList, each Vehicle made only of strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<Vehicle> vehicleList;
	}

	/** A car as the screens hand it on (MyApplication.putToTransfer("carInfo", ...)). */
	public static class Vehicle {
		public String objId;
		public String lpno;
		public String idName;
		/**
		 * These flags are strings, so checks compare text rather than booleans.
		 */
		public String isbind;
		public String ispublic;
		public String invisibleStatus;
		public String serviceTypeDesc;
		public String vehiclePhone;
	}
}
