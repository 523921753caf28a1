// Stand-in for the AMap SDK (not the real library): hears route plans and guidance from AMapNavi.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
	void onCalculateRouteSuccess(AMapCalcRouteResult result);

	void onCalculateRouteFailure(AMapCalcRouteResult result);

	void onStartNavi(int type);

	void onLocationChange(AMapNaviLocation location);

	void onNaviInfoUpdate(NaviInfo info);

	void onArriveDestination();
}
