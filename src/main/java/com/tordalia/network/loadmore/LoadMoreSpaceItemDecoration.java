/*
 * Adds 10 pixels below every row, the footer included, and nothing on the other sides.
 */
package com.tordalia.network.loadmore;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A small gap below each row. */
public class LoadMoreSpaceItemDecoration extends RecyclerView.ItemDecoration {
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, 10);
	}
}
