// Stand-in for the AMap SDK (not the real library): the outcome of a route calculation.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
	private final int errorCode, calcRouteType;
	private final int[] routeIds;

	public AMapCalcRouteResult(int errorCode, int calcRouteType, int[] routeIds) {
		this.errorCode = errorCode;
		this.calcRouteType = calcRouteType;
		this.routeIds = routeIds;
	}

	/** 0 on success. */
	public int getErrorCode() {
		return errorCode;
	}

	public int getCalcRouteType() {
		return calcRouteType;
	}

	public int[] getRouteid() {
		return routeIds;
	}
}
