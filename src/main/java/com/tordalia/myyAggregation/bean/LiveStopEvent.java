/*
 * Live-stop message holder: wsCmd from BaseWs plus params naming the camera channel, all as
 * strings.
 */
package com.tordalia.myyAggregation.bean;

public class LiveStopEvent extends BaseWs {

    public ParamsBean params;

    public static class ParamsBean{
        public String   cameraChannelId;
        public String   rn;
        public String   r;
        public String   cid; // 摄像头标识
    }

}
