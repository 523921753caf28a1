package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the service market and the 4S tiles; shown in its plainest form (PlainScreenActivity). */
public class ServiceListActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_service_list;
	}
}
