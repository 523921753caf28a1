/*
 * Draws a circular progress ring inside the padding. A full green ring is drawn first; a white arc
 * then covers the part not yet done, starting at the top and going clockwise. A small green dot
 * marks the boundary between the two. setProgress stores the value and redraws.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tordalia.myyAggregation.R;

public class MyView extends View {
	
	public float progress;
	
	Paint mPaint1;
	Paint mPaint2;
	Paint mPaint3;
	
	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public MyView(Context context) {
		super(context);
		init();
	}
	
	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		mPaint2=new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setStrokeWidth(3);
		mPaint2.setColor(Color.parseColor("#ffffff"));
		mPaint2.setStyle(Paint.Style.STROKE);
		
		mPaint3=new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setStrokeWidth(3);
		mPaint3.setColor(getResources().getColor(R.color.myy_green));
		mPaint3.setStyle(Paint.Style.STROKE);
		
		mPaint1=new Paint();
		mPaint1.setAntiAlias(true);
		mPaint1.setStrokeWidth(3);
		mPaint1.setColor(getResources().getColor(R.color.myy_green));
				mPaint1.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		RectF rectF=new RectF(getPaddingLeft(), getPaddingTop(), getWidth()-getPaddingRight(), getHeight()-getPaddingBottom());
		canvas.drawArc(rectF, 0, 360, false, mPaint3);
		
		// Example for progress 0.25: the white arc sweeps 270 degrees from the top, so only the
		// quarter from the left point back up to the top stays green.
		canvas.drawArc(rectF, -90, 360-progress*360, false, mPaint2);
		float raduis=(getWidth()-getPaddingLeft()-getPaddingRight())/2f;
		// Angle pi + progress*2pi with sin for x and cos for y: progress 0 puts the dot at the
		// top, and 0.25 puts it at the left point, the end of the white arc; both coordinates are
		// centered on half the width.
		canvas.drawCircle(getWidth()/2f+(float)Math.sin(Math.PI+progress*Math.PI*2)*raduis, getWidth()/2f+(float)Math.cos(Math.PI+progress*Math.PI*2)*raduis, 3, mPaint1);
	}
}
