package com.tordalia.roadlens;

import android.app.Activity;
import android.content.Context;

import com.tordalia.roadlens.callback.RoadLensPayInterface;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.PayInfo;
import com.tordalia.roadlens.util.PayMentHelper;

/** The roadlens entry point (one per app). Its pay interface pays through PayMentHelper. */
public class RoadLensManager {
    private static RoadLensManager instance;
    private RoadLensPayInterface roadLensPayInterface = new RoadLensPayInterface() {
        @Override
        public void roadlensPay(Activity activity, PayInfo payInfo, RoadlensPayCallBack callBack) {
            new PayMentHelper(activity).pay(payInfo, callBack);
        }
    };

    public static synchronized RoadLensManager getInstance(Context context) {
        if (instance == null) {
            instance = new RoadLensManager();
        }
        return instance;
    }

    public RoadLensPayInterface getRoadLensPayInterface() {
        return roadLensPayInterface;
    }

    public void setRoadLensPayInterface(RoadLensPayInterface roadLensPayInterface) {
        this.roadLensPayInterface = roadLensPayInterface;
    }
}
