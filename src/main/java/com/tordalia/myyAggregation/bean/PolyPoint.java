/*
 * Map point with latitude, longitude, region and count, exposing its plain latitude and longitude
 * fields through the MyMarker coordinate methods, plus an extra loading icon.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;

public class PolyPoint extends MyMarker {

	/**
	 * 车图标标注显示次数<br>
	 * */
	public String resourceCount;
	public String latitude;
	public String longitude;
	public Region region;

	/**
	 * Public and transient like the base icons, so it is skipped when serialized.
	 */
	public transient BitmapDescriptor bitmapLoading;


	public void setLoadIngBitmap(BitmapDescriptor loadIngBitmap) {
		this.bitmapLoading = loadIngBitmap;
	}

	@Override
	public void setMarkerLat(String posLatitude) {
		this.latitude = posLatitude;
	}

	@Override
	public void setMarkerLng(String posLongitude) {
		this.longitude = posLongitude;
	}

	@Override
	public String getMarkerLat() {
        return latitude;
    }

	@Override
	public String getMarkerLng() {
		return longitude;
	}
}
