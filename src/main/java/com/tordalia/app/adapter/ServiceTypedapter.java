package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleServiceTypeListBean;

import java.util.List;

/** The service types of a public car, one text row each (the resource is a TextView); the chosen one is highlighted. */
public class ServiceTypedapter extends ArrayAdapter<VehicleServiceTypeListBean.ServiceType> {
	private int selectPosition = -1;

	public ServiceTypedapter(Context context, int resource, List<VehicleServiceTypeListBean.ServiceType> list) {
		super(context, resource, list);
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setText(getItem(position).serviceTypeName);
		v.setBackgroundColor(position == selectPosition ? Color.LTGRAY : Color.TRANSPARENT);
		return v;
	}
}
