/*
 * Holds one row of the offline map list: a province header, a whole-province download row or a
 * city row. level and the null or non-null city decide how OfflineMapAdapter renders it.
 */
package com.dorsator.sdk.set;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

/** a row of the offline map list: a province (header or whole province) or a city, with its level */
public class OfflineMap {
    /**
     * Plain flag read by isProvince; it is separate from the province object below.
     */
    private boolean province;
    private OfflineMapProvince offlineMapProvince;
    /**
     * Null on header and whole-province rows; the adapter then builds a city from the province.
     */
    private OfflineMapCity city;
    /**
     * The adapter treats level 1 as a header and every other level as a downloadable row.
     */
    private int level;
    private String parentName;

    public boolean isProvince() {
        return province;
    }

    public void setProvince(boolean province) {
        this.province = province;
    }

    /**
     * Returns the province object, not the flag; the flag is read through isProvince.
     */
    public OfflineMapProvince getProvince() {
        return offlineMapProvince;
    }

    /**
     * Overload of setProvince(boolean) that sets the object instead of the flag.
     */
    public void setProvince(OfflineMapProvince p) {
        offlineMapProvince = p;
    }

    public OfflineMapCity getCity() {
        return city;
    }

    public void setCity(OfflineMapCity city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
