/*
 * Shows a camera preview as a SurfaceView filling this layout, with a focus indicator drawn on
 * top. A single-finger tap animates the indicator at the touch point. On release, if focus is
 * ready and allowed, the tap is mapped into the camera's -1000..1000 area space and auto-focus
 * runs there. A second finger cancels auto-focus and stops that tap from focusing. Pinch events
 * step the zoom. setCamera must supply a camera before zoom or focus take effect, and
 * setIsFocusReady(true) is needed before any tap focuses.
 */
package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordalia.myyAggregation.R;
import com.tordalia.oxygen.util.Logs;

import java.util.ArrayList;
import java.util.List;

public class SquareCameraPreview extends FrameLayout {

	public static final String TAG = SquareCameraPreview.class.getSimpleName();
	SurfaceView surfaceView;
	private float mLastTouchX;
	private float mLastTouchY;

	/**
	 * Camera.Area coordinates run from -1000 to 1000 on both axes whatever the preview size; the
	 * focus square is 100 units on a side.
	 */
	private static final int FOCUS_SQR_SIZE = 100;
	private static final int FOCUS_MAX_BOUND = 1000;
	private static final int FOCUS_MIN_BOUND = -1000;

	/**
	 * mScaleFactor is compared with ZOOM_IN and ZOOM_OUT; each matching scale event moves the zoom
	 * by ZOOM_DELTA.
	 */
	private static final int ZOOM_DELTA = 1;
	private static final int ZOOM_OUT = 0;
	private static final int ZOOM_IN = 1;
	private int mActivePointerId = INVALID_POINTER_ID;
	
	private Camera.Area mFocusArea;
	private ArrayList<Camera.Area> mFocusAreas;

	private Camera mCamera;

	/**
	 * True from the first finger's down until a second finger lands, so a pinch never ends in a
	 * focus request.
	 */
	private boolean mIsFocus;
	private boolean mIsFocusReady;
	private static final int INVALID_POINTER_ID = -1;

	private ScaleGestureDetector mScaleDetector;
	private int mScaleFactor = 1;

	private boolean mIsZoomSupported;
	private int mMaxZoom;
	private View vHolderView;
	private static final double ASPECT_RATIO = 0.75;
	/**
	 * Gates focus, autofocus cancelling and zoom together.
	 */
	private boolean canFoucus = true;
	static final int msgId = 1;

	// any message removes the focus indicator view
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			removeHolderView();
		}
	};

	public SquareCameraPreview(Context context) {
		super(context);
		init(context);
	}

	public SquareCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SquareCameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		surfaceView=new SurfaceView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		surfaceView.setLayoutParams(layoutParams);
		
		vHolderView=View.inflate(getContext(), R.layout.holder_view, null);
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Added after the SurfaceView so it is drawn on top, and kept invisible until a tap.
		vHolderView.setVisibility(INVISIBLE);
		vHolderView.setLayoutParams(layoutParams2);
		addView(surfaceView);
		addView(vHolderView);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

		// Weight 1000; setFocusBound later rewrites this rect in place, and the list holds the
		// same object, so setFocusAreas always receives the latest square.
		mFocusArea = new Camera.Area(new Rect(), 1000);
		
		mFocusAreas = new ArrayList<Camera.Area>();
		mFocusAreas.add(mFocusArea);

	}

	public SurfaceView getSurfaceView() {
		return  surfaceView;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public int getViewWidth() {
		return getWidth();
	}

	public int getViewHeight() {
		return getHeight();
	}

	/**
	 * Zoom support and maximum are read once here; passing null keeps the previous values.
	 */
	public void setCamera(Camera camera) {
		mCamera = camera;

		if (null != mCamera) {
			Camera.Parameters params = camera.getParameters();

			mIsZoomSupported = params.isZoomSupported();
			if (mIsZoomSupported) {
				mMaxZoom = params.getMaxZoom();
			}
		}
	}
	
	private void removeHolderView(){
		if (vHolderView!=null) {
			// Removes the indicator through the parent view; clearing the field makes any later
			// call do nothing.
			ViewGroup viewGroup=(ViewGroup) getParent();
			viewGroup.removeView(vHolderView);
			vHolderView=null;
		}
		
	}

    /**
     * Clamps the point by half the indicator's width on each edge, then centres the indicator
     * there; with a 1000-wide view and an 80-wide indicator, x = 10 becomes 40, putting its left
     * edge at 0.
     */
    private void setHolderView(float x,float y){
		vHolderView.setVisibility(VISIBLE);
		
		if (x<vHolderView.getWidth()/2) {
			x=vHolderView.getWidth()/2;
		}
		
		if (x>getWidth()-vHolderView.getWidth()/2) {
			x=getWidth()-vHolderView.getWidth()/2;
		}
		
		if (y<vHolderView.getWidth()/2) {
			y=vHolderView.getWidth()/2;
		}
		
		if (y>getHeight()-vHolderView.getWidth()/2) {
			y=getHeight()-vHolderView.getWidth()/2;
		}
		
		vHolderView.setX(x-vHolderView.getWidth()/2);
		vHolderView.setY(y-vHolderView.getHeight()/2);
		Log.e(TAG, "setHolderView: "+getHeight()+"--"+getWidth() );
		requestLayout();
		ObjectAnimator oax=ObjectAnimator.ofFloat(vHolderView, "scaleX", 1f,0.6f);
		ObjectAnimator oay=ObjectAnimator.ofFloat(vHolderView, "scaleY", 1f,0.6f);
		ObjectAnimator oa=ObjectAnimator.ofFloat(vHolderView, "alpha", 1f,0.4f,1f,0.4f,1f,0.4f,1f);
		AnimatorSet moveSet=new AnimatorSet();
		// setDuration applies to every child, so the shrink takes 400 ms and the three blinks
		// another 400 ms.
		moveSet.play(oax).with(oay).before(oa);
		moveSet.setDuration(400);
		moveSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Hidden rather than removed, so the next tap can reuse it.
				vHolderView.setVisibility(INVISIBLE);
			}
		});
		moveSet.start();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The scale detector sees every event first, so pinches are tracked whatever the action.
		mScaleDetector.onTouchEvent(ev);
		final int action = ev.getAction();
		// Masking drops the pointer-index bits, so a second finger's down matches
		// ACTION_POINTER_DOWN.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			mIsFocus = true;
			mLastTouchX = ev.getX();
			mLastTouchY = ev.getY();
			if (ev.getPointerCount()<2) {
				setHolderView(mLastTouchX, mLastTouchY);
			}
			mActivePointerId = ev.getPointerId(0);
			break;
		}
		
		case MotionEvent.ACTION_POINTER_DOWN:
			if (canFoucus && mCamera != null) {
				mCamera.cancelAutoFocus();
			}
			mIsFocus = false;
			break;
		case MotionEvent.ACTION_MOVE: {

			break;
		}

		case MotionEvent.ACTION_UP: {
			// Focus runs only for a single-finger tap while the owner reports focus as ready and
			// allowed.
			if (mIsFocus && mIsFocusReady && canFoucus) {
				handleFocus();
			}
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private void handleZoom(Camera.Parameters params) {
		// mScaleFactor 1 adds one step up to mMaxZoom, 0 removes one step down to 0, and any other
		// value keeps the zoom; the parameters are written back in every case.
		int zoom = params.getZoom();
		if (mScaleFactor == ZOOM_IN) {
			if (zoom < mMaxZoom) {
				zoom += ZOOM_DELTA;
			}
		} else if (mScaleFactor == ZOOM_OUT) {
			if (zoom > 0) {
				zoom -= ZOOM_DELTA;
			}
		}

		params.setZoom(zoom);
		mCamera.setParameters(params);
	}

	private void handleFocus() {
		try {
			// Any failure in the camera calls is caught and logged, so a tap never throws out of
			// the touch handler.
			Camera.Parameters params = mCamera.getParameters();
			// A tap too close to an edge gives a square outside the bounds and is dropped without
			// touching the camera.
			if (!setFocusBound(mLastTouchX, mLastTouchY)) {
				return;
			}
			List<String> supportedFocusModes = params.getSupportedFocusModes();
			// Focus areas are set only when auto-focus mode is supported; otherwise the tap
			// changes nothing.
			if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

				Log.d(TAG, mFocusAreas.size() + "");
				params.setFocusAreas(mFocusAreas);

				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

				mCamera.setParameters(params);
				// The result is ignored; the indicator animation runs on its own timing.
				mCamera.autoFocus(new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {

					}
				});
			}
		} catch (Exception e) {
			Logs.e(TAG, "handle focus wrong:" + e);
		}

	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
        public boolean onScale(ScaleGestureDetector detector) {
			if (canFoucus && mCamera != null) {
				// The truncating cast gives 0 for a shrinking pinch (0.95) and 1 for a growing one
				// (1.05); a factor of 2 or more gives a value neither zoom branch matches.
				mScaleFactor = (int) detector.getScaleFactor();

				Camera.Parameters params = mCamera.getParameters();
				handleZoom(params);
			}
            return true;
		}
    }
	
	public void setIsFocusReady(boolean isFocusReady) {
		this.mIsFocusReady = isFocusReady;
	}
	
	public void setCanFoucus(boolean canFoucus) {
		this.canFoucus = canFoucus;
	}

	/**
	 * A 100x100 square centred on the touch mapped from view pixels to -1000..1000, accepted only
	 * if every edge is in -1000..1000; on a 1000x2000 view touch (750, 1000) gives
	 * (450, -50)-(550, 50), touch (0, 0) gives left -1050 and is rejected.
	 */
	private boolean setFocusBound(final float touchX, final float touchY) {

		// square of FOCUS_SQR_SIZE around the touch point
		float x = touchX * (FOCUS_MAX_BOUND - FOCUS_MIN_BOUND) / getWidth() + FOCUS_MIN_BOUND;
		float y = touchY * (FOCUS_MAX_BOUND - FOCUS_MIN_BOUND) / getHeight() + FOCUS_MIN_BOUND;
		// FOCUS_SQR_SIZE / 2 is the integer 50, and the casts truncate toward zero, so x = -0.4
		// gives left (int)(-50.4) = -50.
		int left = (int) (x - FOCUS_SQR_SIZE / 2);
		int right = (int) (x + FOCUS_SQR_SIZE / 2);
		int top = (int) (y - FOCUS_SQR_SIZE / 2);
		int bottom = (int) (y + FOCUS_SQR_SIZE / 2);

		// detect invalid bound
		if (FOCUS_MIN_BOUND <= left && left <= FOCUS_MAX_BOUND && FOCUS_MIN_BOUND <= right && right <= FOCUS_MAX_BOUND && FOCUS_MIN_BOUND <= top && top <= FOCUS_MAX_BOUND
		        && FOCUS_MIN_BOUND <= bottom && bottom <= FOCUS_MAX_BOUND) {

			// set focus rectangle used for the camera focus areas
			mFocusArea.rect.set(left, top, right, bottom);
			return true;
		} else {
			return false;
		}
	}

}
