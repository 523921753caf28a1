/*
 * Draws a circular dial with tick marks, eight duration labels, a ring, a highlighted arc and a
 * draggable thumb, and turns touches on the thumb into an angle reported to a listener. Two angles
 * are kept in step: mAngle, in radians counter-clockwise from the right, places the thumb, and
 * chooseAngel, in degrees clockwise from the top, sweeps the arc and is what the listener
 * receives. Center and radius are computed in onSizeChanged, so drawing and hit-testing depend on
 * a layout pass. The setters do not call invalidate; redraws follow touch events or reset.
 */
package com.tordalia.app.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordalia.oxygen.util.Logs;
import com.tordalia.vhr.R;

import java.util.Arrays;

/**
 * 圆形滑动时间选择器
 */
public class CircularSlider extends View {// 绘制圆形

	/**
	 * Labels placed clockwise from the top at 45-degree steps, so index 0 sits at the top and
	 * index 4 at the bottom.
	 */
	String[] strings = { "3天", "30分钟", "1小时", "2小时", "3小时", "6小时", "12小时", "1天" };
	private int mbigCircleRadius;
	private int mBorderThickness;
	private int mBorderColor;
	private int[] mBorderGradientColors;
	private int mThumbSize;
	private int mThumbX;
	private int mThumbY;
	private int mCircleRadius;
	private int mCircleCenterX;
	private int mCircleCenterY;
	/**
	 * Thumb angle in radians, counter-clockwise from the positive x axis with y pointing up;
	 * negative values lie in the lower half.
	 */
	private double mAngle;
	private int mThumbColor;
	private Drawable mThumbImage;
	private double mStartAngle;
	private boolean mIsThumbSelected;
	private int mPadding;
	private OnSliderMovedListener mListener;
	private Paint mPaint;
	private SweepGradient mGradientShader;
	private Paint mDegreePaint;// 刻度画笔
	private Paint mTextPaint;
	private Paint mCriclePaint;

	private int largeDegreeHeight;// 大刻度长度
	private int smallDegreeHeight;// 小刻度长度
	private int degreeHeight;// 当前绘制的刻度长度
	/**
	 * Color of the selected arc, read from resources in initValue.
	 */
	int chooseColor;
	{
		// mStartAngle is still 0 here; init later overwrites mAngle from the attribute or its
		// -PI/4 default.
		mAngle = mStartAngle;
		mIsThumbSelected = false;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 声明画笔（构造方法用来设置画笔属性）
		mDegreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCriclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private void initValue() {
		largeDegreeHeight = dp2px(10);
		smallDegreeHeight = dp2px(6);
		mTextPaint.setTextSize(dp2px(12));
		mTextPaint.setColor(Color.LTGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mCriclePaint.setStrokeWidth(3);
		mCriclePaint.setStyle(Paint.Style.STROKE);
		mCriclePaint.setColor(Color.LTGRAY);
		chooseColor = ContextCompat.getColor(getContext(), R.color.common_color);
	}

	/**
	 * 初始化大刻度画笔
	 */
	private void initLargeDegreePaint() {
		mDegreePaint.setColor(Color.GRAY);
		mDegreePaint.setStrokeWidth(dp2px(3));
		// drawDegree reads degreeHeight, so one of these two initializers must run before each
		// tick is drawn.
		degreeHeight = largeDegreeHeight;
	}

	/**
	 * 初始化小刻度画笔
	 */
	private void initSmallDegreePaint() {
		mDegreePaint.setColor(Color.LTGRAY);
		mDegreePaint.setStrokeWidth(dp2px(2));
		degreeHeight = smallDegreeHeight;
	}

	public interface OnSliderMovedListener {
		void onSliderMoved(double angle);// 用来实现监听，将角度传过去用于返回数据用
	}

	public CircularSlider(Context context) {// 构造函数
		this(context, null);
	}

	public CircularSlider(Context context, AttributeSet attrs) {// 构造函数 自带
		this(context, attrs, 0);
	}

	public CircularSlider(Context context, AttributeSet attrs, int defStyle) {// 构造函数 自带
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	// 用于兼容 低版本有些方法没有
	public CircularSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {// 构造函数	自带
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {// 初始化
																			// 参数attrs即为属性配置文件的内容
		final TypedArray a = context.obtainStyledAttributes(attrs, com.apai.xfinder4personal.R.styleable.CircularSlider, defStyle, 0);// 给属性配置文件作对应

		final float startAngle = a.getFloat(com.apai.xfinder4personal.R.styleable.CircularSlider_circle_start_angle, (float) Math.PI / 2);// 第一个参数是属性，第二个是默认值，PI/2就是上方
		// The -PI/4 default puts the thumb at the lower right, which is 135 degrees clockwise from
		// the top and matches the initial chooseAngel.
		float angle = a.getFloat(com.apai.xfinder4personal.R.styleable.CircularSlider_circle_angle, -(float) Math.PI / 4);
		final int thumbSize = a.getDimensionPixelSize(com.apai.xfinder4personal.R.styleable.CircularSlider_thumb_size, 50);// 滑动块的大小50
		final int thumbColor = a.getColor(com.apai.xfinder4personal.R.styleable.CircularSlider_thumb_color, Color.GRAY);
		final int borderThickness = a.getDimensionPixelSize(com.apai.xfinder4personal.R.styleable.CircularSlider_circle_border_thickness, 20);// 环线厚度默认20
		final int borderColor = a.getColor(com.apai.xfinder4personal.R.styleable.CircularSlider_circle_border_color, Color.RED);
		String gradientColors = a.getString(com.apai.xfinder4personal.R.styleable.CircularSlider_circle_border_gradient_colors);// 配置文件中分号隔开的渐变色值
		final Drawable thumb = a.getDrawable(com.apai.xfinder4personal.R.styleable.CircularSlider_thumb_image);// 滑块图片 默认无（null）
		setStartAngle(startAngle);
		setAngle(angle);
		setBorderThickness(borderThickness);
		setBorderColor(borderColor);
		if (gradientColors != null) {
			// Color.parseColor throws IllegalArgumentException for an entry it cannot parse, so
			// each semicolon-separated item must be a valid color string.
			setBorderGradientColors(gradientColors.split(";"));
		}

		setThumbSize(thumbSize);
		setThumbImage(thumb);
		setThumbColor(thumbColor);
		// Averages all padding values into one inset that shrinks the radius; the API 17 branch
		// also counts start and end padding.
		setPadding(Build.VERSION.SDK_INT >= 17 ? (getPaddingLeft() + getPaddingRight() + getPaddingBottom() + getPaddingTop() + getPaddingEnd() + getPaddingStart()) / 6 : (getPaddingLeft() + getPaddingRight() + getPaddingBottom() + getPaddingTop()) / 4);
		initValue();
		a.recycle();// 关闭获取的工具
	}

	public void setStartAngle(double angle) {
		mStartAngle = angle;
	}

	public void setAngle(double angle) {
		mAngle = angle;
	}

	// 上面是初始化添加的对应方法 ，对应属性配置文件和相关参数
	public void setThumbSize(int size) {
		mThumbSize = size;
	}

	public void setBorderThickness(int thick) {
		mBorderThickness = thick;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setBorderGradientColors(String[] colorsData) {// 渐变色属性
		// Only parses the colors; the shader that uses them is built in onSizeChanged once the
		// center is known.
		mBorderGradientColors = new int[colorsData.length];
		for (int i = 0; i < colorsData.length; i++) {
			mBorderGradientColors[i] = Color.parseColor(colorsData[i]);
		}
	}

	/**
	 * Set the border gradient color array, Will be unset if set to null.
	 * 
	 * @param colorArray
	 *            Color array to use
	 */
	public void setBorderGradientColors(int[] colorArray) {// 渐变色属性
		if (colorArray == null) {
			mBorderGradientColors = null;
			mGradientShader = null;
		} else {
			mBorderGradientColors = Arrays.copyOf(colorArray, colorArray.length);
			mGradientShader = new SweepGradient(mCircleRadius, mCircleRadius, mBorderGradientColors, null);// 渐变,中心xy 颜色数组，后面是渐变位置
																											// null平均
		}
	}

	public void setThumbImage(Drawable thumb) {// 图片滑块
		mThumbImage = thumb;
	}

	public void setThumbColor(int color) {// 单色滑块
		mThumbColor = color;
	}

	public void setPadding(int padding) {
		mPadding = padding;
	}

	/**
	 * 处于窗口的位置可能变化（这里是初始化），因此onSizeChanged中获取必要参数。
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centers a square of the shorter side in the view. Example: w=300, h=200 gives side 200
		// and center (150, 100), and with a 20 px border and no padding, a radius of 90.
		int side = Math.min(w, h);// 哪个短
		int left = (w - side) / 2;// 例若是短竖 12-9/2那么left=1
		int top = (h - side) / 2;

		int right = left + side;
		int bottom = top + side;

		this.mCircleCenterX = right / 2 + (w - right) / 2;
		this.mCircleCenterY = bottom / 2 + (h - bottom) / 2;

		// 圆半径 r = 短边/2 - 环宽/2 - padding
		this.mCircleRadius = side / 2 - mBorderThickness / 2 - mPadding;

		// Square bounding the ring's centerline, used by drawArc for the selected arc.
		arcRectf.set(this.mCircleCenterX - this.mCircleRadius, this.mCircleCenterY - this.mCircleRadius, this.mCircleCenterX + this.mCircleRadius, this.mCircleCenterY + this.mCircleRadius);// 圆弧所在的正方形

		// Outer guide circle drawn 5 dp beyond the ring's full thickness.
		mbigCircleRadius = mCircleRadius + mBorderThickness + dp2px(5);

		// Rebuilt on every size change so the sweep stays centered on the current circle.
		if (mBorderGradientColors != null) {
			mGradientShader = new SweepGradient(mCircleCenterX, mCircleCenterY, mBorderGradientColors, null);// 渐变色的位置
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 绘制刻度
	 * 
	 * @param canvas
	 */
	private void drawDegree(Canvas canvas) {
		canvas.save();
		canvas.translate(mCircleCenterX, mCircleCenterY);
		// 40 ticks 9 degrees apart cover the full circle; every fifth is large, giving 8 large
		// ticks 45 degrees apart that line up with the 8 labels.
		for (int progress = 0; progress < 40; progress++) {
			if (progress % 5 == 0) {
				initLargeDegreePaint();
			} else {
				initSmallDegreePaint();
			}
			// 注意，因为topHeight基于圆大小确定的，而通过transform只能平移和旋转，并且本身角度就会变化，这里需要考虑上环宽度一半
			canvas.drawLine(0, mCircleRadius - mBorderThickness / 2 - degreeHeight, 0, mCircleRadius - mBorderThickness / 2, mDegreePaint);
			canvas.rotate(9);
		}
		canvas.restore();
	}

	/**
	 * Draw the circle and the thumb to the canvas.
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDegree(canvas);

		// Style and width are set on every draw because the thumb branch below leaves mPaint in
		// FILL.
		mPaint.setColor(mBorderColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mBorderThickness);
		mPaint.setAntiAlias(true);
		if (mGradientShader != null) {
			mPaint.setShader(mGradientShader);// 渐变色
		}
		canvas.drawCircle(mCircleCenterX, mCircleCenterY, mCircleRadius, mPaint);// 划圆 先画边上的环线
		// Clearing the shader keeps the gradient off the arc and thumb that reuse this paint.
		mPaint.setShader(null);

		canvas.drawCircle(mCircleCenterX, mCircleCenterY, mbigCircleRadius, mCriclePaint);
		// Draw the selected arc
		mPaint.setColor(chooseColor);
		// Starts at the top (-90 in canvas degrees) and sweeps clockwise by chooseAngel with the
		// ring's stroke width.
		canvas.drawArc(arcRectf, -90, chooseAngel, false, mPaint);
		// Set the thumb position in the circle. Use the angle to check where we need to put the thumb.

		mThumbX = (int) (mCircleCenterX + mCircleRadius * Math.cos(mAngle));
		// y is subtracted because screen y grows downward while mAngle is measured with y up.
		mThumbY = (int) (mCircleCenterY - mCircleRadius * Math.sin(mAngle));

		if (mThumbImage != null) {
			mThumbImage.setBounds(mThumbX - mThumbSize / 2, mThumbY - mThumbSize / 2, mThumbX + mThumbSize / 2, mThumbY + mThumbSize / 2);
			mThumbImage.draw(canvas);
		} else {
			mPaint.setColor(mThumbColor);
			mPaint.setStyle(Paint.Style.FILL);
			// Here mThumbSize is the circle's radius, while the drawable branch uses it as the
			// full width.
			canvas.drawCircle(mThumbX, mThumbY, mThumbSize, mPaint);
		}
		drawText(canvas);
	}

	private void drawText(Canvas canvas) {
		canvas.save();
		canvas.translate(mCircleCenterX, mCircleCenterY);
		// -PI/2 is the top in screen coordinates; each PI/4 step moves clockwise.
		double angle = -Math.PI / 2;// 初始角度
		float offsetLength = mBorderThickness + mCircleRadius + dp2px(15);// 移动的距离
		for (int i = 0; i < strings.length; i++) {
			// Reset on each pass because the bottom label extends it.
			offsetLength = mBorderThickness + mCircleRadius + dp2px(15);
			if (i == 0 || i == 4) {
				mTextPaint.setTextAlign(Paint.Align.CENTER);
				if (i == 4) {
					// ascent is negative, so subtracting it pushes the bottom label outward by its
					// text height and keeps it clear of the ring.
					offsetLength -= mTextPaint.getFontMetrics().ascent;
				}
			} else {// 控制文字对齐方式：右半边的文字左对齐，左半边的文字右对齐
				if (i < 4) {
					mTextPaint.setTextAlign(Paint.Align.LEFT);
				} else {
					mTextPaint.setTextAlign(Paint.Align.RIGHT);
				}
			}
			canvas.drawText(strings[i], (float) (Math.cos(angle) * offsetLength), (float) (Math.sin(angle) * offsetLength), mTextPaint);
			angle += Math.PI / 4;
		}
		canvas.restore();
	}

	/**
	 * Degrees clockwise from the top, in (0, 360] after a touch; drives the arc and is the value
	 * sent to the listener.
	 */
	private float chooseAngel = 135;// 选中的角度值，初始为135度

	/**
	 * Given a touch position, update the slider state.
	 * 
	 * @param touchX
	 * @param touchY
	 */
	private void updateSliderState(int touchX, int touchY) {
		int distanceX = touchX - mCircleCenterX;// x方向与圆点的距离
		int distanceY = mCircleCenterY - touchY;// y方向距离
		// acos yields 0 to PI whichever side the touch is on, so the quadrant checks below recover
		// the full clockwise angle.
		mAngle = Math.acos(distanceX / Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)));// 计算点与直接的弧度
		// Examples: up-right at 45 degrees gives 45; straight right gives 90; straight down gives
		// 180; down-left gives 225; up-left gives 315; straight up falls to the third branch and
		// gives 360.
		if (distanceX > 0 && distanceY > 0) {// 右上角
			chooseAngel = (float) Math.toDegrees(Math.PI / 2 - mAngle);
		} else if (distanceX >= 0 && distanceY <= 0) {// 右下角
			chooseAngel = (float) Math.toDegrees(Math.PI / 2 + mAngle);
		} else if (distanceX <= 0 && distanceY >= 0) {// 左上角
			chooseAngel = (float) Math.toDegrees(Math.PI * 5 / 2 - mAngle);
		} else if (distanceX <= 0 && distanceY < 0) {// 左下角
			chooseAngel = (float) Math.toDegrees(Math.PI / 2 + mAngle);
		}
		// Negating for touches below the center gives the signed angle that onDraw expects for the
		// thumb position.
		if (distanceY < 0) {// 下半圆取负弧度
			mAngle = -mAngle;
		}
		if (mListener != null) {
			mListener.onSliderMoved(chooseAngel);
		}
		Logs.d("chooseView", "updateSliderState: "+"distanceX" + distanceX + "-"+"distanceY:"+distanceY+"-"+"chooseAngel:"+chooseAngel);

	}

	public void reset() {
		// Both angles are reset together so the thumb and the arc agree at 135 degrees.
		chooseAngel = 135;
		mAngle = -Math.PI / 4;
		invalidate();
	}

	RectF arcRectf = new RectF();

	/**
	 * Set the listener notified when the slider is moved
	 * 
	 * @param listener
	 */

	public void setOnSliderMovedListener(OnSliderMovedListener listener) {// 获取值用
		this.mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int pointX = (int) event.getX();
			int pointY = (int) event.getY();
			// A drag starts only when the press lands inside a square of half-width mThumbSize
			// around the thumb, whose position comes from the previous onDraw.
			if (pointX < (mThumbX + mThumbSize) && pointX > (mThumbX - mThumbSize) && pointY < (mThumbY + mThumbSize) && pointY > (mThumbY - mThumbSize)) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);// 不允许父布局拦截本布局事件
				mIsThumbSelected = true;
				updateSliderState(pointX, pointY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsThumbSelected) {
				updateSliderState((int) (event.getX()), (int) (event.getY()));
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			mIsThumbSelected = false;
			break;
		}
		invalidate();// 重置覆盖绘图
		// Always consuming the event keeps MOVE and UP events coming to this view after DOWN.
		return true;
	}

	public int dp2px(int dpValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, which gives 14
		// px.
		return (int) (dpValue * scale + 0.5);
	}

}
