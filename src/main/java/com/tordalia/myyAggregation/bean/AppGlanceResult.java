/*
 * Glance message holder: the inherited wsCmd, the parsed params, and a Bitmap that is filled in
 * separately.
 */
package com.tordalia.myyAggregation.bean;

import android.graphics.Bitmap;

public class AppGlanceResult extends BaseWebScoketBean {

    public ParamsBean params;
    /**
     * transient, so serializers skip it, and it stays null until code assigns it.
     */
    public transient Bitmap bitmap;

    public static class ParamsBean{

        public String   rn;
        public String   r;
        public String   pic;
        public String   cid;
        public String   picurl;
        //1:设备，2:车终端 4:手机
        public int      pt;
        public String   t;


    }

}
