/*
 * Draws a square shutter button as two concentric discs and turns touches into photo or video
 * callbacks. A press that is released before TIME_DELAY, or after moving past the touch slop,
 * reports photoStart. A press held past TIME_DELAY grows the outer disc and shrinks the inner one,
 * then starts RecorderTimer. Each timer tick sweeps a progress arc. Release, or the end of the
 * ten-second timer, stops recording, reports recorderfinish and animates the discs back. curStatus
 * and isPress are shared by the touch handler, the delayed runnables, the animator listeners and
 * the timer, all on the UI thread.
 */
package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

public class CameraShotButton extends View implements View.OnClickListener{
	private static final String TAG="CameraShotButton";
	/**
	 * Set from the measured size in onSizeChanged; every radius and the stroke width are fractions
	 * of width, so they are zero until the first layout.
	 */
	float width;
	float height;
	Paint mCriclePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint mArcPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	float radiusBigCricle;
	float radiusSmallCricle;
	float arcStroke;
	/**
	 * Example for width 210: outer radius 70 grows to 105, inner radius 52.5 shrinks to 42, and
	 * the arc stroke is 15.
	 */
	float normalBigCricleRatio=1f/3;
	float enlargeBigCricleRatio=0.5f;
	float normalSmallCricleRatio=0.25f;
	float narrowSmallCricleRatio=0.2f;
	float arcStrokeRatio=0.5f/7;
	/**
	 * Arc sweep in degrees: reset to 0 on each press and driven toward 360 by updateProgress.
	 */
	float sweepAnger;
	int color1=Color.parseColor("#f8f8f8");
	int color2=Color.parseColor("#dfdfdf");
	/**
	 * Replaced in init by a semi-transparent green, which is the arc color actually used.
	 */
	int color3=Color.parseColor("#1fd4af");
	ValueAnimator animatorArc;
	AnimatorSet animatorSet1;
	AnimatorSet animatorSet2;
	int touchSlop;
	float pressX;
	float pressY;
	/**
	 * True from ACTION_DOWN until ACTION_UP, ACTION_CANCEL or detach; the grow-animation end
	 * listener and narrowAni read it to tell whether the finger is still down.
	 */
	boolean isPress=false;
	/**
	 * Serves both as the hold time before a press counts as long and as the pause before the
	 * shrink animation starts.
	 */
	private static final long TIME_DELAY = 100;


	private static final int STATUS_NORMAL = 1;
	private static final int STATUS_CLICK = 2;
	private static final int STATUS_LONGPRESEE=3;
	private static final int STATUS_RECORDERING=4;

	private int recorderTime=10*1000;

	/**
	 * Moves NORMAL -> CLICK on press -> LONGPRESEE when the grow animation starts -> RECORDERING
	 * when the timer starts, and always returns to NORMAL in handleReleaseTouch.
	 */
	private int curStatus=STATUS_NORMAL;

	RectF rectF=new RectF();

	private static final long TIME_ANIMATE = 150;

	/**
	 * Default listener that only shows toasts; setCallBack may replace it with null, and every
	 * call site checks for that.
	 */
	cameraShotCallBack callBack=new cameraShotCallBack() {
		@Override
		public void recorderfinish(long time) {
			Toast("recorderfinish");
		}

		@Override
		public void recorderStart() {
			Toast("recorderStart");
		}

		@Override
		public void photoStart() {
			Toast("photoStart");
		}
	};
	private RecorderTimer timer;

	public interface cameraShotCallBack{

		void recorderStart();

		void recorderfinish(long t);

		void photoStart();
	}
	public CameraShotButton(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setCallBack(cameraShotCallBack callBack) {
		this.callBack = callBack;
	}

	private void Toast(String content){
		Toast.makeText(getContext(),content,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posted on ACTION_DOWN and removed on a move past the slop, on release and on detach, so it
	 * only runs for a press that stays still for TIME_DELAY.
	 */
	private Runnable delayRunable=new Runnable(){
		@Override
		public void run() {
			longpressAni();
		}
	};
	/**
	 * Builds a fresh AnimatorSet on each long press, runs both radius animations together for
	 * TIME_ANIMATE with an accelerate-decelerate curve, and redraws on every frame.
	 */
	private void longpressAni(){


		ValueAnimator.AnimatorUpdateListener animatorUpdateListener=new ValueAnimator.AnimatorUpdateListener(){

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radiusBigCricle=(float) animation.getAnimatedValue();
				invalidate();
			}
		};
		ValueAnimator animator=ValueAnimator.ofFloat(width*(normalBigCricleRatio), width*(enlargeBigCricleRatio));
		animator.addUpdateListener(animatorUpdateListener);
		ValueAnimator.AnimatorUpdateListener animatorUpdateListener2;
		animatorUpdateListener2=new ValueAnimator.AnimatorUpdateListener(){

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radiusSmallCricle=(float) animation.getAnimatedValue();
				invalidate();
			}
		};
		ValueAnimator animator2=ValueAnimator.ofFloat(width*(normalSmallCricleRatio), width*(narrowSmallCricleRatio));
		animator2.addUpdateListener(animatorUpdateListener2);
		animatorSet1=new AnimatorSet();
		animatorSet1.playTogether(animator,animator2);
		animatorSet1.setDuration(TIME_ANIMATE);
		animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
		// Recording starts only if the finger is still down once the growth ends; a release during
		// those 150 ms finds LONGPRESEE and is reported as a photo.
		animatorSet1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (isPress) {
					startTimer();
				}
			}
		});
		animatorSet1.start();
		// Set right after start, so a release during the animation already sees the long-press
		// state.
		curStatus=STATUS_LONGPRESEE;

	}

	private void narrowAni(){
		// Shrinking waits TIME_DELAY and then resets the status to normal, unless a new press has begun.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isPress) {
					curStatus=STATUS_NORMAL;
				}
				ValueAnimator.AnimatorUpdateListener animatorUpdateListener=new ValueAnimator.AnimatorUpdateListener(){

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						radiusBigCricle=(float) animation.getAnimatedValue();
						invalidate();
					}
				};
				ValueAnimator animator=ValueAnimator.ofFloat(width*(enlargeBigCricleRatio), width*(normalBigCricleRatio));
				animator.addUpdateListener(animatorUpdateListener);
				ValueAnimator.AnimatorUpdateListener animatorUpdateListener2;
				animatorUpdateListener2=new ValueAnimator.AnimatorUpdateListener(){

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						radiusSmallCricle=(float) animation.getAnimatedValue();
						invalidate();
					}
				};
				ValueAnimator animator2=ValueAnimator.ofFloat(width*(narrowSmallCricleRatio), width*(normalSmallCricleRatio));
				animator2.addUpdateListener(animatorUpdateListener2);
				animatorSet2=new AnimatorSet();
				animatorSet2.playTogether(animator,animator2);
				animatorSet2.setDuration(TIME_ANIMATE);
				animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
				animatorSet2.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						invalidate();
					}
				});
				animatorSet2.start();
			}
		}, TIME_DELAY);
	}

	boolean photoEnable=true;
	boolean recorderEnable=true;

	//外部是否可以拍照
	public void setPhotoEnable(boolean enable){
		photoEnable=enable;
	}

	//外部是否可以进行摄像
	public void setReorderEnable(boolean enable){
		recorderEnable=enable;
	}

	/**
	 * Does nothing if the timer is missing; otherwise the status change has to come first so
	 * onDraw starts drawing the arc on the next tick.
	 */
	private void startTimer(){
		if (timer!=null) {
			curStatus=STATUS_RECORDERING;
			timer.start();
			if (callBack!=null) {
				callBack.recorderStart();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		height=getMeasuredHeight();
		width=getMeasuredWidth();
		radiusBigCricle=width*normalBigCricleRatio;
		radiusSmallCricle=width*normalSmallCricleRatio;
		arcStroke=width*arcStrokeRatio;
		mArcPaint.setStrokeWidth(arcStroke);

		rectF.set(getPaddingLeft()+(arcStroke)/2, getPaddingTop()+(arcStroke)/2,
		width-getPaddingRight()-arcStroke/2, height-getPaddingBottom()-arcStroke/2);
	}

	/**
	 * Example: 2500 ms of 10000 gives 2500 / 10000 * 360 = 90 degrees.
	 */
	private void updateProgress(long curTime){
		sweepAnger=curTime*1.0f/recorderTime*360;
		invalidate();
	}

	private void init(){
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mCriclePaint.setColor(Color.WHITE);
		mCriclePaint.setStyle(Paint.Style.FILL);
		color3=Color.argb(120, 0, 255, 0);
		mArcPaint.setColor(color3);
		mArcPaint.setStyle(Paint.Style.STROKE);
		// Ten-second countdown that ticks every 50 ms.
		timer=new RecorderTimer(recorderTime, 50);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the view square by forcing the height to match the width, because the circles are
		// centered on both axes and sized from width alone.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredHeight()!=getMeasuredWidth()) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		}
	}

	private boolean isRecordering(){
		return curStatus==STATUS_RECORDERING;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		mCriclePaint.setColor(color1);
		canvas.drawCircle(width/2, height/2, radiusBigCricle, mCriclePaint);
		mCriclePaint.setColor(color2);
		canvas.drawCircle(width/2, height/2, radiusSmallCricle, mCriclePaint);
		// The arc starts at the top (-90 degrees) and grows clockwise, and it is drawn only while
		// recording.
		if (isRecordering()) {
			canvas.drawArc(rectF, -90, sweepAnger, false, mArcPaint);
		}

	}

	// 按下后移动的距离平方与touchSlop平方比较
	private boolean isMove(float curX,float curY){
		float x=Math.abs(curX-pressX);
		float y=Math.abs(curY-pressY);

		return Math.abs(x*x+y*y)>touchSlop*touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps the whole gesture, including MOVE and UP, coming
		// to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isMove(event.getX(), event.getY())) {
				//本次点击事件为移动手势，移除长按回调
				removeCallbacks(delayRunable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isPress=false;
			handleReleaseTouch();
			break;
		// If recording is disabled, no long-press runnable is posted, so every press ends as a
		// click.
		case MotionEvent.ACTION_DOWN:
			isPress=true;
			sweepAnger=0;
			pressX=event.getX();
			pressY=event.getY();
			curStatus=STATUS_CLICK;
			//设置长按回调
			if (recorderEnable) {
				postDelayed(delayRunable, TIME_DELAY);
			}
			break;

		default:
			break;
		}
		return true;
	}



	/**
	 * Runs both on a real release and from RecorderTimer.onFinish. Because the status ends as
	 * NORMAL, the ACTION_UP that follows an auto-finished recording matches neither branch and
	 * fires no second callback.
	 */
	private void handleReleaseTouch() {
		removeCallbacks(delayRunable);
		//停止计时器
		stopTimer();
		if (isRecordering()) {
			//视频录制的时候点击释放才进行回调
				narrowAni();
				if (callBack!=null) {
					// Passes the elapsed time from the most recent tick.
					callBack.recorderfinish(timer.curRecorderTime);
				}
		}else if (curStatus==STATUS_CLICK|| curStatus==STATUS_LONGPRESEE){
			if (curStatus==STATUS_LONGPRESEE) {//短时间释放的时候无需做动画
				narrowAni();
			}
			//短时间释放 或者长按 已启动长按动画 的时候回调
			if (photoEnable) {
				if (callBack!=null) {
					callBack.photoStart();
				}
			}

		}
		curStatus=STATUS_NORMAL;
	}



	private void stopTimer(){
		if (timer!=null) {
			timer.cancel();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// isPress is cleared before animatorSet1 is cancelled, so its end listener, which cancel
		// also runs, does not start the timer.
		isPress=false;
		removeCallbacks(delayRunable);
		stopTimer();
		if (animatorSet1!=null) {
			animatorSet1.cancel();
		}
		curStatus=STATUS_NORMAL;
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		Log.e(TAG, "onClick");
		
	}

	/**
	 * Counts down from recorderTime and turns the remaining time into elapsed time for the
	 * progress arc.
	 */
	private class RecorderTimer extends CountDownTimer{
		long curRecorderTime;

		public RecorderTimer(long millisInFuture, long countDownInterval){
			super(millisInFuture,countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 7500 ms remaining gives 10000 - 7500 = 2500 ms elapsed.
			curRecorderTime=recorderTime-millisUntilFinished;
			updateProgress(curRecorderTime);
		}

		@Override
		public void onFinish() {
			updateProgress(recorderTime);
			// Ends the recording as if the finger had been lifted.
			handleReleaseTouch();
		}
	}

}
