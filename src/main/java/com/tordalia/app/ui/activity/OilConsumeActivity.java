/*
 * Either shows the contract notice and stops, or asks once for the current car's day-by-day
 * mileage and fuel and adds one text row per day. The early return leaves adapter unset and sends
 * no request.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MileOilDataSticBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * The current car's mileage and fuel by day (mileOilDataStic), opened by CarFormeMapActivity; a
 * car without a signed contract (extra existsContract "1") only gets the notice.
 */
public class OilConsumeActivity extends BaseActivtiy {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_oil_consume);
		mActionBar.hideCar();
		// Only the exact string "1" shows the notice; a missing extra or any other value loads the
		// data.
		if ("1".equals(getIntent().getStringExtra("existsContract"))) {
			TextView note = (TextView) findViewById(R.id.txt_note);
			note.setText(R.string.not_addservice_msg);
			note.setVisibility(View.VISIBLE);
			return;
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		// Uses the current car, not the default car.
		netPost("mileOilDataStic", PackagePostData.mileOilDataStic(MyApplication.getCurrentCar().objId), MileOilDataSticBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("mileOilDataStic".equals(msg.threadName)) {
			// Each day fills oil_consume_row with the day, mileage, fuel and average fuel, in that
			// order. New rows go after any rows already shown.
			for (MileOilDataSticBean.DayOil d : ((MileOilDataSticBean) msg.responsebean).detail.dataList)
				adapter.add(getString(R.string.oil_consume_row, d.day, d.mile, d.fuel, d.averageFuel));
		}
	}
}
