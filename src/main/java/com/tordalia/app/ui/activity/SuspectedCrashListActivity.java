package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the health page; shown in its plainest form (PlainScreenActivity). */
public class SuspectedCrashListActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_suspected_crash_list;
	}
}
