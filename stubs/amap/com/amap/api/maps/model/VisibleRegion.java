// Stand-in for the AMap SDK (not the real library): the four corners the map view shows.
package com.amap.api.maps.model;

public final class VisibleRegion {
	public final LatLng nearLeft, nearRight, farLeft, farRight;
	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
		this.nearLeft = nearLeft;
		this.nearRight = nearRight;
		this.farLeft = farLeft;
		this.farRight = farRight;
		this.latLngBounds = latLngBounds;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VisibleRegion && latLngBounds.equals(((VisibleRegion) o).latLngBounds);
	}

	@Override
	public int hashCode() {
		return latLngBounds.hashCode();
	}
}
