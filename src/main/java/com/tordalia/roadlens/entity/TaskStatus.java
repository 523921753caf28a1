package com.tordalia.roadlens.entity;

/**
 * State of a capture request on the platform; "6" is done.
 */
public class TaskStatus {
	public String status;
	public String resourceFileId;
	public String playUrl;
	public String thumbImageUrl;
	public String fileTime;
	public String posLatitude;
	public String posLongitude;
	public String weather;
	public String outsideAirTemp;
	public String vehicleAltitude;
	public String speed;
}
