/*
 * Lists vehicles as plain TextViews, each showing a plate number. setVehicles swaps in the
 * caller's list without refreshing the view. getVehicle gives typed access and getItem delegates
 * to it.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's granted vehicles, one row each (plate number).
 */
public class VehicleAdapter extends BaseAdapter {
	private final Context context;
	private List<VehicleBean.Vehicle> vehicles = new ArrayList<VehicleBean.Vehicle>();

	public VehicleAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list view keeps the old count until it is told to
	 * refresh.
	 */
	public void setVehicles(List<VehicleBean.Vehicle> vehicles) {
		this.vehicles = vehicles;
	}

	public VehicleBean.Vehicle getVehicle(int position) {
		return vehicles.get(position);
	}

	@Override
	public int getCount() {
		return vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return getVehicle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view only when it is a TextView; otherwise a new TextView with
		// default styling is built.
		TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		v.setText(getVehicle(position).lpno);
		return v;
	}
}
