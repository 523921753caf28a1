package com.tordalia.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A list laid out left to right. */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Brings the item at position into view. */
	public void scrollPositon(int position) {
		if (position >= 0 && position < getCount()) {
			setSelection(position);
		}
	}
}
