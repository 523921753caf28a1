// Stand-in for the AMap SDK (not the real library): a planned route, here straight lines through its points.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapNaviPath {
	private final List<NaviLatLng> points;
	private final int length;

	public AMapNaviPath(List<NaviLatLng> points) {
		this.points = points;
		double sum = 0;
		for (int i = 1; i < points.size(); i++) sum += distance(points.get(i - 1), points.get(i));
		length = (int) Math.round(sum);
	}

	/** Metres between two points. */
	public static double distance(NaviLatLng a, NaviLatLng b) {
		return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
	}

	public List<NaviLatLng> getCoordList() {
		return points;
	}

	/** Metres. */
	public int getAllLength() {
		return length;
	}
}
