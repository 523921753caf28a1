// Stand-in for the AMap SDK (not the real library): a line the map keeps and draws.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final AMap map;
	private final PolylineOptions options;
	private boolean removed;

	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	/** A copy of the line's points; setPoints changes what is drawn. */
	public List<LatLng> getPoints() {
		return new ArrayList<>(options.points);
	}

	public void setPoints(List<LatLng> points) {
		options.points.clear();
		options.points.addAll(points);
		map.redraw();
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
