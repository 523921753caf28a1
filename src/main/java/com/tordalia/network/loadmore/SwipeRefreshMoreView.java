/*
 * Wraps a SwipeRefreshLayout, a LoadMoreRecycleview and an error TextView, all inflated from one
 * layout, and turns both gestures into page requests sent through a single RefrenshMoreListener
 * with a zero-based page number. Pulling down resets currentPage to FirstPage and requests it.
 * Reaching the list end may advance currentPage, and requests it only while it is below pages. The
 * host passes in data through setAdapter and the page count through setPages, and shows failures
 * with setErrortxt, which either gesture hides again.
 */
package com.tordalia.network.loadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.network.R;

/**
 * 只有下拉刷新和上拉加载更多功能的Recycleview 只要调用方法进行回调进行数据加载，并填充数据就可以了
 */
public class SwipeRefreshMoreView  extends LinearLayout{
	int currentPage = FirstPage;
	public static final int FirstPage = 0 ;
	SwipeRefreshLayout swipeRefreshLayout;
	LoadMoreRecycleview recyclerView;
	/**
	 * Static, so one value is shared by every instance. While it is false, pulling down only stops
	 * the spinner and the listener is not called; load-more does not read it.
	 */
	public static   boolean isDoMore=true;//是否可以执行查询
	/**
	 * Starts at 1, so until setPages is called load-more can only request page 0.
	 */
	int pages = 1;//总页数
	RefrenshMoreListener refrenshMoreListener;
	TextView errortxt ;
	public SwipeRefreshMoreView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		View mainView = LayoutInflater.from(context).inflate(R.layout.lib_swipe_container, this, false);
		addView(mainView);
		swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipeRefreshLayout);
		recyclerView = (LoadMoreRecycleview) mainView.findViewById(R.id.loadrecyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		swipeRefreshLayout.setColorSchemeResources(R.color.vpi__bright_foreground_disabled_holo_dark);
		// 刷新监听
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Every pull-down restarts from the first page, whatever was loaded before.
				currentPage = 0 ;
				errortxt.setVisibility(View.GONE);//隐藏
				if (refrenshMoreListener != null) {
					if(isDoMore){
						refrenshMoreListener.onRefresh(currentPage);
					}else {
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			}
		});

		// 加载更多
		recyclerView.setLoadingMoreEnable(true);
		recyclerView.setLoadMoreFooter(new LoadMoreFooterView(context));
		recyclerView.setmLoadingListener(new LoadMoreRecycleview.LoadingListener() {

			@Override
			public void onLoadMore(boolean noData) {
				// A true flag advances the page before the check; false repeats the request for
				// the current page. With pages=3 and currentPage=2, true makes it 3, which fails
				// the check, so the footer is told loading is complete instead of the listener
				// being called.
				if(noData){
					currentPage = currentPage+1;
				}
				// Pages are zero-based: with pages=3, pages 0 to 2 are requested.
				if(currentPage<pages){
					refrenshMoreListener.onRefresh(currentPage);
				} else {
					recyclerView.loadMoreComplete(true, false); // past the last page: nothing more
				}
				errortxt.setVisibility(View.GONE);//隐藏
			}
		});
		// Both listeners above use errortxt when they fire, so this lookup must stay in the
		// constructor.
		errortxt=(TextView) mainView.findViewById(R.id.errortxt);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public boolean isFirstPage() {
		return currentPage == FirstPage ;
	}
	
	/**
	 * True while a page after the current one exists: with pages=3, currentPage 0 or 1 gives true
	 * and 2 gives false. Unlike the load-more check, it compares against pages-1.
	 */
	public boolean isHasMore() {
		return currentPage < pages-1;
	}
	
	/**
	 * The message stays visible until the next pull-down or load-more hides it.
	 */
	public void setErrortxt(String ErrorMsg) {
		errortxt.setText(ErrorMsg);
		errortxt.setVisibility(View.VISIBLE);//显示
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	/**
	 * Moves the paging cursor; the next load-more with a true flag requests currentPage+1.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setRefrenshMoreListener(RefrenshMoreListener refrenshMoreListener) {
		this.refrenshMoreListener = refrenshMoreListener;
	}

	/**
	 * Posted so setRefreshing runs from the view's message queue. It shows the spinner, resets
	 * currentPage and requests page 0.
	 */
	public void manualRefresh() {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				currentPage = FirstPage;
				swipeRefreshLayout.setRefreshing(true);
				refrenshMoreListener.onRefresh(FirstPage);
			}
		});
	}
	
	
	public interface RefrenshMoreListener {
		public void onRefresh(int currentPage);
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public LoadMoreRecycleview getRecyclerView() {
		return recyclerView;
	}
	
	/**
	 * Each call adds another decoration to the list rather than replacing one.
	 */
	public void setItemDecoration(){
		recyclerView.addItemDecoration(new LoadMoreSpaceItemDecoration());
	}
	public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration){
		recyclerView.addItemDecoration(itemDecoration);
	}

	public void smoothToTop() {
		recyclerView.smoothScrollToPosition(0);
		
	}

}
