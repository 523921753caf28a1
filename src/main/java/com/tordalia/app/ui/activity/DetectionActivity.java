/*
 * Shows the check score from the extras and requests the exam events of one car. It then lists
 * five system groups with their code counts. The groups list filled in uiSuccess, GROUP_NAMES and
 * the adapter rows share one index, so onItemClick maps a tapped row to both a title and its
 * codes.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The last check of a car: its score (extra "scoreValue") and its trouble codes by system
 * (getVehicleExamEvent for the extra objId, else the default car); a system opens its codes in
 * VehicleExamDetailActivity.
 */
public class DetectionActivity extends BaseActivtiy implements AdapterView.OnItemClickListener {
	/**
	 * This order must match the order in which uiSuccess adds the detail's lists: power, chassis,
	 * body, generic network, other.
	 */
	private static final int[] GROUP_NAMES = { R.string.power_system, R.string.chassis_system, R.string.body_system, R.string.signal_system,
			R.string.other_events };
	private final ArrayList<ArrayList<VehicleExamBean.VehicleExam>> groups = new ArrayList<ArrayList<VehicleExamBean.VehicleExam>>();
	private ArrayAdapter<String> adapter;

	/**
	 * Entry point that passes the score and car id as extras. A null or empty objId falls back to
	 * the default car in onCreate.
	 */
	public static void goToDetection(Context context, String examScore, String objId) {
		context.startActivity(new Intent(context, DetectionActivity.class).putExtra("scoreValue", examScore).putExtra("objId", objId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_detection);
		mActionBar.hideCar();
		TextView score = (TextView) findViewById(R.id.txt_note);
		score.setText(getString(R.string.detection_score, getIntent().getStringExtra("scoreValue")));
		score.setVisibility(View.VISIBLE);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		String objId = getIntent().getStringExtra("objId");
		// If the extra is empty and there is no default car, objId stays null or empty and is
		// still posted.
		if (TextUtils.isEmpty(objId) && MyApplication.getDefaultCar() != null)
			objId = MyApplication.getDefaultCar().objId;
		netPost("getVehicleExamEvent", PackagePostData.getVehicleExamEvent(objId), VehicleExamBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("getVehicleExamEvent".equals(msg.threadName)) {
			VehicleExamBean.Detail d = ((VehicleExamBean) msg.responsebean).detail;
			// Arrays.asList keeps null entries, so a system with no list still takes its slot and
			// the index alignment with GROUP_NAMES holds.
			groups.addAll(Arrays.asList(d.power, d.chassis, d.body, d.genericNetwork, d.other));
			// A null group counts as 0. For example, a power list of 3 codes gives the
			// detection_group text with the power name and 3.
			for (int i = 0; i < groups.size(); i++)
				adapter.add(getString(R.string.detection_group, getString(GROUP_NAMES[i]), groups.get(i) == null ? 0 : groups.get(i).size()));
		}
	}

	/** An empty system shows that no code was found. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position equals the group index because the rows were added in group order.
		ArrayList<VehicleExamBean.VehicleExam> g = groups.get(position);
		// ArrayList is Serializable, which is what lets the codes travel to the detail page as an
		// intent extra.
		startActivity(new Intent(this, VehicleExamDetailActivity.class).putExtra("title", getString(GROUP_NAMES[position]))
				.putExtra("list", g == null || g.isEmpty() ? null : g));
	}
}
