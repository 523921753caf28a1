/*
 * Database model for one recorded GPS point, stored through LitePal's DataSupport; the setters
 * normalize values as they are stored. Coordinates are rounded to six decimals, speed is converted
 * from metres per second to whole kilometres per hour, and bearing is truncated to a whole number.
 */
package com.dorsator.sdk.entity;

import org.litepal.crud.DataSupport;

public class LocationPoint extends DataSupport {
    private long startTime;
    private double latitude;//纬度
    private double longitude;//经度
    private float speed;//速度
    private float bearing;//方向
    private long time;//时间戳

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = roundCoordinate(latitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = roundCoordinate(longitude);
    }

    public float getSpeed() {
        return speed;
    }

    /*
     *米/秒转化为千米/小时
     */
    public void setSpeed(float speed) {
        // The value is multiplied by 3.6 and then truncated, not rounded. For example, 5.5 m/s
        // gives 19.8, which is stored as 19.
        this.speed = (int) (speed * 3600 / 1000);
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = (int) bearing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    /**
     * Rounds half up at the sixth decimal. For example, 31.2345678 becomes 31234567.8, which
     * rounds to 31234568 and is stored as 31.234568.
     */
    private static double roundCoordinate(double value) {
        // roundCoordinate按小数点后6位四舍五入
        long lValue = Math.round(value * 1e6);
        return (double) lValue / 1e6;
    }
}
