package com.tordalia.roadlens.entity;

/**
 * A photo or video task on the camera: task_id while it runs, the file when query_task finds it done.
 */
public class CareyesCameraCmd extends CareyesSuperInfo {
	public String task_id;
	public String url;
	public String thumbImageUrl;
	public String resourceId;
	public String date;
	public String time;
	public String posLatitude;
	public String posLongitude;
}
