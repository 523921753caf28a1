package com.tordalia.app.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;

/**
 * Dots of a looping banner: a list of more than one item is padded with the last item in front and
 * the first at the end (C,A,B,C,A for A,B,C); reaching a copy jumps to the item it copies. While its
 * task runs the banner turns to the next page every delay (4 s unless set).
 */
public class LoopCirclePageIndicator extends CirclePageIndicator {
	private long delay = 4000;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
			postDelayed(this, delay);
		}
	};

	public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int pages() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected int dotCount() {
		return pages() > 1 ? pages() - 2 : pages();
	}

	@Override
	protected int dotOf(int position) {
		int n = dotCount();
		return pages() > 1 ? (position - 1 + n) % n : position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int p = pager.getCurrentItem(), n = pages();
		if (state == ViewPager.SCROLL_STATE_IDLE && n > 1 && (p == 0 || p == n - 1)) {
			pager.setCurrentItem(p == 0 ? n - 2 : 1, false);
		}
		super.onPageScrollStateChanged(state);
	}

	public void setDelayTime(long delay) {
		this.delay = delay;
	}

	public void startPagerTask() {
		stopPagerTask();
		if (pager != null) {
			postDelayed(next, delay);
		}
	}

	public void stopPagerTask() {
		removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPagerTask();
		super.onDetachedFromWindow();
	}
}
