package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the car maps; shown in its plainest form (PlainScreenActivity). */
public class CarHistoryListActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.carhistory;
	}
}
