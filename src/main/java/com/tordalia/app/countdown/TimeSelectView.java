/*
 * Countdown picker shown in a ViewSwitcher, with an hour wheel over START_HOUR..END_HOUR and a
 * minute wheel over 0, 15, 30 and 45. timeSelect turns the wheel choice into an absolute time by
 * adding it to now. setAlertTime then labels the moment ten minutes before that time with a date
 * and HH:mm.
 */
package com.tordalia.app.countdown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.apai.vmaster.R;
import com.tordalia.app.utils.BusinessUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.xthird.wheelview.ArrayWheelAdapter;
import com.tordalia.oxygen.xthird.wheelview.NumericWheelAdapter;
import com.tordalia.oxygen.xthird.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeSelectView extends ViewSwitcher {

	private WheelView mwv_hour = null;
	private WheelView mwv_min = null;

	Context mContext;
	private TextView mCountdownTime;
	private TextView mCountdownAlertTime;
	private static int START_HOUR = 0;
	private static int END_HOUR = 8;
	ArrayWheelAdapter<Integer> minWheel;

	public TimeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.countdown_selecttime, this);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		Activity ctx = (Activity) context;
		mContext = context;
		mwv_hour = (WheelView) findViewById(R.id.wheelhour);
		mwv_min = (WheelView) findViewById(R.id.wheelminute);
		initWheelView();
		mCountdownTime = (TextView) findViewById(R.id.countdown_time_txt);
		BusinessUtils.setLCDTypeface(ctx, mCountdownTime);
		mCountdownTime.setTextColor(Color.parseColor("#24BFFB"));
		mCountdownAlertTime = (TextView) findViewById(R.id.countdown_alerttime);

	}

	private void initWheelView() {
		mwv_hour.setAdapter(new NumericWheelAdapter(START_HOUR, END_HOUR));
		mwv_hour.setCyclic(true);
		mwv_hour.setLabel(mContext.getString(com.dorsator.sdk.R.string.hour));
		// Preselects index 1, so the default countdown is not zero.
		mwv_hour.setCurrentItem(1);

		Integer[] mm = { 0, 15, 30, 45 };
		minWheel = new ArrayWheelAdapter<Integer>(mm);
		mwv_min.setAdapter(minWheel);
		mwv_min.setCyclic(true);
		mwv_min.setLabel(mContext.getString(com.dorsator.sdk.R.string.minute));
		mwv_min.setCurrentItem(0);

	}

	public boolean effectiveTime() {
		// Only the 0h 0m combination, where both wheels are at index 0, counts as no countdown.
		if (mwv_hour.getCurrentItem() != 0 || mwv_min.getCurrentItem() != 0) {
			return true;
		}
		return false;
	}

	public long timeSelect() {
		int count = 0;
		Calendar timer = Calendar.getInstance();
		// The hour index is used directly as hours, which holds because START_HOUR is 0. Example:
		// hour index 2 and minute index 3 ("45") give now + 2 h 45 min.
		count = mwv_hour.getCurrentItem();
		timer.add(Calendar.HOUR_OF_DAY, count);
		// The adapter returns the item as text, so the minute value is parsed back to an int.
		count = Integer.parseInt(minWheel.getItem(mwv_min.getCurrentItem()));
		timer.add(Calendar.MINUTE, count);
		return timer.getTimeInMillis();
	}

	public void setCountDownTime(String time) {
		mCountdownTime.setText(time);
	}

	private String formattime(long time) {

		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

		String datetime = formatter.format(date);
		Calendar timer = Calendar.getInstance();
		timer.setTime(date);
		Calendar today = Calendar.getInstance();

		// A time falling on a later day than today is labelled with tomorrow's date.
		if (timer.get(Calendar.YEAR) > today.get(Calendar.YEAR) || (timer.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& timer.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR))) {
			datetime = TimeUtil.afterFormatDate(1) + " " + datetime;
		} else {
			datetime = TimeUtil.getNowTime("yyyy-MM-dd") + " " + datetime;
		}

		return datetime;

	}

	public void setAlertTime(long time) {
		// 1000 * 60 * 10 is 600000 ms, or ten minutes. A target 25 minutes away shows the alert
		// text for 15 minutes from now. A target 5 minutes away is already inside the window and
		// gets the alerted text with a past time.
		if (time - System.currentTimeMillis() > 1000 * 60 * 10) {
			mCountdownAlertTime.setText(mContext.getString(R.string.countdown_alert_time, formattime(time - 1000 * 60 * 10)));
		} else {
			mCountdownAlertTime.setText(mContext.getString(R.string.countdown_alerted_time, formattime(time - 1000 * 60 * 10)));
		}
	}
}
