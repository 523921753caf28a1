package com.tordalia.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The car map's 4G notice, shown for a bound car without a road lens while off its Wi-Fi. */
public class FourLiteView extends TextView {
	public FourLiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
