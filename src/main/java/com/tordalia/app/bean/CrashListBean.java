/*
 * Holds a list of alarm records, each with vehicle and device IDs, text fields and a position.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class CrashListBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {

        public List<DataList> dataList;// 告警信息

        public static class DataList {
            public String    vehicleId;
            public String    deviceId;
            public String    note;// 备注
            public String    address;// 地址
            public String    alarmTime;// 告警时间
            /**
             * alarmType is a String, so a type check must compare text such as "4", not an int.
             */
            public String   alarmType;// 告警类型 4为疲劳驾驶
            public String    posSpeed;// 报警处速度
            /**
             * The coordinates are primitives and stay 0.0 when not set, unlike the String fields,
             * which stay null.
             */
            public double   latitude;// 纬度
            public double   longitude;// 经度
        }
    }
}
