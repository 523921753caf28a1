/*
 * Shows the user's default car on an AMap map and polls the car's real-time track every 15
 * seconds. Each reply moves the car marker or animates it to the new point. Above the map sits an
 * optional roadlens live-video pane, which is collapsed and expanded by animating the layout
 * heights of roadlensFrameLayout and rlMap. A car change arrives as an UpdateCarChangeEvent, whose
 * handler reloads the labels, restarts the poll timer and rebuilds the roadlens pane. Network
 * replies come back by thread name through uiSuccess, uiError and uiFailure. onActivityCreated
 * must build the views and receivers first, onMapLoaded triggers the first refresh, onResume and
 * onPause start and cancel polling, and onDestroy releases the timer and receivers.
 */
package com.tordalia.app.ui.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.ServiceTypedapter;
import com.tordalia.app.bean.CreateVehicleLocationShareBean;
import com.tordalia.app.bean.DrivingRecordSwitchBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.bean.ShoppingLinkBean;
import com.tordalia.app.bean.UpdateMsgNumBean;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.ui.activity.CarDataActivity;
import com.tordalia.app.ui.activity.CarHistoryListActivity;
import com.tordalia.app.ui.activity.DrivingRoutePlanactivity;
import com.tordalia.app.ui.activity.InstrumentPanelActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.SendMyPosition;
import com.tordalia.app.ui.activity.VehicleAllDetailActivity;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;
import com.tordalia.app.ui.base.BaseAMapFragment;
import com.tordalia.app.ui.view.ChooseShareTimeView;
import com.tordalia.app.ui.view.FourLiteView;
import com.tordalia.app.ui.widget.AdvertisementWindow;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.callback.FunctionClickCallBack;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FluxServiceContractEntity;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.fragment.RoadLensHomeLiveFragment;
import com.tordalia.roadlens.loader.GetFluxServiceContractLoader;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.util.LogManager;

/**
 * The fragment is itself the listener for clicks, toggle changes, the marker info window, marker
 * and map clicks, permission results, roadlens function clicks and reverse geocoding, so all of
 * these callbacks share the fields below.
 */
public class MyCarMapFragment extends BaseAMapFragment implements IActionBarCarItem, View.OnClickListener, CompoundButton.OnCheckedChangeListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, EasyPermissions.PermissionCallbacks, FunctionClickCallBack, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Image options for the car picture and logo, built in onActivityCreated: the default car logo
     * is shown while loading and for an empty URI, and results are cached in memory and on disc.
     */
    DisplayImageOptions options;

    TextView actionbar_title;
    ImageButton actionbar_left_btn;
    TextView tv_address, tv_time;
    TextView tv_carstatus;
    TextView tv_xq, tv_gj, tv_yb, tv_dh;
    FourLiteView v4gLiteView;
    TextView txt_lpno, txt_idname;
    ImageView img_logo;
    ImageView img_pic;
    CarInfo curCarInfo;
    LinearLayout mMapIndicateLayout;
    ToggleButton toogle_publiccar, toogle_hidelocation;
    ImageButton positionRoleBtn;
    ImageButton btn_carcondition;
    MyEditText et_publicInfo;
    /**
     * One-shot flag: when true, onCheckedChanged swallows the next change of toogle_publiccar and
     * clears the flag instead of sending a request.
     */
    boolean isPublicError;
    private ListView mListView;
    OFAlertDialog dialog;
    View btn_navigation, btn_history;

    FragmentManager fragmentManager;
    /**
     * Tag of the roadlens child fragment; getRoadlensFragment and removeRoadLens look the pane up
     * by this tag, and displayRoadlens adds it under the same tag.
     */
    private static final String tag = "roadlensfragment";

    private ImageView cbUp;
    boolean animating = false; // network results are ignored while animating
    /**
     * Delay in milliseconds before the first track poll when startTask is called from the
     * car-change event or onResume.
     */
    long animateTime = 1000;

    /**
     * Service type picked in the public-car dialog list; while null, the first entry of the loaded
     * list is sent instead.
     */
    private VehicleServiceTypeListBean.ServiceType selectType;
    /**
     * Cached reply of vehicleServiceTypeList, requested in onCreateView; showPublicDialog refuses
     * to open and requests it again while this is null.
     */
    private VehicleServiceTypeListBean vehicleServiceTypeListBean;
    /**
     * Holds the single car marker keyed by the car's objId; addMark clears and refills it, and
     * startAnim reads the marker back from it.
     */
    MarkLayer markLayer;

    private static final String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";
    NetChangeReciver mNetChangeReciver;

    /**
     * mTimer is created once in initView and released in stopTimer; mTask is replaced on every
     * startTask because a cancelled TimerTask cannot be scheduled again.
     */
    Timer mTimer;
    TimerTask mTask;
    /**
     * Period of the repeating track poll in milliseconds (15 s).
     */
    public static final int Task_Period_Time = 15 * 1000;
    /**
     * Last known car coordinates. uiSuccess compares each new track point against them, and the
     * collapse and expand animations recenter the camera on them; a value of 0 is treated as "no
     * position".
     */
    double curlat, curlng;

    public String switchVal;
    LinearLayout mapLinearLayout = null;
    Handler animHandler = new Handler();
    /**
     * True when the map follows the user's own position instead of the car. Track errors, track
     * failures and positionRoleBtn set it; a successful track reply clears it.
     */
    private boolean isCar = false;
    /**
     * Limits the contract-error toast in uiError to one per car selection; actionCarItem sets it
     * back to true.
     */
    private boolean mTip = true;
    View popupWindow = null;
    /**
     * True until addMark has done its first camera move; while true, showCarInfoLayout keeps the
     * car info card hidden.
     */
    private boolean isFirst = true;
    private boolean isRoadlen = false;

    /**
     * Pane geometry, captured once (guarded by isUpFirst) while the pane is at full height:
     * mapHeight is restored on expand, mapBottom is used as the map height while collapsed, and
     * upLength is the pane's full height that the animators run between.
     */
    private int mapHeight;
    private boolean isUpFirst = true;
    private int upLength;
    /**
     * True while the roadlens pane is collapsed; cbUp then shows the down icon and the viewCb drag
     * strip is visible.
     */
    private boolean isRoadlenChecked = false;
    private View viewCb;
    private int mapBottom;
    private int mapTop;
    private boolean isOffLine = true;
    private boolean isClick = false;
    private GeocodeSearch geocoderSearch;
    private String mStartTime;
    private String mEndTime;
    AdvertisementWindow vAdvWindow;
    View vCarInfoLayout;
    TextView vMsgNum;
    View vElarge;
    View vNarrow;

    @Override
    public void onPermissionsGranted(int arg0, List<String> list) {
        // The pane is rebuilt only when this batch holds every roadlens permission; a partial
        // grant leaves the pane absent until the next request.
        if (list.size() == RoadLensHomeLiveFragment.mPermissions.length) {
            displayRoadlens(curCarInfo);
        }
    }

    @Override
    public void onPermissionsDenied(int arg0, List<String> list) {
        // A permanently denied permission can no longer be requested from here, so the user is
        // sent to the app settings dialog; otherwise the permissions are requested again with the
        // second explanation text.
        if (list.size() > 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog.Builder(this, getString(R.string.request_premission)).setTitle(getString(R.string.setting)).setPositiveButton(getString(R.string.setting)).setNegativeButton(getString(R.string.cancel), null)
                        .build().show();

            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.request_premission2), 0, RoadLensHomeLiveFragment.mPermissions);
            }
        }
    }

    @Override
    public void functionCallBack(String type) {
        // Maps the roadlens function codes "1", "2" and "3" to click-tracking entries, each with
        // its own code and label; any other code records nothing.
        if ("1".equals(type)) {
            addaddFunctionClicks("2","JTZB", getString(R.string.jtzb));
        } else if ("2".equals(type)) {
            addaddFunctionClicks("2","LYSZ", getString(R.string.road_eye_setting));
        } else if ("3".equals(type)) {
            addaddFunctionClicks("2","XC", getString(R.string.album));
        }
    }

    /**
     * Rebuilds the roadlens pane when the connected wifi SSID changes. The first broadcast
     * received only clears isFristIn, so wifiSsId stays empty and the next broadcast with any
     * non-empty SSID counts as a change.
     */
    private class NetChangeReciver extends BroadcastReceiver {
        private boolean isFristIn = true;
        String wifiSsId = "";

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (fragmentManager == null) {
                fragmentManager = getChildFragmentManager();
            }
            if (!isFristIn) {
                final String wifissid = RoadLensUtils.getWifissid(context);
                if (!TextUtils.isEmpty(wifissid)) {
                    if (!wifissid.equals(wifiSsId)) {
                        // Posted on animHandler with a 100 ms delay, so onDestroyView's
                        // removeCallbacksAndMessages drops the reload if the view goes away first.
                        animHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v4gLiteView.setVisibility(View.GONE);
                                displayRoadlens(curCarInfo);
                            }
                        }, 100);
                    }
                }
                // The SSID is stored even when empty, so the sequence "A", then no wifi, then "A"
                // again reloads the pane on the return to "A".
                wifiSsId = wifissid;
            }
            isFristIn = false;
        }
    }

    private ChooseShareTimeView vChooseShareView;

    private RoadLensHomeLiveFragment roadLensHomeFragment;

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the AMap search success code; city, district, township, street and number are
        // joined with no separators, and any other code leaves the previous address text in place.
        if (rCode == 1000) {
            String city = result.getRegeocodeAddress().getCity();
            String district = result.getRegeocodeAddress().getDistrict();
            String township = result.getRegeocodeAddress().getTownship();
            StreetNumber streetNumber = result.getRegeocodeAddress().getStreetNumber();
            String street = streetNumber.getStreet();
            String number = streetNumber.getNumber();
            tv_address.setText(city + district + township + street + number);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    private void setCurrentLocationDetails(LatLonPoint latLonPoint) {
        // Only positive coordinates are looked up; 0 marks an unknown position and also makes the
        // guard return early.
        if (latLonPoint.getLatitude() <= 0 || latLonPoint.getLongitude() <= 0)
            return;

        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Reverse-geocodes within a 25 m radius using AMap's own coordinate type; the result
        // arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 25, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    private void registerReciver() {
        // An existing connectivity receiver is unregistered before it is replaced, so only one
        // instance is ever registered; changeLandReceiver is registered for the custom
        // change_orientation_filter action and unregistered in onDestroy.
        if (mNetChangeReciver == null) {
            mNetChangeReciver = new NetChangeReciver();
        } else {
            getActivity().unregisterReceiver(mNetChangeReciver);
            mNetChangeReciver = new NetChangeReciver();
        }
        IntentFilter itFilter = new IntentFilter(ACTION_CONNECTIVITY_CHANG);
        getActivity().registerReceiver(mNetChangeReciver, itFilter);
        getActivity().registerReceiver(changeLandReceiver, new IntentFilter("change_orientation_filter"));
    }

    private boolean isHasRoadlensPermission() {
        // Returns the current permission state; when permissions are missing it also starts a
        // request, whose answer flows through onRequestPermissionsResult into onPermissionsGranted
        // or onPermissionsDenied.
        boolean hasPermissions = EasyPermissions.hasPermissions(getActivity(), RoadLensHomeLiveFragment.mPermissions);
        if (!hasPermissions) {
            EasyPermissions.requestPermissions(this, getString(R.string.request_premission2), 0, RoadLensHomeLiveFragment.mPermissions);
        }
        return hasPermissions;
    }

    /**
     * Loads the flux service contract of the current car with loader id 1; restartLoader replaces
     * any earlier load, so only the latest car's result is delivered.
     */
    private void initFluxView() {
        if (curCarInfo == null)
            return;
        getLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<FluxServiceContractEntity>() {

            @Override
            public Loader<LoaderResult<FluxServiceContractEntity>> onCreateLoader(int id, Bundle args) {
                return new GetFluxServiceContractLoader(getActivity(), curCarInfo.objId);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<FluxServiceContractEntity>> laoder, FluxServiceContractEntity data, boolean sameResult) {
                if (laoder instanceof GetFluxServiceContractLoader) {
                    GetFluxServiceContractLoader loadder = (GetFluxServiceContractLoader) laoder;
                    // The car may change while the loader runs, so the result is used only when
                    // the loaded objId still matches the current car.
                    if (loadder.objid.equalsIgnoreCase(curCarInfo.objId)) {
                        if (!RoadLensUtils.isRoadWifi(getActivity())) {
                            // Off the roadlens wifi, the 4G view is shown for a bound, authorized
                            // car without a roadlens, the same rule that showWifiUi applies.
                            if (curCarInfo.isBinded() && "1".equalsIgnoreCase(curCarInfo.haveAuth) && !curCarInfo.isBindedRoadlens()) {
                                v4gLiteView.setVisibility(View.VISIBLE);
                            }
                            // The reminder dialog appears only when dataOutflow is "1" and
                            // simUsingType is 0; any other combination stops after the 4G view
                            // step.
                            if (!"1".equalsIgnoreCase(data.detail.dataOutflow) || curCarInfo.simUsingType != 0)
                                return;

                            OFAlertDialog dialog = new OFAlertDialog(getActivity());
                            dialog.setTitles(R.string.remind);
                            if (curCarInfo.isBindedRoadlens()) {
                                dialog.setMessage(R.string.wifi_set_tip1);
                                dialog.setNegativeButton(getString(R.string.wifi_set_tip5));
                                dialog.setPositiveButton(getString(R.string.wifi_set_tip4));
                            } else {
                                dialog.setMessage(R.string.wifi_set_tip3);
                                dialog.setNegativeButton(getString(R.string.i_know));
                                dialog.setPositiveButton(getString(R.string.wifi_set_tip4));
                            }
                            dialog.setPositiveButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The positive button opens the flux purchase list for this
                                    // car with the recharge tip enabled.
                                    BaseFragment.startVerticalActivity(getActivity(), getString(R.string.roadlens_flow_buy_head), Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, createCarUnit(true));
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<FluxServiceContractEntity>> laoder, Exception data, boolean sameResult) {
            }
        });
    }

    /**
     * Copies the current car's identifiers and the logged-in user into a CarUnit for the roadlens
     * screens; the demo flag is set for the username "demo", and with no car an empty unit is
     * returned.
     */
    private CarUnit createCarUnit(boolean isShowRechargeTip) {
        CarUnit carUnit = new CarUnit();
        if (curCarInfo != null) {
            carUnit.objId = curCarInfo.objId;
            carUnit.deviceId = curCarInfo.tachographDeviceId;
            carUnit.userId = MyApplication.getPref().userId;
            carUnit.isBind = curCarInfo.isBindedRoadlens();
            carUnit.isShowRechargeTip = isShowRechargeTip;
            carUnit.simUsingType = curCarInfo.simUsingType;
            carUnit.isDemo = "demo".equalsIgnoreCase(MyApplication.getPref().username);
        }
        return carUnit;
    }

    @Override
    public void actionCarItem(CarInfo carinfo) {
        mTip = true;
        curCarInfo = carinfo;
        curlat = curCarInfo.latitude;
        curlng = curCarInfo.longitude;
    }

    /**
     * Returns the child fragment registered under tag, or null when the pane was never added or
     * has been removed.
     */
    private Fragment getRoadlensFragment() {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        fragmentManager.beginTransaction();
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Does nothing unless the pane is an attached RoadLensHomeLiveFragment; otherwise it starts
     * and then resumes playback.
     */
    public void roadlensPlay() {
        Fragment fragment = getRoadlensFragment();
        if (!(fragment instanceof RoadLensHomeLiveFragment))
            return;

        RoadLensHomeLiveFragment roadFragment = (RoadLensHomeLiveFragment) fragment;
        roadFragment.onStartPlay();
        roadFragment.onResumePlay();
    }

    public void roadlensPause() {
        Fragment fragment = getRoadlensFragment();
        if (!(fragment instanceof RoadLensHomeLiveFragment))
            return;

        RoadLensHomeLiveFragment cxzSheXiangTouFragment = (RoadLensHomeLiveFragment) fragment;
        cxzSheXiangTouFragment.onStopPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Creates a new roadlens pane fragment on every call and wires its collapse, show-icon and
     * window-change listeners before deciding whether to attach it: on the roadlens wifi or for a
     * car with a bound roadlens it replaces the container, otherwise the pane is removed.
     */
    private void displayRoadlens(CarInfo carInfo) {
        LogManager.logE(MyCarMapFragment.class, "displayRoadlens");
        roadLensHomeFragment = new RoadLensHomeLiveFragment(this);
        roadLensHomeFragment.setnMapTranspateListener(new RoadLensHomeLiveFragment.MapTranspateListener() {
            // Collapses the pane: its height is animated from upLength down to 0 over 500 ms,
            // while the map is pinned to mapBottom and the drag strip appears at 0.
            @Override
            public void OnMapTranspateListener() {
                // Geometry is read once, while the pane is still at full height. Example: a pane
                // 600 px tall gives upLength 600, and the animator steps from 600 to 0.
                if (isUpFirst) {
                    mapHeight = rlMap.getHeight();
                    mapBottom = rlMap.getBottom();
                    mapTop = rlMap.getTop();
                    upLength = roadlensFrameLayout.getBottom() - roadlensFrameLayout.getTop();
                    isUpFirst = false;
                }
                isRoadlenChecked = true;
                cbUp.setImageResource(R.drawable.btn_lu_yan_down);
                final ValueAnimator va = ValueAnimator.ofInt(upLength, 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (Integer) animation.getAnimatedValue();
                        roadlensFrameLayout.getLayoutParams().height = h;
                        roadlensFrameLayout.requestLayout();
                        if (h == 0)
                            viewCb.setVisibility(View.VISIBLE);

                        if (h > 0 && h < upLength) {
                            rlMap.getLayoutParams().height = mapBottom;
                            rlMap.requestLayout();
                        } else if (h == 0) {
                            rlMap.getLayoutParams().height = mapBottom;
                            rlMap.requestLayout();
                            changeRoadText(false);
                            if (curlat != 0 && curlng != 0) {
                                if (!isCar) {
                                    // Zooming in by 2 here matches the zoom-out by 2 on expand, so
                                    // one collapse plus one expand returns to the same zoom; in
                                    // user mode the camera goes to the user and the card is
                                    // hidden.
                                    changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom + 2);
                                    showCarInfoLayout();
                                } else {
                                    changeCameraToMyPosition();
                                    vCarInfoLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                });

                va.setDuration(500);
                va.start();
            }
        });
        // Called by the pane to set the collapse icon. When the icon applies and the pane is at
        // height 0 on the roadlens wifi, it expands; when the pane is open off that wifi, it
        // collapses; when it is open on the wifi, it returns to wrap-content. Without the icon,
        // the layout is reset and both controls are hidden.
        roadLensHomeFragment.setOnCbShowListener(new RoadLensHomeLiveFragment.CbShowListener() {
            @Override
            public void OnCbShow(int cb_status) {
                if (isShowRoadChangeIcon()) {
                    if (roadlensFrameLayout.getLayoutParams().height == 0) {
                        if (RoadLensUtils.isRoadWifi(MyCarMapFragment.this.getActivity())) {
                            isRoadlenChecked = false;
                            cbUp.setImageResource(R.drawable.btn_lu_yan_up);
                            final ValueAnimator va = ValueAnimator.ofInt(0, upLength);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int h = (Integer) animation.getAnimatedValue();
                                    roadlensFrameLayout.getLayoutParams().height = h;
                                    roadlensFrameLayout.requestLayout();
                                    // At full height the fixed pixel heights are swapped for
                                    // wrap-content and match-parent, so the pane follows its
                                    // content and the map fills the rest of the space.
                                    if (roadlensFrameLayout.getLayoutParams().height == upLength) {
                                        roadlensFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        rlMap.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                }
                            });
                            va.setDuration(500);
                            va.start();
                        }
                    } else {
                        if (roadlensFrameLayout == null)
                            roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
                        if (!RoadLensUtils.isRoadWifi(MyCarMapFragment.this.getActivity())) {
                            isRoadlenChecked = true;
                            // Posted so that it runs after layout; getTop and getBottom return
                            // real positions only once the views have been laid out.
                            roadlensFrameLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isUpFirst) {
                                        mapHeight = rlMap.getHeight();
                                        mapBottom = rlMap.getBottom();
                                        mapTop = rlMap.getTop();
                                        upLength = roadlensFrameLayout.getBottom() - roadlensFrameLayout.getTop();
                                        isUpFirst = false;
                                    }
                                    cbUp.setImageResource(R.drawable.btn_lu_yan_down);
                                    // Starts from 10 px rather than upLength, so the pane shrinks
                                    // from a small height to 0 within the 500 ms.
                                    final ValueAnimator va = ValueAnimator.ofInt(10, 0);
                                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            final int h = (Integer) animation.getAnimatedValue();
                                            roadlensFrameLayout.getLayoutParams().height = h;
                                            roadlensFrameLayout.requestLayout();
                                            if (h == 0)
                                                viewCb.setVisibility(View.VISIBLE);

                                            if (h > 0 && h < upLength) {
                                                rlMap.getLayoutParams().height = mapBottom;
                                                rlMap.requestLayout();
                                            } else if (h == 0) {
                                                rlMap.getLayoutParams().height = mapBottom;
                                                rlMap.requestLayout();
                                                changeRoadText(false);
                                                if (curlat != 0 && curlng != 0) {
                                                    if (!isCar) {
                                                        // After this automatic collapse the camera uses a
                                                        // fixed zoom of 17 rather than the relative +2 of a
                                                        // user collapse.
                                                        changeCamera(curlat, curlng, 17);
                                                        vCarInfoLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        changeCameraToMyPosition();
                                                        vCarInfoLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }

                                        }
                                    });

                                    va.setDuration(500);
                                    va.start();
                                }
                            });
                        } else {
                            roadlensFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    // A cb_status of 1 shows cbUp and 0 hides it; any other value leaves it
                    // unchanged.
                    setCbUpStatusVisible(cb_status);

                    // 控制竖向改变窗口的尖头显示和隐藏
                    if (cbUp != null && cbUp.getVisibility() == View.VISIBLE) {
                        // The drag strip is shown only while the pane is collapsed, so a downward
                        // drag on it can expand the pane.
                        if (isRoadlenChecked) {
                            changeRoadText(false);
                            setCbDiverStatusVisible(1);
                        } else {
                            changeRoadText(true);
                            setCbDiverStatusVisible(0);
                        }

                    }
                } else {
                    if (roadlensFrameLayout == null)
                        roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);

                    isRoadlenChecked = false;
                    roadlensFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rlMap.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    changeRoadText(false);
                    setCbUpStatusVisible(0);
                    setCbDiverStatusVisible(0);
                }
            }
        });
        // Restores wrap-content height so the pane can size itself when it changes window mode.
        roadLensHomeFragment.setOnChangeWindowListener(new RoadLensHomeLiveFragment.ChangeWindowListener() {
            @Override
            public void OnChangeWindow() {
                if (roadlensFrameLayout == null) {
                    roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
                }
                roadlensFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
        if (carInfo != null) {
            roadLensHomeFragment.setSerializable(createCarUnit(false));
        }
        // The child FragmentManager is fetched again each time, so the transaction is tied to the
        // current child manager.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        if (RoadLensUtils.isRoadWifi(getActivity())) {
            changeRoadText(true);
            isRoadlen = true;
            // When permissions are missing the method stops before attaching; the fragment is
            // attached later when onPermissionsGranted calls this method again.
            if (!isHasRoadlensPermission()) {
                return;
            }
            tran.replace(R.id.roadlensFragment, roadLensHomeFragment, tag);
            // commitAllowingStateLoss lets the replace run from a broadcast or event after the
            // state has been saved, without an IllegalStateException; the transaction is then not
            // restored with that state.
            tran.commitAllowingStateLoss();
        } else {
            if (carInfo != null && carInfo.isBindedRoadlens()) {
                changeRoadText(true);
                isRoadlen = true;
                if (!isHasRoadlensPermission()) {
                    return;
                }
                tran.replace(R.id.roadlensFragment, roadLensHomeFragment, tag);
                tran.commitAllowingStateLoss();
            } else {
                removeRoadLens();
                changeRoadText(false);
            }
            // The flux contract check runs only off the roadlens wifi and for a car bound to
            // either a device or a roadlens.
            if (carInfo != null && (carInfo.isBinded() || carInfo.isBindedRoadlens())) {
                initFluxView();
            }
        }
    }

    /**
     * Commits a removal only when a RoadLensHomeLiveFragment is attached under tag; otherwise the
     * opened transaction is never committed and has no effect.
     */
    private void removeRoadLens() {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction tran = fragmentManager.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (findFragmentByTag instanceof RoadLensHomeLiveFragment) {
            tran.remove(findFragmentByTag);
            tran.commitAllowingStateLoss();
        }
    }

    /**
     * Full refresh for the default car: it updates the title and the ad or info card, shows the
     * send-position button only for the "backmirror" device type, re-adds the marker, restarts
     * polling, refreshes the driving-record switch and the labels, and rebuilds the roadlens pane.
     */
    public void onEventMainThread(UpdateCarChangeEvent e) {
        curCarInfo = MyApplication.getDefaultCar();
        initData();
        showAdvOrinfo();
        if (curCarInfo != null && curCarInfo.deviceType != null && curCarInfo.deviceType.equals("backmirror")) {
            btnSendPosition.setVisibility(View.VISIBLE);
            // The sign hint is shown once per install; the "isDo" flag is committed synchronously,
            // so the next event already sees it.
            if (!preferences.getBoolean("isDo", false)) {
                rlSign.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isDo", true);
                editor.commit();
            } else {
                rlSign.setVisibility(View.GONE);
            }
        } else {
            btnSendPosition.setVisibility(View.GONE);
            rlSign.setVisibility(View.GONE);
        }

        if (curCarInfo != null) {
            if (markLayer != null) {
                clear(markLayer);
            }
            // The marker is drawn only for a bound car; polling still starts for an unbound one,
            // but getCarTrack sends nothing unless the car is bound to a device or a roadlens.
            if (curCarInfo.isBinded()) {
                addMark(true);
            }
            startTask(animateTime);
            getDrivingRecordSwitch();
            mMapIndicateLayout.setVisibility(View.VISIBLE);
        } else {
            mMapIndicateLayout.setVisibility(View.GONE);
        }
        if (txt_lpno != null) {
            txt_lpno.setText(curCarInfo == null ? getString(R.string.no_vehicles) : curCarInfo.lpno);
        }
        if (txt_idname != null) {
            txt_idname.setText(curCarInfo == null ? "" : curCarInfo.idName);
        }

        displayRoadlens(curCarInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The service-type list is requested up front so the public-car dialog can open without
        // waiting; the map listeners are set before the view is returned.
        View view = inflater.inflate(R.layout.mycarmap, null);
        getVehicleServiceTypeList();
        markLayer = new MarkLayer();
        setUpMap();
        setAnimated(true);
        return view;
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // The camera starts at the country centre at the default zoom, and the simulated
        // car-change event then loads the car and moves the camera to it.
        moveCamera(com.tordalia.app.Constants.CHINA_CENTER.latitude, com.tordalia.app.Constants.CHINA_CENTER.longitude, MyApplication.MAPZOOM);
        onEventMainThread(new UpdateCarChangeEvent());
    }

    private void setUpMap() {
        initMap();
        getAMap().setInfoWindowAdapter(this);
        getAMap().setOnMarkerClickListener(this);
        getAMap().setOnMapClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "isDoSign" preferences file holds only the one-time sign-hint flag read in the
        // car-change handler.
        preferences = getActivity().getSharedPreferences("isDoSign", Context.MODE_PRIVATE);
        // options for loading the vehicle picture

        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.cxz_condition_index_icon_car_logo_default).showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().build();
        // initView needs getView(), so it runs here and not in onCreateView; the receivers are
        // registered after it because their callbacks touch these views.
        initView();
        registerReciver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default car is read again each time the fragment becomes visible, so a car chosen
        // elsewhere is picked up.
        curCarInfo = MyApplication.getDefaultCar();
        initData();
    }

    /**
     * The ad window is hidden only for a bound car; with no car or an unbound car, the shopping
     * link is requested, and the ad is shown when the reply arrives in uiSuccess.
     */
    private void showAdvOrinfo() {
        if (curCarInfo != null) {
            if (curCarInfo.isBinded()) {
                vAdvWindow.hide();
            } else {
                getShoppingLink();
            }
        } else {
            getShoppingLink();
        }
    }

    private boolean isShowRoadChangeIcon() {
        // Java evaluates this as (car present and roadlens bound) or (on the roadlens wifi), so
        // the wifi alone is enough even when there is no car.
        return curCarInfo != null && curCarInfo.isBindedRoadlens() || RoadLensUtils.isRoadWifi(getActivity());
    }

    /**
     * With no car or an unbound car, the map follows the user's position and hides the car card.
     * For a bound car, the camera waits for the first track reply, and checkService only updates
     * isOut.
     */
    private void initData() {
        if (curCarInfo != null) {
            actionbar_title.setText(curCarInfo.getLpnoName());
        } else {
            actionbar_title.setText(getString(R.string.my_car));
        }
        showWifiUi();
        if (curCarInfo == null) { // 没有默认车辆，我的位置
            setInitMyPos(true);
            changeCameraToMyPosition();
            vCarInfoLayout.setVisibility(View.GONE);
        } else {
            curlat = curCarInfo.latitude;
            curlng = curCarInfo.longitude;
            if (curCarInfo.isBinded()) {
                setInitMyPos(false);
                checkService();
            } else {
                setInitMyPos(true);
                changeCameraToMyPosition();
                vCarInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void checkService() {
        // contractOverdue "1" sets isOut; addMark then shows the user's position, and navigation
        // and deviceCanUse show the expiration toast.
        if ("1".equals(curCarInfo.contractOverdue)) {
            isOut = true;
        } else {
            isOut = false;
        }
    }

    private void showWifiUi() {
        // The 4G view appears only when all five conditions hold: the car exists, is bound, has
        // haveAuth "1", has no roadlens, and the phone is not on the roadlens wifi.
        if (curCarInfo != null && curCarInfo.isBinded() && "1".equalsIgnoreCase(curCarInfo.haveAuth) && !curCarInfo.isBindedRoadlens() && !RoadLensUtils.isRoadWifi(getActivity())) {
            v4gLiteView.setVisibility(View.VISIBLE);
        } else {
            v4gLiteView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up and wires the views. The share button is shown only if a default car exists at this
     * moment; tapping it opens the share-time chooser, and the chosen time is posted by
     * postShareTime.
     */
    private void initView() {
        CarInfo defaultCar = MyApplication.getDefaultCar();
        View vShareView = getView().findViewById(R.id.vImgShare);
        if (defaultCar != null) {
            vShareView.setVisibility(View.VISIBLE);
            vShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curCarInfo != null) {
                        vChooseShareView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        vChooseShareView = (ChooseShareTimeView) findView(R.id.choose_share_view);
        vChooseShareView.setCallBack(new ChooseShareTimeView.ChooseTimeCallBack() {
            @Override
            public void chooseTime(String time) {
                postShareTime(time);
            }
        });

        actionbar_title = (TextView) findView(R.id.actionbar_title);
        actionbar_left_btn = (ImageButton) findView(R.id.actionbar_left_btn);
        actionbar_left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        img_pic = (ImageView) findView(R.id.img_pic);
        if (defaultCar != null) {
            // The picture URL is the configured vehicle picture prefix with the car's picture path
            // appended.
            ImageLoader.getInstance().displayImage(MyApplication.getInitPref().vehicle_picUrl + defaultCar.picture, img_pic, options);
        }
        v4gLiteView = (FourLiteView) findView(R.id.four_lite_view);
        mMapIndicateLayout = (LinearLayout) findView(R.id.mapviewtoolbar_layout);

        vAdvWindow = (AdvertisementWindow) findView(R.id.adv_layout);
        vCarInfoLayout = findView(R.id.car_info_layout);
        vMsgNum = (TextView) findView(R.id.msg_num);

        vElarge = findView(R.id.enlarge);
        vNarrow = findView(R.id.narrow);
        vElarge.setOnClickListener(this);
        vNarrow.setOnClickListener(this);
        findView(R.id.tixing).setOnClickListener(this);
        findView(R.id.shuju).setOnClickListener(this);
        findView(R.id.yaoyao).setOnClickListener(this);

        img_logo = (ImageView) findView(R.id.img_logo);
        if (defaultCar != null) {
            ImageLoader.getInstance().displayImage(MyApplication.getInitPref().vehicle_picUrl + defaultCar.picture, img_logo, options);
        }
        tv_carstatus = (TextView) findView(R.id.tv_carstatus);
        txt_lpno = (TextView) findView(R.id.txt_lpno);
        txt_idname = (TextView) findView(R.id.txt_idname);
        tv_address = (TextView) findView(R.id.tv_address);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_xq = (TextView) findView(R.id.tv_xq);
        tv_gj = (TextView) findView(R.id.tv_gj);
        tv_yb = (TextView) findView(R.id.tv_yb);
        tv_dh = (TextView) findView(R.id.tv_dh);
        tv_xq.setOnClickListener(this);
        tv_gj.setOnClickListener(this);
        tv_yb.setOnClickListener(this);
        tv_dh.setOnClickListener(this);

        positionRoleBtn = (ImageButton) findView(R.id.positionRoleBtn);
        positionRoleBtn.setOnClickListener(this);
        positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);

        // roadlens views
        if (roadlensFrameLayout == null)
            roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
        cbUp = (ImageView) findView(R.id.cb_up_down);
        rlMap = (RelativeLayout) findView(R.id.rl_map);
        viewCb = findView(R.id.view_cb);

        // A downward drag on the strip expands the pane while it is collapsed. Example: down at
        // y=100, a move to y=115 with an x drift of 3 gives dy 15, which exceeds moveLength (10)
        // and dx, so the pane expands. Returning true consumes every event, so the map underneath
        // gets none.
        viewCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        interceptTouch_X = event.getX();
                        interceptTouch_Y = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        interceptMove_X = event.getX();
                        interceptMove_Y = event.getY();
                        interceptTouch_Move_X = Math.abs(interceptTouch_X - interceptMove_X);
                        interceptTouch_Move_Y = Math.abs(interceptTouch_Y - interceptMove_Y);
                        // 向下滑动
                        if (interceptMove_Y > interceptTouch_Y && interceptTouch_Move_Y > moveLength && interceptTouch_Move_Y > interceptTouch_Move_X && viewCb.getVisibility() == View.VISIBLE && isRoadlenChecked) {

                            // isRoadlenChecked turns false right away, so the remaining
                            // ACTION_MOVE events of the same gesture cannot start a second
                            // animation.
                            isRoadlenChecked = false;
                            cbUp.setImageResource(R.drawable.btn_lu_yan_up);
                            viewCb.setVisibility(View.GONE);
                            final ValueAnimator va = ValueAnimator.ofInt(0, upLength);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int h = (Integer) animation.getAnimatedValue();
                                    roadlensFrameLayout.getLayoutParams().height = h;
                                    roadlensFrameLayout.requestLayout();
                                    // Only at full height is the map restored to its saved height
                                    // and zoomed out by 2, matching the +2 of a collapse.
                                    if (h == upLength) {
                                        rlMap.getLayoutParams().height = mapHeight;
                                        rlMap.requestLayout();
                                        changeRoadText(true);
                                        if (curlat != 0 && curlng != 0) {
                                            if (!isCar) {
                                                changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom - 2);
                                            } else {
                                                changeCameraToMyPosition();
                                                vCarInfoLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                            });
                            va.setDuration(500);
                            va.start();
                        }
                        if (interceptTouch_Y > interceptMove_Y && interceptTouch_Move_Y > moveLength) {
                            // 向上滑动不处理
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                }
                return true;
            }
        });
        cbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-time geometry capture as in displayRoadlens, so a first tap before any
                // automatic collapse still has valid heights.
                if (isUpFirst) {
                    mapHeight = rlMap.getHeight();
                    mapBottom = rlMap.getBottom();
                    mapTop = rlMap.getTop();
                    upLength = roadlensFrameLayout.getBottom() - roadlensFrameLayout.getTop();
                    isUpFirst = false;
                }
                // An upLength of 0 or 1 means the pane had not been laid out when measured, so the
                // video-height dimension is used as the full height instead.
                if (upLength <= 1) {
                    upLength = getResources().getDimensionPixelOffset(R.dimen.roadlens_main_video_height);
                }

                // isRoadlenChecked true means collapsed, so the tap expands from 0 to upLength;
                // otherwise it collapses from upLength to 0 with the same steps as the pane's
                // collapse listener.
                if (isRoadlenChecked) {
                    isRoadlenChecked = false;
                    cbUp.setImageResource(R.drawable.btn_lu_yan_up);
                    viewCb.setVisibility(View.GONE);
                    final ValueAnimator va = ValueAnimator.ofInt(0, upLength);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int h = (Integer) animation.getAnimatedValue();
                            roadlensFrameLayout.getLayoutParams().height = h;
                            roadlensFrameLayout.requestLayout();
                            if (h == upLength) {
                                rlMap.getHeight();
                                rlMap.getLayoutParams().height = mapHeight;
                                rlMap.requestLayout();
                                changeRoadText(true);
                                if (curlat != 0 && curlng != 0) {
                                    if (!isCar) {
                                        changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom - 2);
                                    } else {
                                        changeCameraToMyPosition();
                                        vCarInfoLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                    });
                    va.setDuration(500);
                    va.start();
                } else {
                    isRoadlenChecked = true;
                    cbUp.setImageResource(R.drawable.btn_lu_yan_down);

                    final ValueAnimator va = ValueAnimator.ofInt(upLength, 0);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int h = (Integer) animation.getAnimatedValue();
                            roadlensFrameLayout.getLayoutParams().height = h;
                            roadlensFrameLayout.requestLayout();
                            if (h == 0) {
                                viewCb.setVisibility(View.VISIBLE);
                            }
                            if (h > 0 && h < upLength) {
                                rlMap.getLayoutParams().height = mapBottom;
                                rlMap.requestLayout();
                            } else if (h == 0) {
                                rlMap.getLayoutParams().height = mapBottom;
                                rlMap.requestLayout();
                                changeRoadText(false);
                                if (curlat != 0 && curlng != 0) {
                                    if (!isCar) {
                                        changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom + 2);
                                    } else {
                                        changeCameraToMyPosition();
                                        vCarInfoLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                    va.setDuration(500);
                    va.start();
                }
                MobclickAgent.onEvent(getActivity(), "eventid_mycar");
            }
        });

        ensureMapRightBtn();


        // Timer(true) runs on a daemon thread; it is created once here and lives until stopTimer
        // in onDestroy.
        if (mTimer == null)
            mTimer = new Timer(true);
        if (defaultCar != null) {
            getDrivingRecordSwitch();
            mMapIndicateLayout.setVisibility(View.VISIBLE);
        } else {
            mMapIndicateLayout.setVisibility(View.GONE);
        }
        // The demo account, or a car without roadlens support while off the roadlens wifi, gets no
        // roadlens pane.
        if ("demo".equalsIgnoreCase(MyApplication.getPref().username) || !isShowRoadChangeIcon()) {
            removeRoadLens();
            changeRoadText(false);
        }

    }

    /**
     * Sends the chosen share duration for the current car; the progress HUD is keyed by the thread
     * name, and the reply in uiSuccess hides the chooser and opens the share sheet.
     */
    private void postShareTime(String time) {
        if (curCarInfo == null)
            return;

        String parserDataCmd2 = PackagePostData.createVehicleLocationShare(curCarInfo.objId, curCarInfo.tachographDeviceId, time);
        showProgressHUD("createVehicleLocationShare");
        netPost("createVehicleLocationShare", parserDataCmd2, CreateVehicleLocationShareBean.class);
    }

    /**
     * Rewrites the title with the car's name, or the default title when there is no car, only
     * while the fragment is attached and its activity is not finishing.
     */
    private void changeRoadText(boolean b) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (curCarInfo != null) {
                actionbar_title.setText(curCarInfo.getLpnoName());
            } else {
                actionbar_title.setText(getString(R.string.my_car));
            }

        }
    }

    /**
     * Shows the map toolbar only when a car is present; hiding it does not depend on the car.
     */
    private void showHideMenu(boolean show) {
        if (show) {
            if (curCarInfo != null) {
                mMapIndicateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mMapIndicateLayout.setVisibility(View.GONE);
        }
    }

    private void getVehicleServiceTypeList() {
        netPost("vehicleServiceTypeList", PackagePostData.vehicleServiceTypeList(), VehicleServiceTypeListBean.class);
    }

    /**
     * The previous request is cancelled first so only the latest reply updates switchVal; the
     * request uses the application's default car, which the guard assumes matches curCarInfo.
     */
    private void getDrivingRecordSwitch() {
        if (curCarInfo == null) {
            return;
        }
        cancelNet("getDrivingRecordSwitch");
        String parserDataCmd2 = PackagePostData.getDrivingRecordSwitch(MyApplication.getDefaultCar().objId);
        netPostAlone("getDrivingRecordSwitch", parserDataCmd2, DrivingRecordSwitchBean.class);
    }

    /**
     * The reply fills and shows the advertisement window in uiSuccess.
     */
    private void getShoppingLink() {
        String packagePostData = PackagePostData.getShoppingLink();
        netPost("getShoppingLink", packagePostData, ShoppingLinkBean.class);
    }

    private boolean isLandScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
    }

    private Marker mMarker;

    ImageView btnSendPosition;
    private TextView tvCancle;
    SharedPreferences preferences;
    private RelativeLayout rlSign;

    /**
     * The sign hint starts hidden. Its empty click listener makes it clickable, so taps on it do
     * not reach the views below; the cancel text hides it.
     */
    private void ensureMapRightBtn() {

        btnSendPosition = (ImageView) findView(R.id.btn_send_position);
        btnSendPosition.setOnClickListener(this);
        tvCancle = (TextView) findView(R.id.tv_cancle);
        rlSign = (RelativeLayout) findView(R.id.rl_sign);
        rlSign.setVisibility(View.GONE);
        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSign.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Replies are dispatched by thread name. They are dropped when the fragment is detached or
     * while animating is set.
     */
    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        if (!isAdded())
            return;

        if (animating)
            return;
        if (msg.threadName.equals("serviceObjsRealTrack")) {
            ServiceObjsRealTrackBean bean = (ServiceObjsRealTrackBean) msg.responsebean;
            // Only the first object in the reply's list is used; the request is always for a
            // single car.
            ServiceObjsRealTrackBean.Track track = bean.detail.objList.get(0);
            if (!TextUtils.isEmpty(track.posTime)) {
                // posTime is parsed with the pattern shown and shown through
                // TimeUtil.translateDate; an empty posTime hides the time label.
                Date date = TimeUtil.formatTimeToDate(track.posTime, "yyyy-MM-dd HH:mm:ss");
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("定位时间 " + TimeUtil.translateDate(date.getTime()));
            } else {
                tv_time.setVisibility(View.GONE);
            }

            // onlineStatus 1, 2 and 0 map to the motionless, moving and offline texts; any other
            // value leaves the label unchanged.
            if (track.onlineStatus == 1) {
                tv_carstatus.setText(MyApplication.getInstance().getString(R.string.car_status_motionless));
                tv_carstatus.setBackgroundColor(getResources().getColor(R.color.red));
            } else if (track.onlineStatus == 2) {
                tv_carstatus.setText(MyApplication.getInstance().getString(R.string.car_status_movement));
                tv_carstatus.setBackgroundColor(getResources().getColor(R.color.red));
            } else if (track.onlineStatus == 0) {
                tv_carstatus.setText(MyApplication.getInstance().getString(R.string.car_status_offline));
                tv_carstatus.setBackgroundColor(getResources().getColor(R.color.red));
            }
            // Compares the new point with the last known one. Equal and both 0 means no position:
            // the map shows the user and the address gets the placeholder text that onClick checks
            // before navigating. Equal and non-zero means the car has not moved: the status is
            // copied and the marker redrawn in place.
            boolean havlocation = curlat == track.latitude && curlng == track.longitude;
            if (havlocation) {
                if (curlat == 0 && curlng == 0) {
                    changeCameraToMyPosition();
                    vCarInfoLayout.setVisibility(View.VISIBLE);
                    tv_address.setText("暂无位置");
                } else {
                    curCarInfo.latitude = track.latitude;
                    curCarInfo.longitude = track.longitude;
                    curCarInfo.onlineStatus = track.onlineStatus;
                    curCarInfo.direction = track.getposDirection();
                    AMapUtils.calculateLineDistance(new LatLng(track.lastLatitude, track.lastLongitude), new LatLng(curlat, curlng));
                    addMark(false);
                    showCarInfoLayout();
                    isCar = false;
                    positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);
                    isOffLine = false;
                }
            } else {
                isOffLine = true;
                curCarInfo.latitude = track.latitude;
                curCarInfo.longitude = track.longitude;
                curCarInfo.onlineStatus = track.onlineStatus;
                curCarInfo.direction = track.getposDirection();
                double dis = AMapUtils.calculateLineDistance(new LatLng(track.lastLatitude, track.lastLongitude), new LatLng(curlat, curlng));
                if (dis < 500 && !isCar)
                    startAnim(curlat, curlng, track.latitude, track.longitude);
                else
                    addMark(false);
                // The new point becomes the reference that the next poll is compared against.
                curlat = curCarInfo.latitude;
                curlng = curCarInfo.longitude;
                lastDirection = curCarInfo.direction;
                showCarInfoLayout();
                isCar = false;
                positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);
            }
            curlat = curCarInfo.latitude;
            curlng = curCarInfo.longitude;
            lastDirection = curCarInfo.direction;
            curCarInfo.ispublic = track.ispublic;
            curCarInfo.invisibleStatus = track.invisibleStatus;
            // A successful poll marks the contract as present ("0", as CarInfo has it). uiError code
            // 493 sets it to "1", and navigation and deviceCanUse refuse to act while it is "1".
            curCarInfo.existsContract = "0";
            // Looks up the street address of the new point; onRegeocodeSearched fills tv_address.
            LatLonPoint latLonPoint = new LatLonPoint(curCarInfo.latitude, curCarInfo.longitude);
            setCurrentLocationDetails(latLonPoint);
        } else if ("transformVehiclePublicState".equals(msg.threadName)) {
            // msg.object is the boolean passed as the extra argument to netPost in setCarPublic.
            // On success the toggle, the default car and the matching entry in privateCars are
            // updated, and the car refresh is posted to run after this callback returns.
            boolean public1 = (Boolean) msg.object;
            curCarInfo.ispublic = public1 ? 1 : 0;
            toogle_publiccar.setChecked(public1);
            MyApplication.setDefaultCar(curCarInfo);
            ArrayList<CarInfo> privateCar = MyApplication.getPref().privateCars;
            for (int i = 0; i < privateCar.size(); i++) {
                CarInfo carInfo = privateCar.get(i);
                if (carInfo.objId.equals(curCarInfo.objId)) {
                    carInfo.ispublic = curCarInfo.ispublic;
                }
            }

            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyApplication.sendRefreshCar();
                }
            });

        } else if ("transformVehicleInvisibleState".equals(msg.threadName)) {
            // Same update as the public-state branch, for the invisible flag, except that the car
            // refresh is sent immediately.
            boolean unvisible = (Boolean) msg.object;
            curCarInfo.invisibleStatus = unvisible ? 1 : 0;
            toogle_hidelocation.setChecked(unvisible);
            MyApplication.setDefaultCar(curCarInfo);
            ArrayList<CarInfo> privateCar = MyApplication.getPref().privateCars;
            for (int i = 0; i < privateCar.size(); i++) {
                CarInfo carInfo = privateCar.get(i);
                if (carInfo.objId.equals(curCarInfo.objId)) {
                    carInfo.invisibleStatus = curCarInfo.invisibleStatus;
                }
            }
            MyApplication.sendRefreshCar();
        } else if (msg.threadName.equals("getDrivingRecordSwitch")) {
            DrivingRecordSwitchBean bean = (DrivingRecordSwitchBean) msg.responsebean;
            switchVal = bean.detail.switchVal;
            // A switchVal of "0" hides the history button, and onClick refuses history for the
            // same value.
            if ("0".equals(switchVal)) {
                tv_gj.setVisibility(View.GONE);
            } else {
                tv_gj.setVisibility(View.VISIBLE);
            }
        } else if ("vehicleServiceTypeList".equals(msg.threadName)) {
            vehicleServiceTypeListBean = (VehicleServiceTypeListBean) msg.responsebean;
        } else if ("closeNavigateTaskGroup".equals(msg.threadName)) {
            // Closing the navigation task clears every stored task key, so the next
            // shake-navigation tap in yaoyao starts a new task.
            SharedPreferences pref = NavigatePrefenrence.getSharedPreferences(getActivity());
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("taskId", null);
            edit.putString("startTime", null);

            edit.putString("splatitude", null);
            edit.putString("splongitude", null);
            edit.putString("eplatitude", null);
            edit.putString("eplongitude", null);
            edit.putString("currentStateWord", null);
            edit.commit();
        } else if ("getShoppingLink".equals(msg.threadName)) {
            ShoppingLinkBean bean = (ShoppingLinkBean) msg.responsebean;
            vAdvWindow.setData(bean);
            vAdvWindow.show();
        } else if ("createVehicleLocationShare".equalsIgnoreCase(msg.threadName)) {
            CreateVehicleLocationShareBean bean = (CreateVehicleLocationShareBean) msg.responsebean;
            vChooseShareView.setVisibility(View.GONE);
            // With an empty share URL the chooser is still hidden but nothing is shared.
            if (!TextUtils.isEmpty(bean.detail.vehicleLocationShareUrl)) {
                String str = "我车位置，实时更新，点击查看:" + bean.detail.vehicleLocationShareUrl;
                AndroidUtils.ShareSDK(getActivity(), "爱车分享", null, str);
            }
        }
    }

    /**
     * Track errors bypass the base handler, while every other thread gets the default handling
     * first. Result 493 shows the server note once per car selection, restores the status label
     * from the cached car, hides the card and marks existsContract as "1". Any track error
     * switches the map to the user's position mode.
     */
    @Override
    public void uiError(OFNetMessage msg) {
        if (!isAdded())
            return;

        if (!"serviceObjsRealTrack".equals(msg.threadName))
            super.uiError(msg);

        if ("serviceObjsRealTrack".equals(msg.threadName)) {
            if (msg.responsebean.result == 493) {
                if (mTip)
                    Toast.makeText(getActivity(), msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
                mTip = false;

                if (curCarInfo.onlineStatus == 1) {
                    tv_carstatus.setText(MyApplication.getInstance().getString(R.string.car_status_motionless));
                    tv_carstatus.setBackgroundColor(getResources().getColor(R.color.red));
                } else if (curCarInfo.onlineStatus == 2) {
                    tv_carstatus.setText(MyApplication.getInstance().getString(R.string.car_status_movement));
                    tv_carstatus.setBackgroundColor(getResources().getColor(R.color.send_message));
                } else if (curCarInfo.onlineStatus == 0) {
                    tv_carstatus.setText(MyApplication.getInstance().getString(R.string.car_status_offline));
                    tv_carstatus.setBackgroundColor(getResources().getColor(R.color.gray));
                }
                vCarInfoLayout.setVisibility(View.GONE);
                if (!"1".equals(curCarInfo.existsContract)) {
                    curCarInfo.existsContract = "1";
                }

            }
            isCar = true;
            positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_car);
        }
        // A failed invisible-state request resets both toggles to the cached car flags, undoing
        // the user's change.
        if ("transformVehicleInvisibleState".equals(msg.threadName)) {
            if (curCarInfo != null) {
                toogle_publiccar.setChecked(curCarInfo.ispublic == 1 ? true : false);
                toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1 ? true : false);
            }
        } else if ("transformVehiclePublicState".equals(msg.threadName)) {
            // Set before setChecked, only when the toggle will change, so the resulting
            // checked-change is swallowed in onCheckedChanged.
            isPublicError = curCarInfo != null && toogle_publiccar.isChecked() != (curCarInfo.ispublic == 1);
            if (curCarInfo != null) {
                toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1 ? true : false);
                toogle_publiccar.setChecked(curCarInfo.ispublic == 1 ? true : false);
            }
        }
    }

    /**
     * The car card is shown only when the fragment is attached, the screen is in portrait, a car
     * exists and the first camera move is done.
     */
    private void showCarInfoLayout() {
        if (!isAdded() || isLandScreen() || curCarInfo == null || isFirst) {
            vCarInfoLayout.setVisibility(View.GONE);
        } else {
            vCarInfoLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Cancelling the Timer discards all of its scheduled tasks; both references are cleared
     * afterwards.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Transport failures: a failed track poll switches the map to the user's position, a failed
     * toggle request reverts the toggles as in uiError, and everything else goes to the base
     * handler.
     */
    @Override
    public void uiFailure(OFNetMessage msg) {
        if ("serviceObjsRealTrack".equals(msg.threadName)) {
            // 获取车辆位置失败，地图显示我的位置
            changeCameraToMyPosition();
            isCar = true;
            positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_car);
        } else if ("transformVehicleInvisibleState".equals(msg.threadName)) {
            if (curCarInfo != null) {
                toogle_publiccar.setChecked(curCarInfo.ispublic == 1 ? true : false);
                toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1 ? true : false);
            }
        } else if ("transformVehiclePublicState".equals(msg.threadName)) {
            isPublicError = curCarInfo != null && toogle_publiccar.isChecked() != (curCarInfo.ispublic == 1);
            if (curCarInfo != null) {
                toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1 ? true : false);
                toogle_publiccar.setChecked(curCarInfo.ispublic == 1 ? true : false);
            }
        } else {
            super.uiFailure(msg);
        }
    }

    /**
     * Runs on the Timer thread through the TimerTask. The car is read once into a local so the
     * null check and the use see the same object, and any in-flight poll is cancelled so only one
     * request is outstanding.
     */
    private void getCarTrack() {

        CarInfo carInfo = curCarInfo;
        if (carInfo != null && (carInfo.isBinded() || carInfo.isBindedRoadlens())) {
            cancelNet("serviceObjsRealTrack");
            String packagePostData = PackagePostData.serviceObjsRealTrack(carInfo.objId);
            netPostAlone("serviceObjsRealTrack", packagePostData, ServiceObjsRealTrackBean.class);
        }
    }

    /**
     * Clears the layer and adds one mark keyed by objId, using the disabled car icon when
     * onlineStatus is 0. The direction and the CarInfo are attached so the info window can read
     * them back. Then the camera moves as the branches below decide.
     */
    private void addMark(boolean isJump) {
        Logs.d("dev", "addMark");
        if (curCarInfo == null) {
            return;
        }
        // 这里需要清空markLayer的entry
        if (markLayer != null) {
            clear(markLayer);
        }

        // 当前车辆的状态

        Mark onlineMark = Mark.create(
                curCarInfo.onlineStatus == 0 ? BitmapFactory.decodeResource(getResources(),
                        R.drawable.cxz_common_map_car_disable) : BitmapFactory.decodeResource(getResources(),
                        R.drawable.cxz_common_map_car), curCarInfo.latitude, curCarInfo.longitude);
        onlineMark.setDirection(curCarInfo.direction);
        onlineMark.setData(curCarInfo);
        markLayer.addPoi(curCarInfo.objId, onlineMark);

        printMarkLayer(markLayer, "middle");

        // An overdue contract shows the user's position instead of the car, whatever the mode.
        if (isOut) {
            changeCameraToMyPosition();
            vCarInfoLayout.setVisibility(View.GONE);
        } else if (Double.compare(curCarInfo.latitude, 0) == 0 || Double.compare(curCarInfo.longitude, 0) == 0) {
            // 这里还需要考虑到的一个情况是用户在车辆位置不可用的时候选择了显示我的位置后，车辆位置重新可用后还能自动切换到车辆位置的情况
        } else if (!isCar) {
            // The first move animates to the default zoom in 10 ms and then settles at zoom 17;
            // later moves keep the current zoom.
            if (isFirst) {
                isFirst = false;
                float zoom = MyApplication.MAPZOOM;
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(curCarInfo.latitude, curCarInfo.longitude)).zoom(zoom).tilt(0).build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 10, new SimpleCancelableCallback() {
                    @Override
                    public void onFinish() {
                        changeCamera(curCarInfo.latitude, curCarInfo.longitude, 17);
                    }
                });
            } else {
                float zoom = aMap.getCameraPosition().zoom;
                changeCamera(curCarInfo.latitude, curCarInfo.longitude, zoom);
            }
        }
    }

    /**
     * Shows a long toast and returns false when the application has no default car.
     */
    public boolean IsUserHasCar() {
        if (MyApplication.getDefaultCar() == null) {
            Toast.makeText(getActivity(), R.string.has_not_add_car, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Polling resumes only for a bound car; the message badge is refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        txt_lpno.setText(curCarInfo == null ? getString(R.string.no_vehicles) : curCarInfo.lpno);
        if (txt_idname != null) {
            txt_idname.setText(curCarInfo == null ? "" : curCarInfo.idName);
        }
        if (curCarInfo != null && curCarInfo.isBinded())
            startTask(animateTime);
        showMsgNum();
    }

    /**
     * Stops the current poll and any in-flight track request; the Timer itself is kept so onResume
     * can schedule again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimer != null && mTask != null) {
            mTask.cancel();
            cancelNet("serviceObjsRealTrack");
        }
    }

    /**
     * Cancels the previous task and schedules a new one that polls after delayDuration and then
     * every 15 s with fixed delay. Example: startTask(0) polls at once, startTask(1000) after one
     * second. mTimer must already exist, since initView creates it.
     */
    public void startTask(long delayDuration) {
        if (mTimer != null && mTask != null)
            mTask.cancel();
        mTask = new TimerTask() {
            @Override
            public void run() {
                getCarTrack();
            }
        };
        if (mTask != null)
            mTimer.schedule(mTask, delayDuration, MyCarMapFragment.Task_Period_Time);
    }

    private void showExpirationOfContract() {
        Toast.makeText(getActivity(), R.string.expiration_of_contract, Toast.LENGTH_SHORT).show();
    }


    /**
     * Dispatches on the view id. Navigation is blocked when the address is the placeholder, when
     * there is no car, when the car is unbound, or when existsContract is "1" (the toast appears
     * only when isOut is also set). Otherwise it routes from the user's position to curlat/curlng.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == tv_dh.getId()) {
            if (tv_address.getText().toString().equals("暂无位置")) {
                showToast("暂无车辆位置");
                return;
            }
            addaddFunctionClicks("2","CWDH", getString(R.string.navigation));
            if (!IsUserHasCar())
                return;
            if (!MyApplication.getDefaultCar().isBinded()) {
                showToast(getString(R.string.showtoast_msg));
                return;
            }
            if (curCarInfo != null && "1".equals(curCarInfo.existsContract)) {
                if (isOut) {
                    showExpirationOfContract();
                }
                return;
            }

            HudMainTempActivity.NavigationValue nav = new HudMainTempActivity.NavigationValue(LocManager.getInstance().getMyLatitude(), LocManager.getInstance().getMyLongitude(), "我的位置", curlat, curlng, "车辆位置", "");
            HudMainTempActivity.gotoNavigation(getActivity(), nav);
            MobclickAgent.onEvent(getActivity(), "eventid_vehiclenavigation");
        } else if (v.getId() == tv_gj.getId()) {
            addaddFunctionClicks("2","XCJL", getString(R.string.carhistory));
            if (!IsUserHasCar())
                return;
            // A switchVal of "0" means driving records are off for this car, so history is
            // refused.
            if ("0".equals(switchVal)) {
                Toast.makeText(getActivity(), getString(R.string.toast_switchval_msg), Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(getActivity(), CarHistoryListActivity.class));
            MobclickAgent.onEvent(getActivity(), "eventid_vehiclehistory");

        } else if (v.getId() == tv_xq.getId()) {
            VehicleAllDetailActivity.Instance(getActivity(), curCarInfo);
        } else if (v.getId() == positionRoleBtn.getId()) {
            addaddFunctionClicks("2","", getString(R.string.people_car_change_button));
            // Car mode to user mode: the camera moves to the user and polling pauses. User mode
            // back to car mode requires a bound car; the camera recenters if the coordinates are
            // positive, and startTask(0) polls at once.
            if ((!isCar)) {
                moveCameraToMyPosition();
                isCar = true;
                positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_car);
                if (mTimer != null && mTask != null) {
                    mTask.cancel();
                    cancelNet("serviceObjsRealTrack");
                }

            } else {
                if (curCarInfo == null) {
                    showToast(getString(R.string.curcarinfo_null_msg));
                    return;
                } else if (!curCarInfo.isBinded()) {
                    showToast(getString(R.string.loc_before_bind));
                    return;
                } else {

                    isOffLine = true;
                    if (curCarInfo != null && curCarInfo.latitude > 0 && curCarInfo.longitude > 0) {
                        changeCamera(curCarInfo.latitude, curCarInfo.longitude, getAMap().getCameraPosition().zoom);
                        showCarInfoLayout();
                    }
                    positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);

                    isCar = false;
                    isClick = true;
                    startTask(0);
                }
            }
            MobclickAgent.onEvent(getActivity(), "eventid_place");
        } else if (v.getId() == tv_yb.getId()) {
            addaddFunctionClicks("2","YBP", getString(R.string.dashboard_button));
            startActivity(new Intent(getActivity(), InstrumentPanelActivity.class));
            MobclickAgent.onEvent(getActivity(), "eventid_dashboard");
        } else if (v.getId() == btnSendPosition.getId()) {
            startActivity(new Intent(getActivity(), SendMyPosition.class));
        } else if (v.getId() == vElarge.getId()) {
            elargeOrNarrowMap(true);
        } else if (v.getId() == vNarrow.getId()) {
            elargeOrNarrowMap(false);
        } else if (v.getId() == R.id.tixing) {
            startActivity(new Intent(getActivity(), MessageTypeActivity.class));
        } else if (v.getId() == R.id.shuju) {
            CarDataActivity.gotoCarData(getActivity());
        } else if (v.getId() == R.id.yaoyao) {
            yaoyao();
        }

    }

    /**
     * With no stored task or group, shake navigation opens. Otherwise a task started over 4 hours
     * ago (14,400,000 ms) is closed on the server before shake navigation opens; a newer one opens
     * route planning. Example: 5 hours gives 18,000,000 ms, so it closes. An empty or null
     * startTime opens nothing.
     */
    private void yaoyao() {
        String nowtaskId = MyApplication.getNavPref().taskId;
        String groupId = MyApplication.getNavPref().groupId;
        if (TextUtils.isEmpty(nowtaskId) || TextUtils.isEmpty(groupId)) {
            startActivity(new Intent(getActivity(), ShakeNaviActivity.class));
        } else {
            if (!"".equals(MyApplication.getNavPref().startTime) && MyApplication.getNavPref().startTime != null) {
                long startTime = Long.parseLong(MyApplication.getNavPref().startTime);
                if ((System.currentTimeMillis() - startTime) > 4 * 60 * 60 * 1000 && startTime != 0) {
                    String serviceObjsCloseListPostData = PackagePostData.closeNavigateTaskGroup(groupId, MyApplication.getPref().userId, "0", "");
                    netPost("closeNavigateTaskGroup", serviceObjsCloseListPostData, OFBaseBean.class);
                    startActivity(new Intent(getActivity(), ShakeNaviActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DrivingRoutePlanactivity.class));
                }
            }
        }
        MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "GoShakeNavi");
    }

    /**
     * Same checks as navigation in onClick, except the address check: a default car, bound, with
     * existsContract not "1".
     */
    private boolean deviceCanUse() {
        if (!IsUserHasCar())
            return false;
        if (!MyApplication.getDefaultCar().isBinded()) {
            showToast(getString(R.string.showtoast_msg));
            return false;
        }
        if ("1".equals(curCarInfo.existsContract)) {
            if (isOut) {
                showExpirationOfContract();
            }
            return false;
        }
        return true;
    }


    /**
     * Zooms by one level around the current camera target. Example: zoom 15 becomes 16 for enlarge
     * and 14 for narrow.
     */
    private void elargeOrNarrowMap(boolean elarge) {
        CameraPosition cameraPosition = getAMap().getCameraPosition();
        float zoom = 0;
        if (elarge) {
            zoom = cameraPosition.zoom + 1;
        } else {
            zoom = cameraPosition.zoom - 1;
        }
        changeCamera(cameraPosition.target.latitude, cameraPosition.target.longitude, zoom);
    }

    /**
     * A change that already matches the cached flags does nothing, which covers the setChecked
     * calls in fillPopView and in the revert paths. Turning public on while invisible, or
     * invisible on while public, first asks through showTipDialog; the other changes go straight
     * to the server.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (curCarInfo == null) {
            return;
        }
        if (buttonView.equals(toogle_publiccar)) {
            if (!isPublicError) {
                if (isChecked && curCarInfo.ispublic == 0) {
                    if (curCarInfo.invisibleStatus == 1) {
                        showTipDialog(R.string.open_vehicle_share_tip, true);
                    } else {
                        showPublicDialog();
                    }
                } else if (!isChecked && curCarInfo.ispublic == 1) {
                    setCarPublic(false, "", "");
                }
            } else {
                isPublicError = false;
            }
        } else if (buttonView.equals(toogle_hidelocation)) {
            if (isChecked && curCarInfo.invisibleStatus == 0) {
                if (curCarInfo.ispublic == 1) {
                    showTipDialog(R.string.close_vehilce_share_tip, false);
                } else {
                    setCarInvisible(true);
                }
            } else if (!isChecked && curCarInfo.invisibleStatus == 1) {
                setCarInvisible(false);
            }
        }
    }

    /**
     * Cancel flips the toggle back; that change matches the cached flags, so onCheckedChanged
     * ignores it. Confirming sends both requests: for public it clears invisibility and opens the
     * public dialog, for invisible it sets invisibility and turns public off.
     */
    private void showTipDialog(int messageId, final boolean isOpen) {
        final OFAlertDialog dialog = new OFAlertDialog(getActivity());
        dialog.setTitles(R.string.notice);
        dialog.setMessage(messageId);
        dialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
                } else {
                    toogle_hidelocation.setChecked(!toogle_hidelocation.isChecked());
                }
                dialog.dismiss();
            }
        });
        dialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    setCarInvisible(false);
                    showPublicDialog();
                } else {
                    setCarInvisible(true);
                    setCarPublic(false, "", "");
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * If the service types have not arrived yet, the toggle is reverted and the list fetched
     * again, so the user has to switch it on once more. Cancel or Back also revert the toggle, and
     * confirm sends the entered text with the selected type or the first one.
     */
    private void showPublicDialog() {
        if (vehicleServiceTypeListBean == null) {
            toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
            getVehicleServiceTypeList();
            return;
        }
        dialog = new OFAlertDialog(getActivity());
        dialog.setCustomView(R.layout.mycarmapforpublic);
        dialog.setTitles(R.string.input_public_info);
        dialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
            }
        });
        dialog.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectType != null) {
                    setCarPublic(true, et_publicInfo.getText().toString(), selectType.serviceTypeId);
                } else {
                    setCarPublic(true, et_publicInfo.getText().toString(), vehicleServiceTypeListBean.detail.dataList.get(0).serviceTypeId);
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The input views are looked up in the dialog after it is shown; the text is limited to 20
        // characters across 5 lines.
        et_publicInfo = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
        et_publicInfo.setLines(5);
        et_publicInfo.setMaxLength(20);
        et_publicInfo.setHint(getString(R.string.input_publicInfo));
        mListView = (ListView) dialog.findViewById(R.id.mlistview);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter adapter = new ServiceTypedapter(getActivity(), R.layout.listitem_textview, vehicleServiceTypeListBean.detail.dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the picked type and marks its row in the adapter so the selection is
                // drawn.
                selectType = vehicleServiceTypeListBean.detail.dataList.get(position);
                ((ServiceTypedapter) parent.getAdapter()).setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * isPublic travels as the request's extra object and comes back as msg.object in uiSuccess,
     * which then sets the toggle to it.
     */
    private void setCarPublic(boolean isPublic, String isPublicInfo, String selectType) {
        showProgressHUD("", "transformVehiclePublicState");
        String parserDataCmd2 = PackagePostData.transformVehiclePublicState(curCarInfo.objId, isPublic, null, isPublicInfo, selectType);
        netPost("transformVehiclePublicState", parserDataCmd2, null, isPublic);
    }

    /**
     * Sends "1" to hide and "0" to show the location; the boolean comes back as msg.object in
     * uiSuccess.
     */
    private void setCarInvisible(boolean unvisible) {
        showProgressHUD("", "transformVehicleInvisibleState");
        String inValue = unvisible ? "1" : "0";
        String parserDataCmd2 = PackagePostData.transformVehicleInvisibleState(curCarInfo.objId, inValue);
        netPost("transformVehicleInvisibleState", parserDataCmd2, null, unvisible);
    }


    private int lastDirection;

    /**
     * Slides the existing car marker from (lat,lng) to (secLat,secLon) over 1.5 s at constant
     * speed, rotated toward the direction of travel, then animates the camera to the end point at
     * the current zoom. Nothing happens when the mark is missing or has no drawn Marker yet.
     */
    public void startAnim(final double lat, final double lng, final double secLat, final double secLon) {
        if (curCarInfo == null) {
            return;
        }
        final Mark mark = markLayer.getMap().get(curCarInfo.objId);
        if (mark == null || mark.getHolder() == null) {
            return;
        }
        final Marker marker = (Marker) mark.getHolder();
        Bitmap onlineCar = curCarInfo.onlineStatus == 0 ? BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car_disable) : BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
        float rotate = getRotate(new LatLng(lat, lng), new LatLng(secLat, secLon));
        mark.getDirection();
        // Converts the heading into the marker's rotate angle, corrected by the camera bearing.
        // Example: due east gives rotate 90, so with bearing 0 the angle is 270; due north gives
        // 360.
        float nRotate = 360F - rotate + getAMap().getCameraPosition().bearing;

        Log.d("mycarmapfragment", "cmd (" + lat + "," + lng + ") (" + secLat + "," + secLon + ")  " + rotate);
        Log.d("mycarmapfragment", "cmd " + nRotate);

        marker.setRotateAngle(nRotate);

        // The icon is set from a full-size copy of the car bitmap; the direction is carried by
        // setRotateAngle.
        Bitmap rotateMatch = Bitmap.createBitmap(onlineCar, 0, 0, onlineCar.getWidth(), onlineCar.getHeight());
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(rotateMatch));
        LatLng newpoint = new LatLng(secLat, secLon);
        TranslateAnimation translateAnimation = new TranslateAnimation(newpoint);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(1500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(secLat, secLon), getAMap().getCameraPosition().zoom));
            }

        });
        marker.setAnimation(translateAnimation);
        marker.startAnimation();

    }

    /**
     * Heading in degrees from atan2 of the longitude and latitude deltas: 0 is north, 90 east, -90
     * west and ±180 south. The coordinates are treated as flat, which approximates short
     * distances.
     */
    private float getRotate(LatLng oldPos, LatLng newPos) {
        double lat1 = oldPos.latitude, lat2 = newPos.latitude;
        double lng1 = oldPos.longitude, lng2 = newPos.longitude;
        double dis = Math.atan2(lng2 - lng1, lat2 - lat1);
        return (float) (dis / Math.PI * 180);
    }

    /**
     * Inflates a new window for each call and fills its toggles from the CarInfo stored on the
     * mark; the marker is remembered so a map tap can close the window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.mycar_info_change, null);
        onPrepareInfoWindow(this.getPOIFromLayer(markLayer, marker));
        mMarker = marker;
        return popupWindow;
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    protected void onPrepareInfoWindow(Mark mark) {
        fillPopView((CarInfo) mark.getData());
    }

    /**
     * The listeners are attached before setChecked, so the initial state reaches onCheckedChanged,
     * which ignores it because it matches the cached flags.
     */
    private void fillPopView(CarInfo car) {
        toogle_hidelocation = (ToggleButton) popupWindow.findViewById(R.id.toogle_hidelocation);
        toogle_publiccar = (ToggleButton) popupWindow.findViewById(R.id.toogle_publiccar);
        toogle_hidelocation.setOnCheckedChangeListener(this);
        toogle_publiccar.setOnCheckedChangeListener(this);
        toogle_publiccar.setChecked(car.ispublic == 1 ? true : false);
        toogle_hidelocation.setChecked(car.invisibleStatus == 1 ? true : false);
    }

    /**
     * Centres on the marker first and opens its info window only when the camera move finishes;
     * returning true stops the map's default click behaviour.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        changeCamera(marker.getPosition(), new SimpleCancelableCallback() {
            @Override
            public void onFinish() {
                mMarker = marker;
                if (mMarker != null && !mMarker.isInfoWindowShown()) {
                    mMarker.showInfoWindow();
                }
            }
        });
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMapClick(LatLng arg0) {
        if (mMarker != null && mMarker.isInfoWindowShown()) {
            mMarker.hideInfoWindow();
        }
    }

    /**
     * Drops the info window view and any pending wifi-triggered reload posted on animHandler.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        popupWindow = null;
        animHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops polling and unregisters both receivers, which were registered on the activity in
     * registerReciver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mNetChangeReciver != null) {
            getActivity().unregisterReceiver(mNetChangeReciver);
            mNetChangeReciver = null;
        }
        if (changeLandReceiver != null) {
            getActivity().unregisterReceiver(changeLandReceiver);
            changeLandReceiver = null;
        }
    }


    /**
     * Minimum vertical drag in pixels before the strip gesture expands the pane.
     */
    private int moveLength = 10;
    /**
     * Touch-down point, latest move point and their absolute distances for the drag-strip gesture.
     */
    private float interceptTouch_X;
    private float interceptTouch_Y;
    private float interceptMove_X;
    private float interceptMove_Y;
    private float interceptTouch_Move_X;
    private float interceptTouch_Move_Y;
    private FrameLayout roadlensFrameLayout;
    private RelativeLayout rlMap;
    /**
     * Set by checkService from contractOverdue; read by addMark, navigation and deviceCanUse.
     */
    private boolean isOut = false;


    /**
     * A status of 1 shows the collapse icon and 0 hides it; any other value changes nothing.
     */
    public void setCbUpStatusVisible(int status) {
        if (cbUp != null) {
            if (status == 1) {
                cbUp.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                cbUp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same mapping for the drag strip viewCb; the guard tests cbUp, which initView assigns
     * together with viewCb.
     */
    public void setCbDiverStatusVisible(int status) {
        if (cbUp != null) {
            if (status == 1) {
                viewCb.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                viewCb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A true change_orientation extra sets the pane to wrap-content, forces landscape and hides
     * the toolbar, the car card and the ad; errors on that path are only printed. Without the
     * extra, the screen returns to portrait and the toolbar and card are shown again.
     */
    private BroadcastReceiver changeLandReceiver = new BroadcastReceiver() {
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean change_orientation = intent.getBooleanExtra("change_orientation", false);
            if (change_orientation) {
                try {
                    if (roadlensFrameLayout == null)
                        roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
                    roadlensFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mMapIndicateLayout.setVisibility(View.GONE);
                    vCarInfoLayout.setVisibility(View.GONE);
                    vAdvWindow.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mMapIndicateLayout.setVisibility(View.VISIBLE);
                vCarInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Refreshes the badge whenever the message count changes.
     */
    public void onEventMainThread(UpdateMsgNumBean bean) {
        showMsgNum();
    }

    /**
     * Counts above 99 show "99+" and zero or less hides the badge. Example: 150 shows "99+", 5
     * shows "5".
     */
    private void showMsgNum() {
        int messageAllCount = MyApplication.getMessageAllCount();
        if (messageAllCount > 0) {
            vMsgNum.setVisibility(View.VISIBLE);
            if (messageAllCount > 99) {
                vMsgNum.setText("99+");
            } else {
                vMsgNum.setText("" + messageAllCount);
            }
        } else {
            vMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * The map comes from the map fragment in the inflated layout. The built-in zoom controls are
     * turned off because the layout has its own zoom buttons, and the load listener leads to
     * onMapLoaded.
     */
    @Override
    protected void initMap() {
        aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.showIndoorMap(true);
    }

    /**
     * Removes the map fragment only while it is resumed.
     */
    @Override
    protected void removeMapFragment() {
        TextureSupportMapFragment mapFragment = (TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        if (mapFragment.isResumed()) {
            getChildFragmentManager().beginTransaction().remove(mapFragment).commit();
        }
    }
}
