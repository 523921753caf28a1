/*
 * Receives a tapped row's view and adapter position from SwipeMenuRecyclerView.
 */
package com.dorsator.yanzhenjie.recyclerview.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
