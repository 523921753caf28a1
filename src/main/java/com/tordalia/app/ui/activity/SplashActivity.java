/*
 * Runs the launch screen: it gets phone, location and storage permissions behind a privacy dialog,
 * saves device identifiers, then starts two independent server chains. One fetches splash-ad
 * settings into preferences; the other sends init, parses the reply into preferences, signs in
 * automatically, then shows a splash ad with a countdown before the main tabs open. An init error
 * with result 511 diverts through an update check that may download or install an APK before
 * startup resumes. Replies return through uiSuccess, uiError and uiFailure, routed by the request
 * name given to netPost, and the activity's fields carry state between these callbacks.
 */
package com.tordalia.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CheckLoadingConfigNeedUpdateBean;
import com.tordalia.app.bean.CheckUpdateBean;
import com.tordalia.app.bean.LoadingConfigListForAppBean;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.service.UpdateAPKService;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.dialog.PrivacyDialog;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.download.OFDownloadListener;
import com.tordalia.app.utils.download.OFDownloadTask;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.ResultJson;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.MapIcon;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 加载页 加载配置数据
 */
public class SplashActivity extends BaseActivtiy implements EasyPermissions.PermissionCallbacks {
    private ArrayList<LoadingConfigListForAppBean.LoaddingInfo> mList = new ArrayList<>();
    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation, so
     * EasyPermissions calls rcLocationAndPhone again once every permission in mPermissions is
     * granted.
     */
    private static final int RC_LOCATION_WRITE_READPHONE = 0;
    /**
     * Request code for the system settings screen opened after a permanent denial;
     * onActivityResult uses it to re-check the permissions.
     */
    private static final int RC_SETTINGS_SCREEN = 125;
    /**
     * Order matters: doPermission and onPermissionsGranted read entries by index, with 0 as phone
     * state, 1 as coarse location and 2 as external storage.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ImageView iv_splash;
    private TextView    mTvCountDown;
    private MyHandler   mMyHandler;
    /**
     * Countdown value before leaving the splash. Starting at 1, the first handler message drops it
     * to 0, so the screen leaves on that first tick unless an ad page is open.
     */
    private int mTime = 1;
    /**
     * Cleared while an ad page opened from the splash is showing, so an expiring countdown does
     * not jump to the main screen beneath it; onActivityResult with code 10 restores or acts on
     * it.
     */
    private boolean gotoHome = true;
    /**
     * Shared by every instance; EXACTLY scaling fits the image to the view size, and disk caching
     * lets download() reuse the cached file instead of fetching it again.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions options =  new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
    /**
     * Init result kept from uiError so that startup can resume with parseInit(jr) after the update
     * check or an update dialog.
     */
    private ResultJson jr;

    private static final int REQUEST_PERMISSION_READ_PHONE_CODE = 1;
    InitPrefenrence mPref;
    /**
     * Static, so the icon fetched by getMapIcon stays readable through getIcon after this activity
     * is gone; it remains null until a fetch succeeds.
     */
    private static MapIcon mapIcon;
    /**
     * Opens the main tabs and closes the splash only when a username is stored; with no username
     * the call does nothing and the splash stays on screen.
     */
    private void gotoHomeOrlogin(){
        if (!TextUtils.isEmpty(MyApplication.getPref().username)) {
            Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the splash layout is drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        mTvCountDown = (TextView) findViewById(R.id.tv_count_down);
        // The skip label starts hidden; its listener below still cancels any pending countdown
        // message before leaving.
        mTvCountDown.setVisibility(View.GONE);
        mMyHandler = new MyHandler(this);

        mTvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing message 0 stops the handler from also calling gotoHomeOrlogin on its
                // next tick, which would start a second main activity.
                mMyHandler.removeMessages(0);
                gotoHomeOrlogin();
            }
        });

        mPref = MyApplication.getInitPref();
        // Location options are prepared before the permission check, so they are ready by the time
        // location permission is granted.
        LocManager.getInstance().intLocationOption();
        rcLocationAndPhone();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @AfterPermissionGranted(RC_LOCATION_WRITE_READPHONE)
    public void rcLocationAndPhone() {
        // All three permissions must be held; with any one missing the privacy dialog asks first
        // and the system request follows only after the user accepts.
        if (EasyPermissions.hasPermissions(SplashActivity.this, mPermissions)) {
            MyApplication.imei = AndroidUtils.getIMEI(SplashActivity.this.getApplicationContext());
            MyApplication.imsi = AndroidUtils.getIMSI(SplashActivity.this.getApplicationContext());
            MyApplication.mac = AndroidUtils.getLocalMacAddress(SplashActivity.this.getApplicationContext());

            // Identifiers go both into static fields on MyApplication and into the IMI preference
            // file, and commit writes them synchronously before init sends its requests.
            SharedPreferences.Editor mEditor = MyApplication.getIMIPreference().edit();
            mEditor.putString("imei", MyApplication.imei);
            mEditor.putString("imsi", MyApplication.imsi);
            mEditor.putString("mac", MyApplication.mac);
            mEditor.commit();

            // Reached here directly when permissions were already held, or through the
            // AfterPermissionGranted call after the user grants them.
            init();
        } else {
            privacyDialog();
        }
    }

    PrivacyDialog privacyDialog;
    private void privacyDialog(){
        // A dialog left open from an earlier call is dismissed first, so at most one privacy
        // dialog is shown at a time.
        if (privacyDialog!=null&&privacyDialog.isShowing()){
            privacyDialog.dismiss();
        }
        privacyDialog = new PrivacyDialog(this);
        privacyDialog.setCallback(new PrivacyDialog.DialogCallback() {
            @Override
            public void onSure() {
                // The rationale text passed to EasyPermissions lists only the permissions still
                // missing, built by doPermission.
                EasyPermissions.requestPermissions(SplashActivity.this, doPermission(),
                        RC_LOCATION_WRITE_READPHONE, mPermissions);
            }

            @Override
            public void onCancel() {
                // Declining the privacy terms closes the splash without requesting anything.
                SplashActivity.this.finish();
            }
        });
        privacyDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and then any AfterPermissionGranted method for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This callback can arrive with only some permissions granted; the device facts wait until
        // all three are held.
        if (!EasyPermissions.hasPermissions(this, mPermissions)) {
            return;
        }
        // Reading the identifiers needs the phone-state permission, the first entry of
        // mPermissions.
        if (EasyPermissions.hasPermissions(this, mPermissions[0])) {
            MyApplication.imei = AndroidUtils.getIMEI(SplashActivity.this.getApplicationContext());
            MyApplication.imsi = AndroidUtils.getIMSI(SplashActivity.this.getApplicationContext());
            MyApplication.mac = AndroidUtils.getLocalMacAddress(SplashActivity.this.getApplicationContext());

            SharedPreferences.Editor mEditor = MyApplication.getIMIPreference().edit();
            mEditor.putString("imei", MyApplication.imei);
            mEditor.putString("imsi", MyApplication.imsi);
            mEditor.putString("mac", MyApplication.mac);
            mEditor.commit();
        }
        // init runs from rcLocationAndPhone, which EasyPermissions calls after this same grant
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial cannot be asked for again in a dialog, so the user is sent to the
        // app's system settings; returning from there comes back under RC_SETTINGS_SCREEN.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String con = doPermission();
            new AppSettingsDialog.Builder(this, con).setTitle(getString(tordalia.hudsdk2.R.string.setting))
                    .setPositiveButton(getString(tordalia.hudsdk2.R.string.setting)).setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SplashActivity.this.finish();
                            ActivityStack.getActivityManager().AppExit();
                        }
                    }).setRequestCode(RC_SETTINGS_SCREEN).build().show();
        } else if (!EasyPermissions.hasPermissions(this, mPermissions)) {
            finish();
            ActivityStack.getActivityManager().AppExit();
        }
    }

    /**
     * Builds the rationale from the please_open string, then appends a label for each missing
     * permission in mPermissions order. If only location is missing, the text is please_open plus
     * location_1; a trailing comma from the last label is removed before jurisdiction is added.
     */
    private String doPermission() {
        StringBuilder per = new StringBuilder(getString(R.string.please_open));
        if (!EasyPermissions.hasPermissions(SplashActivity.this, mPermissions[0]))
            per.append(getString(R.string.phone_1));
        if (!EasyPermissions.hasPermissions(SplashActivity.this, mPermissions[1]))
            per.append(getString(R.string.location_1));
        if (!EasyPermissions.hasPermissions(SplashActivity.this, mPermissions[2]))
            per.append(getString(R.string.storage_space));
        String con = per.toString();
        if (con.endsWith(","))
            con = con.substring(0, con.length() - 1);
        return con += getString(R.string.jurisdiction);
    }

    /**
     * The splash-config check and the init request are both sent here; their replies arrive
     * independently, and neither chain waits for the other.
     */
    private void init(){
        checkLoadingConfigNeedUpdate();
        netInit();
    }


    private void loadImage(){
        // Reads the splash-ad list saved earlier as a JSON array. With nothing stored, the splash
        // leaves straight away without an image.
        String json = MyApplication.getInitPref().LOADINGAPPPLASH;
        if (TextUtils.isEmpty(json))
            gotoHomeOrlogin();
        else{
            Gson gson = new GsonBuilder().create();
            LoadingConfigListForAppBean.LoaddingInfo[] list = gson.fromJson(json, LoadingConfigListForAppBean.LoaddingInfo[].class);
            boolean shouldLoad = false;

            if (list != null && list.length > 0) {
                for (final LoadingConfigListForAppBean.LoaddingInfo info : list) {
                    // Uses only the first entry whose start and end time window includes the
                    // current time; later entries are not examined once one matches.
                    if (TimeUtil.compareTime2(info.startTime, info.endTime, TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")) {
                        imageLoader.displayImage(info.picUrl, iv_splash, options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                // A failed or cancelled image load skips the ad and leaves the
                                // splash.
                                gotoHomeOrlogin();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The countdown starts only once the ad image is visible, so slow
                                // image loading does not count against the display time.
                                startCountDown();

                                iv_splash.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Type 2 ads open the service-market page and all others
                                        // open the general web page; both use request code 10 and
                                        // set gotoHome to false first.
                                        if (info.publishWay.equals("2")) {// 商品广告
                                            gotoHome = false;
                                            MobclickAgent.onEvent(SplashActivity.this, "eventid_market");
                                            Intent intent = new Intent(SplashActivity.this, ServiceMarketWebActivity.class);
                                            intent.putExtra("url", info.linkUrl);
                                            intent.putExtra("fromsplash", true);
                                            startActivityForResult(intent, 10);
                                        } else {
                                            gotoHome = false;
                                            MobclickAgent.onEvent(SplashActivity.this, "eventid_market");
                                            Intent intent = new Intent(SplashActivity.this, CommonWebActivity.class);
                                            intent.putExtra("url", info.linkUrl);
                                            intent.putExtra("fromsplash", true);
                                            startActivityForResult(intent, 10);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                gotoHomeOrlogin();
                            }
                        });
                        shouldLoad = true;
                        break;
                    }
                }
            }

            // No entry is active now, or the list was empty, so the splash leaves without an ad.
            if(!shouldLoad)
                gotoHomeOrlogin();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void netInit() {
        // A null city is sent as an empty string, since the init payload is built from it.
        if (CheckUtil.isStringEmpty(currentCity))
            currentCity = "";
        String data = PackagePostData.init(currentCity);
        netPost("init", data, null);
    }
    
    private void checkLoadingConfigNeedUpdate() {
        Display display = SplashActivity.this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        String pushTime = MyApplication.getInitPref().pushTime;
        // Sends the last saved pushTime and the screen size as height*width, for example 1920*1080
        // for a 1080-wide, 1920-tall display.
        String data = PackagePostData.checkLoadingConfigNeedUpdate(pushTime, "android",String.valueOf(height)+"*"+String.valueOf(width));
        netPost("checkLoadingConfigNeedUpdate", data, CheckLoadingConfigNeedUpdateBean.class);
    }
    
    private void autoLogin()// 自动登陆 demo用户登陆
    {
        username = MyApplication.getPref().username;
        password = MyApplication.getPref().password;

        // A stored account other than demo signs in with its own saved credentials; an empty or
        // demo username (in any case) falls back to the demo account. The fields are kept so that
        // uiSuccess can pass the credentials used to handlerLoginInfo.
        if (!TextUtils.isEmpty(username) && !username.equalsIgnoreCase("demo")) {
            netLogin(username, password);
        } else {
            username = "demo";
            password = "000000";
            netLogin(username, password);
        }
    }
    private String currentCity;

    private void startCountDown() {
        // Clears any earlier countdown messages so that a second image completion cannot run two
        // countdowns at once.
        mMyHandler.removeCallbacksAndMessages(null);
        mMyHandler.sendEmptyMessage(0);
    }

    private boolean isFirstLogin() {
        // True when the stored firstapp flag equals 1.
        return MyApplication.getInitPref().firstapp == 1;
    }
    
    private void startHelpPager() {
        Intent intent = new Intent(this, NewGuideActivity.class);
        // The guide screen is told it was entered as the guider, and the splash finishes so that
        // back does not return to it.
        intent.putExtra("enter", "guider");
        startActivity(intent);
        finish();
    }

    private void netLogin(String username, String password) {
        // An empty password means a token login: the saved login_token is sent. With a password
        // the token field is sent empty. The third-party platform, open id and access token go
        // with both forms.
        if ("".equals(password)) {
            String data = PackagePostData.appUserSignin(username, password, "", MyApplication.getPref().third_platform,
                    MyApplication.getPref().open_id, MyApplication.getPref().access_token, MyApplication.getPref().login_token);
            netPost("signin", data, SigninBean.class);
        } else {
            String data = PackagePostData.appUserSignin(username, password, "", MyApplication.getPref().third_platform,
                    MyApplication.getPref().open_id, MyApplication.getPref().access_token, "");
            netPost("signin", data, SigninBean.class);
        }
    }

    private void download(final String url) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // With external storage not mounted the path is empty; opening the output stream
                // then throws a FileNotFoundException, which is caught below, so nothing is
                // written.
                final String path = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
                        + File.separator + "4S" + File.separator + Utils.getPicName(url) : "";
                File targetFile = new File(path);

                InputStream inputStream = null;
                // An image already in the image loader's disk cache is copied from that file;
                // otherwise it is fetched again over the network.
                File file = ImageLoader.getInstance().getDiscCache().get(url);
                if (file != null && file.exists()) {
                    try {
                        inputStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else
                    try {
                        inputStream = new BaseImageDownloader(SplashActivity.this).getStream(url, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                // Both streams are closed in finally on separate tries, so a failure closing one
                // still lets the other close.
                if (inputStream != null) {
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(targetFile);
                        IoUtils.copyStream(inputStream, os, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (os != null)
                                os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        if ("init".equals(msg.threadName)) {
            // A successful init means the server accepted this app version, so every saved update
            // state is reset: download flags, attempt count, force flag and pending install paths.
            SharedPreferences mPreferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            mEditor.putString("is_download", "0");
            mEditor.putString("path", "");
            mEditor.putInt("download_time", 0);
            mEditor.putString("is_show_up", "");
            mEditor.putString("is_show_up_path", "");
            mEditor.putString("file_path", "");
            mEditor.putInt("isForce", 0);
            mEditor.putBoolean("update_new_apk", false);
            mEditor.putBoolean("is_downloading", false);
            mEditor.commit();

            parseInit(msg.rjson);
        } else if ("signin".equals(msg.threadName)) {
            SigninBean bean = (SigninBean) msg.responsebean;
            // Uses the credentials autoLogin just sent together with the token from the reply; the
            // splash ad is loaded only after login is handled.
            handlerLoginInfo(bean, username, password, bean.detail.loginToken, MyApplication.getPref().third_platform,
                    MyApplication.getPref().open_id, MyApplication.getPref().access_token);
            loadImage();
        } else if ("syncPushId".equals(msg.threadName)) {
        } else if (NetNameID.checkUpdate.equals(msg.threadName)) {
            // The update check finished without asking for an update, so startup resumes with the
            // init reply saved in uiError.
            parseInit(jr);
        } else if ("checkLoadingConfigNeedUpdate".equals(msg.threadName)) {
            // The reply's content is not read; any success of the check leads to fetching the full
            // list for this screen size.
            CheckLoadingConfigNeedUpdateBean bean = (CheckLoadingConfigNeedUpdateBean) msg.responsebean;
            
            Display display = SplashActivity.this.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            String data = PackagePostData.getLoadingConfigListForApp("android",String.valueOf(height)+"*"+String.valueOf(width));
            netPost("getLoadingConfigListForApp", data, LoadingConfigListForAppBean.class);
        } else if ("getLoadingConfigListForApp".equals(msg.threadName)) {
            LoadingConfigListForAppBean bean = (LoadingConfigListForAppBean) msg.responsebean;
            // An empty or missing list leaves the stored config and pushTime as they were, so the
            // previous ads stay in use.
            if (bean.detail.dataList!=null&&!bean.detail.dataList.isEmpty()) {
                Gson gson = new GsonBuilder().create();
                String loadingApp = gson.toJson(bean.detail.dataList);
                SharedPreferences.Editor mEditor = InitPrefenrence.getSharedPreferences(SplashActivity.this).edit();
                mEditor.putString("pushTime", bean.detail.pushTime);
                mEditor.putString("loadingApp", loadingApp);
                mEditor.commit();
            }
        }

    }

    String username;
    String password;
    String path;

    private void parseInit(ResultJson jr) {
        try {
            // A missing sysConfig or sysCodeDictList throws at once and goes to the error dialog,
            // before anything is put into the editor.
            JSONObject jsonObjectSysconfig = jr.detail.getJSONObject("sysConfig");
            SharedPreferences.Editor mEditor = InitPrefenrence.getSharedPreferences(this).edit();
            JSONArray jsonDicts = jr.detail.getJSONArray("sysCodeDictList");
            for (int i = 0; i < jsonDicts.length(); i++) {
                JSONObject object = (JSONObject) jsonDicts.get(i);
                String catatoryId = object.getString("catatoryId");
                // Only these four dictionary categories are stored, each as its raw dataList JSON;
                // any other category is ignored.
                if (catatoryId.equals("goods.refund.reason")) {
                    mEditor.putString("refund_reason",object.getJSONArray("dataList").toString());
                }else if (catatoryId.equals("goods.prebook.type")){
                    mEditor.putString("goods_prebook_type", object.getJSONArray("dataList").toString());
                }else if (catatoryId.equals("goods.order.status")){
                    mEditor.putString("goods_order_status", object.getJSONArray("dataList").toString());
                }else if (catatoryId.equals("app.violation.order.status")){
                    mEditor.putString("violation_order_status", object.getJSONArray("dataList").toString());
                }
            }

            String VecIconDomain = "";
            String domain_url = "";
            // VecIconDomain and Domain are optional: when absent they stay empty strings and the
            // exception is only logged.
            try {
                VecIconDomain = jsonObjectSysconfig.getString("VecIconDomain");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                domain_url = jsonObjectSysconfig.getString("Domain");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This key is written only when present, so a value from an earlier init stays if the
            // server omits it.
            if (jr.detail.has("isSupportGuiZhouService")) {
                String cisSupportGuiZhouService = jr.detail.getString("isSupportGuiZhouService");
                mEditor.putString("isSupportGuiZhouService", cisSupportGuiZhouService);
            }
    
            // optString yields an empty string for an absent key, so these URLs are overwritten
            // with empty values rather than kept.
            String vhrH5Urll = jr.detail.optString("VHRUrl");
            mEditor.putString("VHRUrl", vhrH5Urll);
            
            String gIDDataH5Urll = jr.detail.optString("GIDDataH5Url");
            mEditor.putString("GIDDataH5Url", gIDDataH5Urll);
            
            String cxzAppShareHtmll = jr.detail.optString("cxzAppShareHtml");
            mEditor.putString("cxzAppShareHtml", cxzAppShareHtmll);

            // VecIconPath, InsuranceLogoPath, emailMsg, smsMsg and moreExamDetail are required. If
            // any is missing a JSONException skips the commit and autoLogin and shows the error, so
            // nothing from this init is stored.
            mEditor.putString("vehicle_picUrl", VecIconDomain + jsonObjectSysconfig.getString("VecIconPath"));
            // Icon and logo paths are joined onto VecIconDomain; with a domain of d and a path of
            // p the stored URL is dp, and with no domain it is just p.
            mEditor.putString("domain_Url", domain_url);
            mEditor.putString("insuranceLogoPath", VecIconDomain + jsonObjectSysconfig.getString("InsuranceLogoPath"));

            mEditor.putString("emailMsg", jr.detail.getString("emailMsg"));
            mEditor.putString("smsMsg", jr.detail.getString("smsMsg"));
            mEditor.putString("moreExamDetail", jsonObjectSysconfig.getString("moreExamDetail"));
            mEditor.putString("pinganNavi", jsonObjectSysconfig.optString("pinganNavi"));
            mEditor.putString("examTime", jsonObjectSysconfig.optString("examTime"));
            mEditor.putString("picShowInterval", jsonObjectSysconfig.optString("picShowInterval"));

            mEditor.putString("PKPicUrl", jsonObjectSysconfig.optString("PKPicUrl"));
            mEditor.putString("PKHtmlUrl", jsonObjectSysconfig.optString("PKHtmlUrl"));// 车主人车PK赛活动url
            mEditor.putString("vehiclePriceAssessHtmlUrl", jsonObjectSysconfig.optString("vehiclePriceAssessHtmlUrl"));// 评估首页Url
            mEditor.putString("serviceItemHtml", jsonObjectSysconfig.optString("serviceItemHtml"));// 我的服务Url
            mEditor.putString("monthReportUrl", jsonObjectSysconfig.optString("monthReportUrl"));// 月度报告Url
            mEditor.putString("myInsuranceOrderUrl", jsonObjectSysconfig.optString("myInsuranceOrderUrl"));// 我的保险Url

            // Committed before loadPres and autoLogin so that the refreshed preferences are on
            // disk before they are read again.
            mEditor.commit();


            mPref.loadPres();
            // Sign-in begins only after init data is stored, so the ad and main screen that follow
            // see the new settings.
            autoLogin();

        } catch (JSONException e) {
            e.printStackTrace();
            // The error dialog's only button exits the app.
            showErrorDialog(e.getMessage());
        }
    }

    private void getLastVersion() {
        String data = PackagePostData.checkUpdate();
        // Sent under the checkUpdate name, so the reply is routed back to the checkUpdate branches
        // of uiSuccess and uiError.
        netPost(NetNameID.checkUpdate, data, CheckUpdateBean.class);
    }

    @Override
    public void uiError(OFNetMessage msg) {
        if ("init".equals(msg.threadName)) {
            // The error reply is saved before branching, since every path from the update check
            // later calls parseInit with it.
            jr = msg.rjson;
            // Result 511 starts an update check; any other init error is shown and startup stops
            // there.
            if (jr.result == 511) {
                getLastVersion();
            } else {
                showErrorDialog(jr.resultNote);
                return;
            }
        } else if ("signin".equals(msg.threadName)) {
            super.uiError(msg);
            // A failed automatic sign-in sends the user to the login screen in place of the main
            // screen.
            startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
            finish();
        } else if (NetNameID.checkUpdate.equals(msg.threadName)) {// 升级
            CheckUpdateBean bean = (CheckUpdateBean) msg.responsebean;
            // An available update also comes back through the error path with result 511; any
            // other checkUpdate answer resumes startup with the saved init result.
            if (bean == null || bean.result != 511) {
                parseInit(jr);
            } else {
                try {
                    CheckUpdateBean.DetailEntity.UpdateEntity item = bean.detail.update;
                    final int isForce = item.isForce; // 强制更新
                    final String filePath = item.filePath; // 下载路径
                    final String latestVersion = item.latestVersion;
                    // The update's path, force flag and pending state are recorded before any
                    // decision, so the download service and later launches can read them.
                    final SharedPreferences sharedPreferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = sharedPreferences.edit();
                    mEditor.putString("file_path", filePath);
                    mEditor.putBoolean("update_new_apk", true);
                    mEditor.putInt("isForce", isForce);
                    mEditor.commit();

                    // 判断是否有自动更新的最新包
                    String is_download = sharedPreferences.getString("is_download", "0");
                    final String path = sharedPreferences.getString("path", "");
                    File file = new File(path);
                    // A previous download is reused only when it is flagged as complete, the file
                    // exists and it is an installable package.
                    if (is_download.equals("1") && file.exists() && Utils.isApkCanInstall(MyApplication.getInstance(), path)) {// 新软件已下载
                        PackageManager pm = getPackageManager();
                        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        // A stored package whose version name is missing or differs from
                        // latestVersion is stale; its flag is cleared and a fresh download is
                        // chosen.
                        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(info.versionName) || !info.versionName.equals(latestVersion)) {// 判断本地文件是否与服务器最新版本一致
                            mEditor.putString("is_download", "0");
                            mEditor.commit();
                            doUpdate(isForce, filePath);
                        } else {
                            final OFAlertDialog dialog = new OFAlertDialog(this);
                            dialog.setTitles(getString(R.string.update_tip));
                            dialog.setMessage(getString(R.string.update_new_version));
                            dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // 弹出安装提示
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    // Accepting only records that an install prompt is due for
                                    // this path; the install is not started here.
                                    edit.putString("is_show_up", "1");
                                    edit.putString("is_show_up_path", path);
                                    edit.commit();

                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Both buttons end in dismiss, so startup resumes through this
                                    // listener whichever the user picks.
                                    parseInit(jr);
                                }
                            });
                            dialog.show();
                        }
                    } else {// 新软件未下载
                        doUpdate(isForce, filePath);
                    }
                } catch (Exception e) {
                    // Any failure reading the update details, such as a missing update entry,
                    // falls back to continuing startup without updating.
                    e.printStackTrace();
                    parseInit(jr);
                }

            }
        }
    }

    private void doUpdate(int isForce, String filePath) {
        SharedPreferences sharedPreferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
        int netWorkType = AndroidUtils.getNetworkType();
        // Network type 1 is Wi-Fi here, where the package downloads in the background without
        // asking.
        if (netWorkType == 1) {// wifi
            int downTime = sharedPreferences.getInt("download_time", 0);
            // Up to three download attempts are made silently; with a count of 2 the service
            // starts again, while at 3 or more the user is asked instead. The count is reset to 0
            // by a successful init.
            if (downTime < 3) {
                SharedPreferences preferences = getSharedPreferences("download_service", Context.MODE_PRIVATE);
                int isDown = preferences.getInt("is_down", 0);
                // Skips starting a second service when the download service file already has
                // is_down set to 1.
                if (isDown != 1) {
                    Intent intent = new Intent(SplashActivity.this, UpdateAPKService.class);
                    intent.putExtra("file_path", filePath);
                    startService(intent);
                }
                // The background download does not hold up startup; the app continues at once with
                // the saved init reply.
                parseInit(jr);
            } else {
                showDownDialog(jr);
            }
        } else {// 其它
            // Off Wi-Fi the user decides: an optional update can be postponed, while a forced one
            // shows a dialog with no way to continue startup.
            if (isForce == 0) {
                showDownDialog(jr);
            } else {
                showForceDialog(jr);
            }
        }
    }

    @Override
    public void uiFailure(OFNetMessage msg) {
        // A network failure ends in the error dialog that exits the app; the splash-ad config is
        // optional, and its failure keeps the stored config.
        if (!"checkLoadingConfigNeedUpdate".equals(msg.threadName) && !"getLoadingConfigListForApp".equals(msg.threadName))
            showErrorDialog(msg.errors);
    }

    private void showDownDialog(final ResultJson jr) {
        final OFAlertDialog dialog = new OFAlertDialog(this);
        dialog.setTitles(getString(R.string.update_tip));
        dialog.setMessage(getString(R.string.update_new_version));
        dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDownlaodNofi(jr);
            }
        });
        dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Either button dismisses the dialog, so startup continues in both cases; choosing
                // update also begins the download.
                parseInit(jr);
            }
        });
        dialog.show();
    }

    private void showDownlaodNofi(ResultJson jr) {

        try {
            // The download URL is read from the update entry of the init reply passed in. If it is
            // missing, the JSONException is only logged and no download starts.
            JSONObject obj = jr.detail.getJSONObject("update");
            String apkPath = obj.getString("filePath");

            Log.e(TAG, "update filepath=" + apkPath);
            OFDownloadTask task = new OFDownloadTask(SplashActivity.this);
            task.execute(apkPath, "updata.apk");
            task.setDownloadListener(new OFDownloadListener() {

                @Override
                public void onDownSucess(String path) {
                    // The downloaded path is saved so that onActivityResult can install it after a
                    // return with request code 998.
                    SplashActivity.this.path = path;
                    // Installation is offered only for a package that passes the signature and
                    // package name check.
                    if (isSignedAsThisApp(path)) {
                        AndroidUtils.update(SplashActivity.this, path);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private boolean isSignedAsThisApp(String apkPath) {
        // Returns false for an empty path, an unreadable archive, an archive without signatures,
        // an installed package without signatures, or a different package name.
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares each signature pair in order, so both packages need the same
            // count of signatures in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    public void showForceDialog(final ResultJson jr) {
        final OFAlertDialog dialog = new OFAlertDialog(this);
        dialog.setTitles(getString(R.string.update_tip));
        dialog.setMessage(getString(R.string.update_force_version));
        // An empty negative label leaves only the update button, so this dialog offers no way to
        // skip the update.
        dialog.setNegativeButton("");
        dialog.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled after one press so repeated taps cannot start more
                // download tasks; no dismiss listener is set, so startup does not resume from this
                // dialog.
                dialog.getOkButton().setEnabled(false);// 强制更新
                showDownlaodNofi(jr);
            }
        });
        dialog.show();
    }
    
    public void showErrorDialog(String message) {
        // No dialog is shown once the activity is finishing, since it could not be displayed on a
        // closing window.
        if (!isFinishing()) {
            final OFAlertDialog dialog = new OFAlertDialog(this);
            dialog.setTitles(getString(tordalia.hudsdk2.R.string.remind));
            dialog.setMessage(message);
            dialog.setNegativeButton("");
            dialog.setPositiveButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ActivityStack.getActivityManager().AppExit();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of only closing the splash, so no screen left in the
        // stack reappears.
        ActivityStack.getActivityManager().AppExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SETTINGS_SCREEN) {
            // Back from system settings, the permissions are checked again; if still missing, the
            // privacy dialog appears once more.
            rcLocationAndPhone();
        } else if (requestCode == 10) {
            // Back from an ad page: if the countdown already ran out while the page was open,
            // leave now; otherwise restore gotoHome so the running countdown leaves when it
            // reaches zero.
            if (mTime <= 0) {
                gotoHomeOrlogin();
            } else {
                gotoHome = true;
            }
        } else if (998== requestCode&&Activity.RESULT_OK == resultCode) {
            if (isSignedAsThisApp(path)) {
                AndroidUtils.update(SplashActivity.this, path);
            }
        }
    }

    public void getMapIcon(){
        // The result arrives asynchronously and is kept in the static mapIcon; a failure is
        // ignored and leaves any earlier icon in place.
        RoadLensManager.getInstance(getApplicationContext()).getMapIcon(new RoadlensCmdCallBack() {
            @Override
            public void sendSuccess(Object object) {
                mapIcon = (MapIcon) object;
            }

            @Override
            public void sendFailture(String message) {

            }
        },this);
    }

    public static MapIcon getIcon(){
        return mapIcon;
    }

    /**
     * Drives the countdown one message at a time, every 1000 ms. The activity is held weakly, and
     * messages for a finishing activity are dropped, which also ends the chain of delayed
     * messages.
     */
    public class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity != null) {
                Activity activity = mActivity.get();
                if (activity != null && !activity.isFinishing()) {
                    mTime -= 1;
                    // The label shows the seconds left after this tick, for example 0 on the first
                    // tick when mTime starts at 1.
                    mTvCountDown.setText("跳过  " + mTime);
                    if (mTime <= 0) {
                        // While an ad page is open gotoHome is false, so the chain stops here
                        // without leaving; onActivityResult with code 10 then sees mTime at 0 and
                        // leaves.
                        if (gotoHome) {
                            mTvCountDown.setText("即将进入");
                            gotoHomeOrlogin();
                        }
                        return;
                    }
                    // Schedules the next tick only while time remains, so exactly one countdown
                    // message is pending at a time.
                    mMyHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
