/*
 * Moves the swiped item from its place in the shared list to the end, redraws the whole adapter,
 * then tells the listener. swipedCount counts swipes since the last full round; once it reaches
 * the list size the listener hears onSwipedClear and the count restarts. While a card is dragged,
 * the drag is reported as a share of half the list's width.
 */
package com.tordalia.myyAggregation.widget.cardswipelayout;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * Lets the top card of a stack be swiped left or right; a swiped card goes to the bottom.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> listener;
    private int swipedCount;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only position 0, the top card, may be swiped; all others get no movement flags.
        int swipe = viewHolder.getAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A holder no longer in the adapter reports position -1, which is ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T item = dataList.remove(position);
        dataList.add(item);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, item, direction);
            // Example: with four items the fourth swipe resets the count to 0 and calls
            // onSwipedClear.
            if (++swipedCount >= dataList.size()) {
                swipedCount = 0;
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (listener != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && recyclerView.getWidth() > 0) {
            // Example: width 400 and dX -100 give ratio -0.5; dragging past half the width is
            // clamped to -1 or 1.
            float ratio = Math.max(-1f, Math.min(1f, dX / (recyclerView.getWidth() / 2f)));
            listener.onSwiping(viewHolder, ratio, dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
        }
    }
}
