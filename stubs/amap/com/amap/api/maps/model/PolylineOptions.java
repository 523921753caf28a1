// Stand-in for the AMap SDK (not the real library): the points and look of a new line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<>();
	int color = 0xFF000000;
	float width = 10;

	public PolylineOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	/** Per-segment colours: the line is drawn in the first one. */
	public PolylineOptions colorValues(List<Integer> colors) {
		if (!colors.isEmpty()) color = colors.get(0);
		return this;
	}

	/** Gradients between segment colours are not drawn. */
	public PolylineOptions useGradient(boolean gradient) {
		return this;
	}
}
