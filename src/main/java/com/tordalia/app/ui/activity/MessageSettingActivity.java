package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened from SettingActivity; shown in its plainest form (PlainScreenActivity). */
public class MessageSettingActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.voice_setting;
	}
}
