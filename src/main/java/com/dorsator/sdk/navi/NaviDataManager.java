/*
 * Keeps one trip record for the current navigation through a lazily created singleton.
 * createRecord opens the record and an append-mode text file named after the start time.
 * setLocation then appends each coordinate to that file and moves the end point. setNaviData
 * tracks the top speed and the distance covered. saveRecord computes an average speed and stores
 * the record in the database, and clearRecord resets everything for the next trip. Until
 * createRecord runs, the record-based setters do nothing.
 */
package com.dorsator.sdk.navi;

import android.os.Environment;

import com.amap.api.maps.model.LatLng;
import com.dorsator.sdk.entity.PathRecord;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class NaviDataManager {
    private static NaviDataManager mNaviDataManager;
    private PathRecord pathRecord;
    private LatLng startLatLng;
    private int maxSpeed;
    private int distance;
    private int totalDistance;
    private RandomAccessFile randomFile;

    public static NaviDataManager getInstance() {
        if (mNaviDataManager == null) {
            mNaviDataManager = new NaviDataManager();
        }
        return mNaviDataManager;
    }


    /**
     * Does nothing while a record already exists, so repeated calls keep the first start time
     * until clearRecord runs. If opening the file throws, randomFile stays null: later setLocation
     * calls skip file writes but still update the record.
     */
    public void createRecord(long currentTimeMillis) {
        if (pathRecord == null) {
            pathRecord = new PathRecord();
            pathRecord.setStartTime(currentTimeMillis);
            try {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HUD" + "/location");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File nowFile = new File(file.getAbsolutePath() + "/" + pathRecord.getStartTime());
                if (!nowFile.exists()) {
                    nowFile.createNewFile();
                }
                randomFile = new RandomAccessFile(nowFile, "rw");
                // Moves to the end of the file so new points are appended after any existing
                // content.
                randomFile.seek(randomFile.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置开始地点
     */
    void setStartAddress(String startDesc, LatLng centerPoint) {
            if (pathRecord != null) {
                pathRecord.setStartDesc(startDesc);
                pathRecord.setmStartLat(centerPoint.latitude);
                pathRecord.setmStartLon(centerPoint.longitude);
            }
    }

    /**
     * 目的地地点介绍
     */
    void setEndAddress(String descAddress, String endDesc) {
        if (pathRecord != null) {
            pathRecord.setEndDesc(descAddress);
            pathRecord.setEndDetailsDesc(endDesc);
        }
    }

    /**
     * 设置导航信息
     * 1,获取距离
     * 2,获取最高速度
     * @param remainDistance 剩余距离
     * @param curSpeed       当前速度
     */
    void setNaviData(int remainDistance, int curSpeed) {
        // distance keeps the largest remaining distance reported, which is normally the first one.
        // For example, remaining 5000 gives a total of 0, and a later remaining 3200 gives 5000 -
        // 3200 = 1800 covered. A new larger remaining value raises distance and resets the covered
        // total.
        if (maxSpeed < curSpeed)
            maxSpeed = curSpeed;
        if (distance < remainDistance)
            distance = remainDistance;

        totalDistance = distance - remainDistance;
    }


    /**
     * 记录路线的经纬度
     * 写入到记录文件中
     */
    void setLocation(double latitude, double longitude) {
        if (randomFile != null) {
            try {
                // Each point is written as "latitude,longitude" followed by a space, so the file
                // is one space-separated line of pairs.
                String writeStr = "" + latitude + "," + longitude + " ";
                randomFile.write(writeStr.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (pathRecord != null) {
            pathRecord.setmEndLat(latitude);
            pathRecord.setmEndLon(longitude);
        }
    }

    /**
     * 清除记录
     */
    void clearRecord() {
        pathRecord=null;
        startLatLng = null;
        maxSpeed = 0;
        distance = 0;
        totalDistance = 0;

        if (randomFile != null) {
            try {
                randomFile.close();
                randomFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    int getTotalDistance() {
        return totalDistance;
    }

    void saveRecord() {
        if(pathRecord != null){
            pathRecord.setEndTime(System.currentTimeMillis());
            double v = totalDistance;
            // totalDistance (metres) over the minutes of TimeUtils.getTimeMin, in km/h and
            // truncated. For example, 3000 and 5 give 36.
            double v1 = Double.valueOf(TimeUtils.getTimeMin(pathRecord.getStartTime(),pathRecord.getEndTime()));
            v/=v1;
            final double timeKM = v * 60 / 1000;
            pathRecord.setmAveragespeed(String.valueOf((int)timeKM));
            pathRecord.setmDistance(StringUtils.m2km3(totalDistance));
            pathRecord.setMaxSpeed(maxSpeed);
            // Trips shorter than 1000 m are never stored. Keying saveOrUpdate on startTime makes
            // repeated saves update the same row instead of adding new ones.
            if(totalDistance >= 1000) {
                pathRecord.saveOrUpdate("startTime = ?",String.valueOf(pathRecord.getStartTime()));
            }
        }
    }

    PathRecord getRecord() {
        return pathRecord;
    }

    @Override
    public String toString(){
        return String.valueOf(pathRecord);
    }
}
