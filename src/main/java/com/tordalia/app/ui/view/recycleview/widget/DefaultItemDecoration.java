/*
 * Reserves a gap to the right of and below each row in getItemOffsets, then paints exactly those
 * gaps in onDraw, so both methods must use the same width and height.
 */
package com.tordalia.app.ui.view.recycleview.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A divider of the given colour: width px right of each row and height px below it. */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();
	private final int width, height;

	public DefaultItemDecoration(int color, int width, int height) {
		paint.setColor(color);
		this.width = width;
		this.height = height;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		outRect.set(0, 0, width, height);
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// Only the rows now attached are painted. The bottom strip runs to right + width, so it
		// also fills the corner where the two gaps meet: a row ending at x=300 with width 2 gets
		// its bottom strip to x=302.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + width, v.getBottom() + height, paint);
			c.drawRect(v.getRight(), v.getTop(), v.getRight() + width, v.getBottom(), paint);
		}
	}
}
