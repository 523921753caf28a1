/*
 * Fetches the camera's Wi-Fi access point info with one doCareyesPost call, authenticated by the
 * token of the camera user kept by UserManager.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesWifiEntity;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * The camera's Wi-Fi hotspot name and (encrypted) password.
 */
public class CareyesGetWifiLoader extends BaseTaskLoader<CareyesWifiEntity> {

	public CareyesGetWifiLoader(Context context) {
		super(context);
	}

	@Override
	protected CareyesWifiEntity loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// With no stored login, UserManager returns an empty CareyesUser, and its token is sent as
		// it stands.
		params.put("token", UserManager.getUser(getContext()).getToken());
		return NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_GET_WIFI_AP_INFO, params, CareyesWifiEntity.class);
	}

	@Override
	protected void onReleaseData(CareyesWifiEntity data) {
	}
}
