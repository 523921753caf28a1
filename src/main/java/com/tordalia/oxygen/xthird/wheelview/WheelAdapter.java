package com.tordalia.oxygen.xthird.wheelview;

/** The items of a WheelView, each shown as text. */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
