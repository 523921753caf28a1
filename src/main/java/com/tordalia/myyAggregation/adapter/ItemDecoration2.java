/*
 * Gives every item of a RecyclerView the same offset of space pixels on all four sides, so two
 * neighbouring items end up 2 × space apart.
 */
package com.tordalia.myyAggregation.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The same gap on every side of each item. */
public class ItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * In pixels, as Rect offsets are.
     */
    private final int space;

    public ItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
