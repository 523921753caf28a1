/*
 * Handles a code passed in the "scan" extra. A URL carrying a pushId parameter shows a confirm
 * panel that posts it as "scanTwoBarCode", any other URL opens in a web page, and plain text is
 * treated as a device serial to bind to the default car. Binding runs as a chain of posts whose
 * replies arrive in uiSuccess. "validateDevice", sent only when a default car exists, leads to
 * "checkDeviceBind", whose result opens car creation, calls bindCar, or ends with a toast. The
 * guest "demo" account skips the bind chain and is sent to the login screen once the window first
 * gains focus.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CheckDeviceBindBean;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**路演
 * 扫码登录，或扫码绑定设备到默认车辆
 *
 */
public class LoginLuYanActivity extends BaseActivtiy {

	private static int helprequestCode = 300;
	/**
	 * Makes the demo-user redirect in onWindowFocusChanged run only on the first focus gain.
	 */
	private boolean isFirst = true;
	private Button loginBtn;
	private TextView tx_cancelLogin;
	private TextView tx_content;
	private LinearLayout ll_1;
	private LinearLayout ll_2;
	/**
	 * Code passed to scanTwoBarCode, validateDevice and bindCar; set only in the pushId-URL branch
	 * and the non-empty text branch.
	 */
	private String mScan;
	/**
	 * Default car read once in onCreate; null sends the bind chain straight to checkDeviceBind
	 * and, for a free device, on to car creation.
	 */
	CarInfo car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_luyan);
		setTitles(getString(R.string.login));
		loginBtn = (Button) findViewById(R.id.btn_login);
		tx_cancelLogin = (TextView) findViewById(R.id.tx_cancelLogin);
		tx_content = (TextView) findViewById(R.id.tx_content);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);

		String stringExtra = getIntent().getStringExtra("scan");
		if (isUrl(stringExtra)) {
			Pattern p = Pattern
					.compile("(\\?|&)pushId=([^&?]*)");
			Matcher m = p.matcher(stringExtra);
			if (m.find()) {
				ll_1.setVisibility(View.VISIBLE);
				ll_2.setVisibility(View.GONE);
				mScan = stringExtra;
			}else{
				Intent intent = new Intent(this,CommonWebActivity.class);
				intent.putExtra("title", getResources().getString(R.string.Link_address));
				intent.putExtra("url", stringExtra);
				startActivity(intent);
				finish();
			}
		} else {
			setTitles(getString(R.string.bind_vehicle));
			ll_1.setVisibility(View.GONE);
			ll_2.setVisibility(View.VISIBLE);
			tx_content.setText(stringExtra);
			// The demo account sees the code but nothing is posted; the redirect happens later in
			// onWindowFocusChanged.
			if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
				return;
			}
			if (!TextUtils.isEmpty(stringExtra)) {
				mScan = stringExtra;

				car = MyApplication.getDefaultCar();

				if (car == null) {
					checkDeviceBind(stringExtra);
				}else {
					validateDevice(mScan);
				}
			}
		}
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanTwoBarCode();
			}
		});
		tx_cancelLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFirst) {
			isFirst = false;
			if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
				Utils.gotoLogin(this);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void scanTwoBarCode() {
		showProgressHUD("", "scanTwoBarCode");
		String bodyJSON = PackagePostData.scanTwoBarCode(mScan);
		netPost("scanTwoBarCode", bodyJSON, OFBaseBean.class);
	}
	
	public void validateDevice(String scanCode) {
		showProgressHUD(getString(R.string.pleaseWait), "validateDevice");
		// car.objId is read without a null check, so this is only reached when a default car
		// exists.
		String bodyJSON = PackagePostData.validateDevice("", scanCode, car.objId, "");
		netPost("validateDevice", bodyJSON, null);
	}
	
	public void roadlenExchangeTachograph(String serialNo){
		String bodyJSON = PackagePostData.roadlenExchangeTachograph(car.objId,serialNo);
		netPost("roadlenExchangeTachograph", bodyJSON, OFBaseBean.class);
	}
	
	public void checkDeviceBind(String scanCode){
		showProgressHUD("checkDeviceBind");
		String bodyJSON = PackagePostData.checkDeviceBind(scanCode);
		netPost("checkDeviceBind", bodyJSON, CheckDeviceBindBean.class);
	}
	
	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("scanTwoBarCode".equals(msg.threadName)) {
			Toast.makeText(this,  getString(com.tordalia.vhr.R.string.login_success), Toast.LENGTH_SHORT).show();
			finish();
		}else if("validateDevice".equals(msg.threadName)){
			checkDeviceBind(mScan);
		}else if ("bindDeviceVehicle".equals(msg.threadName)) {
			CompleteTaskBean responsebean = (CompleteTaskBean) msg.responsebean;
			showToast(getString(R.string.bindSuss));
			Intent intent = new Intent(this, CarSetHasActivity.class);
			// The task extras and the points event are added only when the reply carries a
			// pointsTask.
			if (responsebean.pointsTask != null) {
				intent.putExtra("name", responsebean.pointsTask.name);
				intent.putExtra("points", responsebean.pointsTask.points);
				intent.putExtra("key", responsebean.pointsTask.key);
				EventBus.getDefault().post(new UpTaskpointsEvent());
			}
			MyApplication.isRefresh = 1;
			startActivity(intent);
			finish();
			// The cached car is marked bound locally, and a car refresh is requested 5000 ms
			// later.
			car.isBind = 1;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MyApplication.sendRefreshCar();
				}
			}, 5000);
		}else if ("checkDeviceBind".equals(msg.threadName)) {
			CheckDeviceBindBean responsebean = (CheckDeviceBindBean) msg.responsebean;
			// Result "0" continues binding. Otherwise the server message is shown and the screen
			// closes, but an empty message leaves the screen as it is.
			if ("0".equals(responsebean.detail.bindResult)) {
				if (car == null) {
					CarAddActivity.fromScanToCarAdd(this, mScan);
					
					finish();
				}else {
					// A car already bound, or already linked as reported by isBindedRoadlens, is
					// not rebound.
					if (car.isBind == 0 && !car.isBindedRoadlens()) {
						bindCar();
					} else {
						// 车辆已绑定
						showToast(getString(R.string.car_has_bind));
						finish();
					}
				}
				
			}else {
				if (!TextUtils.isEmpty(responsebean.detail.mess)) {
					showToast(responsebean.detail.mess);
					finish();
				}
			}
		}
	}
	
	public void bindCar() {
		showProgressHUD("bindDeviceVehicle");
		String bodyJSON = PackagePostData.bindDeviceVehicleV1(mScan, car.objId,
				MyApplication.getPref().userId);
		netPost("bindDeviceVehicle", bodyJSON, CompleteTaskBean.class);
	}

	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		super.uiFailure(msg);
	}

	public static boolean isUrl(String str) {
		if (str == null)
			return false;
		String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		Pattern patt = Pattern.compile(regex);
		Matcher matcher = patt.matcher(str);
		if (!matcher.matches()) {
			return false;
		} else {
			return true;
		}
	}

}
