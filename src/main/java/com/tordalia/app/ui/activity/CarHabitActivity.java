/*
 * Shows a web report page about the current vehicle in a WebView and lets that page open native
 * screens. onCreate picks the page address, either from the "url" extra or from the stored domain
 * plus a query of vehicle, token, user and current month. It then registers the activity itself as
 * the page's "cpsmobile" script object, so each @JavascriptInterface method below can be called
 * from the page. Screens started with request code 1000 make onActivityResult reload the same
 * address so the page shows their changes. onResume also reloads once whenever the shared
 * MyApplication.isRefresh flag is 1.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.UbiInuranceOrderInfo;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ubi.UbiHelper;
import com.tordalia.app.ubi.UbiInsurancePackageActivity;
import com.tordalia.app.ubi.UbiMainActivity;
import com.tordalia.app.ui.activity.ubi.BindDeviceActivity;
import com.tordalia.app.ui.activity.ubi.UbiCarHistoryActivity;
import com.tordalia.app.ui.activity.ubi.UbiChartActivity;
import com.tordalia.app.ui.widget.ProgressWebView;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.umeng.analytics.MobclickAgent;

public class CarHabitActivity extends ThreeShareActivity {

    private ProgressWebView webview;
    /**
     * Default car's objId read once in onCreate; stays null when there is no default car, and is
     * reused by the edit bridges below instead of any id the page sends.
     */
    private String vehicleId;
    /**
     * Start address of the page; reloaded after results and refreshes and passed to loadInPage
     * with every link the page follows.
     */
    String url;
    /**
     * Only carPk_banner assigns this field; the other methods use local intents.
     */
    Intent intent;

    /**
     * Restyles the bar from the parent activity: white title, white back icon with no button
     * background, and the shared title drawable as background.
     */
    protected void initActionView() {
        mActionBar.getTitle().setTextColor(Color.WHITE);
        mActionBar.getLeftBtn().setBackground(null);
        mActionBar.getLeftBtn().setImageResource(R.drawable.actionbar_back_white_btn);
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_car_habit);
        SharedPreferences preferences = InitPrefenrence.getSharedPreferences(this);
        String userId = MyApplication.getPref().userId;
        // Month of the report in year-dash-month form, sent as the reportMonth query value.
        String reportMonth = TimeUtil.getNowTime("yyyy-MM");
        String loginToken = MyApplication.getPref().login_token;
        if (MyApplication.getDefaultCar() != null) {
            vehicleId = MyApplication.getDefaultCar().objId;
        }
        String url2 = getIntent().getStringExtra("url");
        // A non-empty "url" extra wins; a missing or empty extra falls back to the built address.
        if (!TextUtils.isEmpty(url2)) {
            url = url2;
        } else {
            // With no stored "domain_Url" the default empty string makes this a bare path with no
            // host; a null vehicleId is concatenated as the text "null".
            url = preferences.getString("domain_Url", "")
                    + "/vsp/app/module/view/every_day_insurance_rebates.html?objId="
                    + vehicleId + "&appName=xfinder4personal&token="
                    + loginToken + "&userId=" + userId + "&reportMonth=" + reportMonth;
        }
        webview = (ProgressWebView) findViewById(R.id.web);
        WebSettings webSettings = webview.getSettings();
        // Returning true stops the WebView from loading a clicked link itself; the link, the view
        // and the start address go to loadInPage instead.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadInPage(view, url, CarHabitActivity.this.url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error instead of proceeding.
                handler.cancel();
            }
        });
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
        webSettings.setDatabaseEnabled(true);// 开启数据库存储

        // Mixed content modes exist only from API 21; compatibility mode lets a secure page load
        // some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The page reaches the public @JavascriptInterface methods as window.cpsmobile; those
        // calls arrive on a WebView background thread, not the main thread.
        webview.addJavascriptInterface(this, "cpsmobile");

        if (url != null) {
            webview.loadUrl(url);// 加载网页
        }
    }

    /**
     * Lets the page close this screen.
     */
    @JavascriptInterface
    public void goBackPre() {
        finish();

    }

    // 监听返回键事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through page history; only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();// 返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 comes from bindDevice, ubiAddPolicy, diffDays_infoEdit, insuranceOrderId,
        // MaintainEmpty_addEdit and news; either RESULT_OK (-1) or a result of 1000 reloads the
        // page.
        if (requestCode == 1000 && (resultCode == Activity.RESULT_OK || resultCode == 1000)) {
            if (url != null) {
                webview.loadUrl(url);// 加载网页
            }
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("index", 4);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Forwards the page's objId unchanged to the chart screen.
     */
    @JavascriptInterface
    public void driveInfo(String objId) {

        Intent intent = new Intent(this, UbiChartActivity.class);
        intent.putExtra("objId", objId);
        startActivity(intent);

    }

    /**
     * Both page arguments are passed on as strings under "objId" and "time".
     */
    @JavascriptInterface
    public void ubiDriveInfo(String objId, String time) {
        Intent intent = new Intent(this, UbiCarHistoryActivity.class);
        intent.putExtra("objId", objId);
        intent.putExtra("time", time);
        startActivity(intent);
    }

    /**
     * The page's objId is not used; the helper receives only this activity and the numeric
     * argument.
     */
    @JavascriptInterface
    public void reInsurance(String objId) {
        UbiHelper.Companion.ubiStart(this, 536870912);
    }

    /**
     * Result code 1000 makes onActivityResult reload the page after binding.
     */
    @JavascriptInterface
    public void bindDevice(String objId) {
        Intent intent = new Intent(this, BindDeviceActivity.class);
        intent.putExtra("objId", objId);
        startActivityForResult(intent, 1000);
    }
    @JavascriptInterface
    public void ubiComplete(String objId) {
        Intent intent = new Intent(this, MyVehcileBasicEdit.class);
        intent.putExtra("objId", objId);
        startActivity(intent);

    }
    /**
     * objId is ignored; the message list opens with msgType "7".
     */
    @JavascriptInterface
    public void ubiAccient(String objId) {
        Intent intent = new Intent();
        intent.putExtra("msgType", "7");
        intent.setClass(this, MessageListActivity.class);
        startActivity(intent);
    }
    @JavascriptInterface
    public void ubiAddPolicy(String objId) {
        Intent intent = new Intent(this, MyVehicleInsurEdit.class);
        intent.putExtra("objId", objId);
        startActivityForResult(intent, 1000);
    }
    @JavascriptInterface
    public void addVehicle() {
        startActivity(new Intent(this, CarAddActivity.class));
    }
    /**
     * The number arrives as a long and is dialed as its decimal text, e.g. 4001234567 becomes
     * "4001234567".
     */
    @JavascriptInterface
    public void callInsurance(long insurCompUserTel) {
        AndroidUtils.startDial(this, String.valueOf(insurCompUserTel));
    }
    @JavascriptInterface
    public void returnHome() {
        finish();
    }

    /**
     * isRefresh is reset before reloading, so one set flag causes one reload only; with the flag
     * at 0 resuming keeps the current page.
     */
    protected void onResume() {
        super.onResume();
        if (MyApplication.isRefresh == 1) {
            MyApplication.isRefresh = 0;
            if (url != null) {
                webview.loadUrl(url);// 加载网页
            }
        }
    }

    /**
     * 保险套餐
     */
    @JavascriptInterface
    public void insurance_package() {
        if (!onMainThread(this::insurance_package)) // a page calls on its bridge thread; the dialog goes on the main one
            return;
        // Without a default car the notice dialog is shown; its Go button then opens
        // CarAddActivity.
        if (MyApplication.getDefaultCar() == null) {
            showSkipDialog(R.string.notice_no_vehicle, false, null);
            return;
        }
        UbiInsurancePackageActivity.Companion.instance(CarHabitActivity.this, MyApplication.getDefaultCar().objId);

    }

    /**
     * 我的保险
     */
    @JavascriptInterface
    public void everyDayInsurance_index() {
        // Both status fields are set to "-1" before the bean is handed to the main screen.
        UbiInuranceOrderInfo.DetailBean orderInfo = new UbiInuranceOrderInfo.DetailBean();
        orderInfo.orderStatus = "-1";
        orderInfo.iovSuiteOrderStatus = "-1";
        UbiMainActivity.Companion.instance(this, orderInfo);

    }

    /**
     * 月报
     */
    @JavascriptInterface
    public void carMonthRepot() {
        // Opens the monthly message list with msgType "55" and from "vhr".
        Intent intent = new Intent();
        intent.putExtra("msgType", "55");
        intent.putExtra("from", "vhr");
        intent.setClass(this, MessageMonthListActivity.class);
        startActivity(intent);

    }
    @JavascriptInterface
    public void carPk_banner() {
        if (!onMainThread(this::carPk_banner)) // a page calls on its bridge thread; the dialogs go on the main one
            return;
        // A non-empty car list leads to the binding check on the default car; a null or empty list
        // gives the no-vehicle notice.
        if (MyApplication.getPref().privateCars != null && !MyApplication.getPref().privateCars.isEmpty()) {
            CarInfo carInfo = MyApplication.getDefaultCar();
            // An unbound car gets the bind notice, whose Go button opens CarSetNoActivity for the
            // default car.
            if (!carInfo.isBinded()) {
                showSkipDialog(R.string.notice_no_bind_vehicle, false, null);
            } else {
                intent = new Intent(this, VehiclePKActivity.class);
                startActivity(intent);
            }
        } else {
            showSkipDialog(R.string.notice_no_vehicle, false, null);
        }
        // Logged on every call, whichever branch ran.
        MobclickAgent.onEvent(this, "eventid_adClick", "GoToPk");
    }
    @JavascriptInterface
    public void diffDays_infoEdit() {

        // Uses the vehicleId captured in onCreate; insuranceOrderId below opens the same editor
        // the same way.
        Intent intent = new Intent(this, MyVehicleInsurEdit.class);
        intent.putExtra("objId", vehicleId);
        startActivityForResult(intent, 1000);
    }

    @JavascriptInterface
    public void insuranceOrderId() {
        Intent intent = new Intent(this, MyVehicleInsurEdit.class);
        intent.putExtra("objId", vehicleId);
        startActivityForResult(intent, 1000);
    }

    //车辆基本信息
    @JavascriptInterface
    public void veShow_carInfoEdit() {
        Intent intent;
        intent = new Intent(this, MyVehicleDetailActivity.class);
        intent.putExtra("objId", vehicleId);
        intent.putExtra("info_kind", "baseinfo");
        // Request code 999 matches no branch in onActivityResult, so returning from this screen
        // does not reload the page.
        startActivityForResult(intent, 999);
    }

    //添加保养服务
    @JavascriptInterface
    public void MaintainEmpty_addEdit() {
        Intent intent = new Intent(this, AddServiceActivity.class);
        // The editor receives "data" = "2".
        intent.putExtra("data", "2");
        startActivityForResult(intent, 1000);
    }

//签到页面跳转
    @JavascriptInterface
    public void SignInIntegral_mySign() {
        startActivityForResult(new Intent(this, MyPointsActivity.class), 110);//签到积分页面
    }

    @JavascriptInterface
    public void news() {
        startActivityForResult(new Intent(this, MessageTypeActivity.class), 1000);
    }


    /**
     * 显示跳转对话框
     *
     * @param messageId
     * @param vehicleEdit
     * @param object
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void showSkipDialog(final int messageId, final boolean vehicleEdit, final Object object) {
        // Builds the notice dialog for messageId; only the Go button's routing depends on
        // vehicleEdit and object, and every call here passes false and null.
        final OFAlertDialog dialog = new OFAlertDialog(this);
        dialog.setTitles(R.string.notice);
        dialog.setMessage(messageId);
        dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                Intent intent;
                // With vehicleEdit false, notice_no_vehicle opens the add-car screen; any other
                // message opens CarSetNoActivity for the default car, or add-car when none exists.
                if (!vehicleEdit) { // 添加或绑定车辆
                    if (messageId == R.string.notice_no_vehicle) {
                        startActivity(new Intent(CarHabitActivity.this, CarAddActivity.class));
                    } else {
                        intent = new Intent(CarHabitActivity.this, CarSetNoActivity.class);
                        VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
                        if (MyApplication.getDefaultCar() == null) {
                            startActivity(new Intent(CarHabitActivity.this, CarAddActivity.class));
                        } else {
                            CarInfo carInfo = MyApplication.getDefaultCar();
                            vehicle.objId = carInfo.objId;
                            vehicle.isbind = String.valueOf(carInfo.isBind);
                            vehicle.lpno = carInfo.lpno;
                            vehicle.idName = carInfo.idName;
                            // The vehicle is handed over through the MyApplication transfer store
                            // under "carInfo", not as an intent extra.
                            MyApplication.putToTransfer("carInfo", vehicle);
                            startActivity(intent);
                        }
                    }

                } else { // 编辑车辆基本信息
                    // With vehicleEdit true, a null object does nothing; otherwise it must be a
                    // BasicProperty, sent as JSON in the "json" extra.
                    if (object != null) {
                        String json = "";
                        VehiclePropertyBean.BasicProperty basic = (VehiclePropertyBean.BasicProperty) object;
                        json = OFJsonUtil.getJsonFromObject(basic);
                        intent = new Intent(CarHabitActivity.this, MyVehcileBasicEdit.class);
                        intent.putExtra("json", json);
                        startActivity(intent);
                    }
                }
            }
        });
        // Cancel only dismisses; its text comes from the resource class of another package.
        dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The show call is skipped if the dialog is already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
