/*
 * Drives an on-screen navigation debug panel and forwards the same data to an OnNaviInfoListener.
 * updateNaviInfo, showLaneInfo, onCameraUpdate and setNaviStr are the entry points. Each takes an
 * AMap model or a spoken prompt string, turns it into the panel's own icon, lane or alert codes,
 * writes those to the debug widgets and notifies the listener. setNaviStr stores the prompt in
 * naviStr, and updateNaviInfo reads it later to refine turn icons, so the order in which prompts
 * and NaviInfo updates arrive changes the icon chosen. The last NaviInfo, lane array, camera array
 * and prompt are cached so resetBleData can replay them.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.NaviInfo;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.StringUtils;

/**
 * The constructor looks up every view at once, so the Activity must already have a layout that
 * contains all the ids used there.
 */
public class NaviDebugView {
    /**
     * Tells onSpeedLimit where a limit came from: CAMEAR from camera data, TTS when parsed from a
     * prompt, and CANCEL when the prompt limit's 10 s timer ends with no camera limit active.
     */
    public enum SPEED_LIMIT {
        CANCEL,
        CAMEAR,
        TTS
    }
    private RelativeLayout mDebugView;
    private CheckBox debug;
    private AppCompatImageView debugTrunImage;
    private AppCompatImageView debugIslandImg;
    private TextView debugAnim;
    private TextView debugSendRoadName;

    private TextView debugMatching;
    private TextView debugRoadNameReply;
    private LinearLayout debugLine;
    private TextView debugSpeedLimit;
    private TextView debugSpeed;


    private LinearLayout debugCameraLayout;
    private TextView debugCameraDistance;
    private TextView debugTrafficDistance;

    private ImageView debugTraffic;
    private TextView debugRoadName;
    private TextView debugAMapIcon;
    private TextView debugIcon;
    private TextView debugSuBIcon;
    private TextView debugOptimize;
    private TextView debugNaviMessage;
    private TextView debugCameraMessage;
    private TextView debugTrafficMessage;
    private TextView debugLane;

    /**
     * Icon code chosen by the latest updateNaviInfo. It persists between calls: optimizeIcon
     * returns it unchanged while isOptimize is set, and distance type 3 skips recomputing it.
     */
    private int turnImage;
    /**
     * Secondary icon code, where 0 means none and hides the secondary image. getViceCustomImgCode
     * resets it on every update, and noOptimize or optimizeIcon may then overwrite it.
     */
    private int viceCustomImgCode = 0;

    /**
     * Both stay -1 until optimizeIcon first runs. Afterwards they hold the previous step index and
     * distance, so a new step or a growing distance can be detected.
     */
    private int beforeStep = -1;
    private int beforeDistance = -1;
    private int mCurrentSpeed;
    private int nextRoadDistance;
    /**
     * Speed limit of the camera being reported, where 0 means none. The prompt-limit timer reads
     * it when eyeType is 0.
     */
    private int mCameraSpeedLimit = 0;
    private int mCameraDistance;
    /**
     * Copied from the "NAVI_SETTING_NAVI_EYE_TYPE" setting on each non-empty camera update. It
     * stays -1 before that, and it chooses which rule the prompt-limit timer applies.
     */
    private int eyeType = -1;
    /**
     * Limit parsed from the latest prompt containing "限速". The timer resets it to 0 after 10 s.
     * While it is non-zero, camera code does not send a zero CAMEAR limit, so the prompt limit
     * stays shown.
     */
    private int mCurrentSpeedLimiting;
    /**
     * Blink flags passed together through onTwinkle. speedTwinkle is 1 while the current speed
     * exceeds the camera limit.
     */
    private int speedTwinkle = 0;
    private int roadTwinkle = 0;
    private CountDownTimer roadTimer = null;

    private Activity mActivity;
    private OnNaviInfoListener mOnNaviInfoListener;
    /**
     * At most one timer is pending, because postSpeedLimit cancels the old one before creating a
     * new one.
     */
    private CountDownTimer speedLimit;
    /**
     * True once a prompt phrase has fixed the turn icon for the current step. It is also shown as
     * the debug optimisation text.
     */
    private boolean isOptimize;
    /**
     * The last non-empty prompt. optimizeIcon clears it when the step changes or the distance
     * grows, so old phrases cannot refine a new maneuver.
     */
    private String naviStr = "";

    /**
     * Caches replayed by resetBleData. hideLaneInfo clears lastLane, and a null camera update
     * stores null in lastCameras.
     */
    private NaviInfo lastNaviInfo = null;
    private int[] lastLane = null;
    private AMapNaviCameraInfo[] lastCameras = null;

    /**
     * Set by any prompt containing "开始导航". Inside this class only setStartNavi sets it back to
     * false.
     */
    private boolean startNavi = false;
    private String TAG = NaviDebugView.class.getSimpleName();

    /**
     * Callbacks run on the caller's thread, except the CANCEL limit. That one comes from the
     * CountDownTimer's onFinish, which runs on the Looper of the thread that started the timer.
     */
    interface OnNaviInfoListener {
        void onRoadName(String roadName);

        /**
         * Hour and minute are split from the remaining seconds. The distance is whatever
         * StringUtils.m2km1 returns for the remaining metres.
         */
        void onRemainOfTimeAndDistance(int hour, int min, int distance);

        void onCamera(boolean isSpeedDisplay, int distance);

        void onRoadCondition(int sign, int distance);

        void onLaneInfo(int[] laneInfos);

        /**
         * turn is the main icon code and within is viceCustomImgCode. isLag is true only for
         * updates that start the blink animation.
         */
        void onTurnInfo(int turn, int within, int distance, boolean isLag);

        void onSpeedLimit(SPEED_LIMIT speedType, int speedLimit);

        void onIntervalVelocity(AMapNaviCameraInfo camera);

        void onTwinkle(int speedTwinkle, int roadTwinkle);
    }


    /**
     * Only user presses on the checkbox show or hide the panel, so code that calls
     * setDebugBtnCheck changes the tick without changing panel visibility.
     */
    public NaviDebugView(Activity activity) {
        mActivity = activity;
        debug = mActivity.findViewById(R.id.navigation_debug_img);
        mDebugView = mActivity.findViewById(R.id.debug_data_rl);
        debugTrunImage = mActivity.findViewById(R.id.debug_turn_to_img);
        debugIslandImg = mActivity.findViewById(R.id.debug_island_img);
        debugAnim = mActivity.findViewById(R.id.debug_anim_text);
        debugSendRoadName = mActivity.findViewById(R.id.debug_send_road_name);

        debugMatching = mActivity.findViewById(R.id.debug_matching);
        debugRoadNameReply = mActivity.findViewById(R.id.debug_road_reply);
        debugLine = mActivity.findViewById(R.id.debug_vehicle_lane_info_ll);
        debugSpeedLimit = mActivity.findViewById(R.id.debug_speed_limit_text);
        debugSpeed = mActivity.findViewById(R.id.debug_speed_text);

        debugCameraLayout = mActivity.findViewById(R.id.debug_camera_ll);
        debugCameraDistance = mActivity.findViewById(R.id.debug_camera_distance_text);
        debugTrafficDistance = mActivity.findViewById(R.id.debug_traffic_distance_text);
        debugTraffic = mActivity.findViewById(R.id.debug_traffic_img);
        debugRoadName = mActivity.findViewById(R.id.debug_next_road_name);
        debugAMapIcon = mActivity.findViewById(R.id.debug_gad_icons_text);
        debugIcon = mActivity.findViewById(R.id.debug_self_made_icons_text);
        debugSuBIcon = mActivity.findViewById(R.id.debug_sub_icon_text);
        debugOptimize = mActivity.findViewById(R.id.debug_intersection_diagram_optimization_text);
        debugNaviMessage = mActivity.findViewById(R.id.debug_navigation_statement_text);
        debugCameraMessage = mActivity.findViewById(R.id.debug_camera_text);
        debugTrafficMessage = mActivity.findViewById(R.id.debug_traffic_text);
        debugLane = mActivity.findViewById(R.id.debug_lane_data_text);
        debug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked from code leaves isPressed false, so this guard stops programmatic
                // changes from toggling the panel.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    showDebug();
                } else {
                    hideDebug();
                }
            }
        });
    }

    public void setOnNaviInfoListener(OnNaviInfoListener l) {
        this.mOnNaviInfoListener = l;
    }

    void showDebug() {
        mDebugView.setVisibility(View.VISIBLE);
    }

    void hideDebug() {
        mDebugView.setVisibility(View.GONE);
    }

    /**
     * Because of the isPressed guard in the constructor's listener, this does not show or hide
     * mDebugView.
     */
    void setDebugBtnCheck(boolean isCheck) {
        debug.setChecked(isCheck);
    }

    void showDebugBtn() {
        debug.setVisibility(View.VISIBLE);
    }

    void hideDebugBtn() {
        debug.setVisibility(View.GONE);
    }

    /**
     * Picks the turn icon by distance band, notifies the listener, then draws the icons and debug
     * text. A null argument returns at once, which also covers resetBleData running before the
     * first update.
     */
    void updateNaviInfo(NaviInfo naviInfo) {
        if (naviInfo == null)
            return;
        // getAround reads naviStr. For icons 11 and 17, a phrase stored through setNaviStr picks the
        // roundabout direction; before the first one the icon is unchanged.
        int icon = getAround(naviInfo.getIconType());
        lastNaviInfo = naviInfo;

        if (mOnNaviInfoListener != null) {
            mOnNaviInfoListener.onRoadName(naviInfo.getNextRoadName());
            // The whole minutes are then split into hours and minutes. Example: 3725 s gives 62
            // min, sent as 1 h 2 min, and the leftover seconds are dropped.
            int date = naviInfo.getPathRetainTime() / 60;
            mOnNaviInfoListener.onRemainOfTimeAndDistance(date / 60, date % 60, StringUtils.m2km1(naviInfo.getPathRetainDistance()));
        }
        debugRoadName.setText(naviInfo.getNextRoadName());
        mCurrentSpeed = naviInfo.getCurrentSpeed();
        debugSpeed.setText(String.valueOf(mCurrentSpeed));
        nextRoadDistance = naviInfo.getCurStepRetainDistance();
        debugTrafficDistance.setText(StringUtils.m2km(nextRoadDistance));
        debugAMapIcon.setText(String.valueOf(icon));
        // Any earlier blink is cleared first, so the animation keeps running only while later
        // updates also fall into type 1.
        stopAnimation();
        // Resets the secondary code from the remapped icon. The band branches may then overwrite
        // it: for icon 21 this sets 27, and noOptimize then sets 26. In the over-1300 m band
        // noOptimize is not called, so 27 stays.
        getViceCustomImgCode(icon);

        // More than 1300 m away, the main icon is 48 whatever the maneuver is, while the secondary
        // code comes from getViceCustomImgCode alone.
        if (nextRoadDistance > 1300) {
            turnImage = 48;
            if (mOnNaviInfoListener != null) {
                mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
            }
        } else if (nextRoadDistance < 1300 && nextRoadDistance > 400) {
            turnImage = noOptimize(icon);
            if (mOnNaviInfoListener != null) {
                mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
            }
        } else if (nextRoadDistance > 200 && nextRoadDistance < 400){
            if (HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img",false)) {
                turnImage = optimizeIcon(icon, getHUDSwitchStatus(), naviInfo);
            } else {
                isOptimize = false;
                turnImage = noOptimize(icon);
            }
            if (mOnNaviInfoListener != null) {
                mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
            }
        } else {
            // type 1：闪烁提示，type 2：不闪烁，type 3：不更新图标
            int type = 3;
            // The tests run in order. At 100 m and 70 km/h the type is 1. At 100 m and 50 km/h it
            // falls to the over-50 test and becomes 2. At 30 m it is 1 at any speed.
            if (nextRoadDistance > 200) {
                type = 3;
            } else if (nextRoadDistance < 120 && nextRoadDistance > 80 && mCurrentSpeed > 60) {
                type = 1;
            } else if (nextRoadDistance < 80 && nextRoadDistance > 50 && mCurrentSpeed > 40) {
                type = 1;
            } else if (nextRoadDistance > 50) {
                type = 2;
            } else {
                type = 1;
            }
            // Type 3 skips the icon step, so turnImage keeps its value from the previous update.
            if (type != 3) {
                if (HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", false)) {
                    // The flag is true only for blinking updates, so optimizeIcon tries prompt
                    // phrases for icons 2, 3, 4, 5, 9 and 12 only then.
                    turnImage = optimizeIcon(icon, type == 1 ? true : false, naviInfo);
                } else {
                    isOptimize = false;
                    turnImage = noOptimize(icon);
                }
            }

            if (type == 1) {
                startAnimation();
                if (mOnNaviInfoListener != null) {
                    mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, true);
                }
            } else {
                if (mOnNaviInfoListener != null) {
                    mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
                }
            }
        }
        // The drawable is looked up by the name "a" plus the code in mipmap; for example 48
        // resolves "a48". getIdentifier returns 0 when no such resource exists.
        int turn = mActivity.getResources().getIdentifier("a" + turnImage, "mipmap", mActivity.getPackageName());
        int vice;
        // A secondary code of 0 hides the secondary image. Any other value loads "a" plus that
        // code the same way as the main icon.
        if (viceCustomImgCode == 0) {
            debugIslandImg.setVisibility(View.GONE);
        } else {
            vice = mActivity.getResources().getIdentifier("a" + viceCustomImgCode, "mipmap", mActivity.getPackageName());
            debugIslandImg.setVisibility(View.VISIBLE);

            debugIslandImg.setImageResource(vice);
        }
        debugTrunImage.setImageResource(turn);
        debugIcon.setText(String.valueOf(turnImage));
        debugSuBIcon.setText(String.valueOf(viceCustomImgCode));

        if (isOptimize) {
            debugOptimize.setText("优化过");
        } else {
            debugOptimize.setText("未优化");
        }
    }

    /**
     * Converts up to 12 front-lane codes into panel codes and pads the rest with 0. For 0xFF it
     * uses the background lane code instead. Example: front {0x00, 0x01, 0xFF} with background
     * 0x05 in the third slot gives {1, 2, 9, 0, …} and debug text "129000000000". laneInfo and its
     * arrays are read directly, so they must be non-null.
     */
    void showLaneInfo(AMapLaneInfo laneInfo) {
        int[] tempLane = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        StringBuilder builder = new StringBuilder();
        int len = Math.min(laneInfo.frontLane.length, 12);

        for (int i = 0; i < len; i++) {
            switch (laneInfo.frontLane[i]) {
                case 0x00:
                    tempLane[i] = 1;
                    break;
                case 0x03:
                    tempLane[i] = 3;
                    break;
                case 0x05:
                    tempLane[i] = 4;
                    break;
                case 0x15:
                    tempLane[i] = 6;
                    break;
                case 0x01:
                    tempLane[i] = 2;
                    break;
                case 0xFF:
                    tempLane[i] = backgroundLaneToLane(laneInfo.backgroundLane[i]);
                    break;
                default:
                    tempLane[i] = 6;
                    break;
            }
        }
        // Cached so resetBleData can send the same lanes again.
        lastLane = tempLane;
        if (mOnNaviInfoListener != null) {
            mOnNaviInfoListener.onLaneInfo(tempLane);
        }

        // All 12 entries are appended, padding zeros included, so the debug text always has 12
        // digits.
        for (int lane : tempLane) {
            builder.append(lane);
        }
        debugLane.setText(builder.toString());
        setVehicleLaneImg(tempLane);
    }

    /**
     * Clearing the cache stops resetBleData from replaying old lanes. The listener gets an
     * all-zero array with the same length of 12 that showLaneInfo sends.
     */
    void hideLaneInfo() {
        lastLane = null;
        if (debugLine.getChildCount() != 0) {
            debugLine.removeAllViews();
        }
        if (mOnNaviInfoListener != null) {
            mOnNaviInfoListener.onLaneInfo(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
    }

    /**
     * Rebuilds the lane strip from scratch. Codes that getCarRoadData maps to -1, such as padding
     * zeros, add no view, so they leave no gap. Each image is 40 px wide and takes debugLine's
     * current height, which is 0 before the first layout.
     */
    private void setVehicleLaneImg(int[] lanes) {
        if (debugLine.getChildCount() != 0) {
            debugLine.removeAllViews();
        }
        if (lanes.length != 0) {
            for (int i : lanes) {
                if (getCarRoadData(i) == -1) {
                    continue;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, debugLine.getHeight());
                ImageView img = new ImageView(mActivity);
                img.setLayoutParams(params);
                img.setImageResource(getCarRoadData(i));
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                debugLine.addView(img);
            }
        } else {
            debugLine.removeAllViews();
        }
    }

    /**
     * Caches the array, then follows the eye-type setting. Type 1 reports the first speed-limited
     * camera, type 0 reports the nearest camera, and any other value only hides the camera row. A
     * null or empty array resets all camera state.
     */
    void onCameraUpdate(AMapNaviCameraInfo[] infos) {
        lastCameras = infos;
        if (infos != null && infos.length != 0) {
            // 离当前最近的摄像头
            AMapNaviCameraInfo recentlyCameraInfo = infos[0];
            // With the default of 2 the final else branch runs. It hides the camera row and sends
            // the listener nothing.
            eyeType = HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 2);
            if (eyeType == 1) {
                boolean existSpeed = false;
                for (AMapNaviCameraInfo info : infos) {
                    // Reaching a type-0 camera within 20 m ends the search with existSpeed still
                    // false, so the block after the loop hides the row and sends zeros.
                    if (info.getCameraType() == 0 && info.getCameraDistance() < 20) {
                        // 摄像头已过近，由下方统一隐藏
                        break;
                    }

                    if (info.getCameraType() == 0 && info.getCameraSpeed() > 0) {
                        mCameraSpeedLimit = info.getCameraSpeed();
                        mCameraDistance = info.getCameraDistance();
                        if (mOnNaviInfoListener != null) {
                            mOnNaviInfoListener.onCamera(true, mCameraDistance);
                            // Sends the camera limit, and also a zero limit if the camera is
                            // within 20 m and no prompt limit is active.
                            checkCameraDistance(mCameraSpeedLimit);
                            // A 0 is sent only when leaving the over-limit state. Example: with
                            // limit 60, speed 72 sends 1, then speed 55 sends 0 once, and further
                            // in-limit updates send nothing.
                            if (mCurrentSpeed > mCameraSpeedLimit) {
                                speedTwinkle = 1;
                                mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                            } else if (speedTwinkle == 1) {
                                speedTwinkle = 0;
                                mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                            }
                        }
                        debugCameraDistance.setText(StringUtils.m2km(mCameraDistance));
                        debugCameraMessage.setText("有");
                        debugCameraLayout.setVisibility(View.VISIBLE);
                        debugSpeedLimit.setText(String.valueOf(mCameraSpeedLimit));
                        existSpeed = true;
                        if (mCameraDistance < 20) {
                            existSpeed = false;
                            mCameraDistance = 0;
                            debugCameraLayout.setVisibility(View.GONE);
                            if (mOnNaviInfoListener != null) {
                                speedTwinkle = 0;
                                mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                                mOnNaviInfoListener.onCamera(false, mCameraDistance);
                                // A zero CAMEAR limit is sent only when no prompt limit is
                                // running, so a spoken limit is not overwritten.
                                if (mCurrentSpeedLimiting == 0) {
                                    mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
                                }
                            }
                        }
                        break;
                    }
                }
                // Reached when no type-0 camera with a positive speed was found before a near one,
                // or before the array ended.
                if (!existSpeed) {
                    debugCameraLayout.setVisibility(View.GONE);
                    mCameraDistance = 0;
                    speedTwinkle = 0;
                    if (mOnNaviInfoListener != null) {
                        mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                        mOnNaviInfoListener.onCamera(false, mCameraDistance);
                        if (mCurrentSpeedLimiting == 0) {
                            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
                        }
                    }
                }
            } else if (eyeType == 0){
                // Only the nearest camera's distance is used. At 20 m or less, the camera state is
                // cleared as if no camera existed.
                mCameraDistance = infos[0].getCameraDistance();
                if (mCameraDistance <=20) {
                    mCameraDistance = 0;
                    mCameraSpeedLimit = 0;
                    debugCameraLayout.setVisibility(View.GONE);
                    speedTwinkle = 0;
                    if (mOnNaviInfoListener != null) {
                        mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                        mOnNaviInfoListener.onCamera(false, mCameraDistance);
                        if (mCurrentSpeedLimiting == 0) {
                            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
                        }
                    }
                } else {
                    // The stored limit and the twinkle comparison use the nearest camera. The
                    // value sent through onSpeedLimit comes from the first type-0 camera in the
                    // array.
                    mCameraSpeedLimit = recentlyCameraInfo.getCameraSpeed();
                    if (mOnNaviInfoListener != null) {
                        mOnNaviInfoListener.onCamera(true, recentlyCameraInfo.getCameraDistance());
                        for (AMapNaviCameraInfo info : infos) {
                            if (info.getCameraType() == 0) {
                                mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, info.getCameraSpeed());
                                if (mCurrentSpeed > mCameraSpeedLimit) {
                                    speedTwinkle = 1;
                                    mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                                } else if (speedTwinkle == 1) {
                                    speedTwinkle = 0;
                                    mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                                }
                                break;
                            }
                        }
                    }
                    debugCameraDistance.setText(StringUtils.m2km(mCameraDistance)); // 摄像头距离
                    debugCameraMessage.setText("有");
                    debugCameraLayout.setVisibility(View.VISIBLE);
                    debugSpeedLimit.setText(String.valueOf(mCameraSpeedLimit));
                }
            } else {
                debugCameraLayout.setVisibility(View.GONE);
            }

        } else {
            // Zeroing mCameraSpeedLimit and mCameraDistance here lets the prompt-limit timer send
            // CANCEL when it ends, under either eye type.
            mCameraDistance = 0;
            mCameraSpeedLimit = 0;
            debugSpeedLimit.setText("0");
            debugCameraLayout.setVisibility(View.GONE);
            debugCameraMessage.setText("无");
            speedTwinkle = 0;
            if (mOnNaviInfoListener != null) {
                mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                mOnNaviInfoListener.onCamera(false, 0);
            }
        }
    }

    /**
     * Empty prompts are ignored, so naviStr keeps the last real prompt. This also makes
     * resetBleData a no-op for the prompt until one has arrived. Road-condition parsing runs only
     * when "HUD_SETTING_ROAD" is 1.
     */
    void setNaviStr(String naviStr) {
        if (TextUtils.isEmpty(naviStr)) {
            return;
        }
        this.naviStr = naviStr;
        debugNaviMessage.setText(naviStr);
        getStartNavigationStr(naviStr);
        getSpeedLimiting(naviStr);
        int showVoice = HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 0);
        if (showVoice == 1) {
            debugTrafficMessage.setVisibility(View.VISIBLE);
            debugTraffic.setVisibility(View.VISIBLE);
            setNaviVoice(naviStr);
        } else {
            debugTrafficMessage.setVisibility(View.GONE);
            debugTraffic.setVisibility(View.GONE);
        }
    }

    private void startAnimation() {
        // One fade from opaque to transparent over 500 ms. A repeat count of 0 means it plays a
        // single time.
        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);//闪烁时间间隔
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(0);//设置循环次数
        animation.setRepeatMode(Animation.REVERSE);
        debugTrunImage.setAnimation(animation);
        // The fade is cancelled after 3 s. If an update arrives sooner, stopAnimation clears it at
        // that point.
        debugTrunImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.cancel();
            }
        }, 3 * 1000);
        debugAnim.setText("有动画");
    }

    private void stopAnimation() {
        debugTrunImage.clearAnimation();
        debugAnim.setText("无动画");
    }

    private boolean getHUDSwitchStatus() {
        return HUDSDK.getShared().getBoolean("navi_hud_switch");
    }

    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    /**
     * Refines the plain icon with phrases from naviStr when flag is true. Once a phrase has
     * decided the icon, the same turnImage is returned for the rest of the step. The lock is
     * released when the step index changes or the distance grows, for example from 180 m to 190 m.
     */
    private int optimizeIcon(int icon, boolean type, NaviInfo naviInfo) {
        if (beforeStep == -1) {
            beforeStep = naviInfo.getCurStep();
        }
        if (beforeDistance == -1) {
            beforeDistance = nextRoadDistance;
        }
        /**
         * 判断下一路口是否更改
         * 或者下一路口距离改变 即下一路口变化
         */
        if (beforeStep != naviInfo.getCurStep()) {
            // Clearing naviStr also means getAround and later matching see no phrase until a new
            // prompt arrives.
            naviStr = "";
            isOptimize = false;
        }
        beforeStep = naviInfo.getCurStep();

        if (nextRoadDistance > beforeDistance) {
            naviStr = "";
            isOptimize = false;
        }
        beforeDistance = nextRoadDistance;

        /**
         * 第一种情况，我优化过。转向图标是确定的。所以这里要在最开始判断。直接返回我存的值。
         */
        if (isOptimize) {
            return turnImage;
        }

        int turn;
        // Most phrase cases set isOptimize first and clear it when nothing matches, so it stays
        // true only when a phrase chose the icon. In case 3, "前方路口右转" keeps the lock while
        // returning the plain 25.
        switch (icon) {
            case 2:
                // Without the flag, the plain code is returned and isOptimize keeps the false it
                // had after the lock check.
                if (type) {
                    isOptimize = true;
                    if (naviStr.contains("丁字路口左转") || naviStr.contains("道路尽头左转")) {
                        return 5;
                    } else if (naviStr.contains("十字路口左转") || naviStr.contains("红绿灯路口左转")) {
                        return 37;
                    } else if (naviStr.contains("三岔路") && naviStr.contains("最左")) {
                        return 72;
                    } else {
                        isOptimize = false;
                    }
                }
                return 26;
            case 3:
                if (type) {
                    isOptimize = true;
                    if (naviStr.contains("丁字路口右转") || naviStr.contains("道路尽头右转")) {
                        return 4;
                    } else if (naviStr.contains("十字路口右转") || naviStr.contains("红绿灯路口右转")) {
                        return 35;
                    } else if (naviStr.contains("入右转专用道")) {
                        return 40;
                    } else if (naviStr.contains("三岔路") && naviStr.contains("走最右")) {
                        return 70;
                    } else if (!naviStr.contains("前方路口右转")) {
                        isOptimize = false;
                    }
                }
                return 25;
            case 4:
                if (!type) {
                    return 46;
                }
                // Later tests override earlier ones. For "靠左行驶进入主路", the test at "靠左行驶" first sets
                // 13, then "靠左" with "入主路" returns 22.
                turn = 46;
                isOptimize = false;
                if (naviStr.contains("靠左行驶")) {
                    isOptimize = true;
                    turn = 13;
                }
                if (naviStr.contains("向左前方行驶")) {
                    isOptimize = true;
                    turn = 47;
                }
                if ((naviStr.contains("靠左") || naviStr.contains("左前方")) && (naviStr.contains("入主路") || naviStr.contains("入主道"))) {
                    isOptimize = true;
                    return 22;
                }
                if (naviStr.contains("三岔路") && naviStr.contains("走最左")) {
                    isOptimize = true;
                    return 31;
                }
                if (naviStr.contains("三岔路") && naviStr.contains("走中间")) {
                    isOptimize = true;
                    return 57;
                }
                if ((naviStr.contains("靠左") || naviStr.contains("左前方")) && (naviStr.contains("沿主") || naviStr.contains("沿辅"))) {
                    isOptimize = true;
                    return 51;
                }
                if ((naviStr.contains("靠左") || naviStr.contains("左前方")) && (naviStr.contains("入匝道") || naviStr.contains("进匝道"))) {
                    isOptimize = true;
                    return 47;
                }
                if ((naviStr.contains("靠左") || naviStr.contains("左前方")) && (naviStr.contains("入辅道") || naviStr.contains("入辅路"))) {
                    isOptimize = true;
                    return 24;
                }
                if ((naviStr.contains("靠左") && naviStr.contains("向左前方"))) {
                    if (naviStr.contains("入匝道")) {
                        isOptimize = true;
                        return 47;
                    }
                }
                if (naviStr.contains("左前方行驶") && naviStr.contains("不是左转")) {
                    isOptimize = true;
                    return 57;
                }
                if (naviStr.contains("左转专用道")) {
                    isOptimize = true;
                    turn = 41;
                }
                return turn;
            case 5:
                if (!type) {
                    return 43;
                }
                // Same pattern as case 4. For "向右前方行驶进入辅路", "向右前方行驶" sets 44, then the 驶入/进入 plus
                // "辅路" test returns 19.
                turn = 43;
                isOptimize = false;
                if (naviStr.contains("靠右行驶")) {
                    isOptimize = true;
                    turn = 12;
                }
                if (naviStr.contains("向右前方行驶")) {
                    isOptimize = true;
                    turn = 44;
                }
                if ((naviStr.contains("靠右") || naviStr.contains("向右前方")) && (naviStr.contains("沿主路") || naviStr.contains("沿辅路"))) {
                    isOptimize = true;
                    return 53;
                }
                if ((naviStr.contains("靠右行驶") || naviStr.contains("向右前方")) && (naviStr.contains("驶入") || naviStr.contains("进入")) && naviStr.contains("主路")) {
                    isOptimize = true;
                    return 43;
                }
                if ((naviStr.contains("靠右行驶") || naviStr.contains("向右前方")) && (naviStr.contains("驶入") || naviStr.contains("进入")) && naviStr.contains("辅路")) {
                    isOptimize = true;
                    return 19;
                }
                if ((naviStr.contains("向右前方") || naviStr.contains("靠右")) && (naviStr.contains("驶入") || naviStr.contains("进入") || naviStr.contains("驶进") || naviStr.contains("进")) && naviStr.contains("匝道")) {
                    isOptimize = true;
                    return 44;
                }
                if (naviStr.contains("右前方行驶") && naviStr.contains("不是右转")) {
                    isOptimize = true;
                    return 1;
                }
                if (naviStr.contains("三岔路") && naviStr.contains("走中间")) {
                    isOptimize = true;
                    return 1;
                }
                if (naviStr.contains("三岔路") && naviStr.contains("走最右")) {
                    isOptimize = true;
                    return 29;
                }
                if ((naviStr.contains("驶入") || naviStr.contains("进入")) && naviStr.contains("右转专用道")) {
                    isOptimize = true;
                    return 40;
                }
                if (naviStr.contains("三岔路") && naviStr.contains("走中间")) {
                    isOptimize = true;
                    return 1;
                }
                return turn;
            case 6:
                return 45;
            case 7:
                return 42;
            case 8:
                return 55;
            case 9:
                if (type) {
                    isOptimize = true;
                    if (naviStr.contains("三岔路") && (naviStr.contains("直行") || naviStr.contains("走中间"))) {
                        return 30;
                    } else if (naviStr.contains("三岔路") && naviStr.contains("走最左")) {
                        return 52;
                    } else if (naviStr.contains("三岔路") && naviStr.contains("走最右")
                            || naviStr.contains("直行通过左三岔路")) {
                        return 54;
                    } else if (naviStr.contains("直行通过右三岔路")) {
                        return 52;
                    } else if (naviStr.contains("靠左沿辅路")
                            || naviStr.contains("靠左沿主路")
                            || naviStr.contains("向左前方沿辅")
                            || naviStr.contains("向左前方沿主")) {
                        return 51;
                    } else if (naviStr.contains("向右前方沿辅")
                            || naviStr.contains("向右前方沿主")
                            || naviStr.contains("靠右沿辅路")
                            || naviStr.contains("靠右沿主路")) {
                        return 53;
                    } else if (naviStr.contains("沿道路")) {
                        return 48;
                    } else {
                        isOptimize = false;
                    }
                }
                return 48;
            // Roundabout codes set viceCustomImgCode as a side effect, overriding the value from
            // getViceCustomImgCode. Most of them return 27 as the main code.
            case 11:
                viceCustomImgCode = 27;
                return 27;
            case 12:
                viceCustomImgCode = 38;
                if (type) {
                    isOptimize = true;
                    if (naviStr.contains("驶出环岛") || naviStr.contains("经过环岛") && naviStr.contains("出口")) {
                        isOptimize = true;
                    } else {
                        isOptimize = false;
                    }
                }
                return 38;
            case 13:
                return 58;
            case 14:
                return 59;
            case 15:
                return 61;
            case 16:
                return 60;
            case 17:
                viceCustomImgCode = 27;
                return 27;
            case 18:
                // Leaving the switch through break reaches the final return 38.
                viceCustomImgCode = 38;
                break;

            case 21:
                viceCustomImgCode = 26;
                return 27;
            case 22:
                viceCustomImgCode = 25;
                return 27;
            case 23:
                viceCustomImgCode = 48;
                return 27;
            case 24:
                viceCustomImgCode = 55;
                return 27;
            case 25:
                viceCustomImgCode = 26;
                return 27;
            case 26:
                viceCustomImgCode = 25;
                return 27;
            case 27:
                viceCustomImgCode = 27;
                return 27;
            case 28:
                viceCustomImgCode = 49;
                return 27;
            case 33:
                return 49;
            case 48:
                return 48;
            case 62:
                return 62;
            // Codes not listed here return 0.
            default:
                return 0;
        }
        return 38;
    }

    /**
     * Plain mapping used outside the prompt-matched bands. Apart from viceCustomImgCode, it does
     * not read or change any state. Codes not listed, such as 7, 33 or 62, give -1.
     */
    private int noOptimize(int icon) {
        switch (icon) {
            case 2:
                return 26;
            case 3:
                return 25;
            case 4:
                return 46;
            case 5:
                return 43;
            case 6:
                return 45;
            case 8:
                return 55;
            case 9:
                return 48;
            case 11:
                viceCustomImgCode = 27;
                return 27;
            case 12:
                viceCustomImgCode = 38;
                return 38;
            case 13:
                return 58;
            case 14:
                return 59;
            case 15:
                return 61;
            case 16:
                return 60;
            case 17:
                viceCustomImgCode = 27;
                return 27;
            case 18:
                viceCustomImgCode = 38;
                return 38;
            case 21:
                viceCustomImgCode = 26;
                return 27;
            case 22:
                viceCustomImgCode = 25;
                return 27;
            case 23:
                viceCustomImgCode = 48;
                return 27;
            case 24:
                viceCustomImgCode = 55;
                return 27;
            case 25:
                viceCustomImgCode = 26;
                return 27;
            case 26:
                viceCustomImgCode = 25;
                return 27;
            case 27:
                viceCustomImgCode = 27;
                return 27;
            case 28:
                viceCustomImgCode = 49;
                return 27;
        }
        return -1;
    }

    /**
     * Turns roundabout icons 11 and 17 into 21–24 or 25–28 using the first phrase found, tested in
     * the order 直行, 右转, 左转, then 掉头/调头. Example: icon 17 with "前方环岛右转" becomes 26, which
     * noOptimize later turns into main 27 and secondary 25.
     */
    private int getAround(int icon) {
        // 环岛
        if (icon == 11) {
            if (naviStr.contains("环岛直行")) {
                icon = 23;
            } else if (naviStr.contains("环岛右转")) {
                icon = 22;
            } else if (naviStr.contains("环岛左转")) {
                icon = 21;
            } else if (naviStr.contains("环岛掉头") || naviStr.contains("环岛调头")) {
                icon = 24;
            }
            return icon;
        } else if (icon == 17){
            if (naviStr.contains("环岛直行")) {
                icon = 27;
            } else if (naviStr.contains("环岛右转")) {
                icon = 26;
            } else if (naviStr.contains("环岛左转")) {
                icon = 25;
            } else if (naviStr.contains("环岛掉头") || naviStr.contains("环岛调头")) {
                icon = 28;
            }
        }
        return icon;
    }

    /**
     * Receives the code already remapped by getAround, so 21–28 land in the same group as 11 and
     * 17.
     */
    private void getViceCustomImgCode(int icon) {
        // 环岛
        switch (icon) {
            case 12:
            case 18:
                viceCustomImgCode = 38;
                break;
            case 11:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                viceCustomImgCode = 27;
                break;
            default:
                viceCustomImgCode = 0;
                break;
        }
    }

    /**
     * Takes everything after the first "限速" and converts it with StringUtils.chineseNumber2Int.
     * For "前方限速六十" that is "六十". A prompt ending in "限速" leaves an empty string, and nothing is
     * posted.
     */
    private void getSpeedLimiting(String naviStr) {
        if (!naviStr.contains("限速")) {
            return;
        }
        int index = naviStr.indexOf("限速");
        String speed = naviStr.substring(index + 2);
        if (!TextUtils.isEmpty(speed)) {
            mCurrentSpeedLimiting = StringUtils.chineseNumber2Int(speed);
            postSpeedLimit(mCurrentSpeedLimiting);
        }
    }

    private void getStartNavigationStr(String naviStr) {
        if (TextUtils.isEmpty(naviStr)) {
            return;
        }
        if (!naviStr.contains("开始导航")) {
            return;
        }
        if (naviStr.contains("开始导航")) {
            startNavi = true;
        }
    }

    /**
     * Only reached from a branch that has already checked the listener for null, so the first call
     * is made without a check.
     */
    private void checkCameraDistance(int mCameraSpeedLimit) {
        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCameraSpeedLimit);
        if (mCameraDistance <= 20 && mCurrentSpeedLimiting == 0) {
            if (mOnNaviInfoListener != null) {
                mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
            }
        }
    }

    /**
     * The old timer is cancelled before the listener check. Without a listener no new timer
     * starts, so mCurrentSpeedLimiting keeps the parsed value.
     */
    private void postSpeedLimit(int speedLimiting) {
        if (speedLimit != null) {
            speedLimit.cancel();
        }
        if (mOnNaviInfoListener == null) {
            return;
        }
        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.TTS, speedLimiting);
        // Interval and length are both 10 s, so the work happens once, in onFinish, 10 s after the
        // latest prompt limit.
        speedLimit = new CountDownTimer(10 * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The prompt limit is cleared first. CANCEL is sent only when no camera limit is
                // active: with eyeType 0 that is judged by mCameraSpeedLimit, otherwise by
                // mCameraDistance.
                mCurrentSpeedLimiting = 0;
                if (eyeType == 0) {
                    if (mCameraSpeedLimit == 0 && mOnNaviInfoListener != null) {
                        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CANCEL, mCurrentSpeedLimiting);
                    }
                } else {
                    if (mCameraDistance <= 0 && mOnNaviInfoListener != null) {
                        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CANCEL, mCurrentSpeedLimiting);
                    }
                }
            }
        };
        speedLimit.start();
    }

    /**
     * Every test runs, and each match overwrites rode and the image, so the last match wins.
     * "右侧车道变窄" matches 12 through "车道变窄" and then 13, ending at 13. "前方道路施工，车辆拥堵" ends at 19. The
     * listener gets a single call with distance 0.
     */
    private void setNaviVoice(String naviStr) {
        int rode = -1;
        if (naviStr.contains("车道合并")) {
            rode = 10;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b10));
        }
        if (naviStr.contains("急转弯")) {
            rode = 11;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b11));
        }
        if (naviStr.contains("道路变窄") || naviStr.contains("车道变窄") || naviStr.contains("前方车道变窄")) {
            rode = 12;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b12));
        }
        if (naviStr.contains("右边变窄") || naviStr.contains("右侧车道变窄")) {
            rode = 13;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b13));
        }
        if (naviStr.contains("左边变窄") || naviStr.contains("左侧车道变窄")) {
            rode = 14;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b14));
        }
        if (naviStr.contains("右") && naviStr.contains("汇入")) {
            rode = 15;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b15));
        }
        if (naviStr.contains("左") && naviStr.contains("汇入")) {
            rode = 16;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b16));
        }
        if (naviStr.contains("道路施工")) {
            rode = 17;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b17));
        }
        if (naviStr.contains("落石")) {
            rode = 18;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b18));
        }
        if (naviStr.contains("堵") || naviStr.contains("塞")) {
            rode = 19;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b19));
        }
        if (naviStr.contains("事故多发地") && naviStr.contains("事故多发")) {
            rode = 20;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b20));
        }
        if (naviStr.contains("下陡坡")) {
            rode = 21;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.b21));
        }
        if (rode != -1) {
            if (mOnNaviInfoListener != null) {
                mOnNaviInfoListener.onRoadCondition(rode, 0);
            }
        }
    }


    /**
     * Replays cached state in a fixed order: turn data, then the prompt, then cameras, then lanes.
     * Replaying the prompt parses any "限速" again and restarts the 10 s timer.
     */
    protected void resetBleData() {
        updateNaviInfo(lastNaviInfo);
        setNaviStr(naviStr);
        onCameraUpdate(lastCameras);
        if (mOnNaviInfoListener != null) {
            if (lastLane != null) {
                mOnNaviInfoListener.onLaneInfo(lastLane);
            }
        }
    }

    /**
     * Groups background lane codes into panel codes 6 to 9. Codes not listed give 6.
     */
    private int backgroundLaneToLane(int background) {
        switch (background) {
            case 0x00:
            case 0X0d:
            case 0x15:
            case 0x16:
            case 0x17:
                return 6;
            case 0x01:
            case 0x02:
            case 0x0B:
            case 0x0E:
            case 0x10:
            case 0x14:
                return 7;
            case 0x03:
            case 0x04:
            case 0x0C:
                return 8;
            case 0x05:
            case 0x08:
            case 0x09:
                return 9;
        }
        return 6;
    }

    /**
     * -1 means no image: code 0, which is padding, and any code not listed.
     */
    private int getCarRoadData(int data) {
        switch (data) {
            case 0:
                return -1;
            case 1:
                return R.mipmap.c1;
            case 2:
                return R.mipmap.c2;
            case 3:
                return R.mipmap.c3;
            case 4:
                return R.mipmap.c4;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 21:
            case 23:
                return R.mipmap.cf;
        }
        return -1;
    }

    public boolean isStartNavi() {
        return startNavi;
    }

    public void setStartNavi(boolean startNavi) {
        this.startNavi = startNavi;
    }

    public void setRoadReply(String respond) {
        debugRoadNameReply.setText(respond);
    }

    public void setSendRoadName(String naviRoad) {
        debugSendRoadName.setText(naviRoad);
    }

    /**
     * Shows the matched text once startNavi has been set by a "开始导航" prompt or by setStartNavi.
     */
    public void matchingRoadName() {
        debugMatching.setText(startNavi ? "匹配成功" : "未匹配");
    }
}
