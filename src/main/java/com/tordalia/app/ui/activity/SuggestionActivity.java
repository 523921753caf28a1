package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Opened from FeedbackActivity; in its plainest form it shows its title.
 */
public class SuggestionActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		setTitles(R.string.suggestion);
	}
}
