/*
 * A plain record of region, plate, engine and VIN data, phone and violation count. The lengths and
 * count are strings, so callers parse them.
 */
package com.tordalia.app.bean;

//"province":"北京","city":"北京市",plateNumber":"京","engineNo","engineNoLength","vin","vinLength":,"phone"
public class VhrCarBean {

    public String province;
    public String city;
    public String provinceId;
    public String cityId;
    public String plateNumber;
    public String engineNo;
    public String engineNoLength;
    public String vin;
    public String vinLength;
    public String phone;
    public String violationTimes;
}
