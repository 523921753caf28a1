package com.tordalia.myyAggregation.widget.cardswipelayout;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {

    /** The top card is being dragged; ratio runs from -1 (left) to 1 (right). */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The top card was swiped away and moved to the bottom of the stack. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /** Every card has been swiped once, so the stack is back in its first order. */
    void onSwipedClear();
}
