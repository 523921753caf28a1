// Stand-in for the AMap SDK (not the real library): a marker the map keeps and draws; it shows its
// info window through the map's InfoWindowAdapter.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

/**
 * Keeps a marker's state for its map: setters that change the drawing ask the map to redraw,
 * remove only flags the marker, and the map holds which marker shows its info window, so hiding
 * acts only on that one.
 */
public final class Marker {
	private final AMap map;
	private LatLng position;
	private String title;
	private ArrayList<BitmapDescriptor> icons;
	private float anchorU, anchorV, rotateAngle;
	private boolean visible = true, removed;
	private Object object;
	private Animation animation;

	public Marker(AMap map, MarkerOptions o) {
		this.map = map;
		position = o.position;
		title = o.title;
		icons = o.icons;
		anchorU = o.anchorU;
		anchorV = o.anchorV;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		map.redraw();
	}

	public String getTitle() {
		return title;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setIcon(BitmapDescriptor icon) {
		if (icon != null) setIcons(new ArrayList<>(java.util.List.of(icon)));
	}

	public void setIcons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons;
		map.redraw();
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		return icons;
	}

	/** The first frame of the icons, as the map draws it (null when there is none). */
	public Bitmap getBitmap(Context context) {
		return icons == null || icons.isEmpty() ? null : icons.get(0).getBitmap(context);
	}

	public void setAnchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		map.redraw();
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public void setRotateAngle(float angle) {
		rotateAngle = angle;
		map.redraw();
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) hideInfoWindow();
		map.redraw();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setToTop() {
		map.toTop(this);
	}

	public void remove() {
		removed = true;
		hideInfoWindow();
		map.redraw();
	}

	public boolean isRemoved() {
		return removed;
	}

	public MarkerOptions getOptions() {
		return new MarkerOptions().position(position).title(title).icons(icons).anchor(anchorU, anchorV);
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		if (isInfoWindowShown()) map.showInfoWindow(null);
	}

	public boolean isInfoWindowShown() {
		return map.getInfoWindowMarker() == this;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void startAnimation() {
		if (animation != null) animation.start(this);
	}
}
