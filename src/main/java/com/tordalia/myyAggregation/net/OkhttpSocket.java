/*
 * Keeps one app-wide OkHttp WebSocket connection and sends live-view requests over it. RunScoket
 * closes any previous socket, then opens a new one whose MyyWebSocketListener holds the registered
 * callbacks. setConnected records the connection state and the live socket, and the iWantMyy
 * methods send only when both show a connection. retry cancels outstanding calls and reopens the
 * same URL after a delay on the main-thread Handler, carrying added callbacks over to the new
 * listener. Each request gets a fresh cid, and the listener's timeout is started for that cid.
 */
package com.tordalia.myyAggregation.net;

import android.os.Handler;
import android.os.Looper;

import com.tordalia.oxygen.util.Logs;
import com.tordalia.roadlens.Constants;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class OkhttpSocket {

    /**
     * Created lazily on the first getinstance call.
     */
    private static OkhttpSocket instance = null;
    private String url;
    MyyWebSocketListener.MyyWebScoketCallBack socketListener;
    public final static long RETRY_INTERVAL = 2000;//ms

    public static OkhttpSocket getinstance() {
        if (instance == null) {
            instance = new OkhttpSocket();
        }
        return instance;
    }

    /**
     * Works only while a listener exists, that is, between RunScoket and closeSocket; at other
     * times the callback is silently dropped.
     */
    public void addCallBackListener(MyyWebSocketListener.MyyWebScoketCallBack callback) {
        if (webSocketListener != null) {
            webSocketListener.addCallBack(callback);
        }
    }

    public void removeCallBackListener(MyyWebSocketListener.MyyWebScoketCallBack callback) {
        if (webSocketListener != null) {
            webSocketListener.removeCallBack(callback);
        }
    }

    public String getCid() {
        return cid;
    }

    String cid;
    String did;
    String cameraId;

    /**
     * The 10-second ping interval keeps the long-lived socket open; a read that stalls for 10
     * seconds fails.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .pingInterval(10, TimeUnit.SECONDS)
            .build();

    /**
     * Runs delayed retries on the main thread; closeSocket removes every pending one.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    WebSocket mWebSocket;
    MyyWebSocketListener webSocketListener;

    public void RunScoket(String url, MyyWebSocketListener.MyyWebScoketCallBack callback) {
        this.url = url;
        // socketListener is assigned after closeSocket, because closeSocket sets it to null.
        closeSocket();
        this.socketListener = callback;
        // the query string carries the user token, so it is left out of the log
        int queryStart = url == null ? -1 : url.indexOf('?');
        Logs.d("MyyWebSocket", "OkhttpSocket url =" + (queryStart < 0 ? url : url.substring(0, queryStart)));
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Each connection gets a fresh listener, which receives this instance so that it can
        // report state back.
        webSocketListener = new MyyWebSocketListener(this);
        webSocketListener.addCallBack(callback);
        mWebSocket = client.newWebSocket(request, webSocketListener);
    }

    public void closeSocket() {
        mHandler.removeCallbacksAndMessages(null);
        if (mWebSocket != null) {
            webSocketListener = null;
            socketListener = null;
            mWebSocket.close(1000, null);
            mWebSocket = null;
            isConnected = false; // its listener is dropped, so no onClosed reports this any more
        }
    }

    public void retry(long time) {
        // Cancels every call on the client's dispatcher before the reconnect is scheduled.
        client.dispatcher().cancelAll();
        // Callbacks added with addCallBackListener move over to the new listener.
        final List<MyyWebSocketListener.MyyWebScoketCallBack> added = webSocketListener == null ? null : webSocketListener.callBacks;
        // RunScoket already registers socketListener on the new listener, so it is removed from
        // the carried list to avoid adding it twice; url and socketListener are read when the
        // delay ends, not when retry is called.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RunScoket(url, socketListener);
                if (added != null) {
                    added.remove(socketListener);
                    webSocketListener.callBacks.addAll(added);
                }
            }
        }, time);
    }

    //调看直播
    public void iWantMyy(String did, String cameraId) {
        // isConnected changes only through setConnected and closeSocket, so a request before the
        // connection is reported is just logged.
        if (isConnected && mWebSocket != null) {
            this.did = did;
            // A UUID with its hyphens removed gives 32 hex characters; each request replaces the
            // previous cid returned by getCid.
            this.cid = UUID.randomUUID().toString().replace("-", "");
            this.cameraId = cameraId;
            String data = PackagePostData.socketMyy(cid, did, cameraId);
            mWebSocket.send(data);
            webSocketListener.sendTimeOutMsg(cid);
            Logs.d("MyyWebSocket", "iWantMyy:" + data);
        } else {
            Logs.d("MyyWebSocket", "socket 没连上，" + isConnected);
        }
    }

    //通知设备直播
    public void iWantMyyLive(String did, String cameraId) {
        if (isConnected && mWebSocket != null) {
            this.did = did;
            this.cid = UUID.randomUUID().toString().replace("-", "");
            // Unlike iWantMyy, this does not store cameraId.
            String data = PackagePostData.socketLiveMyy(cid, did, cameraId);
            mWebSocket.send(data);
            webSocketListener.sendTimeOutMsg(cid);
            Logs.d("MyyWebSocket", "iWantMyyLive:" + data);
        } else {
            Logs.d("MyyWebSocket", "socket 没连上，" + isConnected);
        }
    }

    public void iWantMyyLive(String did) {
        iWantMyyLive(did, "0");
    }

    private void sendMsg(String msg) {
        if (mWebSocket != null) {
            Logs.d("MyyWebSocket", "send data:" + msg);
            mWebSocket.send(msg);
        }
    }

    /**
     * Values are joined as given, without URL encoding, each after '&'.
     */
    public static String createUrl(String userId, String userToken, String clientId) {
        return Constants.SOCKET_ROOT_URL + "&userId=" + userId + "&userToken=" + userToken + "&initSendAllData=0&clientId=" + clientId;
    }

    boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Replaces both the flag and the socket reference, and the iWantMyy methods check both.
     */
    public void setConnected(boolean connected, WebSocket webSocket) {
        isConnected = connected;
        mWebSocket = webSocket;
    }

    /**
     * Clears cid and did but leaves cameraId as it was.
     */
    public void clearData(){
        cid = null;
        did = null;
    }
}
