/*
 * Hit-event map point parsed from server data: vehicle and device ids, position, file type,
 * pictures, an optional Video with playback and weather details, and a broken-down address. It
 * implements the MyMarker coordinate methods over posLatitude and posLongitude, so writing through
 * either path changes the same field.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class HitEvent extends MyMarker implements Serializable {

    @Expose
    public String vehicleId;

    @Override
    public String getMarkerLat() {
        // Returns the raw string, which is null if the point was parsed without a latitude.
        return posLatitude;
    }

    @Override
    public String getMarkerLng() {
        return posLongitude;
    }

    @Expose
    public String deviceId;

    @Override
    public void setMarkerLng(String posLongitude) {
        this.posLongitude = posLongitude;
    }

    @Override
    public void setMarkerLat(String posLatitude) {
        this.posLatitude = posLatitude;
    }

    @Expose
    public String posLongitude;
    @Expose
    public String posLatitude;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    @Expose
    public int fileType;
    @Expose
    public List<String> picList;
    @Expose
    public Video video;

    /**
     * Non-static inner class: each instance holds a hidden reference to its enclosing HitEvent, so
     * Java serialization of a Video also writes that HitEvent.
     */
    public class Video implements Serializable {
        @Expose
        public String resourceId;
        @Expose
        public String playUrl;
        @Expose
        public String thumbUrl;
        @Expose
        public String outsideAirTemp;
        @Expose
        public String weather;
        @Expose
        public String vehicleId;

    }
    @Expose
    public String createTime;
    @Expose
    public String vehicleSpeed;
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
    @Override
    public String toString() {
        // Concatenates each field; picList and video print through their own toString, and Video
        // defines none, so it shows in the default class-and-hash form.
        return "HitEvent{" +
                "vehicleId='" + vehicleId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", posLongitude='" + posLongitude + '\'' +
                ", posLatitude='" + posLatitude + '\'' +
                ", fileType=" + fileType +
                ", picList=" + picList +
                ", video=" + video +
                ", createTime='" + createTime + '\'' +
                ", vehicleSpeed='" + vehicleSpeed + '\'' +
                ", location='" + location + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", locationCitycode='" + locationCitycode + '\'' +
                ", locationDistrict='" + locationDistrict + '\'' +
                ", locationTownship='" + locationTownship + '\'' +
                ", locationStreet='" + locationStreet + '\'' +
                ", locationNumber='" + locationNumber + '\'' +
                ", locationAdcode='" + locationAdcode + '\'' +
                '}';
    }
}
