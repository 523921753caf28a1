/*
 * Settings screen for route planning, day/night display, map view angle, traffic and camera
 * alerts, voice and HUD mode. Stored values are read from HUDSDK.getShared() into fields when the
 * activity object is built, and each group of SelectView rows is painted with one row selected.
 * Clicks write the new value back, and some also post an EventMsg on the event bus. initData
 * depends on the views looked up in initView. While HUDSDK.isStartNavigation is set, a one-second
 * timer counts idle ticks, which clicks and scrolling reset, and closes the screen after about ten
 * seconds. Rapid taps on three rows toggle the home page switch, a debug flag and the simulated
 * navigation speed.
 */
package com.dorsator.sdk.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.utils.HUDLog;
import com.dorsator.sdk.utils.tts.TTSController;
import com.dorsator.sdk.widget.ObservableScrollView;
import com.dorsator.sdk.widget.SelectView;
import com.dorsator.sdk.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts all setting rows and handles their clicks through the base class's onClick(int) dispatch,
 * which is fed by setOnClickListener(this).
 */
public class SettingActivity extends HUDSDKBaseActivity {

    private String TAG = SettingActivity.class.getSimpleName();
    private SelectView settingSv1;
    private SelectView settingSv2;
    private SelectView settingSv3;
    private SelectView settingSv4;
    private SelectView settingSv5;
    private SelectView settingSv6;
    private SelectView settingSv7;
    private SelectView settingSv8;
    private SelectView settingSv9;
    private SelectView settingSv10;
    private RelativeLayout settingRlSet;
    private ObservableScrollView mScrollView;
    private SwitchButton hudSettingSbSwitchVoice;
    private SwitchButton hudSettingSbGoneHome;
    private RelativeLayout hudSettingIvDownOfflineMapview;
    private TextView hudSettingTvDefaultMapview;
    private SwitchButton hudSettingSbHudModel;
    private TextView tvVersion;
    private RelativeLayout rlMainActivitySwitch;
    private TextView mainActivityTv;
    private RelativeLayout debugModel;
    /**
     * These stored values are read once, when the instance is created. Only statusRoad,
     * statusDianZiYan, NAVI_EYES and NAVI_VOICE_SWITCH are updated again later; the planning and
     * day/night fields keep their initial values.
     */
    private int NAVI_SETTING_PLANNING_MODE = HUDSDK.getShared().getInt("navi_setting_planning_mode");
    private int NAVI_SETTING_DAY_NIGHT = HUDSDK.getShared().getInt("navi_setting_day_night");
    private int NAVI_EYES = HUDSDK.getShared().getInt("navi_setting_navi_eyes");
    private boolean statusRoad = HUDSDK.getShared().getBoolean("navi_setting_road_ahead");
    private boolean statusDianZiYan = HUDSDK.getShared().getBoolean("navi_setting_electronic_eyes");
    private boolean NAVI_VOICE_SWITCH = HUDSDK.getShared().getBoolean("navi_voice_switch");
    private boolean NAVI_HUD_MODEL = HUDSDK.getShared().getBoolean("navi_hud_switch");
    private TTSController mTtsManager;
    private LinearLayout root_ll_left;
    /**
     * Idle timer that exists only while navigation is running; it is cancelled before child
     * screens open and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private RelativeLayout navigationVoiceRl;
    /**
     * Tap counter and last tap time for the hidden speed toggle in setAnalogNavigationSpeed.
     */
    private int speedClickNumber;
    private long speedClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white);
    }


    /**
     * Idle tick count shared by the timer, onClick and the scroll listener. Any reset to 0
     * restarts the ten-tick countdown.
     */
    private int timeOut = 0;

    @Override
    public int initLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        settingSv1 = (SelectView) findViewById(R.id.setting_sv_1);
        settingSv2 = (SelectView) findViewById(R.id.setting_sv_2);
        settingSv3 = (SelectView) findViewById(R.id.setting_sv_3);
        settingSv4 = (SelectView) findViewById(R.id.setting_sv_4);
        settingSv5 = (SelectView) findViewById(R.id.setting_sv_5);
        settingSv6 = (SelectView) findViewById(R.id.setting_sv_6);
        settingSv7 = (SelectView) findViewById(R.id.setting_sv_7);
        settingSv8 = (SelectView) findViewById(R.id.setting_sv_8);
        settingSv9 = (SelectView) findViewById(R.id.setting_sv_9);
        settingSv10 = (SelectView) findViewById(R.id.setting_sv_10);
        settingRlSet = (RelativeLayout) findViewById(R.id.setting_rl_set);
        hudSettingSbSwitchVoice = (SwitchButton) findViewById(R.id.hud_setting_sb_switch_voice);
        hudSettingSbGoneHome = (SwitchButton) findViewById(R.id.hud_setting_sb_gone_home);
        hudSettingIvDownOfflineMapview = (RelativeLayout) findViewById(R.id.hud_setting_rl_offline_map_down);
        hudSettingTvDefaultMapview = (TextView) findViewById(R.id.hud_setting_tv_default_mapview);
        hudSettingSbHudModel = (SwitchButton) findViewById(R.id.hud_setting_sb_hud_model);
        tvVersion = (TextView) findViewById(R.id.setting_tv_version);
        rlMainActivitySwitch = (RelativeLayout) findViewById(R.id.main_activity_switch);
        navigationVoiceRl = (RelativeLayout) findViewById(R.id.navigation_voice_rl);
        mainActivityTv = (TextView) findViewById(R.id.main_activity_tv);
        debugModel = (RelativeLayout) findViewById(R.id.debugModel);
        root_ll_left = (LinearLayout) findViewById(R.id.root_ll_left);
        mScrollView = (ObservableScrollView) findViewById(R.id.mScrollView);
        // Scrolling counts as activity, so it resets the idle count just as a click does.
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int mX, int mY, int oldX, int oldY) {
                timeOut = 0;
            }
        });
    }

    /**
     * Sets labels, wires click listeners, installs the switch listeners and then paints every
     * group from the stored values.
     */
    @Override
    public void initData() {
        // Registration is paired with unregister in onDestroy; onEvent receives events only
        // between these two calls.
        EventUtil.register(this);

        settingSv1.setText("推荐路线");
        settingSv2.setText("躲避拥堵");
        settingSv3.setText("不走高速");
        settingSv4.setText("自动模式");
        settingSv5.setText("白天模式");
        settingSv6.setText("夜间模式");
        settingSv7.setText("前方路况");
        settingSv8.setText("电子眼");
        settingSv9.setText("2D视角");
        settingSv10.setText("3D视角");

        root_ll_left.setOnClickListener(this);
        settingSv1.setOnClickListener(this);
        settingSv2.setOnClickListener(this);
        settingSv3.setOnClickListener(this);
        settingSv4.setOnClickListener(this);
        settingSv5.setOnClickListener(this);
        settingSv6.setOnClickListener(this);
        settingSv7.setOnClickListener(this);
        settingSv8.setOnClickListener(this);
        settingSv9.setOnClickListener(this);
        settingSv10.setOnClickListener(this);
        settingRlSet.setOnClickListener(this);
        hudSettingSbSwitchVoice.setOnClickListener(this);
        hudSettingSbGoneHome.setOnClickListener(this);
        hudSettingIvDownOfflineMapview.setOnClickListener(this);
        hudSettingTvDefaultMapview.setOnClickListener(this);
        hudSettingSbHudModel.setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        rlMainActivitySwitch.setOnClickListener(this);
        mainActivityTv.setOnClickListener(this);
        debugModel.setOnClickListener(this);
        navigationVoiceRl.setOnClickListener(this);

        // The label names the action a tap would take, so a stored true shows the "close" text.
        boolean mainActivitySwitch = HUDSDK.getShared().getBoolean("setting_main_activity_switch");
        if (mainActivitySwitch) {
            mainActivityTv.setText(getString(R.string.close_the_home_page));
        } else {
            mainActivityTv.setText(getString(R.string.open_the_home_page));
        }


        hudSettingSbGoneHome.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
        // The voice switch persists its state, then pushes the re-read stored value into the
        // lazily created TTSController. Turning it off also stops any speech in progress. Other
        // listeners are told through "open_voice".
        hudSettingSbSwitchVoice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HUDLog.e(TAG, "改变状态============");
                HUDSDK.getShared().putBoolean("navi_voice_switch", isChecked);
                if (mTtsManager == null) {
                    mTtsManager = TTSController.getInstance(getApplicationContext());
                }
                mTtsManager.setOpen(HUDSDK.getShared().getBoolean("navi_voice_switch"));
                if (!isChecked) {
                    mTtsManager.stopSpeaking();
                }
                EventUtil.post(new EventMsg<>("open_voice", isChecked));
            }
        });
        // Turning HUD mode on persists it and asks for a device scan. Turning it off disconnects
        // the HUD and stops the BLE search, but only when a BLE client exists.
        hudSettingSbHudModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HUDSDK.getShared().putBoolean("navi_hud_switch", isChecked);
                EventUtil.post(new EventMsg<>("navi_hud_switch", isChecked));
                if (isChecked) {
                    EventUtil.post(new EventMsg<>("device_scanning", "扫描"));
                } else {
                    if (HUDSDK.getBleClient() != null) {
                        HUDSDK.getBleClient().disconnectHud();
                        HUDSDK.getBleClient().stopSearchBle(false);
                    }
                }
            }
        });

        // Stored values outside 1–3 and 4–6 fall through to the default branches, which highlight
        // the first row of the group without writing anything.
        setGuiHuaMode(NAVI_SETTING_PLANNING_MODE);
        setRiYeMode(NAVI_SETTING_DAY_NIGHT);
        setEyes(NAVI_EYES);

        // The traffic-ahead and electronic-eye rows are simple on/off toggles painted straight
        // from their booleans.
        if (statusRoad) {
            setTrue(settingSv7);
        } else {
            setFalse(settingSv7);
        }
        if (statusDianZiYan) {
            setTrue(settingSv8);
        } else {
            setFalse(settingSv8);
        }

        hudSettingSbHudModel.setChecked(NAVI_HUD_MODEL);
        // Falls back to a fixed version label when HUDSDK.appVersionName has not been set.
        tvVersion.setText(HUDSDK.appVersionName==null?"2.1.3":HUDSDK.appVersionName);


    }

    /**
     * The voice switch is re-read on every resume so it shows the stored value even if that value
     * changed while this screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NAVI_VOICE_SWITCH = HUDSDK.getShared().getBoolean("navi_voice_switch");
        hudSettingSbSwitchVoice.setChecked(NAVI_VOICE_SWITCH);

        // Any old timer is cancelled before a new one is made, so at most one timer instance is
        // held by countDownTimer.
        if (HUDSDK.isStartNavigation){
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The duration is so long that the timer acts as a repeating one-second tick until it
            // is cancelled; onFinish is left empty.
            countDownTimer= new CountDownTimer(Long.MAX_VALUE,1000) {
                @Override
                public void onTick(long l) {
                    timeOut++;
                    // The tenth tick without a reset takes timeOut to 10, which closes the screen,
                    // so the limit is about ten seconds of inactivity.
                    if (timeOut>9){
                        finish();
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }

    }

    /**
     * Each click first resets the idle count, then is routed by view id. Planning rows pass 1–3
     * and day/night rows pass 4–6, and these are the same numbers that are stored.
     */
    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);

        timeOut=0;

        if (viewId == R.id.root_ll_left) {
            finish();
        } else if (viewId == R.id.debugModel) {
            debugModel();
        } else if (viewId == R.id.setting_sv_1) {
            setGuiHuaMode(1);
        } else if (viewId == R.id.setting_sv_2) {
            setGuiHuaMode(2);
        } else if (viewId == R.id.setting_sv_3) {
            setGuiHuaMode(3);
        } else if (viewId == R.id.setting_sv_4) {
            setRiYeMode(4);
        } else if (viewId == R.id.setting_sv_5) {
            setRiYeMode(5);
        } else if (viewId == R.id.setting_sv_6) {
            setRiYeMode(6);
        } else if (viewId == R.id.setting_sv_7) {
            // Each tap flips the stored flag, the field and the row appearance together, so the
            // three stay in step.
            if (statusRoad) {
                HUDSDK.getShared().putBoolean("navi_setting_road_ahead", false);
                statusRoad = false;
                setFalse(settingSv7);
            } else {
                HUDSDK.getShared().putBoolean("navi_setting_road_ahead", true);
                statusRoad = true;
                setTrue(settingSv7);
            }
        } else if (viewId == R.id.setting_sv_8) {
            if (statusDianZiYan) {
                HUDSDK.getShared().putBoolean("navi_setting_electronic_eyes", false);
                statusDianZiYan = false;
                setFalse(settingSv8);
            } else {
                HUDSDK.getShared().putBoolean("navi_setting_electronic_eyes", true);
                statusDianZiYan = true;
                setTrue(settingSv8);
            }
        } else if (viewId == R.id.setting_sv_9) {
            // The 2D row stores 0 and the 3D row stores 60. setEyes treats any non-zero value as
            // 3D. The new value is also posted under the same key.
            NAVI_EYES = 0;
            HUDSDK.getShared().putInt("navi_setting_navi_eyes", NAVI_EYES);
            setTrue(settingSv9);
            setFalse(settingSv10);
            EventUtil.post(new EventMsg<>("navi_setting_navi_eyes", NAVI_EYES));
        } else if (viewId == R.id.setting_sv_10) {
            NAVI_EYES = 60;
            HUDSDK.getShared().putInt("navi_setting_navi_eyes", NAVI_EYES);
            setFalse(settingSv9);
            setTrue(settingSv10);
            EventUtil.post(new EventMsg<>("navi_setting_navi_eyes", NAVI_EYES));
        } else if (viewId == R.id.setting_rl_set) {
            // Device settings open only when the stored HUD switch is true; otherwise a toast is
            // shown. The timer is cancelled first so the idle timeout cannot close this screen
            // while the child screen is in front, and onResume starts a new one on return.
            if (HUDSDK.getShared().getBoolean("navi_hud_switch")) {
                if (HUDSDK.isStartNavigation) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                startActivity(new Intent(this, DeviceSettingActivity.class));
            } else {
                Toast.makeText(this, "请先打开HUD模式", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.hud_setting_rl_offline_map_down) {
            // Cancels the idle timer for the same reason as the device settings row before the
            // offline map screen opens.
            if (HUDSDK.isStartNavigation) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
            startActivity(new Intent(this, OfflineMapActivity2.class));
        } else if (viewId == R.id.hud_setting_tv_default_mapview) {

        } else if (viewId == R.id.main_activity_switch) {
            // Triple-tap detector. The first tap records its time. Each later tap within 500 ms of
            // the previous one is added to times, and the toggle fires when the list reaches
            // exactly 3 entries. A slower tap clears the list and is not counted itself, so the
            // next tap starts over. Example: taps at 0, 300 and 600 ms toggle once; a fourth tap
            // at 900 ms makes the size 4, so it does not toggle again.
            if (currentTime != 0) {
                if (System.currentTimeMillis() - currentTime < 500) {
                    currentTime = System.currentTimeMillis();
                    times.add(System.currentTimeMillis());
                } else {//超时  重置
                    times.clear();
                    currentTime = 0;
                }
                // Because times is not cleared after a toggle, further quick taps do nothing until
                // a pause of 500 ms or more resets it.
                if (times.size() == 3) {

                    if (HUDSDK.getShared().getBoolean("setting_main_activity_switch")) {
                        HUDSDK.getShared().putBoolean("setting_main_activity_switch", false);
                        Toast.makeText(this, "首页已关闭", Toast.LENGTH_SHORT).show();
                        refreshMainSwitch();
                    } else {
                        HUDSDK.getShared().putBoolean("setting_main_activity_switch", true);
                        Toast.makeText(this, "首页已开启", Toast.LENGTH_SHORT).show();
                        refreshMainSwitch();
                    }
                }
            } else {
                currentTime = System.currentTimeMillis();
                times.add(currentTime);
            }
        } else if (viewId == R.id.navigation_voice_rl) {

            setAnalogNavigationSpeed();

        }
    }

    /**
     * State for the home page triple-tap in onClick; currentTime of 0 means no sequence is in
     * progress.
     */
    private long currentTime = 0;
    private List<Long> times=new ArrayList<>();

    /**
     * Runs on the main thread, so it can call finish directly. Events that are null or have an
     * empty type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        if (event == null) return;
        if (TextUtils.isEmpty(event.msgType)) return;

        if (event.msgType.equals("EXIT_IN_NAVIGATION")) {
            finish();
        }

    }

    /**
     * Repaints the home page label from the stored value after the triple-tap toggle.
     */
    private void refreshMainSwitch() {
        boolean mainActivitySwitch = HUDSDK.getShared().getBoolean("setting_main_activity_switch");
        if (mainActivitySwitch) {
            mainActivityTv.setText("关闭首页");
        } else {
            mainActivityTv.setText("打开首页");
        }
    }


    /**
     * Tap state for debugModel; clickTime is 0 only before the first tap ever.
     */
    private int clickNumber;
    private long clickTime = 0;

    /**
     * Double-tap detector. A tap within 500 ms of the previous one raises clickNumber, and
     * reaching 2 toggles the flag and zeroes the counter. A slower tap zeroes the counter without
     * counting itself. Example: after a pause, taps at 0, 200 and 400 ms give counts 0, 1 and 2,
     * so the third tap toggles.
     */
    private void debugModel() {//切换调试功能
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
            clickNumber++;
        } else {
            long now = System.currentTimeMillis();
            if ((now - clickTime) < 500) {
                clickNumber++;
                if (clickNumber >= 2) {
                    // The debug flag is stored as an int; 0, including a missing key, means off,
                    // and any other value is switched to 0.
                    if (HUDSDK.getShared().getInt("HUD_SETTING_DEBUG_MODEL", 0) == 0) {
                        Toast.makeText(this, "已打开调试功能", Toast.LENGTH_SHORT).show();
                        HUDSDK.getShared().putInt("HUD_SETTING_DEBUG_MODEL", 1);
                    } else {
                        Toast.makeText(this, "已关闭调试功能", Toast.LENGTH_SHORT).show();
                        HUDSDK.getShared().putInt("HUD_SETTING_DEBUG_MODEL", 0);
                    }
                    clickNumber = 0;
                }
            } else {
                clickNumber = 0;
            }
            clickTime = now;
        }
    }

    /**
     * 2D视角/3D视角
     */
    private void setEyes(int eyes) {
        // Only 0 selects the 2D row; every other value, including 60, selects 3D.
        if (eyes == 0) {
            setTrue(settingSv9);
            setFalse(settingSv10);
        } else {
            setFalse(settingSv9);
            setTrue(settingSv10);
        }
    }

    /**
     * 规划模式
     */
    private void setGuiHuaMode(int NAVI_SETTING_PLANNING_MODE) {
        // The parameter shares the field's name, so only the local value is used here and the
        // field is not changed.
        switch (NAVI_SETTING_PLANNING_MODE) {
            case 1:
                HUDSDK.getShared().putInt("navi_setting_planning_mode", 1);
                setTrue(settingSv1);
                setFalse(settingSv2);
                setFalse(settingSv3);
                break;
            case 2:
                HUDSDK.getShared().putInt("navi_setting_planning_mode", 2);
                setFalse(settingSv1);
                setTrue(settingSv2);
                setFalse(settingSv3);
                break;
            case 3:
                HUDSDK.getShared().putInt("navi_setting_planning_mode", 3);
                setFalse(settingSv1);
                setFalse(settingSv2);
                setTrue(settingSv3);
                break;
            // Values outside 1–3 highlight the first row but leave the stored value as it is.
            default:
                setTrue(settingSv1);
                setFalse(settingSv2);
                setFalse(settingSv3);
                break;
        }
    }

    /**
     * 日夜模式
     */
    private void setRiYeMode(int NAVI_SETTING_DAY_NIGHT) {
        // The same pattern as setGuiHuaMode, for the day/night group with values 4–6.
        switch (NAVI_SETTING_DAY_NIGHT) {
            case 4:
                HUDSDK.getShared().putInt("navi_setting_day_night", 4);
                setTrue(settingSv4);
                setFalse(settingSv5);
                setFalse(settingSv6);
                break;
            case 5:
                HUDSDK.getShared().putInt("navi_setting_day_night", 5);
                setFalse(settingSv4);
                setTrue(settingSv5);
                setFalse(settingSv6);
                break;
            case 6:
                HUDSDK.getShared().putInt("navi_setting_day_night", 6);
                setFalse(settingSv4);
                setFalse(settingSv5);
                setTrue(settingSv6);
                break;
            // Values outside 4–6 highlight the first row without persisting anything.
            default:
                setTrue(settingSv4);
                setFalse(settingSv5);
                setFalse(settingSv6);
                break;
        }
    }

    /**
     * 选中
     */
    private void setTrue(SelectView sv) {
        // Selected look: blue background, the select icon and blue text, with the selection
        // indicator shown.
        sv.setBackground(R.drawable.shape_background_blue_0064e9, R.mipmap.icon_setting_select);
        sv.setTextColor(R.color.color_blue_0064e9);
        sv.showSelectIv();
    }

    /**
     * 未选中
     */
    private void setFalse(SelectView sv) {
        // Unselected look: the gray shape is passed for both background arguments, the text is
        // gray and the indicator is hidden.
        sv.setBackground(R.drawable.shape_background_gray_9e9e9e, R.drawable.shape_background_gray_9e9e9e);
        sv.setTextColor(R.color.color_gray_9e9e9e);
        sv.hintSelectIv();
    }


    /**
     * 调整模拟导航的速度
     */
    private void setAnalogNavigationSpeed() {
        // Same double-tap logic as debugModel, with its own counters. A double tap moves the
        // stored speed to the next value and resets the count.
        if (speedClickTime == 0) {
            speedClickTime = System.currentTimeMillis();
            speedClickNumber++;
        } else {
            long now = System.currentTimeMillis();
            if ((now - speedClickTime) < 500) {
                speedClickNumber++;
                if (speedClickNumber >= 2) {
                    // Cycle order is 120 → 60 → 30 → 120. A missing key reads as 60, so the first
                    // toggle stores 30, and any value other than 120 or 60 becomes 120.
                    int anInt = HUDSDK.getShared().getInt("ANALOG_NAVIGATION_SPEED", 60);
                    Toast toast;
                    if (anInt == 120) {
                        toast = Toast.makeText(this, "模拟导航速度为60", Toast.LENGTH_SHORT);
                        HUDSDK.getShared().putInt("ANALOG_NAVIGATION_SPEED", 60);
                    } else if (anInt == 60) {
                        toast = Toast.makeText(this, "模拟导航速度为30", Toast.LENGTH_SHORT);
                        HUDSDK.getShared().putInt("ANALOG_NAVIGATION_SPEED", 30);
                    } else {
                        toast = Toast.makeText(this, "模拟导航速度为120", Toast.LENGTH_SHORT);
                        HUDSDK.getShared().putInt("ANALOG_NAVIGATION_SPEED", 120);
                    }
                    // The toast is centred so it stays visible during the double tap.
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                    toast.show();

                    speedClickNumber = 0;
                }
            } else {
                speedClickNumber = 0;
            }
            speedClickTime = now;
        }
    }

    /**
     * Unregisters from the event bus and cancels any timer whatever the navigation state, so no
     * tick runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Cancels the timer at once when navigation is running, so no further tick calls finish again
     * while the activity closes.
     */
    @Override
    public void finish() {
        super.finish();
        if (HUDSDK.isIsStartNavigation()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
