/*
 * Response holder for a ranking of shared locations: detail holds a list of Rank entries, each a
 * resource with click count, play URLs, position, address parts, weather and a share URL.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RoadlenResourceShareLocationRankListBean extends OFBaseBean {
    
	public Detail detail;

	public class Detail{
		public List<Rank> ranks;
	}

	/**
	 * Non-static inner class, so every Rank holds a reference to an enclosing bean; fileType is
	 * its only primitive and reads 0 when absent.
	 */
	public class Rank {
		public  String resId;
		public String clickCount;
		public String resType;
		public String thumbUrl;
		public int fileType;
		public List<String> playUrls;
		public String latitude;
		public String longitude;
		public String location;
		public String locationProvince;
		public String locationCity;
		public String locationCitycode;
		public String locationDistrict;
		public String locationTownship;
		public String locationStreet;
		public String locationNumber;
		public String locationAdcode;
		public String weather;
		public String airTemp;
		public String lastUpdateTime;
		public String speed;
		public String direction;
		public String tag;
		public String shareUrl;
		public String locationId;

	}
}
