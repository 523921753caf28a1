/*
 * Keeps the SDK's static state. init(Application) fills the shared context, a SharedPreferences
 * wrapper, the LitePal database and one BleClient, and tracks the foreground activity through
 * lifecycle callbacks. The other static methods read this state or pass HUD commands on to the
 * BleClient, so init must run before them. The two startNavigation overloads open either the map
 * screen or, once a drive route is calculated, the navigation screen with the start and end places
 * in a bundle.
 */
package com.dorsator.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.ble.BleClient;
import com.dorsator.sdk.ble.NaviProgress;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.map.MapLocation;
import com.dorsator.sdk.navi.NaviManager;
import com.dorsator.sdk.navi.NaviPath;
import com.dorsator.sdk.navi.NavigationActivity;
import com.dorsator.sdk.route.RoutePlan;

import org.litepal.LitePal;

import java.util.List;

/** The HUD SDK's entry: its settings, the BLE client, the current place and the ways in. */
public class HUDSDK {
    public static String APP_TYPE = "APP_TYPE_HUD";
    public static int appVersionCode = 1;
    public static String appVersionName;
    public static boolean isStartNavigation;
    private static Context context;
    private static Shared shared;
    private static BleClient bleClient;
    private static Activity appActivity;
    private static LocationMessage location;

    /** called once by the app when it starts */
    public static void init(Application app) {
        // Calling init again with the same Application does nothing; a different one redoes
        // everything below, including creating a new BleClient.
        if (context == app) return;
        context = app;
        // Drops the cached place and stops any running location updates.
        location = null;
        MapLocation.stopLocation();
        shared = new Shared(app.getSharedPreferences("hudsdk", Context.MODE_PRIVATE));
        // The first-start flag is written as true only when the key is absent, so a later false is
        // kept.
        if (!shared.sp.contains("app_first_start")) shared.putBoolean("app_first_start", true);
        LitePal.initialize(app);
        bleClient = new BleClient();
        // appActivity ends up as the activity most recently created or resumed; nothing clears it
        // when that activity is destroyed.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                appActivity = a;
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                appActivity = a;
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Shared getShared() {
        return shared;
    }

    public static BleClient getBleClient() {
        return bleClient;
    }

    /** the activity in front */
    public static Activity getApp_activity() {
        return appActivity;
    }

    public static LocationMessage getLocation() {
        return location;
    }

    public static void setLocation(LocationMessage l) {
        location = l;
    }

    /** 1 home, 2 company (set by HUDChooseLocationActivity), 3 the last navigation's destination */
    public static LocationMessage getCommonAddress(int which) {
        // Key choice: 1 reads navigation_home, 2 reads navigation_work, and any other value reads
        // navigation_company; a missing key yields "" and so returns null.
        String json = shared.getString(which == 1 ? "navigation_home" : which == 2 ? "navigation_work" : "navigation_company", "");
        if (json.isEmpty()) return null;
        // Expected JSON shape:
        // {"latLng":{"latitude":..,"longitude":..},"name":..,"addressDesc":..}.
        JSONObject o = JSON.parseObject(json);
        JSONObject p = o.getJSONObject("latLng");
        LocationMessage m = new LocationMessage();
        m.setLatLng(new LatLng(p.getDoubleValue("latitude"), p.getDoubleValue("longitude")));
        m.setName(o.getString("name"));
        m.setAddressDesc(o.getString("addressDesc"));
        return m;
    }

    public static boolean IsAutoOpenBle() {
        return true;
    }

    public static boolean isConnected() {
        // The null check makes this return false before init has run.
        return bleClient != null && bleClient.isConnected();
    }

    public static boolean isIsStartNavigation() {
        return isStartNavigation;
    }

    public static void setIsStartNavigation(boolean started) {
        isStartNavigation = started;
    }

    /** an average-speed camera section on the HUD: flag 1 shows it, 0 ends it */
    public static void intervalVelocity(int flag, int average, int limit, int remain) {
        // Delegates to BleClient without a null check, so init must have run first;
        // navigationProgress below relies on the same.
        bleClient.intervalVelocity(flag, average, limit, remain);
    }

    public static void navigationProgress(int total, int passed, List<NaviProgress> segments) {
        bleClient.navigationProgress(total, passed, segments);
    }

    /** leaves the HUD: stops scanning, location and the device link */
    public static void destroyHudSDk() {
        // Scanning stops without clearing the found-device list, so the list survives into the
        // next search.
        bleClient.stopSearchBle(false);
        bleClient.disconnectHud();
        MapLocation.stopLocation();
    }

    /** opens the HUD's map screen */
    public static void startNavigation(Activity activity) {
        activity.startActivity(new Intent(activity, HUDMainActivity.class));
    }

    /** plans the drive from start to end and navigates it; the result comes back under requestCode */
    public static void startNavigation(final Activity activity, double startLat, double startLng, String startName,
                                       double endLat, double endLng, String endName, String endDesc, final int requestCode) {
        final LocationMessage start = new LocationMessage(), end = new LocationMessage();
        start.setLatLng(new LatLng(startLat, startLng));
        start.setName(startName);
        end.setLatLng(new LatLng(endLat, endLng));
        end.setName(endName);
        end.setAddressDesc(endDesc);
        // Route planning is asynchronous; start and end are final so the callback can put them
        // into the bundle.
        NaviManager.getIntance().calculateDriveRoute(start.getLatLng(), end.getLatLng(), new RoutePlan() {
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
                List<NaviPath> paths = NaviManager.returnRoutePlan(result);
                // With no usable path, nothing opens and the caller gets no result.
                if (paths == null || paths.isEmpty()) return;
                // The first calculated path is the one selected for navigation.
                NaviManager.getIntance().getAMapNavi().selectRouteId(paths.get(0).getId());
                Bundle bundle = new Bundle();
                bundle.putParcelable("start", start);
                bundle.putParcelable("end", end);
                // Extras travel as one bundle under "data", the same key
                // HUDBaseFragment.startActivity uses.
                bundle.putInt("navi", 1);
                bundle.putBoolean("FLAG_SDK_INTO", true);
                activity.startActivityForResult(new Intent(activity, NavigationActivity.class).putExtra("data", bundle), requestCode);
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult result) {
                // A failed calculation finishes the calling activity instead of reporting anything
                // under requestCode.
                activity.finish();
            }
        });
    }

    /** the SDK's stored settings */
    public static class Shared {
        /**
         * Package-private so init can check for a key with contains.
         */
        final SharedPreferences sp;

        Shared(SharedPreferences sp) {
            this.sp = sp;
        }

        /**
         * The single-argument getters default to false and 0.
         */
        public boolean getBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean def) {
            return sp.getBoolean(key, def);
        }

        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public int getInt(String key, int def) {
            return sp.getInt(key, def);
        }

        public long getLong(String key, long def) {
            return sp.getLong(key, def);
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        /**
         * apply() updates the in-memory preferences at once and writes them to disk in the
         * background.
         */
        public void putBoolean(String key, boolean v) {
            sp.edit().putBoolean(key, v).apply();
        }

        public void putInt(String key, int v) {
            sp.edit().putInt(key, v).apply();
        }

        public void putLong(String key, long v) {
            sp.edit().putLong(key, v).apply();
        }

        public void putString(String key, String v) {
            sp.edit().putString(key, v).apply();
        }

        /**
         * Device ids are stored per MAC under "device_id_" + address; a null address returns null
         * without a lookup.
         */
        public String getDeviceId(String address) {
            return address == null ? null : sp.getString("device_id_" + address, null);
        }

        public void putDeviceId(String address, String id) {
            putString("device_id_" + address, id);
        }
    }
}
