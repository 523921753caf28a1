/*
 * Draws a vertical bar with round ends: a full track in text_color2 and a white fill that rises
 * from the bottom up to the y held in top. animateTime moves top linearly from the bottom end to
 * the top end over a given number of seconds. reset stops the animation and returns top to the
 * view's height.
 */
package com.tordalia.app.remoteLive;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.apai.vmaster.R;
import com.tordalia.myyAggregation.util.DensityUtil;

public class VoiceBgView extends View{

	Paint paint;
	float top;
	int radius;
	public VoiceBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#ff8000"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		radius=DensityUtil.dp2px(context, 5);
		
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Starts the fill at the bottom edge.
		top=h;
	}
	private void cancelAni() {
		if (animator!=null) {
			animator.cancel();
		}
	}
	ValueAnimator animator;
	public void animateTime(int times) {
		// The old animator is cancelled first, so two animators never write top at once.
		cancelAni();
		// Both ends are inset by width/4 because the round caps of a width/2 stroke reach width/4
		// past each end; for width 40 and height 200 the bar runs from y 190 to 10, and its caps
		// touch 200 and 0.
		animator = ValueAnimator.ofFloat(getMeasuredHeight()-getMeasuredWidth()/4.0f, getMeasuredWidth()/4.0f);
		// times is in seconds, so 3 gives 3000 ms.
		animator.setDuration(times*1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				top=(float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}
	public void reset() {
		top=getHeight();
		cancelAni();
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(getMeasuredWidth()/2.0f);
		
		paint.setColor(ContextCompat.getColor(getContext(), R.color.text_color2));
		canvas.drawLine(getMeasuredWidth()/2.0f, getMeasuredHeight()-getMeasuredWidth()/4.0f, getMeasuredWidth()/2.0f, getMeasuredWidth()/4.0f, paint);
		
		paint.setColor(ContextCompat.getColor(getContext(), tordalia.hudsdk2.R.color.white));
		canvas.drawLine(getMeasuredWidth()/2.0f, getMeasuredHeight()-getMeasuredWidth()/4.0f, getMeasuredWidth()/2.0f, top, paint);
	}
}
