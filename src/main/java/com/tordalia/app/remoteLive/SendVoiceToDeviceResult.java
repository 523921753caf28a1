/*
 * JSON bean of a sendVoiceToDeviceResult message; the listener matches params.cid against the
 * socket's voiceCid.
 */
package com.tordalia.app.remoteLive;

import com.tordalia.myyAggregation.bean.BaseWebScoketBean;

public class SendVoiceToDeviceResult extends BaseWebScoketBean  {

	public WebParasm params;
	
	public static class WebParasm extends BaseParamsBean{
		public String cid;
		
	}
}
