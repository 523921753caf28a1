/*
 * Wraps the AMapNavi singleton in a lazily created manager that registers itself as a listener. A
 * route request stores its RoutePlan as pending. The next success or failure callback hands the
 * result to that plan once and clears it, so only the latest request is answered. One outside
 * listener can be attached at a time through setNaviListener. The planning strategy and the map
 * tilt are read from the SDK's shared preferences on every call.
 */
package com.dorsator.sdk.navi;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.route.RoutePlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Route planning and guidance on AMapNavi, with the user's planning and view settings. */
public class NaviManager implements AMapNaviListener {
    private static NaviManager instance;
    private static AMapNaviListener naviListener;
    private RoutePlan pending;

    /**
     * Synchronized so two threads cannot each build a manager and register it twice with AMapNavi.
     */
    public static synchronized NaviManager getIntance() {
        if (instance == null) {
            instance = new NaviManager();
            instance.getAMapNavi().addAMapNaviListener(instance);
        }
        return instance;
    }

    public AMapNavi getAMapNavi() {
        return AMapNavi.getInstance(HUDSDK.getContext());
    }

    /** plans a drive; the strategy follows navi_setting_planning_mode (1 recommended, 2 avoid jams, 3 no highways) */
    public void calculateDriveRoute(LatLng from, LatLng to, RoutePlan plan) {
        // A second call before the first result replaces the plan, so the earlier plan never hears
        // back.
        pending = plan;
        int mode = HUDSDK.getShared().getInt("navi_setting_planning_mode", 1);
        // Maps the setting to a strategy code: mode 2 gives 4, mode 3 gives 3, and 1 or any other
        // value gives 10. The null waypoint list means the route has no stops in between.
        getAMapNavi().calculateDriveRoute(Collections.singletonList(new NaviLatLng(from.latitude, from.longitude)),
                Collections.singletonList(new NaviLatLng(to.latitude, to.longitude)), null, mode == 2 ? 4 : mode == 3 ? 3 : 10);
    }

    /** the planned routes of a plan */
    public static List<NaviPath> returnRoutePlan(AMapCalcRouteResult result) {
        List<NaviPath> out = new ArrayList<>();
        // Keeps only the ids for which AMapNavi still holds a path, in the order the result lists
        // them.
        for (int id : result.getRouteid()) {
            if (getIntance().getAMapNavi().getNaviPaths().containsKey(id))
                out.add(new NaviPath(id, getIntance().getAMapNavi().getNaviPaths().get(id)));
        }
        return out;
    }

    public int getNaviPathLenght() {
        // Returns 0 when no route is active.
        return getAMapNavi().getNaviPath() == null ? 0 : getAMapNavi().getNaviPath().getAllLength();
    }

    public void setNaviListener(AMapNaviListener l) {
        // The previous outside listener is detached first, so at most one is attached alongside
        // the manager itself.
        removeListener();
        naviListener = l;
        getAMapNavi().addAMapNaviListener(l);
    }

    public static void removeListener() {
        if (naviListener != null) getIntance().getAMapNavi().removeAMapNaviListener(naviListener);
        naviListener = null;
    }

    /** true: a simulated drive (emulator), false: GPS guidance */
    public void startNavi(boolean emulator) {
        // Passes 2 for the emulator and 1 for GPS as AMapNavi's guidance type.
        getAMapNavi().startNavi(emulator ? 2 : 1);
    }

    public void stopNavi() {
        getAMapNavi().stopNavi();
    }

    /** main and side road switching: the stand-in's routes have no parallel roads */
    public void addParallelRoadListener() {
    }

    /**
     * Orientation is ignored; the result is the same as setNavigationParameter's.
     */
    public static AMapNaviViewOptions getNavigationParameter(Context context, int orientation, AMapNaviViewOptions options) {
        return setNavigationParameter(context, options);
    }

    /** the 2D or 3D view (navi_setting_navi_eyes: tilt 0 or 60) */
    public static AMapNaviViewOptions setNavigationParameter(Context context, AMapNaviViewOptions options) {
        // The stored value is used directly as the tilt and defaults to 0. The options passed in
        // are changed and returned, not copied.
        options.setTilt(HUDSDK.getShared().getInt("navi_setting_navi_eyes", 0));
        return options;
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        // Pending is cleared before the callback, so a plan that starts a new calculation inside
        // its callback keeps that new request.
        RoutePlan p = pending;
        pending = null;
        if (p != null) p.onCalculateRouteSuccess(result);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        RoutePlan p = pending;
        pending = null;
        if (p != null) p.onCalculateRouteFailure(result);
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void onArriveDestination() {
    }
}
