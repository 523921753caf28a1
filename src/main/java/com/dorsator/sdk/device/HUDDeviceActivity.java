/*
 * Lists the Bluetooth devices known to HUDSDK's BLE client, connects to one when its row is
 * tapped, and keeps the list and a connection progress dialog in step with connection events
 * received over EventBus. initView wires the views, initData builds the adapter, the row handler
 * and an optional exit timer, and onResume reloads the list each time the screen comes back. The
 * tap handler creates loadingDialog, and the connect callback or eventAction shows the outcome and
 * clears it, so only one pending dialog is tracked at a time. While navigation is running, an
 * eight-second timer closes the screen, and connect, disconnect and timeout events restart it.
 */
package com.dorsator.sdk.device;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.clj.fastble.data.BleDevice;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dorsator.loadingdialog.view.LoadingDialog;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.adapter.MyDeviceAdapter;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.ble.OnBleListener;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.ToastUtil;

import java.util.ArrayList;

public class HUDDeviceActivity extends HUDSDKBaseActivity {
    private LinearLayout rightLl;
    private ListView mList;
    /**
     * Holds the list last read from the BLE client; it stays null until the first onResume or
     * event handler reads the client's list.
     */
    private ArrayList<BleDevice> deviceList = null;
    private MyDeviceAdapter mAdapter;
    /**
     * Created only when HUDSDK.isStartNavigation is set; otherwise it stays null and every restart
     * below is skipped by its null check.
     */
    private CountDownTimer countDownTimer;
    /**
     * Non-null only while a connection started from this screen is pending; each outcome path
     * shows its result and then sets it back to null.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initLayoutId() {
        return R.layout.activity_hud_device;
    }

    @Override
    public void initView() {
        mList = findViewById(R.id.rlv_list_bluetooth);
        rightLl = findViewById(R.id.right_ll);
        // The activity itself handles the search button; see onClick.
        rightLl.setOnClickListener(this);
        findViewById(R.id.root_ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        setStatusBarColor(R.color.color_blue_4562e9);
        EventUtil.register(this);
        mAdapter = new MyDeviceAdapter(this);
        // Clicks the adapter reports, such as the R.id.disconnect view, arrive in this activity's
        // onClick.
        mAdapter.setOnClickListener(this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No second connection is started while one device is connected: tapping the
                // connected device's own row does nothing, and any other row only shows a toast
                // asking to disconnect first.
                if (HUDSDK.getBleClient().isConnected()) {
                    BleDevice bleDevice = deviceList.get(position);
                    String mac = bleDevice.getMac();
                    if (mac.equals(HUDSDK.getBleClient().getSearchResult().getMac())){
                        ///点击的列表里的已连接设备,不进行操作
                        return;
                    }
                    ToastUtil.showShortToast(HUDDeviceActivity.this, getString(R.string.in_the_connection_please_disconnect_the_current_device_first));
                    return;
                }
                loadingDialog = new LoadingDialog(HUDDeviceActivity.this);
                loadingDialog.setLoadingText(getString(R.string.connection))
                        .setSuccessText(getString(R.string.connection_success))
                        .setFailedText(getString(R.string.connection_failed))
                        .setInterceptBack(false)
                        .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                        .setRepeatCount(0)
                        .show();
                // Scanning is stopped before connecting to the chosen MAC.
                HUDSDK.getBleClient().stopSearchBle(false);
                ///子项下标取适配器列表获取
                BleDevice bleDevice = mAdapter.getItem(position);
                String mac = bleDevice.getMac();
                HUDSDK.getBleClient().connectDevice(mac, new OnBleListener.OnBleConnectListener() {
                    @Override
                    public void onConneced(int code) {
                        // A code of -1 is treated as a failure and clears loadingDialog. On success
                        // it is kept for the connected event, which shows the success and clears it.
                        if (code == -1 && HUDDeviceActivity.this.loadingDialog != null) {
                            HUDDeviceActivity.this.loadingDialog.loadFailed();
                            HUDDeviceActivity.this.loadingDialog = null;
                        }
                    }
                }, false);
            }
        });
        // During navigation the user gets eight seconds on this screen: on expiry the timer posts
        // EXIT_IN_NAVIGATION with true and closes the activity, while the 1000 ms tick does
        // nothing.
        if (HUDSDK.isStartNavigation) {
            ///倒计时退出
            countDownTimer = new CountDownTimer(8000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    EventUtil.post(new EventMsg<>("EXIT_IN_NAVIGATION", true));
                    finish();
                }
            }.start();
        }

        // If Bluetooth is off, it is turned on here only when the SDK is set to open it
        // automatically; otherwise the screen opens with Bluetooth still off.
        if (!HUDSDK.getBleClient().bleIsEnabled()) {
            if (HUDSDK.IsAutoOpenBle()) {
                ///自动打开手机蓝牙
                turnOnBluetooth();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up devices found or connected while the screen was in
        // the background.
        deviceList = HUDSDK.getBleClient().getDeviceList();
        mAdapter.setData(deviceList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.right_ll) {
            // The search button does nothing at all unless the navi_hud_switch flag in the shared
            // store is true.
            boolean openBLEStatus = HUDSDK.getShared().getBoolean("navi_hud_switch");
            if (openBLEStatus){
                if (!HUDSDK.getBleClient().bleIsEnabled()) {
                    if (HUDSDK.IsAutoOpenBle()) {
                        //自动打开手机蓝牙
                        turnOnBluetooth();
                    }
                }else {
                    ///if列表里有已连接的设备，则点击搜索，提示用户要先断开连接
                    boolean isconnected = HUDSDK.getBleClient().isConnected();
                    if (isconnected){
                        ToastUtil.showShortToast(HUDDeviceActivity.this, getString(R.string.in_the_connection_please_disconnect_the_current_device_first));
                    }else {
                        // Empties the shown list and starts a fresh scan; the device_find branch
                        // of eventAction re-reads the list as results arrive.
                        if (deviceList != null){
                            deviceList.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                        HUDSDK.getBleClient().stopSearchBle(false);
                        HUDSDK.getBleClient().searchBLE(null);
                    }
                }
            }
        } else if (id == R.id.disconnect) {
            // Clearing DEVICE_ADDRESS before disconnecting drops the stored address of the last
            // device; the rows are then redrawn.
            HUDSDK.getShared().putString("DEVICE_ADDRESS", null);
            HUDSDK.getBleClient().disconnectHud();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread, so each branch can update views and dialogs directly; null
     * messages and empty types are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAction(EventMsg msgbean) {
        if (msgbean == null) {
            return;
        }
        if (TextUtils.isEmpty(msgbean.msgType)) {
            return;
        }
        String msgType = msgbean.msgType;
        if (TextUtils.equals(msgType, "device_find")) {
            deviceList = HUDSDK.getBleClient().getDeviceList();
            mAdapter.setData(deviceList);
        } else if (TextUtils.equals(msgType, "device_connected_success")) {
            // On success the dialog plays its success state before being released, and the list is
            // re-read so the connected device's row is current.
            if (loadingDialog != null) {
                ///连接成功
                loadingDialog.loadSuccess();
            }
            loadingDialog = null;
            deviceList = HUDSDK.getBleClient().getDeviceList();
            mAdapter.setData(deviceList);
            if (HUDSDK.isStartNavigation) {
                // Calling cancel and then start restarts the full eight seconds, so with a
                // connection the screen closes eight seconds after the latest event rather than
                // after it opened.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }
        } else if (TextUtils.equals(msgType, "device_disconnected")) {
            if (loadingDialog != null) {
                loadingDialog.loadFailed();
            }
            loadingDialog = null;
            mAdapter.notifyDataSetChanged();
            if (HUDSDK.isStartNavigation) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }
        } else if (TextUtils.equals(msgType, "DEVICE_CONNECT_OVERTIME")) {
            if (loadingDialog != null) {
                // A timeout swaps in the timed-out message before the failure is shown.
                loadingDialog.setFailedText(getString(R.string.connection_timed_out));
                loadingDialog.loadFailed();
            }
            loadingDialog = null;
            mAdapter.notifyDataSetChanged();
            if (HUDSDK.isStartNavigation) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }
        } else if (TextUtils.equals(msgType, "BLUETOOTH_SHUTDOWN")) {
            // A Bluetooth shutdown empties the list in place and redraws it.
            deviceList.clear();
            mAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(msgType, "CONNECT_ERROR")) {
            ///连接异常
            if (loadingDialog != null){
                loadingDialog.setFailedText(getString(R.string.connection_failed));
                loadingDialog.loadFailed();
                loadingDialog=null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering here stops events from reaching the closing screen, and when navigation is
        // running the timer is cancelled so its onFinish does not fire after the screen is gone.
        EventUtil.unregister(this);
        if (HUDSDK.isIsStartNavigation()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BLUETOOTH_ON){
            HUDSDK.getBleClient().bleIsEnabled();
        }
    }

}
