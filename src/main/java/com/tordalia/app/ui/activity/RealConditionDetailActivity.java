package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the instrument panel; shown in its plainest form (PlainScreenActivity). */
public class RealConditionDetailActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_real_condition_detail;
	}
}
