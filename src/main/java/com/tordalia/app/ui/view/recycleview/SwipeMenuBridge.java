package com.tordalia.app.ui.view.recycleview;

/** Handed to OnItemMenuClickListener: closes the open menu of the tapped row. */
public interface SwipeMenuBridge {
	void closeMenu();
}
