/*
 * Converts coordinates between map datums. WGS-84 and GCJ-02 differ by an offset that delta
 * computes at a point; it is added one way and subtracted the other. BD-09 goes to GCJ-02 by a
 * small shift in polar form.
 */
package com.tordalia.oxygen.util;

/**
 * Conversions between WGS-84 (GPS), GCJ-02 (the offset grid of maps in China) and BD-09.
 */
public class LocationConvert {
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static class GeoPoint {
		public double lat;
		public double lng;

		public GeoPoint(double lat, double lng) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	/** Points outside China carry no offset. */
	private static boolean outOfChina(double lat, double lng) {
		// A box of longitudes and latitudes, not a border, so nearby points inside the box are
		// offset too.
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}

	private static GeoPoint delta(double lat, double lng) {
		// Both series take degrees relative to 105°E, 35°N and return distances in metres.
		double dLat = transformLat(lng - 105.0, lat - 35.0);
		double dLng = transformLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Metres divided by the meridian radius a(1-e²)/(1-e²sin²φ)^1.5 give radians, and ×180/π
		// turns them into degrees; the longitude step divides by the parallel radius N·cosφ
		// instead.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new GeoPoint(dLat, dLng);
	}

	public static GeoPoint wgs84ToGcj02(GeoPoint p) {
		if (outOfChina(p.lat, p.lng)) {
			return new GeoPoint(p.lat, p.lng);
		}
		GeoPoint d = delta(p.lat, p.lng);
		return new GeoPoint(p.lat + d.lat, p.lng + d.lng);
	}

	public static GeoPoint gcj02ToWgs84(GeoPoint p) {
		if (outOfChina(p.lat, p.lng)) {
			return new GeoPoint(p.lat, p.lng);
		}
		// The offset is taken at the given GCJ-02 point, not at the unknown WGS-84 one, so this
		// only approximately undoes wgs84ToGcj02.
		GeoPoint d = delta(p.lat, p.lng);
		return new GeoPoint(p.lat - d.lat, p.lng - d.lng);
	}

	public static GeoPoint bd09ToGcj02(GeoPoint p) {
		// Removes the fixed shift, then nudges the point's radius and angle by small terms;
		// sin(theta) gives the latitude and cos(theta) the longitude.
		double x = p.lng - 0.0065, y = p.lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new GeoPoint(z * Math.sin(theta), z * Math.cos(theta));
	}

	/** True for a parseable, non-zero position within the coordinate ranges. */
	public static boolean isRealLnglat(String lat, String lng) {
		try {
			// Null or non-numeric text throws and yields false. "NaN" parses but fails the range
			// checks, and "0","0" counts as no position.
			double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
			return (la != 0 || ln != 0) && Math.abs(la) <= 90 && Math.abs(ln) <= 180;
		} catch (Exception e) {
			return false;
		}
	}
}
