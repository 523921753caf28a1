/*
 * Shows a panel where the user drags a CircularSlider to pick a sharing duration, and reports the
 * resulting deadline. Each slider move maps the slider's clockwise angle to a minute count.
 * setTimeText splits that count into hour and minute labels and adds it to the current time,
 * giving chooseTime as a yyyy-MM-dd HH:mm:ss string. The OK button hands that string to the
 * registered callback, a tap on the outer layout hides the panel, and hiding resets both the
 * slider and the text to the two-hour default.
 */
package com.tordalia.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.apai.vmaster.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseShareTimeView extends FrameLayout {

	TextView vHour;
	TextView vMinute;
	TextView vTitle;
	TextView vAllTime;
	CircularSlider slider;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Calendar calendar;
	private int showHour;
	private int showMinute;
	/**
	 * Last minute count computed from the slider angle; setTimeText takes it as its argument.
	 */
	private int minute;
	/**
	 * Deadline string rebuilt by every setTimeText call, so it is relative to the last slider move
	 * or reset, not to the OK tap.
	 */
	String chooseTime;
	ChooseTimeCallBack callBack;
	View vOkBtn;

	public interface ChooseTimeCallBack {
		public void chooseTime(String chooseTime);
	}

	public void setCallBack(ChooseTimeCallBack callBack) {
		this.callBack = callBack;
	}

	public ChooseShareTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		calendar = Calendar.getInstance();
		View root = LayoutInflater.from(getContext()).inflate(R.layout.choose_share_time_layout, this, true);
		slider = (CircularSlider) root.findViewById(R.id.circular);
		vTitle = (TextView) root.findViewById(R.id.title2);
		vHour = (TextView) root.findViewById(com.tordalia.vhr.R.id.hour);
		vMinute = (TextView) root.findViewById(R.id.minute);
		vAllTime = (TextView) root.findViewById(R.id.all_time);
		vOkBtn = root.findViewById(R.id.ok_btn);
		// Registering an empty listener makes this view clickable, so taps on it are consumed here
		// and do nothing.
		root.findViewById(com.tordalia.vhr.R.id.root).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		root.findViewById(R.id.root_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setVisibility(View.GONE);
			}
		});

		vOkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fires only when a deadline exists and a callback is set; the panel is not hidden
				// here.
				if (!TextUtils.isEmpty(chooseTime) && callBack != null) {
					callBack.chooseTime(chooseTime);
				}
			}
		});

		slider.setOnSliderMovedListener(new CircularSlider.OnSliderMovedListener() {
			@Override
			public void onSliderMoved(double angle) {
				// Piecewise linear map where each 45-degree label sector spans its own range: 45
				// gives 30, 135 gives 120, 225 gives 360, 315 gives 1440 and 360 gives 4320
				// minutes, matching the dial's labels.
				if (angle >= 0 && angle <= 90)//0-60
				{
					minute = (int) (angle * 60 / 90.0f);
				} else if (angle > 90 && angle <= 180) {
					minute = (int) ((angle - 90) * 120.0f / 90 + 60);
				} else if (angle > 180 && angle <= 225) {
					minute = (int) ((angle - 180) * 180.0f / 45 + 180);
				} else if (angle > 225 && angle <= 270) {
					minute = (int) ((angle - 225) * 360.0f / 45 + 360);
				} else if (angle > 270 && angle <= 315) {
					minute = (int) ((angle - 270) * 720.0f / 45 + 720);
				} else {
					minute = (int) ((angle - 315) * 2880.0f / 45 + 1440);
				}
				setTimeText(minute);
			}
		});
		// 120 minutes matches the slider's initial 135-degree selection.
		setTimeText(120);

	}

	private void reset() {
		slider.reset();
		setTimeText(120);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding restores the default so the panel reopens at two hours.
		if (visibility == View.GONE) {
			reset();
		}
	}

	private void setTimeText(int minute2) {
		showHour = minute2 / 60;
		showMinute = minute2 % 60;
		vMinute.setText(showMinute > 9 ? showMinute + "" : "0" + showMinute);
		vHour.setText(showHour > 9 ? showHour + "" : "0" + showHour);
		// The shared Calendar must be reset to now first, or durations would pile up across calls.
		// Example: 1440 minutes gives hour 24, minute 00 and a deadline one day from now.
		calendar.setTime(new Date());
		calendar.add(Calendar.MINUTE, showMinute);
		calendar.add(Calendar.HOUR, showHour);
		chooseTime = format.format(calendar.getTime());
		vTitle.setText("分享截止时间:" + chooseTime);
	}

}
