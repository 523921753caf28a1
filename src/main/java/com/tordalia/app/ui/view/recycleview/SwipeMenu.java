package com.tordalia.app.ui.view.recycleview;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one side of a row's swipe menu. */
public class SwipeMenu {
	final List<SwipeMenuItem> items = new ArrayList<>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
