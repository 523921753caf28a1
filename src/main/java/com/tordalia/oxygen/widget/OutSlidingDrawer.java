package com.tordalia.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The drawer under the older car map: a vertical panel of the car's figures and switches. */
public class OutSlidingDrawer extends LinearLayout {
	public OutSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
