/*
 * Posts a high-importance notification with a given sound on the channel "app", registering that
 * channel on every call. Tapping the notification fires the given intent and dismisses it.
 */
package com.tordalia.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.apai.vmaster.R;

/** Notifications of the app. */
public class NotificationUtils {
	private static final String CHANNEL = "app";

	public static void pushNotification(Context context, int id, PendingIntent intent, String title, String text, Uri sound) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The title also serves as the channel's name; re-registering an existing channel id keeps
		// the sound the channel was first created with.
		NotificationChannel channel = new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_HIGH);
		channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
		nm.createNotificationChannel(channel);
		// Posting again with the same id replaces the earlier notification.
		nm.notify(id, new Notification.Builder(context, CHANNEL).setSmallIcon(R.drawable.icon_app_logo).setContentTitle(title)
				.setContentText(text).setContentIntent(intent).setAutoCancel(true).build());
	}
}
