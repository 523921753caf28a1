/*
 * Shows the default car's in-car Wi-Fi data usage and links to the usage record, data purchase and
 * Wi-Fi settings screens. On creation it builds a CarUnit from the default car, fills every figure
 * with the "--" placeholder and starts a loader for the flux service contract. When that loader
 * succeeds, it fills in the figures and remembers the contract code. The buy row later checks that
 * code before it fetches the purchasable package list through a second loader.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.entity.FluxServiceContractEntity;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.fragment.RoadLensFluxBuyFragment;
import com.tordalia.roadlens.loader.GetFlowBuyListLoader;
import com.tordalia.roadlens.loader.GetFluxServiceContractLoader;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.ui.ToastManager;
import xcoding.commons.ui.dialog.DialogManager;
import xcoding.commons.util.LogManager;

public class CarWifiManagerActivity extends BaseActivtiy {
	private CarInfo mCarInfo;
	private CarUnit mCarUnit;
	/**
	 * Shown wherever a value is missing, the car has no data, or the load fails.
	 */
	static final String defaultValue = "--";

	private TextView txt_fluxdate;
	private TextView txt_totleflux;
	private TextView txt_useflux;
	private TextView txt_surplus;
	private ProgressBar pro_wifimanger;
	private ProgressBar pro_fluxmanger;

	private View rl_fluxrecord;
	private View rl_buyflux;
	private View wifi_btn;

	private String beginTime;
	private String endTime;
	/**
	 * Stays null until the contract loader succeeds with a non-empty value. Only the exact value
	 * "0" blocks buying.
	 */
	private String fluxServiceContract;// 服务类型(0：无)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wifi_manager);
		mCarInfo = MyApplication.getDefaultCar();
		setTitles(com.tordalia.vhr.R.string.wifi_set_tip7);
		initCarUnit();
		initview();
		initFluxView();
	}

	/**
	 * When there is no default car, mCarUnit stays null, and the buy row then only shows the
	 * alert.
	 */
	private void initCarUnit(){
		if (mCarInfo != null) {
			mCarUnit = new CarUnit();
			mCarUnit.objId = mCarInfo.objId;
			mCarUnit.deviceId = mCarInfo.tachographDeviceId;
			mCarUnit.userId = MyApplication.getPref().userId;
		}
	}
	
	private void initview() {
		txt_fluxdate = (TextView) findViewById(com.tordalia.vhr.R.id.txt_fluxdate);
		txt_totleflux = (TextView) findViewById(com.tordalia.vhr.R.id.txt_totleflux);
		txt_useflux = (TextView) findViewById(com.tordalia.vhr.R.id.txt_useflux);
		txt_surplus = (TextView) findViewById(com.tordalia.vhr.R.id.txt_surplus);
		pro_wifimanger = (ProgressBar) findViewById(com.tordalia.vhr.R.id.progress_wifimanger);
		pro_fluxmanger = (ProgressBar) findViewById(com.tordalia.vhr.R.id.progress_fluxmanger);
		rl_fluxrecord = findViewById(com.tordalia.vhr.R.id.rl_fluxrecord);
		rl_buyflux = findViewById(com.tordalia.vhr.R.id.rl_buyflux);
		wifi_btn = findViewById(R.id.wifi_btn);
		
		txt_fluxdate.setText(defaultValue);
		txt_totleflux.setText(defaultValue);
		txt_useflux.setText(defaultValue);
		txt_surplus.setText(defaultValue);
		// A SIM type of 1 removes the buy row from the layout entirely.
		if (mCarInfo != null&&mCarInfo.simUsingType==1) {
			rl_buyflux.setVisibility(View.GONE);
		}
		rl_fluxrecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The usage record screen needs a car with an objId; otherwise an alert with a
				// no-op OK button is shown.
				if (mCarInfo != null && !TextUtils.isEmpty(mCarInfo.objId)) {
					BaseFragment.startVerticalActivity(CarWifiManagerActivity.this, getString(com.tordalia.vhr.R.string.usedrecord), Constants.TYPE_FRAGMENT_FLUX_RECORD, mCarUnit);
				} else {
					DialogManager.showAlertDialog(CarWifiManagerActivity.this, com.tordalia.vhr.R.string.hint, com.tordalia.vhr.R.string.searchusedflux, new int[] { com.tordalia.vhr.R.string.ok }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, true, false);

				}
			}
		});

		
		rl_buyflux.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCarUnit != null && !TextUtils.isEmpty(mCarUnit.objId)) {
					// A contract that has not loaded yet is null, not "0", so the package request
					// still goes ahead.
					if ("0".equals(fluxServiceContract)) {
						DialogManager.showAlertDialog(CarWifiManagerActivity.this, com.tordalia.vhr.R.string.hint, com.tordalia.vhr.R.string.wifi_set_tip6, new int[] { com.tordalia.vhr.R.string.ok }, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}, true, false);
					}else{
						getFluxPackage(mCarUnit);
					}
				} else {
					DialogManager.showAlertDialog(CarWifiManagerActivity.this, com.tordalia.vhr.R.string.hint, com.tordalia.vhr.R.string.searfluxbuy, new int[] { com.tordalia.vhr.R.string.ok }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, true, false);
				}
			}
		});
		
		wifi_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCarInfo!=null) {
					// The Wi-Fi settings screen receives the car's objId under the key
					// "vehicleId".
					Intent intent = new Intent(CarWifiManagerActivity.this, WifiManageActivity.class);
					intent.putExtra("vehicleId", mCarInfo.objId);
					startActivity(intent);
				}
			}
		});
		
	}

	
	private void initFluxView() {
		// Without a default car no loader starts, and every figure keeps its placeholder.
		if (mCarInfo==null) {
			return;
		}
		// Loader id 1; restartLoader replaces any earlier loader with that id, so each creation
		// fetches fresh data.
		getSupportLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<FluxServiceContractEntity>() {
			@Override
			public Loader<LoaderResult<FluxServiceContractEntity>> onCreateLoader(int id, Bundle args) {
				return new GetFluxServiceContractLoader(CarWifiManagerActivity.this, mCarInfo.objId);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FluxServiceContractEntity>> loader, Exception ex, boolean fromCache) {
				// A failure only hides the progress bar, leaving the placeholders in place and the
				// contract null.
				pro_fluxmanger.setVisibility(View.GONE);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FluxServiceContractEntity>> loader, FluxServiceContractEntity response, boolean fromCache) {
				rl_buyflux.setClickable(true);
				pro_fluxmanger.setVisibility(View.GONE);
				// An empty contract value keeps whatever was stored before.
				if (!TextUtils.isEmpty(response.detail.fluxServiceContract)) {
					fluxServiceContract = response.detail.fluxServiceContract;
				}
				if (!TextUtils.isEmpty(response.detail.usedFlux)) {
					// Used data is shown for every SIM type, with "M" appended, so "120" displays
					// as "120M".
					txt_useflux.setText(response.detail.usedFlux + "M");
				} else {
					txt_useflux.setText(defaultValue);
				}
				// Only SIM type 0 shows total, remaining and period. Any other value, including 1,
				// falls to the else branch and shows placeholders.
				if (mCarInfo.simUsingType==0) {//如果车辆套餐是流量表上套餐所以需要显示总流量
					if (!TextUtils.isEmpty(response.detail.maxFlux)) {
						txt_totleflux.setText(response.detail.maxFlux + "M");
					} else {
						txt_totleflux.setText(defaultValue);
					}
					if (!TextUtils.isEmpty(response.detail.remainderFlux)) {
						txt_surplus.setText(response.detail.remainderFlux + "M");
					} else {
						txt_surplus.setText(defaultValue);
					}
					// Both dates are required. Hyphens inside each date become slashes, so the
					// single hyphen that joins them marks the range.
					if (!TextUtils.isEmpty(response.detail.monthFluxServiceContractStartDate) && !TextUtils.isEmpty(response.detail.monthFluxServiceContractEndDate)) {
						beginTime = response.detail.monthFluxServiceContractStartDate;
						endTime = response.detail.monthFluxServiceContractEndDate;
						txt_fluxdate.setText(beginTime.replace('-', '/') + "-" + endTime.replace('-', '/'));
					} else {
						txt_fluxdate.setText(defaultValue);
					}
				}else{//非流量表套餐 没有总流量 显示默认值
					txt_totleflux.setText(defaultValue);
					txt_surplus.setText(defaultValue);
					txt_fluxdate.setText(defaultValue);
				}
			}
		});
	}

	private void getFluxPackage(final CarUnit carInfo) {
		// restartLoader drops any earlier loader with id 5, so each tap fetches anew.
		getSupportLoaderManager().restartLoader(5, null, new BaseLoaderCallbacks<FlowBuyEntity>() {
			@Override
			public Loader<LoaderResult<FlowBuyEntity>> onCreateLoader(int id, Bundle args) {
				return new GetFlowBuyListLoader(CarWifiManagerActivity.this, carInfo.objId);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FlowBuyEntity>> loader, FlowBuyEntity data, boolean fromCache) {
				// The loaded list itself is not passed on; the purchase screen is opened with
				// mCarUnit only after the fetch succeeds.
				BaseFragment.startVerticalActivity(CarWifiManagerActivity.this, getString(com.tordalia.vhr.R.string.roadlens_flow_buy_head), Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, mCarUnit);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FlowBuyEntity>> loader, Exception ex, boolean fromCache) {
				// The error is logged under the purchase fragment's class and shown to the user as
				// a short toast.
				LogManager.logE(RoadLensFluxBuyFragment.class, "get flux buy list failed" + String.valueOf(ex));
				ToastManager.showShort(CarWifiManagerActivity.this, Utilities.getExceptionMessage(ex));
			}
		});
	}
}
