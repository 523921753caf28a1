package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;

/**
 * Fixed tabs whose tabs can carry a badge (a dot beside the title) telling of news on that page.
 */
public class TabRelativeFixedPageIndicator extends TabFixedPageIndicator {

	public TabRelativeFixedPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The tabs, in page order. */
	public ViewGroup getIcs() {
		return this;
	}

	/** Takes the badge off the tab of page index. */
	public void setMessage(int index) {
		badge(index, null);
	}

	/** Puts a badge on the tab of page index when count is above 0. */
	public void setMessage(int index, int count, int type) {
		badge(index, count > 0 ? getResources().getDrawable(R.drawable.bg_message_circle_type) : null);
	}

	private void badge(int index, Drawable dot) {
		if (index >= getChildCount()) {
			return;
		}
		TextView tab = (TextView) getChildAt(index);
		Drawable[] d = tab.getCompoundDrawables();
		if (dot != null) {
			int size = (int) (8 * getResources().getDisplayMetrics().density);
			dot.setBounds(0, 0, size, size);
		}
		tab.setCompoundDrawables(d[0], d[1], dot, d[3]);
	}
}
