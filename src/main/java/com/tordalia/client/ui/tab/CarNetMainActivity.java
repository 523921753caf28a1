package com.tordalia.client.ui.tab;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the service market; shown in its plainest form (PlainScreenActivity). */
public class CarNetMainActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_car_net;
	}
}
