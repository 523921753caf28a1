/*
 * Runs a turn-by-turn navigation screen on the AMap navigation view and relays its guidance to a
 * connected HUD over BLE through HUDSDK.getBleClient(). Setup data arrives through the "data"
 * bundle in initData, and initMapSetting starts navigation and sets HUDSDK's started flag, which
 * stopNavi checks before it tears down and saves the trip. Callbacks from the TTS controller
 * (guidance text, navi info, lanes, crosses, cameras, location) update NaviView, NaviDebugView and
 * NaviDataManager, and forward data to the device. EventBus messages keep voice, HUD and view
 * options in step with settings. When the screen was opened through the SDK, it also handles
 * device scanning, authentication and firmware upgrade events itself.
 */
package com.dorsator.sdk.navi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.clj.fastble.data.BleDevice;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.api.ApiReplyListener;
import com.dorsator.sdk.api.CommonRequest;
import com.dorsator.sdk.base.HUDSDKBaseNaviMapActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.ble.NaviProgress;
import com.dorsator.sdk.ble.OBDLocationMessage;
import com.dorsator.sdk.device.HUDDeviceActivity;
import com.dorsator.sdk.entity.VersionBean;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.map.MapLocation;
import com.dorsator.sdk.record.NaviFinishActivity;
import com.dorsator.sdk.set.SettingActivity;
import com.dorsator.sdk.utils.DialogUtils;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.HUDLog;
import com.dorsator.sdk.utils.RecordUtils;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.utils.Utils;
import com.dorsator.sdk.utils.tts.TTSController;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NavigationActivity extends HUDSDKBaseNaviMapActivity implements View.OnClickListener, TTSController.OnNaviListener {
    private static final String TAG = "NavigationActivity";
    /**
     * Request code for the settings screen opened from onClick.
     */
    private final int ACTIVITY_REQUEST_SETTING = 1000;

    private TTSController mTtsManager;
    private AMap mAMap;
    private LocationMessage startMessage, endMassage;

    /**
     * Zoom level the zoom buttons step from; it starts one below the map maximum and is resynced
     * from the view options on every navi info update, so a button press starts from the zoom
     * currently shown.
     */
    private float mapZoom;
    private int naviType = 0;
    private String addressDesc, addressName;

    /**
     * Set from the FLAG_SDK_INTO bundle extra; it switches on device rescans in onResume, the
     * ACTIVITY_FINISH post in stopNavi and the device events handled in setSdkIntoEvent.
     */
    private boolean isSdkInto = false;              // 是否是通过调用 SDK 进入的导航
    /**
     * Updated in onLocation; onRoadName sends road names only once navigation has started or this
     * is true.
     */
    private boolean isMatchNaviPath = false;        // 当前位置是否匹配到规划的线路

    /**
     * Last road name forwarded to the HUD; onRoadName compares against it to skip repeats, and it
     * is resent after device notify replies or an openRoadName event.
     */
    private String roadName;
    private NaviView mNaviView;

    /**
     * Route id from the bundle, -1 when absent; it is passed to the finish screen only when
     * navigation ends by itself.
     */
    private int routeId = -1;
    private NaviDebugView mDebugView;
    private TextView errorPackNumber, packNumber;

    private TextView intervalSpeed, intervalDistance;
    private LinearLayout layoutInterval;

    /**
     * Source of the most recent speed limit; closeRoad clears the HUD limit only when the source
     * was SPEED_LIMIT.TTS.
     */
    private NaviDebugView.SPEED_LIMIT mSpeedLimit;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hides the destination panel before the state is saved.
        mNaviView.hideDes();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Debug counters and the interval-speed panel are looked up after super.onCreate, which
        // sets the layout from initLayoutId.
        errorPackNumber = findViewById(R.id.errorPackNumber);
        packNumber = findViewById(R.id.packNumber);

        layoutInterval = findViewById(R.id.layoutInterval);
        intervalSpeed = findViewById(R.id.intervalSpeed);
        intervalDistance = findViewById(R.id.intervalDistance);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mNaviView != null) {
            mNaviView.onViewConfigChange();
        }

        // Portrait shows the debug toggle button and landscape hides it, the same orientation rule
        // used in onResume.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDebugView.showDebugBtn();
        } else {
            mDebugView.hideDebugBtn();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void initView() {
        viewOnClick(R.id.setting_text);
        viewOnClick(R.id.navigation_hud_img);

        mAMapNaviView = findViewById(R.id.mAMapNaviView);
        mAMap = mAMapNaviView.getMap();
        mNaviView = new NaviView(this, mAMapNaviView);
        mDebugView = new NaviDebugView(this);
        mDebugView.hideDebug();

        // Registers the parallel-road listener before the view callbacks are attached.
        NaviManager.getIntance().addParallelRoadListener();
        mNaviView.setOnViewChangeListener(new NaviView.OnViewChangeListener() {
            @Override
            public void onPanorama(boolean isOrder) {
                if (isOrder) {
                    mAMapNaviView.displayOverview();
                } else {
                    mAMapNaviView.recoverLockMode();
                }
            }

            @Override
            public void onResumeNavi() {
                mAMapNaviView.recoverLockMode();
            }

            @Override
            public void onMapZoomChange(boolean isAdd) {
                // Each press moves one zoom level and clamps to the map range; with a maximum of
                // 20 and mapZoom 19.5, one press gives 20.5, which is clamped to 20, and later
                // presses stay at 20.
                if (isAdd) {
                    mapZoom++;
                    if (mapZoom >= mAMap.getMaxZoomLevel()) {
                        mapZoom = mAMap.getMaxZoomLevel();
                    }
                } else {
                    mapZoom--;
                    if (mapZoom <= mAMap.getMinZoomLevel()) {
                        mapZoom = mAMap.getMinZoomLevel();
                    }
                }
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
            }

            @Override
            public void onMapAngle(boolean isChecked) {
                if (isChecked) {
                    mAMapNaviView.setNaviMode(0);
                } else {
                    mAMapNaviView.setNaviMode(1);
                }
            }

            @Override
            public void onTrafficChange(boolean isOpen) {
                mAMap.setTrafficEnabled(isOpen);
            }

            @Override
            public void onSpeechChange(boolean isOpen) {
                // The voice choice is saved to shared preferences so initData and onResume restore
                // it; turning it off also cuts any speech in progress.
                HUDSDK.getShared().putBoolean("navi_voice_switch", isOpen);
                mTtsManager.setOpen(isOpen);
                if (!isOpen) {
                    mTtsManager.stopSpeaking();
                }
            }

            @Override
            public void onStopNavi() {
                exitNavi();
            }
        });

        mDebugView.setOnNaviInfoListener(new NaviDebugView.OnNaviInfoListener() {
            @Override
            public void onTurnInfo(int dir, int type, int distance, boolean isTrue) {
                // Type 27 within 20 metres is sent with type 0; for example type 27 at 15 m goes
                // out as type 0, while at 25 m it goes out as 27.
                if (type == 27 && distance <= 20) {
                    HUDSDK.getBleClient().actionTurnInfo(dir, distance, isTrue, 0);
                } else {
                    HUDSDK.getBleClient().actionTurnInfo(dir, distance, isTrue, type);
                }
            }

            @Override
            public void onRoadCondition(final int type, int distance) {
                HUDSDK.getBleClient().actionRoadCondition(type, distance);
            }

            @Override
            public void onRoadName(String roadName) {
                // The debug view is told about every road name, even those that are later filtered
                // out.
                mDebugView.matchingRoadName();
                // Names are dropped until navigation has started or the location matches the
                // planned path.
                if (!mDebugView.isStartNavi() && !isMatchNaviPath) return;

                // A name equal to the last one is not sent again, so the HUD gets each change
                // once.
                if (!TextUtils.isEmpty(NavigationActivity.this.roadName) && NavigationActivity.this.roadName.equals(roadName)) {
                    return;
                }

                // Sending to the HUD happens only when the road-name setting is 1, but the last
                // name is recorded either way, so a later openRoadName event sends the current
                // road.
                if (HUDSDK.getShared().getInt("HUD_SETTING_ROAD_NAME", 0) == 1) {
                    mDebugView.setSendRoadName(roadName);
                    mDebugView.setRoadReply("发送中...");
                    HUDSDK.getBleClient().actionRoadName(roadName, true);
                }
                NavigationActivity.this.roadName = roadName;
            }

            @Override
            public void onCamera(boolean isOpen, int cameraDist) {
                HUDSDK.getBleClient().actionCamera(isOpen, cameraDist);
            }

            @Override
            public void onRemainOfTimeAndDistance(int time, int dist, int percent) {
                HUDSDK.getBleClient().setRemainingTimeAndDistance(time, dist, percent);
            }

            @Override
            public void onSpeedLimit(NaviDebugView.SPEED_LIMIT type, int speed) {
                // The source is kept so a closeRoad event can clear a TTS-driven limit.
                mSpeedLimit = type;
                HUDSDK.getBleClient().actionSpeedLimit(speed);
            }

            @Override
            public void onLaneInfo(int[] laneInfo) {
                HUDSDK.getBleClient().actionLane(laneInfo);
            }

            @Override
            public void onIntervalVelocity(AMapNaviCameraInfo cameraInfo) {

            }

            @Override
            public void onTwinkle(int dir, int imgIndex) {

            }
        });
    }

    @Override
    public void initData() {
        // Registers for EventBus before reading the bundle, because the posts made here and in
        // onResume reach onEvent.
        EventUtil.register(this);
        // The TTS controller is created here, and the voice and HUD switches are restored from
        // shared preferences.
        mTtsManager = TTSController.getInstance(getApplicationContext());// 初始化语音配置
        mTtsManager.setOnNaviListener(this);
        mTtsManager.setOpen(HUDSDK.getShared().getBoolean("navi_voice_switch"));
        mNaviView.setEnabledHUD(HUDSDK.getShared().getBoolean("navi_hud_switch"));

        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // SDK entries also trigger a location fetch.
            isSdkInto = bundle.getBoolean("FLAG_SDK_INTO", false);
            if (isSdkInto) {
                getMyLocation();
            }

            endMassage = bundle.getParcelable("end");
            if (endMassage != null) {
                // The destination is stored as JSON under navigation_company.
                HUDSDK.getShared().putString("navigation_company", JSON.toJSONString(endMassage));
                if (StringUtils.isNonNull(endMassage.getName())) {
                    addressName = endMassage.getName();
                }

                // The description falls back to the destination name when it has none, so the
                // destination panel always has text.
                if (StringUtils.isNonNull(endMassage.getAddressDesc())) {
                    addressDesc = endMassage.getAddressDesc();
                } else {
                    addressDesc = endMassage.getName();
                }
            }

            startMessage = bundle.getParcelable("start");

            // A start named as the "my location" string is renamed by reverse geocoding to the
            // title of the first nearby POI.
            if (startMessage != null && startMessage.getName().equals(getString(R.string.hud_my_location))) {
                MapLocation.searchGeocode(startMessage.getLatLng(), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // 1000 is the AMap search success code; on any other code, on missing
                        // address data or on an empty POI list, the start keeps its original name.
                        if (i != 1000 || regeocodeResult == null ||
                                regeocodeResult.getRegeocodeAddress() == null ||
                                regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
                            return;
                        }

                        List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                        if (pois == null || pois.isEmpty()) {
                            return;
                        }

                        String addressName = pois.get(0).getTitle();
                        startMessage.setName(addressName);
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
            }

            routeId = bundle.getInt("ROUTE_ID", -1);
            naviType = bundle.getInt("navi", 0);
            // The HUD is told navigation starts, with the start name or an empty string when no
            // start was given.
            HUDSDK.getBleClient().startNavi(startMessage != null ? startMessage.getName() : "");
            // When navigation is not yet marked started, the HUD shows the ready-to-go text in its
            // road-name field.
            if (!HUDSDK.isStartNavigation) {
                HUDSDK.getBleClient().actionRoadName(getString(R.string.ready_to_go), false);
            }
        }
        // Location updates start whether or not a bundle was passed; onDestroy removes this
        // listener.
        MapLocation.startLocation(mOnLocationListener);
    }

    private void exitNavi() {
        // Exit always asks for confirmation; only a confirm clears the interval-speed display and
        // stops with isComplete true.
        DialogUtils.hintTextDialog(this, getString(R.string.notifyTitle), getString(R.string.confirm_the_exit_navigation), false, new DialogUtils.CommonActionListener() {
            @Override
            public void action() {
                HUDSDK.intervalVelocity(0, 0, 0, 0);
                stopNavi(true);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Ends navigation and settles the trip record, using isComplete true from a confirmed exit and
     * false from the delayed onNaviStop path. The started check makes this run once per session:
     * when exitNavi and the 8-second onNaviStop timer both call it, the later call returns after
     * the location stop and ACTIVITY_FINISH post, without saving or finishing.
     */
    private void stopNavi(boolean isComplete) {
        MapLocation.stopNavigation();
        if (isSdkInto) {
            EventUtil.post(new EventMsg<>("ACTIVITY_FINISH", "关闭"));
        }

        // Everything below runs only while navigation is marked started, and this call clears that
        // mark.
        if (!HUDSDK.isIsStartNavigation()) return;

        HUDSDK.intervalVelocity(0, 0, 0, 0);
        HUDSDK.getBleClient().clearNavigationRecord();
        HUDSDK.setIsStartNavigation(false);
        HUDSDK.getShared().putBoolean("NAVIGATION_STATE", isComplete);
        NaviManager.getIntance().stopNavi();
        // Speech is stopped and the TTS controller destroyed before the HUD is told navigation
        // stopped.
        mTtsManager.stopSpeaking();
        mTtsManager.destroy();
        mDebugView.setStartNavi(false);

        HUDSDK.getBleClient().stopNavi();
        HUDSDK.getShared().putBoolean("NAVIGATION_STATE", true);

        if (startMessage != null) {
            // The start address is copied into the record before it is saved.
            NaviDataManager.getInstance().setStartAddress(startMessage.getName(), startMessage.getLatLng());
        }

        if (isComplete) {
            // Trips longer than 1000 (the record's total distance) get the end point reverse
            // geocoded before the finish screen; shorter ones are saved and closed with no finish
            // screen.
            if (NaviDataManager.getInstance().getTotalDistance() > 1000) {
                MapLocation.searchGeocode(new LatLng(NaviDataManager.getInstance().getRecord().getmEndLat(),
                                NaviDataManager.getInstance().getRecord().getmEndLon()),
                        new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                // On success the end address becomes the formatted address plus
                                // "附近", named after the first POI or, if there is none, the
                                // current road name from NaviView; on failure the end address set
                                // in onNaviStart is kept.
                                if (i == 1000 && regeocodeResult != null &&
                                        regeocodeResult.getRegeocodeAddress() != null &&
                                        regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                    String addressDesc, addressName;
                                    addressDesc = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";

                                    if (regeocodeResult.getRegeocodeAddress().getPois() != null
                                            && regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                                        addressName = regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle();
                                    } else {
                                        addressName = mNaviView.getNaviRoadName();
                                    }
                                    NaviDataManager.getInstance().setEndAddress(addressName, addressDesc);
                                }

                                // RESULT_CANCELED is set here, but the finish() override replaces
                                // it with RESULT_OK when ACTION_SDK_INTO is set.
                                setResult(RESULT_CANCELED);
                                NaviDataManager.getInstance().saveRecord();
                                NaviFinishActivity.actionStart(NavigationActivity.this, NaviDataManager.getInstance().getRecord(), 1);
                                HUDLog.e(TAG, NaviDataManager.getInstance().toString());
                                // The record is saved and passed to the finish screen before it is
                                // cleared, and it is cleared before this activity closes.
                                NaviDataManager.getInstance().clearRecord();
                                finish();
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                            }
                        });
            } else {
                NaviDataManager.getInstance().saveRecord();
                NaviDataManager.getInstance().clearRecord();
                finish();
            }
        } else {
            NaviDataManager.getInstance().saveRecord();
            // This path also passes routeId to the finish screen.
            NaviFinishActivity.actionStart(this, NaviDataManager.getInstance().getRecord(), 1, routeId);
            // finish() may set it again for SDK entries.
            setResult(RESULT_OK);
            NaviDataManager.getInstance().clearRecord();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitNavi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSdkInto) {        // 如果是通过外部接口跳转过来，需要重新扫描设备
            EventUtil.post(new EventMsg<>("device_scanning", "扫描"));
        }

        // The BLE status is rechecked on every resume, since the device may have changed while the
        // settings or device screen was open.
        mNaviView.checkBleConnect();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, debug model 0 hides the debug panel and its button and unchecks it; any
            // other value shows the button. Landscape always hides the button.
            if (HUDSDK.getShared().getInt("HUD_SETTING_DEBUG_MODEL", 0) == 0) {
                mDebugView.hideDebug();
                mDebugView.hideDebugBtn();
                mDebugView.setDebugBtnCheck(false);
            } else {
                mDebugView.showDebugBtn();
            }
        } else {
            mDebugView.hideDebugBtn();
        }

        if (mAMapNaviView != null) {
            // View options are rebuilt on each resume so changes made on the settings screen take
            // effect.
            AMapNaviViewOptions aMapNaviViewOptions = NaviManager.setNavigationParameter(this, mAMapNaviView.getViewOptions());
            mAMapNaviView.setViewOptions(aMapNaviViewOptions);
        }

        // Voice state is resynced from the preference on resume, and speech is cut when voice is
        // off.
        mNaviView.setVoice(HUDSDK.getShared().getBoolean("navi_voice_switch"));
        mTtsManager.setOpen(HUDSDK.getShared().getBoolean("navi_voice_switch"));
        if (!HUDSDK.getShared().getBoolean("navi_voice_switch")) {
            mTtsManager.stopSpeaking();
        }
    }

    @Override
    public void initMapSetting() {
        // Map and navigation are set up here: view listener, follow mode, traffic layer, map type
        // and starting zoom, then view options for the current orientation.
        mAMapNaviView.setAMapNaviViewListener(new NavigationListener() {
            @Override
            public void onNaviViewShowMode(int mode) {
                mNaviView.mapViewShowMode(mode);
            }
        });

        mAMapNaviView.setNaviMode(0);
        if (mAMap != null) {
            mAMap.setTrafficEnabled(true);
            mAMap.setMapType(4);
            mapZoom = mAMap.getMaxZoomLevel() - 1f;
        }

        AMapNaviViewOptions aMapNaviViewOptions = NaviManager.getNavigationParameter
                (this, getResources().getConfiguration().orientation, mAMapNaviView.getViewOptions());
        mAMapNaviView.setViewOptions(aMapNaviViewOptions);
        // The TTS controller is made the navigation listener before navigation starts, so the
        // first callbacks reach this activity.
        NaviManager.getIntance().setNaviListener(mTtsManager);
        mNaviView.setNaviType(naviType);
        // naviType 0 is passed as true and any other value as false.
        NaviManager.getIntance().startNavi(naviType == 0);

        // Marks navigation started, which stopNavi requires before doing its cleanup.
        HUDSDK.setIsStartNavigation(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared speed used for OBD location messages is reset so a stale speed is not
        // reported after the screen closes.
        OBDLocationMessage.speed = 0;
        EventUtil.unregister(this);
        NaviManager.removeListener();
        MapLocation.removeListener(mOnLocationListener);
    }

    @Override
    public void finish() {
        // When ACTION_SDK_INTO is set, every finish returns RESULT_OK, replacing any result set
        // earlier.
        if (HUDSDK.getShared().getBoolean("ACTION_SDK_INTO", false)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.setting_text) {
            startActivityForResult(new Intent(this, SettingActivity.class), ACTIVITY_REQUEST_SETTING);
        } else if (viewId == R.id.navigation_hud_img) {
            startActivity(HUDDeviceActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg == null) return;
        if (TextUtils.isEmpty(msg.msgType)) return;
        String msgType = msg.msgType;

        // SDK entries handle device events in setSdkIntoEvent first; the shared handlers below
        // still run for the same message.
        if (isSdkInto) {
            setSdkIntoEvent(msgType, msg);
        }

        if (msgType.equals("EVENT_DEBUG_PACK")) {
            packNumber.setText("正确包个数:" + msg.msgContent);
        } else if (msgType.equals("EVENT_DEBUG_ERROR_PACK")) {
            errorPackNumber.setText("  错误包个数:" + msg.msgContent);
        } else if (msgType.equals("closeRoad")) {
            // Only a speed limit that came from TTS is cleared to 0 on closeRoad.
            if (mSpeedLimit != null && mSpeedLimit == NaviDebugView.SPEED_LIMIT.TTS) {
                HUDSDK.getBleClient().actionSpeedLimit(0);
            }
        } else if (msgType.equals("open_voice")) {
            // msgContent must be a Boolean here and an Integer for navi_setting_navi_eyes; another
            // type throws ClassCastException.
            boolean isOpenVoice = (boolean) msg.msgContent;
            mNaviView.setVoice(isOpenVoice);
            mTtsManager.setOpen(isOpenVoice);
            if (!isOpenVoice) {
                mTtsManager.stopSpeaking();
            }
        } else if (msgType.equals("navi_hud_switch")) {
            boolean isOpenHud = (boolean) msg.msgContent;
            mNaviView.setEnabledHUD(isOpenHud);
        } else if (msgType.equals("navi_setting_navi_eyes")) {
            // The value is used as the camera tilt of the navigation view.
            int value = (int) msg.msgContent;

            AMapNaviViewOptions options = mAMapNaviView.getViewOptions();
            options.setTilt(value);
            mAMapNaviView.setViewOptions(options);
        } else if (msgType.equals("device_notify_response_success")) {  // 收到通知回复成功
            // After a device notify reply, the debug BLE data is reset after 50 ms, and when the
            // road-name setting is 1 the last road name is resent after 2 s.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mDebugView.resetBleData();
                }
            }, 50);

            if (HUDSDK.getShared().getInt("HUD_SETTING_ROAD_NAME", 0) == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HUDSDK.getBleClient().actionRoadName(roadName, true);
                    }
                }, 2000);
            }
        } else if (msgType.equals("device_connected_success")) {
            // Connect, disconnect and Bluetooth-off events all refresh the BLE status shown by
            // NaviView.
            mNaviView.checkBleConnect();
        } else if (msgType.equals("device_disconnected")) {
            mNaviView.checkBleConnect();
        } else if (msgType.equals("BLUETOOTH_SHUTDOWN")) {
            mNaviView.checkBleConnect();
        } else if (msgType.equals("DEVICE_ROAD_NAME_REPLY")) {
            // A device road-name reply is shown as the last road name sent, replacing the
            // "sending" text.
            mDebugView.setRoadReply(roadName);
        } else if (msgType.equals("openRoadName")) {
            HUDSDK.getBleClient().actionRoadName(roadName, true);
        }
    }

    private MapLocation.OnLocationListener mOnLocationListener = new MapLocation.OnLocationListener() {
        @Override
        public void onLocationChange(AMapLocation aMapLocation) {
            // AMapLocation reports 1 for good GPS accuracy; the HUD gets 0 for that and 1 for
            // every other status, sent as road condition 22.
            int gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus();
            mNaviView.setGpsStatus(gpsAccuracyStatus);
            gpsAccuracyStatus = gpsAccuracyStatus == 1 ? 0 : 1;
            HUDSDK.getBleClient().actionRoadCondition(22, gpsAccuracyStatus);
        }

        @Override
        public void onLocationError() {

        }
    };

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Turns optimization off in the debug view only for calculation types 1, 2 and 14.
        if (aMapCalcRouteResult.getCalcRouteType() == 1 ||
                aMapCalcRouteResult.getCalcRouteType() == 2 ||
                aMapCalcRouteResult.getCalcRouteType() == 14) {
            mDebugView.setOptimize(false);
        }
    }

    @Override
    public void onNaviStart() {
        // Starts location tracking for navigation, marks the navigation state false, and opens a
        // new record stamped with the current time and the destination from initData.
        MapLocation.startNavigation(this);
        HUDSDK.getShared().putBoolean("NAVIGATION_STATE", false);
        NaviDataManager.getInstance().createRecord(System.currentTimeMillis());
        NaviDataManager.getInstance().setEndAddress(addressName, addressDesc);
        mNaviView.showDesAddress(addressName, addressDesc);

        // After one second, NaviView starts its navigation display and the map shows the full
        // route overview.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNaviView.startNavi();
                mAMapNaviView.displayOverview();
            }
        }, 1000);
    }

    @Override
    public void onNaviStop() {
        // The HUD shows the navigation-end text, and teardown waits 8 seconds so it stays visible;
        // exiting in that window makes the delayed stopNavi return early.
        HUDSDK.getBleClient().actionRoadName(getString(R.string.navigation_end), false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopNavi(false);
            }
        }, 8000);
    }

    @Override
    public void onNaviString(String s) {
        mDebugView.setNaviStr(s);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        try {
            // The current speed is shared through OBDLocationMessage, and the remaining distance
            // and speed are added to the trip record.
            OBDLocationMessage.speed = naviInfo.getCurrentSpeed();

            mNaviView.updateNaviInfo(naviInfo);
            mapZoom = mAMapNaviView.getViewOptions().getZoom();
            mDebugView.updateNaviInfo(naviInfo);
            NaviDataManager.getInstance().setNaviData(naviInfo.getPathRetainDistance(), naviInfo.getCurrentSpeed());

            int naviPathLenght = NaviManager.getIntance().getNaviPathLenght();
            // Distance covered is the path length minus what remains; for a 12000 m path with 4500
            // m left it is 7500 m.
            int passedDistance = naviPathLenght - naviInfo.getPathRetainDistance();
            // Traffic status segments are copied into NaviProgress items, in order, with status
            // and length, for HUDSDK.navigationProgress.
            List<AMapTrafficStatus> aMapTrafficStatuses = NaviManager.getIntance().getAMapNavi().getTrafficStatuses(0, 0);

            List<NaviProgress> naviProgresses = new ArrayList<>();
            for (AMapTrafficStatus status : aMapTrafficStatuses) {
                NaviProgress naviProgress = new NaviProgress();
                naviProgress.status = status.getStatus();
                naviProgress.distance = status.getLength();
                naviProgresses.add(naviProgress);
            }

            HUDSDK.navigationProgress(naviPathLenght, passedDistance, naviProgresses);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowCross(int i, AMapNaviCross aMapNaviCross, byte[] bytes) {
        mNaviView.showCross(i, aMapNaviCross, bytes);
    }

    @Override
    public void onCameraUpdata(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        mDebugView.onCameraUpdate(aMapNaviCameraInfos);

        if (aMapNaviCameraInfos != null && aMapNaviCameraInfos.length > 0) {
            for (AMapNaviCameraInfo cameraInfo : aMapNaviCameraInfos) {
                int cameraType = cameraInfo.getCameraType();
                int bearing = (int) mAMap.getCameraPosition().bearing;

                double lon = cameraInfo.getX();
                double lat = cameraInfo.getY();
                // A camera is identified by longitude, latitude and type, so a camera reported
                // again in later updates is written once.
                String key = lon + "," + lat + "," + cameraType;

                if (!cameraMap.containsKey(key)) {
                    // position advances for each unseen key, but the key is stored only after a
                    // line is written, so cameras seen before the first location fix are tried
                    // again on later updates with a new index.
                    position += 1;

                    if (currentLocation != null) {
                        LatLonPoint toGPSPoint = Utils.toGPSPoint(lat, lon);
                        LatLonPoint toGPSPoint1 = Utils.toGPSPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
                        String temp = position + "," +
                                "0" + "," +
                                bearing + "," +
                                formatLocation(toGPSPoint.getLatitude()) + "," +
                                formatLocation(toGPSPoint.getLongitude()) + "," +
                                formatLocation(toGPSPoint1.getLatitude()) + "," +
                                formatLocation(toGPSPoint1.getLongitude()) + "," +
                                cameraInfo.getCameraSpeed() + "," + cameraType +
                                ",0,0,0,0," +
                                format.format(Calendar.getInstance().getTime());

                        RecordUtils.wirteRecord(temp);
                        cameraMap.put(key, String.valueOf(position));
                    }
                }
            }
        }
    }

    private void showIntervalSpeed(AMapNaviCameraInfo lastCameraInfo) {
        layoutInterval.setVisibility(View.VISIBLE);
        // Red when the average speed is above the camera limit, blue otherwise; the HUD gets flag
        // 1 with the average, the limit and the remaining interval distance.
        if (lastCameraInfo.getAverageSpeed() > lastCameraInfo.getCameraSpeed()) {
            layoutInterval.setBackgroundResource(R.drawable.speed_red_background);
        } else {
            layoutInterval.setBackgroundResource(R.drawable.speed_blue_background);
        }

        HUDSDK.intervalVelocity(1, lastCameraInfo.getAverageSpeed(), lastCameraInfo.getCameraSpeed(),
                lastCameraInfo.getIntervalRemainDistance());
        // Remaining distance is shown in kilometres with two decimals; 2350 m becomes "2.35".
        intervalDistance.setText(df.format(lastCameraInfo.getIntervalRemainDistance() / 1000f));
        intervalSpeed.setText(String.valueOf(lastCameraInfo.getAverageSpeed()));
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo lastCameraInfo, AMapNaviCameraInfo currentCameraInfo, int type) {
        // Eye setting 0 or 1 (default 2) enables the interval-speed display; any other value
        // clears the HUD interval state and hides the panel.
        int navi_eye_settings_state = HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 2);
        if (navi_eye_settings_state == 1 || navi_eye_settings_state == 0) {
            switch (type) {
                // Type 1 changes nothing, type 2 shows the panel from the last camera, type 3
                // hides it and sends flag 0 with the current camera, and other types only hide it.
                case 1:

                    break;
                case 2:
                    showIntervalSpeed(lastCameraInfo);
                    break;
                case 3:
                    layoutInterval.setVisibility(View.GONE);
                    HUDSDK.intervalVelocity(0, currentCameraInfo.getAverageSpeed(),
                            currentCameraInfo.getCameraSpeed(), currentCameraInfo.getIntervalRemainDistance());
                    break;
                default:
                    layoutInterval.setVisibility(View.GONE);
                    break;
            }
        } else {
            HUDSDK.intervalVelocity(0, 0,
                    0, 0);
            layoutInterval.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the decimal point and keeps five fractional digits without rounding; 31.2345678
     * gives index 2 and "312345678", cut to "3123456". With five or fewer fractional digits, all
     * digits are returned, so 31.5 gives "315".
     */
    private String formatLocation(double lation) {
        String str = String.valueOf(lation);
        int index = str.indexOf(".");
        str = str.replace(".", "");
        if (str.length() <= index + 5) {
            return str;
        }

        return str.substring(0, index + 5);
    }

    @Override
    public void onShowLaneInfo(AMapLaneInfo aMapLaneInfo) {
        // The lane view is shown before new lane info is applied, and the debug view gets the same
        // info.
        mNaviView.showDriveWayView();
        mNaviView.setLaneInfo(aMapLaneInfo);
        mDebugView.showLaneInfo(aMapLaneInfo);
    }

    @Override
    public void onHideLane() {
        mNaviView.hideDriveWayView();
        mDebugView.hideLaneInfo();
    }

    @Override
    public void onHideCross() {
        mNaviView.hideCross();
    }

    /**
     * Latest matched location, null until the first onLocation; onCameraUpdata writes no camera
     * lines while it is null.
     */
    private NaviLatLng currentLocation;

    /**
     * Camera keys already written to the record, mapped to their index.
     */
    private Map<String, String> cameraMap = new HashMap<>();
    /**
     * Running index written as the first field of each camera line.
     */
    private int position = 0;
    /**
     * Date stamp at the end of each camera line, in yyyyMMdd form with the default locale.
     */
    private DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Two-decimal format for the interval distance in kilometres.
     */
    private DecimalFormat df = new DecimalFormat("#####0.00");

    @Override
    public void onLocation(AMapNaviLocation aMapNaviLocation) {
        // The path-match flag, current location and record location follow each navigation fix;
        // onRoadName and onCameraUpdata read the first two.
        if (isMatchNaviPath != aMapNaviLocation.isMatchNaviPath()) {
            isMatchNaviPath = aMapNaviLocation.isMatchNaviPath();
        }
        currentLocation = aMapNaviLocation.getCoord();
        NaviDataManager.getInstance().setLocation(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude());
    }

    /**
     * Device events handled only for SDK entries: scanning, connecting, disconnect recovery,
     * identity checks, authentication, version checks and firmware upgrade progress.
     */
    private void setSdkIntoEvent(String msgType, EventMsg msg) {
        if (TextUtils.equals(msgType, "device_scanning")) { // 开始扫描
            HUDSDK.getBleClient().searchBLE(null);
        } else if (TextUtils.equals(msgType, "connect_device")) { // 连接设备
            HUDSDK.getBleClient().stopSearchBle(false);
            BleDevice bleDevice = (BleDevice) msg.msgContent;
            // Scanning is stopped before connecting to the MAC of the BleDevice carried in the
            // message.
            HUDSDK.getBleClient().connectDevice(bleDevice.getMac(), null, false);
        } else if (TextUtils.equals(msgType, "device_disconnected")) { // 链接断开
            // The disconnect hint mentions a device-side disconnect when device_send_disconnect is
            // set; a new scan is then posted and the upgrade progress and verification values are
            // reset to -1.
            String reason = HUDSDK.getShared().getBoolean("device_send_disconnect", false) ? "设备主动断开" : "";
            showHintDialog(HUDSDK.getApp_activity(), getString(R.string.device_connection_has_been_interrupted) + reason);

            EventUtil.post(new EventMsg<>("device_scanning", "扫描"));

            HUDMainActivity.updateProgress = -1;
            HUDMainActivity.verificationValue = -1;
        } else if (TextUtils.equals(msgType, "device_notify_response_success")) {  // 通知设置回复
            // Handler message 100 is sent after one second.
            mBaseHandler.sendEmptyMessageDelayed(100, 1000);
        } else if (TextUtils.equals(msgType, "DEVICE_CHECK_BY_ID")) {// 设备身份验证
            // When DEVICE_ID_STATE is already 1 the check is skipped; otherwise the received id is
            // stored against the current device address, if there is one, and the check runs with
            // 0.
            if (HUDSDK.getShared().getInt("DEVICE_ID_STATE") == 1) return;
            if (HUDSDK.getBleClient().getDeviceAddress() != null) {
                HUDSDK.getShared().putDeviceId(HUDSDK.getBleClient().getDeviceAddress(), (String) msg.msgContent);
            }

            HUDSDK.getShared().putInt("DEVICE_ID_STATE", 0);
            checkDevice(0);
        } else if (TextUtils.equals(msgType, "AUTHENTICATION_CONFIRMATION_GET_DEVICE_INFO")) { // 身份验证确认后获取设备数据
            closeAuthenticationConfirmationDialog();
            // A "101" reply disconnects the HUD; any other reply requests app data, version and
            // parameters and clears the authentication flag.
            if (((String) msg.msgContent).equals("101")) {
                HUDSDK.getBleClient().disconnectHud();
            } else {
                HUDSDK.getBleClient().getAppData();
                HUDSDK.getBleClient().getDeviceVersion();
                HUDSDK.getBleClient().getDeviceParameters();
                HUDSDK.getShared().putBoolean("device_authentication_state", false);
            }
        } else if (TextUtils.equals(msgType, "SHOW_ALL_VIEW_DIALOG")) { // 显示身份验证确认对话框
            HashMap<String, String> map = (HashMap<String, String>) msg.msgContent;
            showAuthenticationConfirmation(HUDSDK.getApp_activity(), map.get("dialog_show_hint"), map.get("dialog_show_code"));
        } else if (TextUtils.equals(msgType, "get_device_version")) { // 获得设备版本信息
            HashMap<String, Object> map = (HashMap<String, Object>) msg.msgContent;
            HUDMainActivity.deviceVersion = (String) map.get("device_version");
            HUDMainActivity.devicePosition = (int) map.get("GET_DEIVCE_ID");

            HUDLog.e(HUDMainActivity.class.getSimpleName(), "设备版本号：" + HUDMainActivity.deviceVersion + "、设备类型：" + HUDMainActivity.devicePosition);
            // After the version and device type are stored, the server is asked whether a newer
            // release exists, and a non-empty file URL starts a download.
            CommonRequest.checkIsLatestRelease(this, 1, "" + HUDMainActivity.oldDeviceVersion,
                    HUDMainActivity.devicePosition, HUDSDK.getShared().getInt("DEVICE_UPDATE_SOFT_STATE"), new ApiReplyListener.OnCheckVersion() {
                        @Override
                        public void checkSucceed(VersionBean fileUrl) {
                            if (!TextUtils.isEmpty(fileUrl.getFileUrl())) {
                                //正常更新
                                downControllerFile(fileUrl.getFileUrl(), true);
                            }
                        }

                        @Override
                        public void checkError(String errorMessage) {

                        }
                    });

            findDeviceNameById();

            updateDeviceFileType();

            HUDMainActivity.isGetDeviceVersion = true;
            // The version is marked received and handler message 101 is sent.
            mBaseHandler.sendEmptyMessage(101);
        } else if (TextUtils.equals(msgType, "DEVICE_UPDATA_INFO")) { // 设备获取升级文件消息回调
            HashMap<String, Object> map = (HashMap<String, Object>) msg.msgContent;
            HUDMainActivity.cacheVersion = (String) map.get("device_version");
            HUDMainActivity.cachePosition = (int) map.get("GET_DEIVCE_ID");

            String path = HUDSDK.getShared().getString("device_upgrade_file_path", "");
            // When the cached and server versions are equal as numbers and the cached position is
            // not 0, the upgrade resumes in the background from the next position; cachePosition 5
            // resumes with 6. Otherwise an update dialog is shown.
            if (Double.parseDouble(HUDMainActivity.cacheVersion) == Double.parseDouble(HUDMainActivity.serverVersion)
                    && HUDMainActivity.cachePosition != 0) {
                HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE", true);
                HUDSDK.getBleClient().continueDeviceUpgrade(HUDMainActivity.cachePosition + 1);
                HUDSDK.getBleClient().getFileData(path);
                HUDSDK.getBleClient().sendUpdateDataWithId(HUDMainActivity.cachePosition + 1);
            } else {
                showUpdateHintDialog(HUDSDK.getApp_activity(), HUDMainActivity.oldServerVersion, path);
            }
        } else if (TextUtils.equals(msgType, "device_upgrade_progress")) { //升级进度
            HUDMainActivity.updateProgress = (double) msg.msgContent;

            // The progress is stored even when backstageUpgrade is set, but then no dialog is
            // shown.
            if (backstageUpgrade) return;
            // 100 is shown as it is; other values are treated as fractions, scaled to a percentage
            // and rounded half-up to two decimals, so 0.45678 becomes 45.68.
            if (HUDMainActivity.updateProgress == 100) {
                showUpgradeDialog(HUDSDK.getApp_activity(), HUDMainActivity.updateProgress);
            } else {
                BigDecimal decimal = new BigDecimal(HUDMainActivity.updateProgress * 100);
                HUDMainActivity.updateProgress = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                showUpgradeDialog(HUDSDK.getApp_activity(), HUDMainActivity.updateProgress);
            }

        } else if (TextUtils.equals(msgType, "DEVICE_UPDATE_SUCCESS")) {   // 升级成功
            // The verification value is stored, and handler message 102 is sent after one second.
            HUDMainActivity.verificationValue = (int) msg.msgContent;
            mBaseHandler.sendEmptyMessageDelayed(102, 1000);
        } else if (TextUtils.equals(msgType, "NAVIGATION_BACKSTAGE_YOU")) {    // 播报后台导航提示
            TTSController.getInstance(this).speek(getString(R.string.backstage_you_navigate));
        }
    }
}
