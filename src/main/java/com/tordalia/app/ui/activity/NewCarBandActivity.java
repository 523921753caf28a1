/*
 * Drives a timed device-binding screen. Pressing next shows a progress bar that a Handler advances
 * one step per second, and every tenth step queues a vehicle query for objId one second later. A
 * successful query whose needUpdateByVin is 0 passes vehicleId, plate and objId to
 * NewCarAddInfoActivity and finishes. A failed or errored query resets the bar and the layouts,
 * and a run that reaches 91 steps without moving on shows the manual-binding layout. Leaving with
 * an objId asks whether to keep the device; declining sends an unbind request, then a vehicle
 * delete, each started by the previous success.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarVinBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

/**
 * 车辆绑定
 *
 */
public class NewCarBandActivity extends BaseActivtiy implements View.OnClickListener {
	RelativeLayout layout_band;
	LinearLayout layout_start;
	LinearLayout layout_band_sd;
	ProgressBar progressBar;
	TextView text_next, text_after, text_next_sd;
	/**
	 * Carries both runnables, so removing them from this one Handler stops the tick loop and any
	 * queued query together.
	 */
	private Handler staticHandler = new Handler();
	MyRunnable myRunnable;
	/**
	 * Progress step counted from 0; the tick runnable raises it by one, and startBind, the timeout
	 * branch and both failure handlers set it back to 0.
	 */
	int postion = 0;
	PostRunnable postRunnable;
	/**
	 * Device id from the launching intent; when it is empty no query is ever scheduled and leaving
	 * just finishes.
	 */
	String objId;
	/**
	 * Set only by a successful query, so startInfoAc passes null here if no query has succeeded
	 * yet.
	 */
	String vehicleId;
	String licensePlateNo="";//车牌号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_band);
		setTitles("绑定");
		initView();
		initData();
	}

	private void initData() {
		objId = this.getIntent().getStringExtra("objId");
		myRunnable = new MyRunnable();
		postRunnable = new PostRunnable();
	}

	private void initView() {
		layout_band = (RelativeLayout) findViewById(R.id.layout_band);
		layout_start = (LinearLayout) findViewById(R.id.layout_start);
		layout_band_sd = (LinearLayout) findViewById(R.id.layout_band_sd);

		text_next_sd = (TextView) findViewById(R.id.text_next_sd);
		text_next_sd.setOnClickListener(this);

		text_next = (TextView) findViewById(R.id.text_next);
		text_next.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(tordalia.hudsdk2.R.id.progressBar);
		text_after = (TextView) findViewById(R.id.text_after);
		text_after.setOnClickListener(this);
		mActionBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no device id there is nothing to unbind or keep, so the left button simply
				// closes.
				if (TextUtils.isEmpty(objId)) {
					finish();
				} else {

					OFAlertDialog dialog = new OFAlertDialog(NewCarBandActivity.this);
					dialog.setTitles("是否保存");
					dialog.setMessage("已添加的设备,如设备已连接车辆,将在车辆运行后自动绑定");
					// Declining to save starts carRemoveBind; its success in uiSuccess sends
					// carDelete, and that success finishes the screen.
					dialog.setPositiveButton(R.string.str_nosave, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							unBindEquip(objId);
							
						}
					});
					dialog.setNegativeButton(R.string.str_save, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MyApplication.sendRefreshCar();
							finish();
							
						}
					});
					dialog.show();
					
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_next:

			startBind();

			break;
		case R.id.text_after:
			MyApplication.sendRefreshCar();
			finish();
			break;
		case R.id.text_next_sd:
			startInfoAc();
			break;
		}
	}

	private void startInfoAc() {
		Intent intent = new Intent();
		intent.setClass(this, NewCarAddInfoActivity.class);
		intent.putExtra("vehicleId", vehicleId);
		intent.putExtra("licensePlateNo", licensePlateNo);
		// objId is added only when present, so the next screen sees a missing extra rather than an
		// empty one.
		if(!TextUtils.isEmpty(objId)){
		intent.putExtra("objId", objId);
		}
		startActivity(intent);
		finish();
	}

	private void startBind() {
		// Starts every run from an empty bar; posting without delay makes the first tick
		// immediate.
		postion = 0;
		progressBar.setProgress(postion);
		layout_band.setVisibility(View.GONE);
		layout_start.setVisibility(View.VISIBLE);
		layout_band_sd.setVisibility(View.GONE);
		staticHandler.post(myRunnable);
	}

	class MyRunnable implements Runnable {

		@Override
		public void run() {
			// Steps 1 to 91 take about 91 seconds; steps 10, 20 … 90 each schedule a query one
			// second later, nine in all, and the call after step 91 takes the timeout branch.
			if (postion < 91) {
				postion = postion + 1;
				progressBar.setProgress(postion);
				if (postion % 10 == 0) {
					if (!TextUtils.isEmpty(objId)) {
						staticHandler.postDelayed(postRunnable, 1000);
					}

				}
				// Reposting itself makes each call one tick; the timeout branch does not repost,
				// which ends the loop.
				staticHandler.postDelayed(this, 1000);
			} else {
				Toast.makeText(NewCarBandActivity.this, "请确认车辆链接设备,并已点火,您也可以手动完成绑定", Toast.LENGTH_SHORT).show();
				layout_band_sd.setVisibility(View.VISIBLE);
				layout_start.setVisibility(View.GONE);
				layout_band.setVisibility(View.VISIBLE);
				postion = 0;
				progressBar.setProgress(postion);
				staticHandler.removeCallbacks(this);
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both runnables so no tick or queued query reaches the views after destruction.
		staticHandler.removeCallbacks(myRunnable);
		myRunnable = null;
		staticHandler.removeCallbacks(postRunnable);
		postRunnable = null;
	}

	class PostRunnable implements Runnable {

		@Override
		public void run() {

			getInfoPostString();

		}

	}

	@Override
	public void uiSuccess(OFNetMessage response) {
		super.uiSuccess(response);
		// Replies are told apart by the thread name given to netPost.
		if ("queryVehicleInfo".equals(response.threadName)) {
			CarVinBean responsebean = (CarVinBean) response.responsebean;

			vehicleId = responsebean.detail.vehicleId;
			licensePlateNo=responsebean.detail.licensePlateNo;
			
			// 0不需要更新，1需要更新
			if (responsebean.detail.needUpdateByVin.equalsIgnoreCase("0")) {
				Intent intent = new Intent();
				intent.setClass(this, NewCarAddInfoActivity.class);
				intent.putExtra("objId", objId);
				intent.putExtra("vehicleId", vehicleId);
				intent.putExtra("licensePlateNo", responsebean.detail.licensePlateNo);
				this.startActivity(intent);
				finish();
			}
		}else if("carRemoveBind".equals(response.threadName)){
			// The delete request is sent only after the unbind has succeeded.
			delCar(objId);
			
		}else if("carDelete".equals(response.threadName)){
			finish();
		}
	}

	private void getInfoPostString() {
		// Each scheduled call posts its own request under the same name, so every reply goes
		// through the same uiSuccess branch.
		this.netPost("queryVehicleInfo", PackagePostData.queryVehicleInfo(objId), CarVinBean.class);

	}

	@Override
	public void uiFailure(OFNetMessage response) {
		super.uiFailure(response);
		// A failed vehicle query stops both the tick loop and pending queries, and returns to the
		// start layout with an empty bar.
		if ("queryVehicleInfo".equals(response.threadName)) {
			layout_band_sd.setVisibility(View.GONE);
			layout_start.setVisibility(View.GONE);
			layout_band.setVisibility(View.VISIBLE);
			staticHandler.removeCallbacks(myRunnable);
			staticHandler.removeCallbacks(postRunnable);
			postion = 0;
			progressBar.setProgress(postion);
		}
	}

	@Override
	public void uiError(OFNetMessage response) {
		super.uiError(response);

		// Same reset as uiFailure, so an error on the query also stops the run and shows the start
		// layout.
		if ("queryVehicleInfo".equals(response.threadName)) {
			layout_band_sd.setVisibility(View.GONE);
			layout_start.setVisibility(View.GONE);
			layout_band.setVisibility(View.VISIBLE);
			staticHandler.removeCallbacks(myRunnable);
			staticHandler.removeCallbacks(postRunnable);
			postion = 0;
			progressBar.setProgress(postion);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back repeats the action-bar left button: close when there is no device id, otherwise
		// offer the save dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TextUtils.isEmpty(objId)) {
				finish();
			} else {
				OFAlertDialog dialog = new OFAlertDialog(NewCarBandActivity.this);
				dialog.setTitles("是否保存");
				dialog.setMessage("已添加的设备,如设备已连接车辆,将在车辆运行后自动绑定");
				dialog.setPositiveButton(R.string.str_nosave, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						unBindEquip(objId);
						
					}
				});
				dialog.setNegativeButton(R.string.str_save, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyApplication.sendRefreshCar();
						finish();

					}
				});
				dialog.show();
				
			}
			return true;
		}
		// Back is consumed and leaves only through finish() in the branches above; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	public void unBindEquip(String objId) {
		// The HUD is keyed by the same name as the request it waits on.
		this.netPost("carRemoveBind", PackagePostData.unBindDeviceVehicle(objId, null), null);
		this.showProgressHUD(this.getString(R.string.carRemoveBind), "carRemoveBind");
	}
	public void delCar(String objId) {
		this.netPost("carDelete", PackagePostData.delVehicle(objId), null);
		this.showProgressHUD(this.getString(R.string.carDel), "carDelete");
	}
}
