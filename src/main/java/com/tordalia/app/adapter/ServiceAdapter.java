/*
 * Builds each service group's row in code: a vertical layout with the group name above a
 * four-column grid of tappable tiles. setData replaces the list without calling
 * notifyDataSetChanged. Each tap passes the tile and its group's key to the listener set through
 * setOnGridViewClickListener.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.app.bean.DisplayColumnBean;

import java.util.ArrayList;
import java.util.List;

/** The service market's groups: each its name over its tiles, four a line; a tap goes to the listener. */
public class ServiceAdapter extends BaseAdapter {
	public interface GridViewListener {
		/** key: the tile's group key */
		void onGridViewOnClick(DisplayColumnBean.ColumnData data, String key);
	}

	private final Context context;
	/**
	 * Not final, because setData replaces it with the caller's list.
	 */
	private List<DisplayColumnBean.DataList> data = new ArrayList<>();
	private GridViewListener listener;

	public ServiceAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<DisplayColumnBean.DataList> data) {
		this.data = data;
	}

	public void setOnGridViewClickListener(GridViewListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DisplayColumnBean.DataList getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused. Every call builds a fresh row and fresh tiles, so the work
		// grows with the number of tiles.
		final DisplayColumnBean.DataList group = data.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		// 8 dp converted to pixels, e.g. 16 px at density 2.0. It serves as the row's padding and
		// as each tile's top and bottom padding.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		TextView name = new TextView(context);
		name.setText(group.name);
		row.addView(name);
		GridLayout tiles = new GridLayout(context);
		tiles.setColumnCount(4);
		// A tile is a quarter of the parent's width less the row's side padding, e.g. (1080 - 32)
		// / 4 = 262 px. Before the parent is measured its width is 0, so a quarter of the screen
		// width is used instead.
		int width = parent.getWidth() > 0 ? (parent.getWidth() - 2 * pad) / 4 : context.getResources().getDisplayMetrics().widthPixels / 4;
		for (final DisplayColumnBean.ColumnData column : group.columnData) {
			TextView tile = new TextView(context);
			tile.setText(column.name);
			tile.setGravity(Gravity.CENTER);
			tile.setPadding(0, pad, 0, pad);
			// group and column are final, so this listener captures this tile's own values.
			tile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onGridViewOnClick(column, group.key);
				}
			});
			tiles.addView(tile, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		row.addView(tiles);
		return row;
	}
}
