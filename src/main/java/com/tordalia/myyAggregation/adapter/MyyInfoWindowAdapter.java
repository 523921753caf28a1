/*
 * Supplies one pre-inflated view as the info window of every marker and spins that view's load
 * icon. startAni and clearAni bracket the spinning, and at most one animator is held at a time.
 */
package com.tordalia.myyAggregation.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tordalia.myyAggregation.R;

/** The bubble over a grid being loaded: a spinning icon while startAni is in force. */
public class MyyInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final View view;
    private ObjectAnimator animator;

    public MyyInfoWindowAdapter(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.myy_info_window, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker gets the same view instance, and the whole window is this view.
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void startAni() {
        // Cancelling first keeps repeated calls from stacking animators on the same icon.
        clearAni();
        animator = ObjectAnimator.ofFloat(view.findViewById(R.id.info_window_load), "rotation", 0, 360);
        animator.setDuration(1000);
        // One full turn (0 to 360 degrees) every 1000 ms, repeated until clearAni cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void clearAni() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
