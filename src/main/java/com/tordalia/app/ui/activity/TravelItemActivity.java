package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the 4S tiles; shown in its plainest form (PlainScreenActivity). */
public class TravelItemActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_travel_item;
	}
}
