package com.tordalia.app.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Backgrounds drawn in code. */
public class DrawableHelp {
	private final Context context;

	private DrawableHelp(Context context) {
		this.context = context;
	}

	public static DrawableHelp getInstance(Context context) {
		return new DrawableHelp(context);
	}

	/** A dark, round-ended background, e.g. behind a search box. */
	public void setViewDrakBg(View view) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(0x33000000);
		d.setCornerRadius(context.getResources().getDisplayMetrics().density * 20);
		view.setBackground(d);
	}
}
