// Stand-in for the AMap SDK (not the real library): the navigation view's camera settings.
package com.amap.api.navi;

public class AMapNaviViewOptions {
	private int zoom = 17, tilt;

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public int getTilt() {
		return tilt;
	}

	public void setTilt(int tilt) {
		this.tilt = tilt;
	}
}
