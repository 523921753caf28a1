package com.tordalia.app.ui.view.waveview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Shows a score (0..100) on a WaveView: the water stands at score/100 and the wave moves on. */
public class WaveHelper {
	private final WaveView view;
	private final int score;
	private ObjectAnimator shift;

	public WaveHelper(WaveView view, int score) {
		this.view = view;
		this.score = score;
	}

	public void start() {
		view.setShowWave(true);
		view.setWaterLevelRatio(score / 100f);
		shift = ObjectAnimator.ofFloat(view, "waveShiftRatio", 0f, 1f);
		shift.setRepeatCount(ValueAnimator.INFINITE);
		shift.setDuration(1000);
		shift.setInterpolator(new LinearInterpolator());
		shift.start();
	}

	public void cancel() {
		if (shift != null)
			shift.cancel();
	}
}
