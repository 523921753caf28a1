package com.dorsator.sdk.route;

import com.amap.api.navi.model.AMapCalcRouteResult;

/** the answer to a route plan */
public interface RoutePlan {
    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateRouteFailure(AMapCalcRouteResult result);
}
