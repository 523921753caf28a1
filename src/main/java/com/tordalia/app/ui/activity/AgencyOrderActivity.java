package com.tordalia.app.ui.activity;

import com.apai.vmaster.R;
import com.tordalia.app.ui.fragment.MyOrderFragment;

/** The orders of agency goods (myGoodsOrders with isAgencyGoods 1), under the tabs of MyOrderActivity. */
public class AgencyOrderActivity extends MyOrderActivity {

	@Override
	protected int kind() {
		return MyOrderFragment.AGENCY;
	}

	@Override
	protected int title() {
		return R.string.title_agency_order;
	}
}
