/*
 * Holds one vehicle as a map marker and as a Gson payload, with position, heading, status, owner
 * and camera details kept as public fields, nearly all strings. The marker coordinate accessors
 * read and write posLatitude and posLongitude directly, so moving the marker moves the vehicle.
 * carInfoConvertVehicle builds an instance from a CarInfo, and clone copies every field declared
 * here into a fresh Vehicle.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.oxygen.bean.CarInfo;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Vehicle extends MyMarker implements Serializable{

	@Expose
	public String vehicleId;
	@Expose
	public String deviceId;
	@Expose
	public String lpno;
	@Expose
	public String posLongitude;
	@Expose
	public String posLatitude;
	@Expose
	public String posDirection;
	@Expose
	public String onlineStatus;
	/** 已过去的时间 */
	@Expose
	public int distanceTime;
	@Expose
	public String thumbUrl;// 视频封面图
	@Expose
	public String ownerUserId;
	@Expose
	public String ownerName;
	@Expose
	public boolean isMycar;
	@Expose
	public String location;
	@Expose
	public String fileType;
	/** 摄像头编号 */
	@Expose
	public String cameraChannelId;
	/** 车外温度 */
	@Expose
	public String outsideAirTemp;
	@Expose
	public String glanceStatus;
	@Expose
	public String allowTakelook;
	
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Builds a new Vehicle and assigns each of the 18 fields declared in this class instead of
		// calling super.clone(), so the copy is a distinct object whose string fields point at the
		// same String instances.
		Vehicle vehicle = new Vehicle();		
		vehicle.vehicleId = this.vehicleId;
		vehicle.deviceId = this.deviceId;
		vehicle.posLongitude = this.posLongitude;
		vehicle.posLatitude = this.posLatitude;
		vehicle.thumbUrl = this.thumbUrl;
		vehicle.lpno = this.lpno;
		vehicle.posDirection = this.posDirection;
		vehicle.onlineStatus = this.onlineStatus;
		vehicle.isMycar = this.isMycar;
		vehicle.glanceStatus = this.glanceStatus;
		vehicle.allowTakelook = this.allowTakelook;
		vehicle.ownerUserId = this.ownerUserId;
		vehicle.ownerName = this.ownerName;
		vehicle.fileType = this.fileType;
		vehicle.location = this.location;
		vehicle.distanceTime = this.distanceTime;
		vehicle.outsideAirTemp = this.outsideAirTemp;
		vehicle.cameraChannelId = this.cameraChannelId;
		return vehicle;
	}
	
	
	public static Vehicle carInfoConvertVehicle(CarInfo carInfo){
		Vehicle vehicle = new Vehicle();
		// Only identity, position, heading, status and camera channel are filled in; thumbUrl,
		// owner fields, location, fileType, outsideAirTemp, allowTakelook and distanceTime keep
		// their default values.
		vehicle.vehicleId = carInfo.objId;
		vehicle.deviceId = carInfo.tachographDeviceId;
		// Position and direction values are turned into text with String.valueOf to match the
		// string fields used by the marker accessors.
		vehicle.posLongitude = String.valueOf(carInfo.longitude);
		vehicle.posLatitude = String.valueOf(carInfo.latitude);
		vehicle.lpno = carInfo.lpno;
		vehicle.posDirection = String.valueOf(carInfo.direction);
		// glanceStatus comes from CarInfo.deviceOnline, which is separate from onlineStatus taken
		// from CarInfo.onlineStatus below.
		vehicle.glanceStatus = carInfo.deviceOnline;
		vehicle.onlineStatus = String.valueOf(carInfo.onlineStatus);
		vehicle.isMycar = true;
		vehicle.cameraChannelId = carInfo.cameraChannelId;
		return vehicle;
	}


	/**
	 * The marker latitude is the posLatitude field itself, so these four accessors share state
	 * with the public position fields and with clone.
	 */
	@Override
	public String getMarkerLat() {
		return posLatitude;
	}


	@Override
	public String getMarkerLng() {
		return posLongitude;
	}


	@Override
	public void setMarkerLng(String lng) {
		posLongitude = lng;
	}


	@Override
	public void setMarkerLat(String lat) {
		posLatitude = lat;
	}


	@Override
	public float getAnchorY() {
		return 0.5f;
	}

}
