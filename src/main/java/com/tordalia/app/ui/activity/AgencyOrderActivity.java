package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the order hub; shown in its plainest form (PlainScreenActivity). */
public class AgencyOrderActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_agency_order;
	}
}
