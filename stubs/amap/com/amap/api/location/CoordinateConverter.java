// Stand-in for the AMap SDK (not the real library): GPS (WGS-84) to AMap (GCJ-02) coordinates by the
// published conversion formula; points outside China are left as they are.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
	private static final double A = 6378245.0, EE = 0.00669342162296594323;
	private DPoint point;

	public CoordinateConverter(Context context) {
	}

	/** Whether the point lies in the box where AMap has data (China). */
	public static boolean isAMapDataAvailable(double lat, double lng) {
		return lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271;
	}

	/** Only GPS sources exist here. */
	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public CoordinateConverter coord(DPoint point) {
		this.point = point;
		return this;
	}

	public DPoint convert() {
		double lat = point.getLatitude(), lng = point.getLongitude();
		if (!isAMapDataAvailable(lat, lng)) return point;
		double x = lng - 105, y = lat - 35, rad = Math.toRadians(lat), m = 1 - EE * Math.pow(Math.sin(rad), 2);
		double wave = (20 * Math.sin(6 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI)) * 2 / 3;
		double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave
				+ (20 * Math.sin(y * Math.PI) + 40 * Math.sin(y / 3 * Math.PI)) * 2 / 3
				+ (160 * Math.sin(y / 12 * Math.PI) + 320 * Math.sin(y * Math.PI / 30)) * 2 / 3;
		double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave
				+ (20 * Math.sin(x * Math.PI) + 40 * Math.sin(x / 3 * Math.PI)) * 2 / 3
				+ (150 * Math.sin(x / 12 * Math.PI) + 300 * Math.sin(x / 30 * Math.PI)) * 2 / 3;
		dLat = dLat * 180 / ((A * (1 - EE)) / (m * Math.sqrt(m)) * Math.PI);
		dLng = dLng * 180 / (A / Math.sqrt(m) * Math.cos(rad) * Math.PI);
		return new DPoint(lat + dLat, lng + dLng);
	}

	public enum CoordType {
		GPS
	}
}
