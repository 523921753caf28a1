/*
 * Draws a white 6-pixel strip along the bottom whose width follows an animated fraction from 0 to
 * 1. startAnimator restarts from empty, and each animation frame stores the fraction and redraws;
 * stopAnimator cancels and empties the bar, and the cancel flag keeps the end callback silent.
 */
package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills from left to right over the set duration and then calls animateEnd, unless it
 * was stopped first.
 */
public class RectentPrgressBar extends View {

    public interface ProgressCallBack {
        void animateEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressCallBack callBack;
    private ValueAnimator animator;
    private long duration = 2000;
    private float progress;

    public RectentPrgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgressCallBack(ProgressCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDuration(long duration) {
        // Takes effect only at the next startAnimator; a running animation keeps its duration.
        this.duration = duration;
    }

    public void startAnimator() {
        stopAnimator();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag tells a
            // stop from a finished run.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled && callBack != null) {
                    callBack.animateEnd();
                }
            }
        });
        animator.start();
    }

    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset after the cancel so a stopped bar draws nothing.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 300 at progress 0.5 fills from x 0 to 150 over the bottom 6 pixels.
        canvas.drawRect(0, getHeight() - 6, getWidth() * progress, getHeight(), paint);
    }
}
