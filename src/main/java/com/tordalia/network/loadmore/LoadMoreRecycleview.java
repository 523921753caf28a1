/*
 * Wraps the caller's adapter in one that adds the footer as an extra last row with its own view
 * type and forwards changes of the inner adapter. A scroll that shows the last row starts one
 * load; loading blocks further loads until loadMoreComplete, which also records whether that load
 * failed and sets the footer text.
 */
package com.tordalia.network.loadmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A RecyclerView that asks its LoadingListener for more when scrolled to its end, with the footer
 * view as its last row. onLoadMore(true) follows a finished load; onLoadMore(false) retries the
 * page that failed.
 */
public class LoadMoreRecycleview extends RecyclerView {
	public interface LoadingListener {
		void onLoadMore(boolean noData);
	}

	private LoadingListener listener;
	private LoadMoreFooterView footer;
	private boolean enabled, loading, failed;

	public LoadMoreRecycleview(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
				LayoutManager lm = getLayoutManager();
				// Needs a LinearLayoutManager and more than one row, so a list holding only the
				// footer asks for nothing.
				if (enabled && !loading && listener != null && lm instanceof LinearLayoutManager && lm.getItemCount() > 1
						&& ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
					loading = true;
					setFooterText("加载中...");
					// After a failed load noData is false, telling the listener to retry instead
					// of going on.
					listener.onLoadMore(!failed);
				}
			}
		});
	}

	public void setLoadingMoreEnable(boolean enable) {
		enabled = enable;
	}

	public void setLoadMoreFooter(LoadMoreFooterView footer) {
		this.footer = footer;
	}

	public void setmLoadingListener(LoadingListener listener) {
		this.listener = listener;
	}

	/** A load ended: ok or failed, hasMore while a later page exists. */
	public void loadMoreComplete(boolean ok, boolean hasMore) {
		loading = false;
		failed = !ok;
		// Example: a successful load with no later page shows the end text; a failure or remaining
		// pages blank the footer.
		setFooterText(hasMore || !ok ? "" : "没有更多数据");
	}

	public void setFooterText(String text) {
		if (footer != null)
			footer.setText(text);
	}

	@Override
	public void setAdapter(final Adapter adapter) {
		super.setAdapter(new Adapter<ViewHolder>() {
			{
				adapter.registerAdapterDataObserver(new AdapterDataObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}

					@Override
					public void onItemRangeChanged(int positionStart, int itemCount) {
						notifyItemRangeChanged(positionStart, itemCount);
					}

					@Override
					public void onItemRangeInserted(int positionStart, int itemCount) {
						notifyItemRangeInserted(positionStart, itemCount);
					}

					@Override
					public void onItemRangeRemoved(int positionStart, int itemCount) {
						notifyItemRangeRemoved(positionStart, itemCount);
					}

					@Override
					public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
						notifyItemMoved(fromPosition, toPosition);
					}
				});
			}

			@Override
			public int getItemCount() {
				// The footer row counts only once a footer view has been set.
				return adapter.getItemCount() + (footer != null ? 1 : 0);
			}

			@Override
			public int getItemViewType(int position) {
				// Integer.MIN_VALUE marks the footer row, so the inner adapter must not use that
				// view type itself.
				return position == adapter.getItemCount() ? Integer.MIN_VALUE : adapter.getItemViewType(position);
			}

			@NonNull
			@Override
			@SuppressWarnings("unchecked")
			public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				if (viewType != Integer.MIN_VALUE)
					return adapter.onCreateViewHolder(parent, viewType);
				// The footer is detached from any earlier parent, since a view can have only one
				// parent.
				if (footer.getParent() != null)
					((ViewGroup) footer.getParent()).removeView(footer);
				return new ViewHolder(footer) {
				};
			}

			@Override
			@SuppressWarnings("unchecked")
			public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
				// The footer position is skipped, as the inner adapter has no item there.
				if (position < adapter.getItemCount())
					adapter.onBindViewHolder(holder, position);
			}
		});
	}
}
