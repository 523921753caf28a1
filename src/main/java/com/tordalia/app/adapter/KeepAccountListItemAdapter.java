/*
 * A plain ArrayAdapter version of the expense-record list. It uses the same row layout and the
 * same type-id lookup for the icon and name. It has no headers and shows the cost exactly as
 * stored, with no minus sign. Rows are read from the list given to the constructor.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.activity.KeepAccountsActivity.KeepAccountsInfo;

import java.util.List;

public class KeepAccountListItemAdapter extends ArrayAdapter<KeepAccountsInfo> {
	private Context mContext;
	protected LayoutInflater mInflater;
	private static final int mLayout = R.layout.keep_account_content;
	private List<KeepAccountsInfo> items;
	String headerName = "";

	class ViewHolder {
		LinearLayout maintain_content;
		TextView keep_item;
		TextView keep_cost;
		ImageView iv_account;
	}

	public KeepAccountListItemAdapter(Context context, List<KeepAccountsInfo> objects) {
		super(context, mLayout, objects);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads from items, the constructor's list, rather than through ArrayAdapter.getItem.
		KeepAccountsInfo feed = items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(mLayout, null);
			holder.keep_item = (TextView) convertView.findViewById(R.id.keep_typeName);
			holder.iv_account = (ImageView) convertView.findViewById(R.id.iv_account);
			holder.keep_cost = (TextView) convertView.findViewById(R.id.keep_cost);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cost is shown as stored; KeepAccountAdapter adds a minus sign instead.
		holder.keep_cost.setText(feed.cost);
		setData(feed.type, holder.iv_account, holder.keep_item);
		return convertView;
	}

	/**
	 * The index of id in accountId selects the icon and name from the parallel account_drawableId
	 * and accountName arrays. An unmatched id leaves the recycled row's previous icon and text in
	 * place.
	 */
	public void setData(String id, ImageView iv_account, TextView type_name) {
		String[] mArrays = mContext.getResources().getStringArray(R.array.accountId);
		for (int i = 0; i < mArrays.length; i++) {
			if (id.equals(mArrays[i])) {
				TypedArray drawables = mContext.getResources().obtainTypedArray(R.array.account_drawableId);
				iv_account.setBackgroundResource(drawables.getResourceId(i, 0));
				drawables.recycle();
				String[] typeNames = mContext.getResources().getStringArray(R.array.accountName);
				type_name.setText(typeNames[i]);
			}
		}

	}
}
