package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the shop list; shown in its plainest form (PlainScreenActivity). */
public class MerchantDetailActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_merchant_detail;
	}
}
