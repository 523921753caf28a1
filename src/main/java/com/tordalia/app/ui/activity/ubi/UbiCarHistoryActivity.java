/*
 * Lists the positions reported for the car in the extra objId at the extra time. onCreate sets up
 * the row list and posts getPosition. uiSuccess then turns each returned item into a row of time,
 * latitude and longitude.
 */
package com.tordalia.app.ui.activity.ubi;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

/** The positions of the car the habit page names (objId) at the time it names (time). */
public class UbiCarHistoryActivity extends RowListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_ubi_car_history, android.R.layout.simple_list_item_1);
		load("getPosition", PackagePostData.getPosition(getIntent().getStringExtra("objId"), getIntent().getStringExtra("time")));
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		addRows(message, R.string.driving_position, "time", "latitude", "longitude");
		// The requested time becomes the head line. When no item came, RowListActivity shows its
		// no-data text instead.
		showRows(getIntent().getStringExtra("time"));
	}
}
