/*
 * Lists refund reasons as single-choice rows whose check mark mirrors each reason's isChecked
 * flag. A tap changes no state here; it only passes the reason and its position to the listener.
 * For the mark to move, the flags and the refresh are left to the listener's owner. Callers fill
 * the list through getData.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tordalia.app.bean.RefundReasonBean;

import java.util.ArrayList;
import java.util.List;

/** Refund reasons, each with its check mark; a tap goes to the listener. */
public class RefundItemAdapter extends BaseAdapter {
	/**
	 * Receives the tapped reason and its position. Nothing is called when no listener is set.
	 */
	public interface onCheckListener {
		void checkListener(RefundReasonBean item, int position);
	}

	private final Context context;
	private final List<RefundReasonBean> data = new ArrayList<>();
	private onCheckListener listener;

	public RefundItemAdapter(Context context) {
		this.context = context;
	}

	public List<RefundReasonBean> getData() {
		return data;
	}

	public void setOnCheckListener(onCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public RefundReasonBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast of a reused row holds because every row this adapter creates is a
		// CheckedTextView.
		CheckedTextView row = convertView != null ? (CheckedTextView) convertView
				: (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
		final RefundReasonBean item = data.get(position);
		row.setText(item.desc);
		row.setChecked(item.isChecked);
		// A new click listener is set on each call. This way a reused row reports its current
		// reason and position, not those it was first built for.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.checkListener(item, position);
			}
		});
		return row;
	}
}
