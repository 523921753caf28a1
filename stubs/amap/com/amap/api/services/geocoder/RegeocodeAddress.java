// Stand-in for the AMap SDK (not the real library): an address with no place names; the formatted
// address and the street are the coordinates ("lat,lng"), the other parts are empty.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegeocodeAddress {
	private final String text;

	public RegeocodeAddress(LatLonPoint point) {
		text = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
	}

	public String getFormatAddress() {
		return text;
	}

	public StreetNumber getStreetNumber() {
		return new StreetNumber(text, "");
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getAdCode() {
		return "";
	}

	public String getTownship() {
		return "";
	}

	public List<PoiItem> getPois() {
		return new ArrayList<>();
	}

	public List<AoiItem> getAois() {
		return new ArrayList<>();
	}
}
