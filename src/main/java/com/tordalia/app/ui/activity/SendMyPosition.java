package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the car map (MyCarMapFragment); shown in its plainest form (PlainScreenActivity). */
public class SendMyPosition extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_send_my_position;
	}
}
