/*
 * Plain data holder for a live-stream apply message: a top-level wsCmd plus a nested ParamsBean of
 * string properties, with no logic of its own.
 */
package com.tordalia.myyAggregation.bean;

public class AppApplyLiveResult {

    public ParamsBean params;
    public String   wsCmd;

    public static class ParamsBean{

        public String        rn;
        public String        r;
        public String        sp;
        public String        tid;
        public String        cid;
        public String        lng;

        public String        mp4;
        public String        audio;
        public String        videoEncoding;
        public String        streamType;//1 视频 2音频 3视频和音频
        public String        l;//8001主视频 8023 音视频
        public String        w;
        public String        lat;
        public String        duration;
        public String        at;//at 是否静音 0 代表不静音 1代表静音
        public String        fileTime ;
        /**
         * The only primitive field here, so when unset it reads as 0 rather than null.
         */
        public int           ssrc;



    }
}
