package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the init reply configures (addresses, splash list, update state), kept in SharedPreferences
 * "init", each field under one key.
 */
public class InitPrefenrence implements SharedPreferences.OnSharedPreferenceChangeListener {
	/** 1 until the first launch has been seen */
	public int firstapp;
	/** the splash list as JSON, written under "loadingApp" */
	public String LOADINGAPPPLASH;
	public String pushTime;
	public String picShowInterval;
	public String vehicle_picUrl;
	public String vehiclePriceAssessHtmlUrl;

	private final SharedPreferences sp;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("init", Context.MODE_PRIVATE);
	}

	public InitPrefenrence(Context context) {
		sp = getSharedPreferences(context);
		sp.registerOnSharedPreferenceChangeListener(this);
		loadPres();
	}

	public void loadPres() {
		firstapp = sp.getInt("firstapp", 1);
		LOADINGAPPPLASH = sp.getString("loadingApp", "");
		pushTime = sp.getString("pushTime", "");
		picShowInterval = sp.getString("picShowInterval", "");
		vehicle_picUrl = sp.getString("vehicle_picUrl", "");
		vehiclePriceAssessHtmlUrl = sp.getString("vehiclePriceAssessHtmlUrl", "");
	}

	/** Marks the first launch as seen. */
	public void editFirstAPP() {
		sp.edit().putInt("firstapp", 0).commit();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		loadPres();
	}
}
