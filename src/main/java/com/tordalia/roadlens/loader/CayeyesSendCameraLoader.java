/*
 * Loader that, in the background, posts the user's token, an action and a channel id to
 * /careyes/take_media through NetManager.doCareyesPost, and returns the reply parsed as
 * CareyesCameraCmd.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesCameraCmd;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

public class CayeyesSendCameraLoader extends BaseTaskLoader<CareyesCameraCmd> {

    private Context mContext;
    private String action;
    private String channelId;

    public CayeyesSendCameraLoader(Context context, String action, String channelId) {
        super(context);
        this.mContext = context;
        this.action = action;
        this.channelId = channelId;
    }

    public CayeyesSendCameraLoader(Context context, String action) {
        // The two-argument form sends channel "0".
        this(context, action, "0");
    }

    @Override
    protected CareyesCameraCmd loadInBackgroundImpl(boolean arg0) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // The token is read when the load runs, not at construction, so it reflects the user
        // stored at that time.
        params.put("token", UserManager.getUser(mContext).getToken());
        params.put("action", action);
        params.put("channelId", channelId);
        return NetManager.doCareyesPost("/careyes/take_media", params, CareyesCameraCmd.class);
    }

    @Override
    protected void onReleaseData(CareyesCameraCmd arg0) {

    }
}
