/*
 * Compares the user's car with the average through one vehiclePK request. uiSuccess reads the mine
 * and average objects of the reply and adds one pk_row per entry of KEYS. Each row is labelled by
 * the string at the same index in NAMES, and the list is headed by the reply's lpno.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

import org.json.JSONObject;

/** The user's bound car against the average of the other cars: mileage, fuel and harsh driving. */
public class VehiclePKActivity extends RowListActivity {
	/**
	 * KEYS and NAMES are parallel: index i pairs a reply key with its label, so both must keep the
	 * same length and order.
	 */
	private static final String[] KEYS = { "mile", "oil", "harsh" };
	private static final int[] NAMES = { R.string.pk_mile, R.string.pk_oil, R.string.pk_harsh };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_vehicle_pk, android.R.layout.simple_list_item_1);
		load("vehiclePK", PackagePostData.vehiclePK(MyApplication.getPref().userId));
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		JSONObject mine = message.rjson.detail.optJSONObject("mine"), average = message.rjson.detail.optJSONObject("average");
		for (int i = 0; i < KEYS.length; i++)
			rows.add(getString(R.string.pk_row, getString(NAMES[i]), mine.optString(KEYS[i]), average.optString(KEYS[i])));
		showRows(message.rjson.detail.optString("lpno"));
	}
}
