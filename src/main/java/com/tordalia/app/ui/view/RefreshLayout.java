/*
 * Pairs a pull-to-refresh view with a SwipeRecyclerView in a vertical list, and turns pulls and
 * scroll-to-end events into page requests on a callback the caller sets. Refresh asks for page 0,
 * and load-more asks for the page after the last one reported. The caller reports each result back
 * through setPages and stops the spinner with loadFinish.
 */
package com.tordalia.app.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.apai.vmaster.R;
import com.tordalia.app.ui.view.recycleview.SwipeRecyclerView;

public class RefreshLayout extends FrameLayout {

    LinearLayoutManager linearLayoutManager;
    SwipeRecyclerView vRecycleView;
    SwipeRefreshLayout vRefreshView;
    RefreshCallback mCallBack;
    /**
     * Zero-based index of the last page the caller reported through setPages.
     */
    int currentPage = 0;

    int pages = 1;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    public void setmCallBack(RefreshCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.refresh_layout, this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        vRefreshView = (SwipeRefreshLayout) root.findViewById(com.tordalia.vhr.R.id.swipeRefreshLayout);
        vRecycleView = (SwipeRecyclerView) root.findViewById(R.id.listView1);
        vRecycleView.setLayoutManager(linearLayoutManager);
        vRecycleView.useDefaultLoadMore();
        vRecycleView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCallBack != null) {
                    // With currentPage 2 this asks for page 3; nothing is requested while no
                    // callback is set.
                    mCallBack.onLoadMore(currentPage + 1);
                }

            }
        });

        vRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallBack != null) {
                    mCallBack.onRefresh(0);
                    // The spinner is turned on only when a callback will load data, and it stays
                    // on until loadFinish.
                    vRefreshView.setRefreshing(true);
                }
            }
        });

        vRefreshView.setProgressViewOffset(false, getResources().getDimensionPixelOffset(R.dimen.dp_50), getResources().getDimensionPixelOffset(R.dimen.dp_90));
    }

    public void forceFresh() {
        vRefreshView.setRefreshing(true);
        // Unlike the pull listener, this calls the callback without a null check, so setmCallBack
        // must come first.
        mCallBack.onRefresh(0);
    }

    public void setPages(int currentPage, int pages) {
        this.currentPage = currentPage;
        this.pages = pages;
        // More pages remain while the current index is below the last one: with pages 5, page 3
        // allows more and page 4 ends loading.
        if (pages > 0)
            vRecycleView.loadMoreFinish(false, currentPage < pages - 1);
        else {
            // Zero pages counts as an empty result and is shown as a load-more error with a fixed
            // message.
            vRecycleView.loadMoreError(0, "没有搜索到结果");
        }

    }

    public void loadFinish() {
        vRefreshView.setRefreshing(false);
    }

    public SwipeRecyclerView getvRecycleView() {
        return vRecycleView;
    }

    public void setAdapter(RecyclerView.Adapter mAdapter) {
        vRecycleView.setAdapter(mAdapter);
    }

    public interface RefreshCallback {
        void onRefresh(int page);

        void onLoadMore(int page);
    }
}
