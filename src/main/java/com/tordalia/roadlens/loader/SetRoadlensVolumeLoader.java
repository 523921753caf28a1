/*
 * Writes a new speaker volume to the camera through doCareyesPost, sending the stored camera
 * user's token together with the volume string, and returns the CareyesSuperInfo reply.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * Sets the camera's speaker volume (a CareyeVolumeType type).
 */
public class SetRoadlensVolumeLoader extends BaseTaskLoader<CareyesSuperInfo> {
	private final String volume;

	public SetRoadlensVolumeLoader(Context context, String volume) {
		super(context);
		this.volume = volume;
	}

	@Override
	protected CareyesSuperInfo loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// The token is read when the load runs, not when the loader is constructed.
		params.put("token", UserManager.getUser(getContext()).getToken());
		params.put("volume", volume);
		return NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_SET_VOLUME, params, CareyesSuperInfo.class);
	}

	@Override
	protected void onReleaseData(CareyesSuperInfo data) {
	}
}
