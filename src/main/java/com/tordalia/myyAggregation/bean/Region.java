package com.tordalia.myyAggregation.bean;

import java.io.Serializable;

/**
 * The administrative area of a grid group, sent back to ask for its resources.
 */
public class Region implements Serializable {
    public String province;
    public String city;
    public String district;
    public String township;

    public Region(String province, String city, String district, String township) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
    }
}
