/*
 * Puts up to SHOW items on screen as centred cards, adding the deepest first so the first item is
 * drawn on top.
 */
package com.tordalia.myyAggregation.widget.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Lays the items out as a stack of centred cards: the first on top, up to three visible, each
 * lower one smaller and shifted down.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private static final int SHOW = 3;

    /**
     * Both arguments are ignored.
     */
    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Detaches every view first so each layout pass rebuilds the stack from position 0.
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), SHOW);
        // Adding from the deepest card up makes each later view draw above the earlier ones.
        for (int i = count - 1; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            // Example: the card at depth 2 is scaled to 0.8 and moved down by 12 percent of its
            // height.
            view.setScaleX(1 - 0.1f * i);
            view.setScaleY(1 - 0.1f * i);
            view.setTranslationY(i * h * 0.06f);
        }
    }
}
