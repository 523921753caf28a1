package com.tordalia.oxygen.xthird.viewpage;

/** A pager adapter whose pages also have an icon, shown on their tabs. */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
