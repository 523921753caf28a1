package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A box showing the chosen entry of a key/value list; a tap drops the list down, and the entry
 * picked is shown and handed to the listener with its name and key.
 */
public class DropDownBox extends TextView implements View.OnClickListener {
	public interface DropItemClickListener2 {
		void onClick(DropDownBox view, int position, String name, String key);
	}

	private DropDownListAdapter adapter;
	private DropItemClickListener2 listener;
	private int selected = -1;

	public DropDownBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setDropDownListAdapter(DropDownListAdapter adapter) {
		this.adapter = adapter;
		selected = -1;
	}

	public DropDownListAdapter getAdapter() {
		return adapter;
	}

	public void setDropItemClickListener2(DropItemClickListener2 listener) {
		this.listener = listener;
	}

	/** Shows the entry of key; false when the list has none. */
	public boolean select(String key) {
		for (int i = 0; adapter != null && i < adapter.keys.length; i++) {
			if (key.equals(adapter.keys[i])) {
				selected = i;
				setText(adapter.values[i]);
				return true;
			}
		}
		return false;
	}

	/** The key of the entry shown, "" when none. */
	public String getKey() {
		return selected < 0 ? "" : adapter.keys[selected];
	}

	public String getValue() {
		return selected < 0 ? "" : adapter.values[selected];
	}

	@Override
	public void onClick(View v) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		final ListPopupWindow popup = new ListPopupWindow(getContext());
		popup.setAnchorView(this);
		popup.setAdapter(adapter);
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				selected = position;
				setText(adapter.values[position]);
				if (listener != null) {
					listener.onClick(DropDownBox.this, position, adapter.values[position], adapter.keys[position]);
				}
			}
		});
		popup.show();
	}

	/** The entries: keys and their names, in the same order. */
	public class DropDownListAdapter extends BaseAdapter {
		final String[] keys;
		final String[] values;

		public DropDownListAdapter(String[] keys, String[] values) {
			this.keys = keys;
			this.values = values;
		}

		@Override
		public int getCount() {
			return Math.min(keys.length, values.length);
		}

		@Override
		public String getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			row.setText(values[position]);
			return row;
		}
	}
}
