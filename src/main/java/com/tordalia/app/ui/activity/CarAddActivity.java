package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/**
 * Opened by the main tabs and by a scanned device code (LoginLuYanActivity); shown in its plainest
 * form (PlainScreenActivity).
 */
public class CarAddActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_car_add;
	}

	/** Opens the screen with the scanned device number (extra "scan"). */
	public static void fromScanToCarAdd(Context context, String scan) {
		context.startActivity(new Intent(context, CarAddActivity.class).putExtra("scan", scan));
	}
}
