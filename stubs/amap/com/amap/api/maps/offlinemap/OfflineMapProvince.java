// Stand-in for the AMap SDK (not the real library): a province and its cities' offline maps.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
	private final String provinceName;
	private final ArrayList<OfflineMapCity> cityList = new ArrayList<>();

	public OfflineMapProvince(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public ArrayList<OfflineMapCity> getCityList() {
		return cityList;
	}
}
