/*
 * Holder for a live MP4 build message: the inherited wsCmd plus params with the resource id and
 * the play and thumbnail URLs.
 */
package com.tordalia.myyAggregation.bean;

public class LiveBuildMp4Event extends BaseWebScoketBean {
    public ParamsBean params;

    public static class ParamsBean{

        public String   r;
        public String   resourceId;
        public String   cid; // 摄像头标识
        public String   playURL;
        public String   thumbURL; // 缩略图的URL地址

    }

}
