package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the main tabs; shown in its plainest form (PlainScreenActivity). */
public class CarSetHasActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_car_set_has;
	}
}
