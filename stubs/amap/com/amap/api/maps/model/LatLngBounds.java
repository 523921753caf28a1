// Stand-in for the AMap SDK (not the real library): the box around a set of points.
package com.amap.api.maps.model;

public class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest) && northeast.equals(((LatLngBounds) o).northeast);
	}

	@Override
	public int hashCode() {
		return southwest.hashCode() * 31 + northeast.hashCode();
	}

	public static final class Builder {
		private double s = 90, w = 180, n = -90, e = -180;

		public Builder include(LatLng p) {
			s = Math.min(s, p.latitude);
			n = Math.max(n, p.latitude);
			w = Math.min(w, p.longitude);
			e = Math.max(e, p.longitude);
			return this;
		}

		/** Throws when nothing was included, as there is no box to build. */
		public LatLngBounds build() {
			if (s > n) throw new IllegalStateException("no included points");
			return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
		}
	}
}
