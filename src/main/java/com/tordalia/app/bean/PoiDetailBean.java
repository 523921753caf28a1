/*
 * A shop's details, all as plain strings, including its opening hours and its coordinates.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** A shop's details (cxzPoiDetail). */
public class PoiDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String poiId;
		public String poiName;
		public String categoryId;
		public String address;
		public String telephone;
		public String serviceTimeStart;
		public String serviceTimeEnd;
		/**
		 * This text field sits inside Detail and is separate from the outer detail object.
		 */
		public String detail;
		public String poiImg;
		public String logo;
		/**
		 * Coordinates arrive as strings, so a map needs them parsed first.
		 */
		public String longitude;
		public String latitude;
	}
}
