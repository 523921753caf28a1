/*
 * Holds one shared websocket connection for live video, reached through a lazily created
 * singleton. RunScoket closes any previous socket, then opens a new one with a fresh
 * RoadLensWebSocketListener, which reports back through setConnected and retry. iWantLive sends
 * the live command only after the listener has marked the socket connected. closeSocket clears
 * isRetry and drops pending reconnects, so a failure after it does not reconnect; RunScoket sets
 * isRetry again.
 */
package com.tordalia.roadlens.livivideo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tordalia.oxygen.util.Logs;
import com.tordalia.roadlens.manager.NetManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class RoadlensOkhttpSocket {

    private static RoadlensOkhttpSocket instance;
    public static final long RETRY_INTERVAL = 5000;

    private String url;
    boolean isRetry = true;
    /**
     * The client is shared by every socket opened here: it pings every 30 s and uses 30 s connect,
     * read and write timeouts.
     */
    OkHttpClient client = new OkHttpClient
            .Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    WebSocket mWebSocket;
    Handler mHandler = new Handler(Looper.getMainLooper());
    RoadLensWebSocketListener.RoadlensWebScoketCallBack socketListener;
    RoadLensWebSocketListener webSocketListener;
    String cid;
    String did;

    boolean isConnected;

    public static RoadlensOkhttpSocket getinstance() {
        if (instance == null) {
            instance = new RoadlensOkhttpSocket();
        }
        return instance;
    }

    public void addCallBackListener(){

    }

    public void RunScoket(final String url, final RoadLensWebSocketListener.RoadlensWebScoketCallBack socketListener) {
        this.url = url;
        // closeSocket must run before the new callback is stored, because it nulls socketListener
        // and webSocketListener; it also cancels pending reconnects.
        closeSocket();
        this.socketListener = socketListener;
        Log.d("RoadlensOkhttpSocket", "OkhttpSocket url =" + url);
        Request request = new Request
                .Builder()
                .url(url)
                .build();
        // A new listener per connection lets an old listener see it has been replaced and ignore
        // its own failure and close events.
        webSocketListener = new RoadLensWebSocketListener(this);
        webSocketListener.setCallBack(socketListener);
        mWebSocket = client.newWebSocket(request, webSocketListener);
        // isRetry is set back to true after closeSocket cleared it, so a later failure of this
        // socket schedules a reconnect.
        isRetry = true;
    }

    public void iWantLive(String cameraId) {
        // isConnected is true only between the listener's onOpen and its failure or close; outside
        // that window the command is logged as not sent.
        if (isConnected && mWebSocket != null) {
            String data = LivePostData.sendLive(cameraId);
            mWebSocket.send(data);
            Logs.d("MyyWebSocket", "iWantMyyLive:" + data);
        } else {
            Logs.d("MyyWebSocket", "socket 没连上，" + isConnected);
        }
    }

    public void closeSocket() {
        isRetry = false;

        // Passing null removes every pending reconnect posted by retry.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebSocket != null) {
            webSocketListener = null;
            socketListener = null;
            // 1000 is the normal-closure status code of the websocket protocol.
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
    }

    public void retry(final long dealy) {
        // Cancels every call queued or running on this client's dispatcher before any reconnect is
        // scheduled.
        client.dispatcher().cancelAll();
        if (isRetry)
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reconnects with the last url and callback; RunScoket closes the old socket
                    // first.
                    RunScoket(url, socketListener);
                }
            }, dealy);
    }

    public static String createUrl(String userId) {
        // Builds the command endpoint on port 8887 with path /cmd and the user id as the userId
        // query parameter.
        return "ws://" + NetManager.CAREYES_IP + ":8887/cmd?userId=" + userId;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Called by the listener: on open with the live socket, and on failure or close with false and
     * null.
     */
    public void setConnected(boolean isConnected, WebSocket mWebSocket) {
        this.isConnected = isConnected;
        this.mWebSocket = mWebSocket;
    }

    public void clearData() {
        cid = null;
        did = null;
    }
}
