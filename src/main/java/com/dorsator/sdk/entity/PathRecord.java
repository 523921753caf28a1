/*
 * Records one trip as a LitePal row and is Serializable, so a whole record can be written out by
 * Java serialization. Times are longs and the start and end points are doubles. Average speed and
 * distance are stored as text that is already formatted. toString joins the two place names, the
 * distance and the top speed into one summary line.
 */
package com.dorsator.sdk.entity;

import org.litepal.crud.DataSupport;

/** a driven trip */
public class PathRecord extends DataSupport implements java.io.Serializable {
    /**
     * Both times are plain longs, and their unit is whatever the caller stores.
     */
    private long startTime;
    private long endTime;
    private String startDesc;
    private String endDesc;
    private String endDetailsDesc;
    private double mStartLat;
    private double mStartLon;
    private double mEndLat;
    private double mEndLon;
    /**
     * Kept as text, so the caller who sets it decides any rounding and units.
     */
    private String mAveragespeed;
    private String mDistance;
    /**
     * An int, so the caller drops any fraction of a speed before storing it.
     */
    private int maxSpeed;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartDesc() {
        return startDesc;
    }

    public void setStartDesc(String startDesc) {
        this.startDesc = startDesc;
    }

    public String getEndDesc() {
        return endDesc;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    public String getEndDetailsDesc() {
        return endDetailsDesc;
    }

    public void setEndDetailsDesc(String endDetailsDesc) {
        this.endDetailsDesc = endDetailsDesc;
    }

    public double getmStartLat() {
        return mStartLat;
    }

    public void setmStartLat(double mStartLat) {
        this.mStartLat = mStartLat;
    }

    public double getmStartLon() {
        return mStartLon;
    }

    public void setmStartLon(double mStartLon) {
        this.mStartLon = mStartLon;
    }

    public double getmEndLat() {
        return mEndLat;
    }

    public void setmEndLat(double mEndLat) {
        this.mEndLat = mEndLat;
    }

    public double getmEndLon() {
        return mEndLon;
    }

    public void setmEndLon(double mEndLon) {
        this.mEndLon = mEndLon;
    }

    public String getmAveragespeed() {
        return mAveragespeed;
    }

    public void setmAveragespeed(String mAveragespeed) {
        this.mAveragespeed = mAveragespeed;
    }

    public String getmDistance() {
        return mDistance;
    }

    public void setmDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public String toString() {
        // Reads the distance as kilometres and the top speed as km/h. Null fields print as "null",
        // so a record with nothing set gives "null -> null, null km, max 0 km/h".
        return startDesc + " -> " + endDesc + ", " + mDistance + " km, max " + maxSpeed + " km/h";
    }
}
