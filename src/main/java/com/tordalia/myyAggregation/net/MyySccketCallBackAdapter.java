/*
 * Gives every MyyWebScoketCallBack method an empty body, so a listener added through
 * MyyWebSocketListener.addCallBack can override only the events it cares about and ignore the
 * rest.
 */
package com.tordalia.myyAggregation.net;

import com.tordalia.myyAggregation.bean.AppApplyLiveResult;
import com.tordalia.myyAggregation.bean.AppGlanceResult;
import com.tordalia.myyAggregation.bean.AppGlanceVideoResult;
import com.tordalia.myyAggregation.bean.AppVehicleWeather;
import com.tordalia.myyAggregation.bean.LiveBuildMp4Event;
import com.tordalia.myyAggregation.bean.LiveStopEvent;

import okhttp3.WebSocket;

public class MyySccketCallBackAdapter implements MyyWebSocketListener.MyyWebScoketCallBack {

	@Override
	public void onFailure(WebSocket paramWebSocket,Throwable message) {

	}

	@Override
	public void onMyyError(String cid, String errorMsg) {

	}

	@Override
	public void onMyyPicMessage(AppGlanceResult result) {

	}

	@Override
	public void onMyyWeatherMessage(AppVehicleWeather result) {

	}

	@Override
	public void onMyyTimeOut(String cid) {

	}

	@Override
	public void onMyyRefused(String msg) {

	}

	@Override
	public void onOpen(WebSocket paramServerHandshake) {

	}

	@Override
	public void onMyyVideoMessage(AppGlanceVideoResult result) {

	}

	@Override
	public void onMyyVideoLiveMessage(AppApplyLiveResult result) {

	}

	@Override
	public void onLiveStop(LiveStopEvent result) {

	}

	@Override
	public void onBuildMp4Event(LiveBuildMp4Event result) {

	}

	/**
	 * The default drops the frame; in MyyWebSocketListener, data has already lost its four-byte
	 * ssrc prefix, which arrives separately as ssrc.
	 */
	@Override
	public void onFrame(byte[] data, int ssrc) {

	}

}
