package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the shop details; shown in its plainest form (PlainScreenActivity). */
public class PoiSearchResultMapActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_poi_map;
	}
}
