/*
 * Builds one TextView tab per adapter page when a pager is attached, and keeps exactly the shown
 * page's tab in the selected state. It listens to the pager and passes every page event on to an
 * optional outside listener. Tab colours come from a state list, so setColorList must be called
 * before setViewPager to take effect.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs of equal width, one per page of a ViewPager, titled by the adapter (with the icon of an
 * IconPagerAdapter above): a tap shows the page, and the tab of the page shown is selected.
 */
public class TabFixedPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private ColorStateList colors;

	public TabFixedPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColorList(ColorStateList colors) {
		this.colors = colors;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.addOnPageChangeListener(this);
		PagerAdapter adapter = pager.getAdapter();
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(adapter.getPageTitle(i));
			// With a state list, a tab's colour changes once select marks it.
			if (colors != null) {
				tab.setTextColor(colors);
			}
			if (adapter instanceof IconPagerAdapter) {
				// The icon sits above the title as the top compound drawable.
				tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IconPagerAdapter) adapter).getIconResId(i), 0, 0);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pager then calls onPageSelected, which selects this tab.
					pager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 splits the row equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		select(pager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		// Selects directly as well, since the pager reports no change when the item is already
		// shown.
		select(item);
	}

	/**
	 * A position outside the tabs leaves none selected.
	 */
	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
