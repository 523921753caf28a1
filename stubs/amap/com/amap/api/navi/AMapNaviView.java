// Stand-in for the AMap SDK (not the real library): the navigation map, a plain MapView whose options
// set its camera's zoom and tilt and whose overview shows the planned route.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

public class AMapNaviView extends MapView {
	private AMapNaviViewOptions options = new AMapNaviViewOptions();
	private AMapNaviViewListener listener;

	public AMapNaviView(Context context) {
		super(context);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}

	/** The options, with the zoom the camera has now. */
	public AMapNaviViewOptions getViewOptions() {
		options.setZoom(Math.round(getMap().getCameraPosition().zoom));
		return options;
	}

	public void setViewOptions(AMapNaviViewOptions options) {
		this.options = options;
		CameraPosition c = getMap().getCameraPosition();
		getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(c.target, options.getZoom(), options.getTilt(), c.bearing)));
	}

	/** 0: heading up, 1: north up; the stand-in map always shows north up. */
	public void setNaviMode(int mode) {
	}

	/** Fits the planned route into the view (mode 2). */
	public void displayOverview() {
		AMapNaviPath path = AMapNavi.getInstance(getContext()).getNaviPath();
		if (path != null) {
			LatLngBounds.Builder b = LatLngBounds.builder();
			for (NaviLatLng p : path.getCoordList()) b.include(new LatLng(p.getLatitude(), p.getLongitude()));
			getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
		}
		if (listener != null) listener.onNaviViewShowMode(2);
	}

	/** Back to following the car at the options' zoom (mode 1). */
	public void recoverLockMode() {
		getMap().moveCamera(CameraUpdateFactory.zoomTo(options.getZoom()));
		if (listener != null) listener.onNaviViewShowMode(1);
	}
}
