package com.tordalia.roadlens.entity;

/**
 * The camera's Wi-Fi hotspot; pwd is DES-encrypted hex.
 */
public class CareyesWifiEntity extends CareyesSuperInfo {
	public Info info;

	public static class Info {
		public String ssid;
		public String pwd;
	}
}
