// Stand-in for the AMap SDK (not the real library): map controls; the stand-in view draws no zoom
// buttons or compass and never rotates, so these settings change nothing.
package com.amap.api.maps;

public class UiSettings {
	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
