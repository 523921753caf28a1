package com.tordalia.app;

import com.amap.api.maps.model.LatLng;

/**
 * App-wide values: page size, power types, the picture clip size and the map's start point.
 */
public class Constants {
	public static final int OnePageNum = 20;
	/** powerType: 1 petrol, 2 diesel, 3 electric, 4 hybrid */
	public static final int POWER = 3;
	public static final int POWERBOTH = 4;
	/** the clip area of the picture cropper, set by whoever opens it */
	public static int clipViewWeight = 200;
	public static int clipViewHeight = 100;
	public static final LatLng CHINA_CENTER = new LatLng(35.86166, 104.195397);

	private static final String[] POWER_NAMES = {"汽油", "柴油", "电动", "混动"};
	private static final String[] MOTOR_LAYOUTS = {"前置", "后置", "前后双电机"};

	public static String getName(int powerType) {
		return powerType >= 1 && powerType <= POWER_NAMES.length ? POWER_NAMES[powerType - 1] : "";
	}

	/** motorLayout "1".."3" named; any other value shown as it is. */
	public static String getMotorLayout(String motorLayout) {
		try {
			return MOTOR_LAYOUTS[Integer.parseInt(motorLayout) - 1];
		} catch (RuntimeException e) {
			return motorLayout;
		}
	}
}
