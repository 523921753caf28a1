/*
 * Phone-recorded event as a map point: id, post time, position, picture list, speed, direction,
 * tags, address parts, distance time and weather. It implements the MyMarker coordinate methods
 * over posLatitude and posLongitude, and toString joins the fields into one string.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class UserMobileTakealookEvent extends MyMarker implements Serializable {
	@Override
	public String toString() {
		return "UserMobileTakealookEvent{" +
				"eventId='" + eventId + '\'' +
				", postTime='" + postTime + '\'' +
				", posLongitude='" + posLongitude + '\'' +
				", posLatitude='" + posLatitude + '\'' +
				", picList=" + picList +
				", speed=" + speed +
				", direction=" + direction +
				", tagIdList=" + tagIdList +
				", location='" + location + '\'' +
				", locationProvince='" + locationProvince + '\'' +
				", locationCity='" + locationCity + '\'' +
				", locationCitycode='" + locationCitycode + '\'' +
				", locationDistrict='" + locationDistrict + '\'' +
				", locationTownship='" + locationTownship + '\'' +
				", locationStreet='" + locationStreet + '\'' +
				", locationNumber='" + locationNumber + '\'' +
				", locationAdcode='" + locationAdcode + '\'' +
				", distanceTime=" + distanceTime +
				", outsideAirTemp='" + outsideAirTemp + '\'' +
				'}';
	}


	@Expose
	public String eventId;
	@Expose
    public String postTime;
	@Expose
	public String posLongitude;
	@Expose
	public String posLatitude;
	//缩略图
	@Expose
	public List<String> picList;
	/**
	 * Unlike the string speed in the other event beans, speed, direction and distanceTime here are
	 * primitives, so absent values read as 0.
	 */
	@Expose
	public float speed;
	@Expose
	public int direction;
	//标签ID列表
	@Expose
	public List<String> tagIdList;
	@Expose
	public String location;
	@Expose
	public String locationProvince;
	@Expose
	public String locationCity;
	@Expose
	public String locationCitycode;
	@Expose
	public String locationDistrict;
	@Expose
	public String locationTownship;
	@Expose
	public String locationStreet;
	@Expose
	public String locationNumber;
	@Expose
	public String locationAdcode;
	@Expose
	public int distanceTime;
	@Expose
	public String outsideAirTemp;
	@Expose
	public String weather;

	@Override
	public String getMarkerLat() {
		return posLatitude;
	}

	@Override
	public String getMarkerLng() {
		return posLongitude;
	}

	@Override
	public void setMarkerLng(String posLongitude) {
		this.posLongitude = posLongitude;
	}

	@Override
	public void setMarkerLat(String posLatitude) {
		this.posLatitude = posLatitude;
	}


}
