/*
 * Response holder for a single phone-recorded event: detail has its id, post time, position,
 * picture and video URL lists, speed, direction, tags and address parts, all as strings or string
 * lists.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RoadlenUserMobileTakealookEventInfoBean extends OFBaseBean {
    
	public Detail detail;

	public class Detail{
	public	String eventId;
	//上传时间
	public	String postTime;
	//经纬度
	public	String posLongitude;
	public	String posLatitude;
	//缩略图
	public	List<String> picList;
	//视频播放地址
	public	List<String> videoList;
	public	String speed;
	public	String direction;
	//标签ID列表
	public	List<String> tagIdList;
	public	String location;
	public	String locationProvince;
	public	String locationCity;
	public	String locationCitycode;
	public	String locationDistrict;
	public	String locationTownship;
	public	String locationStreet;
	public	String locationNumber;
	public	String locationAdcode;
	}
}
