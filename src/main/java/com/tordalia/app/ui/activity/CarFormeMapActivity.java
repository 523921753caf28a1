/*
 * Shows the current car on a map and polls its real-time position every REFRESH_INTERVAL_MS while
 * the screen is resumed. It also lets the user switch whether the car is public or hides its
 * location. onCreate takes the car from MyApplication and sends the contract-expiry and
 * driving-record-switch queries, then onResume draws the marker and schedules a Timer task that
 * calls requestRealTrack. Every reply comes back through uiSuccess, uiError or uiFailure, keyed by
 * the thread name given to netPost. The replies update the shared carInfo, the marker layer and
 * the status views, and carInfo, contractExpired and switchVal then gate what each button in
 * onClick may do.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.DrivingRecordSwitchBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseAMapActivity;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.ButtonIconHelper;
import com.tordalia.app.utils.OnlineStatusUtils;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.listener.CarChangeListener;
import com.tordalia.oxygen.widget.CustomDialog;
import com.tordalia.oxygen.widget.OutSlidingDrawer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class CarFormeMapActivity extends BaseAMapActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CarChangeListener {
	/**
	 * Created as a field, so its runnables (the delayed start and the frames of the marker
	 * animation) run on the thread that built the activity.
	 */
	Handler handler = new Handler();
	/**
	 * Flips on each press of locationRoleBtn: true once the camera went to the user, so the next
	 * press returns to the car.
	 */
	private boolean locateMode = false;
	/**
	 * Set from the isSerContactOutOfDate reply. While true, the camera centres on the user instead
	 * of the car, and navigation and the panel show the expiry toast.
	 */
	private boolean contractExpired = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carformemap);
		initMap();
		carInfo = MyApplication.getCurrentCar();// 获取一部车
		// Sends nothing when carInfo is null or its objId is empty; see queryContractOutOfDate.
		queryContractOutOfDate();
		if (carInfo == null) {
			setInitMyPos(true);
		} else {
			// The casts truncate, so any coordinate with an absolute value below 1 counts as zero;
			// for example 0.4 and -0.9 both become 0.
			int latd = (int) carInfo.latitude, lond = (int) carInfo.longitude;
			if (carInfo.isBinded()) {
				// A bound car with no position centres on the user's first fix.
				if (latd == 0 && lond == 0) {
					setInitMyPos(true);
				}
			} else {
				setInitMyPos(true);
			}
		}
		setTitles(R.string.main_position);
		// Picking another car in the action bar calls onCarChanged, which redraws the map and
		// restarts polling for that car.
		mActionBar.showCar(this::onCarChanged);
		setRightBtn(R.string.main_poi, new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(CarFormeMapActivity.this, CarPositionActivity.class);
				startActivity(intent);
			}
		});
		buttonLayout = (LinearLayout) findViewById(R.id.maplinearbutton);
		slidingDrawer = (OutSlidingDrawer) findViewById(R.id.slidingdraw);
		// Returning false leaves the touch unconsumed, so the views' own touch handling still
		// runs.
		slidingDrawer.findViewById(R.id.slidecontentlayout).setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		navigationBtn = findViewById(R.id.btn_navigation);
		navigationBtn.setOnClickListener(this);
		historyBtn = findViewById(R.id.btn_carhistory);
		historyBtn.setOnClickListener(this);
		plateText = (TextView) findViewById(R.id.txt_carlpno);
		plateText.setText(carInfo == null ? getString(R.string.no_vehicles) : carInfo.getLpnoName());
		speedText = (TextView) findViewById(R.id.txt_speed);
		timeText = (TextView) findViewById(R.id.txt_time);
		publicToggle = (ToggleButton) findViewById(R.id.toogle_publiccar);
		hideLocationToggle = (ToggleButton) findViewById(R.id.toogle_hidelocation);
		publicToggle.setOnCheckedChangeListener(this);
		hideLocationToggle.setOnCheckedChangeListener(this);
		locationRoleBtn = (Button) findViewById(R.id.positionRoleBtn);
		locationRoleBtn.setOnClickListener(this);
		positionMeBtn = (Button) findViewById(R.id.btn_positionme);
		positionMeBtn.setOnClickListener(this);
		carStatusText = (TextView) findViewById(R.id.carStatus);
		publicStatusText = (TextView) findViewById(R.id.carPublicStatus);
		hideStatusText = (TextView) findViewById(R.id.carHideStatus);
		fuelButton = (Button) findViewById(R.id.btn_fuel);
		panelButton = (Button) findViewById(R.id.btn_panel);
		fileButton = (Button) findViewById(R.id.btn_file);
		setupMenuButtons();
		markerManager = new MarkLayer();
		// A daemon timer (true), so its thread does not keep the process alive. This one Timer
		// serves every polling task until onDestroy.
		timer = new Timer(true);
		mActionBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.contentLayout).setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Without a car, the drawer and menu buttons are hidden and no switch query is sent.
		if (carInfo != null) {
			queryDrivingRecordSwitch();
			slidingDrawer.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			slidingDrawer.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each menu button pairs its own icon with the shared cxz_mycar_menu_hl drawable and routes
	 * clicks to onClick.
	 */
	private void setupMenuButtons() {
		fuelButton.setOnClickListener(this);
		panelButton.setOnClickListener(this);
		fileButton.setOnClickListener(this);
		ButtonIconHelper.getInstance(this).setSelectorBackground(fuelButton, R.drawable.cxz_mycar_menu_fuel_consumption_statistics, R.drawable.cxz_mycar_menu_hl);
		ButtonIconHelper.getInstance(this).setSelectorBackground(panelButton, R.drawable.cxz_mycar_menu_real_time_condition, R.drawable.cxz_mycar_menu_hl);
		ButtonIconHelper.getInstance(this).setSelectorBackground(fileButton, R.drawable.cxz_mycar_menu_vehicle_file, R.drawable.cxz_mycar_menu_hl);
	}

	/**
	 * Checks MyApplication's current car rather than the carInfo field, and shows a long toast
	 * when there is none.
	 */
	public boolean hasCar() {
		boolean hasCar = true;
		if (MyApplication.getCurrentCar() == null) {
			Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
			hasCar = false;
		}
		return hasCar;
	}

	@Override protected void onResume() {
		super.onResume();
		// onPause cancelled the task, so each resume redraws the marker and schedules a new one.
		// The position is seeded from carInfo, so the first poll only redraws if the car has moved
		// since.
		if (carInfo != null) {
			refreshCarMarker();
			startRealTimeTrack();
			currentLatitude = carInfo.latitude;
			currentLongitude = carInfo.longitude;
			refreshToggles();
		}
	}

	/**
	 * The previous task is cancelled first so only one polling task is scheduled. A TimerTask
	 * cannot be scheduled twice, so each call makes a new one. The Timer itself is cancelled
	 * only in onDestroy, because a cancelled Timer rejects further schedule calls.
	 */
	private void startRealTimeTrack() {
		if (timer != null && timerTask != null) timerTask.cancel();
		timerTask = new TimerTask() {
			@Override public void run() {
				if (carInfo != null) {
					requestRealTrack();
				}
			}
		};
		// A delay of 0 runs the first poll at once, then one every REFRESH_INTERVAL_MS. run is
		// called on the timer's thread, not the UI thread.
		timer.schedule(timerTask, 0L, REFRESH_INTERVAL_MS);
	}

	@Override protected void onPause() {
		super.onPause();
		// Polling stops while the activity is not in the foreground.
		if (timer != null && timerTask != null) timerTask.cancel();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (timer != null) timer.cancel();
	}

	/**
	 * Drops any request still pending under the same thread name before posting, so replies belong
	 * to the newest poll.
	 */
	final void requestRealTrack() {
		if (carInfo != null) {
			cancelNet("serviceObjsRealTrack");
			netPost("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(carInfo.objId), ServiceObjsRealTrackBean.class);
		}
	}

	/**
	 * Clears all markers and redraws only this car's. With existsContract "1" (not signed, as CarInfo has it) no car marker is
	 * drawn and the camera goes to the user. An expired contract still draws the marker but
	 * centres on the user.
	 */
	private void refreshCarMarker() {
		if (carInfo != null) {
			clear(this.markerManager);
			if ("1".equals(carInfo.existsContract)) {
				clearContractState();
				changeCameraToMyPosition();
			} else {
				// An onlineStatus of 0 selects the disabled car icon; any other value selects the
				// normal one.
				Mark car = Mark.create(carInfo.onlineStatus == 0 ? BitmapFactory.decodeResource(getResources(),
						R.drawable.cxz_common_map_car_disable) : BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car),
						carInfo.latitude, carInfo.longitude);
				car.setDirection(carInfo.direction);
				// Stored under objId, which is the key animateMarker later uses to find this
				// marker.
				this.markerManager.addPoi(carInfo.objId, car);
				printMarkLayer(this.markerManager);
				if (contractExpired) {
					changeCameraToMyPosition();
				} else {
					// The camera only follows the car when both coordinates are non-zero; if
					// either is exactly 0, the camera stays where it is.
					if (Double.compare(carInfo.latitude, 0) != 0 && Double.compare(carInfo.longitude, 0) != 0) changeCamera(carInfo.latitude,
							carInfo.longitude, MyApplication.zoomLevel);
				}
			}
		}
	}

	/**
	 * setChecked fires onCheckedChanged, which only sends a request when the toggle differs from
	 * carInfo. Syncing the toggles from carInfo therefore sends nothing. Callers here invoke it
	 * only once carInfo is set.
	 */
	public void refreshToggles() {
		publicToggle.setChecked(carInfo.ispublic == 1);
		hideLocationToggle.setChecked(carInfo.invisibleStatus == 1);
	}

	private void clearContractState() {}

	private void showContractExpired() {
		Toast.makeText(this, R.string.expiration_of_contract, Toast.LENGTH_SHORT).show();
	}

	@Override public void onClick(View view) {
		// Navigation, fuel and the panel need a bound car. History and the vehicle file need only
		// a current car.
		if (view.equals(navigationBtn)) {
			if (hasCar()) {
				if (!MyApplication.getCurrentCar().isBinded()) {
					showToast(getString(R.string.showtoast_msg));
					return;
				}
				// With existsContract "1", the action is blocked; the expiry toast appears only
				// when contractExpired is also true.
				if ("1".equals(carInfo.existsContract)) {
					if (contractExpired) showContractExpired();
					return;
				}
				// Navigates to the car's latest polled position.
				showBaiDduNavi(currentLatitude, currentLongitude);
			}
		} else if (view.equals(historyBtn)) {
			if (hasCar()) {
				if ("0".equals(switchVal)) {
					// History is blocked while the recording switch is "0".
					Toast.makeText(this, getString(R.string.toast_switchval_msg), Toast.LENGTH_SHORT).show();
				} else {
					Intent intent2 = new Intent(this, CarHistoryListActivity.class);
					startActivity(intent2);
				}
			}
		} else if (view.equals(locationRoleBtn)) {
			// The first press moves to the user. The second press returns to the car, or explains
			// by toast why it cannot.
			if (!locateMode) {
				changeCameraToMyPosition();
				locateMode = true;
				locationRoleBtn.setBackgroundResource(R.drawable.cxz_location_button_location_car);
			} else {
				locationRoleBtn.setBackgroundResource(R.drawable.cxz_location_button_location_person);
				locateMode = false;
				if (carInfo == null) {
					showToast(getString(R.string.curcarinfo_null_msg));
				} else if (carInfo.isBind == 0) {
					changeCameraToMyPosition();
					showToast(getString(R.string.curcarinfo_isbind_msg));
				} else if (contractExpired) {
					showToast(getString(R.string.isout_msg));
				} else if (Double.compare(carInfo.latitude, 0) != 0 && Double.compare(carInfo.longitude, 0) != 0) {
					changeCamera(carInfo.latitude, carInfo.longitude);
				} else {
					Toast.makeText(this, R.string.car_no_position, Toast.LENGTH_LONG).show();
				}
			}
		} else if (view == fuelButton) {
			if (hasCar()) {
				if (!MyApplication.getCurrentCar().isBinded()) {
					showToast(getString(R.string.showtoast_msg));
					return;
				}
				Intent intent4std = new Intent(CarFormeMapActivity.this, OilConsumeActivity.class);
				// Hands the contract state on to the fuel screen; fuel, unlike the panel, is not
				// blocked by existsContract here.
				intent4std.putExtra("existsContract", carInfo.existsContract);
				startActivity(intent4std);
			}
		} else if (view == panelButton) {
			if (hasCar()) {
				if (!MyApplication.getCurrentCar().isBinded()) {
					showToast(getString(R.string.showtoast_msg));
					return;
				}
				if ("1".equals(carInfo.existsContract)) {
					if (contractExpired) showContractExpired();
					return;
				}
				Intent intent4std = new Intent(CarFormeMapActivity.this, InstrumentPanelActivity.class);
				startActivity(intent4std);
			}
		} else if (view == fileButton) {
			if (hasCar()) {
				Intent intent4std = new Intent(CarFormeMapActivity.this, MyVehicleDetailActivity.class);
				startActivity(intent4std);
			}
		} else if (view == positionMeBtn) {}
	}

	/**
	 * Speed and time are blanked until the first poll for the new car returns. contractExpired
	 * keeps its previous value until the new contract reply arrives.
	 */
	@Override public void onCarChanged(CarInfo carInfo) {
		this.carInfo = carInfo;
		plateText.setText(this.carInfo.getLpnoName());
		speedText.setText("");
		timeText.setText("");
		refreshCarMarker();
		startRealTimeTrack();
		refreshToggles();
		queryContractOutOfDate();
	}

	private void queryDrivingRecordSwitch() {
		cancelNet("getDrivingRecordSwitch");
		// Reads the car id from MyApplication's current car rather than the carInfo field.
		netPost("getDrivingRecordSwitch", PackagePostData.getDrivingRecordSwitch(MyApplication.getCurrentCar().objId), DrivingRecordSwitchBean.class);
	}

	private void queryContractOutOfDate() {
		String product = "";
		product = carInfo == null ? "" : carInfo.objId;
		if (!TextUtils.isEmpty(product)) {
			netPost("isSerContactOutOfDate", PackagePostData.isSerContactOutOfDate(product), SerContactOutOfDateBean.class);
		}
	}

	@Override public void uiSuccess(OFNetMessage result) {
		super.uiSuccess(result);
		// While a marker animation runs, every success reply is skipped, including toggle and
		// switch replies.
		if (animating) {} else {
			if (result.threadName.equals("serviceObjsRealTrack")) {
				ServiceObjsRealTrackBean trackBean = (ServiceObjsRealTrackBean) result.responsebean;
				// Only the first object in objList is used.
				final ServiceObjsRealTrackBean.Track track = trackBean.detail.objList.get(0);
				// An empty posSpeed shows the speed_unknow text; otherwise, for example, "42" is
				// shown as "42km/h".
				String speed = TextUtils.isEmpty(track.posSpeed) ? getString(R.string.speed_unknow) : track.posSpeed + "km/h";
				speedText.setText(speed);
				timeText.setText(track.posTime);
				String lbs = "";
				lbs = OnlineStatusUtils.getStatusText(track.onlineStatus);
				this.carStatusText.setText(lbs);
				if (track.ispublic == 1) {
					publicStatusText.setVisibility(View.VISIBLE);
				} else {
					publicStatusText.setVisibility(View.GONE);
				}
				if (track.invisibleStatus == 1) {
					hideStatusText.setVisibility(View.VISIBLE);
				} else {
					hideStatusText.setVisibility(View.GONE);
				}
				// A successful poll marks the contract as present; result 493 in uiError sets it
				// back to "1".
				carInfo.existsContract = "0";
				// An exact comparison with the last shown position decides whether the car moved.
				// An unchanged position skips the redraw and the animation.
				if (currentLatitude != track.latitude || currentLongitude != track.longitude) {
					currentLatitude = track.latitude;
					currentLongitude = track.longitude;
					// carInfo takes the previous position, so the marker is drawn there first and
					// then slides to the new point.
					carInfo.latitude = track.lastLatitude;
					carInfo.longitude = track.lastLongitude;
					carInfo.onlineStatus = track.onlineStatus;
					carInfo.direction = track.getposDirection();
					refreshCarMarker();
					// The marker slides only when the hop is under 100 m or onlineStatus is not 0.
					// For example, a 250 m jump by a car with onlineStatus 0 leaves the marker at
					// the previous point.
					if (AMapUtils.calculateLineDistance(new LatLng(track.lastLatitude, track.lastLongitude), new LatLng(track.latitude,
							track.longitude)) < 100 || carInfo.onlineStatus != 0) {
						handler.postDelayed(new Runnable() {
							@Override public void run() {
								animateMarker(track.lastLatitude, track.lastLongitude, track.latitude, track.longitude);
							}
						}, 1000);
					}
				}
				// Synced outside the movement check, so the toggles follow the server even when
				// the car has not moved.
				carInfo.ispublic = track.ispublic;
				carInfo.invisibleStatus = track.invisibleStatus;
				refreshToggles();
			} else if ("transformVehiclePublicState".equals(result.threadName)) {
				// result.object is the isPublic flag that setPublicState passed to netPost.
				boolean isPublic = (Boolean) result.object;
				carInfo.ispublic = isPublic ? 1 : 0;
				publicToggle.setChecked(isPublic);
				if (carInfo.ispublic == 1) {
					publicStatusText.setVisibility(View.VISIBLE);
				} else {
					publicStatusText.setVisibility(View.GONE);
				}
				// The change is written to the app-wide current car and to every carList entry
				// with the same objId.
				MyApplication.setCurrentCar(carInfo);
				ArrayList<CarInfo> carList = MyApplication.getInstance().carList;
				for (int i = 0; i < carList.size(); i++) {
					CarInfo car = carList.get(i);
					if (car.objId.equals(carInfo.objId)) {
						car.ispublic = carInfo.ispublic;
					}
				}
			} else if ("transformVehicleInvisibleState".equals(result.threadName)) {
				boolean isHideLocation = (Boolean) result.object;
				carInfo.invisibleStatus = isHideLocation ? 1 : 0;
				hideLocationToggle.setChecked(isHideLocation);
				if (carInfo.invisibleStatus == 1) {
					hideStatusText.setVisibility(View.VISIBLE);
				} else {
					hideStatusText.setVisibility(View.GONE);
				}
				MyApplication.setCurrentCar(carInfo);
				ArrayList<CarInfo> carList = MyApplication.getInstance().carList;
				for (int i = 0; i < carList.size(); i++) {
					CarInfo car = carList.get(i);
					if (car.objId.equals(carInfo.objId)) {
						car.invisibleStatus = carInfo.invisibleStatus;
					}
				}
			} else if (result.threadName.equals("getDrivingRecordSwitch")) {
				DrivingRecordSwitchBean bean = (DrivingRecordSwitchBean) result.responsebean;
				// A switchVal of "0" hides the history button; onClick checks the same value
				// again.
				switchVal = bean.detail.switchVal;
				if ("0".equals(switchVal)) {
					historyBtn.setVisibility(View.GONE);
				} else {
					historyBtn.setVisibility(View.VISIBLE);
				}
			} else if ("isSerContactOutOfDate".equals(result.threadName)) {
				SerContactOutOfDateBean bean = (SerContactOutOfDateBean) result.responsebean;
				// isOut "1" marks the contract expired and redraws, which moves the camera to the
				// user.
				if ("1".equals(bean.detail.isOut)) {
					contractExpired = true;
					refreshCarMarker();
				} else {
					contractExpired = false;
				}
			}
		}
	}

	/**
	 * True while animateMarker is moving the marker; uiSuccess ignores replies during that time.
	 */
	boolean animating;

	/**
	 * Finds the car marker by objId, so it must run after refreshCarMarker has added it to
	 * markerManager.
	 */
	public void animateMarker(final double fromLat, final double fromLng, final double toLat, final double toLng) {
		Mark carMarker = markerManager.getMap().get(carInfo.objId);
		final long start = SystemClock.uptimeMillis();
		final Marker marker = (Marker) carMarker.getHolder();
		final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		animating = true;
		Log.i("anim", "start : " + fromLat + "," + fromLng + "," + toLat + "," + toLng + ",");
		handler.post(new Runnable() {
			// Moves the marker step by step from the old to the new position
			@Override public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				// Elapsed time is clamped to 1000 ms and shaped by the accelerate-decelerate
				// curve. At 500 ms, t is 0.5, so the marker sits halfway between the two points.
				float t = interpolator.getInterpolation(Math.min(1f, elapsed / 1000f));
				double lng = t * (toLng - fromLng) + fromLng;
				double lat = t * (toLat - fromLat) + fromLat;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0f) {
					// About 16 ms between frames, roughly 60 per second, until t reaches 1.
					handler.postDelayed(this, 16L);
				} else {
					// Clearing the flag lets uiSuccess handle replies again.
					animating = false;
				}
			}
		});
	}

	@Override public void uiError(OFNetMessage result) {
		// Position-poll errors bypass the base error handling, so a failing poll every 15 s does
		// not reach super.uiError.
		if (!"serviceObjsRealTrack".equals(result.threadName)) {
			super.uiError(result);
		}
		if ("serviceObjsRealTrack".equals(result.threadName)) {
			// Result 493 keeps the last known values on screen, with the speed shown as 0.0km/h.
			if (result.responsebean.result == 493) {
				speedText.setText("0.0km/h");
				String lbs = "";
				lbs = OnlineStatusUtils.getStatusText(carInfo.onlineStatus);
				carStatusText.setText(lbs);
				if (carInfo.ispublic == 1) {
					publicStatusText.setVisibility(View.VISIBLE);
				} else {
					publicStatusText.setVisibility(View.GONE);
				}
				if (carInfo.invisibleStatus == 1) {
					hideStatusText.setVisibility(View.VISIBLE);
				} else {
					hideStatusText.setVisibility(View.GONE);
				}
				refreshToggles();
				if (!"1".equals(carInfo.existsContract)) {
					clearContractState();
					carInfo.existsContract = "1";
				}
			}
		}
		// A failed toggle request flips the toggle back. carInfo was not changed, so
		// onCheckedChanged sends nothing for the hide toggle.
		if ("transformVehicleInvisibleState".equals(result.threadName)) {
			boolean isChecked = hideLocationToggle.isChecked();
			hideLocationToggle.setChecked(!isChecked);
		} else if ("transformVehiclePublicState".equals(result.threadName)) {
			// publicSwitching makes onCheckedChanged skip the next public-toggle change, which is
			// this revert.
			publicSwitching = true;
			boolean isChecked = publicToggle.isChecked();
			publicToggle.setChecked(!isChecked);
		}
	}

	@Override public void uiFailure(OFNetMessage result) {
		if (!"serviceObjsRealTrack".equals(result.threadName)) {}
		// Reverts the toggles the same way uiError does.
		if ("transformVehicleInvisibleState".equals(result.threadName)) {
			boolean isChecked = hideLocationToggle.isChecked();
			hideLocationToggle.setChecked(!isChecked);
		} else if ("transformVehiclePublicState".equals(result.threadName)) {
			publicSwitching = true;
			boolean isChecked = publicToggle.isChecked();
			publicToggle.setChecked(!isChecked);
		}
	}

	/**
	 * Cancel unchecks the toggle; since ispublic is still 0, that uncheck sends nothing. Confirm
	 * sends the text typed into publicInfoEdit, which is looked up from the dialog after show.
	 */
	private void showPublicInfoDialog() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setContentLayout(R.layout.mycarmapforpublic);
		dialog.setTitleText(R.string.input_public_info);
		dialog.setOnCancel(new Runnable() {
			@Override public void run() {
				publicToggle.setChecked(false);
			}
		});
		dialog.setOnConfirm(new Runnable() {
			@Override public void run() {
				setPublicState(true, publicInfoEdit.getText().toString());
			}
		});
		dialog.show();
		publicInfoEdit = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
	}

	private void setPublicState(boolean isPublic, String publicInfo) {
		// The progress HUD shares the request's thread name.
		showProgressHUD("", "transformVehiclePublicState");
		// The trailing isPublic comes back as result.object in uiSuccess. No response bean class is
		// given.
		netPost("transformVehiclePublicState", PackagePostData.transformVehiclePublicState(carInfo.objId, isPublic, null, publicInfo, ""), null, isPublic);
	}

	private void setInvisibleState(boolean isHidden) {
		showProgressHUD("", "transformVehicleInvisibleState");
		String isHide = "";
		if (isHidden) {
			isHide = "1";
		} else {
			isHide = "0";
		}
		// Sent as "1" or "0"; the boolean comes back as result.object.
		netPost("transformVehicleInvisibleState", PackagePostData.transformVehicleInvisibleState(carInfo.objId, isHide), null, isHidden);
	}

	/**
	 * A request goes out only when the new state differs from carInfo. Setting a toggle in code to
	 * match carInfo is therefore ignored.
	 */
	@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (carInfo != null) {
			if (buttonView.equals(publicToggle)) {
				if (!publicSwitching) {
					// Making the car public first asks for public info in a dialog; making it
					// private sends at once.
					if (isChecked && carInfo.ispublic == 0) {
						showPublicInfoDialog();
					} else if (!isChecked && carInfo.ispublic == 1) {
						setPublicState(false, "");
					}
				} else {
					publicSwitching = false;
				}
			} else if (buttonView.equals(hideLocationToggle)) {
				if (isChecked && carInfo.invisibleStatus == 0) {
					setInvisibleState(true);
				} else if (!isChecked && carInfo.invisibleStatus == 1) {
					setInvisibleState(false);
				}
			}
		}
	}

	OutSlidingDrawer slidingDrawer;
	LinearLayout buttonLayout;
	View navigationBtn;
	View historyBtn;
	TextView plateText;
	TextView speedText;
	TextView timeText;
	TextView carStatusText;
	TextView publicStatusText;
	TextView hideStatusText;
	ToggleButton publicToggle;
	ToggleButton hideLocationToggle;
	Button locationRoleBtn;
	Button fuelButton;
	Button panelButton;
	Button fileButton;
	Button positionMeBtn;
	CarInfo carInfo;
	MarkLayer markerManager;
	/**
	 * 15000 ms, so a resumed screen polls the position every 15 s.
	 */
	public static final int REFRESH_INTERVAL_MS = 15000;
	/**
	 * Last position shown from a poll. Each new poll is compared with it to detect movement, and
	 * navigation uses it as the target.
	 */
	double currentLatitude;
	double currentLongitude;
	/**
	 * Driving-record switch from the getDrivingRecordSwitch reply. It is null until that reply
	 * arrives, and onClick treats null like any value other than "0".
	 */
	public String switchVal;
	MyEditText publicInfoEdit;
	Timer timer;
	TimerTask timerTask;
	/**
	 * One-shot flag set before a reverting setChecked, so onCheckedChanged ignores that change and
	 * then clears the flag.
	 */
	boolean publicSwitching;
}
