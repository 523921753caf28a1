// Stand-in for the AMap SDK (not the real library): the car's place during guidance.
package com.amap.api.navi.model;

public class AMapNaviLocation {
	private final NaviLatLng coord;
	private final boolean matchNaviPath;

	public AMapNaviLocation(NaviLatLng coord, boolean matchNaviPath) {
		this.coord = coord;
		this.matchNaviPath = matchNaviPath;
	}

	public NaviLatLng getCoord() {
		return coord;
	}

	/** Whether the place lies on the route. */
	public boolean isMatchNaviPath() {
		return matchNaviPath;
	}
}
