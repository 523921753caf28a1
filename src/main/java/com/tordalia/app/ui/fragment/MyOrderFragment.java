/*
 * Builds a pull-to-refresh order list in code and loads it a page at a time. kind and state come
 * from the arguments, and both are 0 when there are none. kind picks the request and which state
 * names the rows use; state is the status filter. Each page request is posted under "orders".
 * uiSuccess clears the adapter on page 0 and appends otherwise, then shows or hides the empty
 * notice. uiFinish ends the pull-refresh state.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.OrderListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.network.OFNetMessage;

/**
 * Orders a page at a time: the shop's (myGoodsOrders, agency goods or not) or the violation orders
 * (violationQueryOrderList), of the state the arguments name (0 all); each row shows the order's
 * subject, fee and state. With no arguments (the service market's order tab) all shop orders.
 */
public class MyOrderFragment extends BaseFragment {
	/**
	 * Values of the kind argument. GOODS and AGENCY both use myGoodsOrders, with kind passed on.
	 */
	public static final int GOODS = 0, AGENCY = 1, VIOLATION = 2;
	/** the names of the states, in the order of the order tiles (0 all) */
	public static final int[] GOODS_STATES = {R.string.my_all_order, R.string.no_payment_prder, R.string.not_consume,
			R.string.not_eliver_goods, R.string.not_sure, R.string.not_refund};
	/**
	 * Row state names for VIOLATION orders, indexed by status in the same way as GOODS_STATES.
	 */
	public static final int[] VIOLATION_STATES = {R.string.my_all_order, R.string.to_be_paid, R.string.in_process, R.string.has_been_completed};

	private int kind, state;
	private PullListVeiwContainer mPullContainer;
	private ArrayAdapter<OrderListBean.Order> adapter;

	public static MyOrderFragment newInstance(int kind, int state) {
		Bundle args = new Bundle();
		args.putInt("kind", kind);
		args.putInt("state", state);
		MyOrderFragment f = new MyOrderFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments, the empty Bundle gives kind 0 (GOODS) and state 0 (all).
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		kind = args.getInt("kind");
		state = args.getInt("state");
		final int[] states = kind == VIOLATION ? VIOLATION_STATES : GOODS_STATES;
		mPullContainer = new PullListVeiwContainer(getActivity(), null);
		adapter = new ArrayAdapter<OrderListBean.Order>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// A row's second line is the fee followed by the state name. For example, a goods
				// order with status "2" shows the not_consume string.
				OrderListBean.Order o = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(o.subject);
				((TextView) row.findViewById(android.R.id.text2)).setText("¥" + o.fee + "  " + getString(states[Integer.parseInt(o.status)]));
				return row;
			}
		};
		mPullContainer.getListView().setAdapter(adapter);
		mPullContainer.setRefreshDataListener(new PullListVeiwContainer.RefreshDataListener() {
			@Override
			public void getCurrentPageData(int currentPage) {
				// The pull container supplies the page number to load.
				getOrders(currentPage);
			}
		});
		// The first page is number 0.
		getOrders(0);
		return mPullContainer;
	}

	private void getOrders(int pageNo) {
		// State 0 sends an empty status, which means all orders; state 3 sends "3".
		String status = state == 0 ? "" : String.valueOf(state);
		netPost("orders", kind == VIOLATION ? PackagePostData.violationQueryOrderList(status, pageNo)
				: PackagePostData.myGoodsOrders(status, pageNo, kind), OrderListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		if (!isAdded()) // a reply for a tab no longer shown
			return;
		OrderListBean bean = (OrderListBean) message.responsebean;
		mPullContainer.setPages(bean.pages);
		// Page 0 replaces the list; later pages are appended to it.
		if (bean.pageNo == 0)
			adapter.clear();
		adapter.addAll(bean.detail.dataList);
		if (adapter.isEmpty())
			mPullContainer.showEmpty(getString(R.string.no_data));
		else
			mPullContainer.hideEmpty();
	}

	@Override
	public void uiFinish(OFNetMessage message) {
		// Ends the pull-refresh state when the request finishes, before the base class handles it.
		mPullContainer.onRefreshComplete();
		super.uiFinish(message);
	}
}
