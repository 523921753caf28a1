// Stand-in for the AMap SDK (not the real library): a location client with no GPS. Once started it
// reports on the main looper at once and then every interval: the position a test fed
// (AMapLocationClient.feed), else the app's string setting "amap_location" ("lat,lng") in the city of
// the setting "amap_city", else a failed fix (error code 12).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static AMapLocation fed;
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::report;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Test hook: the fix every client reports from its next report on (null: the setting again). */
	public static void feed(AMapLocation location) {
		fed = location;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		main.removeCallbacks(tick);
		main.post(tick);
	}

	public void stopLocation() {
		main.removeCallbacks(tick);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void report() {
		if (!option.isOnceLocation()) main.postDelayed(tick, option.getInterval());
		if (listener != null) listener.onLocationChanged(fed != null ? fed : fromSetting());
	}

	private AMapLocation fromSetting() {
		AMapLocation l = new AMapLocation("lbs");
		int id = context.getResources().getIdentifier("amap_location", "string", context.getPackageName());
		String[] p = id == 0 ? new String[0] : context.getString(id).split(",");
		if (p.length == 2) {
			l.setLatitude(Double.parseDouble(p[0].trim()));
			l.setLongitude(Double.parseDouble(p[1].trim()));
			l.setTime(System.currentTimeMillis());
			int city = context.getResources().getIdentifier("amap_city", "string", context.getPackageName());
			l.setCity(city == 0 ? "" : context.getString(city));
		} else {
			l.setErrorCode(12);
		}
		return l;
	}
}
