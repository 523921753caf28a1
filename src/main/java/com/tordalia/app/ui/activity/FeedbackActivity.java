/*
 * Shows four feedback entries: a complaint form, a cooperation page, a hotline call and service
 * renewal. Service renewal needs a current car. It queries the granted vehicles under the thread
 * name carBind, and uiSuccess stores them in the static vehicleList and the adapter. Exactly one
 * bound vehicle opens CarSetHasActivity, with that vehicle and the adapter handed over through
 * MyApplication.putData; any other count opens ServiceRenewalActivity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.PhoneUtils;
import com.tordalia.network.OFNetMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivtiy implements
		View.OnClickListener{
	
	TextView suggestionTv;
	TextView cooperationTv;
	TextView hotlineTv;
	TextView serviceTv;
	
	/**
	 * Static, so it outlives this activity. A reply with no vehicles empties it.
	 */
	public static ArrayList<VehicleBean.Vehicle> vehicleList;
	/**
	 * Holds the fetched vehicles. When exactly one comes back, it is handed on together with its
	 * first entry.
	 */
	public VehicleAdapter vehicleAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_feed_back);
		setTitles(R.string.feed_back);
		findViews();
		initAdapter();
		setListeners();
	}
	
	private void findViews(){
		suggestionTv = (TextView) findViewById(R.id.suggestion_tv);
		cooperationTv = (TextView) findViewById(R.id.cooperation_tv);
		hotlineTv = (TextView) findViewById(R.id.hotline_tv);
		serviceTv = (TextView) findViewById(R.id.service_tv);
	}
	
	private void initAdapter(){
		vehicleAdapter = new VehicleAdapter(this);
	}
	
	private void setListeners(){
		suggestionTv.setOnClickListener(this);
		cooperationTv.setOnClickListener(this);
		hotlineTv.setOnClickListener(this);
		serviceTv.setOnClickListener(this);
	}
	
	public void queryGrantedVehicles(){
		String packageData = PackagePostData.getGrantedVehicleList(0);
		// The progress HUD and the request share the thread name carBind, which uiSuccess matches.
		showProgressHUD("", "carBind");
		netPost("carBind", packageData, VehicleBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggestion_tv:
			startActivity(new Intent(this, ComplaintActivity.class).putExtra(ComplaintActivity.COMPLAINT, "1"));
			break;
		case R.id.cooperation_tv:
			startActivity(new Intent(this, CooperationActivity.class));
			break;
		case R.id.hotline_tv:
			// Dials the hotline through PhoneUtils.
			PhoneUtils.call(this, "4000000000");
			break;
		case R.id.service_tv:
			//获取一部车
			if(MyApplication.getCurrentCar()==null){
				Toast.makeText(this, R.string.sffa_toast_msg, Toast.LENGTH_SHORT).show();
			}else{
				queryGrantedVehicles();
				// Records an analytics event each time the renewal query is sent.
				MobclickAgent.onEvent(getApplicationContext(), "eventid_servicerenew");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("carBind".equals(msg.threadName)) {
			VehicleBean bean = (VehicleBean) msg.responsebean;
			// A null bean or an empty list leaves vehicleList empty. Only a non-empty list
			// fills it.
			vehicleList = null;
			if (bean != null) {
				if (bean.detail.vehicleList != null
						&& bean.detail.vehicleList.size() > 0) {
					vehicleList = bean.detail.vehicleList;
				}
			}

			// vehicleList is never null past here, so the adapter and the size check always get a
			// list.
			if (vehicleList == null) vehicleList = new ArrayList<VehicleBean.Vehicle>();
			vehicleAdapter.setVehicles(vehicleList);
			vehicleAdapter.notifyDataSetChanged();
			Intent intent ;
			// With exactly one vehicle, isbind "0" stops with a toast; otherwise its adapter entry
			// and the adapter go to CarSetHasActivity through MyApplication. Zero or several
			// vehicles open ServiceRenewalActivity.
			if(vehicleList!=null&&vehicleList.size()==1){
				if(vehicleList.get(0).isbind.equals("0")){
					Toast.makeText(this,R.string.sffa_isbind_toast_msg, Toast.LENGTH_SHORT).show();
					return;
				}
				intent = new Intent(this, CarSetHasActivity.class);
				MyApplication.putData("carInfo", vehicleAdapter.getVehicle(0));
				MyApplication.putData("carAdapter", vehicleAdapter);
			}else{
				intent = new Intent(this, ServiceRenewalActivity.class);
			}
			startActivity(intent);
		}
	}

}
