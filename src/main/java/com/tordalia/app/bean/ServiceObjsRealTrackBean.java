/*
 * Holds a list of Track positions, each with current and last coordinates, speeds, directions and
 * flags. The current direction and speed arrive as strings while the last ones are doubles, and
 * getposDirection turns the current direction into an int.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class ServiceObjsRealTrackBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public ArrayList<Track> objList;
    }

    public static class Track {
        public String    posDirection;
        public String posTime;
        public String    posSpeed;
        public double    latitude;
        public double    longitude;
        public double    lastLatitude;
        public double    lastLongitude;
        public double    lastPosSpeed;
        public double    lastPosDirection;
        public String lastPosTime;
        public int    ispublic;
        public int onlineStatus;// 在线状态 往后台传1 表示在线 -- 通过接口拿下来就表示这个车台在线
        public int       invisibleStatus;// 车辆是否隐身  hasDevice=1-因为知道到底有没有车台

        /**
         * Returns 0 when posDirection is null or not a whole number, so "90.5" gives 0 and "90"
         * gives 90. The failure is only printed.
         */
        public int getposDirection() {
            int tmp = 0;
            try {
                tmp = Integer.parseInt(this.posDirection);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return tmp;
        }
    }
}
