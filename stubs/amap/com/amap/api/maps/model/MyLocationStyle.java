// Stand-in for the AMap SDK (not the real library): the look of the user's position dot, which the
// stand-in map does not draw (its position comes from AMapLocationClient).
package com.amap.api.maps.model;

public class MyLocationStyle {
	public MyLocationStyle myLocationType(int type) {
		return this;
	}

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		return this;
	}

	public MyLocationStyle interval(long interval) {
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}
}
