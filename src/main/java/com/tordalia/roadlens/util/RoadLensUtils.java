package com.tordalia.roadlens.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tordalia.roadlens.R;

/**
 * Tells whether the phone is on a camera's own Wi-Fi (its name starts with R.string.roadlens_wifi_prefix).
 */
public class RoadLensUtils {

	/** The current Wi-Fi name without quotes, "" when not on Wi-Fi. */
	public static String getWifissid(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
		return WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
	}

	public static boolean isRoadWifi(Context context) {
		String ssid = getWifissid(context);
		return ssid.length() > 0 && ssid.startsWith(context.getString(R.string.roadlens_wifi_prefix));
	}
}
