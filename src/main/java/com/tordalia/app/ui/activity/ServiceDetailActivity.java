package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by a car's details (maintenance and repair records); shown in its plainest form (PlainScreenActivity). */
public class ServiceDetailActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_service_detail;
	}
}
