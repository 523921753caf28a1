/*
 * Background loader that fetches the camera's TTS voice settings: it posts only the current user's
 * token to the get-tts-voice camera service through NetManager.doCareyesPost and returns the
 * parsed TtsVoiceBean, letting CodeException or IOException propagate to the loader framework.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.TtsVoiceBean;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

public class QueryTTsLoader extends BaseTaskLoader<TtsVoiceBean>{

	private String deviceId;
	public QueryTTsLoader(Context context) {
		super(context);
		
	}

	@Override
	protected TtsVoiceBean loadInBackgroundImpl(boolean arg0) throws Exception {
		Map<String, String> params =  new HashMap<String, String>();
		params.put("token", UserManager.getUser(getContext()).getToken());
		return NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_GET_TTS, params, TtsVoiceBean.class);
	}

	@Override
	protected void onReleaseData(TtsVoiceBean data) {
	}

}
