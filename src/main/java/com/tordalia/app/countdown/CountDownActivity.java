package com.tordalia.app.countdown;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the main tabs; shown in its plainest form (PlainScreenActivity). */
public class CountDownActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_count_down;
	}
}
