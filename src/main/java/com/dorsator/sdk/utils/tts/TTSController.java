/*
 * Keeps one shared instance that stands in for speech: speek logs the text and records it as
 * lastText unless output is switched off. The same object acts as the AMapNavi listener. It relays
 * route success, navigation start, location and guidance updates to a single OnNaviListener, each
 * only when one is set. On arrival it speaks a fixed phrase, then hands the last text to the
 * listener before reporting the stop.
 */
package com.dorsator.sdk.utils.tts;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.dorsator.sdk.utils.HUDLog;

/**
 * Guidance voice, plain: what would be spoken is logged and kept as the last text (speech is a
 * device). It also passes AMapNavi's guidance on to the navigation screen.
 */
public class TTSController implements AMapNaviListener {
    private static TTSController instance;
    private OnNaviListener listener;
    private boolean open = true;
    private String lastText;

    /**
     * synchronized, so two threads calling at once still get one instance; every caller shares its
     * listener and open flag.
     */
    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) instance = new TTSController();
        return instance;
    }

    public void speek(String text) {
        // When output is switched off, the text is neither logged nor stored, so getLastText keeps
        // returning the earlier text.
        if (!open) return;
        lastText = text;
        HUDLog.d("TTS", text);
    }

    public String getLastText() {
        return lastText;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void stopSpeaking() {
        // Only clears the stored text; the open flag stays as it was.
        lastText = null;
    }

    public void destroy() {
        stopSpeaking();
        // The static instance outlives destroy, so a later getInstance returns this object with no
        // listener until setOnNaviListener is called again.
        listener = null;
    }

    public void setOnNaviListener(OnNaviListener l) {
        listener = l;
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        if (listener != null) listener.onCalculateRouteSuccess(result);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public void onStartNavi(int type) {
        if (listener != null) listener.onNaviStart();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        if (listener != null) listener.onLocation(location);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
        if (listener != null) listener.onNaviInfoUpdate(info);
    }

    @Override
    public void onArriveDestination() {
        speek("到达目的地");
        if (listener != null) {
            // If open is false, speek stored nothing, so this passes on whatever text was kept
            // before, or null after stopSpeaking or destroy.
            listener.onNaviString(lastText);
            listener.onNaviStop();
        }
    }

    /** guidance as the navigation screen takes it */
    public interface OnNaviListener {
        void onCalculateRouteSuccess(AMapCalcRouteResult result);

        void onNaviStart();

        void onNaviStop();

        void onNaviString(String text);

        void onNaviInfoUpdate(NaviInfo info);

        void onLocation(AMapNaviLocation location);

        void onShowCross(int type, AMapNaviCross cross, byte[] bitmap);

        void onHideCross();

        void onShowLaneInfo(AMapLaneInfo info);

        void onHideLane();

        void onCameraUpdata(AMapNaviCameraInfo[] cameras);

        void updateIntervalCameraInfo(AMapNaviCameraInfo last, AMapNaviCameraInfo current, int type);
    }
}
