// Stand-in for the AMap SDK (not the real library): guidance at one moment of a trip.
package com.amap.api.navi.model;

public class NaviInfo {
	private final int curStep, curStepRetainDistance, pathRetainDistance, pathRetainTime, currentSpeed, iconType;
	private final String currentRoadName, nextRoadName;

	public NaviInfo(int curStep, int curStepRetainDistance, int pathRetainDistance, int pathRetainTime, int currentSpeed,
			int iconType, String currentRoadName, String nextRoadName) {
		this.curStep = curStep;
		this.curStepRetainDistance = curStepRetainDistance;
		this.pathRetainDistance = pathRetainDistance;
		this.pathRetainTime = pathRetainTime;
		this.currentSpeed = currentSpeed;
		this.iconType = iconType;
		this.currentRoadName = currentRoadName;
		this.nextRoadName = nextRoadName;
	}

	/** Index of the route leg being driven. */
	public int getCurStep() {
		return curStep;
	}

	/** Metres to the end of the leg. */
	public int getCurStepRetainDistance() {
		return curStepRetainDistance;
	}

	/** Metres to the destination. */
	public int getPathRetainDistance() {
		return pathRetainDistance;
	}

	/** Seconds to the destination. */
	public int getPathRetainTime() {
		return pathRetainTime;
	}

	/** km/h. */
	public int getCurrentSpeed() {
		return currentSpeed;
	}

	/** The turn at the end of the leg: 9 straight on, 15 the destination. */
	public int getIconType() {
		return iconType;
	}

	public String getCurrentRoadName() {
		return currentRoadName;
	}

	public String getNextRoadName() {
		return nextRoadName;
	}
}
