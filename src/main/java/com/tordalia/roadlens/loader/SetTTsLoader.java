/*
 * Background loader that pushes TTS voice settings to the camera. The constructor keeps the given
 * TtsVoiceBean, and loadInBackgroundImpl posts its fields with the user's token to the
 * set-tts-voice service through NetManager.doCareyesPost, returning the camera's CareyesSuperInfo
 * reply.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.entity.TtsVoiceBean;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

public class SetTTsLoader extends BaseTaskLoader<CareyesSuperInfo>{

	private String deviceId;
	TtsVoiceBean ttsVoiceBean;
	public SetTTsLoader(Context context,TtsVoiceBean ttsVoiceBean) {
		super(context);
		this.ttsVoiceBean = ttsVoiceBean;
	}

	@Override
	protected CareyesSuperInfo loadInBackgroundImpl(boolean arg0) throws Exception {
		// The bean is read when the load runs, not when the loader is built, so edits made to it
		// before then are what get sent; each key is the bean field name with a set_ prefix.
		Map<String, String> params =  new HashMap<String, String>();
		params.put("token", UserManager.getUser(getContext()).getToken());
		params.put("set_quickStarts_voice", ttsVoiceBean.quickStarts_voice);
		params.put("set_quickStops_voice", ttsVoiceBean.quickStops_voice);
		params.put("set_quickBrake_voice", ttsVoiceBean.quickBrake_voice);
		params.put("set_quickSwerve_voice", ttsVoiceBean.quickSwerve_voice);
		params.put("set_speechControl", ttsVoiceBean.speechControl);
		return NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_SET_TTS, params, CareyesSuperInfo.class);
	}

	@Override
	protected void onReleaseData(CareyesSuperInfo data) {
	}

}
