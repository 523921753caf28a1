package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a looping carousel whose list is padded with a copy of the last item in front and a
 * copy of the first at the end: one dot per real item; landing on a copy jumps to the item it
 * copies. While its pager task runs it turns to the next page every delay time.
 */
public class LoopCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint page = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private long delay = 3000;
	private boolean running;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1)
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			postDelayed(this, delay);
		}
	};

	public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		page.setColor(0x88ffffff);
		fill.setColor(0xffffffff);
	}

	public void setFillColor(int color) {
		fill.setColor(color);
		invalidate();
	}

	public void setDelayTime(long delay) {
		this.delay = delay;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.removeOnPageChangeListener(this);
		pager.addOnPageChangeListener(this);
		invalidate();
	}

	public void startPagerTask() {
		stopPagerTask();
		running = true;
		postDelayed(next, delay);
	}

	public void stopPagerTask() {
		running = false;
		removeCallbacks(next);
	}

	public boolean isPagerTaskRunning() {
		return running;
	}

	private int count() {
		int n = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		return n > 1 ? n - 2 : n;
	}

	@Override
	public void onPageSelected(int position) {
		int n = pager.getAdapter().getCount();
		if (n > 1 && position == 0)
			pager.setCurrentItem(n - 2, false);
		else if (n > 1 && position == n - 1)
			pager.setCurrentItem(1, false);
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		if (n < 2)
			return;
		int current = pager.getAdapter().getCount() > 1 ? pager.getCurrentItem() - 1 : pager.getCurrentItem();
		float r = getHeight() / 4f, step = r * 4, x = (getWidth() - step * (n - 1)) / 2;
		for (int i = 0; i < n; i++)
			canvas.drawCircle(x + i * step, getHeight() / 2f, r, i == current ? fill : page);
	}
}
