/*
 * Holds every registered activity in one shared list so that finishAllActivity can finish them
 * together and empty the list.
 */
package com.tordalia.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that all of them can be closed at once.
 */
public class ActivityStack {
	private static final ActivityStack INSTANCE = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getActivityManager() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivity() {
		// Loops over a copy, so a finish callback that calls removeActivity cannot change the list
		// being iterated.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Activities already finishing are skipped.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public void AppExit() {
		finishAllActivity();
	}
}
