// Stand-in for the AMap SDK (not the real library): reverse geocoding with no address data. A query is
// answered on the main looper with code 1000 and an address made of the coordinates themselves.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int code);

		void onGeocodeSearched(GeocodeResult result, int code);
	}
}
