/*
 * Puts the same fixed gap above every RecyclerView item, setting only the top edge of each item's
 * offset rectangle to the constructor's value.
 */
package com.tordalia.app.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleHeadItemDecoration extends RecyclerView.ItemDecoration {

    int offset;

    public RecycleHeadItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = offset;
    }
}
