/*
 * Passes every scroll-offset change on to an optional listener.
 */
package com.dorsator.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scrolling. */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangeListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangeListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Runs after the super call, so the view's own scroll handling finishes first; x and y are
        // the new offsets, and oldX and oldY the previous ones.
        if (listener != null) listener.onScrollChange(x, y, oldX, oldY);
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int x, int y, int oldX, int oldY);
    }
}
