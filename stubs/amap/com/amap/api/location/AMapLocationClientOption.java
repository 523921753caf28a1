// Stand-in for the AMap SDK (not the real library): how often a client reports.
package com.amap.api.location;

public class AMapLocationClientOption {
	private long interval = 2000;
	private boolean once;

	/** Fixes come from one source (AMapLocationClient.feed or the setting) in every mode. */
	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	/** At least 1000 ms. */
	public AMapLocationClientOption setInterval(long interval) {
		this.interval = Math.max(1000, interval);
		return this;
	}

	public long getInterval() {
		return interval;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		this.once = once;
		return this;
	}

	public boolean isOnceLocation() {
		return once;
	}

	/** No network is asked, and no sensor is read. */
	public AMapLocationClientOption setHttpTimeOut(long timeout) {
		return this;
	}

	public AMapLocationClientOption setSensorEnable(boolean enable) {
		return this;
	}

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}
}
