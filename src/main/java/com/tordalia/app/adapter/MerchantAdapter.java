/*
 * Flattens pages of merchants into one list of typed rows and draws each row by its key. setData
 * appends, so each new page follows the rows already there. clear empties the rows, and
 * setBeanData swaps in a whole prepared list. Only setBeanData refreshes the view itself. getView
 * casts each row's bean by its key, so a key and its bean's type must match the scheme setData
 * builds.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.GetMerchantListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchants with their services: a merchant row (key 0), its first two services (key 1) and, when it
 * has more, one row for the rest (key 2, its bean the list of those services).
 */
public class MerchantAdapter extends BaseAdapter {
	/**
	 * The key picks the cast in getView: 0 must hold a Merchant, 1 a Service, and any other key a
	 * List.
	 */
	public static class NewBean {
		public Object bean;
		public int key;

		public NewBean(Object bean, int key) {
			this.bean = bean;
			this.key = key;
		}
	}

	private final Context context;
	/**
	 * Not final, because setBeanData replaces it.
	 */
	private List<NewBean> rows = new ArrayList<>();

	public MerchantAdapter(Context context) {
		this.context = context;
	}

	/** adds a page of merchants after the rows there are */
	public void setData(List<GetMerchantListBean.Merchant> merchants) {
		// A merchant with five services adds four rows: the merchant, services one and two, and
		// one row holding services three to five.
		for (GetMerchantListBean.Merchant m : merchants) {
			rows.add(new NewBean(m, 0));
			// A null service list counts as empty, so only the merchant row is added.
			List<GetMerchantListBean.Service> services = m.serviceList != null ? m.serviceList : new ArrayList<GetMerchantListBean.Service>();
			for (int i = 0; i < Math.min(2, services.size()); i++)
				rows.add(new NewBean(services.get(i), 1));
			// The sublist is copied, so the row keeps its own list rather than a view backed by
			// the merchant's list.
			if (services.size() > 2)
				rows.add(new NewBean(new ArrayList<>(services.subList(2, services.size())), 2));
		}
	}

	public List<NewBean> getData() {
		return rows;
	}

	/**
	 * From here on the given list itself is used. Later setData and clear calls therefore change
	 * the caller's list as well.
	 */
	public void setBeanData(List<NewBean> rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	/**
	 * Unlike setBeanData, this does not call notifyDataSetChanged.
	 */
	public void clear() {
		rows.clear();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public NewBean getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1), sub = (TextView) convertView.findViewById(android.R.id.text2);
		NewBean row = rows.get(position);
		if (row.key == 0) {
			GetMerchantListBean.Merchant m = (GetMerchantListBean.Merchant) row.bean;
			title.setText(m.name);
			sub.setText(m.address + "  " + m.distance + "m");
		} else if (row.key == 1) {
			GetMerchantListBean.Service s = (GetMerchantListBean.Service) row.bean;
			// Service rows are indented four spaces under their merchant, and the price gets the
			// yuan sign in front.
			title.setText("    " + s.name);
			sub.setText("    ¥" + s.price);
		} else {
			// Every key except 0 and 1 lands here, and its bean is read as a list. The string
			// resource is formatted with that list's size, e.g. 3 for a merchant with five
			// services.
			title.setText(context.getString(R.string.market_more_services, ((List<?>) row.bean).size()));
			sub.setText("");
		}
		return convertView;
	}
}
