/*
 * Forwards the activity's create, resume, pause and destroy calls to mMapView, which AMap's
 * MapView needs in order to render and release itself.
 */
package com.dorsator.sdk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.MapView;

/** a screen with a MapView (set by initView) that follows the screen's life; initMapSetting runs after */
public abstract class HUDSDKBaseMapActivity extends HUDSDKBaseActivity {
    public MapView mMapView;

    public abstract void initMapSetting();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must be assigned during super.onCreate or this line throws; initMapSetting runs
        // only after the map view has been created.
        mMapView.onCreate(savedInstanceState);
        initMapSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
