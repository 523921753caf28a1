package com.tordalia.app.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;

/** The tabs of a ViewPager's pages in a row that scrolls sideways when they do not fit. */
public class HorizontalTabPageIndicator extends android.widget.HorizontalScrollView {
	private final TabPageIndicator tabs;
	private ViewPager pager;

	public HorizontalTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		addView(tabs = new TabPageIndicator(context, null));
	}

	public void setViewPager(ViewPager viewPager) {
		tabs.setViewPager(pager = viewPager);
	}

	/** the tabs again, after the pager's adapter changed */
	public void notifyDataSetChanged() {
		tabs.setViewPager(pager);
	}
}
