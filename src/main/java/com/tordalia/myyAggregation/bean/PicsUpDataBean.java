package com.tordalia.myyAggregation.bean;

/**
 * The facts sent with an upload of photos or a video (saveFile).
 */
public class PicsUpDataBean {
    public String direction, posLatitude, posLongitude, speed, altitude, memo, tagIdList;
    public String location, locationProvince, locationCity, locationCitycode, locationDistrict,
            locationTownship, locationStreet, locationNumber, locationAdcode;
}
