/*
 * A dialog built in code: a title text above a ListView, backed by an ArrayAdapter over the list
 * field. setList replaces the entries and refreshes the adapter. A tap dismisses the dialog and
 * then passes the tapped ListInfo to the listener, if one is set. Subclasses fill the list in
 * their constructors and may wrap the listener.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A titled list to pick one entry from; the pick closes it and goes to the listener. */
public class OpenListDialog extends Dialog {
	public interface onItemOnclickListener {
		void onItemClick(ListInfo info);
	}

	/**
	 * One entry: id is the value and name is the text shown.
	 */
	public static class ListInfo {
		public String id;
		public String name;

		public ListInfo(String id, String name) {
			this.id = id;
			this.name = name;
		}

		/**
		 * ArrayAdapter shows each item's toString, so each row shows name.
		 */
		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * The adapter holds this same list object, so setList must change it in place rather than
	 * replace it.
	 */
	private final List<ListInfo> list = new ArrayList<ListInfo>();
	private final ArrayAdapter<ListInfo> adapter;
	private onItemOnclickListener listener;

	public OpenListDialog(Context context, String title) {
		super(context);
		// Converts 16 dp to pixels; at density 2.0 the title gets 32 px of padding on each side.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setPadding(pad, pad, pad, pad);
		ListView listView = new ListView(context);
		adapter = new ArrayAdapter<ListInfo>(context, android.R.layout.simple_list_item_1, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					// position indexes list directly, since this ListView has no header rows.
					listener.onItemClick(list.get(position));
				}
			}
		});
		root.addView(titleView);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/** The entries to pick from. */
	public void setList(List<ListInfo> items) {
		list.clear();
		list.addAll(items);
		// Tells the ListView that the shared list changed, so it redraws.
		adapter.notifyDataSetChanged();
	}

	public void setItemClickListener(onItemOnclickListener listener) {
		this.listener = listener;
	}
}
