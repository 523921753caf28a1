package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.fragment.MyOrderFragment;

/** The violation orders (violationQueryOrderList) under tabs: all, to pay, in process, done; the tile's index extra picks the tab. */
public class TrafficOrderActivity extends MyOrderActivity {

	@Override
	protected int kind() {
		return MyOrderFragment.VIOLATION;
	}

	@Override
	protected int title() {
		return R.string.title_traffic_order;
	}

	@Override
	protected String tileExtra() {
		return "index";
	}
}
