/*
 * Paged response holder for phone-recorded events: detail wraps a list of Data entries with id,
 * position, file types, video and picture lists, tags, address and weather fields. onePageNum sits
 * at top level beside detail rather than inside it.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RoadlenUserMobileTakealookEventBean extends OFBaseBean {

    
	public Detail detail;
	/**
	 * Primitive, so it reads 0 when the response omits it.
	 */
	public int onePageNum;
	public class Detail{
		public List<Data> dataList;
	}

	public class Data{
	public	String eventId;
	public	String posLatitude;
	public	String posLongitude;
	public	List<String> fileTypeList;
	public	List<String> videoList;
	//缩略图
	public	List<String> picList;
	public	String speed;
	public	String direction;
	public	String location;
	public	String locationProvince;
	public	String locationCity;
	public	String locationCitycode;
	public	String locationDistrict;
	public	String locationTownship;
	public	String locationStreet;
	public	String locationNumber;
	public	String locationAdcode;
	//标签ID列表
	public	List<String> tagIdList;
	public	String outsideAirTemp;
	public	String weather;
	public	String airTemp;
	public	String createTime;
	public	String postTime;
	}
}
