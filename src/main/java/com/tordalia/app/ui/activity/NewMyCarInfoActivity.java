/*
 * Lists the user's private cars in a RecyclerView and requests the list from the server on every
 * onStart and whenever an UpdateCarChangeEvent arrives. A successful availableObjList reply fills
 * the adapter with its private list, or clears the adapter and shows the empty-garage layout when
 * that list is null or empty. Item events from the EventBus open the vehicle detail screen, and
 * the add button opens NewCarAddActivity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarNewInfoAdapter;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.event.CarOnItemEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的车辆，仅对个人车辆
 *
 */
public class NewMyCarInfoActivity extends BaseActivtiy implements View.OnClickListener {
	CarNewInfoAdapter carNewInfoAdapter;
	RecyclerView recyclerview;
	LinearLayout layout_add;
	RelativeLayout layout_nocar;
	TextView text_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newvehicle_info);
		setTitles(R.string.my_car);
		// Registered here and unregistered in onDestroy, so events reach this screen for its whole
		// life, including while it is stopped.
		EventBus.getDefault().register(this);
		initView();
		showProgressHUD("");
	}

	private void initView() {
		layout_nocar = (RelativeLayout) findViewById(R.id.layout_nocar);
		text_note = (TextView) findViewById(R.id.text_note);
		text_note.setText("车库空空如也 >_<");

		recyclerview = (RecyclerView) findView(R.id.recyclerview);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		carNewInfoAdapter = new CarNewInfoAdapter();
		recyclerview.setAdapter(carNewInfoAdapter);
		layout_add = (LinearLayout) findView(R.id.layout_add);
		layout_add.setOnClickListener(this);

	}

	/**
	 * Reads the cached private car list from the application preferences instead of the server,
	 * with the same empty rule as uiSuccess.
	 */
	private void initData() {
		if (MyApplication.getPref().privateCars == null || MyApplication.getPref().privateCars.size() == 0) {
			carNewInfoAdapter.setData(null);
			layout_nocar.setVisibility(View.VISIBLE);
		} else {
			carNewInfoAdapter.setData(MyApplication.getPref().privateCars);
			layout_nocar.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus calls this on the main thread for each CarOnItemEvent, and the event's car info
	 * goes to the detail screen.
	 */
	public void onEventMainThread(CarOnItemEvent event) {
		VehicleAllDetailActivity.Instance(this, event.getInfo());

	}

	public void onEventMainThread(UpdateCarChangeEvent event) {
		getMyCar();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching in onStart refreshes the list again on each return from the add or detail
		// screens.
		getMyCar();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_add:
			Intent intent = new Intent();
			intent.setClass(this, NewCarAddActivity.class);

			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void getMyCar() {
		this.netPost("availableObjList", PackagePostData.availableObjList(), AvailableObjListBean.class, null);

	}

	@Override
	public void uiSuccess(OFNetMessage response) {
		super.uiSuccess(response);
		if ("availableObjList".equals(response.threadName)) {
			AvailableObjListBean responsebean = (AvailableObjListBean) response.responsebean;
			ArrayList<CarInfo> privateCars = responsebean.detail.privateList;
			// A null list and an empty list are treated alike: the adapter gets null and the empty
			// layout shows.
			if (privateCars == null || privateCars.size() == 0) {
				carNewInfoAdapter.setData(null);
				layout_nocar.setVisibility(View.VISIBLE);
			} else {
				carNewInfoAdapter.setData(privateCars);
				layout_nocar.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void uiError(OFNetMessage response) {
		super.uiError(response);
		if ("availableObjList".equals(response.threadName)) {
		}
	}

}
