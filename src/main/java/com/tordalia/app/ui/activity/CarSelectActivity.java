package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the new car's form (brand, model, style); shown in its plainest form (PlainScreenActivity). */
public class CarSelectActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_car_select;
	}
}
