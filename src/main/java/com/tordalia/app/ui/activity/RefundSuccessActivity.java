package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the refund screen; shown in its plainest form (PlainScreenActivity). */
public class RefundSuccessActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_refund_success;
	}
}
