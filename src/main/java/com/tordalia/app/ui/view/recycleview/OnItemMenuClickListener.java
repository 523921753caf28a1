package com.tordalia.app.ui.view.recycleview;

/** A tap on a swipe menu button of the row at position. */
public interface OnItemMenuClickListener {
	void onItemClick(SwipeMenuBridge menuBridge, int position);
}
