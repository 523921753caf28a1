/*
 * Binds the navigation screen's views in the given activity and fills them from navigation
 * updates. The turn, cross and lane panels are handed to NaviCurrentView, and the destination card
 * to NaviDestinationView. Toggles and buttons are wired in the constructor and forwarded to one
 * OnViewChangeListener, which can be set later because each event checks it. The HUD icon depends
 * on both the enabled flag and whether HUDSDK reports a connection, so it needs refreshing
 * whenever either changes.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.NaviInfo;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.StringUtils;

/** The navigation screen's panels (turn, destination, road, remaining, GPS, HUD) and its buttons. */
public class NaviView {
    private final Activity activity;
    private final NaviCurrentView current;
    private final NaviDestinationView destination;
    private final TextView roadName, remainDistance, remainTime, gps;
    private final ImageView hud;
    private final CheckBox voice;
    private OnViewChangeListener listener;
    private boolean hudEnabled;

    public interface OnViewChangeListener {
        void onPanorama(boolean isOrder);

        void onResumeNavi();

        void onMapZoomChange(boolean isAdd);

        void onMapAngle(boolean isChecked);

        void onTrafficChange(boolean isOpen);

        void onSpeechChange(boolean isOpen);

        void onStopNavi();
    }

    /**
     * The activity's content view must already be set, because every view is looked up by id here.
     */
    public NaviView(Activity activity, AMapNaviView naviView) {
        this.activity = activity;
        current = new NaviCurrentView(activity);
        current.initNaviMap(naviView);
        destination = new NaviDestinationView(activity);
        roadName = activity.findViewById(R.id.navigation_current_road_name_text);
        remainDistance = activity.findViewById(R.id.surplus_mileage_text);
        remainTime = activity.findViewById(R.id.surplus_time_text);
        gps = activity.findViewById(R.id.gps_signal_text);
        hud = activity.findViewById(R.id.navigation_hud_img);
        voice = activity.findViewById(R.id.speech_img);
        // These lambdas read listener when an event fires, not when they are wired, so a later
        // setOnViewChangeListener still takes effect.
        check(R.id.navigation_panorama_img, c -> listener.onPanorama(c));
        check(R.id.navigation_pattern_img, c -> listener.onMapAngle(c));
        check(R.id.navigation_traffic_img, c -> listener.onTrafficChange(c));
        check(R.id.speech_img, c -> listener.onSpeechChange(c));
        click(R.id.navigation_continue_text, () -> listener.onResumeNavi());
        click(R.id.map_enlarge_img, () -> listener.onMapZoomChange(true));
        click(R.id.map_narrow_img, () -> listener.onMapZoomChange(false));
        click(R.id.sign_out_text, () -> listener.onStopNavi());
    }

    private interface Checked {
        void on(boolean checked);
    }

    private void check(int id, Checked c) {
        ((CheckBox) activity.findViewById(id)).setOnCheckedChangeListener((b, checked) -> {
            // isPressed filters out changes made in code, such as setVoice, so only the user's own
            // taps reach the listener.
            if (listener != null && b.isPressed()) c.on(checked);
        });
    }

    private void click(int id, Runnable r) {
        activity.findViewById(id).setOnClickListener(v -> {
            // A click before a listener is set is dropped.
            if (listener != null) r.run();
        });
    }

    public void setOnViewChangeListener(OnViewChangeListener l) {
        listener = l;
    }

    /** simulated (0) and GPS (1) guidance show the same panels */
    public void setNaviType(int type) {
    }

    /** the HUD button shows while HUD mode is on */
    public void setEnabledHUD(boolean enabled) {
        // Stores the flag and then refreshes the icon at once.
        hudEnabled = enabled;
        checkBleConnect();
    }

    public void checkBleConnect() {
        hud.setVisibility(hudEnabled ? View.VISIBLE : View.GONE);
        // The connection state is read only here. Nothing listens for it, so the icon changes only
        // when this method runs again.
        hud.setBackgroundResource(HUDSDK.isConnected() ? R.mipmap.icon_main_hud_status_connect : R.mipmap.icon_main_hud_status_default);
    }

    public void setVoice(boolean open) {
        voice.setChecked(open);
    }

    public void setGpsStatus(int status) {
        // Only status 1 shows plain "GPS"; 0 or any other value shows the second text.
        gps.setText(status == 1 ? "GPS" : "GPS信号弱");
    }

    public void mapViewShowMode(int mode) {
        // Mode 1 turns on cross display; any other mode turns it off.
        current.setShowCross(mode == 1);
    }

    public void onViewConfigChange() {
        checkBleConnect();
    }

    public void showDesAddress(String name, String desc) {
        destination.showAddress(name, desc);
    }

    public void hideDes() {
        destination.hideAddress();
    }

    public void startNavi() {
        // Starting guidance hides the destination card before the progress bar is shown.
        hideDes();
        current.showProgress();
    }

    public String getNaviRoadName() {
        // Returns whatever the last updateNaviInfo wrote, or the layout's initial text if no
        // update has come yet.
        return roadName.getText().toString();
    }

    public void updateNaviInfo(NaviInfo info) {
        roadName.setText(info.getCurrentRoadName());
        // StringUtils.m2km does the conversion, so the remaining distance arrives in metres.
        remainDistance.setText(StringUtils.m2km(info.getPathRetainDistance()));
        // Integer division drops the seconds, so 3599 s shows as 59 followed by the minute string.
        remainTime.setText(info.getPathRetainTime() / 60 + activity.getString(R.string.minute));
        current.nextRoadDistance(info.getCurStepRetainDistance());
        current.nextRoadName(info.getNextRoadName());
        current.currentSpeed(info.getCurrentSpeed());
    }

    public void showCross(int type, AMapNaviCross cross, byte[] bitmap) {
        // Cross display is turned on before drawing, so a cross shows even after mapViewShowMode
        // has turned crosses off.
        current.setShowCross(true);
        current.showCross(type, cross, bitmap, null);
    }

    public void hideCross() {
        current.setShowCross(false);
        current.hideCross();
    }

    public void showDriveWayView() {
        current.showDriveWayView();
    }

    public void hideDriveWayView() {
        current.hideDriveWayView();
    }

    public void setLaneInfo(AMapLaneInfo info) {
        current.setShowLaneInfo(info);
    }
}
