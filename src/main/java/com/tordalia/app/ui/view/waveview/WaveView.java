/*
 * Fills a circle with a water path clipped to it. Each setter stores its value and asks for a
 * redraw, so an animator that drives waveShiftRatio by property name through this getter and
 * setter moves the wave on every frame.
 */
package com.tordalia.app.ui.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water up to the water level ratio (0..1); while the wave shows, the
 * surface is a sine wave moved sideways by the wave shift ratio (0..1, one wave length).
 */
public class WaveView extends View {
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG), water = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float waterLevelRatio, waveShiftRatio;
	private boolean showWave;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(4);
		border.setColor(0x6632B16C);
		water.setColor(0x8832B16C);
	}

	public float getWaterLevelRatio() {
		return waterLevelRatio;
	}

	public void setWaterLevelRatio(float ratio) {
		// Clamped to 0..1, so 1.5 fills the circle and -0.2 empties it.
		waterLevelRatio = Math.max(0, Math.min(1, ratio));
		invalidate();
	}

	public float getWaveShiftRatio() {
		return waveShiftRatio;
	}

	public void setWaveShiftRatio(float ratio) {
		// Not clamped; values past 1 shift the sine by whole wave lengths, which look the same.
		waveShiftRatio = ratio;
		invalidate();
	}

	public boolean isShowWave() {
		return showWave;
	}

	public void setShowWave(boolean showWave) {
		this.showWave = showWave;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		float r = Math.min(w, h) / 2f;
		canvas.save();
		path.reset();
		path.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
		canvas.clipPath(path);
		// level is the surface's distance from the top: with h=200 and ratio 0.25 it sits at
		// y=150. amp is h/20, 10 px here, while the wave shows; otherwise the surface is flat.
		float level = h * (1 - waterLevelRatio), amp = showWave ? h / 20f : 0;
		path.reset();
		path.moveTo(0, h);
		// The surface is sampled every 4 px. Math.max keeps the division defined when the width is
		// 0.
		for (int x = 0; x <= w; x += 4)
			path.lineTo(x, level + amp * (float) Math.sin(2 * Math.PI * (x / (float) Math.max(1, w) + waveShiftRatio)));
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, water);
		canvas.restore();
		canvas.drawCircle(w / 2f, h / 2f, r - 2, border);
	}
}
