/*
 * Map grid cell from a resource-list response: corner and center coordinates, counts kept as
 * strings, and lists of the vehicles, hit events, resources and phone events inside the cell. It
 * extends MyMarker for the view fields, but its coordinate methods are stubs, so the MyMarker
 * coordinate interface gives no position for a grid.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Grid extends MyMarker implements Serializable {
	@Expose
	public String bottomLeftLatitude;
	@Expose
	public String bottomLeftLongitude;
	@Expose
	public String centerLatitude;
	@Expose
	public String centerLongitude;
	@Expose
	public String hitEventCount;
	@Expose
	public String hitEventFileCount;
	@Expose
	public List<HitEvent> hitEventList;
	@Expose
	public String onlineRoadlensVehicleCount;
	@Expose
	public String resourceCount;
	@Expose
	public List<Resource> resourceList;
	@Expose
	public String topRightLatitude;
	@Expose
	public String topRightLongitude;
	@Expose
	public String userMobileTakealookEventCount;
	@Expose
	public String userMobileTakealookEventFileCount;
    @Expose
	public List<UserMobileTakealookEvent> userMobileTakealookEventList;
	@Expose
	public String vehicleCount;
	@Expose
	public List<Vehicle> vehicleList;

	/**
	 * Ignores its argument; a grid's coordinates change only through its public fields.
	 */
	@Override
	public void setMarkerLat(String posLatitude) {

	}

	@Override
	public void setMarkerLng(String posLongitude) {

	}

	@Override
	public String getMarkerLat() {
		return "";
	}

	@Override
	public String getMarkerLng() {
		return "";
	}

}
