/*
 * Map resource such as a picture or video, with position, weather, play and thumbnail URLs and a
 * Location, usable as a MyMarker through posLatitude and posLongitude. clone makes a
 * field-by-field copy, and cloneFromVehicle builds a video resource from a Vehicle plus separately
 * passed values.
 */
package com.tordalia.myyAggregation.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Resource extends MyMarker implements Serializable {
	@Expose
	public String id;
	@Expose
	public String resType;
	@Expose
	public String weather;
	@Expose
	public String airTemp;
	@Expose
	public String speed;
	@Expose
	public String posDirection;
	@Expose
	public String posLongitude;
	@Expose
	public String posLatitude;
	@Override
	public void setMarkerLng(String posLongitude) {
		this.posLongitude = posLongitude;
	}

	@Override
	public String getMarkerLat() {
		return posLatitude;
	}

	@Override
	public String getMarkerLng() {
		return posLongitude;
	}

	@Override
	public void setMarkerLat(String posLatitude) {
		this.posLatitude = posLatitude;
	}

	/** 停留时间（秒） */
	@Expose
	public String distanceTime;

	public List<String> tagIdList;
	public int roadType;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		Resource resource = new Resource();
		resource.id = this.id;
		resource.resType = this.resType;
		resource.weather = this.weather;
		resource.airTemp = this.airTemp;
		resource.speed = this.speed;
		resource.location = this.location;
		resource.posLongitude = this.posLongitude;
		resource.posLatitude = this.posLatitude;
		resource.fileType = this.fileType;
		resource.playUrl = this.playUrl;
		resource.fileType = this.fileType;
		resource.thumbUrl = this.thumbUrl;
		resource.createTime=this.createTime;
		resource.posDirection=this.posDirection;
		resource.distanceTime=this.distanceTime;
		resource.picCount=this.picCount;
		resource.roadType=this.roadType;
		return resource;
	}

	/** 资源类型(1:图片,2:短视频(60秒以上);-1:mp4;-2:直播 */
	public static final String MYY_TYPE_MP4   = "-1";
	public static final String MYY_TYPE_H264  = "-2";

	/**资源类型(1:图片,2:短视频(60秒以上);-1:mp4;-2:直播 */
	@Expose
	public String fileType;// 资料类型(1:音频;2:视频;3:音视频;4:字符;5:文本)
	@Expose
	public String playUrl;
	@Expose
	public String thumbUrl;

	/*** 个人的上传图片列表数量 */
	public int picCount;

    public String deviceId;// 直播时候用的字段

	/**
	 * 个人上传的地址信息
	 */
	@Expose
	public Location location;
	@Expose
    public String createTime;

	/**
	 * Throws NullPointerException if vehicle is null. The location text is split on single spaces:
	 * three parts fill city, district and street, two fill city and district, and one part or more
	 * than three put only the first in city; for example "A B C" gives A, B, C, while "A  B" with
	 * two spaces splits into "A", "", "B" and leaves district empty. Province then receives the
	 * whole text, even when it is empty or null.
	 */
	public static Resource cloneFromVehicle (Vehicle vehicle,String playUrl,String id, String weather, String outsideAirTemp, String postTime, String speed,String resType){
		Resource resource = new Resource();
		Location location = new Location();
		if (!TextUtils.isEmpty(vehicle.location)){
			String[] s = vehicle.location.split(" ");
			if (s.length ==3){
				location.city = s[0];
				location.district = s[1];
				location.street = s[2];

			}else if (s.length==2){
				location.city = s[0];
				location.district = s[1];

			}else{
				location.city = s[0];
			}
		}
		location.province = vehicle.location;
		resource.location = location;
		resource.resType = resType;
		resource.playUrl = playUrl;
		resource.id = id; // id是车队标识,假设车标识和车承载的车内可看资源标识是一一对应的
		resource.posLatitude = vehicle.posLatitude;
		resource.posLongitude = vehicle.posLongitude;
		resource.deviceId = vehicle.deviceId;
		resource.fileType = "2";// 资料类型(1:音频;2:视频;3:音视频;4:字符;5:文本)
		resource.weather = weather;
		resource.airTemp = outsideAirTemp;
		resource.createTime = postTime;
		resource.speed = speed;
		resource.posDirection = vehicle.posDirection;

		return resource;
	}
}
