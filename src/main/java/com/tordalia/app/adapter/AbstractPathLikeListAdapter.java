/*
 * Holds the items in its own list and passes each getView call on to the ItemInflater the subclass
 * supplies. start and layoutRes stay readable so the inflater can build and pad the rows.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline list: rows of layoutRes, drawn by the subclass's ItemInflater, indented by start
 * pixels so the line runs under the action bar's left button.
 */
public abstract class AbstractPathLikeListAdapter<T> extends BaseAdapter {
	public interface ItemInflater {
		View getView(int position, View convertView, ViewGroup parent);
	}

	protected final Context mContext;
	protected final int start;
	protected final int layoutRes;
	private final List<T> mList = new ArrayList<T>();
	private final ItemInflater itemInflater;

	public AbstractPathLikeListAdapter(Context context, int start, int layoutRes) {
		this.mContext = context;
		this.start = start;
		this.layoutRes = layoutRes;
		// Called from the constructor, before any subclass field initialisers run, so an
		// implementation must not rely on its own fields.
		itemInflater = initItemInflater(context);
	}

	/**
	 * Package-private, so only subclasses in this package can implement it.
	 */
	abstract ItemInflater initItemInflater(Context context);

	public void clear() {
		mList.clear();
	}

	/**
	 * Neither clear nor addAll notifies the list, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void addAll(List<T> items) {
		mList.addAll(items);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemInflater.getView(position, convertView, parent);
	}
}
