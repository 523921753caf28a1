package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;

/** The car's statistics (MyCarDataActivity), opened by the main tabs and the car map. */
public class CarDataActivity extends MyCarDataActivity {

	public static void gotoCarData(Context context) {
		context.startActivity(new Intent(context, CarDataActivity.class));
	}
}
