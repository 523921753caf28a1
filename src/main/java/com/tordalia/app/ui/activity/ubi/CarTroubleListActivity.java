/*
 * Shows the fault events found for one car, grouped by vehicle system. The car id comes from the
 * "objId" extra, or from the default car when the extra is absent. That id is posted as
 * "getVehicleExamEvent". uiSuccess joins the response's power, chassis, body, generic network and
 * other lists into a single flat list, in that order. The first entry of each non-empty group gets
 * that group's heading name, so the adapter shows a heading only at the start of each group. A "no
 * data" text replaces the list when every group is empty. The right-hand button opens the fault
 * history for the car.
 */
package com.tordalia.app.ui.activity.ubi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.bean.VehicleExamBean.VehicleExam;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.FaultHistoryListActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTroubleListActivity extends BaseActivtiy {
	TextView tv;
	ArrayList<VehicleExam> data;
	ListView listView;
	private DetailAdapter mDetailAdapter;
	public Map<String, Integer> mapData;
	private String objId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicleexamdetaillist);
		objId = getIntent().getStringExtra("objId");
		setTitles("车辆故障");
		setRightBtn("历史故障", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// objId is read at tap time. By then getVehicleExamEvent may already have filled
				// it from the default car, so a car found either way passes this check.
				if(TextUtils.isEmpty(objId)){
					Toast.makeText(CarTroubleListActivity.this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(CarTroubleListActivity.this, FaultHistoryListActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});
		mActionBar.hideCar();
		tv = (TextView) findViewById(R.id.no_data);
		data = new ArrayList<>();
		mapData = new HashMap<String, Integer>();
		listView = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		// The adapter keeps a reference to `data` itself. Adding to `data` and then notifying the
		// adapter is enough to show new rows.
		mDetailAdapter = new DetailAdapter(data);
		listView.setAdapter(mDetailAdapter);
		getVehicleExamEvent();
	}

	/**
	 * The car the caller names, else the default car. With neither, objId stays null and the
	 * request is still sent with it.
	 */
	private void getVehicleExamEvent() {
		if (objId == null && MyApplication.getDefaultCar() != null)
			objId = MyApplication.getDefaultCar().objId;
		String postData = PackagePostData.getVehicleExamEvent(objId);
		netPost("getVehicleExamEvent", postData, VehicleExamBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("getVehicleExamEvent".equals(netMessage.threadName)) {
			VehicleExamBean responsebean = (VehicleExamBean) netMessage.responsebean;
			
			// Groups are added in a fixed order: power, chassis, body, generic network, then
			// other. A null or empty group adds no rows and no heading.
			List<VehicleExam> listTemp = new ArrayList<VehicleExamBean.VehicleExam>();
			ArrayList<VehicleExam> power = responsebean.detail.power;
			if (power != null && power.size() > 0) {
				for (int i = 0; i < power.size(); i++) {
					// For example, power with 3 items, chassis empty and body with 2 items gives 5
					// rows. The headings fall on row 0 (power system) and row 3 (body system).
					if (i == 0) {
						// This overwrites the `name` field on the response object. The adapter
						// uses that field as the group heading.
						power.get(i).name = getString(R.string.power_system);
						listTemp.add(power.get(i));
					}else{
						listTemp.add(power.get(i));
					}
				}
			}
			ArrayList<VehicleExam> chassis = responsebean.detail.chassis;
			if (chassis != null && chassis.size() > 0) {
				for (int i = 0; i < chassis.size(); i++) {
					if (i == 0) {
						chassis.get(i).name = getString(R.string.chassis_system);
						listTemp.add(chassis.get(i));
					}else{
						listTemp.add(chassis.get(i));
					}
				}
			}
			ArrayList<VehicleExam> body = responsebean.detail.body;
			if (body != null && body.size() > 0) {
				for (int i = 0; i < body.size(); i++) {
					if (i == 0) {
						body.get(i).name = getString(R.string.body_system);
						listTemp.add(body.get(i));
					}else{
						listTemp.add(body.get(i));
					}
				}
			}
			ArrayList<VehicleExam> gen = responsebean.detail.genericNetwork;
			if (gen != null && gen.size() > 0) {
				for (int i = 0; i < gen.size(); i++) {
					if (i == 0) {
						gen.get(i).name = getString(R.string.signal_system);
						listTemp.add(gen.get(i));
					}else{
						listTemp.add(gen.get(i));
					}
				}
			}
			ArrayList<VehicleExam> other = responsebean.detail.other;
			if (other != null && other.size() > 0) {
				for (int i = 0; i < other.size(); i++) {
					if (i == 0) {
						other.get(i).name = getString(R.string.other_events);
						listTemp.add(other.get(i));
					}else{
						listTemp.add(other.get(i));
					}
				}
			}
			// Exactly one of the text view and the list is made visible, depending on whether any
			// group had entries.
			if (listTemp.size() > 0) {
				tv.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// New rows are appended to whatever `data` already holds. The list is not
				// replaced.
				data.addAll(listTemp);
				mDetailAdapter.notifyDataSetChanged();
			} else {
				tv.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				tv.setText(R.string.no_code_was_detected);
			}

		}
	}

	public class DetailAdapter extends BaseAdapter {
		private List<VehicleExam> list;

		public DetailAdapter(List<VehicleExam> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position, not the VehicleExam bean. Callers of getItem get an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			VehicleExam bean = list.get(position);
			// A new row layout is inflated only when there is no recycled view. Otherwise the
			// ViewHolder stored in the view's tag is reused, which avoids repeated findViewById
			// calls.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.vehicleexamdetaillistitem, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(com.tordalia.vhr.R.id.title);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.detail = (TextView) convertView.findViewById(R.id.detail);
				holder.name = (TextView) convertView.findViewById(tordalia.hudsdk2.R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility is set in both branches because a recycled row may still show the heading
			// from an earlier group. Here `name` is filled only on each group's first entry, but
			// any non-empty name is shown.
			if(TextUtils.isEmpty(bean.name)){
				holder.name.setVisibility(View.GONE);
			}else{
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(bean.name);
			}
			// A blank paramValue hides both the title and the detail. They are shown together and
			// hidden together.
			if (CheckUtil.isStringEmpty(bean.paramValue)) {
				holder.title.setVisibility(View.GONE);
				holder.detail.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
				holder.detail.setVisibility(View.VISIBLE);
				holder.title.setText(bean.paramValue);
				// The detail text is placed into the background_knowledge string template.
				holder.detail.setText(String.format(getString(R.string.background_knowledge), bean.detail));
			}
			// The description is set on every row, whether or not the title and detail are shown.
			holder.desc.setText(bean.penaltyDesc);
			return convertView;
		}

		private class ViewHolder {
			public TextView title;
			public TextView desc;
			public TextView detail;
			public TextView name;
		}
	}
}
