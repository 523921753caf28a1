package com.dorsator.sdk.navi;

import com.amap.api.navi.AMapNaviViewListener;

/** hears the navigation view's display mode (locked, overview) */
public abstract class NavigationListener implements AMapNaviViewListener {
}
