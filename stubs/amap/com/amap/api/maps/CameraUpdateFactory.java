// Stand-in for the AMap SDK (not the real library): camera changes; a bounds change picks the centre
// and the largest zoom that fits the box in the view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
	}

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate((c, w, h) -> position);
	}

	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return newLatLngBounds(bounds, 0, 0, padding);
	}

	/** width and height of 0 stand for the view's size. */
	public static CameraUpdate newLatLngBounds(LatLngBounds b, int width, int height, int padding) {
		return new CameraUpdate((c, w, h) -> {
			double x0 = Projection.x(b.southwest.longitude), x1 = Projection.x(b.northeast.longitude);
			double y0 = Projection.y(b.northeast.latitude), y1 = Projection.y(b.southwest.latitude);
			double fw = Math.max(1, (width > 0 ? width : w) - 2 * padding), fh = Math.max(1, (height > 0 ? height : h) - 2 * padding);
			double zoom = Math.log(Math.min(fw / (x1 - x0), fh / (y1 - y0)) / Projection.TILE) / Math.log(2);
			LatLng centre = new LatLng(Projection.lat((y0 + y1) / 2), (b.southwest.longitude + b.northeast.longitude) / 2);
			return new CameraPosition(centre, (float) zoom, 0, 0);
		});
	}
}
