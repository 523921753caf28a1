package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened from FeedbackActivity; shown in its plainest form (PlainScreenActivity). */
public class SuggestionActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.suggestion;
	}
}
