// Stand-in for the AMap SDK (not the real library): the route as a vertical bar of traffic colours
// (status 0 unknown .. 4 very jammed), top to bottom, with a line where the car is.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.ArrayList;
import java.util.List;

public class TrafficProgressBar extends View {
	private final int[] colors = new int[5];
	private final Paint paint = new Paint();
	private List<AMapTrafficStatus> statuses = new ArrayList<>();
	private int total, position;

	public TrafficProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnknownTrafficColor(int color) {
		colors[0] = color;
	}

	public void setSmoothTrafficColor(int color) {
		colors[1] = color;
	}

	public void setSlowTrafficColor(int color) {
		colors[2] = color;
	}

	public void setJamTrafficColor(int color) {
		colors[3] = color;
	}

	public void setVeryJamTrafficColor(int color) {
		colors[4] = color;
	}

	/** The bar shows no text. */
	public void updateTmcBarTxtColor(boolean night) {
	}

	/** total and position in metres along the route; the statuses cover it from position on. */
	public void update(int total, int position, List<AMapTrafficStatus> statuses) {
		this.total = total;
		this.position = position;
		this.statuses = statuses;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (total <= 0) return;
		float perMetre = (float) getHeight() / total, y = position * perMetre;
		for (AMapTrafficStatus s : statuses) {
			paint.setColor(colors[Math.max(0, Math.min(4, s.getStatus()))]);
			canvas.drawRect(0, y, getWidth(), y += s.getLength() * perMetre, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, position * perMetre - 2, getWidth(), position * perMetre + 2, paint);
	}
}
