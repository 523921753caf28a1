// Stand-in for the AMap SDK (not the real library): grows a marker; its end state is the marker's own size.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
	public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
	}
}
