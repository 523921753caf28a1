/*
 * Shares one continuous AMap location client among many listeners, alongside a separate one-shot
 * client and a reverse-geocode helper, all held in static state. Every fix passes through deliver,
 * which caches good fixes in last and passes them either to all registered listeners or to one
 * given listener. The first startLocation creates the continuous client, and it lives until
 * stopLocation, which also drops every listener. Navigation keeps the client running by
 * registering an empty listener of its own.
 */
package com.dorsator.sdk.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dorsator.sdk.HUDSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The phone's location for the HUD screens: continuous and single fixes, and address look-ups. */
public class MapLocation {
    private static AMapLocationClient client, single;
    private static AMapLocation last;
    /**
     * Copy-on-write lets a listener remove itself during a callback without breaking the loop in
     * deliver.
     */
    private static final List<OnLocationListener> listeners = new CopyOnWriteArrayList<>();
    private static OnLocationListener navigation;

    public interface OnLocationListener {
        void onLocationChange(AMapLocation location);

        void onLocationError();
    }

    /**
     * An error code other than 0 sends onLocationError and leaves last unchanged. When only is
     * given, the registered listeners are skipped, so a one-shot result never reaches them.
     */
    private static void deliver(AMapLocation l, OnLocationListener only) {
        if (l.getErrorCode() != 0) {
            for (OnLocationListener x : only != null ? java.util.Collections.singletonList(only) : listeners) x.onLocationError();
            return;
        }
        last = l;
        for (OnLocationListener x : only != null ? java.util.Collections.singletonList(only) : listeners) x.onLocationChange(l);
    }

    /** adds a listener to the continuous location (every 2 s) and starts it */
    public static void startLocation(OnLocationListener l) {
        // Adding the same listener twice does nothing, so it never receives one fix twice.
        if (!listeners.contains(l)) listeners.add(l);
        // Later calls only register a listener; the client and its 2000 ms interval stay as they
        // were first set.
        if (client == null) {
            client = new AMapLocationClient(HUDSDK.getContext());
            client.setLocationOption(new AMapLocationClientOption().setInterval(2000));
            client.setLocationListener(loc -> deliver(loc, null));
            client.startLocation();
        }
    }

    public static void removeListener(OnLocationListener l) {
        listeners.remove(l);
    }

    public static void stopLocation() {
        listeners.clear();
        if (client != null) client.onDestroy();
        client = null;
    }

    public static void startSingleLocation(Context context, final OnLocationListener l) {
        // Any earlier one-shot request is destroyed first, so its listener never hears back.
        stopSingleLocation();
        single = new AMapLocationClient(context.getApplicationContext());
        single.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        single.setLocationListener(loc -> {
            deliver(loc, l);
            // The one-shot client destroys itself after its first answer, whether that answer is a
            // fix or an error.
            stopSingleLocation();
        });
        single.startLocation();
    }

    public static void stopSingleLocation() {
        if (single != null) single.onDestroy();
        single = null;
    }

    /** keeps locating while a navigation runs */
    public static void startNavigation(Context context) {
        // Only starts when no continuous client exists. If another screen already runs the client,
        // no navigation listener is added, and stopNavigation later finds nothing to remove.
        if (client == null) startLocation(navigation = new OnLocationListener() {
            public void onLocationChange(AMapLocation location) {
            }

            public void onLocationError() {
            }
        });
    }

    public static void stopNavigation() {
        if (navigation != null) listeners.remove(navigation);
        navigation = null;
        // The shared client stops only once no listener is left.
        if (listeners.isEmpty()) stopLocation();
    }

    public static boolean isInit() {
        // True only after the continuous client exists and a good fix has arrived; a one-shot fix
        // can set last, but it cannot create client.
        return client != null && last != null;
    }

    public static AMapLocation getLastLocation() {
        return last;
    }

    /** the address at a point */
    public static void searchGeocode(LatLng at, GeocodeSearch.OnGeocodeSearchListener l) {
        GeocodeSearch search = new GeocodeSearch(HUDSDK.getContext());
        search.setOnGeocodeSearchListener(l);
        // 200 is the search radius in metres around the point, and the answer arrives on the given
        // listener.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(at.latitude, at.longitude), 200, GeocodeSearch.AMAP));
    }
}
