/*
 * Receives websocket events for the connection owned by RoadlensOkhttpSocket and forwards them to
 * a RoadlensWebScoketCallBack on the main thread, through a Handler bound to the main looper. Text
 * messages are parsed as JSON for a camera count. Binary messages lose their first four bytes, and
 * the rest is passed on as one frame. Open, failure and close update the owning socket's connected
 * state and socket reference, and a failure also asks it to retry, but only while this listener is
 * still the one the socket holds. A delayed timeout message, keyed by a cid, can be scheduled;
 * when it fires it only logs, and only if that cid is still the socket's current one.
 */
package com.tordalia.roadlens.livivideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tordalia.oxygen.util.Logs;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadLensWebSocketListener extends WebSocketListener {

    private static final String TAG = "MyyWebSocket";

    /**
     * Delay before a scheduled timeout message fires: 30 × 1000 = 30000 ms, so 30 seconds.
     */
    private final long TIME_OUT_TIME = 30 * 1000;
    /**
     * Message code that marks timeout messages in mHandler; removeTimeOutMsg removes every message
     * with this code.
     */
    private final int TIME_OUT_MSG = 128;

    Handler mHandler;
    private RoadlensOkhttpSocket okhttpSocket;

    public RoadLensWebSocketListener(final RoadlensOkhttpSocket okhttpSocket) {
        super();
        this.okhttpSocket = okhttpSocket;
        // Bound to the main looper, so posted callback tasks and the timeout message run on the UI
        // thread rather than the thread that delivers websocket events.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TIME_OUT_MSG) {
                    String cid = (String) msg.obj;

                    // A timeout only counts if its cid still matches the socket's current cid; a
                    // message queued for an earlier cid is ignored, and so is any message when the
                    // socket's cid is null.
                    if (cid.equalsIgnoreCase(okhttpSocket.cid)) {
                        // 超时.
                        if (null != callBack) {
                            Log.e(TAG, "timeOut :" + cid + "----socket cid" + okhttpSocket.cid);
                        }
                    }
                }
            }
        };
    }

    /**
     * 发送超时信息.
     *
     * @param cid
     */
    public void sendTimeOutMsg(String cid) {
        // 发送延时的消息.
        removeTimeOutMsg();
        // The pending timeout is removed first, so at most one is queued at a time; the new one
        // carries cid as its payload and fires after TIME_OUT_TIME.
        Message msg = mHandler.obtainMessage(TIME_OUT_MSG, cid);
        mHandler.sendMessageDelayed(msg, TIME_OUT_TIME);
    }

    // 回调接口
    public interface RoadlensWebScoketCallBack {
        public void onOpen(WebSocket webSocket);

         public void onFailure(WebSocket webSocket, Throwable t);

        /**
         * Receives a frame with the four-byte header already removed.
         */
        public void onFrame(byte[] frameData);

        /**
         * Receives the cameraNum field of each JSON text message, or 1 when the field is absent.
         */
        void cameraNumCallBack(int cameraNum);
    }

    /**
     * Every posted task calls this without a null check; RoadlensOkhttpSocket.RunScoket sets it
     * before the socket is created.
     */
    RoadlensWebScoketCallBack callBack;
    public void setCallBack(RoadlensWebScoketCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onOpen(final WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        postTask(new Runnable() {
            @Override
            public void run() {
                // The callback runs before setConnected, so a call to iWantLive made from inside
                // onOpen still finds isConnected false and does not send.
                callBack.onOpen(webSocket);
                okhttpSocket.setConnected(true, webSocket);
            }
        });
        Log.d(TAG, "onOpen:response :" + (response != null ? response.toString() : ""));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Log.d(TAG, "onMessage:" + text);
        parseCameraNum(text);
    }

    private void parseCameraNum(String text) {
        try {
            // optInt falls back to 1: {"cameraNum":4} reports 4 and {} reports 1. Text that isn't
            // a JSON object throws, and no callback is made.
            final int cameraNum = new JSONObject(text).optInt("cameraNum", 1);
            postTask(new Runnable() {
                @Override
                public void run() {
                    callBack.cameraNumCallBack(cameraNum);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postTask(Runnable task) {
        mHandler.post(task);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        final byte[] realFrame;
        byte[] byteData = bytes.toByteArray();
        // Messages shorter than the four-byte header are dropped with a log line.
        if (byteData.length < 4) {
            Logs.d(TAG, "frame Data too short:" + byteData.length);
            return;
        }
        // Copies everything after the first four bytes: a 1004-byte message yields a 1000-byte
        // frame, and a 4-byte message yields an empty one.
        realFrame = new byte[byteData.length - 4];
        System.arraycopy(byteData, 4, realFrame, 0, byteData.length - 4);
        Logs.d(TAG, "frame Data:" + bytes.toString());
        // 去掉头、视频帧部分
        postTask(new Runnable() {
            @Override
            public void run() {
                callBack.onFrame(realFrame);
            }
        });
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        Log.d(TAG, "onClosing code:" + code + " reason:" + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        Log.d(TAG, "onFailure:" + (t != null ? t.toString() : ""));
        // A failure marks the socket disconnected and schedules a reconnect after RETRY_INTERVAL
        // (5000 ms), unless closeSocket has cleared isRetry; a replaced socket's failure is ignored.
        if (okhttpSocket.webSocketListener != this) {
            return;
        }
        okhttpSocket.setConnected(false, null);
        okhttpSocket.retry(RoadlensOkhttpSocket.RETRY_INTERVAL);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        // Only the current listener clears the connected state, so a close on a replaced socket
        // does not mark a newer connection as disconnected.
        if (okhttpSocket.webSocketListener == this) {
            okhttpSocket.setConnected(false, null);
        }
        Log.d(TAG, "onClosed code:" + code + " reason:" + reason);
    }

    /**
     * 移除超时消息.
     */
    private void removeTimeOutMsg() {
        // Removes every pending timeout message, whatever cid it carries.
        mHandler.removeMessages(TIME_OUT_MSG);
    }
}
