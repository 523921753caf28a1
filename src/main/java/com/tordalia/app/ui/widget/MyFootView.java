/*
 * Built only in code, through its one-argument constructor: a centred row with a spinner and a
 * line of text, switched between a loading state and a final message.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The foot of a paged list: a spinner while a page loads, then a line of text. */
public class MyFootView extends LinearLayout {
	private final ProgressBar progress;
	private final TextView text;

	public MyFootView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// The 12 dp padding also sizes the spinner at twice that, a 24 dp square.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context);
		text = new TextView(context);
		addView(progress, new LayoutParams(pad * 2, pad * 2));
		addView(text);
	}

	public void showGetingProgress() {
		progress.setVisibility(VISIBLE);
		text.setText(com.apai.vmaster.R.string.core_loading);
	}

	public void showGetOverText(String message) {
		progress.setVisibility(GONE);
		text.setText(message);
	}
}
