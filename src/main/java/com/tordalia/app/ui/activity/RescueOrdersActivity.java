/*
 * Lists the user's rescue orders page by page and shows one order's details in a dialog when it is
 * tapped. onCreate wires the list and posts page 1 of getRescueOrderList, and each scroll to the
 * end posts the next page. uiSuccess tells the replies apart by thread name:
 * queryRescueOrderDetail opens a dialog, and any other reply is taken as a list page.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.util.ArrayList;

/** The user's rescue orders, newest first, a page more when scrolled to the end; a tap shows the order. */
public class RescueOrdersActivity extends BaseActivtiy {
	/**
	 * Kept parallel to the adapter's rows: index i in both is the same order, which the click
	 * handler relies on when it reads orders.get(position).
	 */
	private final ArrayList<Order> orders = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private int pageNo = 1;
	/**
	 * Set from each page reply and cleared just before the next page is requested. Repeated
	 * onScroll calls therefore post one request until its reply arrives.
	 */
	private boolean hasMore;

	static class Order {
		String recId, lpno, createTime, address, status;
	}

	static class OrdersBean extends OFBaseBean {
		Detail detail;

		static class Detail {
			ArrayList<Order> list;
		}
	}

	static class OrderBean extends OFBaseBean {
		Order detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_rescue_orders);
		ListView list = (ListView) findViewById(R.id.listview);
		TextView empty = (TextView) findViewById(R.id.txt_note);
		empty.setText(R.string.core_no_data);
		list.setEmptyView(empty);
		list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showProgressHUD("", "queryRescueOrderDetail");
				netPost("queryRescueOrderDetail", PackagePostData.queryRescueOrderDetail(orders.get(position).recId), OrderBean.class);
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires once the last row is on screen; for example, first 5 plus visible 10
				// reaches a total of 15.
				if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
					hasMore = false;
					// pageNo is raised before the post, so the page after 1 asked for is 2.
					netPost("getRescueOrderList", PackagePostData.getRescueOrderList(++pageNo), OrdersBean.class);
				}
			}
		});
		netPost("getRescueOrderList", PackagePostData.getRescueOrderList(pageNo), OrdersBean.class);
	}

	private String status(Order o) {
		// status holds an index into the rescue_status array; for example, "1" picks its second
		// entry.
		return getResources().getStringArray(R.array.rescue_status)[Integer.parseInt(o.status)];
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("queryRescueOrderDetail".equals(msg.threadName)) {
			Order o = ((OrderBean) msg.responsebean).detail;
			OFAlertDialog dialog = new OFAlertDialog(this);
			dialog.setTitles(o.recId);
			dialog.setMessage(getString(R.string.rescue_order_detail, o.lpno, o.createTime, o.address, status(o)));
			dialog.show();
			return;
		}
		// Any reply that is not the detail is a list page. More pages remain while pageNo is below
		// the server's page count: page 2 of 3 keeps hasMore true, and page 3 of 3 clears it.
		hasMore = pageNo < msg.responsebean.pages;
		for (Order o : ((OrdersBean) msg.responsebean).detail.list) {
			orders.add(o);
			adapter.add(getString(R.string.rescue_order_row, o.createTime, o.lpno, status(o)));
		}
	}
}
