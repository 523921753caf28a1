package com.tordalia.app.ui.view.recycleview;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pins the header (parent row) of the first visible row in stickView: a holder of the header's
 * type is made once, put in stickView and bound again whenever the pinned header changes.
 */
public class TopDecoration extends RecyclerView.ItemDecoration {
	private final VirtualFamily family;
	private final RecyclerView recyclerView;
	private final LinearLayoutManager layoutManager;
	private final ViewGroup stickView;
	private RecyclerView.ViewHolder holder;
	private int pinned = -1;

	public TopDecoration(VirtualFamily family, RecyclerView recyclerView, LinearLayoutManager layoutManager, ViewGroup stickView) {
		this.family = family;
		this.recyclerView = recyclerView;
		this.layoutManager = layoutManager;
		this.stickView = stickView;
	}

	/** Forgets the pinned header, so the next draw binds it again (after the list is replaced). */
	public void reset() {
		pinned = -1;
	}

	@Override
	public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		int first = layoutManager.findFirstVisibleItemPosition();
		int header = first < 0 ? -1 : family.isParentType(first) ? first : family.childParentPosition(first);
		if (header < 0 || !family.isParentType(header)) {
			stickView.setVisibility(View.GONE);
			return;
		}
		stickView.setVisibility(View.VISIBLE);
		if (header == pinned)
			return;
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (holder == null) {
			holder = adapter.createViewHolder(stickView, adapter.getItemViewType(header));
			stickView.addView(holder.itemView);
		}
		adapter.bindViewHolder(holder, header);
		pinned = header;
	}
}
