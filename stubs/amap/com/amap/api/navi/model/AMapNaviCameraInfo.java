// Stand-in for the AMap SDK (not the real library): a road camera ahead. The stand-in's straight routes
// pass none, so only a test makes one.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
	private final int cameraType, cameraSpeed, cameraDistance, averageSpeed, intervalRemainDistance;
	private final double x, y;

	public AMapNaviCameraInfo(int cameraType, int cameraSpeed, int cameraDistance, double x, double y, int averageSpeed,
			int intervalRemainDistance) {
		this.cameraType = cameraType;
		this.cameraSpeed = cameraSpeed;
		this.cameraDistance = cameraDistance;
		this.x = x;
		this.y = y;
		this.averageSpeed = averageSpeed;
		this.intervalRemainDistance = intervalRemainDistance;
	}

	public int getCameraType() {
		return cameraType;
	}

	/** The limit, km/h. */
	public int getCameraSpeed() {
		return cameraSpeed;
	}

	/** Metres ahead. */
	public int getCameraDistance() {
		return cameraDistance;
	}

	/** Longitude. */
	public double getX() {
		return x;
	}

	/** Latitude. */
	public double getY() {
		return y;
	}

	/** Average speed over an interval-speed section, km/h. */
	public int getAverageSpeed() {
		return averageSpeed;
	}

	public int getIntervalRemainDistance() {
		return intervalRemainDistance;
	}
}
