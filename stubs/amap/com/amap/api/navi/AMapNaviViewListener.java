// Stand-in for the AMap SDK (not the real library): hears the navigation view's display mode
// (1: following the car, 2: whole route).
package com.amap.api.navi;

public interface AMapNaviViewListener {
	void onNaviViewShowMode(int mode);
}
