package com.tordalia.app.countdown;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.apai.vmaster.R;
import com.tordalia.app.event.CountDownTimeEvent;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.service.NotificationService;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * A parking countdown: the user picks how long the car stays (TimeSelectView) and the time left runs
 * down; ten minutes before the end, as the screen says, an alarm starts NotificationService, which
 * reminds the user even with this screen closed. The end is kept, so the screen shows it when reopened.
 */
public class CountDownActivity extends BaseActivtiy {
	private static final String END = "countdown_end";
	private TimeSelectView select;
	private Button button;
	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_down);
		setTitles(R.string.title_count_down);
		select = findView(R.id.time_select);
		button = findView(R.id.countdown_btn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (end() > System.currentTimeMillis())
					stop();
				else
					start();
			}
		});
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private SharedPreferences prefs() {
		return UserPrefenrence.getSharedPreferences(this);
	}

	private long end() {
		return prefs().getLong(END, 0);
	}

	private PendingIntent reminder() {
		return PendingIntent.getService(this, 0, new Intent(this, NotificationService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void start() {
		if (!select.effectiveTime()) {
			showToast(getString(R.string.countdown_choose));
			return;
		}
		long end = select.timeSelect();
		prefs().edit().putLong(END, end).commit();
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, end - 1000 * 60 * 10, reminder());
		show();
	}

	private void stop() {
		prefs().edit().remove(END).commit();
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(reminder());
		show();
	}

	/** the time left and the alert time while the countdown runs, else the picker; once a second */
	private void show() {
		handler.removeCallbacks(tick);
		long left = end() - System.currentTimeMillis();
		select.setDisplayedChild(left > 0 ? 1 : 0);
		button.setText(left > 0 ? R.string.countdown_stop : R.string.countdown_start);
		if (left > 0) {
			select.setCountDownTime(String.format(Locale.US, "%02d:%02d:%02d", left / 3600000, left / 60000 % 60, left / 1000 % 60));
			select.setAlertTime(end());
			handler.postDelayed(tick, 1000);
		}
	}

	/** the reminder was given */
	public void onEventMainThread(CountDownTimeEvent event) {
		show();
	}
}
