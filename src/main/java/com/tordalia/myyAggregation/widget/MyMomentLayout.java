/*
 * Makes a bottom panel that slides in and out by changing its RelativeLayout bottomMargin, and
 * reports vertical swipes. It hides itself at the first layout. show and hide set the starting
 * margin and post a message to uiHandler, which moves the margin one slideSize step every 5 ms
 * until it clamps. The handler then records the end state and calls the stored listener.
 * onInterceptTouchEvent takes vertical drags from the children, and onTouchEvent turns a long
 * enough vertical drag into an OnSlideListener callback on release.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tordalia.myyAggregation.util.DensityUtil;

public class MyMomentLayout extends FrameLayout {

    private static final String TAG = "MyMomentLayout";

    //=======================以下在滑动或者触摸时会用到的变量==============
    private int downRawX;
    private int downRawY;
    private int scaledTouchSlop;
    private OnSlideListener onSlideListener;//滑动事件监听器
    private int slideEventMinDistance;//滑动事件允许的最小距离

    //============以下是自动上下移动改变bottomMargin的值要用到的变量=======================
    private int slideSize = 45;//滑动的刻度

    /**
     * Starts at 0 (hidden), which matches the margin set at the first layout.
     */
    private int state;//0:底部已隐藏,1:已滑动到顶部,2:移动中,既没在顶部也没在底部

    /**
     * Message 0 lowers the panel and 1 raises it. Example with height 300 and a 90 px step,
     * showing: margins go -300 -> -210 -> -120 -> -30 -> 60, clamped to 0, then state becomes 1
     * and onShowFinished runs.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            state = 2;
            boolean isContinueSlide;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            int selfHeight = getHeight();
            switch (msg.what) {
                case 0:
                    lp.bottomMargin -= slideSize;
                    if (lp.bottomMargin > -selfHeight) {//没有达到预计效果，这里的预计效果就是将整个布局隐藏了
                        isContinueSlide = true;
                    } else {//达到预计效果了
                        lp.bottomMargin = -selfHeight;
                        isContinueSlide = false;
                    }
                    break;
                case 1:
                    lp.bottomMargin += slideSize;
                    if (lp.bottomMargin < 0) {//没有达到预计效果
                        isContinueSlide = true;
                    } else {//达到预计效果了
                        lp.bottomMargin = 0;
                        isContinueSlide = false;
                    }
                    break;
                default:
                    isContinueSlide = true;
                    break;
            }
            // The margin change is applied on every step, not just at the end.
            setLayoutParams(lp);
            if (isContinueSlide) {
                // Sends the same direction again, so the loop runs by itself until the clamp sets
                // isContinueSlide to false.
                sendEmptyMessageDelayed(msg.what, 5);
            } else {
                state = (msg.what == 0 ? 0 : 1);
                if (msg.what == 1) {
                    if (onShowListener != null) {
                        onShowListener.onShowFinished();
                    }
                }
                if (msg.what == 0) {
                    if (onHideListener != null) {
                        onHideListener.onHideFinished();
                    }
                }
            }
        }
    };
    /**
     * Ensures the automatic hide happens only at the first layout, so later layouts don't undo a
     * show.
     */
    private boolean isDoFirstHide = false;

    public MyMomentLayout(Context context) {
        super(context);
        init(context);
    }

    public MyMomentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyMomentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OnSlideListener getOnSlideListener() {
        return onSlideListener;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    private void init(Context context) {
        // A drag must pass 30 dp on some axis before it is intercepted, and must cover 37 dp
        // vertically before it counts as a slide.
        scaledTouchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        slideEventMinDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, context.getResources().getDisplayMetrics());
        // The 45 starting value is treated as dp and replaced by its pixel size.
        slideSize = DensityUtil.dp2px(context, slideSize);
    }

    /**
     * getLayoutParams is cast to RelativeLayout.LayoutParams here, in show, in hide and in
     * uiHandler, so this view must sit inside a RelativeLayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //第一次onLayout()时，进行隐藏
        if (!isDoFirstHide) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.bottomMargin = -getMeasuredHeight();
            setLayoutParams(lp);
            isDoFirstHide = true;
        }
    }

    /**
     * 是否拦截当前触摸事件，如果是，则会触发当前控件的onTouchEvent,不会再执行子类的onInterceptTouchEvent
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down position is recorded here because ACTION_DOWN passes through this method before
        // any child sees it; onTouchEvent measures the slide from the same point.
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = (int) event.getRawY();
                downRawX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                int upOrDown = (int) (event.getRawY() - downRawY);
                int leftOrRight = (int) (event.getRawX() - downRawX);
                if (Math.abs(upOrDown) >= scaledTouchSlop || Math.abs(leftOrRight) >= scaledTouchSlop) {
                    //水平滑动距离小于垂直距离，则认为是上下滑动
                    if (Math.abs(upOrDown) > Math.abs(leftOrRight)) {
                        // Once this returns true the children get ACTION_CANCEL and the rest of
                        // the gesture goes to onTouchEvent.
                        intercept = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return intercept;
    }

    /**
     * 监听滑动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is checked: the total vertical distance since the recorded down
        // position decides both whether a slide fired and its direction.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int upOrDown = (int) (event.getRawY() - downRawY);//向下滑动有正值，向上滑动有负值
                if (Math.abs(upOrDown) >= slideEventMinDistance) {
                    if (onSlideListener != null) {
                        onSlideListener.onSlide(upOrDown > 0 ? SlideType.DOWN : SlideType.UP);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Ignored while moving (state 2). When already shown, the listener is still called, but
     * through a post, so the callback comes later rather than inside this call. When hidden, state
     * becomes 2 at once, so a second show or hide is dropped until the slide ends.
     */
    public void show(final OnShowListener onShowListener) {
        if (state == 2) {
            return;
        }
        if (state == 1) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onShowListener != null) {
                        onShowListener.onShowFinished();
                    }
                }
            });
        } else if (state == 0) {
            this.onShowListener = onShowListener;
            state = 2;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    lp.bottomMargin = -getHeight();
                    setLayoutParams(lp);
                    setVisibility(VISIBLE);
                    uiHandler.sendEmptyMessage(1);//1:向上移动
                }
            });
        }
    }

    /**
     * Mirrors show: it starts from a margin of 0 and sends message 0 to lower the panel until the
     * margin reaches minus its height.
     */
    public void hide(final OnHideListener onHideListener) {
        if (state == 2) {
            return;
        }
        if (state == 0) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onHideListener != null) {
                        onHideListener.onHideFinished();
                    }
                }
            });
        } else if (state == 1) {
            this.onHideListener = onHideListener;
            state = 2;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    lp.bottomMargin = 0;
                    setLayoutParams(lp);
                    setVisibility(VISIBLE);
                    uiHandler.sendEmptyMessage(0);//0:向下移动
                }
            });
        }
    }

    /**
     * 滑动类型，up:上移,down:下滑
     */
    public enum SlideType {
        UP, DOWN
    }

    /**
     * 滑动事件监听
     */
    public interface OnSlideListener {
        void onSlide(SlideType slideType);
    }

    /**
     * 掩藏事件监听
     */
    public interface OnHideListener {
        void onHideFinished();
    }

    private OnShowListener onShowListener;
    private OnHideListener onHideListener;

    public interface OnShowListener {
        void onShowFinished();
    }

}
