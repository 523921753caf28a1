// Stand-in for the AMap SDK (not the real library): a change of the map camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
	interface Step {
		/** The new position from the current one and the view's size; a NaN zoom keeps the zoom. */
		CameraPosition apply(CameraPosition from, int width, int height);
	}

	final Step step;

	CameraUpdate(Step step) {
		this.step = step;
	}
}
