/*
 * An immutable event carrying a latitude and a longitude. LocManager posts one after each
 * successful fix.
 */
package com.tordalia.app.event;

/** The phone's position changed. */
public class MyLocUpdateEvent {
	private final double lat;
	private final double lon;

	public MyLocUpdateEvent(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
