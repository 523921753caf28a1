package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by CarFormeMapActivity; shown in its plainest form (PlainScreenActivity). */
public class OilConsumeActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_oil_consume;
	}
}
