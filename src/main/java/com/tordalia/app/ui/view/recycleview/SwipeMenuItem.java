/*
 * A chained builder for one swipe menu button. Each setter stores a value and returns this, so
 * calls can be chained. createView, used by SwipeRecyclerView, builds a centred TextView from the
 * stored values.
 */
package com.tordalia.app.ui.view.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One swipe menu button: its colours, text and size. */
public class SwipeMenuItem {
	private final Context context;
	/**
	 * Colours and pixel sizes; each stays 0 unless its setter is called.
	 */
	private int background, textColor, width, height;
	private String text;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public SwipeMenuItem setBackgroundColor(int color) {
		background = color;
		return this;
	}

	public SwipeMenuItem setText(String text) {
		this.text = text;
		return this;
	}

	public SwipeMenuItem setTextColor(int color) {
		textColor = color;
		return this;
	}

	public SwipeMenuItem setWidth(int width) {
		this.width = width;
		return this;
	}

	public SwipeMenuItem setHeight(int height) {
		this.height = height;
		return this;
	}

	TextView createView() {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setBackgroundColor(background);
		v.setTextColor(textColor);
		v.setText(text);
		// Width and height go into the layout params as given: pixels, or LayoutParams constants
		// such as MATCH_PARENT.
		v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return v;
	}
}
