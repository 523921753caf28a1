package com.tordalia.app.bean;

/** A car brand as a brand list shows it. */
public class BrandBean {
	public static class BrandInfo {
		public String id;
		public String name;
	}
}
