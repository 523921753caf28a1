/*
 * Shows payment orders, one row each, with subject, fee, lpno, creation time and a status label.
 * Callers fill the list returned by getData() and then notify the adapter. getView recycles rows
 * through a ViewHolder kept in the view tag.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.OrderPaymentListBean;

import java.util.ArrayList;

public class HistoryOrderListItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Callers change this list through getData(); getCount and getItem always read its current
	 * contents.
	 */
	ArrayList<OrderPaymentListBean.OrderPaymentInfo> mFeeds = new ArrayList<OrderPaymentListBean.OrderPaymentInfo>();

	class ViewHolder {
		TextView tv_title;
		TextView tv_fee;
		TextView tv_process;
		TextView tv_lpno;
		TextView tv_time;
	}

	public HistoryOrderListItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public ArrayList<OrderPaymentListBean.OrderPaymentInfo> getData() {
		return mFeeds;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mFeeds.get(position);
	}

	@Override
	public int getCount() {
		return mFeeds.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OrderPaymentListBean.OrderPaymentInfo feed = mFeeds.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the inflater does not apply the layout parameters of
			// the row's root.
			convertView = inflater.inflate(R.layout.historyorder_listitem, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
			holder.tv_process = (TextView) convertView.findViewById(R.id.tv_process);
			holder.tv_lpno = (TextView) convertView.findViewById(R.id.tv_lpno);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Field values go into the row as received, with no formatting.
		holder.tv_title.setText(feed.subject);
		holder.tv_fee.setText(feed.fee);
		// The status is the fixed "completed" string for every row, whatever the entry holds.
		holder.tv_process.setText(R.string.completed);
		holder.tv_lpno.setText(feed.lpno);
		holder.tv_time.setText(feed.createTime);
		return convertView;
	}

}
