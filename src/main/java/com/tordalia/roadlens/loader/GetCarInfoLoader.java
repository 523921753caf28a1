/*
 * Loads the car info for one camera by posting its deviceId to CMD_CAR_INFO through
 * NetManager.doPost and parsing the reply as CarInfoEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CarInfoEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * The car a camera is mounted in.
 */
public class GetCarInfoLoader extends BaseTaskLoader<CarInfoEntity> {
	/**
	 * Fixed at construction; a new loader is needed to query another device.
	 */
	private final String deviceId;

	public GetCarInfoLoader(Context context, String deviceId) {
		super(context);
		this.deviceId = deviceId;
	}

	@Override
	protected CarInfoEntity loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		return NetManager.doPost(NetManager.CMD_CAR_INFO, params, CarInfoEntity.class);
	}

	@Override
	protected void onReleaseData(CarInfoEntity data) {
	}
}
