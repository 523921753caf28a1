/*
 * Hosts route planning: a title bar with start and end labels above a container that holds either
 * RouteHistoryFragment or a RoutePlanFragment. Start and end LocationMessage values come from the
 * SDK's current location, the launch bundle, the history fragment's setters or results from
 * HUDChooseLocationActivity. Whenever both are set, a new plan fragment replaces the container.
 * When launched with FLAG_SDK_INTO, it also subscribes to EventBus device events: BLE scanning and
 * connecting, authentication, firmware version checks and upgrade progress. In that mode it tears
 * the SDK down in onDestroy.
 */
package com.dorsator.sdk.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.api.ApiReplyListener;
import com.dorsator.sdk.api.CommonRequest;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.entity.VersionBean;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.navi.NaviManager;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.HUDLog;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.utils.tts.TTSController;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class RoutePlanActivity extends HUDSDKBaseActivity {
    private String TAG = "RoutePlanActivity";
    private TextView startName;
    private TextView endName;

    /**
     * Current route endpoints; either may be null until chosen, and both must be set before
     * onActivityResult rebuilds the plan.
     */
    private LocationMessage mStartLocation;
    private LocationMessage mEndLocation;

    /**
     * True only when the launch bundle carried FLAG_SDK_INTO; it gates BLE scanning on resume,
     * every onEvent handler and SDK teardown.
     */
    private boolean isSdkInto = false;

    @Override
    public int initLayoutId() {
        return R.layout.hud_route_plan_layout;
    }

    @Override
    public void initView() {

        viewOnClick(R.id.hud_routeReturn);//返回键
        startName = (TextView) findViewById(R.id.hud_startLocation);
        endName = (TextView) findViewById(R.id.hud_endLocation);
//默认进来的是 历史、收藏 页面
        getSupportFragmentManager().beginTransaction().replace(R.id.hud_fragment, new RouteHistoryFragment()).commitAllowingStateLoss();

        viewOnClick(R.id.hud_chooseStartLocation);
        viewOnClick(R.id.hud_chooseEndLocation);

    }

    @Override
    public void initData() {

        //注册EventBus
        EventUtil.register(this);
        //状态栏颜色
        setStatusBarColor(R.color.hud_route_plan_title_color);
//拿到intent传递过来的参数
        if (HUDSDK.getLocation() != null) {
            // The default start is the SDK location, labelled with the localized "my location"
            // string; a START_LOCATION extra overrides it below.
            mStartLocation = HUDSDK.getLocation();
            startName.setText(R.string.hud_my_location);
        }

        Bundle data = getData();
        // Without a bundle the container keeps the history fragment and no plan is started.
        if (data == null) {
            return;
        }
        if (data.containsKey("START_LOCATION")) {
            mStartLocation = data.getParcelable("START_LOCATION");
        }
        mEndLocation = data.getParcelable("END_LOCATION");
        // In SDK mode the position is also fetched through getMyLocation.
        isSdkInto = data.getBoolean("FLAG_SDK_INTO", false);
        if (isSdkInto) {
            getMyLocation();
        }
        // With a bundle, a plan fragment built from the resolved start and end replaces the
        // container's content.
        RoutePlanFragment fragment = new RoutePlanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("start", mStartLocation);
        bundle.putParcelable("end", mEndLocation);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.hud_fragment, fragment).commitAllowingStateLoss();
        endName.setText(mEndLocation.getName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume in SDK mode posts device_scanning, which onEvent turns into a BLE search, so
        // scanning restarts whenever the screen returns.
        if (isSdkInto) {
            EventUtil.post(new EventMsg<>("device_scanning", "扫描"));
        }
    }

    @Override
    public void onClick(int viewID) {
        if (viewID == R.id.hud_chooseStartLocation) {//选择起点
            Bundle bundle = new Bundle();
            // The picker is told which endpoint it is choosing; the value comes back under the
            // same key in onActivityResult.
            bundle.putInt("KEY_LOCATION", 2);//起点为2，终点为3
            // Request code 4 is the one onActivityResult checks to apply a picked location.
            startActivity(HUDChooseLocationActivity.class, 4, bundle);
        } else if (viewID == R.id.hud_chooseEndLocation) {//选择终点
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_LOCATION", 3);
            startActivity(HUDChooseLocationActivity.class, 4, bundle);
        } else if (viewID == R.id.hud_routeReturn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(RoutePlanActivity.this);
        NaviManager.removeListener();
        // The SDK is destroyed only when this activity started it through the SDK flag.
        if (isSdkInto) {
            HUDSDK.destroyHudSDk();
        }
    }

    /**
     * Returns the label text as shown, not the stored start location.
     */
    public String getStartName() {
        return startName.getText().toString();
    }


    /**
     * Used by RouteHistoryFragment to show a history row's endpoints; only the labels change, not
     * mStartLocation.
     */
    public void setStartAndEnd(String startDesc, String endDesc) {
        startName.setText(startDesc);
        endName.setText(endDesc);
    }

    /**
     * Used by RouteHistoryFragment so later picker results plan against the end chosen there.
     */
    public void setEndLocation(LocationMessage end) {
        this.mEndLocation = end;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 100, a cancel is ignored and an OK result closes this activity.
        if (requestCode == 100) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    return;
                case RESULT_OK:
                    finish();
                    break;
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {//说明是搜索页面返回的值
            // With no KEY_LOCATION in the result, the picked location is treated as the end (3).
            int intExtra = data.getIntExtra("KEY_LOCATION", 3);
            LocationMessage message = data.getParcelableExtra("LOCATION");
            if (intExtra == 2) {//起点
                mStartLocation = message;
                // The label falls back from name to address description to empty; for example, a
                // result with no name but the address description "X" shows "X".
                if (StringUtils.isNonNull(message.getName())) {
                    startName.setText(message.getName());
                } else if (StringUtils.isNonNull(message.getAddressDesc())) {
                    startName.setText(message.getAddressDesc());
                } else {
                    startName.setText("");
                }
            } else if (intExtra == 3) {//终点
                mEndLocation = message;
                if (StringUtils.isNonNull(message.getName())) {
                    endName.setText(message.getName());
                } else if (StringUtils.isNonNull(message.getAddressDesc())) {
                    endName.setText(message.getAddressDesc());
                } else {
                    endName.setText("");
                }
            }
            // Choosing only one endpoint updates its label but does not plan a route until the
            // other one is set too.
            if (mStartLocation != null && mEndLocation != null) {//起点终点 都不为空 才走 路线规划
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> fragmentList = fragmentManager.getFragments();
                // The last fragment in the manager's list is taken as the one currently shown.
                Fragment fragment = fragmentList.get(fragmentList.size() - 1);
                if (fragment instanceof RoutePlanFragment) {
                    //说明 目前页面是 路径预览
                    RoutePlanFragment routePlanFragment = new RoutePlanFragment();
                    // When a plan is already shown, the endpoints are passed through setPaths;
                    // otherwise they go in as "start" and "end" arguments, the same keys the
                    // history fragment uses.
                    routePlanFragment.setPaths(mStartLocation, mEndLocation);
                    fragmentManager.beginTransaction().replace(R.id.hud_fragment, routePlanFragment).commitAllowingStateLoss();

                } else {
                    RoutePlanFragment planFragment = new RoutePlanFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("start", mStartLocation);
                    bundle.putParcelable("end", mEndLocation);
                    planFragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.hud_fragment, planFragment).commitAllowingStateLoss();
                }

            }


        }
    }

    /**
     * Runs on the main thread; events are dropped unless the activity was entered in SDK mode and
     * the message has a non-empty type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (!isSdkInto) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (TextUtils.isEmpty(msg.msgType)) {
            return;
        }
        String eventMsgType = msg.msgType;
        if (TextUtils.equals(eventMsgType, "device_scanning")) {//发送扫描
            // The device_scanning event posted from onResume and from the disconnect branch ends
            // up here.
            HUDSDK.getBleClient().searchBLE(null);
        } else if (TextUtils.equals(eventMsgType, "connect_device")) {//连接设备
            // Scanning is stopped before connecting to the MAC address carried in the event's
            // BleDevice payload.
            HUDSDK.getBleClient().stopSearchBle(false);
            BleDevice bleDevice = (BleDevice) msg.msgContent;


            HUDSDK.getBleClient().connectDevice(bleDevice.getMac(), null, false);
        } else if (TextUtils.equals(eventMsgType, "device_disconnected")) {//设备断开

            String device_dis = "";
            // A stored device_send_disconnect flag adds a suffix to the interruption notice.
            boolean device_disconnected = HUDSDK.getShared().getBoolean("device_send_disconnect", false);
            if (device_disconnected) {
                device_dis = "设备主动断开";
            }
            String deviceNotConnectedYet = getString(R.string.device_connection_has_been_interrupted);
            showHintDialog(HUDSDK.getApp_activity(), deviceNotConnectedYet + device_dis);
            // After a disconnect, scanning is requested again and the upgrade progress and
            // verification value are reset to -1.
            EventMsg<String> messageEvent = new EventMsg<>("device_scanning", "扫描");
            EventUtil.post(messageEvent);
            HUDMainActivity.updateProgress = -1.00;
            HUDMainActivity.verificationValue = -1;

        } else if (TextUtils.equals(eventMsgType, "device_notify_response_success")) {
            // Handled by the base handler as message 100 after a one-second delay.
            mBaseHandler.sendEmptyMessageDelayed(100, 1000);
        } else if (TextUtils.equals(eventMsgType, "DEVICE_CHECK_BY_ID")) {
            //已校验过则不再重复校验
            if (HUDSDK.getShared().getInt("DEVICE_ID_STATE") == 1) {
                return;
            }
            // The state is reset to 0 before checkDevice runs, unless the stored state is already
            // 1.
            HUDSDK.getShared().putInt("DEVICE_ID_STATE", 0);
            checkDevice(0);
        } else if (TextUtils.equals(eventMsgType, "AUTHENTICATION_CONFIRMATION_GET_DEVICE_INFO")) {//13.校验waterMark;
            closeAuthenticationConfirmationDialog();
            String waterMark = (String) msg.msgContent;
            // A watermark of "101" disconnects the HUD; any other value requests app data, version
            // and parameters and clears the stored authentication flag.
            if (waterMark.equals("101")) {
                HUDSDK.getBleClient().disconnectHud();
            } else {
                HUDSDK.getBleClient().getAppData();
                HUDSDK.getBleClient().getDeviceVersion();
                HUDSDK.getBleClient().getDeviceParameters();
                HUDSDK.getShared().putBoolean("device_authentication_state", false);
            }
        } else if (TextUtils.equals(eventMsgType, "SHOW_ALL_VIEW_DIALOG")) {//30,显示Dialog 、右边栏
            HashMap<String, String> hashMap = (HashMap<String, String>) msg.msgContent;
            showAuthenticationConfirmation(HUDSDK.getApp_activity(), hashMap.get("dialog_show_hint"), hashMap.get("dialog_show_code"));
        } else if (TextUtils.equals(eventMsgType, "get_device_version")) {  //Version

            HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.msgContent;
            // The version and device type from the payload are stored in HUDMainActivity's static
            // fields, where the other upgrade branches read them.
            HUDMainActivity.deviceVersion = (String) hashMap.get("device_version");
            HUDMainActivity.devicePosition = (int) hashMap.get("GET_DEIVCE_ID");
            HUDLog.e(HUDMainActivity.class.getSimpleName(), "设备版本号：" + HUDMainActivity.deviceVersion + "、设备类型：" + HUDMainActivity.devicePosition);
            // If the server reports a non-empty file URL, the controller file is downloaded; check
            // errors are ignored.
            CommonRequest.checkIsLatestRelease(this, 1, HUDMainActivity.oldDeviceVersion + "", HUDMainActivity.devicePosition, HUDSDK.getShared().getInt("DEVICE_UPDATE_SOFT_STATE"), new ApiReplyListener.OnCheckVersion() {
                @Override
                public void checkSucceed(VersionBean version) {
                    if (!TextUtils.isEmpty(version.getFileUrl())) {
                        downControllerFile(version.getFileUrl(), true);
                    }

                }

                @Override
                public void checkError(String msg) {

                }
            });

            findDeviceNameById();
            updateDeviceFileType();
            HUDMainActivity.isGetDeviceVersion = true;
            // After the version arrives, the device name and file type are updated and message 101
            // is sent to the base handler.
            mBaseHandler.sendEmptyMessage(101);

        } else if (TextUtils.equals(eventMsgType, "DEVICE_UPDATA_INFO")) {//更新
            HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.msgContent;
            HUDMainActivity.cacheVersion = (String) hashMap.get("device_version");
            HUDMainActivity.cachePosition = (int) hashMap.get("GET_DEIVCE_ID");

            String filePath = HUDSDK.getShared().getString("device_upgrade_file_path", "");
            // Versions are compared as numbers, so "1.20" and "1.2" count as equal; an equal
            // version with a non-zero position resumes the upgrade in the background, and anything
            // else shows the update prompt.
            if (Double.parseDouble(HUDMainActivity.cacheVersion) == Double.parseDouble(HUDMainActivity.serverVersion) && HUDMainActivity.cachePosition != 0) {
                HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE", true);//后台升级
                // The upgrade is requested, then the stored file path is handed to the BLE client,
                // then the data send is prepared, all with the device index as cachePosition + 1.
                HUDSDK.getBleClient().continueDeviceUpgrade(HUDMainActivity.cachePosition + 1);//申请更新：

                HUDSDK.getBleClient().getFileData(filePath);//拿到文件路径 给蓝牙库

                HUDSDK.getBleClient().sendUpdateDataWithId(HUDMainActivity.cachePosition + 1);//准备升级：设备索引：
            } else {
                showUpdateHintDialog(HUDSDK.getApp_activity(), HUDMainActivity.oldServerVersion, filePath);

            }
        } else if (TextUtils.equals(eventMsgType, "device_upgrade_progress")) {//Progress
            HUDMainActivity.updateProgress = (Double) msg.msgContent;
            // During a background upgrade the progress is recorded but no dialog is shown.
            if (backstageUpgrade) {
                return;
            }
            // A value of exactly 100 is shown as is; any other value is scaled by 100 and rounded
            // half-up to two decimals, so 0.256 is shown as 25.6.
            if (HUDMainActivity.updateProgress == 100) {
                showUpgradeDialog(HUDSDK.getApp_activity(), HUDMainActivity.updateProgress);
            } else {
                HUDMainActivity.updateProgress = new BigDecimal(HUDMainActivity.updateProgress * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                showUpgradeDialog(HUDSDK.getApp_activity(), HUDMainActivity.updateProgress);
            }

        } else if (TextUtils.equals(eventMsgType, "DEVICE_UPDATE_SUCCESS")) {//验证升级 - 升级成功
            // The verification value is kept, and message 102 is sent to the base handler one
            // second later.
            HUDMainActivity.verificationValue = (int) msg.msgContent;
            mBaseHandler.sendEmptyMessageDelayed(102, 1000);
        } else if (TextUtils.equals(eventMsgType, "NAVIGATION_BACKSTAGE_YOU")) {//播报后台导航提示
            TTSController.getInstance(this).speek(getString(R.string.backstage_you_navigate));
        }
    }
}
