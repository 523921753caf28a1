package com.tordalia.roadlens.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the dash camera's photo downloads and uploads. Transfers belong to the car chosen when they
 * began: switching cars or signing out stops them all.
 */
public class PhotoDownloadService extends Service {
	/** Broadcast when the transfer lists change, for the screens that show them. */
	public static final String ACTION_UI_UPDATE = "com.tordalia.roadlens.PHOTO_TRANSFER_UPDATE";
	private static PhotoDownloadService running;

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
	}

	@Override
	public void onDestroy() {
		running = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void stopAllDownloadAndUpload() {
		if (running != null) {
			running.stopSelf();
		}
	}

	public static void notifyUiUpdate(Context context) {
		context.sendBroadcast(new Intent(ACTION_UI_UPDATE).setPackage(context.getPackageName()));
	}
}
