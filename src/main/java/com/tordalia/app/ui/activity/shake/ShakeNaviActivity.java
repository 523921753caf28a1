/*
 * Waits for the first location fix, lists nearby cars as multi-choice rows, and starts a
 * navigation task group toward that fix for the checked cars. The listener is added in onCreate
 * and removed in onDestroy. onLocation queries once, uiSuccess fills the rows and two parallel id
 * lists, and start gathers the checked positions. The task group reply stores taskId, groupId and
 * the start time in NavigatePrefenrence, then opens DrivingRoutePlanactivity and closes this
 * screen.
 */
package com.tordalia.app.ui.activity.shake;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.ui.activity.DrivingRoutePlanactivity;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Shake navigation: the public cars near my position; the chosen ones are asked to navigate to me
 * (a navigation task group, kept in NavPref), then the group's route plan opens.
 */
public class ShakeNaviActivity extends RowListActivity implements LocManager.LocationListener {
	/**
	 * Kept parallel to the rows: position i in each list is the same car.
	 */
	private final List<String> userIds = new ArrayList<String>(), vehicleIds = new ArrayList<String>();
	private AMapLocation here;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_shake_navi, android.R.layout.simple_list_item_multiple_choice);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setRightBtn(getString(R.string.shake_start), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
		LocManager.getInstance().addLocationListener(this);
		LocManager.getInstance().startLocation();
	}

	@Override
	protected void onDestroy() {
		LocManager.getInstance().removeLocationListener(this);
		super.onDestroy();
	}

	@Override
	public void onLocation(AMapLocation location) {
		// Only the first fix is used, so the car list and the task's destination stay tied to that
		// point.
		if (here == null) {
			here = location;
			double lat = location.getLatitude(), lon = location.getLongitude();
			// The box reaches 0.05 degrees each way; at latitude 30.00, for example, it covers
			// 29.95 to 30.05.
			netPost("navigateTaskMapVehicleList", PackagePostData.navigateTaskMapVehicleList(String.valueOf(lat - 0.05), String.valueOf(lon - 0.05),
					String.valueOf(lat + 0.05), String.valueOf(lon + 0.05), 0, 20), null);
		}
	}

	@Override
	public void onFail() {
	}

	private void start() {
		List<String> users = new ArrayList<String>(), vehicles = new ArrayList<String>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		// Positions missing from the sparse array count as unchecked.
		for (int i = 0; i < userIds.size(); i++)
			if (checked.get(i)) {
				users.add(userIds.get(i));
				vehicles.add(vehicleIds.get(i));
			}
		// Rows exist only after a fix has been set, so a non-empty choice means here is not null
		// below.
		if (users.isEmpty()) {
			showToast(getString(R.string.shake_choose));
			return;
		}
		showProgressHUD("", "startVehicleNavigateTaskGroup");
		netPost("startVehicleNavigateTaskGroup", PackagePostData.startVehicleNavigateTaskGroup(here.getDescription(), String.valueOf(here.getLongitude()),
				String.valueOf(here.getLatitude()), MyApplication.getPref().userId, users, vehicles), null);
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		if ("navigateTaskMapVehicleList".equals(message.threadName)) {
			JSONArray cars = dataList(message);
			for (int i = 0; i < cars.length(); i++) {
				userIds.add(cars.optJSONObject(i).optString("userId"));
				vehicleIds.add(cars.optJSONObject(i).optString("vehicleId"));
				rows.add(cars.optJSONObject(i).optString("lpno"));
			}
			showRows(getString(R.string.shake_choose));
		} else {
			// Any reply other than the car list is taken as the task group reply. commit writes
			// synchronously, before the next screen opens.
			NavigatePrefenrence.getSharedPreferences(this).edit().putString("taskId", message.rjson.detail.optString("taskId"))
					.putString("groupId", message.rjson.detail.optString("taskGroupId"))
					.putString("startTime", String.valueOf(System.currentTimeMillis())).commit();
			startActivity(new Intent(this, DrivingRoutePlanactivity.class));
			finish();
		}
	}
}
