package com.tordalia.roadlens.entity;

/**
 * Whether the camera shares its view with others ("1") or not ("0").
 */
public class DeviceOnlineStatus {
	public String shareRoadlenDevice;
}
