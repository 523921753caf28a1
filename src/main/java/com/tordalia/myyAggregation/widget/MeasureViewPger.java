/*
 * Makes a ViewPager's height follow its width: 3/5 of the width without the page margins, at a
 * 9:16 ratio, plus 37 dp.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.tordalia.myyAggregation.util.DensityUtil;

public class MeasureViewPger extends ViewPager {			//高度按去掉页边距后宽度的3/5以9:16计算
	public MeasureViewPger(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPageMargin() * 2;
		// Integer math runs left to right. Example: a width of 1080 with no margin gives 1080*3/5
		// = 648, then 648*9/16 = 364, plus 37 dp.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(((width * 3 / 5 * 9 / 16) + DensityUtil.dp2px(getContext(), 37)), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
