/*
 * Shows the HUD device's current firmware version next to the server's latest version, reading
 * both values and the upgrade state from static fields on HUDMainActivity. setDeviceVersion
 * derives the two labels from those fields. The EventBus handler writes new values into the same
 * statics and then calls setDeviceVersion again, so the screen follows device and upgrade events
 * on the main thread. The activity registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.dorsator.sdk.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.utils.EventUtil;

import java.util.HashMap;

/**
 * 版本更新界面
 */

public class HUDUpdateActivity extends HUDSDKBaseActivity {
    private TextView nowVersion, newVersion;
    private RelativeLayout layoutNewVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white);
        // Lets eventAction receive bus messages until onDestroy unregisters this activity.
        EventUtil.register(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_hud_update;
    }

    @Override
    public void initView() {
        nowVersion = (TextView) findViewById(R.id.nowVersion);
        newVersion = (TextView) findViewById(R.id.newVersion);

        layoutNewVersion = (RelativeLayout) findViewById(R.id.layoutNewVersion);
        layoutNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击没反应
            }
        });
        setDeviceVersion();
    }

    private void setDeviceVersion() {
        String device = HUDMainActivity.deviceVersion;
        String server = HUDMainActivity.serverVersion;

        // -1 marks an unknown version; both strings are parsed as doubles, so "2.0" and "2" count
        // as the same version.
        if (Double.parseDouble(HUDMainActivity.deviceVersion) != -1 && Double.parseDouble(HUDMainActivity.serverVersion) != -1) {
            // A pending verification outranks upgrade progress, which outranks the version
            // comparison; these first two branches change only the new-version label. Example:
            // device "1.2", server "1.3", both flags -1 gives labels 1.2 and 1.3.
            if (HUDMainActivity.verificationValue != -1) {
                newVersion.setText(getString(R.string.wait_restart));
            } else if (HUDMainActivity.updateProgress != -1) {
                newVersion.setText(getString(R.string.upgrading_click_view_progress));
            } else if (Double.parseDouble(HUDMainActivity.serverVersion) != Double.parseDouble(HUDMainActivity.deviceVersion)) { //显示新版本
                nowVersion.setText(device);
                newVersion.setText(server);
            } else {    //不显示新版本
                nowVersion.setText(device);
                newVersion.setText(R.string.not_update);
            }
        } else {
            // The server version is unknown but the device version is known, so the device version
            // is shown and treated as up to date.
            if (Double.parseDouble(HUDMainActivity.deviceVersion) != -1) {
                nowVersion.setText(device);
                newVersion.setText(R.string.not_update);
            } else {
                nowVersion.setText(getString(R.string.connection_device_acquisition));
                newVersion.setText(getString(R.string.connection_device_acquisition));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAction(EventMsg msg) {
        String msgType = msg.msgType;
        // Each message type carries a differently typed payload: a map for the version, a Double
        // for progress and an Integer for the success value. A payload of another type fails on
        // its cast.
        if (msgType.equals("get_device_version")) {
            HashMap<String, Object> map = (HashMap<String, Object>) msg.msgContent;
            HUDMainActivity.deviceVersion = (String) map.get("device_version");
            HUDMainActivity.devicePosition = (Integer) map.get("GET_DEIVCE_ID");
            setDeviceVersion();
        } else if (msgType.equals("device_upgrade_progress")) {
            // While this stays other than -1, setDeviceVersion shows the upgrading text instead of
            // the versions.
            HUDMainActivity.updateProgress = (Double) msg.msgContent;
            showUpgradeDialog(HUDSDK.getApp_activity(), HUDMainActivity.updateProgress);
            setDeviceVersion();
        } else if (msgType.equals("DEVICE_UPDATE_SUCCESS")) {
            HUDMainActivity.verificationValue = (Integer) msg.msgContent;
            setDeviceVersion();
            // Schedules message 102 on the base handler one second after the success state is
            // displayed.
            mBaseHandler.sendEmptyMessageDelayed(102, 1000);
        }else if (msgType.equals("EXIT_IN_NAVIGATION")) {
            finish();
        } else if (msgType.equals("DEVICE_CANCEL_UPGRADE")) {
            setDeviceVersion();
        } else if (msgType.equals("EVENTBUS_GET_SERVER_VERSION")) {
            setDeviceVersion();
        } else if (msgType.equals("FLAG_GET_DEVICE_NAME")) {
            setDeviceVersion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

}
