package com.tordalia.app.ui.activity.box;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the main tabs; shown in its plainest form (PlainScreenActivity). */
public class InsureWebActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_insure_web;
	}
}
