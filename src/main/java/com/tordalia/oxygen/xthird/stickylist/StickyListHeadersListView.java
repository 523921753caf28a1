/*
 * Wraps the section adapter in a plain BaseAdapter. Each row is a vertical box holding the
 * adapter's own row view, with the section's header above it when the row opens a section.
 */
package com.tordalia.oxygen.xthird.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/** A list whose sections open with their header, above the section's first row. */
public class StickyListHeadersListView extends ListView {

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overload is chosen at compile time: a call through a ListAdapter-typed reference goes
	 * to ListView's own setAdapter and gets no headers.
	 */
	public void setAdapter(final StickyListHeadersAdapter adapter) {
		final BaseAdapter rows = new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh box is built on each call and convertView is ignored, so no view is
				// recycled.
				LinearLayout row = new LinearLayout(parent.getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				// Header ids 1,1,2 give headers above positions 0 and 2.
				if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
					row.addView(adapter.getHeaderView(position, null, row));
				}
				row.addView(adapter.getView(position, null, row));
				return row;
			}
		};
		// Forwards data changes so the wrapper redraws.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				rows.notifyDataSetChanged();
			}
		});
		super.setAdapter(rows);
	}
}
