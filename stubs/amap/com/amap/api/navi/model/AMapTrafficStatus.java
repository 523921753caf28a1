// Stand-in for the AMap SDK (not the real library): traffic on a stretch of the route (status 0: unknown).
package com.amap.api.navi.model;

public class AMapTrafficStatus {
	private final int status, length;

	public AMapTrafficStatus(int status, int length) {
		this.status = status;
		this.length = length;
	}

	public int getStatus() {
		return status;
	}

	/** Metres. */
	public int getLength() {
		return length;
	}
}
