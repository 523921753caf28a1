package com.tordalia.app.bean;

/** Shops found near a point. */
public class PoiSearchDistanceBean {
	public static class PoiData {
		public String name;
		public String distance;
		public String address;
		public String telephone;
		public String logoPic;
	}
}
