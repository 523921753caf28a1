package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * The screen a push notification opens: the push (extra "body") is handed to onMessage once the
 * screen is set up, and again for each later push that reaches it.
 */
public class BaseUmengNotifyClickActivity extends BaseActivtiy {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (getIntent().hasExtra("body")) {
			onMessage(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.hasExtra("body")) {
			onMessage(intent);
		}
	}

	public void onMessage(Intent intent) {
	}
}
