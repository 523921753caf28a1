package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A paged list: its first row is the (empty) refresh header, so item positions start at 1. When it
 * is scrolled to its end while pages remain, the listener is asked for the next page; an empty
 * note can show over it.
 */
public class PullListVeiwContainer extends FrameLayout implements AbsListView.OnScrollListener {
	public interface RefreshDataListener {
		void getCurrentPageData(int currentPage);
	}

	private final ListView listView;
	private final TextView empty;
	private RefreshDataListener listener;
	private int pages, currentPage;
	private boolean loading;

	public PullListVeiwContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.addHeaderView(new View(context), null, false);
		listView.setOnScrollListener(this);
		addView(listView);
		empty = new TextView(context);
		empty.setGravity(Gravity.CENTER);
		empty.setVisibility(GONE);
		addView(empty);
	}

	public ListView getListView() {
		return listView;
	}

	public void setRefreshDataListener(RefreshDataListener listener) {
		this.listener = listener;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void showEmpty(String text) {
		empty.setText(text);
		empty.setVisibility(VISIBLE);
	}

	public void hideEmpty() {
		empty.setVisibility(GONE);
	}

	public void onRefreshComplete() {
		loading = false;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (!loading && listener != null && total > 1 && first + visible >= total && currentPage < pages - 1) {
			loading = true;
			listener.getCurrentPageData(++currentPage);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
