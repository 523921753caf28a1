/*
 * Keeps a list of designated-driver entries and draws each as a platform two-line list row.
 * Callers fill the list through getData, which returns the adapter's own ArrayList. The adapter
 * never calls notifyDataSetChanged itself, so the caller refreshes the view after changing that
 * list. getCount, getItem and getView all read the same list.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Designated-driver services: name, price and distance over address and phone. */
public class CardriverAdapter extends BaseAdapter {
	/**
	 * Holds one entry's strings. price and distance are shown exactly as given; the only change is
	 * an "m" after the distance.
	 */
	public static class CardriverInfo {
		public String deptId, deptName, contactPhone, address, note, price, icon, distance;

		public CardriverInfo(String deptId, String deptName, String contactPhone, String address, String note, String price, String icon,
				String distance) {
			this.deptId = deptId;
			this.deptName = deptName;
			this.contactPhone = contactPhone;
			this.address = address;
			this.note = note;
			this.price = price;
			this.icon = icon;
			this.distance = distance;
		}
	}

	private final Context context;
	/**
	 * It is final and handed out by getData, so every change happens in place on this one list.
	 */
	private final ArrayList<CardriverInfo> data = new ArrayList<>();

	public CardriverAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<CardriverInfo> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CardriverInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one. Both lines are reset below on every
		// call, so no text from an earlier entry stays.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// For name "A", price "30" and distance "500", line one reads "A  30  500m". Line two is
		// the address, two spaces, then the phone.
		CardriverInfo info = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.deptName + "  " + info.price + "  " + info.distance + "m");
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.address + "  " + info.contactPhone);
		return convertView;
	}
}
