/*
 * Receives OkHttp WebSocket events for one OkhttpSocket and passes them on to every registered
 * MyyWebScoketCallBack on the main thread. Text messages go through parseData, which reads wsCmd
 * and r and then either reports a refusal or hands the JSON to a parser for that command. Each of
 * those parsers drops results whose cid differs from the socket's current cid. Binary messages are
 * split into a four-byte ssrc and a frame. A main-looper Handler both posts callbacks and holds a
 * 30-second timeout set by sendTimeOutMsg, which a video glance or live-apply result clears.
 */
package com.tordalia.myyAggregation.net;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.tordalia.myyAggregation.bean.AppApplyLiveResult;
import com.tordalia.myyAggregation.bean.AppGlanceResult;
import com.tordalia.myyAggregation.bean.AppGlanceVideoResult;
import com.tordalia.myyAggregation.bean.AppVehicleWeather;
import com.tordalia.myyAggregation.bean.LiveBuildMp4Event;
import com.tordalia.myyAggregation.bean.LiveStopEvent;
import com.tordalia.oxygen.util.Logs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class MyyWebSocketListener extends WebSocketListener {
    private static final String TAG = "MyyWebSocket";
    private OkhttpSocket okhttpSocket;

	Handler mHandler;

	/**
	 * Delay before a pending timeout fires: 30 * 1000 = 30000 milliseconds.
	 */
	private final long TIME_OUT_TIME = 30 * 1000;// timeOut time
	/**
	 * Message what value for timeouts; removeTimeOutMsg removes by this value alone, whatever cid
	 * the message carries.
	 */
	private final int TIME_OUT_MSG = 0x80;
	/**
	 * Callbacks are notified in insertion order by tasks running on the main thread.
	 */
	List<MyyWebScoketCallBack> callBacks = new ArrayList<MyyWebScoketCallBack>();

    /**
     * Only one timeout is pending at a time: any earlier one is removed before the new one is
     * queued, so a second call restarts the 30-second wait.
     */
    public void sendTimeOutMsg(String cid){
    	removeTimeOutMsg();
        // The cid rides in msg.obj so the handler can compare it with the socket's cid when the
        // delay ends.
        Message msg = mHandler.obtainMessage(TIME_OUT_MSG,cid);
        mHandler.sendMessageDelayed(msg,TIME_OUT_TIME);
    }

    /**
     * Adding the same callback twice makes it notified twice; removeCallBack drops only its first
     * occurrence.
     */
    public void addCallBack(MyyWebScoketCallBack callBack){
    	this.callBacks.add(callBack);
    }

    public void removeCallBack(MyyWebScoketCallBack callBack){
    	this.callBacks.remove(callBack);
    }

    /**
     * Methods this listener invokes are called on the main thread through mHandler.
     */
    public interface MyyWebScoketCallBack{
    	void onOpen(WebSocket socket);
    	void onFrame(byte[] data, int ssrc);
    	void onMyyWeatherMessage(AppVehicleWeather result);
    	void onMyyPicMessage(AppGlanceResult result);
    	void onMyyVideoMessage(AppGlanceVideoResult result);
    	void onMyyVideoLiveMessage(AppApplyLiveResult result);
    	void onLiveStop(LiveStopEvent result);
		void onBuildMp4Event(LiveBuildMp4Event result);
    	void onMyyError(String cid, String errorMsg);//请求失败
    	void onMyyTimeOut(String cid);
    	void onMyyRefused(String msg);
    	void onFailure(WebSocket paramWebSocket,Throwable throwable);
    }

    public MyyWebSocketListener(final OkhttpSocket okhttpSocket) {
        super();
        this.okhttpSocket = okhttpSocket;

        // Bound to the main looper, so timeouts and every posted callback run on the UI thread
        // whichever OkHttp thread received the message.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TIME_OUT_MSG){
                    String cid = (String) msg.obj;
                    // A timeout armed for a cid that is no longer the socket's current cid is
                    // ignored, for example when another request replaced it within the 30 seconds.
                    if(cid.equalsIgnoreCase(okhttpSocket.cid)){
                        Logs.e(TAG, "timeOut :"+cid+"----socket cid"+okhttpSocket.cid);
                        for(MyyWebScoketCallBack callBack:callBacks){
                            callBack.onMyyTimeOut(cid);
                        }
                    }
                }
            }
        };
    }

	@Override
	public void onOpen(WebSocket webSocket, Response response) {
		super.onOpen(webSocket, response);
		// events of a socket that was closed or replaced meanwhile must not touch the current one
		if (okhttpSocket.webSocketListener != this) {
			return;
		}
		// Hands the open WebSocket to the owner so that it counts as connected.
		okhttpSocket.setConnected(true, webSocket);
		Logs.d(TAG, "onOpen:response :" + (response != null ? response.toString() : ""));
	}

	@Override
	public void onMessage(WebSocket webSocket, final ByteString bytes) {
		super.onMessage(webSocket, bytes);
		final byte[] data = bytes.toByteArray();
		// Payloads of four bytes or fewer carry no frame and are dropped.
		if (data.length > 4) {
			// first four bytes hold the big-endian ssrc, the rest is the frame
			final int ssrc = (getValue(data[0]) << 24) | (getValue(data[1]) << 16) | (getValue(data[2]) << 8) | (getValue(data[3]));
			// Example: the bytes 00 00 01 02 followed by 10 more give an ssrc of 258 and a 10-byte
			// frame.
			final byte[] realFrame = new byte[data.length - 4];
			System.arraycopy(data, 4, realFrame, 0, data.length - 4);
			Logs.d(TAG, "frame Data:" + bytes.toString());
			// The copied frame and the ssrc are final locals, so the posted task delivers them
			// unchanged on the main thread.
			postTask(new Runnable() {
				@Override
				public void run() {
					for (MyyWebScoketCallBack callBack : callBacks) {
						callBack.onFrame(realFrame, ssrc);
					}

				}
			});
		}
	}

	@Override
	public void onMessage(WebSocket webSocket, String s) {
		super.onMessage(webSocket, s);
		Logs.d(TAG, "onMessage:" + s);
		// Text is parsed whether or not this listener is still the socket's current one; the
		// command parsers filter by cid instead.
		parseData(s);
	}

	@Override
	public void onClosing(WebSocket webSocket, int code, String reason) {
		super.onClosing(webSocket, code, reason);
		Logs.d(TAG, "onClosing code:" + code + " reason:" + reason);
	}

	@Override
	public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
		super.onFailure(webSocket, t, response);
		Logs.d(TAG, "onFailure:" + (t != null ? t.toString() : ""));
		// A stale listener's failure is only logged; it neither marks the socket disconnected nor
		// schedules a retry.
		if (okhttpSocket.webSocketListener != this) {
			return;
		}
		okhttpSocket.setConnected(false, null);
		// Retries after 2 * 1000 = 2000 milliseconds.
		okhttpSocket.retry(2 * 1000);
	}

	@Override
	public void onClosed(WebSocket webSocket, int code, String reason) {
		super.onClosed(webSocket, code, reason);
		// Unlike onFailure, a close only marks the socket disconnected and schedules no retry.
		if (okhttpSocket.webSocketListener == this) {
			okhttpSocket.setConnected(false, null);
		}
		Logs.d(TAG, "onClosed code:" + code + " reason:" + reason);
	}

    /**
     * Results whose cid is empty or differs from the socket's cid are dropped silently. A params.r
     * other than "0" is reported through onMyyError with params.rn. Otherwise the result is
     * delivered, after a picture is decoded when pt is 0.
     */
    private void parseGlanceResult(String msg){
        final AppGlanceResult result = JSONBeanUtil.getObjectFromJson(msg, AppGlanceResult.class);
        if(result != null &&  !TextUtils.isEmpty(result.params.cid) && result.params.cid.equalsIgnoreCase(okhttpSocket.cid)){
        	if (!"0".equalsIgnoreCase(result.params.r)) {
        		mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (MyyWebScoketCallBack callBack : callBacks) {
							callBack.onMyyError(result.params.cid, result.params.rn);
		                }
					}
				});
			}else {
				if(result.params.pt == 0 && !TextUtils.isEmpty(result.params.pic)){
		            try {
		                // Decoding runs on the socket's reader thread before the task is posted,
		                // so callbacks get the bitmap ready to use; if decoding throws, the error
		                // is logged and the result is still delivered.
		                byte[] byteArray = Base64.decode(result.params.pic,Base64.DEFAULT);
		                result.bitmap = BitmapFactory.decodeByteArray(byteArray,0,byteArray.length);
		            }catch (Exception e){
		                e.printStackTrace();
		                Logs.e(TAG,"parse pic wrong !"+e.toString());
		            }
		        }
		        mHandler.post(new Runnable() {
		            @Override
		            public void run() {
		                for(MyyWebScoketCallBack callBack:callBacks){
		                    callBack.onMyyPicMessage(result);
		                }
		            }
		        });
			}
        }
    }

    private void parseGlanceVideoResult(String msg){
    	final AppGlanceVideoResult result = JSONBeanUtil.getObjectFromJson(msg, AppGlanceVideoResult.class);
    	if(result != null &&  !TextUtils.isEmpty(result.params.cid) && result.params.cid.equalsIgnoreCase(okhttpSocket.cid)){
            // Clears any pending timeout, whichever cid it was armed for.
            removeTimeOutMsg();
    	    postTask(new Runnable() {
                @Override
                public void run() {
                    for(MyyWebScoketCallBack callBack:callBacks){
                        callBack.onMyyVideoMessage(result);
                    }
                }
            });
    	}
    }

	private void parseGlanceWeather(String msg) {
		final AppVehicleWeather result = JSONBeanUtil.getObjectFromJson(msg,
				AppVehicleWeather.class);
		if (result != null && !TextUtils.isEmpty(result.params.cid)
				&& result.params.cid.equalsIgnoreCase(okhttpSocket.cid)) {
			postTask(new Runnable() {
				@Override
				public void run() {
					for (MyyWebScoketCallBack callBack : callBacks) {
						callBack.onMyyWeatherMessage(result);
					}
				}
			});
		}
	}

	/**
	 * Reached even when r is non-zero, because parseData exempts liveStopEvent from the refusal
	 * path.
	 */
	private void parseLiveStopEvent(String msg){
		final LiveStopEvent result = JSONBeanUtil.getObjectFromJson(msg, LiveStopEvent.class);
    	if(result != null &&  !TextUtils.isEmpty(result.params.cid) && result.params.cid.equalsIgnoreCase(okhttpSocket.cid)){
    	    postTask(new Runnable() {
                @Override
                public void run() {
					for (MyyWebScoketCallBack callBack : callBacks) {
						callBack.onLiveStop(result);
                    }
                }
            });
    	}
    }

	private void parseLiveBuildMp4Event(String msg) {
		final LiveBuildMp4Event result = JSONBeanUtil.getObjectFromJson(msg,
				LiveBuildMp4Event.class);
		if (result != null && !TextUtils.isEmpty(result.params.cid)
				&& result.params.cid.equalsIgnoreCase(okhttpSocket.cid)) {
			postTask(new Runnable() {
				@Override
				public void run() {
					for (MyyWebScoketCallBack callBack : callBacks) {
						callBack.onBuildMp4Event(result);
					}
				}
			});
		}
	}

    /**
     * Queues the task on the main-looper handler; parseGlanceResult calls mHandler.post directly,
     * which has the same effect.
     */
    private void postTask(Runnable task){
        mHandler.post(task);
    }

	private void removeTimeOutMsg() {
		mHandler.removeMessages(TIME_OUT_MSG);
	}

    /**
     * Reached for any r, because parseData exempts appApplyLiveResult from the refusal path.
     */
    private void parseAppApplyLiveResult(String msg){
    	final AppApplyLiveResult result = JSONBeanUtil.getObjectFromJson(msg,AppApplyLiveResult.class);
    	if(result != null && !TextUtils.isEmpty(result.params.cid) && result.params.cid.equalsIgnoreCase(okhttpSocket.cid)){
    	    removeTimeOutMsg(); //remove time out msg when receive the AppApplyLiveResult
    	    postTask(new Runnable() {
                @Override
                public void run() {
					// An r of "2" re-requests the live stream with the same did and cameraId
					// instead of notifying. The request is sent once, whatever the number of
					// registered callbacks.
					if ("2".equalsIgnoreCase(result.params.r)) {
						okhttpSocket.iWantMyy(okhttpSocket.did,
								okhttpSocket.cameraId);
						return;
					}
					for (MyyWebScoketCallBack callBack : callBacks) {
						callBack.onMyyVideoLiveMessage(result);
                    }
                }
            });
    	}
    }

    /**
     * A missing wsCmd reads as the empty string, and a missing or non-numeric r reads as 0, which
     * sends the message on to command dispatch. An unknown wsCmd with r 0 is ignored, and
     * malformed JSON is only printed.
     */
    private void parseData(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String wsCmd = jsonObject.optString("wsCmd"); //命令
            int r = jsonObject.optInt("r");
			// a non-zero result is a refusal, except for live apply and live stop commands
			if (r != 0 && !"appApplyLiveResult".equalsIgnoreCase(wsCmd)
					&& !"liveStopEvent".equalsIgnoreCase(wsCmd)) {
                // A refusal carries only rn and no cid, so every callback receives it whichever
                // request it answers.
                String errorMsg = jsonObject.optString("rn");
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        for(MyyWebScoketCallBack callBack:callBacks){
                        	callBack.onMyyRefused(errorMsg);
                        }
                    }
                });

            }else{
                if("appGlanceResult".equalsIgnoreCase(wsCmd)){ //glance返回
                    parseGlanceResult(msg);
                }else if("appGlanceVideoResult".equalsIgnoreCase(wsCmd)){
                    parseGlanceVideoResult(msg);
                }else if("appVehicleWeather".equalsIgnoreCase(wsCmd)){
                    parseGlanceWeather(msg);
                }else if("appApplyLiveResult".equalsIgnoreCase(wsCmd)){
                    parseAppApplyLiveResult(msg);
                }else if("liveStopEvent".equalsIgnoreCase(wsCmd)){ //live stop event
                    parseLiveStopEvent(msg);
                }else if("liveBuildMp4Event".equalsIgnoreCase(wsCmd)){
                	parseLiveBuildMp4Event(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Masks the byte to 0..255, so that -1 contributes 255 rather than sign-extended bits when
	 * shifted into the ssrc.
	 */
	private int getValue(byte data) {
		return data & 0xff;
	}
}
