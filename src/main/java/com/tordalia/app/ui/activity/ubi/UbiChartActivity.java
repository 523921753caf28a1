package com.tordalia.app.ui.activity.ubi;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the driving habit page; shown in its plainest form (PlainScreenActivity). */
public class UbiChartActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_ubi_chart;
	}
}
