package com.tordalia.app.ui.activity;

import android.content.Context;

/** Adding a car (NewCarAddActivity in add mode), opened by the main tabs, tasks and the habit pages. */
public class CarAddActivity extends NewCarAddActivity {

	/** Adds a car with the scanned device number filled in. */
	public static void fromScanToCarAdd(Context context, String scan) {
		NewCarAddActivity.startAc(context, scan, NewCarAddActivity.TYPE_DEVICEID);
	}
}
