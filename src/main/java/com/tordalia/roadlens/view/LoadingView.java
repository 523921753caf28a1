/*
 * Shows either an inflated content layout or a centred progress bar over it, as the constructor's
 * state chooses; toSuccess later switches to the content.
 */
package com.tordalia.roadlens.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a content layout and a progress bar; shows the one its state names.
 */
public class LoadingView extends FrameLayout {
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_LOADING = 1;
	private final View content;
	private final View progress;

	public LoadingView(Context context, int layoutId, int state) {
		super(context);
		content = LayoutInflater.from(context).inflate(layoutId, this, false);
		addView(content);
		progress = new ProgressBar(context);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		show(state);
	}

	public void toSuccess() {
		show(STATE_SUCCESS);
	}

	private void show(int state) {
		// While loading, the content is INVISIBLE, not GONE, so it keeps its measured size; a
		// state matching neither constant hides both views.
		content.setVisibility(state == STATE_SUCCESS ? VISIBLE : INVISIBLE);
		progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
	}
}
