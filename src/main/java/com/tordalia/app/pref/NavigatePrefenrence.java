/*
 * Mirrors the navigation task kept in the "navigate" SharedPreferences file into three public
 * fields; the constructor registers the object as a change listener and loads once, and each later
 * write to that file reloads all three.
 */
package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The navigation task under way, kept in SharedPreferences "navigate", each field under one key.
 */
public class NavigatePrefenrence implements SharedPreferences.OnSharedPreferenceChangeListener {
	public String taskId;
	public String groupId;
	public String startTime;

	private final SharedPreferences sp;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("navigate", Context.MODE_PRIVATE);
	}

	public NavigatePrefenrence(Context context) {
		sp = getSharedPreferences(context);
		sp.registerOnSharedPreferenceChangeListener(this);
		loadPres();
	}

	public void loadPres() {
		// A key never written reads as null rather than an empty string, so callers must
		// null-check these fields.
		taskId = sp.getString("taskId", null);
		groupId = sp.getString("groupId", null);
		startTime = sp.getString("startTime", null);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		loadPres();
	}
}
