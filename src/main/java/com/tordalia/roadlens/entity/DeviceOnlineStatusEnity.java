/*
 * Platform reply whose detail says whether the camera shares its view.
 */
package com.tordalia.roadlens.entity;

public class DeviceOnlineStatusEnity extends SuperInfo {
	public DeviceOnlineStatus detail;
}
