// Stand-in for the AMap SDK (not the real library): a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
	private final String title, snippet;
	private final LatLonPoint point;

	public PoiItem(LatLonPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
