package com.tordalia.app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tordalia.app.ui.activity.StatisticsChartActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** A bar chart of a month: one bar a day, as high as the day's figure against the month's highest. */
public class BarChart {
	public enum BarType {
		Mile
	}

	/** the chart of the days of month's month that datas holds (the others stay empty) */
	public View execute(Context context, List<StatisticsChartActivity.StatisticData> datas, Date month, BarType type) {
		Calendar c = Calendar.getInstance();
		c.setTime(month == null ? new Date() : month);
		final double[] days = new double[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (StatisticsChartActivity.StatisticData d : datas) {
			Calendar day = Calendar.getInstance();
			day.setTime(d.day);
			if (day.get(Calendar.YEAR) == c.get(Calendar.YEAR) && day.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
				days[day.get(Calendar.DAY_OF_MONTH) - 1] = d.dayMile;
			}
		}
		return new View(context) {
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void onDraw(Canvas canvas) {
				double max = 0;
				for (double v : days) {
					max = Math.max(max, v);
				}
				float w = getWidth() / (float) days.length;
				paint.setColor(0xff2f9bf0);
				for (int i = 0; i < days.length && max > 0; i++) {
					float top = (float) (getHeight() * (1 - days[i] / max));
					canvas.drawRect(i * w + w / 4, top, (i + 1) * w - w / 4, getHeight(), paint);
				}
			}
		};
	}
}
