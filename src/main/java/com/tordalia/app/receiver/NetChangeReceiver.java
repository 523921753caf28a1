/*
 * Responds to every network-change broadcast by calling NetUtil.isConnected with the receiving
 * context and ignoring its boolean result.
 */
package com.tordalia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.roadlens.util.net.NetUtil;

/**
 * 网络变化广播接收器
 */
public class NetChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetUtil.isConnected(context);
	}
}
