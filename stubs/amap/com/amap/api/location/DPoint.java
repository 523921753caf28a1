// Stand-in for the AMap SDK (not the real library): a coordinate for CoordinateConverter.
package com.amap.api.location;

public class DPoint {
	private final double latitude, longitude;

	public DPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
