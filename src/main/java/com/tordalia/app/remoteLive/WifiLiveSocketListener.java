/*
 * Listener used when RemoteLiveSocket.from is non-zero; iWantLive sets curSSrc to these camera
 * stream ids, so Wi-Fi frames are matched without waiting for a server ssrc.
 */
package com.tordalia.app.remoteLive;

import okhttp3.Response;
import okhttp3.WebSocket;

public class WifiLiveSocketListener extends RemoteLiveSocketListener {
	
	public static int WIFI_IN_CAMERA=0x40000004;
	public static int WIFI_OUT_CAMERA=0x30000003;

	public WifiLiveSocketListener(RemoteLiveSocket okhttpSocket) {
		super(okhttpSocket);
	}
	
	@Override
	public void onOpen(WebSocket webSocket, Response response) {
		super.onOpen(webSocket, response);
	}
	
}
