// Stand-in for the AMap SDK (not the real library): a city's offline map and its download state
// (6: not downloaded, 2 waiting, 0 loading, 3 paused, 4 done).
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
	private final String city;
	private final long size;
	private int state = 6, completeCode;

	public OfflineMapCity(String city, long size) {
		this.city = city;
		this.size = size;
	}

	public String getCity() {
		return city;
	}

	/** Bytes. */
	public long getSize() {
		return size;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** Percent downloaded. */
	public int getcompleteCode() {
		return completeCode;
	}

	public void setCompleteCode(int completeCode) {
		this.completeCode = completeCode;
	}
}
