package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by CarFormeMapActivity; shown in its plainest form (PlainScreenActivity). */
public class CarPositionActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.main_poi;
	}
}
