package com.tordalia.app.bean;

/** What BaseAMapFragment keeps on a drawn Marker (Marker.setObject): the mark's heading and title. */
public class MarkObject {
	public int direction;
	public String title;
}
