/*
 * Lists expense records grouped under sticky day headers. Each row shows the cost as a negative
 * amount, plus an icon and a type name looked up by the record's type id in three parallel
 * resource arrays. Each header shows the day of the month and the weekday. getHeaderId turns
 * handleDate into milliseconds, and the sticky list groups adjacent items with equal ids, so
 * records from one day share a header only when they sit next to each other.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.activity.KeepAccountsActivity.KeepAccountsInfo;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class KeepAccountAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private LayoutInflater inflater;
	private ArrayList<KeepAccountsInfo> data = new ArrayList<KeepAccountsInfo>();
	private Context mContext;
	/**
	 * One yyyy-MM-dd parser is reused for every header id lookup.
	 */
	private SimpleDateFormat mFormater;

	class ViewHolder {
		LinearLayout maintain_content;
		TextView keep_item;
		TextView keep_cost;
		ImageView iv_account;
	}

	public KeepAccountAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		mFormater = new SimpleDateFormat("yyyy-MM-dd");
	}

	public ArrayList<KeepAccountsInfo> getData() {
		return data;
	}

	/**
	 * Notifies the list at once, unlike edits made through getData(). A position out of range
	 * throws.
	 */
	public void removeItem(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public KeepAccountsInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		KeepAccountsInfo feed = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.keep_account_content, null);
			holder.keep_item = (TextView) convertView.findViewById(R.id.keep_typeName);
			holder.iv_account = (ImageView) convertView.findViewById(R.id.iv_account);
			holder.keep_cost = (TextView) convertView.findViewById(R.id.keep_cost);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The minus sign is prepended as text, so a cost of "25" shows as "-25".
		holder.keep_cost.setText("-" + feed.cost);
		setData(feed.type, holder.iv_account, holder.keep_item);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView headerView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header_listitem, null);
			headerView = (TextView) convertView.findViewById(R.id.maintainguide_name);
			convertView.setTag(headerView);
		} else {
			headerView = (TextView) convertView.getTag();
		}
		KeepAccountsInfo feed = getItem(position);
		// Takes the third dash-separated part of handleDate as the day. A "yyyy-MM-dd" value gives
		// "dd--" followed by TimeUtil's weekday text. A date with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		headerView.setText(feed.handleDate.split("-")[2] + "--" + TimeUtil.getDayOfWeekByDate(feed.handleDate));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		KeepAccountsInfo feed = getItem(position);
		try {
			// Parses to midnight of that date in the default time zone, so records from the same
			// day get the same id.
			return mFormater.parse(feed.handleDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Every unparseable date gets id 0, so adjacent bad records share a header.
		return 0;
	}

	/**
	 * Uses the index of id in accountId to pick the matching entry of account_drawableId and
	 * accountName, so the three arrays must keep the same order and length. An unknown id leaves
	 * both views untouched, so a recycled row keeps the previous row's icon and name. The arrays
	 * are read again on every row bind.
	 */
	public void setData(String id, ImageView iv_account, TextView type_name) {
		String[] mArrays = mContext.getResources().getStringArray(R.array.accountId);
		for (int i = 0; i < mArrays.length; i++) {
			if (id.equals(mArrays[i])) {
				TypedArray drawables = mContext.getResources().obtainTypedArray(R.array.account_drawableId);
				iv_account.setBackgroundResource(drawables.getResourceId(i, 0));
				// The TypedArray is released right after its single read.
				drawables.recycle();
				String[] typeNames = mContext.getResources().getStringArray(R.array.accountName);
				type_name.setText(typeNames[i]);
			}
		}

	}
}
