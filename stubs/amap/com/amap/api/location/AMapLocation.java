// Stand-in for the AMap SDK (not the real library): a position fix; tests make one with the Location
// setters and hand it to AMapLocationClient.feed.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
	private int errorCode;
	private String city = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	/** 0 for a fix; another code (e.g. 12, no location source) when there is none. */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/** 1: the fix is good. */
	public int getGpsAccuracyStatus() {
		return errorCode == 0 ? 1 : 0;
	}

	/** No address data here: the description is the position itself. */
	public String getDescription() {
		return String.format(Locale.US, "%.6f,%.6f", getLatitude(), getLongitude());
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return "";
	}

	public String getAoiName() {
		return "";
	}
}
