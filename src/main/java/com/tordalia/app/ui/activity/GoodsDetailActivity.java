package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.PlainScreenActivity;

/** Opened by the service market and shops; shown in its plainest form (PlainScreenActivity). */
public class GoodsDetailActivity extends PlainScreenActivity {

	@Override
	protected int title() {
		return R.string.title_goods_detail;
	}
}
