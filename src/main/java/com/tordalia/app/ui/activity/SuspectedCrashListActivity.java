/*
 * Lists the default car's suspected collisions over the last 30 days, using RowListActivity's
 * rows. onCreate posts one queryVehicleAlarmMsgList request for alarm type "7". uiSuccess turns
 * each returned alarm into a text row of time, address and speed, then calls showRows.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CrashListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The default car's suspected collisions (alarm type 7, as the collision message) of the last 30 days. */
public class SuspectedCrashListActivity extends RowListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_suspected_crash_list, android.R.layout.simple_list_item_1);
		// Without a default car, the empty list is shown at once and no request is made.
		if (MyApplication.getDefaultCar() == null) {
			showRows(null);
			return;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		long now = System.currentTimeMillis();
		showProgressHUD("", "queryVehicleAlarmMsgList");
		// The window starts 30 × 24 × 3600 × 1000 = 2,592,000,000 ms before now. The L suffix
		// keeps that product in long, since it exceeds int's 2,147,483,647.
		netPost("queryVehicleAlarmMsgList", PackagePostData.queryVehicleAlarmMsgList(MyApplication.getPref().operatorCorpId, MyApplication.getDefaultCar().objId,
				"7", f.format(new Date(now - 30L * 24 * 3600 * 1000)), f.format(new Date(now))), CrashListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		CrashListBean.Detail d = ((CrashListBean) message.responsebean).detail;
		// A null dataList adds no rows, but showRows still runs so the list is shown.
		if (d.dataList != null)
			for (CrashListBean.Detail.DataList a : d.dataList)
				rows.add(a.alarmTime + "  " + a.address + "  " + getString(R.string.car_speed_show, a.posSpeed));
		showRows(null);
	}
}
