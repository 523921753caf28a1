// Stand-in for the AMap SDK (not the real library): the lanes at the next junction (one code per lane).
// The stand-in's straight routes have no junctions, so only a test makes one.
package com.amap.api.navi.model;

public class AMapLaneInfo {
	public int[] frontLane;
	public int[] backgroundLane;

	public AMapLaneInfo(int[] frontLane, int[] backgroundLane) {
		this.frontLane = frontLane;
		this.backgroundLane = backgroundLane;
	}
}
