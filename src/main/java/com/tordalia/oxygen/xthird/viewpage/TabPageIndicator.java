/*
 * Rebuilds the tabs from the adapter's titles each time a pager is attached, and recolours them
 * whenever the pager selects a page: the shown page in a fixed blue, the rest gray.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles: a tap shows that page and
 * the tab of the page shown is marked.
 */
public class TabPageIndicator extends LinearLayout {
	private ViewPager pager;
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			mark(position);
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		// Detaches from a previous pager so its page changes no longer recolour these tabs.
		if (pager != null)
			pager.removeOnPageChangeListener(pageListener);
		pager = viewPager;
		// Clearing first leaves only TextView tabs as children, which the cast in mark relies on.
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// The listener is added after the tabs exist, and the current page is then marked once.
		pager.addOnPageChangeListener(pageListener);
		mark(pager.getCurrentItem());
	}

	private void mark(int position) {
		for (int i = 0; i < getChildCount(); i++)
			((TextView) getChildAt(i)).setTextColor(i == position ? 0xFF1E6FD9 : Color.GRAY);
	}
}
