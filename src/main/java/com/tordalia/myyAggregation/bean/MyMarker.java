/*
 * Abstract base that ties a parsed data object to its AMap Marker and to the icons used to draw it
 * in different modes. Subclasses supply coordinates by implementing the four string getters and
 * setters over their own fields, while this class stores the Marker and every BitmapDescriptor.
 * All these view fields are transient, so Gson and Java serialization leave them out and they are
 * null after an object is read back.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

public abstract class MyMarker {

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	protected transient Marker    marker; // view objects: transient, so the bean readers (gson) skip them

	protected transient BitmapDescriptor bitmapNormal;
	/**
	 * A list form kept alongside bitmapNormal; nothing here keeps the two in step, so each is set
	 * and read on its own.
	 */
	protected transient ArrayList<BitmapDescriptor> bitmapNormals;
	protected transient BitmapDescriptor bitmapFocus; // 车图标定位时的焦点模式图标

	public BitmapDescriptor getBitmapNormal() {
		return bitmapNormal;
	}

	public ArrayList<BitmapDescriptor> getBitmapNormals() {
		return bitmapNormals;
	}

	public void setBitmapNormal(BitmapDescriptor bitmapNormal) {
		this.bitmapNormal = bitmapNormal;
	}

	public void setBitmapNormals(
			ArrayList<BitmapDescriptor> bitmapNormals) {
		this.bitmapNormals = bitmapNormals;
	}

	public BitmapDescriptor getBitmapFocus() {
		return bitmapFocus;
	}

	public void setBitmapFocus(BitmapDescriptor bitmapFocus) {
		this.bitmapFocus = bitmapFocus;
	}

	/**
	 * 为了显示动态图标.
	 * 为了可以设置不同状态下的动态图标
	 * @param thumlModeMarker
	 */
	public void setthumlModeMarker(BitmapDescriptor thumlModeMarker) {
		this.thumlModeBitmap = thumlModeMarker;
	}

	public void setSpeedModeMarker(BitmapDescriptor speedModeMarker) {
		this.speedModeBitmap = speedModeMarker;
	}
	public void setclickModeBitmap(BitmapDescriptor clickModeBitmap){
		this.clickModeBitmap = clickModeBitmap;
	}
	protected transient BitmapDescriptor thumlModeBitmap;
	protected transient BitmapDescriptor speedModeBitmap;

	protected transient BitmapDescriptor clickModeBitmap;
	public BitmapDescriptor getThumlModeBitmap() {
		return thumlModeBitmap;
	}

	public BitmapDescriptor getSpeedModeBitmap() {
		return speedModeBitmap;
	}
	public BitmapDescriptor getClickModeBitmap(){
		return clickModeBitmap;
	}

	public abstract void setMarkerLat(String posLatitude);

	public abstract void setMarkerLng(String posLongitude);

	public abstract String getMarkerLat();

	public abstract String getMarkerLng();

	/**
	 * The defaults 0.5 and 1 are AMap anchor fractions of icon width and height, placing the
	 * icon's bottom center on the coordinate; subclasses may override.
	 */
	public float getAnchorX() {
		return 0.5f;
	}

	public float getAnchorY() {
		return 1f;

	}
}
