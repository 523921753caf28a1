/*
 * Gives every screen of the SDK a common base: it builds the screen, routes clicks, manages shared
 * dialogs, listens for phone calls, and runs the device firmware-upgrade and device-check flows
 * against the connected BLE client. Subclasses supply the layout and view setup, and onCreate runs
 * the setup steps in a fixed order. Upgrade work is driven by messages sent to mBaseHandler.
 * Download, version compare, restart prompt and device-ID retries all pass state through static
 * fields on HUDMainActivity and keys in the HUDSDK shared store. One OrdinaryMsgDialog field is
 * shared by the update, cancel, restart and continue-navigation prompts, so only one of them can
 * be on screen at a time. The isbackground flag, kept by onResume and onPause, stops the progress
 * dialog from appearing while the screen is paused.
 */
package com.dorsator.sdk.base;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.api.ApiReplyListener;
import com.dorsator.sdk.api.CommonRequest;
import com.dorsator.sdk.api.DownUpdateFileModelImpl;
import com.dorsator.sdk.api.ResultEntity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.dialog.AuthenticationConfirmationDialog;
import com.dorsator.sdk.dialog.FileUploadProgressDialog;
import com.dorsator.sdk.dialog.HintDialog;
import com.dorsator.sdk.dialog.LoadingDialog;
import com.dorsator.sdk.dialog.OrdinaryMsgDialog;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.map.MapLocation;
import com.dorsator.sdk.navi.NaviManager;
import com.dorsator.sdk.navi.NaviPath;
import com.dorsator.sdk.navi.NavigationActivity;
import com.dorsator.sdk.receiver.PhoneReceiver;
import com.dorsator.sdk.route.RoutePlan;
import com.dorsator.sdk.utils.ByteUtils;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.FileUtil;
import com.dorsator.sdk.utils.HUDLog;
import com.dorsator.sdk.utils.ToastUtil;
import com.dorsator.sdk.utils.statusbar.StatusBarUtil;
import com.tamic.novate.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public abstract class HUDSDKBaseActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "HUDSDKBaseActivity";
    public Context mContext;// 当前上下文
    public boolean backstageUpgrade = false;// 是否在后台升级
    private HintDialog hintDialog = null;// 共用提示Dialog
    private OrdinaryMsgDialog ordinaryMsgDialog = null;// 普通Dialog
    private FileUploadProgressDialog fileUploadProgressDialog = null;// 发送升级文件到设备
    private AuthenticationConfirmationDialog authenticationConfirmationDialog = null;// 验证码验证失败提示界面
    private LoadingDialog loadingDialog = null;// 等待加载Dialog

    /**
     * Request code for the system Bluetooth-enable prompt started by turnOnBluetooth; the user's
     * answer comes back to onActivityResult with this code.
     */
    public int REQUEST_CODE_BLUETOOTH_ON = 99; // 请求打开蓝牙
    private static final int PERMISSION_REQUEST = 101;
    //升级开始
    public final int FLAG_DEVICE_DELAY_TRANSMISSION = 100;// 设备延时升级传输
    /**
     * These FLAG_ values are Message.what codes handled by mBaseHandler; subclasses and callbacks
     * post them to drive the upgrade flow.
     */
    public final int FLAG_VERSION_COMPARE = 101;// 判断版本是否需要升级
    public final int FLAG_RESTART_DEVICE = 102;// 计算校验通过，是否立即重启设备
    public final int FLAG_GET_DEVICE_ID_RESPONSE = 103;// 获取设备ID无响应
    /**
     * Posted by the FLAG_RESTART_DEVICE case 5000 ms after the restart prompt opens, so the prompt
     * closes itself unless the user presses a button first (both buttons remove it).
     */
    private final int FLAG_NEXT_TIME = 104;// 设备下次重启
    /**
     * Stays null when the call permissions are missing, and onDestroy then skips unregistering.
     */
    private PhoneReceiver phoneReceiver;// 电话广播监听

    /**
     * Called from onCreate right after setContentView, so findViewById and viewOnClick work here.
     */
    public abstract void initView();

    /**
     * Optional hook that runs after initView, once the views exist.
     */
    public void initData() {
    }

    public abstract int initLayoutId();

    /**
     * Override point for clicks: views registered through viewOnClick arrive here with their
     * resource id.
     */
    public void onClick(@IdRes int id) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window flags are set before setContentView so the layout is inflated into a window that
        // already draws behind the status bar.
        setStatusBar();
        setContentView(initLayoutId());
        // The receiver is registered before initView and initData, so call events can reach the
        // BLE client as soon as the screen is built.
        registerPhoneReceiver();
        initView();
        initData();
    }

    /**
     * On API 23+ the layout extends under the status bar and status icons turn dark for a light
     * background; on API 21-22 the bar is made transparent instead; below 21 nothing changes.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through ContextCompat before
     * being passed to StatusBarUtil.
     */
    public void setStatusBarColor(@ColorRes int id) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, id), 0);
    }

    /**
     * Views missing from the current layout are skipped quietly, so subclasses can register ids
     * shared across layouts.
     */
    public void viewOnClick(@IdRes int id) {
        View view = findViewById(id);
        if (null != view) {
            view.setOnClickListener(this);
        }
    }

    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * The bundle travels under the "data" extra key, which the target reads back with getData.
     */
    public void startActivity(Class cls, Bundle bundle) {
        Intent mIntent = new Intent(this, cls);
        mIntent.putExtra("data", bundle);
        startActivity(mIntent);
    }

    public void startActivity(Class cls, int requestCode, Bundle bundle) {
        Intent mIntent = new Intent(this, cls);
        mIntent.putExtra("data", bundle);
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * Returns null when the activity was started without a "data" bundle, for example through the
     * plain startActivity(Class) overload.
     */
    public Bundle getData() {
        return getIntent().getBundleExtra("data");
    }

    @Override
    public void onClick(View v) {
        // Forwards the view's id, so subclasses handle clicks by overriding onClick(int) instead
        // of comparing View objects.
        onClick(v.getId());
    }

    public void showMsg(int type, String msg) {
        // The type argument is ignored; every message is shown as a short toast.
        ToastUtil.showShortToast(this, msg);
    }


    /**
     * 显示加载中界面
     */
    public void showLoading(String message) {
        // The single LoadingDialog is created on first use and reused afterwards; a later call
        // only replaces its text.
        if (loadingDialog != null) {
            loadingDialog.setMsg(message);
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMsg(message);
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载中界面
     */
    public void closeLoadingDialog() {
        // The dialog is dismissed but kept, so the next showLoading reuses the same instance.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示设备验证失败提示界面
     */
    public void showAuthenticationConfirmation(Activity activity, String hintMsg, String errCode) {
        // A fresh dialog replaces the field on every call, so the isShowing check below is false
        // for it and the dialog is always shown.
        authenticationConfirmationDialog = new AuthenticationConfirmationDialog(activity);
        authenticationConfirmationDialog.setErrorCode(errCode);
        authenticationConfirmationDialog.setHintText(hintMsg);
        if (!authenticationConfirmationDialog.isShowing()) {
            authenticationConfirmationDialog.show();
        }
    }

    /**
     * 关闭设备验证失败提示界面
     */
    public void closeAuthenticationConfirmationDialog() {
        if (authenticationConfirmationDialog != null && authenticationConfirmationDialog.isShowing()) {
            authenticationConfirmationDialog.dismiss();
        }
        // Clearing the field lets the next showAuthenticationConfirmation build a dialog on
        // whatever activity it is given.
        if (authenticationConfirmationDialog != null) {
            authenticationConfirmationDialog = null;
        }
    }

    /**
     * 显示有新升级版本共适用所有Activity
     *
     * @param activity
     */
    public void showUpdateHintDialog(Activity activity, final int[] VERSION, final String fileName) {
        // UPDATE_TIME holds the time the user last dismissed the update prompt; 0 means no pending
        // dismissal.
        long updateTime = HUDSDK.getShared().getLong("UPDATE_TIME", 0L);
        // 用户取消后一周内不再提示
        if ((System.currentTimeMillis() - updateTime) < 604800L * 1000L) {
            return;
        }
        // If another prompt already holds this shared dialog and is showing, the update prompt is
        // dropped instead of replacing it.
        if (ordinaryMsgDialog == null) {
            ordinaryMsgDialog = new OrdinaryMsgDialog(activity);
        }
        if (!ordinaryMsgDialog.isShowing()) {
            ordinaryMsgDialog.setStrOk(getString(R.string.confirm))
                    .setStrCancel(getString(R.string.cancel))
                    .setStrContent(getString(R.string.the_device_software_has_a_version_that_can_be_updated))
                    .setStrTitle(getString(R.string.notifyTitle))
                    .setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                        @Override
                        public void doAction() {
                            if (HUDSDK.getBleClient() != null) {
                                // VERSION must hold at least two elements, since both [0] and [1]
                                // are read here.
                                HUDLog.e(TAG, "VERSION==" + VERSION[0] + "." + VERSION[1]);
                                HUDLog.e(TAG, "=====开始升级=======");
                                // Starting an upgrade clears the snooze time and the
                                // background-upgrade flag, so showUpgradeDialog displays progress
                                // for this run.
                                HUDSDK.getShared().putLong("UPDATE_TIME", 0L);
                                HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE", false);
                                HUDSDK.getBleClient().startDeviceUpdate(fileName, VERSION, 0);
                            }
                            closeOrdinaryDialog();
                        }
                    }).setOnCancelClickListener(new OrdinaryMsgDialog.OnCancelClickListener() {
                @Override
                public void cancel() {
                    // Recording the cancel time starts the seven-day quiet window checked at the
                    // top of this method.
                    HUDSDK.getShared().putLong("UPDATE_TIME", System.currentTimeMillis());
                    closeOrdinaryDialog();
                }
            }).show();
        }
    }

    public void closeOrdinaryDialog() {
        // Several prompts share this dialog; nulling it makes the next prompt build a new instance
        // and attach its own text and listeners.
        if (ordinaryMsgDialog != null && ordinaryMsgDialog.isShowing()) {
            ordinaryMsgDialog.dismiss();
        }
        if (ordinaryMsgDialog != null) {
            ordinaryMsgDialog = null;
        }
    }

    /**
     * 显示取消升级确认Dialog
     */
    private void showCancelUpgrade(Activity activity) {
        // Same sharing rule as the update prompt: if another prompt is showing, this confirmation
        // is not shown.
        if (ordinaryMsgDialog == null) {
            ordinaryMsgDialog = new OrdinaryMsgDialog(activity);
        }
        if (!ordinaryMsgDialog.isShowing()) {
            ordinaryMsgDialog.setStrOk(getString(R.string.confirm))
                    .setStrCancel(getString(R.string.cancel))
                    .setStrContent(getString(R.string.confirm_the_exit_cancel_upgrade))
                    .setStrTitle(getString(R.string.notifyTitle))
                    .setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                        @Override
                        public void doAction() {
                            if (HUDSDK.getBleClient() != null) {
                                // Progress is reset to -1.0 before cancelling, and the
                                // DEVICE_CANCEL_UPGRADE event lets other screens react to the
                                // cancelled upgrade.
                                HUDMainActivity.updateProgress = -1.0;
                                HUDSDK.getBleClient().cancelDeviceUpgrade();
                                EventUtil.post(new EventMsg<String>("DEVICE_CANCEL_UPGRADE", "取消升级"));
                                closeUpgradeDialog();
                            }
                        }
                    }).setOnCancelClickListener(new OrdinaryMsgDialog.OnCancelClickListener() {
                @Override
                public void cancel() {
                    closeOrdinaryDialog();
                }
            }).show();
        }
    }

    /**
     * 显示升级进度Dialog
     */
    public void showUpgradeDialog(Activity activity, double progress) {
        // The background choice is read back from the shared store on each call, so a choice made
        // on another screen also hides progress here.
        backstageUpgrade = HUDSDK.getShared().getBoolean("DEVICE_BACKSTAGE_UPGRADE", false);
        if (backstageUpgrade)
            return;
        // While this activity is paused no progress dialog is created or updated.
        if (isbackground)
            return;
        // The dialog is created once and made non-cancelable, so the back key cannot close it;
        // leaving goes through the cancel or background buttons.
        if (fileUploadProgressDialog == null) {
            fileUploadProgressDialog = new FileUploadProgressDialog(activity);
            fileUploadProgressDialog.setCancelable(false);
        }
        fileUploadProgressDialog.setStrTitle(getString(R.string.upgrades));
        fileUploadProgressDialog.setCurrentProgress(progress);
        // Calls after the first only push the new progress value; the listener below is attached
        // once, when the dialog first appears.
        if (fileUploadProgressDialog.isShowing())
            return;
        HUDLog.e(TAG, "=========show up progress==========");
        fileUploadProgressDialog.setCurrentProgress(progress)
                .setCancelUploadFileListener(new FileUploadProgressDialog.CancelUploadFileListener() {
                    @Override
                    public void onCancel() {
                        showCancelUpgrade(HUDSDK.getApp_activity());
                    }

                    @Override
                    public void onBackstageUpgrade() {
                        // Choosing background upgrade saves the flag, so later progress calls
                        // return early until an upgrade is started again from the update or
                        // restart prompt.
                        HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE", true);
                        backstageUpgrade = true;
                        fileUploadProgressDialog.dismiss();
                        fileUploadProgressDialog = null;
                    }
                }).show();
    }

    /**
     * 关闭升级进度Dialog
     */
    public void closeUpgradeDialog() {
        // The field is cleared even when it was already null, so the next progress update builds a
        // new dialog.
        if (fileUploadProgressDialog != null) {
            fileUploadProgressDialog.dismiss();
        }
        fileUploadProgressDialog = null;
    }

    /**
     * 重启设备提示界面
     */
    public void showRestartDeviceDialog(Activity activity, final Handler handler, final int what) {
        if (ordinaryMsgDialog == null) {
            ordinaryMsgDialog = new OrdinaryMsgDialog(activity);
        }
        if (!ordinaryMsgDialog.isShowing()) {
            // The current verificationValue is stored as the dialog's tag, so the button handler
            // acts on the value seen when the prompt opened, even if the static field changes
            // later.
            ordinaryMsgDialog.setTag(HUDMainActivity.verificationValue);
            // A value of 1 gives the reboot texts; any other value gives the verification-failure
            // texts, whose OK button resends the upgrade file.
            ordinaryMsgDialog.setStrOk(getString(HUDMainActivity.verificationValue == 1 ? R.string.reboot_immediately : R.string.restart))
                    .setStrCancel(getString(HUDMainActivity.verificationValue == 1 ? R.string.take_effect_next_time : R.string.next_time))
                    .setStrContent(getString(HUDMainActivity.verificationValue == 1 ? R.string.restart_device_hints : R.string.verification_failure_hints))
                    .setStrTitle(getString(R.string.notifyTitle))
                    .setOnCancelClickListener(new OrdinaryMsgDialog.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            // Removing the pending auto-close message stops the FLAG_NEXT_TIME
                            // timer after the user has answered.
                            if (handler != null)
                                handler.removeMessages(what);
                        }
                    }).setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                @Override
                public void doAction() {
                    if (handler != null)
                        handler.removeMessages(what);
                    // Tag 0 resends the stored upgrade file with oldServerVersion after resetting
                    // the background flag, verificationValue and the BLE cancel flag; every other
                    // tag reboots the device and shows the loading dialog.
                    if (ordinaryMsgDialog.getTag() == 0) {
                        // 重新发送升级文件
                        HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE", false);
                        HUDMainActivity.verificationValue = -1;
                        HUDSDK.getBleClient().setCancelUpdate(false);
                        // The path was saved by downControllerFile when the download finished; an
                        // empty string means no file was stored.
                        String idString = HUDSDK.getShared().getString("device_upgrade_file_path", "");
                        HUDSDK.getBleClient().startDeviceUpdate(idString, HUDMainActivity.oldServerVersion, 0);
                    } else {
                        closeUpgradeDialog();
                        HUDSDK.getBleClient().resetDevice();
                        showLoading(getString(R.string.reboot_of_equipment));
                    }
                    closeOrdinaryDialog();
                }
            }).show();
        }
    }

    /**
     * 处理版本比较、设备重启及获取设备ID的消息
     */
    public Handler mBaseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The callback runs on the looper of the thread that built this activity; returning
            // false after each case also lets Handler.handleMessage run.
            try {
                switch (message.what) {
                    // Used to ask the device for its ID after a delay; the reply is handled
                    // outside this class.
                    case FLAG_DEVICE_DELAY_TRANSMISSION:
                        HUDSDK.getBleClient().getDeviceID();
                        break;
                    case FLAG_RESTART_DEVICE:
                        closeUpgradeDialog();// 关闭升级Dialog
                        // The upgrade progress dialog closes before the restart prompt opens, and
                        // the 5000 ms message below closes the prompt if nobody answers.
                        showRestartDeviceDialog(HUDSDK.getApp_activity(), mBaseHandler, FLAG_NEXT_TIME);
                        mBaseHandler.sendEmptyMessageDelayed(FLAG_NEXT_TIME, 5000);
                        break;
                    case FLAG_GET_DEVICE_ID_RESPONSE:
                        // Each missed ID reply raises the shared counter; on the third miss
                        // (counter 3) the state is saved as 1 and the device is checked with flag
                        // 1, otherwise the ID is requested again.
                        HUDMainActivity.idTimeNumber++;
                        if (HUDMainActivity.idTimeNumber >= 3) {
                            HUDSDK.getShared().putInt("DEVICE_ID_STATE", 1);
                            checkDevice(1);
                        } else {
                            HUDSDK.getBleClient().getDeviceID();
                        }
                        break;
                    case FLAG_VERSION_COMPARE:
                        // 是否延时升级  是否获取到设备版本  是否连接成功    是否设备与服务器是同一品牌  版本是否一致  升级文件是否存在
                        if (HUDMainActivity.isUpdateFileDown &&
                                HUDMainActivity.isGetDeviceVersion &&
                                HUDSDK.getBleClient().isConnected() &&
                                HUDMainActivity.serverPosition == HUDMainActivity.devicePosition &&
                                Double.parseDouble(HUDMainActivity.serverVersion) != Double.parseDouble(HUDMainActivity.deviceVersion) &&
                                !TextUtils.isEmpty(HUDSDK.getShared().getString("device_upgrade_file_path", "")))
                            HUDSDK.getBleClient().getDeviceUpdateVersion();
                        break;
                    case FLAG_NEXT_TIME:
                        closeOrdinaryDialog();
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as a NumberFormatException from an unparsable version
                // string, is logged and the message is dropped.
                e.printStackTrace();
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; subclasses that start Bluetooth or other requests must
        // override this to read their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by onPause and cleared by onResume; showUpgradeDialog reads it.
     */
    private boolean isbackground = false;//当前页面是否在后台

    /**
     * 开启电话接听监听广播
     */
    private void registerPhoneReceiver() {
        if (phoneReceiver == null) {
            // The receiver is registered only when both call permissions are already granted; this
            // method never asks for them.
            boolean result = EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS);
            if (result) {
                IntentFilter itf = new IntentFilter();
                itf.addAction("android.intent.action.PHONE_STATE");
                itf.addAction("android.intent.action.NEW_OUTGOING_CALL");
                // An active or outgoing call is sent to the device with false and the number;
                // returning to idle sends true and an empty number.
                phoneReceiver = new PhoneReceiver(new PhoneReceiver.OnPhoneListener() {
                    @Override
                    public void onPhoneResume(String phone) {
                        HUDLog.e(TAG, "phone======" + phone);
                        HUDSDK.getBleClient().haveCall(false, phone);
                    }

                    @Override
                    public void onPhoneIdle() {
                        HUDSDK.getBleClient().haveCall(true, "");
                    }
                });
                // A dynamic registration, paired with unregisterReceiver in onDestroy.
                registerReceiver(phoneReceiver, itf);
            }
        }
    }

    public void showHintDialog(String hint) {
        // This overload keeps the dialog instance after the timed dismiss, so the next call reuses
        // it on this activity.
        if (hintDialog == null) {
            hintDialog = new HintDialog(this);
        }
        hintDialog.setHintText(hint);
        if (!hintDialog.isShowing()) {
            hintDialog.show();
        }
        // A new Handler per call means two quick calls post two timers; the first one to fire
        // closes the dialog for both.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hintDialog != null && hintDialog.isShowing()) {
                    hintDialog.dismiss();
                }
            }
        }, 1500);
    }

    /**
     * 带自定义延时时间关闭的Dialog提示界面
     *
     * @param hint
     */
    public void showHintDialog(String hint, final int delayTime) {
        // Same as the 1.5 s overload, but the delay is delayTime milliseconds and the field is
        // cleared after dismissal.
        if (hintDialog == null) {
            hintDialog = new HintDialog(this);
        }
        hintDialog.setHintText(hint);
        if (!hintDialog.isShowing()) {
            hintDialog.show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (hintDialog != null && hintDialog.isShowing()) {
                        hintDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the field makes the next hint build a new dialog.
                hintDialog = null;
            }
        }, delayTime);
    }

    /**
     * 在指定Activity上显示Dialog提示界面，1.5秒后关闭
     *
     * @param hint
     */
    public void showHintDialog(Activity activity, String hint) {
        try {
            // Any hint still open is closed first, so the new dialog can be built on the given
            // activity.
            if (hintDialog != null) {
                hintDialog.dismiss();
            }
            hintDialog = new HintDialog(activity);
            hintDialog.setHintText(hint);
            hintDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 1.5 s the dialog is dismissed and the field cleared; errors from a dismiss on a
        // finished activity are caught.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (hintDialog != null && hintDialog.isShowing()) {
                        hintDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hintDialog != null) {
                    hintDialog = null;
                }
            }
        }, 1500);
    }

    /**
     * 提示是否继续上次导航
     */
    public void showContinueNavigation(Context mContext) {
        // Slot 3 of the common addresses holds the last navigation destination; without it there
        // is nothing to offer.
        if (HUDSDK.getCommonAddress(3) == null) return;
        if (ordinaryMsgDialog == null) {
            ordinaryMsgDialog = new OrdinaryMsgDialog(this);
        }
        if (!ordinaryMsgDialog.isShowing()) {
            ordinaryMsgDialog.setStrOk(getString(R.string.confirm))
                    .setStrCancel(getString(R.string.cancel))
                    .setStrContent(String.format(getString(R.string.destination_deails), HUDSDK.getCommonAddress(3).getName()))
                    .setStrTitle(getString(R.string.do_you_want_to_continue_with_last_navigation))
                    .setOnCancelClickListener(new OrdinaryMsgDialog.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            closeOrdinaryDialog();
                            // Declining saves NAVIGATION_STATE as true in the shared store.
                            HUDSDK.getShared().putBoolean("NAVIGATION_STATE", true);
                        }
                    }).setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                @Override
                public void doAction() {
                    // The start point comes from the location last stored by getMyLocation;
                    // without one a toast is shown instead of a route.
                    if (HUDSDK.getLocation() == null) {
                        ToastUtil.showShortToast(mContext, "定位失败，无法发起导航");
                    } else {
                        // Route calculation is asynchronous; the dialog is closed right after the
                        // request, before the result arrives.
                        NaviManager.getIntance().calculateDriveRoute(
                                new LatLng(HUDSDK.getLocation().getLatLng().latitude,
                                        HUDSDK.getLocation().getLatLng().longitude),
                                HUDSDK.getCommonAddress(3).getLatLng(), new RoutePlan() {
                                    @Override
                                    public void onCalculateRouteSuccess(AMapCalcRouteResult routeResult) {
                                        List<NaviPath> aMapNaviPaths = NaviManager.returnRoutePlan(routeResult);
                                        if (aMapNaviPaths != null && aMapNaviPaths.size() > 0) {
                                            // The first returned route is selected and
                                            // NavigationActivity opens with end, start and navi=1
                                            // in the "data" bundle; an empty result or a failure
                                            // starts nothing.
                                            NaviManager.getIntance().getAMapNavi().selectRouteId(aMapNaviPaths.get(0).getId());
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("end", HUDSDK.getCommonAddress(3));
                                            bundle.putParcelable("start", HUDSDK.getLocation());
                                            bundle.putInt("navi", 1);
                                            startActivity(NavigationActivity.class, bundle);
                                        }
                                    }

                                    @Override
                                    public void onCalculateRouteFailure(AMapCalcRouteResult errorInfo) {

                                    }
                                });
                    }
                    closeOrdinaryDialog();
                }
            }).show();
        }
    }

    /**
     * 取消广播监听
     */
    private void unRegisterPhoneReceiver() {
        if (phoneReceiver != null) {
            // Only runs when registerPhoneReceiver actually registered the receiver, so missing
            // permissions cause no unregister error.
            unregisterReceiver(phoneReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterPhoneReceiver();
    }

    public void turnOnBluetooth() {
        // Opens the system prompt to enable Bluetooth; the result reaches onActivityResult with
        // REQUEST_CODE_BLUETOOTH_ON.
        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(bluetoothIntent, REQUEST_CODE_BLUETOOTH_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isbackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isbackground = true;
    }

    /**
     * 调用服务器接口校验设备
     */
    public void checkDevice(final int flag) {
        // Returns quietly when the BLE link is down, when no device ID is stored for the connected
        // address, or when the network is unavailable.
        if (!HUDSDK.getBleClient().isConnected())
            return;
        String id = HUDSDK.getShared().getDeviceId(HUDSDK.getBleClient().getDeviceAddress());
        if (id == null)
            return;
        if (!NetworkUtil.isNetworkAvailable(mContext))
            return;
        String deviceType = "";
        // APP_TYPE_HUD maps to "1000", APP_TYPE_ONE to "1003", and APP_TYPE_DINA and every other
        // value to "1002".
        if (HUDSDK.APP_TYPE.equals("APP_TYPE_HUD")) {
            deviceType = "1000";
        } else if (HUDSDK.APP_TYPE.equals("APP_TYPE_ONE")) {
            deviceType = "1003";
        } else if (HUDSDK.APP_TYPE.equals("APP_TYPE_DINA")) {
            deviceType = "1002";
        } else {
            deviceType = "1002";
        }
        CommonRequest.checkIsValid(this, id, flag, deviceType, new ApiReplyListener.OnCheckDeviceVersion() {
            @Override
            public void checkSucceed(boolean isChinese) {
                // A passed check requests app data, version and parameters from the device and
                // saves device_authentication_state as true.
                HUDSDK.getBleClient().getAppData();
                HUDSDK.getBleClient().getDeviceVersion();
                HUDSDK.getBleClient().getDeviceParameters();
                HUDSDK.getShared().putBoolean("device_authentication_state", true);
            }

            @Override
            public void checkError(String msg) {
            }

            @Override
            public void checkFail(ResultEntity entity) {
                // A rejection carries the server's message and code in an event, so whichever
                // screen is listening can show the authentication dialog; checkError does nothing.
                HashMap<String, Object> map = new HashMap<>();
                map.put("dialog_show_hint", entity.getErrorMsg());
                map.put("dialog_show_code", entity.getErrorCode());
                EventUtil.post(new EventMsg<HashMap<String, Object>>("SHOW_ALL_VIEW_DIALOG", map));
            }
        });
    }

    /**
     * Created on the first download and reused by later calls.
     */
    private DownUpdateFileModelImpl downUpdateFileModel = null;

    /**
     * 下载升级文件
     */
    public void downControllerFile(String path, final boolean isCompare) {
        HUDLog.e(TAG, "===========下载升级文件=============");
        // 创建或者获取升级文件夹名称
        StringBuilder fileName = new StringBuilder();
        // Files go to HUD/updateFile/ under external storage; the directory is created if missing.
        fileName.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append("HUD").append("/").append("updateFile").append("/");
        FileUtil.createOrExistsDir(fileName.toString());
        File file = new File(fileName.toString());
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            // Every file in the folder is deleted except one named like the last path segment, so
            // for a path ending in "/fw/a.bin" only "a.bin" is kept.
            String name = path.substring(path.lastIndexOf("/") + 1);
            for (int k = 0; k < files.length; k++) {
                if (!files[k].getName().equals(name)) {
                    files[k].delete();
                }
            }
        }
        if (downUpdateFileModel == null) {
            downUpdateFileModel = new DownUpdateFileModelImpl();
        }
        downUpdateFileModel.downUpdateFile(this, path, fileName.toString(), new DownUpdateFileModelImpl.UpdateDownListener() {
            @Override
            public void downProgress(int downProgress) {

            }

            @Override
            public void downFaile() {
                // A failed download clears the flag, so FLAG_VERSION_COMPARE cannot start an
                // upgrade.
                HUDMainActivity.isUpdateFileDown = false;
            }

            @Override
            public void responseResult(File responseResult) {
                HUDLog.e(TAG, "=======下载完成=========");
                // Reads the version and label stored in the downloaded file; a null map sets both
                // to -1.
                HashMap<String, Object> map = ByteUtils.getVersionFromFile(responseResult);
                HUDMainActivity.isUpdateFileDown = true;
                HUDSDK.getShared().putString("device_upgrade_file_path", responseResult.getPath());
                if (map != null) {
                    HUDMainActivity.serverVersion = (String) map.get("device_service_version");
                    HUDMainActivity.serverPosition = (int) map.get("device_service_label");
                } else {
                    HUDMainActivity.serverVersion = "-1";
                    HUDMainActivity.serverPosition = -1;
                }
                // isCompare chooses between comparing with the device version at once and only
                // posting an event that the server version is known.
                if (isCompare) {
                    mBaseHandler.sendEmptyMessage(FLAG_VERSION_COMPARE);
                } else {
                    EventUtil.post(new EventMsg<>("EVENTBUS_GET_SERVER_VERSION", "获取成功"));
                }
            }
        });
    }


    /**
     * 获取自己位置信息
     */
    public void getMyLocation() {
        MapLocation.startLocation(new MapLocation.OnLocationListener() {
            @Override
            public void onLocationChange(AMapLocation aMapLocation) {
                // Each location update builds a fresh LocationMessage and stores it in HUDSDK,
                // where showContinueNavigation reads it; location errors are ignored.
                LocationMessage currentLocation = new LocationMessage();
                currentLocation.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                currentLocation.setCity(aMapLocation.getCity());
                currentLocation.setName(aMapLocation.getAoiName());
                currentLocation.setCityCode(aMapLocation.getCityCode());
                HUDSDK.setLocation(currentLocation);
            }

            @Override
            public void onLocationError() {

            }
        });
    }




    /**
     * 获取设备名称
     */
    public void findDeviceNameById() {
        // Looks up the name for the current devicePosition, stores it on HUDMainActivity and posts
        // FLAG_GET_DEVICE_NAME; error and failure replies are ignored.
        CommonRequest.findDeviceNameById(this, HUDMainActivity.devicePosition, new ApiReplyListener.onFindDeviceNameById() {
            @Override
            public void checkSucceed(String deviceName) {
                HUDMainActivity.deviceName = deviceName;
                EventUtil.post(new EventMsg<String>("FLAG_GET_DEVICE_NAME", "获取到设备名称"));
            }

            @Override
            public void checkError(String msg) {

            }

            @Override
            public void checkFail(ResultEntity entity) {

            }
        });
    }

    /**
     * 更新校验
     */
    public void updateDeviceFileType() {
        if (!HUDSDK.getBleClient().isConnected())
            return;
        String id = HUDSDK.getShared().getDeviceId(HUDSDK.getBleClient().getDeviceAddress());
        if (id == null)
            return;
        // Sends the saved DEVICE_ID_STATE (set to 1 after three missed ID replies), the stored
        // device ID and devicePosition to the server; every callback ignores the reply.
        CommonRequest.updateDeviceFileType(this, HUDSDK.getShared().getInt("DEVICE_ID_STATE"),
                id, HUDMainActivity.devicePosition, new ApiReplyListener.onFindDeviceNameById() {
                    @Override
                    public void checkSucceed(String deviceName) {

                    }

                    @Override
                    public void checkError(String msg) {

                    }

                    @Override
                    public void checkFail(ResultEntity entity) {

                    }
                });
    }
}
