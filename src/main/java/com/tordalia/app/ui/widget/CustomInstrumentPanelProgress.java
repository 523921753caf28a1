/*
 * Draws a single arc whose sweep is the progress's share of the min..max range. The range and
 * angle setters only store their values, while setCurProgress also redraws, so the range should be
 * set before the progress.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A gauge ring: from its start angle, the share of the ring that the value takes between min and max. */
public class CustomInstrumentPanelProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float initAngle, min, max = 100, progress;

	public CustomInstrumentPanelProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
		paint.setColor(0xff35c27d);
	}

	public void setInitAngle(float angle) {
		initAngle = angle;
	}

	public void setMinValue(float min) {
		this.min = min;
	}

	public void setMaxValue(float max) {
		this.max = max;
	}

	public void setCurProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The oval is inset by half the stroke so the ring's outer edge stays inside the view.
		float inset = paint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// With min 0, max 100 and progress 25 the sweep is 360*25/100 = 90 degrees, clockwise from
		// initAngle, where 0 is three o'clock.
		canvas.drawArc(oval, initAngle, 360 * (progress - min) / (max - min), false, paint);
	}
}
