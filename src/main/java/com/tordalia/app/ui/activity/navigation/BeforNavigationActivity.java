package com.tordalia.app.ui.activity.navigation;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the main tabs; shown in its plainest form (PlainScreenActivity). */
public class BeforNavigationActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_before_navigation;
	}
}
