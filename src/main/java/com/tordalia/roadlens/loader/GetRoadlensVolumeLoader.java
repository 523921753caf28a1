/*
 * Reads the camera's current volume setting with a doCareyesPost call that carries only the stored
 * camera user's token, parsing the reply as CareyesSettingVolume.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSettingVolume;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * The camera's speaker volume.
 */
public class GetRoadlensVolumeLoader extends BaseTaskLoader<CareyesSettingVolume> {

	public GetRoadlensVolumeLoader(Context context) {
		super(context);
	}

	@Override
	protected CareyesSettingVolume loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// The token is read from preferences on each load, so a later login is picked up without
		// building a new loader.
		params.put("token", UserManager.getUser(getContext()).getToken());
		return NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_GET_VOLUME, params, CareyesSettingVolume.class);
	}

	@Override
	protected void onReleaseData(CareyesSettingVolume data) {
	}
}
