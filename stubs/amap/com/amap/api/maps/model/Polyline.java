// Stand-in for the AMap SDK (not the real library): a line the map keeps and draws.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Polyline {
	private final AMap map;
	private final PolylineOptions options;
	private boolean removed;

	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	/** The line's own list: points added to it are drawn. */
	public List<LatLng> getPoints() {
		return options.points;
	}

	public int getColor() {
		return options.color;
	}

	public float getWidth() {
		return options.width;
	}

	public void remove() {
		removed = true;
		map.redraw();
	}

	public boolean isRemoved() {
		return removed;
	}
}
