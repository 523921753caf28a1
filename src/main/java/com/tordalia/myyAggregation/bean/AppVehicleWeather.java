/*
 * Vehicle-weather message holder: the inherited wsCmd plus a params object of five strings, with
 * no logic.
 */
package com.tordalia.myyAggregation.bean;

public class AppVehicleWeather extends BaseWebScoketBean {
    public ParamsBean params;

    public static class ParamsBean{

        public String rn;
        public String r;
        public String at; // 音频流是否是静音
        public String cid; // 摄像头标识
        public String w; // 车终端ID
    }
}
