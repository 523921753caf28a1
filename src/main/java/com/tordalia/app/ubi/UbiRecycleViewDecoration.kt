/*
 * Applies the same fixed left, top, right and bottom pixel offsets, all defaulting to 0, around
 * every RecyclerView item.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class UbiRecycleViewDecoration(
    val context: Context,
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        // The super call is overwritten here, so only the constructor values take effect.
        outRect?.set(left, top, right, bottom)
    }
}
