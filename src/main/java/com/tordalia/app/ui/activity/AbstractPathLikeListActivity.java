/*
 * Drives a paged list. initParams builds the list with a footer and fetches page 1. uiSuccess
 * appends each page, and scrolling to the end while pages remain raises pageNo and fetches again.
 * hasMore also acts as a lock, so a page is not requested twice while one is in flight. Failures
 * step pageNo back so the same page is asked for again.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.adapter.AbstractPathLikeListAdapter;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.OFNetMessage;

import java.util.List;

/**
 * A paged timeline screen: the subclass asks for page pageNo in getList and hands each page's rows
 * to uiSuccess(msg, list); the next page is asked for when the list is scrolled to its end.
 */
public abstract class AbstractPathLikeListActivity<T> extends BaseActivtiy implements AbsListView.OnScrollListener {
	protected int leftActionbarWidth;
	protected int pageNo = 1;
	protected MyFootView mFootView;
	protected ListView mListView;
	protected AbstractPathLikeListAdapter<T> mAdapter;
	private boolean hasMore;

	protected abstract void getList();

	protected void initLeftArea(int dimenRes) {
		leftActionbarWidth = getResources().getDimensionPixelSize(dimenRes);
	}

	protected void initParams(int titleRes, AbstractPathLikeListAdapter<T> adapter) {
		setContentView(R.layout.core_path_list);
		setTitles(titleRes);
		mAdapter = adapter;
		mListView = (ListView) findViewById(R.id.core_list);
		mFootView = new MyFootView(this);
		mListView.addFooterView(mFootView, null, false);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(this);
		getList();
	}

	public void uiSuccess(OFNetMessage msg, List<T> list) {
		if (pageNo == 1) {
			mAdapter.clear();
		}
		if (list != null) {
			mAdapter.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
		// More pages exist only while the current page is below the server's page count; for
		// example, pageNo 2 with pages 3 allows a third request. A missing response bean ends
		// paging.
		hasMore = msg.responsebean != null && pageNo < msg.responsebean.pages;
		if (!hasMore) {
			mFootView.showGetOverText(getString(mAdapter.getCount() == 0 ? R.string.core_no_data : R.string.core_all_loaded));
		}
	}

	@Override
	public void uiError(OFNetMessage message) {
		super.uiError(message);
		// A failed later page undoes the increment made in onScrollStateChanged and reopens
		// paging, so the next scroll to the end asks for the same page again.
		if (pageNo > 1) {
			pageNo--;
			hasMore = true;
		}
		mFootView.showGetOverText(getString(R.string.core_no_data));
	}

	@Override
	public void uiFailure(OFNetMessage message) {
		super.uiFailure(message);
		if (pageNo > 1) {
			pageNo--;
			hasMore = true;
		}
		mFootView.showGetOverText(getString(R.string.core_net_failure));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Waits for the scroll to settle with the last row (the footer counts) visible; clearing
		// hasMore before getList blocks repeat requests until the reply sets it again.
		if (scrollState == SCROLL_STATE_IDLE && hasMore && view.getLastVisiblePosition() >= view.getCount() - 1) {
			hasMore = false;
			pageNo++;
			getList();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
