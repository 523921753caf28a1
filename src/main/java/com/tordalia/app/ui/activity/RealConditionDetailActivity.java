/*
 * Shows the default car's live readings as a plain list of label-and-value rows. onCreate sets up
 * an empty adapter and posts one vehicleDynamicInfo request. uiSuccess, called back with the
 * reply, pairs each label from real_condition_labels with the value at the same index and appends
 * one row per label.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleDynamicInfoBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/** Every live reading of the default car (vehicleDynamicInfo), one row each, opened by the instrument panel. */
public class RealConditionDetailActivity extends BaseActivtiy {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_real_condition_detail);
		mActionBar.hideCar();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		// The default car is read without a null check, so this screen expects one to be set
		// before it opens.
		netPost("vehicleDynamicInfo", PackagePostData.vehicleDynamicInfo(MyApplication.getDefaultCar().objId), VehicleDynamicInfoBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("vehicleDynamicInfo".equals(msg.threadName)) {
			VehicleDynamicInfoBean.Detail d = ((VehicleDynamicInfoBean) msg.responsebean).detail;
			String[] labels = getResources().getStringArray(R.array.real_condition_labels);
			// The values must keep the order of the labels array, because the loop indexes both by
			// i. An onlineStatus of 0 picks the first online_status entry, and any other number
			// picks the second.
			Object[] values = { getResources().getStringArray(R.array.online_status)[d.onlineStatus == 0 ? 0 : 1], d.posTime, d.speed,
					d.rotateSpeed, d.coolLiquidTemp, d.instantFuelConsumption, d.fuleConsumptionWithoutUnit, d.dashboardDistance,
					d.totalFuelConsumption, d.storageBatteryVoltage, d.distanceTotal };
			// A null or empty value shows as "--"; for example, a null speed gives its label, the
			// separator and "--".
			for (int i = 0; i < labels.length; i++)
				adapter.add(labels[i] + "：" + (values[i] == null || "".equals(values[i]) ? "--" : values[i]));
		}
	}
}
