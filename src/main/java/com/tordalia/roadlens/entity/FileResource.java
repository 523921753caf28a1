package com.tordalia.roadlens.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo (type "1") or video (type "2") a camera took; fullFileResources is the list the player
 * pages through.
 */
public class FileResource implements Serializable {
	public String resourceId;
	public String type;
	public String playUrl;
	public String thumbImageUrl;
	public String fileName;
	public String date;
	public String time;
	public String location;
	public String bussinessType;
	public String eventType;
	public String categoryType;
	public String posLatitude;
	public String posLongitude;
	public boolean canDelete = true;
	public List<FileResource> fullFileResources = new ArrayList<FileResource>();

	public String getId() {
		return resourceId;
	}

	public String getDownloadUrl() {
		return playUrl;
	}
}
