package com.tordalia.app.map.amap;

import android.graphics.Bitmap;

/**
 * One point of a MarkLayer: an icon at a position, with the object it stands for (data) and the
 * map's Marker for it (holder) once it is drawn.
 */
public class Mark {
	private Bitmap icon;
	private double lat, lng;
	private int direction;
	private Object data, holder;
	private String title, time, imgUrl, type;
	private int iconRecouse;

	public static Mark create(Bitmap icon, double lat, double lng) {
		Mark m = new Mark();
		m.icon = icon;
		m.lat = lat;
		m.lng = lng;
		return m;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getHolder() {
		return holder;
	}

	public void setHolder(Object holder) {
		this.holder = holder;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getType() {
		return type;
	}

	public int getIconRecouse() {
		return iconRecouse;
	}
}
