/*
 * Stores one planned route in the history as a LitePal row. It holds start and end coordinates as
 * doubles, with their names, a longer address text and a long time value that the caller sets.
 * Saving and querying come from DataSupport.
 */
package com.dorsator.sdk.entity;

import org.litepal.crud.DataSupport;

/** a planned route in the history */
public class RoutePlanningEntity extends DataSupport {
    private double startLat;
    private double startLon;
    private String startDesc;
    private double endLat;
    private double endLon;
    private String endDesc;
    /**
     * A longer address text kept apart from the short start and end names.
     */
    private String addressDetails;
    /**
     * Set only by the caller; nothing here fills it in, so a new entity holds 0.
     */
    private long time;

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public String getStartDesc() {
        return startDesc;
    }

    public void setStartDesc(String startDesc) {
        this.startDesc = startDesc;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public String getEndDesc() {
        return endDesc;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
