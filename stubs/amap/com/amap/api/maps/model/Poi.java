// Stand-in for the AMap SDK (not the real library): a named place on the map that can be tapped.
package com.amap.api.maps.model;

public class Poi {
	private final String name;
	private final LatLng coordinate;

	public Poi(String name, LatLng coordinate) {
		this.name = name;
		this.coordinate = coordinate;
	}

	public String getName() {
		return name;
	}

	public LatLng getCoordinate() {
		return coordinate;
	}
}
