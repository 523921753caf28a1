package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the health page (violations of a car); shown in its plainest form (PlainScreenActivity). */
public class TrafficPeccancyHistoryActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_traffic_peccancy_history;
	}
}
