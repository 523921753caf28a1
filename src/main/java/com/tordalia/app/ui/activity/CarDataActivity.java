package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the main tabs; shown in its plainest form (PlainScreenActivity). */
public class CarDataActivity extends PlainScreenActivity {

	public static void gotoCarData(Context context) {
		context.startActivity(new Intent(context, CarDataActivity.class));
	}

	@Override
	protected int title() {
		return R.string.title_car_data;
	}
}
