// Stand-in for the AMap SDK (not the real library): what a new marker shows and where.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {
	LatLng position;
	String title;
	ArrayList<BitmapDescriptor> icons = new ArrayList<>();
	float anchorU = 0.5f, anchorV = 1f;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/** The stand-in's default info window shows the title only. */
	public MarkerOptions snippet(String snippet) {
		return this;
	}

	/** A null icon keeps the icon set before. */
	public MarkerOptions icon(BitmapDescriptor icon) {
		if (icon != null) icons = new ArrayList<>(java.util.List.of(icon));
		return this;
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons;
		return this;
	}

	/** Frames between icon changes; the stand-in map draws only the first icon. */
	public MarkerOptions period(int period) {
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}
}
