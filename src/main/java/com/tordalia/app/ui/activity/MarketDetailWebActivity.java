package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the service market; shown in its plainest form (PlainScreenActivity). */
public class MarketDetailWebActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_market_detail;
	}
}
