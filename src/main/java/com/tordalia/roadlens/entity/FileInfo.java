package com.tordalia.roadlens.entity;

import java.io.File;

/**
 * A file to upload to the platform with what the upload form sends about it.
 */
public class FileInfo {
	public File file;
	public File thumbImageFile;
	public String resourceId;
	public String fileName;
	public String requestId;
	public String fileType;
	public String bussinessType;
	public String eventType;
	public String deviceId;
	public String fileCreateTime;
	public String memo;
	public String md5;
	public String posLongitude;
	public String posLatitude;
	public String location;
	public String deviceEventId;
	public String vehicleSpeed;
	public String vehicleAltitude;
}
