// Stand-in for the AMap SDK (not the real library): an area (campus, park) around an address; the
// stand-in's addresses name none.
package com.amap.api.services.geocoder;

public class AoiItem {
	private final String name;

	public AoiItem(String name) {
		this.name = name;
	}

	public String getAoiName() {
		return name;
	}
}
