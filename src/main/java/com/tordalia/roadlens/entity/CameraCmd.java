package com.tordalia.roadlens.entity;

/**
 * A capture request sent to a camera through the platform: done at once when status is "6",
 * else polled by requestId.
 */
public class CameraCmd {
	public String status;
	public String requestId;
	public String resourceFileId;
	public String playUrl;
	public String posLatitude;
	public String posLongitude;
	public String weather;
	public String outsideAirTemp;
	public String vehicleAltitude;
	public String speed;
}
