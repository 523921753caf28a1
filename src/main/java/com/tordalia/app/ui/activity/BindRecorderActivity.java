package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by a car's details (binding an assist device); shown in its plainest form (PlainScreenActivity). */
public class BindRecorderActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_bind_recorder;
	}
}
