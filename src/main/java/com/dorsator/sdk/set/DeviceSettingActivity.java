/*
 * Shows and edits the settings of a HUD device reached through HUDSDK.getBleClient(), with
 * HUDSDK.getShared() preferences as the local copy of each setting. Widgets are first filled from
 * those preferences. Most changes are sent to the device only while it is connected, and only then
 * written back to the preferences. Event bus messages, registered in onCreate and unregistered in
 * onDestroy, refresh the widgets when device info, versions or upgrade progress arrive, and the
 * firmware texts and dialogs read static state kept in HUDMainActivity. While navigation is
 * running, a one-second timer counts idle ticks in timeOut, most user actions reset it, and the
 * screen closes itself once the count passes nine.
 */
package com.dorsator.sdk.set;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dorsator.indicatorSeekBar.IndicatorSeekBar;
import com.dorsator.indicatorSeekBar.OnSeekChangeListener;
import com.dorsator.indicatorSeekBar.SeekParams;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.api.ApiReplyListener;
import com.dorsator.sdk.api.CommonRequest;
import com.dorsator.sdk.api.ResultEntity;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.device.HUDDeviceActivity;
import com.dorsator.sdk.dialog.OrdinaryMsgDialog;
import com.dorsator.sdk.entity.VersionBean;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.widget.MenuViewItem;
import com.dorsator.sdk.widget.ObservableScrollView;
import com.dorsator.sdk.widget.SelectView;
import com.dorsator.sdk.widget.SwitchButton;

import java.util.HashMap;

public class DeviceSettingActivity extends HUDSDKBaseActivity {
    private SelectView svFuel; //瞬时油耗
    private SelectView svTemp; //水温
    private SeekBar sbLight;  //亮度
    private SeekBar sbVoice; //声音
    /**
     * Language icon; its picture follows isChina.
     */
    private ImageView sbSelect;
    private SelectView hudsettingSv1;
    private SelectView hudsettingSv2;
    private SelectView hudsettingSv3;
    private MenuViewItem hudSettingIvTop;
    private MenuViewItem hudSettingIvBottom;
    private SelectView hudSettingSv60;
    private SelectView hudSettingSv80;
    private SelectView hudSettingSv100;
    private SelectView hudSettingSv120;
    private ImageView hudSettingIvSubtraction2;
    private ImageView hudSettingIvAdd2;
    private TextView hudSettingTvStatus;
    private SwitchButton hudSettingSbMoniLukuangImg;
    private static final String TAG = "DeviceSettingActivity";
    private IndicatorSeekBar mIndicatorSeekBar;
    private SelectView allEye;
    private SelectView speed;
    private SelectView road;
    private SelectView roadName;
    private SelectView clockSelectView;
    private SelectView remainingTimeSelectView;
    private RelativeLayout hudConnect;
    private TextView firmwareVersionText;
    private TextView deviceSerialNumberText;
    private RelativeLayout firmwareVersionRl;
    private LinearLayout root_ll_left;
    private ObservableScrollView mScrollView;
    private RelativeLayout serialNumberRl;
    private TextView obdSerialNumberText;
    private TextView obdFirmwareVersionText;
    private SwitchButton odbUpload;
    private RelativeLayout obd_serial_number_rl;
    private RelativeLayout obd_firmware_version_rl;

    private TextView tvOBD;
    private LinearLayout llCorrection;
    private RelativeLayout uploadOBD;
    private LinearLayout typesOfHUD;
    private TextView typesOfPrompt;
    private LinearLayout navSetting;
    private RelativeLayout hudUpdate;
    private ImageView logo;

    /**
     * Holds the position of mIndicatorSeekBar, not the stored value: a stored correction n is
     * shown as n*16+1 and sent back as position/16.
     */
    private int correctingProgress = 0;
    private int voiceProgress = 0;
    private int lightProgress = 0;
    /**
     * Current mode, 0, 1 or 2, kept equal to the DEVICE_OBD_PARAMETER preference by setObdModel;
     * mode 2 highlights hudsettingSv1, mode 1 hudsettingSv2 and mode 0 hudsettingSv3.
     */
    private int obdModel = 0;

    /**
     * Each speed-limit flag is 0 or 1, and setSpeedListSelect always sends all four together, so
     * each must hold the current state, not just the one that was clicked.
     */
    private int speedLimit60 = 0;
    private int speedLimit80 = 0;
    private int speedLimit100 = 0;
    private int speedLimit120 = 0;
    /**
     * Starts true, changes only when iv_switch is handled in onClick, and is never stored, so a
     * new instance starts on the Chinese icon again.
     */
    private boolean isChina = true;

    /**
     * Read when the activity is created and kept in step with the switch. initHudView sets the
     * switch from this field, not from the current preference.
     */
    private boolean NAVI_LU_KOU_MONI_IMG = HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img",true);

    /**
     * Created on first use by showUpdateDialog and then reused, so one dialog instance serves
     * every update prompt on this screen.
     */
    private OrdinaryMsgDialog ordinaryMsgDialog = null;
    private CountDownTimer countDownTimer;
    /**
     * Idle ticks counted by countDownTimer; scrolling, seek bar callbacks, clicks and the
     * intersection-image switch set it back to 0.
     */
    private int timeOut = 0;

    /**
     * Registration here is paired with EventUtil.unregister in onDestroy, so eventAction keeps
     * receiving messages while the activity is paused.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white);
        EventUtil.register(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_device_setting;
    }

    /**
     * Decides how the fuel and water-temperature options are highlighted. Disconnected: both off.
     * Mode 2: both off. Mode 1: temperature forced off and fuel follows HUD_SETTING_OIL. Any other
     * mode: both follow their stored 0/1 flags. The mode-2 test reads the obdModel field, while
     * the mode-1 test reads the preference, which setObdModel keeps equal.
     */
    private void setOilAndTemp() {
        if (!HUDSDK.getBleClient().isConnected()) {
            setFalse(svFuel);
            setFalse(svTemp);
        } else {
            int deviceModel = HUDSDK.getShared().getInt("DEVICE_OBD_PARAMETER",0);
            if (obdModel == 2) {
                setFalse(svFuel);
                setFalse(svTemp);
            } else if (deviceModel == 1) {
                setFalse(svTemp);
                if (HUDSDK.getShared().getInt("HUD_SETTING_OIL",0) == 1) {
                    setTrue(svFuel);
                } else {
                    setFalse(svFuel);
                }
            } else {
                if (HUDSDK.getShared().getInt("HUD_SETTING_OIL",0) == 1) {
                    setTrue(svFuel);
                } else {
                    setFalse(svFuel);
                }
                if (HUDSDK.getShared().getInt("HUD_SETTING_TEMP",0) == 1) {
                    setTrue(svTemp);
                } else {
                    setFalse(svTemp);
                }
            }
        }
    }

    /**
     * Binds every widget, registers this activity as click listener for most of them, and sets up
     * the OBD upload switch before initSeekbar loads the three sliders. setOilAndTemp runs as soon
     * as the two views it touches are bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        svFuel = findViewById(R.id.svFuel);
        svFuel.setText("瞬时油耗");
        svTemp = findViewById(R.id.svTemp);
        svTemp.setText("水温");
        svFuel.setOnClickListener(this);
        svTemp.setOnClickListener(this);
        setOilAndTemp();
        sbLight = findViewById(R.id.sb_luminance);
        sbVoice = findViewById(R.id.sb_voice);

        //显示语言控件
        sbSelect = findViewById(R.id.iv_switch);

        // 三个按钮
        hudsettingSv1 = findViewById(R.id.hudsetting_sv_1);
        hudsettingSv2 = findViewById(R.id.hudsetting_sv_2);
        hudsettingSv3 = findViewById(R.id.hudsetting_sv_3);

        // 调整角度
        hudSettingIvTop = findViewById(R.id.hud_setting_iv_top);
        hudSettingIvBottom = findViewById(R.id.hud_setting_iv_bottom);

        // 超速提醒
        hudSettingSv60 = findViewById(R.id.hud_setting_sv_60);
        hudSettingSv80 = findViewById(R.id.hud_setting_sv_80);
        hudSettingSv100 = findViewById(R.id.hud_setting_sv_100);
        hudSettingSv120 = findViewById(R.id.hud_setting_sv_120);

        // 声音高低
        hudSettingIvSubtraction2 = findViewById(R.id.hud_setting_iv_subtraction_2);
        hudSettingIvAdd2 = findViewById(R.id.hud_setting_iv_add_2);

        // 连接状态
        hudSettingTvStatus = findViewById(R.id.hud_setting_tv_status);

        // 是否显示Img
        hudSettingSbMoniLukuangImg = findViewById(R.id.hud_setting_sb_moni_lukuang_img);
        mIndicatorSeekBar = findViewById(R.id.mIndicatorSeekBar);
        allEye = findViewById(R.id.allEye);
        speed = findViewById(R.id.speed);
        road = findViewById(R.id.road);
        roadName = findViewById(R.id.roadName);
        clockSelectView = findViewById(R.id.clock_selectView);
        remainingTimeSelectView = findViewById(R.id.remaining_time_selectView);
        hudConnect = findViewById(R.id.hudConnect);
        firmwareVersionText = findViewById(R.id.firmware_version_text);
        deviceSerialNumberText = findViewById(R.id.device_serial_number_text);
        obdSerialNumberText = findViewById(R.id.obd_serial_number_text);
        obdFirmwareVersionText = findViewById(R.id.obd_firmware_version_text);
        firmwareVersionRl = findViewById(R.id.firmware_version_rl);
        serialNumberRl = findViewById(R.id.serial_number_rl);
        root_ll_left = findViewById(R.id.root_ll_left);
        mScrollView = findViewById(R.id.mScrollView);
        odbUpload = findViewById(R.id.hud_setting_sb_odb_upload_img);
        obd_serial_number_rl = findViewById(R.id.obd_serial_number_rl);
        obd_firmware_version_rl = findViewById(R.id.obd_firmware_version_rl);
        tvOBD = findViewById(R.id.tvOBD);
        llCorrection = findViewById(R.id.llCorrection);
        uploadOBD = findViewById(R.id.uploadOBD);
        typesOfHUD = findViewById(R.id.typesOfHUD);
        typesOfPrompt = findViewById(R.id.typesOfPrompt);
        navSetting = findViewById(R.id.navSetting);
        hudUpdate = findViewById(R.id.hudUpdate);
        logo = findViewById(R.id.logo);
        // Scrolling counts as activity, so reading down the list does not let the navigation
        // timeout close the screen.
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int x, int y, int oldx, int oldy) {
                timeOut = 0;
            }
        });

        // 监听
        hudConnect.setOnClickListener(this);
        hudsettingSv1.setOnClickListener(this);
        hudsettingSv2.setOnClickListener(this);
        hudsettingSv3.setOnClickListener(this);
        hudSettingIvTop.setOnClickListener(this);
        hudSettingIvBottom.setOnClickListener(this);
        hudSettingSv60.setOnClickListener(this);
        hudSettingSv80.setOnClickListener(this);
        hudSettingSv100.setOnClickListener(this);
        hudSettingSv120.setOnClickListener(this);
        hudSettingIvSubtraction2.setOnClickListener(this);
        hudSettingIvAdd2.setOnClickListener(this);
        hudSettingTvStatus.setOnClickListener(this);
        hudSettingSbMoniLukuangImg.setOnClickListener(this);
        allEye.setOnClickListener(this);
        speed.setOnClickListener(this);
        road.setOnClickListener(this);
        roadName.setOnClickListener(this);
        clockSelectView.setOnClickListener(this);
        remainingTimeSelectView.setOnClickListener(this);
        serialNumberRl.setOnClickListener(this);
        firmwareVersionRl.setOnClickListener(this);
        root_ll_left.setOnClickListener(this);
        // The switch is set from the stored flag before its listener is attached, so this first
        // setChecked cannot reach the listener and send anything.
        int value = HUDSDK.getShared().getInt("KEY_ODB_UPLOAD", 0);
        odbUpload.setChecked(value == 1);
        // When disconnected, only a toast is shown and KEY_ODB_UPLOAD keeps its old value;
        // initHudView later sets the switch from that stored value.
        odbUpload.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.device_not_online_hint), Toast.LENGTH_SHORT).show();
                } else {
                    // setAppData always takes four values in this order: intersection image flag,
                    // eye type, road flag, OBD upload flag. The upload flag comes from isChecked
                    // because KEY_ODB_UPLOAD is only written after the send.
                    HUDSDK.getBleClient().setAppData(HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", true) ? 1 : 0,
                            HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 1)
                            , HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 1)
                            , isChecked ? 1 : 0);
                    HUDSDK.getBleClient().setODBUpload(isChecked ? 1 : 0);
                    HUDSDK.getShared().putInt("KEY_ODB_UPLOAD", isChecked ? 1 : 0);
                }
            }
        });

        if (isChina) {
            sbSelect.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_language_china));
        } else {
            sbSelect.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_language_english));
        }
        initSeekbar();
    }

    /**
     * Loads the stored brightness, volume and speed correction, shows them, then attaches the
     * listeners. Because setProgress runs before each listener is attached, the first display
     * sends nothing to the device. Later setProgress calls, from setSeekBar or the volume buttons,
     * go through these listeners.
     */
    private void initSeekbar() {
        lightProgress = HUDSDK.getShared().getInt("DEVICE_LIGHT_PARAMETER",0);
        voiceProgress = HUDSDK.getShared().getInt("DEVICE_VOLUME_PARAMETER",0);
        correctingProgress = HUDSDK.getShared().getInt("DEVICE_SPEED_CORRECTION_PARAMETER",0);
        sbLight.setProgress(lightProgress);
        // The shared touchListener swallows touches while the device is disconnected, so the
        // sliders cannot be dragged.
        sbLight.setOnTouchListener(touchListener);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeOut = 0;
                lightProgress = progress;
                if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.device_not_online_hint), Toast.LENGTH_SHORT).show();
                } else {
                    HUDSDK.getBleClient().setLuminance(getLight(lightProgress));
                    HUDSDK.getShared().putInt("DEVICE_LIGHT_PARAMETER",lightProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                timeOut = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                timeOut = 0;
            }
        });

        sbVoice.setProgress(voiceProgress);
        sbVoice.setOnTouchListener(touchListener);
        sbVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeOut = 0;
                voiceProgress = progress;
                if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.device_not_online_hint), Toast.LENGTH_SHORT).show();
                } else {
                    HUDSDK.getBleClient().setVolume(voiceProgress);
                    HUDSDK.getShared().putInt("DEVICE_VOLUME_PARAMETER",progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                timeOut = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                timeOut = 0;
            }
        });

        // Example: stored 0 stays 0 and stored 2 becomes 33. The +1 puts the position inside the
        // band that the division in onSeeking maps back to the same number.
        if (correctingProgress != 0) {
            correctingProgress = (correctingProgress * 16) + 1;
        }
        mIndicatorSeekBar.setProgress(correctingProgress);
        mIndicatorSeekBar.setOnTouchListener(touchListener);
        mIndicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                timeOut = 0;
                correctingProgress = seekParams.progress;
                if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.device_not_online_hint), Toast.LENGTH_SHORT).show();
                } else {
                    if (correctingProgress == 0) {
                        HUDSDK.getBleClient().setSpeedCorrection(correctingProgress);
                    } else {
                        HUDSDK.getBleClient().setSpeedCorrection(correctingProgress / 16);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                timeOut = 0;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                timeOut = 0;
            }
        });
    }

    /**
     * The touch is passed on (false) when there is no client or the client is connected. When a
     * client exists but is disconnected, every touch is consumed (true) so the slider stays put,
     * and only ACTION_DOWN shows a toast.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private Toast toast;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (HUDSDK.getBleClient() == null || HUDSDK.getBleClient().isConnected()) {
                return false;
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Cancelling the previous toast keeps repeated taps from queuing a line of
                    // identical toasts.
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(DeviceSettingActivity.this,R.string.device_not_online_hint,Toast.LENGTH_SHORT);
                    toast.show();
                }

                return true;
            }
        }
    };

    /**
     * Sets the option labels, restores the OBD mode, attaches the intersection-image switch
     * listener and the tick labels, then applies all stored display options through initHudView.
     */
    @Override
    public void initData() {
        hudSettingSv60.setText("60km/h");
        hudSettingSv80.setText("80km/h");
        hudSettingSv100.setText("100km/h");
        hudSettingSv120.setText("120km/h");
        hudsettingSv1.setText("极简模式");
        hudsettingSv2.setText("经济模式");
        hudsettingSv3.setText("全面模式");
        allEye.setText("所有电子眼");
        speed.setText("超速拍照");
        road.setText("路况提示");
        roadName.setText(getString(R.string.road_name));
        remainingTimeSelectView.setText(getString(R.string.remaining_time));
        clockSelectView.setText(getString(R.string.clock));
        obdModel = HUDSDK.getShared().getInt("DEVICE_OBD_PARAMETER",0);
        // isTrue is false, so the stored mode is only highlighted and not resent. setObdModel
        // shows a "not connected" toast when the screen opens while the device is offline.
        setObdModel(false, obdModel);
        hudSettingSbMoniLukuangImg.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                timeOut = 0;
                if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
                } else {
                    HUDSDK.getBleClient().setAppData(isChecked ? 1 : 0,
                            HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 1)
                            , HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 1)
                            , HUDSDK.getShared().getInt("KEY_ODB_UPLOAD",0));
                    HUDSDK.getShared().putBoolean("navi_lu_kou_mo_ni_img", isChecked);
                    NAVI_LU_KOU_MONI_IMG = isChecked;
                }
            }
        });

        // Seven labels for the indicator seek bar's ticks, taken from the percentage string
        // resources.
        String[] tickTextsCustom = new String[]{
                getString(R.string.percentage_2),
                getString(R.string.percentage_3),
                getString(R.string.percentage_4),
                getString(R.string.percentage_5),
                getString(R.string.percentage_6),
                getString(R.string.percentage_7),
                getString(R.string.percentage_8)
        };
        mIndicatorSeekBar.customTickTexts(tickTextsCustom);

        initHudView();
    }

    /**
     * Applies stored display options to every switch and select view, and can be called again at
     * any time to re-sync the screen with the preferences (after events, or to undo a toggle that
     * could not be sent). It also reloads the showRoadName, showRemainingTime and showClock fields
     * that setShowModelToDevice sends.
     */
    private void initHudView() {
        // APP_TYPE_ONE hides every OBD, correction, HUD-type and navigation setting and shows the
        // logo instead; no other type changes visibility here.
        if (HUDSDK.APP_TYPE.equals("APP_TYPE_ONE")) {
            obd_serial_number_rl.setVisibility(View.GONE);
            obd_firmware_version_rl.setVisibility(View.GONE);
            tvOBD.setVisibility(View.GONE);
            llCorrection.setVisibility(View.GONE);
            uploadOBD.setVisibility(View.GONE);
            typesOfHUD.setVisibility(View.GONE);
            typesOfPrompt.setVisibility(View.GONE);
            navSetting.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        }

        // Offline, the correction bar stops accepting drags and the image switch is disabled; both
        // are enabled again on the next call made while connected.
        if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
            mIndicatorSeekBar.setUserSeekAble(false);
            hudSettingSbMoniLukuangImg.setEnabled(false);
        } else {
            mIndicatorSeekBar.setUserSeekAble(true);
            hudSettingSbMoniLukuangImg.setEnabled(true);
        }

        hudSettingSbMoniLukuangImg.setChecked(NAVI_LU_KOU_MONI_IMG);
        // Eye type 0 selects all cameras and 1 selects speed cameras only. Any other value, such
        // as the 2 written when either option is switched off, leaves both unselected. The default
        // is 1.
        int eyeType = HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 1);
        if (eyeType == 0) {
            setTrue(allEye);
            setFalse(speed);
        } else if (eyeType == 1) {
            setTrue(speed);
            setFalse(allEye);
        } else {
            setFalse(allEye);
            setFalse(speed);
        }
        if (HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 1) == 1) {
            setTrue(road);
        } else {
            setFalse(road);
        }
        // Defaults differ per option: road name and remaining time default to shown (1), the clock
        // to hidden (0).
        showRoadName = HUDSDK.getShared().getInt("HUD_SETTING_ROAD_NAME", 1);
        if (showRoadName == 1) {
            setTrue(roadName);
        } else {
            setFalse(roadName);
        }

        showRemainingTime = HUDSDK.getShared().getInt("HUD_SETTING_REMAINING_TIME", 1);
        if (showRemainingTime == 1) {
            setTrue(remainingTimeSelectView);
        } else {
            setFalse(remainingTimeSelectView);
        }

        showClock = HUDSDK.getShared().getInt("HUD_SETTING_CLOCK", 0);
        if (showClock == 1) {
            setTrue(clockSelectView);
        } else {
            setFalse(clockSelectView);
        }

        // Speed-limit flags are loaded into the fields, not only the views, so the next click in
        // onClick flips from the stored value.
        this.speedLimit60 = HUDSDK.getShared().getInt("DEVICE_SPEED_LIMIT_60",0);
        if (this.speedLimit60 == 1) {
            setTrue(hudSettingSv60);
        } else {
            setFalse(hudSettingSv60);
        }

        this.speedLimit80 =  HUDSDK.getShared().getInt("DEVICE_SPEED_LIMIT_80",0);
        if (this.speedLimit80 == 1) {
            setTrue(hudSettingSv80);
        } else {
            setFalse(hudSettingSv80);
        }

        this.speedLimit100 =  HUDSDK.getShared().getInt("DEVICE_SPEED_LIMIT_100",0);
        if (speedLimit100 == 1) {
            setTrue(hudSettingSv100);
        } else {
            setFalse(hudSettingSv100);
        }

        this.speedLimit120 =  HUDSDK.getShared().getInt("DEVICE_SPEED_LIMIT_120",0);
        if (speedLimit120 == 1) {
            setTrue(hudSettingSv120);
        } else {
            setFalse(hudSettingSv120);
        }

        int value = HUDSDK.getShared().getInt("KEY_ODB_UPLOAD", 0);
        odbUpload.setChecked(value == 1);
    }

    /**
     * Reloads the three stored slider values after the device reports its parameters. The
     * listeners are attached by now, so any value that differs from the current position passes
     * through onProgressChanged and is sent to the device again.
     */
    private void setSeekBar() {
        lightProgress = HUDSDK.getShared().getInt("DEVICE_LIGHT_PARAMETER",0);
        voiceProgress = HUDSDK.getShared().getInt("DEVICE_VOLUME_PARAMETER",0);
        correctingProgress = HUDSDK.getShared().getInt("DEVICE_SPEED_CORRECTION_PARAMETER",0);

        if (correctingProgress != 0) {
            correctingProgress = (correctingProgress * 16) + 1;
        }
        sbLight.setProgress(lightProgress);
        sbVoice.setProgress(voiceProgress);
        mIndicatorSeekBar.setProgress(correctingProgress);
    }



    /**
     * The three display flags are sent together by setShowModelToDevice. Each click handler
     * reloads its own flag from the preferences before toggling it, and uses the other two as last
     * loaded.
     */
    private int showRoadName = 0; // 0不显示 1 显示
    private int showRemainingTime = 0; // 0不显示 1 显示
    private int showClock = 0; // 0不显示 1 显示
    /**
     * Requests app data and device parameters, refreshes the serial and version texts, and runs
     * the idle timer only while navigation is active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (HUDSDK.getBleClient() != null) {
            HUDSDK.getBleClient().getAppData();
            HUDSDK.getBleClient().getDeviceParameters();
        }
        setDeviceSerialNumberString();
        if (HUDSDK.isStartNavigation) {
            // The timer is built once. After onPause cancels it, start() runs it again. timeOut is
            // not reset here, so idle ticks counted before the pause still count.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timeOut++;
                        // With 1000 ms ticks, the screen closes on the tick that raises the count
                        // to 10 without any reset in between, and first posts EXIT_IN_NAVIGATION.
                        if (timeOut > 9) {
                            EventUtil.post(new EventMsg<>("EXIT_IN_NAVIGATION",true));
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() { }
                }.start();
            } else {
                countDownTimer.start();
            }

        }
    }

    /**
     * One handler for every registered view, chosen by id. timeOut is reset first, so any click,
     * even one that only shows a toast, keeps the navigation timeout from firing.
     */
    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        timeOut = 0;
        if (viewId == R.id.root_ll_left) {
            if (countDownTimer != null) countDownTimer.cancel();
            finish();
        } else if (viewId == R.id.svFuel) { // 瞬时油耗
            if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Fuel cannot be toggled in mode 2, where setOilAndTemp shows it off.
                if (HUDSDK.getShared().getInt("DEVICE_OBD_PARAMETER",0) == 2) {
                    return;
                }
                int oilState =  HUDSDK.getShared().getInt("HUD_SETTING_OIL",0);
                // Mode 1 sends temperature as 0 whatever is stored, matching setOilAndTemp, which
                // shows temperature off in that mode.
                int tempState =  HUDSDK.getShared().getInt("DEVICE_OBD_PARAMETER",0) == 1 ? 0 : HUDSDK.getShared().getInt("HUD_SETTING_TEMP",0);
                int isSelect = 0;
                if (oilState == 1){
                    setFalse(svFuel);
                }else{
                    setTrue(svFuel);
                    isSelect = 1;
                }
                // setFuelAndTemp always carries both flags, so the stored temperature state is
                // resent next to the new fuel state, or off in mode 1.
                HUDSDK.getBleClient().setFuelAndTemp(isSelect, tempState);
                HUDSDK.getShared().putInt("HUD_SETTING_OIL",isSelect);
            }
        } else if (viewId == R.id.svTemp) { // 水温
            if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            }  else {
                // Temperature can be toggled only in mode 0; modes 1 and 2 keep it off.
                if (HUDSDK.getShared().getInt("DEVICE_OBD_PARAMETER",0) != 0) {
                    return;
                }
                int oilState = HUDSDK.getShared().getInt("HUD_SETTING_OIL",0);
                int tempState = HUDSDK.getShared().getInt("HUD_SETTING_TEMP",0);
                int isSelect = 0;
                if (tempState == 1){
                    setFalse(svTemp);
                }else{
                    setTrue(svTemp);
                    isSelect = 1;
                }

                // The stored fuel flag is resent unchanged next to the new temperature flag, since
                // both travel in one command.
                HUDSDK.getBleClient().setFuelAndTemp(oilState, isSelect);
                HUDSDK.getShared().putInt("HUD_SETTING_TEMP",isSelect);
            }
        } else if (viewId == R.id.iv_switch) {
            // Flips only the icon and the isChina field; nothing is sent or stored.
            if (isChina) {
                isChina = false;
                sbSelect.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_language_english));
            } else {
                isChina = true;
                sbSelect.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_language_china));
            }
        } else if (viewId == R.id.hudsetting_sv_1) {
            // The three mode buttons map sv1 to mode 2, sv2 to mode 1 and sv3 to mode 0. Clicking
            // the mode already active does nothing.
            if (obdModel != 2) {
                setObdModel(true, 2);
            }
        } else if (viewId == R.id.hudsetting_sv_2) {
            if (obdModel != 1) {
                setObdModel(true, 1);
            }
        } else if (viewId == R.id.hudsetting_sv_3) {
            if (obdModel != 0) {
                setObdModel(true, 0);
            }
        } else if (viewId == R.id.hud_setting_iv_top) {
            if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Each click sends one step: 1 for the top button and 0 for the bottom one. The
                // angle is not tracked or stored here.
                HUDSDK.getBleClient().setDeviceAngle(1);
            }
        } else if (viewId == R.id.hud_setting_iv_bottom) {
            if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                HUDSDK.getBleClient().setDeviceAngle(0);
            }
        } else if (viewId == R.id.hud_setting_sv_60) {
            // The flag is flipped first. If setSpeedListSelect finds the device offline, its
            // initHudView call reloads the stored flag and so undoes the flip.
            if (speedLimit60 == 0) {
                speedLimit60 = 1;
            } else {
                speedLimit60 = 0;
            }
            setSpeedListSelect();
        } else if (viewId == R.id.hud_setting_sv_80) {
            if (speedLimit80 == 0) {
                speedLimit80 = 1;
            } else {
                speedLimit80 = 0;
            }
            setSpeedListSelect();
        } else if (viewId == R.id.hud_setting_sv_100) {
            if (speedLimit100 == 0) {
                speedLimit100 = 1;
            } else {
                speedLimit100 = 0;
            }
            setSpeedListSelect();
        } else if (viewId == R.id.hud_setting_sv_120) {
            if (speedLimit120 == 0) {
                speedLimit120 = 1;
            } else {
                speedLimit120 = 0;
            }
            setSpeedListSelect();
        } else if (viewId == R.id.hud_setting_iv_subtraction_2) {
            // Volume buttons keep the level within 0 to 5.
            if (voiceProgress > 0) {
                voiceProgress--;
            }
            // setProgress triggers sbVoice's onProgressChanged, which sends and stores the volume.
            // At either end of the range the value does not change, so no callback and no resend
            // happens.
            setProgress(sbVoice, voiceProgress);
        } else if (viewId == R.id.hud_setting_iv_add_2) {
            if (voiceProgress < 5) {
                voiceProgress++;
            }
            setProgress(sbVoice, voiceProgress);
        } else if (viewId == R.id.firmware_version_rl) {
            if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Three cases, checked in order. A verification value other than -1 means an
                // upgrade has finished and a restart dialog is shown. updateProgress of -1 means
                // no upgrade is running, and the update prompt is offered. Any other progress
                // means an upgrade is running, and its progress dialog is shown.
                if (HUDMainActivity.verificationValue != -1) {
                    //显示重新启动Dialog
                    showRestartDeviceDialog(HUDSDK.getApp_activity(),mHandler, FLAG_NEXT_TIME);
                } else if (HUDMainActivity.updateProgress == -1) {
                    //显示升级Dialog
                    if (HUDMainActivity.isUpdateFileDown
                            && HUDMainActivity.isGetDeviceVersion
                            && HUDMainActivity.serverPosition == HUDMainActivity.devicePosition
                            && Double.parseDouble(HUDMainActivity.serverVersion) != Double.parseDouble(HUDMainActivity.deviceVersion)) {
                        if (!TextUtils.isEmpty(HUDSDK.getShared().getString("device_upgrade_file_path",""))) {
                            showUpdateDialog();
                        }
                    }
                } else {
                    // Clearing DEVICE_BACKSTAGE_UPGRADE before showing the progress dialog moves
                    // the running upgrade from the background to the foreground.
                    HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE",false);
                    showUpgradeDialog(HUDSDK.getApp_activity(),HUDMainActivity.updateProgress);
                }
            }
        } else if (viewId == R.id.hudConnect) {
            // The timer is stopped while the device screen is open; onResume starts it again on
            // return.
            if (countDownTimer != null) countDownTimer.cancel();
            startActivity(HUDDeviceActivity.class);
        } else if (viewId == R.id.allEye) {
            if (HUDSDK.getBleClient() == null || !HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Tapping the active option switches it off by storing type 2 and sending
                // actionCamera(false, 0). Tapping while it is inactive stores type 0 and clears
                // the speed option, because the two are exclusive.
                if (HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE",1) == 0) {
                    setFalse(allEye);
                    HUDSDK.getShared().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 2);
                    HUDSDK.getBleClient().actionCamera(false, 0);
                } else {
                    HUDSDK.getShared().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 0);
                    setTrue(allEye);
                    setFalse(speed);
                }

                // setAppData re-reads eye type from the preferences, so the value written just
                // above is the one sent.
                if (HUDSDK.getBleClient() != null) {
                    HUDSDK.getBleClient().setAppData(HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", true) ? 1 : 0,
                            HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 1), HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 1), HUDSDK.getShared().getInt("KEY_ODB_UPLOAD", 0));
                }
            }
        } else if (viewId == R.id.speed) {
            if (!HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Mirrors the all-cameras toggle with type 1. Switching off also sends
                // actionSpeedLimit(0) next to the camera command.
                if (HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE",1) == 1) {
                    setFalse(speed);
                    HUDSDK.getShared().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 2);
                    HUDSDK.getBleClient().actionCamera(false, 0);
                    HUDSDK.getBleClient().actionSpeedLimit(0);
                } else {
                    HUDSDK.getShared().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 1);
                    setFalse(allEye);
                    setTrue(speed);
                }
                HUDSDK.getBleClient().setAppData(HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", true) ? 1 : 0, HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 1)
                        , HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 1), HUDSDK.getShared().getInt("KEY_ODB_UPLOAD", 0));
            }
        } else if (viewId == R.id.road) {
            if (!HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Switching road info off also posts closeRoad on the default EventBus. Switching
                // it on posts nothing. Both paths resend the app data with the new road flag.
                if (HUDSDK.getShared().getInt("HUD_SETTING_ROAD",1) == 1) {
                    setFalse(road);
                    HUDSDK.getShared().putInt("HUD_SETTING_ROAD", 0);
                    EventBus.getDefault().post(new EventMsg<>("closeRoad","关闭路况"));
                } else {
                    setTrue(road);
                    HUDSDK.getShared().putInt("HUD_SETTING_ROAD", 1);
                }
                HUDSDK.getBleClient().setAppData(HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", true) ? 1 : 0, HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 1)
                        , HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 1), HUDSDK.getShared().getInt("KEY_ODB_UPLOAD", 0));
            }
        } else if (viewId == R.id.roadName) {
            if (!HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Switching the road name off sends actionRoadName(null, true); switching it on
                // posts openRoadName. Both then send the three display flags in one command.
                showRoadName = HUDSDK.getShared().getInt("HUD_SETTING_ROAD_NAME", 1);
                if (showRoadName == 1) {
                    setFalse(roadName);
                    showRoadName = 0;
                    HUDSDK.getBleClient().actionRoadName(null, true);
                    HUDSDK.getShared().putInt("HUD_SETTING_ROAD_NAME", 0);
                } else {
                    setTrue(roadName);
                    showRoadName = 1;
                    HUDSDK.getShared().putInt("HUD_SETTING_ROAD_NAME", 1);
                    EventBus.getDefault().post(new EventMsg<>("openRoadName","开启道路名"));
                }
                HUDSDK.getBleClient().setShowModelToDevice(showRoadName, showRemainingTime, showClock);
            }
        } else if (viewId == R.id.remaining_time_selectView) {
            if (!HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Only the stored flag and the view change before the combined display command is
                // sent.
                showRemainingTime = HUDSDK.getShared().getInt("HUD_SETTING_REMAINING_TIME", 1);
                if (showRemainingTime == 1) {
                    setFalse(remainingTimeSelectView);
                    showRemainingTime = 0;
                    HUDSDK.getShared().putInt("HUD_SETTING_REMAINING_TIME", 0);
                } else {
                    setTrue(remainingTimeSelectView);
                    showRemainingTime = 1;
                    HUDSDK.getShared().putInt("HUD_SETTING_REMAINING_TIME",1);
                }
                HUDSDK.getBleClient().setShowModelToDevice(showRoadName, showRemainingTime, showClock);
            }
        } else if (viewId == R.id.clock_selectView) {
            if (!HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
            } else {
                // The clock defaults to off (0), unlike the other two display flags.
                showClock = HUDSDK.getShared().getInt("HUD_SETTING_CLOCK",0);
                if (showClock == 1) {
                    showClock = 0;
                    setFalse(clockSelectView);
                    HUDSDK.getShared().putInt("HUD_SETTING_CLOCK", 0);
                } else {
                    setTrue(clockSelectView);
                    showClock = 1;
                    HUDSDK.getShared().putInt("HUD_SETTING_CLOCK", 1);
                }
                HUDSDK.getBleClient().setShowModelToDevice(showRoadName, showRemainingTime, showClock);
            }
        } else if(viewId == R.id.serial_number_rl){
            // Taps on the serial number only count while connected; setSoftUpdate decides whether
            // enough quick taps have been made.
            if (!HUDSDK.getBleClient().isConnected()) {
                Toast.makeText(this, getString(R.string.device_is_not_connected_please_operate_on_line), Toast.LENGTH_SHORT).show();
            } else {
                setSoftUpdate();
            }
        }
    }

    /**
     * Only acts while connected: it sets obdModel, sends it to the device if isTrue is set, stores
     * it, highlights the matching button and re-applies the fuel and temperature rules. A model
     * outside 0 to 2 is still stored and sent, but no button changes. Offline, only a toast is
     * shown and the field and the preference stay as they were.
     */
    private void setObdModel(boolean isTrue,int model) {
        if (HUDSDK.getBleClient().isConnected()) {
            obdModel = model;
            if (isTrue) HUDSDK.getBleClient().setObdModel(obdModel);
            HUDSDK.getShared().putInt("DEVICE_OBD_PARAMETER",obdModel);
            switch (model) {
                case 0:
                    setFalse(hudsettingSv1);
                    setFalse(hudsettingSv2);
                    setTrue(hudsettingSv3);
                    break;
                case 1:
                    setFalse(hudsettingSv1);
                    setTrue(hudsettingSv2);
                    setFalse(hudsettingSv3);
                    break;
                case 2:
                    setTrue(hudsettingSv1);
                    setFalse(hudsettingSv2);
                    setFalse(hudsettingSv3);
                    break;
            }
            setOilAndTemp();
        } else {
            Toast.makeText(this, getString(R.string.no_connect_device_hint), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Connected: stores all four flags, sends them in one setOverSpeedReminding call, then
     * refreshes the views. Offline: shows a toast, and initHudView reloads the stored flags, which
     * drops the change just made.
     */
    public void setSpeedListSelect() {
        if (HUDSDK.getBleClient().isConnected()) {
            HUDSDK.getShared().putInt("DEVICE_SPEED_LIMIT_60",speedLimit60);
            HUDSDK.getShared().putInt("DEVICE_SPEED_LIMIT_80",speedLimit80);
            HUDSDK.getShared().putInt("DEVICE_SPEED_LIMIT_100",speedLimit100);
            HUDSDK.getShared().putInt("DEVICE_SPEED_LIMIT_120",speedLimit120);
            HUDSDK.getBleClient().setOverSpeedReminding(speedLimit60, speedLimit80, speedLimit100, speedLimit120);
            initHudView();
        } else {
            Toast.makeText(this, getString(R.string.device_not_online_hint), Toast.LENGTH_SHORT).show();
            initHudView();
        }
    }

    /**
     * Goes through the seek bar's change listener whenever the value differs, so calling this also
     * sends the value to the device.
     */
    private void setProgress(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Selected style: blue background with the check icon and blue text. setFalse undoes all
     * three, and every highlighted option goes through one of the two.
     */
    private void setTrue(SelectView selectView) {
        selectView.setBackground(R.drawable.shape_background_blue_0064e9,R.mipmap.icon_setting_select);
        selectView.setTextColor(R.color.color_blue_0064e9);
        selectView.showSelectIv();
    }

    private void setFalse(SelectView selectView) {
        selectView.setBackground(R.drawable.shape_background_gray_9e9e9e,R.drawable.shape_background_gray_9e9e9e);
        selectView.setTextColor(R.color.color_gray_9e9e9e);
        selectView.hintSelectIv();
    }

    /**
     * Click counter and the time of the previous counted tap, used by setSoftUpdate to detect
     * quick taps.
     */
    private long softClickTime = 0;
    private int softClickNumber = 0;
    // 两次快速点击序列号时切换软件版本类型
    private void setSoftUpdate() {
        // The first tap only records the time. Each later tap within 500 ms of the previous one
        // adds to the count, and a slower tap resets it to 0. Example: taps at 0 and 300 ms fire
        // the request. Later taps at 2000, 2200 and 2400 ms need all three, because the 2000 ms
        // tap resets the count and 2200 only brings it to 1.
        if (softClickTime == 0) {
            softClickTime = System.currentTimeMillis();
            softClickNumber++;
        } else {
            long newTime = System.currentTimeMillis();
            if (newTime - softClickTime < 500) {
                softClickNumber++;
                if (softClickNumber >= 2) {
                    softClickNumber= 0;
                    String deviceId = HUDSDK.getShared().getDeviceId(HUDSDK.getBleClient().getDeviceAddress());
                    // Returning here skips the update of softClickTime, so the next tap is
                    // measured against the older time.
                    if (deviceId == null) {
                        return;
                    }
                    CommonRequest.updateSoftType(this, deviceId, HUDSDK.getShared().getInt("DEVICE_ID_STATE", 0), new ApiReplyListener.OnCheckDeviceVersion() {
                        @Override
                        public void checkSucceed(boolean isCheck) {
                            // On success the pending upgrade is cancelled and its file path
                            // cleared, DEVICE_UPDATE_SOFT_STATE is flipped between 0 and 1, and
                            // the latest release is requested for the new state.
                            HUDSDK.getBleClient().cancelDeviceUpgrade();
                            HUDSDK.getShared().putString("device_upgrade_file_path","");
                            int value = HUDSDK.getShared().getInt("DEVICE_UPDATE_SOFT_STATE", 0);
                            HUDSDK.getShared().putInt("DEVICE_UPDATE_SOFT_STATE", value == 0 ? 1 : 0);
                            HUDMainActivity.isGetDeviceVersion = true;
                            setDeviceSerialNumberString();
                            CommonRequest.checkIsLatestRelease(DeviceSettingActivity.this, 1, "" + HUDMainActivity.oldDeviceVersion,
                                    HUDMainActivity.devicePosition, HUDSDK.getShared().getInt("DEVICE_UPDATE_SOFT_STATE"),new ApiReplyListener.OnCheckVersion() {
                                        @Override
                                        public void checkSucceed(VersionBean versionBean) {
                                            // A non-empty file URL starts the download without
                                            // auto-start (false). If the check fails,
                                            // serverVersion becomes "-1" and setDeviceVersion
                                            // falls back to showing only the device version.
                                            if (!TextUtils.isEmpty(versionBean.getFileUrl())) {
                                                downControllerFile(versionBean.getFileUrl(),false);
                                            }
                                        }

                                        @Override
                                        public void checkError(String error) {
                                            HUDMainActivity.serverVersion = "-1";
                                            setDeviceVersion();
                                        }
                                    });
                        }

                        @Override
                        public void checkFail(ResultEntity resultEntity) { }

                        @Override
                        public void checkError(String error) { }
                    });
                }
            } else {
                softClickNumber = 0;
            }
            softClickTime = newTime;
        }
    }

    /**
     * The prompt is shown only if it is not already open, so repeated taps do not stack dialogs.
     */
    private void showUpdateDialog() {
        if (ordinaryMsgDialog == null) {
            ordinaryMsgDialog = new OrdinaryMsgDialog(this);
        }
        if (!ordinaryMsgDialog.isShowing()) {
            ordinaryMsgDialog
                    .setStrOk(getString(R.string.confirm))
                    .setStrCancel(getString(R.string.cancel))
                    .setStrContent(getString(R.string.the_device_software_has_a_version_that_can_be_updated))
                    .setStrTitle(getString(R.string.notifyTitle))
                    .setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                        @Override
                        public void doAction() {
                            HUDSDK.getBleClient().setCancelUpdate(false);
                            String filePath = HUDSDK.getShared().getString("device_upgrade_file_path","");
                            HUDSDK.getBleClient().getFileData(filePath);
                            // Resumes from the packet after cachePosition when the cached file
                            // matches the server version. For example, a cache at position 40
                            // resumes at 41. Otherwise a new upgrade starts at 0 with the progress
                            // dialog at 0.0.
                            if (Double.parseDouble(HUDMainActivity.cacheVersion) ==  Double.parseDouble(HUDMainActivity.serverVersion) && HUDMainActivity.cachePosition != 0) {
                                HUDSDK.getBleClient().continueDeviceUpgrade(HUDMainActivity.cachePosition + 1);
                                HUDSDK.getBleClient().sendUpdateDataWithId(HUDMainActivity.cachePosition + 1);
                            } else {
                                HUDSDK.getShared().putBoolean("DEVICE_BACKSTAGE_UPGRADE",false);
                                HUDSDK.getBleClient().startDeviceUpdate(filePath, HUDMainActivity.oldServerVersion, 0);
                                showUpgradeDialog(DeviceSettingActivity.this,0.0);
                            }
                            setDeviceVersion();
                        }
                    }).show();
        }
    }

    /**
     * Suffix added after the serial number: empty when DEVICE_UPDATE_SOFT_STATE is 0, and the
     * test_edition string otherwise.
     */
    private String testEdition = null;

    /**
     * Refreshes the firmware text, then the connection status, HUD serial, OBD serial and OBD
     * version. When disconnected, all three value texts show the acquisition hint instead.
     */
    private void setDeviceSerialNumberString() {
        setDeviceVersion();
        if (HUDSDK.getBleClient().isConnected()) {
            hudSettingTvStatus.setText("已连接");
            boolean isAuth = HUDSDK.getShared().getBoolean("device_authentication_state");
            int state = HUDSDK.getShared().getInt("DEVICE_UPDATE_SOFT_STATE");
            if (state == 0) {
                testEdition = "";
            } else {
                testEdition = getString(R.string.test_edition);
            }
            String name = HUDSDK.getBleClient().getDeviceAddress();
            String deviceId = HUDSDK.getShared().getDeviceId(name);
            // An unknown device id leaves the serial text as it was. An unauthenticated device is
            // shown in red with the uncertified string before the suffix.
            if (deviceId != null) {
                if (isAuth) {
                    deviceSerialNumberText.setTextColor(ContextCompat.getColor(this, R.color.text_value_default_color));
                    deviceSerialNumberText.setText(deviceId + testEdition);
                } else {
                    deviceSerialNumberText.setTextColor(Color.RED);
                    deviceSerialNumberText.setText(deviceId + getString(R.string.uncertified) + testEdition);
                }
            }
            if (HUDMainActivity.obdDeviceId == null) {
                obdSerialNumberText.setText("获取中...");
            } else {
                // An id of all zeros is treated like a missing one, so "获取中..." stays until a real
                // id arrives.
                if (HUDMainActivity.obdDeviceId.equals("00000000000")) {
                    obdSerialNumberText.setText("获取中...");
                } else {
                    obdSerialNumberText.setText(HUDMainActivity.obdDeviceId);
                }

            }

            // Version 0 means the OBD version has not been read yet; any other value is formatted
            // by StringUtils.versionTo and shown with a "v" prefix.
            if (HUDMainActivity.obdDeviceVersion == 0) {
                obdFirmwareVersionText.setText("获取中...");
            } else {
                obdFirmwareVersionText.setText("v" +StringUtils.versionTo(this,HUDMainActivity.obdDeviceVersion));
            }
        } else {
            hudSettingTvStatus.setText(getString(R.string.unconnected));
            deviceSerialNumberText.setText(getString(R.string.connection_device_acquisition));
            obdSerialNumberText.setText(getString(R.string.connection_device_acquisition));
            obdFirmwareVersionText.setText(getString(R.string.connection_device_acquisition));
        }

    }

    /**
     * "-1" marks a version not yet known, and both strings must parse as numbers. With both known,
     * the order is restart pending, then upgrading, then newer version available, then up to date.
     * For example, device "2.1" and server "2.3" with no upgrade state show the upgrade hint in
     * red with both numbers.
     */
    private void setDeviceVersion() {
        String deviceVersion = HUDMainActivity.deviceVersion;
        String serverVersion = HUDMainActivity.serverVersion;
        String title = String.format(getString(R.string.device_name),HUDMainActivity.deviceName);
        if (Double.parseDouble(HUDMainActivity.deviceVersion) != -1 && Double.parseDouble(HUDMainActivity.serverVersion) !=-1) {
            if (HUDMainActivity.verificationValue != -1) {//已完成升级，设备重启中。
                firmwareVersionText.setTextColor(Color.RED);
                firmwareVersionText.setText(getString(R.string.wait_restart));
            } else if (HUDMainActivity.updateProgress != -1.0) {//升级中。
                firmwareVersionText.setTextColor(Color.RED);
                firmwareVersionText.setText(getString(R.string.upgrading_click_view_progress));
            } else if (Double.parseDouble(HUDMainActivity.serverVersion) != Double.parseDouble(HUDMainActivity.deviceVersion)) {//有新版本。
                firmwareVersionText.setTextColor(Color.RED);
                firmwareVersionText.setText(title + String.format(getString(R.string.version_upgrades_hints),deviceVersion,serverVersion));
            } else {//已是最新版本。
                firmwareVersionText.setTextColor(ContextCompat.getColor(this, R.color.text_value_default_color));
                firmwareVersionText.setText(title + "v" + deviceVersion);
            }
        } else if (Double.parseDouble(HUDMainActivity.deviceVersion) != -1) {//未获取服务器版本。
            firmwareVersionText.setTextColor(ContextCompat.getColor(this, R.color.text_value_default_color));
            firmwareVersionText.setText(title + "v" + deviceVersion);
        } else {//未获取设备版本。
            firmwareVersionText.setTextColor(ContextCompat.getColor(this, R.color.text_value_default_color));
            firmwareVersionText.setText(getString(R.string.connection_device_acquisition));
        }
    }

    /**
     * Message code passed with mHandler to showRestartDeviceDialog; this handler closes the dialog
     * when the message arrives.
     */
    private final int FLAG_NEXT_TIME = 101;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == FLAG_NEXT_TIME) {
                closeOrdinaryDialog();
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Runs on the main thread so it can touch views. It ignores null messages and messages without
     * a type, and handles each known type by refreshing only the part of the screen it affects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAction(EventMsg msg) {
        if (msg == null) return;
        if (TextUtils.isEmpty(msg.msgType)) return;
        String eventMsgType = msg.msgType;
        if (eventMsgType.equals("device_connected_success")) {
            // A new connection clears the restart-pending marker, so setDeviceVersion stops
            // showing the wait-restart text.
            HUDMainActivity.verificationValue = -1;
            if (HUDSDK.getBleClient().isConnected()) {
                hudSettingTvStatus.setText("已连接");
            } else {
                hudSettingTvStatus.setText("未连接");
                firmwareVersionText.setTextColor(ContextCompat.getColor(this, R.color.text_value_default_color));
                firmwareVersionText.setText(getString(R.string.connection_device_acquisition));
            }
        } else if (eventMsgType.equals("DEVICE_GET_INFO")) {
            setSeekBar();
            initHudView();
            setOilAndTemp();
        } else if (eventMsgType.equals("device_disconnected")) {
            if (HUDSDK.getBleClient().isConnected()) {
                hudSettingTvStatus.setText("已连接");
            } else {
                hudSettingTvStatus.setText("未连接");
                firmwareVersionText.setTextColor(ContextCompat.getColor(this, R.color.text_value_default_color));
                firmwareVersionText.setText(getString(R.string.connection_device_acquisition));
                closeLoadingDialog();
            }
        } else if (eventMsgType.equals("get_device_version")) {
            // The payload must be a HashMap with a String under device_version and an Integer
            // under GET_DEIVCE_ID; a missing id fails when it is unboxed.
            HashMap result = (HashMap) msg.msgContent;
            HUDMainActivity.deviceVersion = (String)result.get("device_version");
            HUDMainActivity.devicePosition = (Integer)result.get("GET_DEIVCE_ID");
            setDeviceVersion();
        } else if (eventMsgType.equals("device_upgrade_progress")) {
            // Each progress event updates the shared progress value, refreshes the dialog and
            // switches the firmware text to "upgrading".
            HUDMainActivity.updateProgress = (Double) msg.msgContent;
            showUpgradeDialog(HUDSDK.getApp_activity(),HUDMainActivity.updateProgress);
            setDeviceVersion();
        } else if (eventMsgType.equals("DEVICE_UPDATE_SUCCESS")) {
            // Any verification value other than -1 makes setDeviceVersion and the firmware click
            // handler treat the upgrade as finished and waiting for a restart.
            HUDMainActivity.verificationValue = (Integer)msg.msgContent;
            setDeviceVersion();
            mBaseHandler.sendEmptyMessageDelayed(102,1000);
        } else if (eventMsgType.equals("EXIT_IN_NAVIGATION")) {
            finish();
        } else if (eventMsgType.equals("DEVICE_CANCEL_UPGRADE")) {
            setDeviceVersion();
        } else if (eventMsgType.equals("EVENTBUS_GET_SERVER_VERSION")) {
            setDeviceVersion();
        } else if (eventMsgType.equals("DEVICE_UPDATE_APP_DATA")) {
            initHudView();
        } else if (eventMsgType.equals("DEVICE_OBD_INFO")) {
            setDeviceSerialNumberString();
        } else if (eventMsgType.equals("FLAG_GET_DEVICE_NAME")) {
            setDeviceVersion();
        }
    }

    /**
     * The timer is cancelled only when navigation is running, and onPause cancels it in every case
     * anyway.
     */
    @Override
    public void finish() {
        super.finish();
        if (HUDSDK.isIsStartNavigation()) {
            if (countDownTimer != null) countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * Maps the brightness position to the value sent to the device: 0 gives 2, 1 gives 0, and
     * anything else, including 2 or negative values, gives 1.
     */
    private int getLight(int progress) {
        if (progress == 0) {
            return 2;
        } else if (progress == 1) {
            return 0;
        } else {
            return 1;
        }
    }
}
