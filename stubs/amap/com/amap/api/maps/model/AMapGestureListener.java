// Stand-in for the AMap SDK (not the real library): gestures on the map view.
package com.amap.api.maps.model;

public interface AMapGestureListener {
	void onDoubleTap(float x, float y);
}
