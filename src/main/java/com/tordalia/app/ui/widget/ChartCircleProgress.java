package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A ring filled to a percentage (0 to 100), from the top. */
public class ChartCircleProgress extends CustomInstrumentPanelProgress {
	public ChartCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInitAngle(-90);
	}
}
