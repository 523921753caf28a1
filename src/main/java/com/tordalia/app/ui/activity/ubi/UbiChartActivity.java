package com.tordalia.app.ui.activity.ubi;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

/** The driving data of the car the habit page names (objId), a row a day. */
public class UbiChartActivity extends RowListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_ubi_chart, android.R.layout.simple_list_item_1);
		load("UBIChart", PackagePostData.getUBIChart(getIntent().getStringExtra("objId")));
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		addRows(message, R.string.driving_ubi_day, "day", "mile", "hAcc", "hDec", "hBrake", "hSwerve");
		showRows(null);
	}
}
