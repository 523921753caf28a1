// Stand-in for the AMap SDK (not the real library): geocoding with no address data. A query is answered
// on the main looper with code 1000: a point gets an address made of its coordinates, and an address
// is found only when it is such coordinates ("lat,lng"), else nothing is found.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(query.getPoint())), 1000);
		});
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		List<GeocodeAddress> found = new ArrayList<>();
		String[] p = String.valueOf(query.getLocationName()).split(",");
		try {
			if (p.length == 2)
				found.add(new GeocodeAddress(query.getLocationName().trim(), new LatLonPoint(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()))));
		} catch (NumberFormatException ignored) {
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onGeocodeSearched(new GeocodeResult(found), 1000);
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int code);

		void onGeocodeSearched(GeocodeResult result, int code);
	}
}
