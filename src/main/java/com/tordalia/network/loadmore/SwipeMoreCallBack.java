package com.tordalia.network.loadmore;

import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * The NetWorkHelp callback of one page for a SwipeRefreshMoreView: keeps the view's page and
 * page count from the reply, shows errors, ends the spinner and the load; the caller fills the
 * list in CallBackUiSuccess.
 */
public class SwipeMoreCallBack<T extends OFBaseBean> implements NetWorkHelpInterf {
	protected final SwipeRefreshMoreView view;

	public SwipeMoreCallBack(SwipeRefreshMoreView view) {
		this.view = view;
	}

	public void CallBackUiSuccess(OFBaseBean ofBaseBean) {
	}

	public void CallBackUiError() {
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		view.setPages(message.responsebean.pages);
		view.setCurrentPage(message.responsebean.pageNo);
		CallBackUiSuccess(message.responsebean);
		view.getRecyclerView().loadMoreComplete(true, view.isHasMore());
	}

	@Override
	public void uiError(OFNetMessage message) {
		CallBackUiError();
		view.getRecyclerView().loadMoreComplete(false, false);
		view.setErrortxt(message.responsebean.resultNote);
	}

	@Override
	public void uiFailure(OFNetMessage message) {
		CallBackUiError();
		view.getRecyclerView().loadMoreComplete(false, false);
		view.setErrortxt(message.errors);
	}

	@Override
	public void uiFinish(OFNetMessage message) {
		view.getSwipeRefreshLayout().setRefreshing(false);
	}

	@Override
	public void InterruptNet(String thread) {
	}
}
