/*
 * Draws one circle per adapter page, centred in a row, and repaints whenever the current page
 * changes. It registers itself as the pager's page listener, keeps the shown page in current, and
 * passes every page event on to an optional outside listener. Subclasses can change the dot count
 * and which dot a page lights through dotCount and dotOf.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the dot of the page shown filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	protected ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint page = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		fill.setColor(0xFFFFFFFF);
		page.setColor(0x66FFFFFF);
	}

	public void setFillColor(int color) {
		fill.setColor(color);
		invalidate();
	}

	public void setPageColor(int color) {
		page.setColor(color);
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Detaches from the previous pager so its page changes no longer move these dots.
	 */
	public void setViewPager(ViewPager viewPager) {
		if (pager != null) {
			pager.removeOnPageChangeListener(this);
		}
		pager = viewPager;
		pager.addOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	public void setCurrentItem(int item) {
		// current is set here as well as in onPageSelected, which the pager calls only when the
		// page actually changes.
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	/** The number of dots: the pages of the adapter. */
	protected int dotCount() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	/** The dot of a page. */
	protected int dotOf(int position) {
		return position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = dotCount();
		// Radius 3 dp, with centres 12 dp apart.
		float r = 3 * getResources().getDisplayMetrics().density, gap = 4 * r;
		// Centres the row. At density 2 with 5 pages in a 200 px view, r is 6 and gap is 24, so
		// the dots sit at 52, 76, 100, 124 and 148.
		float x = (getWidth() - (n - 1) * gap) / 2, y = getHeight() / 2f;
		for (int i = 0; i < n; i++) {
			canvas.drawCircle(x + i * gap, y, r, i == dotOf(current) ? fill : page);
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
		current = position;
		invalidate();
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
