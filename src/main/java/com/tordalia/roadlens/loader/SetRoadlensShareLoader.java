/*
 * Sends the share switch for one device to CMD_SET_ROADLENS_SHARE through doPost and returns the
 * SuperInfo reply.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * Turns sharing of a camera's view on ("1") or off ("0").
 */
public class SetRoadlensShareLoader extends BaseTaskLoader<SuperInfo> {
	private final String deviceId;
	private final String share;

	public SetRoadlensShareLoader(Context context, String deviceId, String share) {
		super(context);
		this.deviceId = deviceId;
		this.share = share;
	}

	@Override
	protected SuperInfo loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		// The value is sent as given, with no check, so callers must pass the on/off text
		// themselves.
		params.put("shareRoadlenDevice", share);
		return NetManager.doPost(NetManager.CMD_SET_ROADLENS_SHARE, params, SuperInfo.class);
	}

	@Override
	protected void onReleaseData(SuperInfo data) {
	}
}
