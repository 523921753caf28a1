// Stand-in for the AMap SDK (not the real library): a marker animation that jumps to its end state.
package com.amap.api.maps.model.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
	private AnimationListener listener;
	private long duration = 500;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** No frames in between are drawn, so the curve does not matter. */
	public void setInterpolator(Interpolator interpolator) {
	}

	public void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}

	/** Marker.startAnimation's work: starts at once, reaches the end state after the duration (main looper). */
	public void start(Marker marker) {
		if (listener != null) listener.onAnimationStart();
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			end(marker);
			if (listener != null) listener.onAnimationEnd();
		}, duration);
	}

	void end(Marker marker) {
	}

	public interface AnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}
}
