// Stand-in for the AMap SDK (not the real library): moves a marker to a target.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
	private final LatLng target;

	public TranslateAnimation(LatLng target) {
		this.target = target;
	}

	@Override
	void end(Marker marker) {
		marker.setPosition(target);
	}
}
