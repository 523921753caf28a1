/*
 * Holds a pull-to-refresh list that builds its own vertical RecyclerView and asks a listener for
 * pages. Pulling down asks for page 0, scrolling down to the last row asks for the next; loading
 * stays true from each request until refreshEnd, which blocks further page requests in between.
 * The caller must keep currentPage and totalPage set from each reply.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRefreshLayout {

    /**
     * A list that asks for page 0 when pulled down and for the next page (pages count from 0) when
     * scrolled to its end while pages remain.
     */
    public static class MyPulltoRefresh extends SwipeRefreshLayout {

        public interface RefreshDataListener {
            void refreshData(int page);
        }

        public RecyclerView recyclerView;
        private RefreshDataListener listener;
        private int currentPage, totalPage;
        private boolean loading;

        public MyPulltoRefresh(Context context, AttributeSet attrs) {
            super(context, attrs);
            recyclerView = new RecyclerView(context);
            final LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    load(0);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // dy above 0 means the user scrolled down. Example: currentPage 1 and
                    // totalPage 3 ask for page 2; with totalPage 2 nothing more is asked.
                    if (dy > 0 && !loading && currentPage + 1 < totalPage
                            && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                        load(currentPage + 1);
                    }
                }
            });
        }

        private void load(int page) {
            // Without a listener nothing is requested and loading stays false.
            if (listener != null) {
                loading = true;
                listener.refreshData(page);
            }
        }

        public void setAdapter(RecyclerView.Adapter adapter) {
            recyclerView.setAdapter(adapter);
        }

        public void setRefreshDataListener(RefreshDataListener listener) {
            this.listener = listener;
        }

        /**
         * Must be called after every request, success or not, or scrolling never loads again.
         */
        public void refreshEnd() {
            loading = false;
            setRefreshing(false);
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
