package com.tordalia.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** Text looks. */
public class BusinessUtils {
	/** Shows the text in a fixed-width digital face. */
	public static void setLCDTypeface(Context context, TextView view) {
		view.setTypeface(Typeface.MONOSPACE);
	}
}
