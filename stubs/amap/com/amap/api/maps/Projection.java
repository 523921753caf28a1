// Stand-in for the AMap SDK (not the real library): view pixels <-> coordinates, in the Web Mercator
// projection with 256-pixel tiles, the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
	static final double TILE = 256;
	private final CameraPosition camera;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	/** Longitude as a fraction of the world's width. */
	static double x(double lng) {
		return (lng + 180) / 360;
	}

	/** Latitude as a fraction of the world's height from the top. */
	static double y(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	static double lat(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
	}

	private double scale() {
		return TILE * Math.pow(2, camera.zoom);
	}

	public Point toScreenLocation(LatLng p) {
		double s = scale();
		return new Point((int) Math.round((x(p.longitude) - x(camera.target.longitude)) * s + width / 2.0),
				(int) Math.round((y(p.latitude) - y(camera.target.latitude)) * s + height / 2.0));
	}

	public LatLng fromScreenLocation(Point p) {
		double s = scale();
		return new LatLng(lat(y(camera.target.latitude) + (p.y - height / 2.0) / s),
				(x(camera.target.longitude) + (p.x - width / 2.0) / s) * 360 - 180);
	}

	public VisibleRegion getVisibleRegion() {
		LatLng nearLeft = fromScreenLocation(new Point(0, height)), nearRight = fromScreenLocation(new Point(width, height));
		LatLng farLeft = fromScreenLocation(new Point(0, 0)), farRight = fromScreenLocation(new Point(width, 0));
		return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
	}
}
