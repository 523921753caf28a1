/*
 * One page of shops in detail.list, each with a name, a distance, an address, a phone and a logo.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Shops found near a point (findBusinessList), one page. */
public class PoiSearchDistanceBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<PoiData> list;
	}

	public static class PoiData {
		public String name;
		/**
		 * Distance is text, so it must be parsed before sorting or comparing.
		 */
		public String distance;
		public String address;
		public String telephone;
		public String logoPic;
	}
}
