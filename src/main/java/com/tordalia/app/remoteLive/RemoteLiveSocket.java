/*
 * Keeps one OkHttp WebSocket to a live-video server and sends it live, stop and voice requests as
 * text frames. RunScoket closes any previous socket, builds a listener chosen by from and opens
 * the new socket. That listener later calls setConnected and retry. The send methods act only
 * while socketIsConnect holds. Each request gets a fresh cid, which the listener uses to match
 * server replies to the latest request.
 */
package com.tordalia.app.remoteLive;

import android.os.Handler;
import android.os.Looper;

import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.livivideo.LivePostData;
import com.tordalia.roadlens.manager.NetManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class RemoteLiveSocket {
	public static final String	TAG			= "RemoteLiveSocket";
	/**
	 * Delay in ms that the listener passes to retry after a failure.
	 */
	public static final long	RETRY_INTERVAL	= 5000;
	OkHttpClient				client;
	// 是否重连
	boolean						isRetry			= true;
	private String				url;
	/**
	 * Shared instance made lazily by getInstance; the constructor is public as well, so other
	 * instances can also exist.
	 */
	private static				RemoteLiveSocket okhttpSocket;
	boolean						isConnected;
	WebSocket					mWebSocket;
	/**
	 * Cid of the latest live request; the listener accepts live results and stop events only when
	 * their cid equals this, ignoring case.
	 */
	String						videoCid;
	String						did;
	String						voiceCid;
	RemoteLiveSocketListener.RomoteLiveCallBack	socketListener;
	
	private Handler mHandler;
	
	
	RemoteLiveSocketListener webSocketListener;
	String				curCameraId		= "0";
	/**
	 * Read only by RunScoket: 0 picks RemoteLiveSocketListener, any other value picks
	 * WifiLiveSocketListener, so it must be set before RunScoket.
	 */
	int from=0;
	
	public void setFrom(int from) {
		this.from = from;
	}


	public static RemoteLiveSocket getInstance(){
		if (okhttpSocket==null) {
			okhttpSocket=new RemoteLiveSocket();
		}
		return okhttpSocket;
	}
	
	public RemoteLiveSocket(){
		this.client = new OkHttpClient.Builder()
		.readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
		.writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
		.connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
		.pingInterval(30, TimeUnit.SECONDS)
		.build();
		// Main-looper handler that runs the delayed reconnects; closeSocket clears it.
		mHandler=new Handler(Looper.getMainLooper());
		
	}
	
	
	public void addCallBackListener() {
		
	}

	public void RunScoket(String url,RemoteLiveSocketListener.RomoteLiveCallBack socketListener) {
		this.url = url;
		closeSocket();
		// closeSocket nulls socketListener, so the new callback is stored only after that call.
		this.socketListener = socketListener;
		Logs.d(TAG, "OkhttpSocket url =" + url);
		Request request = new Request.Builder().url(url).build();
		
		if (from==0) {
			webSocketListener = new RemoteLiveSocketListener(this);
		} else {
			webSocketListener = new WifiLiveSocketListener(this);
		}
		webSocketListener.setCallBack(socketListener);
		mWebSocket = client.newWebSocket(request, webSocketListener);
		// Set again after closeSocket cleared it, so a failure of this new socket reconnects.
		isRetry = true;
	}

	private boolean socketIsConnect() {
		// isConnected is set only from the listener's onOpen, and closeSocket nulls mWebSocket and
		// webSocketListener, so a closed socket also fails this check.
		return isConnected&&mWebSocket!=null&&webSocketListener!=null;
	}
	/**
	 * 发送我要看我的直播
	 */
	public void iWantLive(int fromType,String did, String cameraId) {
		if (socketIsConnect()) {
			this.did = did;
			// On the server path no ssrc is known yet, and -1 holds back frames until
			// appApplyLiveResult supplies it; for Wi-Fi the id is fixed per camera, with camera
			// "0" mapping to WIFI_OUT_CAMERA.
			if (fromType==0) {
				webSocketListener.curSSrc=-1;
			} else {
				if ("0".equalsIgnoreCase(cameraId)) {
					webSocketListener.curSSrc=WifiLiveSocketListener.WIFI_OUT_CAMERA;
				} else {
					webSocketListener.curSSrc=WifiLiveSocketListener.WIFI_IN_CAMERA;
				}
			}
			// did is stored first because createLiveParams reads it; this call also replaces
			// videoCid, so replies to older requests stop matching.
			String sendLiveData = createLiveParams(fromType,cameraId);
			mWebSocket.send(sendLiveData);
			Logs.d(TAG, "iWantMyyLive:" + sendLiveData);
		} else {
			Logs.d(TAG,"socket 没连上，"+isConnected);
		}
	}

	/**
	 * 关闭直播任务
	 * 
	 * @param cameraId
	 */
	public void shutdownLiveTask(String cameraId) {
		if (socketIsConnect()) {
			String sendLiveData = PackagePostData.shutdownLiveTask(cameraId);
			mWebSocket.send(sendLiveData);
			Logs.d(TAG, "shutdownLiveTask:" +sendLiveData);
		} else {
			Logs.d(TAG,"shutdownLiveTask socket 没连上，"+isConnected);
		}
	}

	/**
	 * 发送语音消息到设备
	 * @param did
	 * @param data
	 * @see SendVoiceToDeviceResult 服务器返回的结果，如果有说明成功
	 */
	public boolean socketSendVoiceToDevice(String did, String data) {
		if (socketIsConnect()) {
			this.did = did;
			voiceCid = createCid();
			String sendVoice = PackagePostData.socketSendVoiceToDevice(voiceCid, did, data);
			mWebSocket.send(sendVoice);
			Logs.d(TAG, "VoiceToDevice:"+sendVoice);
			// True only means the frame was handed to send; the server's answer arrives later
			// through onSendVoiceMsg.
			return true;
		} else {
			Logs.d(TAG, "socket 没连上，"+isConnected);
		}
		return false;
	}

	protected String createLiveParams(int fromType,String cameraId) {
		videoCid = createCid();
		if (fromType==0) {
			return PackagePostData.socketRemoteLive(videoCid, did, cameraId);
		}
		return LivePostData.sendLive(cameraId);
	}

	private String createCid() {
		String cid = UUID.randomUUID().toString();
		// A random UUID without its four hyphens gives a 32-character hex id.
		cid = cid.replace("-", "");
		return cid;
	}


	public void closeSocket() {
		isRetry = false;
		// Drops any reconnect already posted by retry, so a closed socket does not reopen.
		mHandler.removeCallbacksAndMessages(null);
		if (mWebSocket != null) {
			socketListener=null;
			// Close code 1000 is a normal closure; nulling webSocketListener makes the old
			// listener ignore its later open, failure and close callbacks.
			mWebSocket.close(1000, null);
			webSocketListener = null;
			mWebSocket = null;
		}
	}
	/**
	 * 重新连接
	 */
	public void retry(long delayed) {
		// Cancels every call queued or running on this client's dispatcher before a reconnect is
		// scheduled.
		client.dispatcher().cancelAll();
		if (isRetry) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					 // Reuses the last url and callback; RunScoket closes the current socket
					 // before opening a new one.
					 RemoteLiveSocket.this.RunScoket(RemoteLiveSocket.this.url,RemoteLiveSocket.this.socketListener);
				}
			}, delayed);
		}
	}

	public static String createUrl(int from,String userId,String token,String clientId) {
		if (from==0) {
			// For 0 it appends userId, userToken, initSendAllData=0 and clientId to
			// SOCKET_ROOT_URL with '&'; any other value gives a ws URL to port 8887 that carries
			// only userId.
			return Constants.SOCKET_ROOT_URL + "&userId="
					+ userId+"&userToken="+token
					+"&initSendAllData=0"+"&clientId="+clientId;
		} else {
			return "ws://" + NetManager.CAREYES_IP + ":8887/cmd?userId=" + userId;
		}
	}

	public String getCurCameraId() {
		return curCameraId;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public void setConnected(boolean isConnected,WebSocket webSocket) {
		this.isConnected = isConnected;
		// On disconnect the listener passes null, which clears mWebSocket too.
		this.mWebSocket=webSocket;
	}
	
	public void clearData() {
		// With the cids null, later results and stop events match nothing, since
		// equalsIgnoreCase(null) returns false.
		videoCid = null;
		did = null;
		voiceCid = null;
	}


}
