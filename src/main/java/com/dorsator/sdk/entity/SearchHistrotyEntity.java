/*
 * Stores one searched place as a LitePal row. It has the same label, description and string
 * coordinates as a saved favourite, plus a long time that the caller sets.
 */
package com.dorsator.sdk.entity;

import org.litepal.crud.DataSupport;

/** a searched place */
public class SearchHistrotyEntity extends DataSupport {
    private String table;
    private String detailDesc;
    private String lat;
    private String lon;
    /**
     * The one field a favourite row lacks; it stays 0 until set.
     */
    private long time;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
