package com.tordalia.myyAggregation.bean;

import java.io.Serializable;

/**
 * Where a resource was taken, as names.
 */
public class Location implements Serializable {
    public String province;
    public String city;
    public String district;
    public String township;
    public String street;
}
