package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the main tabs; shown in its plainest form (PlainScreenActivity). */
public class DetectionActivity extends PlainScreenActivity {

	public static void goToDetection(Context context, String examScore, String objId) {
		context.startActivity(new Intent(context, DetectionActivity.class).putExtra("examScore", examScore).putExtra("objId", objId));
	}

	@Override
	protected int title() {
		return R.string.title_detection;
	}
}
