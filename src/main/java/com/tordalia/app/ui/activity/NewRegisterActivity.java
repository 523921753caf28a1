package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened from LoginActivity; shown in its plainest form (PlainScreenActivity). */
public class NewRegisterActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.register_title;
	}
}
