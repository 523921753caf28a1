/*
 * Asks the platform, through doPost with CMD_DEV_ONLINESTATUS, for the status of one device and
 * returns the parsed DeviceOnlineStatusEnity; the refresh flag is not used.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.DeviceOnlineStatusEnity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * Whether a camera is online and shares its view.
 */
public class GetDeviceOnlineStatusLoader extends BaseTaskLoader<DeviceOnlineStatusEnity> {
	/**
	 * The only request parameter, set once by the constructor.
	 */
	private final String deviceId;

	public GetDeviceOnlineStatusLoader(Context context, String deviceId) {
		super(context);
		this.deviceId = deviceId;
	}

	@Override
	protected DeviceOnlineStatusEnity loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		return NetManager.doPost(NetManager.CMD_DEV_ONLINESTATUS, params, DeviceOnlineStatusEnity.class);
	}

	@Override
	protected void onReleaseData(DeviceOnlineStatusEnity data) {
	}
}
