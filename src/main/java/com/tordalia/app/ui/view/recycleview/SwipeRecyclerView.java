/*
 * Wraps any adapter that is set in a Wrapper, which adds a footer row. For view types whose
 * creator supplies right-side buttons, the Wrapper puts each row view in a SwipeRow, with the
 * buttons hidden after the content. Reflection then swaps that SwipeRow into the holder's
 * itemView. A scroll listener calls the load-more listener when the last row comes into view. The
 * loading flag blocks further calls until loadMoreFinish or loadMoreError is called. The footer
 * row exists only after useDefaultLoadMore has been called.
 */
package com.tordalia.app.ui.view.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * A RecyclerView whose rows may carry a right swipe menu (made by a SwipeMenuCreator, opened by a
 * leftward swipe on the row) and which loads more when scrolled to its end, showing the load state
 * in a footer row.
 */
public class SwipeRecyclerView extends RecyclerView {
	/**
	 * The footer row's view type; the inner adapter must not use this value for its own rows.
	 */
	private static final int FOOTER = Integer.MIN_VALUE;

	public interface LoadMoreListener {
		void onLoadMore();
	}

	private SwipeMenuCreator menuCreator;
	private OnItemMenuClickListener menuClickListener;
	private LoadMoreListener loadMoreListener;
	/**
	 * hasMore starts true, so the first load-more can fire.
	 */
	private boolean defaultLoadMore, loading, hasMore = true;
	private TextView footer;

	public SwipeRecyclerView(Context context) {
		this(context, null);
	}

	public SwipeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
				LayoutManager lm = getLayoutManager();
				// For example, ten rows plus the footer make 11 items, so loading starts once
				// position 10 is visible. Requiring more than one item keeps a list that holds
				// only the footer from triggering.
				if (loadMoreListener != null && !loading && hasMore && lm instanceof LinearLayoutManager
						&& ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1 && lm.getItemCount() > 1) {
					// Set before the callback, so scrolls during the load do not call it again.
					loading = true;
					showFooter("加载中...");
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	public void setSwipeMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
	}

	public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
		menuClickListener = listener;
	}

	public void useDefaultLoadMore() {
		defaultLoadMore = true;
		footer = new TextView(getContext());
		footer.setGravity(Gravity.CENTER);
		// The padding is in raw pixels.
		footer.setPadding(0, 24, 0, 24);
		footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** A page arrived: dataEmpty when it held nothing, hasMore while a later page exists. */
	public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
		loading = false;
		this.hasMore = hasMore;
		// Shows one text when the page was empty (even if more pages remain), nothing while more
		// pages remain, and another text once the last page has arrived.
		showFooter(dataEmpty ? "暂无数据" : hasMore ? "" : "没有更多数据");
	}

	public void loadMoreError(int errorCode, String message) {
		// hasMore is left unchanged, so a later scroll to the end tries again.
		loading = false;
		showFooter(message);
	}

	/** the text the footer shows now, "" when none */
	public CharSequence getLoadMoreText() {
		return footer == null ? "" : footer.getText();
	}

	private void showFooter(String text) {
		if (footer != null)
			footer.setText(text);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The RecyclerView only ever sees the Wrapper; passing null still clears the adapter.
		super.setAdapter(adapter == null ? null : new Wrapper(adapter));
	}

	/** Wraps each row that has menu buttons in a row layout with them, and adds the footer. */
	private class Wrapper extends Adapter<ViewHolder> {
		final Adapter<ViewHolder> inner;

		@SuppressWarnings("unchecked")
		Wrapper(Adapter adapter) {
			inner = adapter;
			// Change events keep their positions, since the footer sits after all inner rows.
			// Inserts, removals and moves refresh everything, which also moves the footer.
			inner.registerAdapterDataObserver(new AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int start, int count) {
					notifyItemRangeChanged(start, count);
				}

				@Override
				public void onItemRangeInserted(int start, int count) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeRemoved(int start, int count) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeMoved(int from, int to, int count) {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			// One extra position for the footer when the default load-more is on.
			return inner.getItemCount() + (defaultLoadMore ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			// The footer sits at the position right after the inner rows; without a footer, that
			// position is never asked for.
			return position == inner.getItemCount() ? FOOTER : inner.getItemViewType(position);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == FOOTER) {
				// There is only one footer view, so it is detached from any old parent before a
				// new holder takes it.
				if (footer.getParent() != null)
					((ViewGroup) footer.getParent()).removeView(footer);
				return new ViewHolder(footer) {
				};
			}
			final ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
			SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
			if (menuCreator != null)
				menuCreator.onCreateMenu(left, right, viewType);
			// Rows with no right-side buttons keep the inner holder unchanged; only the right
			// menu's buttons are placed.
			if (right.items.isEmpty())
				return holder;
			// The inner view becomes the first child, and the buttons follow it.
			final LinearLayout row = new SwipeRow(holder.itemView);
			row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			for (SwipeMenuItem item : right.items) {
				View b = item.createView();
				// Buttons start hidden; setOpen shows them.
				b.setVisibility(View.GONE);
				b.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at tap time, so it matches the row's current place.
						// That place is also its inner position, since the footer comes last.
						if (menuClickListener != null)
							menuClickListener.onItemClick(new SwipeMenuBridge() {
								@Override
								public void closeMenu() {
									((SwipeRow) row).setOpen(false);
								}
							}, holder.getAdapterPosition());
					}
				});
				row.addView(b);
			}
			try {
				// ViewHolder.itemView is final, so reflection sets it to the SwipeRow and the
				// RecyclerView lays out the row together with its buttons.
				Field f = ViewHolder.class.getDeclaredField("itemView");
				f.setAccessible(true);
				f.set(holder, row);
			} catch (ReflectiveOperationException e) {
				// If the field cannot be reached, the failure ends in an unchecked exception.
				throw new IllegalStateException(e);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			// A reused row closes its menu, so it does not show buttons that were opened for
			// another item.
			if (holder.itemView instanceof SwipeRow)
				((SwipeRow) holder.itemView).setOpen(false);
			// The footer position is not passed to the inner adapter.
			if (position < inner.getItemCount())
				inner.onBindViewHolder(holder, position);
		}
	}

	/** A row: the item's own view, then its menu buttons, shown after a leftward swipe. */
	private class SwipeRow extends LinearLayout {
		private float downX;

		SwipeRow(View content) {
			super(content.getContext());
			// The content gets width 0 and weight 1, so it fills the space the buttons leave while
			// keeping its own height.
			if (content.getLayoutParams() != null)
				content.setLayoutParams(new LinearLayout.LayoutParams(0, content.getLayoutParams().height, 1));
			addView(content);
		}

		void setOpen(boolean open) {
			// Child 0 is the content; every later child is a button.
			for (int i = 1; i < getChildCount(); i++)
				getChildAt(i).setVisibility(open ? VISIBLE : GONE);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// For example, a press at x 300 followed by a move to 240 is 60 px, past the 48 px
			// threshold and leftward, so the menu opens and the row takes the gesture. A rightward
			// move of more than 48 px closes it.
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
				downX = ev.getX();
			else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 48) {
				setOpen(ev.getX() < downX);
				return true;
			}
			// Smaller moves and other actions pass on to the children, so taps still reach the
			// content and the buttons.
			return false;
		}
	}
}
