/*
 * Glance-video message holder: the inherited wsCmd plus a params object whose fields are all
 * strings, so even the server port is kept as text.
 */
package com.tordalia.myyAggregation.bean;

public class AppGlanceVideoResult extends BaseWebScoketBean {
    public ParamsBean params;

    public static class ParamsBean{

        public String t;
        public String rid; // 资源编号，查看中心服务器时用

        public String at; // 音频流是否是静音
        public String cid; // 摄像头标识
        public String l; // 码流类型
        public String w; // 车终端ID
        public String sp; // 视频流的视频服务器地址
        public String v; // 视频流的视频服务器端口


    }

}
