package com.dorsator.sdk.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row with its content and its delete button side by side (the button is always shown). */
public class SwipeItemLayout extends LinearLayout {
    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** lets the rows' own buttons take the touches */
    public static class OnSwipeItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        public OnSwipeItemTouchListener(Context context) {
        }
    }
}
