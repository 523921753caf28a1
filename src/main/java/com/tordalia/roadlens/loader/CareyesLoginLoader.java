package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * Logs in to the camera on its own Wi-Fi; a refused login still carries the camera's answer.
 */
public class CareyesLoginLoader extends BaseTaskLoader<CareyesUser> {
	private final String deviceId;

	public CareyesLoginLoader(Context context, String deviceId) {
		super(context);
		this.deviceId = deviceId;
	}

	@Override
	protected CareyesUser loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		return NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_AUTH, params, CareyesUser.class);
	}

	@Override
	protected void onReleaseData(CareyesUser data) {
	}
}
