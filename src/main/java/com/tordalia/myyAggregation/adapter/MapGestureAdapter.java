/*
 * Implements the map library's gesture listener and forwards double taps, with their screen
 * coordinates, to the callback given at construction.
 */
package com.tordalia.myyAggregation.adapter;

import com.amap.api.maps.model.AMapGestureListener;

/** Passes the map's gestures on to the screen. */
public class MapGestureAdapter implements AMapGestureListener {

    public interface MapGestureAdapterCallBack {
        void onDoubleTap(float x, float y);
    }

    private final MapGestureAdapterCallBack callBack;

    public MapGestureAdapter(MapGestureAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDoubleTap(float x, float y) {
        // The callback is called directly, so the constructor needs a non-null one.
        callBack.onDoubleTap(x, y);
    }
}
