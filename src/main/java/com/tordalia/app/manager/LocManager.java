/*
 * One shared instance wraps an AMap location client and receives every fix itself. A good fix
 * updates the stored position, address and city, then tells city-change listeners if the city is
 * new, then location listeners, then posts a MyLocUpdateEvent on the EventBus. A failed fix only
 * calls onFail. Callers call startLocation, and stopLocation or destroyLocation end the fixes.
 */
package com.tordalia.app.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordalia.app.MyApplication;
import com.tordalia.app.event.MyLocUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The phone's position for the whole app, from the AMap location client: the last fix, its city and
 * address, listeners of each fix and of city changes, and a MyLocUpdateEvent for each fix.
 */
public class LocManager implements AMapLocationListener {
	public interface LocationListener {
		void onLocation(AMapLocation location);

		void onFail();
	}

	public interface LocationChangeListener {
		void cityChange(String city);
	}

	/**
	 * Made lazily in the synchronized getInstance, so there is only one per process.
	 */
	private static LocManager instance;
	private AMapLocationClient client;
	/**
	 * Starts as continuous high-accuracy fixes every 2 s until setLocationOption replaces it.
	 */
	private AMapLocationClientOption option = getAlwaysOption();
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final List<LocationChangeListener> changeListeners = new ArrayList<LocationChangeListener>();
	private double myLatitude;
	private double myLongitude;
	/**
	 * Empty at first, so the first non-empty city always counts as a change.
	 */
	private String cityName = "";
	private String address = "";
	/**
	 * Stays null until the first good fix, so acceptLastEvent posts nothing before then.
	 */
	private MyLocUpdateEvent lastEvent;

	public static synchronized LocManager getInstance() {
		if (instance == null) {
			instance = new LocManager();
		}
		return instance;
	}

	/** Continuous fixes every 2 s. */
	public AMapLocationClientOption getAlwaysOption() {
		return new AMapLocationClientOption().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
				.setOnceLocation(false).setInterval(2000);
	}

	/**
	 * Applies to a live client at once; otherwise intLocationOption applies it when the client is
	 * made.
	 */
	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
		if (client != null) {
			client.setLocationOption(option);
		}
	}

	/** Makes the client (once) with the current option; fixes start with startLocation. */
	public void intLocationOption() {
		// The client is made once. Later calls only apply the current option again.
		if (client == null) {
			client = new AMapLocationClient(MyApplication.APP_CONTEXT);
			client.setLocationListener(this);
		}
		client.setLocationOption(option);
	}

	public void startLocation() {
		// Going through intLocationOption first makes sure client is non-null here.
		intLocationOption();
		client.startLocation();
	}

	public void stopLocation() {
		if (client != null) {
			client.stopLocation();
		}
	}

	public void destroyLocation() {
		if (client != null) {
			client.onDestroy();
			// Nulling the client makes the next startLocation build a fresh one, whereas
			// stopLocation keeps it.
			client = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// On a null or failed fix, the stored position, city, address and lastEvent keep their
		// last good values, and no event is posted.
		if (location == null || location.getErrorCode() != 0) {
			// Iterating a copy lets a listener remove itself during the callback without a
			// ConcurrentModificationException.
			for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
				l.onFail();
			}
			return;
		}
		myLatitude = location.getLatitude();
		myLongitude = location.getLongitude();
		address = location.getDescription();
		// An extras bundle is created when absent, so listeners can read the address under "desc".
		if (location.getExtras() == null) {
			location.setExtras(new Bundle());
		}
		location.getExtras().putString("desc", address);
		String city = location.getCity();
		// An empty city is ignored, and a repeat of the same city notifies nobody. For example,
		// fixes in "A", "A", then "B" notify twice.
		if (!TextUtils.isEmpty(city) && !city.equals(cityName)) {
			cityName = city;
			for (LocationChangeListener l : new ArrayList<LocationChangeListener>(changeListeners)) {
				l.cityChange(city);
			}
		}
		for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
			l.onLocation(location);
		}
		lastEvent = new MyLocUpdateEvent(myLatitude, myLongitude);
		EventBus.getDefault().post(lastEvent);
	}

	/** Posts the last fix again, for a screen that registered after it came. */
	public void acceptLastEvent() {
		if (lastEvent != null) {
			EventBus.getDefault().post(lastEvent);
		}
	}

	public void addLocationListener(LocationListener l) {
		// Adding a listener twice has no effect, and removing one that is absent does nothing.
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeLocationListener(LocationListener l) {
		listeners.remove(l);
	}

	public void addLocationChangeListener(LocationChangeListener l) {
		if (!changeListeners.contains(l)) {
			changeListeners.add(l);
		}
	}

	public void removeLocationChangeListener(LocationChangeListener l) {
		changeListeners.remove(l);
	}

	/**
	 * Returns 0.0 until the first good fix arrives.
	 */
	public double getMyLatitude() {
		return myLatitude;
	}

	public double getMyLongitude() {
		return myLongitude;
	}

	public String getCityName() {
		return cityName;
	}

	/** The location source names no province. */
	public String getProvince() {
		return "";
	}

	public String getAddress() {
		return address;
	}
}
