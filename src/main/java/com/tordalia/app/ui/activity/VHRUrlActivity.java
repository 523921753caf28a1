/*
 * Hosts a WebView page for the default vehicle and turns calls from that page into native screens
 * and network requests. onCreate loads the page and registers the activity itself as the script
 * object "cpsmobile", so each @JavascriptInterface method can be called from page script. Some
 * bridge methods start activities directly. Others send a request through netPost with a tag, and
 * uiSuccess chooses the follow-up by the response's threadName: "vehicleProperty",
 * "serviceObjsRealTrack" or "getVehicleExamEvent". Editing screens started for request codes 999
 * and 1000 make onActivityResult reload the page.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.bean.UbiInuranceOrderInfo;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.bean.VhrCarBean;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ubi.UbiInsurancePackageActivity;
import com.tordalia.app.ubi.UbiMainActivity;
import com.tordalia.app.ui.activity.ubi.CarTroubleListActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.app.bean.QueryHisVehiclesBean;
import com.jsecode.didilibrary.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * VHR的WEB
 * */
public class VHRUrlActivity extends BaseActivtiy{
	
	ChatConfiguration mConfig;
	private String url;
	private String diUrl;
	
    Intent intent;
	/**
	 * objId of the default car, read once in onCreate. It stays null when there is no default car;
	 * getVehicleExamEvent then sends nothing, and the edit screens receive a null "objId" extra.
	 */
	private String vehicleId;
	private String name;
	private WebView webview;
	/**
	 * True while no load is in progress, so the progress HUD is shown once per load rather than on
	 * every progress tick. Example: progress values 10, 40, 100 show the HUD at 10, do nothing at
	 * 40 and dismiss it at 100, which also resets the flag.
	 */
	private boolean isLoad=true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vhr_url);
        mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
        
        url = getIntent().getStringExtra("url");
        diUrl = getIntent().getStringExtra("diUrl");

		if (MyApplication.getDefaultCar() != null) {
			vehicleId = MyApplication.getDefaultCar().objId;
		}
		name = getIntent().getStringExtra("name");
        webview = (WebView) findViewById(R.id.web);
        WebSettings webSettings = webview.getSettings();
        webview.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		if (newProgress==100) {
        			isLoad=true;
					dismissHud();
				}else{
					if (isLoad) {
						isLoad=false;
						showProgressHUD("");
					}
				}
        		super.onProgressChanged(view, newProgress);
        	}
        });
        webview.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// The parameter url shadows the field, so the activity's full page address is
        		// passed as VHRUrlActivity.this.url. Returning true stops the WebView from
        		// navigating by itself, leaving the link to loadInPage.
        		loadInPage(view, url, VHRUrlActivity.this.url);
        		return true;
        	}
        	@Override
        	public void onReceivedSslError(WebView view, SslErrorHandler handler,
        			SslError error) {
        		// Cancelling stops the load on any certificate error; the page is not shown in
        		// that case.
        		handler.cancel();
        	}
        });
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDatabaseEnabled(true);
		// setMixedContentMode exists only from API 21; older devices keep the WebView default.
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Page script reaches the annotated methods below as window.cpsmobile.
		webview.addJavascriptInterface(this, "cpsmobile");
		
		if (url!=null) {
			// Overwrites the field with the full address, so the reloads in onActivityResult reuse
			// the same parameters and the month computed here. With no default car, string
			// concatenation appends the text "null" for objId.
			url = url+"?objId="+vehicleId+"&reportMonth="
					+ TimeUtil.formatMonth(TimeUtil.getNowYear(),TimeUtil.getNowMonth(), TimeUtil.getNowDay())
					+ "&appName=XFinderJiaXingBao" + "&token=" + MyApplication.getPref().login_token
					+ "&userId=" + MyApplication.getPref().userId;
			
			webview.loadUrl(url);
		}
		
		
		// Sent after the page starts loading; the reply may open the points-task popup from
		// uiSuccess.
		getVehicleExamEvent();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back first walks the WebView's own history; only when none is left does the key go to
    	// the superclass.
    	if (keyCode==KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
    		webview.goBack();
    		return true;
		}
    	return super.onKeyDown(keyCode, event);
    }
    
	@JavascriptInterface
	public void assessment_daydayPrice() {
		// Requires at least one private car. getVehicleDetail still returns without a request if
		// the default car or its objId is missing.
		if(MyApplication.getPref().privateCars!=null&&!MyApplication.getPref().privateCars.isEmpty()){
			getVehicleDetail();
		}else{
			Toast.makeText(VHRUrlActivity.this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
		}
	}
    
    /** 获取默认车辆的属性，用于每日车价 */
	public void getVehicleDetail() {
		String vIds;
		if(MyApplication.getDefaultCar()==null){
			vIds = "";
		}else{
			vIds = MyApplication.getDefaultCar().objId;
		}
		if(TextUtils.isEmpty(vIds)){
			return;
		}
		// The reply is handled in uiSuccess under the "vehicleProperty" tag, which decides between
		// a toast and the daily price screen.
		netPost("vehicleProperty", PackagePostData.vehicleProperty(vIds), VehiclePropertyBean.class);
	}

	@JavascriptInterface 
	public void news(){
		Intent newsIntent = new Intent(this, MessageTypeActivity.class);
		// Request code 1000 makes onActivityResult reload the page when the result is RESULT_OK or
		// 1000.
		startActivityForResult(newsIntent, 1000);
	}
	
	@JavascriptInterface 
	public void carMonthRepot(){
		Intent intent = new Intent();
		Bundle bundle;
		bundle = new Bundle();
		bundle.putString("msgType", "55");
		bundle.putString("from", "vhr");
		intent.putExtras(bundle);
		intent.setClass(this, MessageMonthListActivity.class);
		startActivity(intent);
	}
	@JavascriptInterface 
	public void navIcon_carNav(){
		getCarTrack();
	}
	@JavascriptInterface 
	public void appTrack(String appTrack){
		Intent messageIntent = new Intent(this, CarHistoryListActivity.class);
		startActivity(messageIntent);
		// The analytics event is recorded after the history list is started.
		MobclickAgent.onEvent(this, "eventid_vehiclehistory");
	}
	
	/** 获取车辆位置，最后一个经纬度 */
	private void getCarTrack() {
		if(MyApplication.getDefaultCar()==null){
			return;
		}
		// cancelNet is called on the same tag before a new request is posted; the reply is handled
		// in uiSuccess, which starts navigation to the car.
		cancelNet("serviceObjsRealTrack");
		netPost("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(MyApplication.getDefaultCar().objId),
				ServiceObjsRealTrackBean.class);
	}
	
	@JavascriptInterface 
	public void carPk_banner(){
		if (!onMainThread(this::carPk_banner)) // a page calls on its bridge thread; the dialogs go on the main one
			return;
		// Three outcomes: a bound default car opens the PK screen, an unbound one shows the bind
		// notice, and no cars at all shows the add-vehicle notice. The analytics event is recorded
		// in each case.
		if(MyApplication.getPref().privateCars!=null&&!MyApplication.getPref().privateCars.isEmpty()){
			if(!MyApplication.getDefaultCar().isBinded()){
				showSkipDialog(R.string.notice_no_bind_vehicle,false,null);
			}else{
				intent = new Intent(this,VehiclePKActivity.class);
				startActivity(intent);
			}
		}else{
			showSkipDialog(R.string.notice_no_vehicle,false,null);
		}
		MobclickAgent.onEvent(this, "eventid_adClick", "GoToPk");
	}
	
	@JavascriptInterface 
	public void carNoneShow_baseInfoEdit(){
		Intent intent = new Intent(this, MyVehicleDetailActivity.class);
		intent.putExtra("objId", vehicleId);
		intent.putExtra("info_kind", "baseinfo");
		startActivityForResult(intent, 999);
	}
	
	@JavascriptInterface 
	public void carTrouble(){
		Intent intent = new Intent(this,CarTroubleListActivity.class);
		intent.putExtra("objId", vehicleId);
		startActivity(intent);
	}
	
	@JavascriptInterface 
	public void carHit(){
		Intent intent = new Intent();
		intent.setClass(this, SuspectedCrashListActivity.class);
		startActivity(intent);
	}
	
	@JavascriptInterface 
	public void violationCount_IllegalIncome(String violationJson){
		// The "demo" account is sent to login instead of the violation screens; the analytics
		// event below is recorded either way.
		if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
			String json = null;
			try {
				// The page passes URL-encoded JSON. An encoding failure leaves json empty, which
				// leads to the generic violation screen.
				json = URLDecoder.decode(violationJson, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				json = "";
				e.printStackTrace();
			}
			
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(json)) {
				VhrCarBean vhrCarBean = GsonUtils.fromJson(json, VhrCarBean.class);
				String vioTimes = vhrCarBean.violationTimes;
				// Chooses the screen. A count such as "3" opens the history screen for the car
				// described by the page; an empty value or "--" opens the generic query screen.
				// provinceId and cityId must be numeric strings, or Integer.parseInt throws
				// NumberFormatException.
				if (!TextUtils.isEmpty(vioTimes) && !vioTimes.equals("--")) {
					int provinceId = Integer.parseInt(vhrCarBean.provinceId);
					int cityId = Integer.parseInt(vhrCarBean.cityId);
					String provinceName = vhrCarBean.province;
					String cityName = vhrCarBean.city;
					String engineno = vhrCarBean.engineNo;
					String enginenolen = vhrCarBean.engineNoLength;
					String tell = vhrCarBean.phone;
					String lpno = vhrCarBean.plateNumber;
					String vin = vhrCarBean.vin;
					String vinlen = vhrCarBean.vinLength;
					QueryHisVehiclesBean.DetailBean bean = new QueryHisVehiclesBean.DetailBean(provinceId,
							provinceName, cityId, cityName, enginenolen, vinlen, engineno, lpno, vin, "0", tell);
					
					intent.setClass(this, TrafficPeccancyHistoryActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("carInfo", bean);
					bundle.putString("from", "home");
					intent.putExtras(bundle);
				}else {
					intent.setClass(this, TrafficPeccancyActivity.class);
					intent.putExtra("traffics_status", 1);
					intent.putExtra("fromPlace", "VHR");
				}
			}else {
				intent.setClass(this, TrafficPeccancyActivity.class);
				intent.putExtra("traffics_status", 1);
				intent.putExtra("fromPlace", "VHR");
			}
			startActivity(intent);
			
		}else {
			Utils.gotoLogin(this);
		}
		MobclickAgent.onEvent(this, "eventid_violation");
	}
	
	@JavascriptInterface 
	public void rescueCount_order(){
		Intent intent = new Intent(this, RescueOrdersActivity.class);
		intent.putExtra("from", "1");
		startActivity(intent);
	}
	
	@JavascriptInterface 
	public void diffDays_infoEdit(){
		// Uses the same request code 1000 as insuranceOrderId, so saving either editor reloads the
		// page.
		Intent intent = new Intent(this, MyVehicleInsurEdit.class);
		intent.putExtra("objId", vehicleId);
		startActivityForResult(intent, 1000);
	}
	
	@JavascriptInterface 
	public void insuranceOrderId(){
		Intent intent = new Intent(this, MyVehicleInsurEdit.class);
		intent.putExtra("objId", vehicleId);
		startActivityForResult(intent, 1000);
	}
	
	@JavascriptInterface 
	public void veShow_carInfoEdit(){
		Intent intent = new Intent(this, MyVehicleDetailActivity.class);
		intent.putExtra("objId", vehicleId);
		intent.putExtra("info_kind", "baseinfo");
		startActivityForResult(intent, 999);
	}
	
	@JavascriptInterface 
	public void MaintainEmpty_addEdit(){
		// Request code 1000 reloads the page after a successful add.
		Intent intent = new Intent(this, AddServiceActivity.class);
		intent.putExtra("data", "2");
		startActivityForResult(intent, 1000);
	}
	@JavascriptInterface 
	public void SignInIntegral_mySign(){
		 Intent intent = new Intent(this, MyPointsActivity.class);
	      // Request code 110 with RESULT_OK makes onActivityResult switch to the main tabs and
	      // close this page.
	      startActivityForResult(intent, 110);
	}
	@JavascriptInterface 
	public void goBackPre(){
		this.finish();
	}
	/**
	 * Shows a notice whose "go to" button picks its target. Without vehicleEdit, notice_no_vehicle
	 * opens CarAddActivity, and any other message opens CarSetNoActivity for the default car. With
	 * vehicleEdit, object must be a VehiclePropertyBean.BasicProperty; it is sent as JSON to the
	 * basic-info editor, and a null object does nothing. Each call in this class passes false and
	 * null.
	 */
	public void showSkipDialog(final int messageId, final boolean vehicleEdit, final Object object) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(messageId);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!vehicleEdit) {
					if (messageId == R.string.notice_no_vehicle) {
						startActivity(new Intent(VHRUrlActivity.this, CarAddActivity.class));
					} else {
						Intent intent = new Intent(VHRUrlActivity.this, CarSetNoActivity.class);
						
						VehicleBean.Vehicle mVehicle = new VehicleBean.Vehicle();
						CarInfo carInfo = MyApplication.getDefaultCar();
						// Without a default car, the add screen opens instead of the bind screen.
						if (carInfo == null) {
							startActivity(new Intent(VHRUrlActivity.this, CarAddActivity.class));
							return;
						}
						mVehicle.objId = carInfo.objId;
						mVehicle.isbind = String.valueOf(carInfo.isBind);
						mVehicle.lpno = carInfo.lpno;
						mVehicle.idName = carInfo.idName;
						// Stored under "carInfo" before CarSetNoActivity is started.
						MyApplication.putToTransfer("carInfo", mVehicle);
						startActivity(intent);
					}
				} else {
					if(object!=null){
						String json = OFJsonUtil.getJsonFromObject((VehiclePropertyBean.BasicProperty) object);
						Intent intent = new Intent(VHRUrlActivity.this, MyVehcileBasicEdit.class);
						intent.putExtra("json",json);
						startActivity(intent);
					}
				}
			}
		});

		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// The isShowing check keeps show from being called on a dialog that is already visible.
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}
	/**
	 * Returns false with a long toast when there is no default car; uiSuccess uses it before
	 * starting navigation.
	 */
	public boolean IsUserHasCar() {
		if (MyApplication.getDefaultCar() == null) {
			Toast.makeText(VHRUrlActivity.this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	@JavascriptInterface 
	public void callInsurance(String phone){
		// The number is dialled exactly as the page passed it.
		AndroidUtils.startDial(this, phone);
	}
	
	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// Needs both a registration time and a mileage before the daily price screen opens.
		// Example: registTime non-empty and displayDistance "0.0" shows
		// notice_no_vehicle_displayDistance. An empty registTime shows the combined notice when
		// mileage is also missing, otherwise the registration notice.
		if ("vehicleProperty".equals(msg.threadName)) {
			VehiclePropertyBean vehiclePropertyBean = (VehiclePropertyBean) msg.responsebean;
			if (vehiclePropertyBean != null) {
				VehiclePropertyBean.BasicProperty basicProperty = vehiclePropertyBean.detail.basicProperty;
				if (basicProperty != null) {
					if ("".equals(basicProperty.registTime)) {
						//无注册时间,则无法获取车价信息
						if ("".equals(basicProperty.displayDistance)|| "0.0".equals(basicProperty.displayDistance)) {
							showToast(getString(R.string.notice_no_vehicle_registertime_displayDistance));							
						}else {
							showToast(getString(R.string.notice_no_vehicle_registertime));
						}
					} else if("".equals(basicProperty.displayDistance)|| "0.0".equals(basicProperty.displayDistance)){
						//注册时间存在,但无里程,获取不到车价
						if ("".equals(basicProperty.registTime)) {
							showToast(getString(R.string.notice_no_vehicle_registertime_displayDistance));							
						}else {
							showToast(getString(R.string.notice_no_vehicle_displayDistance));
						}
						
					
					}else {
						MobclickAgent.onEvent(this, "eventid_carprice", "GoCarPrice");
						startActivity(new Intent(this, DailyVehiclePriceActivity.class));
					}
				
				}

			}
		}else if (msg.threadName.equals("serviceObjsRealTrack")) {
			ServiceObjsRealTrackBean infoBean = (ServiceObjsRealTrackBean) msg.responsebean;
			// Uses only the first track. The last-reported position is preferred, then the current
			// one, then 0,0. A coordinate equal to exactly 0 counts as missing: lastLatitude 0
			// with latitude 31.2 and longitude 121.4 navigates to 31.2, 121.4.
			ServiceObjsRealTrackBean.Track track = infoBean.detail.objList.get(0);

			double lat = 0;
			double lon = 0;
			if (track.lastLatitude != 0 && track.lastLongitude != 0) {
				lat = track.lastLatitude;
				lon = track.lastLongitude;
			} else if (track.latitude != 0 && track.longitude != 0) {
				lat = track.latitude;
				lon = track.longitude;
			} else {
				lat = 0;
				lon = 0;
			}

			addaddFunctionClicks("2", "CWDH", getString(R.string.navigation));
			if (IsUserHasCar()) {
				if (!MyApplication.getDefaultCar().isBinded()) {
					showToast(getString(R.string.showtoast_msg));// 提示与车辆未绑定
				} else {
					// Navigates from the device's current location to the car's position.
					HudMainTempActivity.gotoNavigation(this, new HudMainTempActivity.NavigationValue(LocManager.getInstance()
							.getMyLatitude(), LocManager.getInstance().getMyLongitude(), "我的位置", lat, lon, "车辆位置", ""));
					MobclickAgent.onEvent(this, "eventid_vehiclenavigation");
				}
			}
		}else if("getVehicleExamEvent".equals(msg.threadName)){
			final VehicleExamBean vehicleExamBean = (VehicleExamBean) msg.responsebean;
			// Only a result of 0 with a points task opens the popup, 2000 ms later.
			if(vehicleExamBean.result==0&&vehicleExamBean.pointsTask!=null){
				Handler handler =new Handler();
				handler.postDelayed(new Runnable(){
				    public void run() {
				    	// The activity may have been closed during the delay, so it is checked
				    	// again before building the window.
				    	if (!isFinishing()) {
							MoreTaskWindow menu = new MoreTaskWindow(VHRUrlActivity.this);
							menu.setValue(vehicleExamBean.pointsTask.name, vehicleExamBean.pointsTask.points+"",vehicleExamBean.pointsTask.key);
							menu.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {
								
								@Override
								public void onPopWindowSureClick() {
									// Confirming the task closes this page; cancelling leaves it
									// open.
									VHRUrlActivity.this.finish();
								}
								
								@Override
								public void onPopWindowCancelClick() {
								}
							});
							PopupWindow menuWindow =  menu.getWindow();
							if (menuWindow==null) {
								return;
							}
							// A window that is already showing is dismissed instead. Otherwise it
							// is shown centred over the WebView, and UpTaskpointsEvent is posted
							// even if the activity started finishing just before showAtLocation.
							if (menuWindow.isShowing()) {
								menuWindow.dismiss();
							} else {
								if (!isFinishing()) {
									menuWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
								}
								EventBus.getDefault().post(new UpTaskpointsEvent());
							}
						}
				    }
				}, 2000);
			}
		}
	}
	
	@Override
	public void uiError(OFNetMessage msg) {
		// Failures of the points-task query are dropped silently; every other error goes to the
		// base handling.
		if("getVehicleExamEvent".equals(msg.threadName)){
			
		}else{
			super.uiError(msg);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 999 reloads for any result code; 1000 reloads only for RESULT_OK or 1000.
		// Example: leaving the insurance editor with RESULT_CANCELED keeps the current page.
		if (requestCode == 999||(requestCode==1000&&(resultCode==RESULT_OK||resultCode==1000))) {
			if (url!=null) {
				webview.loadUrl(url);
			}
		}else if(requestCode==110&&resultCode==RESULT_OK){
			Intent intent2 = new Intent(VHRUrlActivity.this, MainTabActivity.class);
			// CLEAR_TOP and SINGLE_TOP return to an existing MainTabActivity with "index" 4, and
			// this page finishes afterwards.
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent2.putExtra("index", 4);
			startActivity(intent2);
			finish();
		}
	}
	
	// 查询车辆的积分任务事件
	private void getVehicleExamEvent() {
		// Without a default car id no request is sent, so no points popup can appear.
		if(TextUtils.isEmpty(vehicleId)){
			return;
		}
		netPost("getVehicleExamEvent", PackagePostData.getVehicleExamEvent(vehicleId),
					VehicleExamBean.class);
	}
	/***
	 * *******************↓车险相关↓*************************
	 */
	@JavascriptInterface
	public void insurance_package() {
		// Without a default car the page's call does nothing.
		CarInfo carInfo = MyApplication.getDefaultCar();
		if (carInfo == null) {
			return;
		}
		UbiInsurancePackageActivity.Companion.instance(this, carInfo.objId);
	}
	
	@JavascriptInterface
	public void everyDayInsurance_index() {
		// Opens the UBI main screen with a new DetailBean whose two status fields are set to "-1".
		UbiInuranceOrderInfo.DetailBean detailBean = new UbiInuranceOrderInfo.DetailBean();
		detailBean.orderStatus = "-1";
		detailBean.iovSuiteOrderStatus = "-1";
		UbiMainActivity.Companion.instance(this, detailBean);
	}
}
