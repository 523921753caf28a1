/*
 * Sets up the row list, then loads the detail of the navigation task group stored in NavPref for
 * the current user. Each task becomes a row of its plate number and status text.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;

/** The navigation task group kept in NavPref: where its cars are asked to go, and each car's answer. */
public class DrivingRoutePlanactivity extends RowListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_route_plan, android.R.layout.simple_list_item_1);
		load("navigateTaskGroupDetail", PackagePostData.navigateTaskGroupDetail(MyApplication.getNavPref().groupId, MyApplication.getPref().userId));
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		String[] states = getResources().getStringArray(R.array.navigate_task_status);
		JSONArray tasks = dataList(message);
		for (int i = 0; i < tasks.length(); i++) {
			// status indexes the navigate_task_status array, and a missing status reads as 0. A
			// value past the end of the array shows no text; for example, status 5 with four
			// states gives an empty label.
			int status = tasks.optJSONObject(i).optInt("status");
			rows.add(tasks.optJSONObject(i).optString("lpno") + "  " + (status < states.length ? states[status] : ""));
		}
		// showRows receives the destination text built from the reply detail's address, after
		// every task row has been collected.
		showRows(getString(R.string.navigate_destination, message.rjson.detail.optString("address")));
	}
}
