package com.tordalia.app.ui.view.recycleview;

/** Fills the swipe menus of a row when SwipeRecyclerView creates it. */
public interface SwipeMenuCreator {
	void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
