/*
 * Gives the same lifecycle forwarding as the MapView base, here for an AMapNaviView.
 */
package com.dorsator.sdk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.navi.AMapNaviView;

/** a screen with an AMapNaviView (set by initView) that follows the screen's life; initMapSetting runs after */
public abstract class HUDSDKBaseNaviMapActivity extends HUDSDKBaseActivity {
    public AMapNaviView mAMapNaviView;

    public abstract void initMapSetting();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAMapNaviView must be set during super.onCreate, otherwise this line throws;
        // initMapSetting then works on a created view.
        mAMapNaviView.onCreate(savedInstanceState);
        initMapSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed after super.onDestroy, so its map resources are released last.
        mAMapNaviView.onDestroy();
    }
}
