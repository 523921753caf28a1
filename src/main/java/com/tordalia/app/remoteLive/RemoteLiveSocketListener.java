/*
 * Receives the events of one RemoteLiveSocket connection on OkHttp's thread and hands them through
 * postTask to a RomoteLiveCallBack on the main thread. Text frames are routed by their wsCmd field
 * and passed on only when their cid equals the socket's current videoCid or voiceCid. Binary
 * frames carry a 4-byte stream id followed by an RTP packet, and only packets whose id equals
 * curSSrc reach onFrame. Open, failure and close change the owning socket's connection state only
 * while this listener is still that socket's current one, and a failure schedules a reconnect.
 */
package com.tordalia.app.remoteLive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tordalia.myyAggregation.bean.AppApplyLiveResult;
import com.tordalia.myyAggregation.bean.LiveStopEvent;
import com.tordalia.myyAggregation.net.JSONBeanUtil;
import com.tordalia.oxygen.util.Logs;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLiveSocketListener extends WebSocketListener {

	private static final String TAG = "RemoteLiveSocketListener";
	private RemoteLiveSocket okhttpSocket;
	Handler mHandler;
	/**
	 * Delay of the message that sendTimeOutMsg posts; a matching live result removes it.
	 */
	private final long	TIME_OUT_TIME	= 30 * 1000;
	private final int	TIME_OUT_MSG	= 128;
	/**
	 * Written by the caller of iWantLive and by this listener's reader thread, and read in
	 * dispatchFrame, hence volatile.
	 */
	public volatile int curSSrc			= -1;
	RomoteLiveCallBack callBack;
	
	public void sendTimeOutMsg(String cid) {
		// Keeps at most one timeout pending; a new one replaces the previous.
		removeTimeOutMsg();
		Message message = mHandler.obtainMessage(TIME_OUT_MSG, cid);
		mHandler.sendMessageDelayed(message, TIME_OUT_TIME);
	}
	
	public interface RomoteLiveCallBack{
		void onRecieveLiveVideo(AppApplyLiveResult result);
		void onSendVoiceMsg(SendVoiceToDeviceResult mSendVoiceToDeviceResult);
		void onFrame(byte[] frame, int ssrc);
		void onLiveStop(LiveStopEvent mLiveStopEvent);
		void onOpen(WebSocket webSocket);
		void onFailure(WebSocket webSocket, Throwable throwable);
	}
	
	
	public void  setCallBack(RomoteLiveCallBack callBack) {
		this.callBack=callBack;
	}
	

	public RemoteLiveSocketListener(RemoteLiveSocket okhttpSocket) {
		super();
		this.okhttpSocket = okhttpSocket;
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==TIME_OUT_MSG) {
					String cid=(String) msg.obj;
				}
			}
		};
	}

	@Override
	public void onOpen(final WebSocket webSocket, Response response) {
		super.onOpen(webSocket, response);
		// A socket already replaced by RunScoket or closed leaves the current one alone.
		if (okhttpSocket.webSocketListener != this) {
			return;
		}
		postTask(new Runnable() {
			
			@Override
			public void run() {
				// Runs on the main thread and sets the connection state first, so the callback can
				// send at once, for example through iWantLive.
				okhttpSocket.setConnected(true,webSocket);
				callBack.onOpen(webSocket);
			}
		});
		Log.d(TAG, "onOpen:response :" + (response!=null?response.toString():""));
	}

	@Override
	public void onMessage(WebSocket webSocket, String text) {
		super.onMessage(webSocket, text);
		Log.d(TAG, "onMessage:" + text);
		parseData(text);
	}

	private void parseVoiceMsg(String text) {
		try {
			final SendVoiceToDeviceResult result = JSONBeanUtil.getObjectFromJson(text, SendVoiceToDeviceResult.class);
			if (result!=null) {
				if (!TextUtils.isEmpty(result.params.cid)) {
					// Only the reply to the latest voice request is passed on.
					if (result.params.cid.equalsIgnoreCase(okhttpSocket.voiceCid)) {
						postTask(new Runnable() {
							@Override
							public void run() {
								callBack.onSendVoiceMsg(result);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void parseLiveStopEvent(String text) {
		final LiveStopEvent result=JSONBeanUtil.getObjectFromJson(text, LiveStopEvent.class);
		if (result!=null) {
			if (!TextUtils.isEmpty(result.params.cid)) {
				// A stop event for an older live request is dropped.
				if (result.params.cid.equalsIgnoreCase(okhttpSocket.videoCid)) {
					postTask(new Runnable() {
						@Override
						public void run() {
							callBack.onLiveStop(result);
						}
					});
				}
			}
		}
		
		
	}

	private void parseData(String str) {
		try {
			JSONObject object=new JSONObject(str);
			// optString returns "" when wsCmd is missing, so such messages and unknown commands
			// fall through unhandled; malformed JSON is only printed.
			String type=object.optString("wsCmd");
			if ("sendVoiceToDeviceResult".equalsIgnoreCase(type)) {
				parseVoiceMsg(str);
				return;
			}
			if ("appApplyLiveResult".equalsIgnoreCase(type)) {
				parseAppApplyLiveResult(str);
				return;
			}
			if ("liveStopEvent".equalsIgnoreCase(type)) {
				parseLiveStopEvent(str);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void parseAppApplyLiveResult(String text) {
		final AppApplyLiveResult result=JSONBeanUtil.getObjectFromJson(text, AppApplyLiveResult.class);
		if (result!=null) {
			if (!TextUtils.isEmpty(result.params.cid)) {
				if (result.params.cid.equalsIgnoreCase(okhttpSocket.videoCid)) {
					// Only the result for the current video request sets the stream kept.
					curSSrc = result.params.ssrc;
					// The request has been answered, so its pending timeout is removed.
					removeTimeOutMsg();
					postTask(new Runnable() {
						@Override
						public void run() {
							callBack.onRecieveLiveVideo(result);
						}
					});
				}
			}
		}
	}

	@Override
	public void onMessage(WebSocket webSocket, ByteString bytes) {
		super.onMessage(webSocket, bytes);
		byte[] data;
		int cpyPos = 4;
		final byte[] realFrame;
		data = bytes.toByteArray();
		// Frames of 4 bytes or fewer carry no RTP payload and are dropped.
		if (data.length > cpyPos) {
			// 4字节ssrc， 网络字节序
			final int ssrc = getValue(data[0]) << 24 | getValue(data[1]) << 16 | getValue(data[2]) << 8 | getValue(data[3]);
			// 剩下的是rtp 包
			realFrame = new byte[data.length - cpyPos];
			// The payload is copied into its own array because it is handed to the main thread.
			System.arraycopy(data, cpyPos, realFrame, 0, data.length - cpyPos);
			Logs.d(TAG, "curSSrc:"+curSSrc+"--ssrc:"+ssrc+"frame Data:"+bytes.toString());
			dispatchFrame(ssrc, realFrame);
		}
	}

	protected void dispatchFrame(final int ssrc, final byte[] realFrame) {
		// Packets of other streams on the same socket are dropped here; subclasses can override
		// this method.
		if (ssrc == curSSrc) {
			postTask(new Runnable() {
				@Override
				public void run() {
					callBack.onFrame(realFrame, ssrc);
				}
			});
		}
	}

	@Override
	public void onClosing(WebSocket webSocket, int code, String reason) {
		super.onClosing(webSocket, code, reason);
		Log.d(TAG, "onClosing code:" + code + " reason:" + reason);
	}

	@Override
	public void onFailure(final WebSocket webSocket, final Throwable t, Response response) {
		super.onFailure(webSocket, t, response);
		Log.d(TAG, "onFailure:" + (t!=null?t.toString():""));
		// A socket already replaced by RunScoket or closed leaves the current one alone.
		if (okhttpSocket.webSocketListener != this) {
			return;
		}
		// Marks the socket disconnected, tells the screen, then reconnects after 5 s; retry does
		// nothing once closeSocket has run.
		okhttpSocket.setConnected(false,null);
		postTask(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(webSocket, t);
			}
		});
		//重试
		okhttpSocket.retry(RemoteLiveSocket.RETRY_INTERVAL);
	}

	@Override
	public void onClosed(WebSocket webSocket, int code, String reason) {
		super.onClosed(webSocket, code, reason);
		// A normal close clears state only for the current socket and, unlike onFailure, schedules
		// no reconnect.
		if (okhttpSocket.webSocketListener == this) {
			okhttpSocket.setConnected(false,null);
		}
		Log.d(TAG, "onClosed code:" + code + " reason:" + reason);
	}

	protected void postTask(Runnable r) {
		// Every callback runs on the main looper, in the order it was posted.
		mHandler.post(r);
	}

	private void removeTimeOutMsg() {
		mHandler.removeMessages(TIME_OUT_MSG);

	}
	
	private int getValue(byte b) {
		return b & 0xFF;
	}
}
