/*
 * Each handled intent posts a notification that opens CountDownActivity, with the countdown title
 * and alert text and a custom sound from raw resources, then posts a CountDownTimeEvent on the
 * default EventBus for subscribers.
 */
package com.tordalia.app.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.apai.vmaster.R;
import com.tordalia.app.countdown.CountDownActivity;
import com.tordalia.app.event.CountDownTimeEvent;
import com.tordalia.app.utils.NotificationUtils;

import de.greenrobot.event.EventBus;

public class NotificationService extends IntentService {

	public NotificationService() {
		super("NotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// FLAG_UPDATE_CURRENT reuses one PendingIntent across runs instead of creating new ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, CountDownActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationUtils.pushNotification(getApplicationContext(), 0, pendingIntent, getString(R.string.countdown_noti_tilte), getString(R.string.countdown_alert_note), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cxz_fcc18_911alert));
		EventBus.getDefault().post(new CountDownTimeEvent());
	}
}
