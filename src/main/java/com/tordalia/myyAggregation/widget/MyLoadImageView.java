/*
 * Spins the image one full turn per second without end, at steady speed, until stopAnim.
 */
package com.tordalia.myyAggregation.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * A loading icon that spins while startAnim is in force.
 */
public class MyLoadImageView extends ImageView {
    private ObjectAnimator animator;

    public MyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        // Cancels any earlier animator first, so repeated calls never leave two animations turning
        // the view.
        stopAnim();
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            // Cancel leaves the rotation where it stopped; it is not set back to zero.
            animator.cancel();
            animator = null;
        }
    }
}
