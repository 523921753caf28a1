/*
 * Shows order types as grid tiles. Each tile is a TextView from item_order_grid showing the type's
 * name with its icon drawn above it. setData swaps in the caller's list and refreshes. Recycled
 * tiles have their text and icon reset on every call.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.OrderType;

import java.util.ArrayList;
import java.util.List;

/** The order tiles: each its icon above its name. */
public class OrderGridViewAdapter extends BaseAdapter {
	private final Context context;
	private List<OrderType> data = new ArrayList<>();

	public OrderGridViewAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<OrderType> data) {
		// Keeps the given list itself, not a copy.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OrderType getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_grid, parent, false);
		OrderType type = data.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.order_name);
		name.setText(type.name);
		// type.icon is a drawable resource id placed in the top slot. The 0s leave the left, right
		// and bottom slots empty.
		name.setCompoundDrawablesWithIntrinsicBounds(0, type.icon, 0, 0);
		return convertView;
	}
}
