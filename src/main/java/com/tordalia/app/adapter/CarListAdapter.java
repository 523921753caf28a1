/*
 * Shows each VehicleBean.Vehicle in the platform's two-line list row: lpno on the first line and
 * idName on the second. The list is given whole through setDataSource, and getView reuses recycled
 * rows.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleBean;

import java.util.ArrayList;
import java.util.List;

/** The user's cars: plate number over the car's name. */
public class CarListAdapter extends BaseAdapter {
	/** the extra that names a car (its objId) */
	public static final String CAR_INFO = "carInfo";
	private final Context context;
	private List<VehicleBean.Vehicle> data = new ArrayList<>();

	public CarListAdapter(Context context) {
		this.context = context;
	}

	/** null empties the list */
	public void setDataSource(List<VehicleBean.Vehicle> data) {
		// The given list is kept by reference, not copied, and nothing is notified here; callers
		// must call notifyDataSetChanged for the rows to redraw.
		this.data = data != null ? data : new ArrayList<VehicleBean.Vehicle>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public VehicleBean.Vehicle getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row; simple_list_item_2 supplies the text1 and
		// text2 views used below.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// Views are looked up on every bind, because no holder is cached on the row.
		VehicleBean.Vehicle car = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(car.lpno);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(car.idName);
		return convertView;
	}
}
