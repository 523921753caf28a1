package com.tordalia.oxygen.xthird.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose rows fall into sections, each with a header. */
public interface StickyListHeadersAdapter extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/** Rows of one section share the id. */
	long getHeaderId(int position);
}
