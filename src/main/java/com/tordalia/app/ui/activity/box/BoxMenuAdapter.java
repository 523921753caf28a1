/*
 * Adapts a list of BoxMenuItem into single-choice rows, each showing the item's name with its icon
 * at the left.
 */
package com.tordalia.app.ui.activity.box;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/** The rows of a sliding menu: each its icon and name, the chosen one checked. */
public class BoxMenuAdapter extends BaseAdapter {
	private final Context context;
	private final List<BoxMenuItem> items;

	public BoxMenuAdapter(Context context, List<BoxMenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BoxMenuItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only gets new text and a new icon. The checked mark is left
		// to the ListView's choice mode.
		CheckedTextView row = convertView != null ? (CheckedTextView) convertView
				: (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
		row.setText(items.get(position).getName());
		row.setCompoundDrawablesWithIntrinsicBounds(items.get(position).getDrawId(), 0, 0, 0);
		return row;
	}
}
