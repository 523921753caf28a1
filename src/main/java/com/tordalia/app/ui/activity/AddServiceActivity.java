package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the health pages; shown in its plainest form (PlainScreenActivity). */
public class AddServiceActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_add_service;
	}
}
