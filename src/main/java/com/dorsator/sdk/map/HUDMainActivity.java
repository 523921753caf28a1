/*
 * Runs the SDK's main map screen: it shows an AMap view with live traffic, a location dot and its
 * own zoom and compass controls, and lets the user pick a place by tapping a POI, long-pressing
 * the map or returning from the search or voice screens, after which a bottom card offers
 * favourites, route planning or direct navigation. Location fixes go from MapLocation into
 * HUDSDK's shared location and into the LOCATION_LATITUDE and LOCATION_LONGITUDE preferences,
 * which the next fix reads back to decide whether the camera should follow the user. An EventBus
 * subscriber handles Bluetooth HUD events (scanning, connecting, authentication, version checks,
 * firmware upgrade progress) and keeps device and upgrade state in the public static fields.
 * initMapSetting and the click handlers use mAmap and the views bound in initView, so initView has
 * to run before them. App self-update runs as a chain: release check, storage permission,
 * notification settings, then download.
 */
package com.dorsator.sdk.map;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCalcRouteResult;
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
import com.dorsator.sdk.api.DownUpdateFileModelImpl;
import com.dorsator.sdk.base.HUDSDKBaseMapActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.device.HUDDeviceActivity;
import com.dorsator.sdk.entity.CollectAddressEntity;
import com.dorsator.sdk.entity.RoutePlanningEntity;
import com.dorsator.sdk.entity.VersionBean;
import com.dorsator.sdk.navi.NaviManager;
import com.dorsator.sdk.navi.NaviPath;
import com.dorsator.sdk.navi.NavigationActivity;
import com.dorsator.sdk.receiver.BringToFrontReceiver;
import com.dorsator.sdk.route.RoutePlan;
import com.dorsator.sdk.route.RoutePlanActivity;
import com.dorsator.sdk.search.SearchActivity;
import com.dorsator.sdk.set.SettingActivity;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.HUDLog;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.utils.Utils;
import com.dorsator.sdk.utils.apkDownUtils.DownApkUtil;
import com.dorsator.sdk.utils.tts.TTSController;
import com.dorsator.sdk.voice.VoiceDiscernActivity;
import com.dorsator.sdk.widget.MapZoomView;
import com.tamic.novate.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HUDMainActivity extends HUDSDKBaseMapActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag passed to HUDLog in the event and update-check handlers.
     */
    private static final String TAG = HUDMainActivity.class.getSimpleName();

    /**
     * Public static device and upgrade state written by eventAction: get_device_version sets
     * deviceVersion and devicePosition, DEVICE_UPDATA_INFO sets cacheVersion and cachePosition,
     * upgrade events set updateProgress and verificationValue, and device_disconnected puts
     * deviceVersion, serverVersion, updateProgress and verificationValue back to their -1 markers.
     */
    public static String deviceName;
    public static int devicePosition = -1;
    public static String deviceVersion = "-1";
    public static int idTimeNumber;
    public static String obdDeviceId;
    public static int obdDeviceVersion = -1;
    /**
     * Sent as the version string in the device release check, so while it stays -1 the request
     * carries "-1".
     */
    public static int oldDeviceVersion = -1;
    /**
     * Compared numerically with cacheVersion when deciding whether a cached upgrade can resume;
     * reset to "-1" on disconnect.
     */
    public static String serverVersion = "-1";
    /**
     * Handed to showUpdateHintDialog when a cached upgrade cannot be resumed.
     */
    public static int[] oldServerVersion = new int[2];
    public static int serverPosition = -1;
    public static String cacheVersion = "0";
    public static int cachePosition = 0;
    public static boolean isUpdateFileDown = false;
    /**
     * Set to true once a get_device_version event has been handled and the device release check
     * started.
     */
    public static boolean isGetDeviceVersion = false;
    public static int verificationValue = -1;
    /**
     * Last reported upgrade percentage; -1.0 means no upgrade is in progress for the current
     * connection.
     */
    public static double updateProgress = -1.0;

    /**
     * Map toolbar buttons; most route clicks to onClick(int), and mCompass is only rotated from
     * the camera listener.
     */
    private ImageView mReturn,
            mHUD,
            mRoute,
            mVoice,
            mCompass,
            mSetting,
            mLocation;

    // 地图缩放控件
    private MapZoomView mMapZoomView;

    /**
     * mRoad switches the traffic layer; mAddressCollect adds or removes the selected place from
     * favourites. Both share onCheckedChanged.
     */
    private CheckBox mRoad, mAddressCollect;

    // 显示选中地点的菜单栏
    private ConstraintLayout mAddressMenu;

    // 搜索框
    private ConstraintLayout mSearch;

    // 地址名称
    private TextView mAddressName;

    // 地址详情
    private TextView mAddressDetail;

    // 地址与当前地点的距离
    private TextView mAddressDistance;

    // 规划路线
    private LinearLayout mAddressRoad;

    // 开启导航
    private LinearLayout mAddressNavi;

    // 地址地图显示位置
    private Marker mMapMarker;

    // 当前位置描述
    private TextView mAddressLocation;

    // 地图控制类
    private AMap mAmap;

    /**
     * Current zoom level: starts at 15, moves by 0.5 per zoom-button tap, is overwritten with the
     * camera zoom after every gesture, and is reset to 15 by the locate button.
     */
    private float mMapZoom = 15.0f;

    // 当前目的地Lat
    private LatLng mEndLatLng = null;

    // 当前目的地Location
    private LocationMessage mEndLocation = null;

    // 底部语音入口
    private LinearLayout searchLlVoices;
    /**
     * Created on first need and reused; while the HUD is not connected it flips the HUD button
     * image once a second.
     */
    private CountDownTimer imgCountDownTimer = null;

    /**
     * Which of the two HUD images the blink timer shows next: 0 means the default image, 1 the
     * connected image.
     */
    private int imageRes = 0;

    /**
     * Registered in initData and unregistered in onDestroy, so each registration has one matching
     * release.
     */
    private BringToFrontReceiver mBringToFrontReceiver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows a network hint dialog on start when no network is available; the screen still
        // loads.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showHintDialog(getString(R.string.netword_error), 5000);
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.hudsdk_main_layout;
    }

    @Override
    public void initView() {
        mReturn = (ImageView) findViewById(R.id.hud_return);
        mMapView = (MapView) findViewById(R.id.hud_main_mapview);
        mAmap = mMapView.getMap();
        mSearch = (ConstraintLayout) findViewById(R.id.hud_search);
        // ACTION_SDK_INTO decides which layout view acts as the HUD button; onClick treats the two
        // ids the same way and opens HUDDeviceActivity.
        if (HUDSDK.getShared().getBoolean("ACTION_SDK_INTO")) {
            mReturn.setVisibility(View.VISIBLE);
            mHUD = (ImageView) findViewById(R.id.hud_hud);
        } else {
            // Outside SDK-entry mode the return button is hidden only when
            // setting_main_activity_switch is set.
            if(HUDSDK.getShared().getBoolean("setting_main_activity_switch")){
                mReturn.setVisibility(View.GONE);
            }else{
                mReturn.setVisibility(View.VISIBLE);
            }
            mHUD = (ImageView) findViewById(R.id.hug_img);
        }


        mRoad = (CheckBox) findViewById(R.id.hud_road);
        mCompass = (ImageView) findViewById(R.id.hud_compass);
        mLocation = (ImageView) findViewById(R.id.hud_location);
        mRoute = (ImageView) findViewById(R.id.hud_route);
        mVoice = (ImageView) findViewById(R.id.hud_voice);
        mMapZoomView = (MapZoomView) findViewById(R.id.hud_mapZoomView);
        mSetting = (ImageView) findViewById(R.id.hud_setting);
        mAddressLocation = (TextView) findViewById(R.id.hud_address_location);
        searchLlVoices = (LinearLayout) findViewById(R.id.search_ll_voices);

        // Clicks from these views arrive in onClick(int) by view id; the traffic checkbox uses
        // onCheckedChanged instead.
        mHUD.setOnClickListener(this);
        mRoute.setOnClickListener(this);
        mRoad.setOnCheckedChangeListener(this);
        mLocation.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mReturn.setOnClickListener(this);
        mAddressLocation.setOnClickListener(this);
        searchLlVoices.setOnClickListener(this);
        viewOnClick(R.id.hud_voice);

        // Each tap changes the zoom by 0.5 and applies it at once, e.g. 15.0 becomes 15.5 on
        // enlarge; gestures then overwrite the value in onCameraChangeFinish.
        mMapZoomView.setOnMapZoomChangeListener(new MapZoomView.OnMapZoomChangeListener() {
            @Override
            public void onEnlarge() {
                mMapZoom += 0.5f;
                changeMapZoom();
            }

            @Override
            public void onShrink() {
                mMapZoom -= 0.5f;
                changeMapZoom();
            }
        });

        initAddressMenu();
    }

    @Override
    public void initData() {
        // Bluetooth is switched on only when a BLE client exists, the adapter is off and automatic
        // opening is enabled.
        if (HUDSDK.getBleClient() != null) {
            if (!HUDSDK.getBleClient().bleIsEnabled()&&HUDSDK.IsAutoOpenBle()) {
                turnOnBluetooth();
            }
        }

        // Needed for eventAction to receive events; the matching unregister is in onDestroy.
        EventUtil.register(this);

        // The download model is created once and kept across calls.
        if (downUpdateFileModel == null) {
            downUpdateFileModel = new DownUpdateFileModelImpl();
        }

        // When NAVIGATION_STATE is false the user is offered to continue a previous navigation.
        if (!HUDSDK.getShared().getBoolean("NAVIGATION_STATE")) {
            showContinueNavigation(this);
        }

        mBringToFrontReceiver = new BringToFrontReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this broadcast action reaches BringToFrontReceiver.
        intentFilter.addAction("demo.pushtest.action.BringToFront");
        registerReceiver(mBringToFrontReceiver, intentFilter);//注册广播
        // The app release check runs only when the screen was not entered as an embedded SDK.
        if (!HUDSDK.getShared().getBoolean("ACTION_SDK_INTO")) {
            checkNewApkRelease();
        }
    }

    @Override
    public void initMapSetting() {
        // 地图UI控制
        UiSettings mUiSettings = mAmap.getUiSettings();
        // The built-in zoom and compass controls are off because MapZoomView and mCompass take
        // their place.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);

        // 设置地图缩放级别
        changeMapZoom();

        // 打开实时路况
        changeMapTraffic(true);

        // 增加各种地图事件的监听
        mAmap.setOnPOIClickListener(mOnPOIClickListener);
        // Long press opens the address card for an arbitrary point, a plain tap closes it, and the
        // camera listener rotates the compass and stores the zoom.
        mAmap.setOnMapLongClickListener(mOnMapLongClickListener);
        mAmap.setOnMapClickListener(mOnMapClickListener);
        mAmap.setOnCameraChangeListener(mOnCameraChangeListener);

        // 定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);//定位模式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(0xb30391ff);//设置定位蓝点精度圈的边框颜色的方法。
        myLocationStyle.strokeWidth(5); // 设置定位蓝点精度圈的边框宽度的方法。
        myLocationStyle.radiusFillColor(0x070000b4);//设置定位蓝点精度圈的填充颜色的方法。

        // The style is applied before enabling the location layer so the first dot already uses
        // the custom icon and interval.
        mAmap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAmap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // Gps定位
        Utils.checkGPSIsOpen(this);
        // With GPS on, continuous location starts; otherwise the settings dialog is opened with
        // GPS_REQUEST_CODE so onActivityResult can call getLocation when the user comes back.
        if (Utils.checkGPSIsOpen(this)) {
            getLocation();
        } else {
            openGpsDialog(GPS_REQUEST_CODE);
        }
    }

    /**
     * Binds the bottom address card; its favourite checkbox shares onCheckedChanged with the
     * traffic toggle.
     */
    private void initAddressMenu() {
        mAddressMenu = (ConstraintLayout) findViewById(R.id.hud_address_menu);
        mAddressCollect = (CheckBox) findViewById(R.id.hud_address_collect);
        mAddressName = (TextView) findViewById(R.id.hud_address_name);
        mAddressDetail = (TextView) findViewById(R.id.hud_address_details);
        mAddressRoad = (LinearLayout) findViewById(R.id.hud_menu_road);
        mAddressNavi = (LinearLayout) findViewById(R.id.hud_navi);
        mAddressDistance = (TextView) findViewById(R.id.hud_address_distance);

        mAddressRoad.setOnClickListener(this);
        mAddressNavi.setOnClickListener(this);
        mAddressCollect.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume posts device_scanning, which eventAction turns into a BLE scan, and then
        // refreshes the HUD button state.
        EventUtil.post(new EventMsg<>("device_scanning", "扫描"));
        setHudImage();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user touches count: setChecked calls made in showAddressMenu also fire this
        // listener, and without this check they would add or delete favourites.
        if (!buttonView.isPressed()) {
            return;
        }
        int id = buttonView.getId();
        if (id == R.id.hud_road) {
            changeMapTraffic(isChecked);
        } else if (id == R.id.hud_address_collect) {
            // The toggle follows the database, not isChecked: if no favourite has these exact
            // latitude and longitude strings one is saved, otherwise every matching row is
            // deleted. mEndLatLng must already be set by showAddressMenu.
            if (DataSupport.where("lat = ? and lon = ?",
                    String.valueOf(mEndLatLng.latitude),
                    String.valueOf(mEndLatLng.longitude)).findFirst(CollectAddressEntity.class) == null) {
                CollectAddressEntity collectAddressEntity = new CollectAddressEntity();
                // The shown place name is stored through setTable, and coordinates are stored as
                // strings so they match the query form above.
                collectAddressEntity.setTable(mAddressName.getText().toString().trim());
                collectAddressEntity.setDetailDesc(mAddressDetail.getText().toString().trim());
                collectAddressEntity.setLat(String.valueOf(mEndLatLng.latitude));
                collectAddressEntity.setLon(String.valueOf(mEndLatLng.longitude));
                collectAddressEntity.save();
            } else {
                DataSupport.deleteAll(CollectAddressEntity.class, "lat = ? and lon = ?",
                        String.valueOf(mEndLatLng.latitude),
                        String.valueOf(mEndLatLng.longitude));
            }
        }
    }

    /**
     * Makes latLng the current destination, then slides the card up from 500 px below its place to
     * 0 over 300 ms.
     */
    private void showAddressMenu(String name, String detail, LatLng latLng) {
        mEndLatLng = latLng;
        mAddressMenu.setVisibility(View.VISIBLE);
        ObjectAnimator instance = ObjectAnimator.ofFloat(mAddressMenu, "translationY", 500f, 0f);
        instance.setDuration(300);
        instance.start();

        // Syncs the favourite checkbox with the stored state for this exact point; the
        // programmatic setChecked does not touch the database because of the isPressed check.
        if (DataSupport.where(" lat = ? and lon = ?",
                String.valueOf(latLng.latitude),
                String.valueOf(latLng.longitude)).findFirst(CollectAddressEntity.class) != null) {
            CollectAddressEntity collectAddressEntity =
                    DataSupport.where(" lat = ? and lon = ?",
                            String.valueOf(latLng.latitude),
                            String.valueOf(latLng.longitude)).findFirst(CollectAddressEntity.class);
            mAddressCollect.setChecked(true);
        } else {
            mAddressCollect.setChecked(false);
        }

        // Route and voice buttons are hidden while the card is open; hideAddressMenu shows them
        // again.
        mRoute.setVisibility(View.GONE);
        mVoice.setVisibility(View.GONE);

        // Null or empty names fall back to the placeholder text; a long press passes null for
        // both, so the placeholders stay until the reverse geocode fills them.
        if (StringUtils.isNonNull(name)) {
            mAddressName.setText(name);
        } else {
            mAddressName.setText(R.string.hud_nothing);
        }

        if (StringUtils.isNonNull(detail)) {
            mAddressDetail.setText(detail);
        } else {
            mAddressDetail.setText(R.string.hud_nothing);
        }
    }

    /**
     * Removes the marker from the map but keeps the reference, which addMark later uses to put it
     * back.
     */
    private void hideAddressMenu() {
        mAddressMenu.setVisibility(View.GONE);
        mRoute.setVisibility(View.VISIBLE);
        mVoice.setVisibility(View.VISIBLE);
        if (mMapMarker != null) {
            mMapMarker.remove();
        }
    }

    /**
     * Creates the selection marker on first use and moves it afterwards.
     */
    private void addMark(LatLng latLng) {
        if (mMapMarker == null) {
            mMapMarker = mAmap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mapview_select_dot))
            );
        }
        mMapMarker.setPosition(latLng);
        // After hideAddressMenu removed the marker, setPosition alone would not show it, so a new
        // marker is added from the old options at the new point.
        if (mMapMarker.isRemoved()) {
            mMapMarker = mAmap.addMarker(mMapMarker.getOptions().position(latLng));
        }

    }

    private void moveCamera(LatLng latLng) {
        mAmap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private void changeMapZoom() {
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(mMapZoom));
    }

    private void changeMapTraffic(boolean isChecked) {
        mAmap.setTrafficEnabled(isChecked);
    }

    /**
     * currentLatLng is the latest continuous fix, centerLatLng the camera target at that moment;
     * firstLocation makes only the first fix centre the map.
     */
    private LatLng currentLatLng = null;
    private LatLng centerLatLng = null;
    private boolean firstLocation = true;
    /**
     * Starts continuous location; each fix is published through HUDSDK, shown as a description and
     * may recentre the map before being stored in preferences for comparison with the next fix.
     */
    private void getLocation() {
        hideAddressMenu();
        MapLocation.startLocation(new MapLocation.OnLocationListener() {
            @Override
            public void onLocationChange(AMapLocation aMapLocation) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LocationMessage locationMessage = new LocationMessage();
                locationMessage.setLatLng(currentLatLng);
                locationMessage.setCity(aMapLocation.getCity());
                locationMessage.setName(aMapLocation.getAoiName());
                locationMessage.setCityCode(aMapLocation.getCityCode());
                // Publishing here lets getDetailAddress, navigation and addHistory read the user's
                // position.
                HUDSDK.setLocation(locationMessage);
                mAddressLocation.setText(aMapLocation.getDescription());

                if (firstLocation) {
                    firstLocation = false;
                    // The first fix always centres the camera; later fixes only recentre when the
                    // camera is still following.
                    mAmap.moveCamera(CameraUpdateFactory.newLatLng(HUDSDK.getLocation().getLatLng()));
                } else {
                    centerLatLng = mAmap.getCameraPosition().target;
                    // When all four decimal strings are longer than 8 characters they are
                    // truncated before comparing, so tiny camera drift does not count as the user
                    // panning away. Example: 31.2304161 has its dot at index 2, so substring(0, 8)
                    // gives 31.23041; longitude 121.4737012 is cut at index 9, giving 121.47370.
                    if (String.valueOf(centerLatLng.latitude).length() > 8 &&
                            String.valueOf(centerLatLng.longitude).length() > 8 &&
                            String.valueOf(aMapLocation.getLatitude()).length() > 8 &&
                            String.valueOf(aMapLocation.getLongitude()).length() > 8) {
                        double centerLatitude = Double.parseDouble(
                                String.valueOf(centerLatLng.latitude).substring(0, String.valueOf(centerLatLng.latitude).lastIndexOf(".") + 6));
                        double centerLongitude = Double.parseDouble(
                                String.valueOf(centerLatLng.longitude).substring(0, String.valueOf(centerLatLng.latitude).lastIndexOf(".") + 7));
                        double latitude = Double.parseDouble(
                                String.valueOf(aMapLocation.getLatitude()).substring(0, String.valueOf(centerLatLng.latitude).lastIndexOf(".") + 6));
                        double longitude = Double.parseDouble(
                                String.valueOf(aMapLocation.getLongitude()).substring(0, String.valueOf(centerLatLng.latitude).lastIndexOf(".") + 7));

                        // Recentres only if the camera still sits on the fix and the fix differs
                        // from the previous one stored in preferences; if the user has panned
                        // elsewhere the camera is left alone.
                        if (centerLatitude == latitude && centerLongitude == longitude) {
                            if (aMapLocation.getLatitude() != Double.parseDouble(HUDSDK.getShared().getString("LOCATION_LATITUDE", "")) ||
                                    aMapLocation.getLongitude() != Double.parseDouble(HUDSDK.getShared().getString("LOCATION_LONGITUDE", ""))) {
                                mAmap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                            }
                        }
                    } else {
                        // Short decimal strings are compared exactly, with the same previous-fix
                        // check.
                        if (centerLatLng.latitude == aMapLocation.getLatitude() &&
                                centerLatLng.longitude == aMapLocation.getLongitude()) {
                            if (currentLatLng.latitude != Double.parseDouble(HUDSDK.getShared().getString("LOCATION_LATITUDE", "")) ||
                                    currentLatLng.longitude != Double.parseDouble(HUDSDK.getShared().getString("LOCATION_LONGITUDE", ""))) {
                                mAmap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                            }
                        }
                    }
                }
                // Stored after the comparison so the next fix is measured against this one.
                HUDSDK.getShared().putString("LOCATION_LATITUDE", String.valueOf(aMapLocation.getLatitude()));
                HUDSDK.getShared().putString("LOCATION_LONGITUDE", String.valueOf(aMapLocation.getLongitude()));
            }

            @Override
            public void onLocationError() {

            }
        });
    }

    /**
     * One-shot location for the locate button: it always centres the camera on the fix and clears
     * firstLocation so the continuous stream does not centre again on its first fix.
     */
    private void getSingleLocation() {
        hideAddressMenu();
        MapLocation.startSingleLocation(this, new MapLocation.OnLocationListener() {
            @Override
            public void onLocationChange(AMapLocation aMapLocation) {
                firstLocation = false;
                LocationMessage locationMessage = new LocationMessage();
                locationMessage.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                locationMessage.setCity(aMapLocation.getCity());
                locationMessage.setName(aMapLocation.getAoiName());
                locationMessage.setCityCode(aMapLocation.getCityCode());
                HUDSDK.setLocation(locationMessage);
                mAddressLocation.setText(aMapLocation.getDescription());
                mAmap.moveCamera(CameraUpdateFactory.newLatLng(HUDSDK.getLocation().getLatLng()));
                HUDSDK.getShared().putString("LOCATION_LATITUDE", String.valueOf(aMapLocation.getLatitude()));
                HUDSDK.getShared().putString("LOCATION_LONGITUDE", String.valueOf(aMapLocation.getLongitude()));

            }

            @Override
            public void onLocationError() {

            }
        });
    }

    // 获取详细地址
    private void getDetailAddress(LatLng latLng) {
        // Distance shown in kilometres with two decimals, e.g. 1234.5 m gives 1.23km; it stays
        // blank when no location is known yet.
        if (HUDSDK.getLocation() != null) {
            float distance = AMapUtils.calculateLineDistance(HUDSDK.getLocation().getLatLng(), latLng);
            mAddressDistance.setText(String.format("%.2f", distance / 1000) + "km");
        }
        // The reverse geocode fills the detail and name texts when it returns; the card stays open
        // meanwhile.
        MapLocation.searchGeocode(latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only result code 1000 updates the texts; any other code leaves the earlier
                // values.
                if (i == 1000) {
                    String regeocodeResultName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    if (StringUtils.isNonNull(regeocodeResultName)) {
                        mAddressDetail.setText(regeocodeResultName);
                    } else {
                        mAddressDetail.setText(R.string.hud_nothing);
                    }
                    // The name comes from the first area-of-interest result when it has a name;
                    // otherwise the formatted address just written to the detail text is reused.
                    if (regeocodeResult.getRegeocodeAddress().getAois() != null) {
                        if (regeocodeResult.getRegeocodeAddress().getAois().size() > 0) {
                            String aoiName = regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName();
                            if (StringUtils.isNonNull(aoiName)) {
                                mAddressName.setText(aoiName);
                            } else {
                                mAddressName.setText(mAddressDetail.getText().toString().trim());
                            }
                        } else {
                            mAddressName.setText(mAddressDetail.getText().toString().trim());
                        }
                    } else {
                        mAddressName.setText(mAddressDetail.getText().toString().trim());
                    }
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    // 设置主页HUD按键的状态
    private void setHudImage() {
        // Three states: switch off hides the button and stops blinking; connected shows the
        // connected image steadily; otherwise the button blinks between the two images.
        if (!HUDSDK.getShared().getBoolean("navi_hud_switch")) {
            mHUD.setVisibility(View.GONE);
            if (imgCountDownTimer != null) {
                imgCountDownTimer.cancel();
            }
        } else if (HUDSDK.getBleClient() != null && HUDSDK.getBleClient().isConnected()) {
            if (imgCountDownTimer != null) {
                imgCountDownTimer.cancel();
            }

            mHUD.setVisibility(View.VISIBLE);
            mHUD.setBackgroundResource(R.mipmap.icon_main_hud_status_connect);
        } else {

            mHUD.setVisibility(View.VISIBLE);

            if (imgCountDownTimer == null) {
                imageRes = 0;
                // Long.MAX_VALUE with a 1000 ms tick makes the timer run until cancelled,
                // switching images on every tick.
                imgCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (imageRes == 0) {
                            mHUD.setBackgroundResource(R.mipmap.icon_main_hud_status_default);
                            imageRes = 1;
                        } else {
                            imageRes = 0;
                            mHUD.setBackgroundResource(R.mipmap.icon_main_hud_status_connect);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
            } else {
                // An existing timer is cancelled before start so a second call restarts it instead
                // of running two countdowns.
                imgCountDownTimer.cancel();
            }
            imgCountDownTimer.start();
        }
    }

    @Override
    public void onClick(int id) {
        // The locate button resets zoom to 15 and takes one fresh fix, or asks for GPS with the
        // single-fix request code so onActivityResult calls getSingleLocation.
        if (id == R.id.hud_location) {
            if (Utils.checkGPSIsOpen(this)) {
                mMapZoom = 15.0f;
                changeMapZoom();
                getSingleLocation();
            } else {
                openGpsDialog(GPS_REQUEST_SINGLE_CODE);
            }
        } else if (id == R.id.hud_route) {
            startActivity(RoutePlanActivity.class);
            hideAddressMenu();
        } else if (id == R.id.hud_voice) {
            if (HUDSDK.getBleClient() != null) {
                HUDSDK.getBleClient().send();
            }
            // Request code 4 is the one onActivityResult handles by reading the LOCATION extra and
            // showing that place on the map.
            startActivity(VoiceDiscernActivity.class,
                    4);
            hideAddressMenu();
        } else if (id == R.id.search_ll_voices) {
            startActivity(VoiceDiscernActivity.class,
                    4);
            hideAddressMenu();
        } else if (id == R.id.hud_setting) {
            startActivity(SettingActivity.class);
            hideAddressMenu();
        } else if (id == R.id.hud_search) {
            startActivity(SearchActivity.class,
                    4);
            hideAddressMenu();
        } else if (id == R.id.hud_menu_road) {
            // Builds the destination from the card texts and the selected point and passes it to
            // RoutePlanActivity under END_LOCATION.
            if (Utils.checkGPSIsOpen(this)) {
                Bundle bundle = new Bundle();
                if (mEndLocation == null) {
                    mEndLocation = new LocationMessage();
                }
                mEndLocation.setLatLng(mEndLatLng);
                mEndLocation.setName(mAddressName.getText().toString().trim());
                mEndLocation.setAddressDesc(mAddressDetail.getText().toString().trim());
                bundle.putParcelable("END_LOCATION", mEndLocation);
                startActivity(RoutePlanActivity.class, bundle);

                hideAddressMenu();
            } else {
                openGpsDialog(GPS_REQUEST_CODE);
            }
        } else if (id == R.id.hud_navi) {
            if (Utils.checkGPSIsOpen(this)) {
                // Without a known position no route is calculated and nothing happens.
                if (HUDSDK.getLocation() == null) return;
                NaviManager.getIntance().calculateDriveRoute(
                        new LatLng(HUDSDK.getLocation().getLatLng().latitude, HUDSDK.getLocation().getLatLng().longitude),
                        mEndLatLng, new RoutePlan() {
                            @Override
                            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                                // On success the first returned path is selected, the destination
                                // and current location are passed to NavigationActivity with navi
                                // set to 1, and the trip is saved to history; a failed calculation
                                // does nothing.
                                List<NaviPath> returnRoutePlan = NaviManager.returnRoutePlan(aMapCalcRouteResult);
                                if (returnRoutePlan == null) {
                                    return;
                                }

                                // 选中其中一个规划方式 路径id
                                NaviManager.getIntance().getAMapNavi().selectRouteId(returnRoutePlan.get(0).getId());
                                if (mEndLocation == null) {
                                    mEndLocation = new LocationMessage();
                                }

                                Bundle bundle = new Bundle();
                                mEndLocation.setLatLng(mEndLatLng);
                                mEndLocation.setName(mAddressName.getText().toString().trim());
                                mEndLocation.setAddressDesc(mAddressDetail.getText().toString().trim());
                                bundle.putParcelable("end", mEndLocation);
                                bundle.putParcelable("start", HUDSDK.getLocation());
                                bundle.putInt("navi", 1);
                                startActivity(NavigationActivity.class, bundle);
                                hideAddressMenu();
                                // addHistory runs after mEndLocation has been filled above, so it
                                // never returns early for a missing destination here.
                                addHistory();
                            }

                            @Override
                            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                            }
                        }
                );
            } else {
                openGpsDialog(GPS_REQUEST_CODE);
            }

        } else if (id == R.id.hud_hud) {
            startActivity(HUDDeviceActivity.class);
            hideAddressMenu();
        } else if (id == R.id.hug_img) {
            startActivity(HUDDeviceActivity.class);
            hideAddressMenu();
        } else if (id == R.id.hud_return) {
            finish();
        } else if (id == R.id.hud_address_location) {

        }
    }

    /**
     * Dispatches EventBus messages by msgType on the main thread; any exception, such as a failed
     * cast of msgContent, is printed and the message is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAction(EventMsg msg) {
        BleDevice mBleDevice = null;
        if (msg == null) return;
        try {
            if (TextUtils.isEmpty(msg.msgType)) return;
            String msgType = msg.msgType;
            // EVENT_DEBUG shows msgContent in a plain dialog.
            if (msg.msgType.equals("EVENT_DEBUG")) {
                String message = msg.msgContent.toString();
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                dialog.setMessage(message);
                dialog.create().show();
            } else if (TextUtils.equals(msgType, "device_scanning")) {
                if (HUDSDK.getBleClient() != null) {
                    // 开始BLE扫描
                    HUDSDK.getBleClient().searchBLE(null);
                }
            } else if (TextUtils.equals(msgType, "connect_device")) {
                if (HUDSDK.getBleClient() != null) {
                    // 停止扫描
                    HUDSDK.getBleClient().stopSearchBle(false);
                    // msgContent must be a BleDevice; scanning stops before connecting by its MAC.
                    mBleDevice = (BleDevice) msg.msgContent;
                    // 连接设备
                    HUDSDK.getBleClient().connectDevice(mBleDevice.getMac(), null, false);
                }
            } else if (TextUtils.equals(msgType, "device_connected_success")) {
                setHudImage();
            } else if (TextUtils.equals(msgType, "device_notify_response_success")) {
                // Posts message 100 to the base handler after 2500 ms.
                mBaseHandler.sendEmptyMessageDelayed(100, 2500);
            } else if (TextUtils.equals(msgType, "DEVICE_CHECK_BY_ID")) {
                // When DEVICE_ID_STATE is already 1 the check is skipped; otherwise the state is
                // set to 0 before checkDevice runs.
                if (HUDSDK.getShared().getInt("DEVICE_ID_STATE") == 1) return;
                HUDSDK.getShared().putInt("DEVICE_ID_STATE", 0);
                checkDevice(0);
            } else if (TextUtils.equals(msgType, "AUTHENTICATION_CONFIRMATION_GET_DEVICE_INFO")) {
                closeAuthenticationConfirmationDialog();
                String debugState = (String) msg.msgContent;
                if (HUDSDK.getBleClient() != null) {
                    // The authentication dialog is closed first; content "101" disconnects,
                    // anything else requests app data and device parameters and clears the
                    // authentication flag.
                    if (debugState.equals("101")) {
                        HUDSDK.getBleClient().disconnectHud();
                    } else {
                        HUDSDK.getBleClient().getAppData();
                        HUDSDK.getBleClient().getDeviceParameters();

                        // 下次连接不验证
                        HUDSDK.getShared().putBoolean("device_authentication_state", false);
                    }
                }
            } else if(TextUtils.equals(msgType, "SHOW_ALL_VIEW_DIALOG")) {
                // msgContent must be a map holding the hint and code strings shown in the
                // confirmation dialog.
                HashMap<String, Object> dialogParams = (HashMap<String, Object>) msg.msgContent;
                String textAuthenticationData = (String) dialogParams.get("dialog_show_hint");
                String textAuthenticationCode = (String) dialogParams.get("dialog_show_code");
                showAuthenticationConfirmation(HUDSDK.getApp_activity(), textAuthenticationData, textAuthenticationCode);
            } else if (TextUtils.equals(msgType, "get_device_version")) {
                HashMap<String, Object> versionParams = (HashMap<String, Object>) msg.msgContent;
                deviceVersion = (String) versionParams.get("device_version");
                devicePosition = (int) versionParams.get("GET_DEIVCE_ID");
                HUDLog.e(TAG, "设备版本号：" + deviceVersion + "、设备类型：" + devicePosition);

                // Checks for a newer device file using type 1 and the device position; when the
                // server returns a URL the controller file is downloaded.
                CommonRequest.checkIsLatestRelease(
                        this,
                        1,
                        oldDeviceVersion + "",
                        devicePosition,
                        HUDSDK.getShared().getInt("DEVICE_UPDATE_SOFT_STATE"),
                        new ApiReplyListener.OnCheckVersion() {
                            @Override
                            public void checkSucceed(VersionBean versionBean) {
                                if (!TextUtils.isEmpty(versionBean.getFileUrl())) {
                                    downControllerFile(versionBean.getFileUrl(), true);
                                }
                            }

                            @Override
                            public void checkError(String msg) {

                            }
                        }
                );


                findDeviceNameById();

                updateDeviceFileType();

                isGetDeviceVersion = true;
            } else if (TextUtils.equals(msgType, "DEVICE_UPDATA_INFO")) {
                HashMap<String, Object> updateInfoParams = (HashMap<String, Object>) msg.msgContent;
                cacheVersion = (String) updateInfoParams.get("device_version");
                cachePosition = (int) updateInfoParams.get("GET_DEIVCE_ID");
                String cacheDeviceFilePath = HUDSDK.getShared().getString("device_upgrade_file_path", "");
                HUDLog.e(TAG, "服务器版本：" + serverVersion + " 缓存版本号：" + cacheVersion + " 缓存位置：" + cachePosition + " 版本号是否相等" + (Double.parseDouble(cacheVersion) == Double.parseDouble(serverVersion)));

                // A cached upgrade resumes only when its version equals serverVersion as numbers,
                // e.g. "1.2" and "1.20", and it stopped at a nonzero position; otherwise the
                // update hint dialog is shown.
                if (Double.parseDouble(cacheVersion) == Double.parseDouble(serverVersion) && cachePosition != 0) {
                    if (HUDSDK.getBleClient() != null) {
                        // 后台升级位标识
                        HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE", true);
                        // Resumes one past the cached position, e.g. position 5 restarts sending
                        // at 6, and marks the upgrade as running in the background.
                        HUDSDK.getBleClient().continueDeviceUpgrade(cachePosition + 1);
                        HUDSDK.getBleClient().getFileData(cacheDeviceFilePath);
                        HUDSDK.getBleClient().sendUpdateDataWithId(cachePosition + 1);
                    }
                } else {
                    showUpdateHintDialog(HUDSDK.getApp_activity(), oldServerVersion, cacheDeviceFilePath);
                }

            } else if (TextUtils.equals(msgType, "device_upgrade_progress")) {
                HUDLog.e(TAG, "=========DEVICE_UPGRADE_PROGRESS========");
                updateProgress = (double) msg.msgContent;
                // When backstageUpgrade is set no progress dialog is shown; otherwise both
                // branches call showUpgradeDialog with the percentage, including 100.
                if (!backstageUpgrade) {
                    if (updateProgress == 100) {
                        // 已升级成功
                        showUpgradeDialog(HUDSDK.getApp_activity(), updateProgress);
                    } else {
                        showUpgradeDialog(HUDSDK.getApp_activity(), updateProgress);
                    }
                }
            } else if (TextUtils.equals(msgType, "DEVICE_UPDATE_SUCCESS")) {
                // msgContent must be an int; message 102 goes to the base handler after 1000 ms.
                verificationValue = (int) msg.msgContent;
                mBaseHandler.sendEmptyMessageDelayed(102, 1000);
            } else if (TextUtils.equals(msgType, "NAVIGATION_BACKSTAGE_YOU")) {
                TTSController.getInstance(this).speek(getString(R.string.backstage_you_navigate));
            } else if (TextUtils.equals(msgType, "device_disconnected")) {
                // On disconnect the HUD button returns to blinking and the per-connection version
                // and upgrade state is cleared.
                setHudImage();

                // 初始化数据
                deviceVersion = "-1";
                serverVersion = "-1";
                // 设备断开 升级进度移除
                updateProgress = -1;
                // 校验值
                verificationValue = -1;

                String device_send_disconnect = "";
                // The hint gets extra text when the device_send_disconnect flag is set.
                if(HUDSDK.getShared().getBoolean("device_send_disconnect", false)) {
                    device_send_disconnect = "设备主动断开";
                }
                showHintDialog(HUDSDK.getApp_activity(), getString(R.string.device_connection_has_been_interrupted) + device_send_disconnect);
                // Posting device_scanning starts a new BLE scan right away.
                EventUtil.post(new EventMsg<>("device_scanning", "扫描"));
            } else if (TextUtils.equals(msgType, "DEVICE_CONNECT_OVERTIME")) {

            } else if (TextUtils.equals(msgType, "BLUETOOTH_SHUTDOWN")) {
                setHudImage();
            } else if (TextUtils.equals(msgType, "ACTIVITY_FINISH")) {
                finish();
            } else if (TextUtils.equals(msgType, "have_install_permission")) {
                // From Android O an app needs permission to install packages; without it the user
                // is sent to the unknown-sources settings, and the result code brings the flow
                // back to checkNewApkRelease.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        DownApkUtil.getInstance().installApk(this, downUrl);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.set_information_install_unknown));
                        builder.setTitle(getString(R.string.notifyTitle));
                        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    DownApkUtil.getInstance().installApk(this, downUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes used by this screen; a return from Bluetooth enabling
        // needs no action.
        if (requestCode == REQUEST_CODE_BLUETOOTH_ON) {

        } else if (requestCode == 4) {
            // Results from the search and voice screens carry the chosen place under LOCATION; it
            // becomes the destination, gets the marker and the camera moves to it.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mEndLocation = data.getParcelableExtra("LOCATION");
                mEndLatLng = new LatLng(mEndLocation.getLatLng().latitude, mEndLocation.getLatLng().longitude);
                showAddressMenu(mEndLocation.getName(), mEndLocation.getAddressDesc(), new LatLng(mEndLocation.getLatLng().latitude, mEndLocation.getLatLng().longitude));
                addMark(mEndLatLng);
                moveCamera(mEndLatLng);
            }
        } else if (requestCode == REQUEST_CODE_NOTIFICATION_SETTINGS) {
            // Coming back from notification settings always starts the download, whether or not
            // notifications were enabled.
            DownApkUtil.getInstance().downApk(downUrl, R.drawable.icon_app_logo, getString(R.string.download_apk));
        } else if (requestCode == GPS_REQUEST_CODE) {
            // Coming back from GPS settings restarts continuous or single location, matching the
            // code given to openGpsDialog; location is not checked again here.
            getLocation();
        } else if (requestCode == GPS_REQUEST_SINGLE_CODE) {
            getSingleLocation();
        } else if (requestCode == REQUEST_CODE_UNKNOWN_APP) {
            checkNewApkRelease();
        }
    }

    /**
     * A POI click already has a name, so only the detail starts as placeholder; the camera centres
     * on the POI.
     */
    private AMap.OnPOIClickListener mOnPOIClickListener = new AMap.OnPOIClickListener() {
        @Override
        public void onPOIClick(Poi poi) {
            showAddressMenu(poi.getName(), null, poi.getCoordinate());
            addMark(poi.getCoordinate());
            moveCamera(poi.getCoordinate());
            getDetailAddress(poi.getCoordinate());
        }
    };

    /**
     * A long press fills both texts from the reverse geocode and, unlike a POI click, leaves the
     * camera where it is.
     */
    private AMap.OnMapLongClickListener mOnMapLongClickListener = new AMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            showAddressMenu(null, null, latLng);
            addMark(latLng);
            getDetailAddress(latLng);
        }
    };

    private AMap.OnMapClickListener mOnMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            hideAddressMenu();
        }
    };

    private AMap.OnCameraChangeListener mOnCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Counter-rotates the compass icon so it follows map north, e.g. bearing 30 gives
            // rotation 330.
            mCompass.setRotation(360 - cameraPosition.bearing);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Keeps mMapZoom equal to the zoom after gestures, so the next button tap steps from
            // the real level.
            mMapZoom = cameraPosition.zoom;
        }
    };

    @Override
    protected void onDestroy() {
        // Releases everything set up in initData and the location listeners, then shuts the SDK
        // down.
        super.onDestroy();
        unregisterReceiver(mBringToFrontReceiver);
        EventUtil.unregister(this);
        MapLocation.stopLocation();
        MapLocation.stopSingleLocation();
        if (imgCountDownTimer != null) {
            imgCountDownTimer.cancel();
        }

        HUDSDK.destroyHudSDk();
    }

    /**
     * Update URL from the last release check; used by the install and download steps later in the
     * chain.
     */
    private String downUrl = null;

    private DownUpdateFileModelImpl downUpdateFileModel = null;

    // 是否允许通知
    private int REQUEST_CODE_NOTIFICATION_SETTINGS = 1002;

    /**
     * Request codes 1001 to 1005 are distinct so onActivityResult and onRequestPermissionsResult
     * can tell the flows apart.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 1001;

    private static final int REQUEST_CODE_UNKNOWN_APP = 1005;

    /**
     * Two GPS codes let the settings return choose between continuous and single location.
     */
    private int GPS_REQUEST_CODE = 1003;

    private int GPS_REQUEST_SINGLE_CODE = 1004;

    /**
     * Checks the app release with type 0 and the current version code; a non-empty URL opens a
     * dialog whose confirm button starts the permission and download chain.
     */
    private void checkNewApkRelease() {
        CommonRequest.checkIsLatestRelease(
                this,
                0,
                HUDSDK.appVersionCode + "",
                null,
                null,
                new ApiReplyListener.OnCheckVersion() {

                    @Override
                    public void checkSucceed(VersionBean versionBean) {
                        // downUrl is stored even when empty; the dialog only appears for a
                        // non-empty URL.
                        downUrl = versionBean.getFileUrl();
                        if (!TextUtils.isEmpty(versionBean.getFileUrl())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(HUDMainActivity.this);
                            builder.setIcon(R.drawable.icon_app_logo);
                            builder.setTitle(getString(R.string.notifyTitle));
                            builder.setMessage(getString(R.string.update_soft_hint));
                            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 检查有没有写外部存储权限
                                    int writeSDCard = ContextCompat.checkSelfPermission(HUDMainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                                    // Without storage permission, a previous refusal only shows a
                                    // toast; otherwise permission is requested and
                                    // onRequestPermissionsResult continues the chain.
                                    if (writeSDCard != PackageManager.PERMISSION_GRANTED) {
                                        // 没有写sd卡权限

                                        if (ActivityCompat.shouldShowRequestPermissionRationale(HUDMainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            // 用户曾经拒绝访问sd卡
                                            Toast.makeText(HUDMainActivity.this, getString(R.string.set_information), Toast.LENGTH_SHORT).show();
                                        } else {
                                            ActivityCompat.requestPermissions(HUDMainActivity.this, new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, REQUEST_CODE_WRITE_STORAGE);
                                        }
                                    } else {
                                        // 有sd写权限
                                        isNotificationEnabled();
                                    }
                                }
                            });

                            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void checkError(String msg) {
                        HUDLog.d(TAG, "checkError===============" + msg);
                    }
                });
    }

    /**
     * Notifications enabled means the download starts at once; otherwise the user may open
     * notification settings, whose return starts the download, or cancel, which starts it
     * directly.
     */
    private void isNotificationEnabled() {
        boolean isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // 通知栏没有打开则弹出对话框
        if (!isOpen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.do_you_want_to_jump_to_setup_page));
            builder.setTitle(getString(R.string.notifyTitle));

            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= 21) {
                        //android 5.0
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        // These extras name the app so the notification settings page opens for
                        // this package.
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == 19) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                    }
                    startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DownApkUtil.getInstance().downApk(HUDMainActivity.this.downUrl, R.drawable.icon_app_logo, getString(R.string.download_apk));
                }
            });
            builder.create().show();
        } else {
            int resLogo = R.drawable.icon_app_logo;
            // APP_TYPE_ONE uses a different logo for the download notification.
            if (HUDSDK.APP_TYPE.equals("APP_TYPE_ONE")) {
                resLogo = R.mipmap.one_eye_app_logo;
            }
            DownApkUtil.getInstance().downApk(downUrl, resLogo, getString(R.string.download_apk));
        }
    }

    /**
     * The dialog cannot be dismissed by back; only its positive button opens location settings,
     * with the caller's request code so the right location mode restarts afterwards.
     */
    private void openGpsDialog(final int requestCode) {
        new AlertDialog.Builder(this).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                            }
                        })
                .setPositiveButton(R.string.setting,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, requestCode);
                            }
                        }).setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            // A denied storage permission stops the update chain with a toast; a granted one
            // continues at the notification check.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 没有获取到权限
                Toast.makeText(this, getString(R.string.set_information), Toast.LENGTH_SHORT).show();
            } else {
                // 有sd写权限
                isNotificationEnabled();
            }
        }
    }

    /**
     * Saves a trip from the current position to mEndLocation; nothing is stored when either is
     * missing.
     */
    private void addHistory() {
        if (HUDSDK.getLocation() == null) return;
        if (mEndLocation == null) return;
        LocationMessage mLocation = HUDSDK.getLocation();
        RoutePlanningEntity routePlanningEntity = new RoutePlanningEntity();
        routePlanningEntity.setStartLat(mLocation.getLatLng().latitude);
        routePlanningEntity.setStartLon(mLocation.getLatLng().longitude);
        routePlanningEntity.setStartDesc(getString(R.string.hud_my_location));
        routePlanningEntity.setEndLat(mEndLocation.getLatLng().latitude);
        routePlanningEntity.setEndLon(mEndLocation.getLatLng().longitude);
        routePlanningEntity.setEndDesc(mEndLocation.getName());
        routePlanningEntity.setAddressDetails(mEndLocation.getAddressDesc());
        routePlanningEntity.setTime(System.currentTimeMillis());

        Utils.deleteRoutePlan();
        // Matches existing rows by start and end description; the start is always the my-location
        // text, so each destination name keeps one row with a fresh time.
        routePlanningEntity.saveOrUpdate("startDesc =? and endDesc=?", routePlanningEntity.getStartDesc(), routePlanningEntity.getEndDesc());
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long backTime;

    @Override
    public void onBackPressed() {
        // Back first closes an open address card without leaving the screen.
        if(mAddressMenu.getVisibility() == View.VISIBLE) {
            hideAddressMenu();
            return;
        }

        // Outside SDK-entry mode, leaving needs two presses within 2000 ms; a later second press
        // only restarts the window.
        if (!HUDSDK.getShared().getBoolean("ACTION_SDK_INTO")) {
            if (backTime == 0) {
                backTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();

            } else {
                if (System.currentTimeMillis() - backTime > 2000) {
                    backTime = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                } else {
                    HUDSDK.destroyHudSDk();
                    finish();
                }
            }
        } else {
            finish();
        }

    }
}
