/*
 * Hosts ScanVinCameraFragment in R.id.fragment and is started for a result through
 * toScanVinActivity, so the result reaches the caller under its request code.
 */
package com.tordalia.app.scancar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** Photographs a VIN plate (ScanVinCameraFragment) and returns the VIN read as SCAN_RESULT. */
public class ScanVinActivity extends BaseActivtiy {

	public static void toScanVinActivity(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, ScanVinActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_vin);
		// Only on a fresh start, because after recreation the fragment manager restores the
		// existing fragment and a second add would stack another one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, new ScanVinCameraFragment()).commit();
		}
	}
}
