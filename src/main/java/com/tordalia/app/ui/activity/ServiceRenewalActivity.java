/*
 * Lists the user's granted vehicles page by page, loading the next page when the list is scrolled
 * to its end. Each resume resets to page 0 and refetches. uiSuccess either replaces the static
 * carInfoList (first page) or appends to it (later pages), then hands it to the adapter. Tapping a
 * vehicle passes the item and the adapter through MyApplication's transfer store and opens a bound
 * or unbound detail screen for request code 100.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

public class ServiceRenewalActivity extends BaseActivtiy implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	/**
	 * Static, so the loaded list outlives this activity and is reachable from other classes.
	 */
	public static ArrayList<VehicleBean.Vehicle> carInfoList;
	private TextView tv_explain;
	public CarListAdapter adapter;
	private ListView carListView;
	/**
	 * True only while more pages remain and no page request is in flight; it gates onScroll.
	 */
	private boolean getNext;
	private MyFootView footView;
	private int pageNo = 0, pages = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicerenewal);
		setTitles(getString(R.string.pay_service));
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		carListView = (ListView) findViewById(R.id.carInfoListView);
		carListView.setOnScrollListener(this);
		footView = new MyFootView(this);
		// Added as a non-selectable footer; it shows loading progress or the end/no-data text.
		carListView.addFooterView(footView, null, false);
		adapter = new CarListAdapter(this);
		carListView.setAdapter(adapter);
		carListView.setOnItemClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Returning from a detail screen also lands here, so the list always restarts from the
		// first page.
		pageNo = 0;
		requestInfoData();
	}
	public void requestInfoData(){
		footView.showGetingProgress();
		String packageData = PackagePostData.getGrantedVehicleList(pageNo);
		netPost("carBind", packageData, VehicleBean.class);
	}
	@Override
	public void uiSuccess(OFNetMessage message) {
		super.uiSuccess(message);
		if ("carBind".equals(message.threadName)) {
			VehicleBean bean =(VehicleBean)message.responsebean;
			if (bean != null && bean.detail.vehicleList != null && bean.detail.vehicleList.size() > 0) {
				// Later pages are appended to the existing list. Page 0, or a missing list,
				// replaces it wholesale.
				if (pageNo > 0 && carInfoList != null) carInfoList.addAll(bean.detail.vehicleList);
				else carInfoList = bean.detail.vehicleList;
			} else if (pageNo == 0) {
				carInfoList = new ArrayList<VehicleBean.Vehicle>();
			}
			pages = bean.pages;
			// pages is a count and pageNo is zero-based. For example, with pages 3, page 1 gives 1
			// < 2, so more can load, while page 2 gives false.
			getNext = pageNo < pages - 1;
			if(carInfoList == null ){
				carInfoList = new ArrayList<VehicleBean.Vehicle>();
			}	
			adapter.setDataSource(carInfoList);
			if (carInfoList.size() > 0) {
				footView.showGetOverText(getString(com.tordalia.vhr.R.string.getalldata));
				tv_explain.setVisibility(View.VISIBLE);
			} else {
				footView.showGetOverText(getString(R.string.noData));
				tv_explain.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void uiError(OFNetMessage message) {
		// Any error or failure empties the list view and shows the no-data footer, whatever page
		// was being fetched.
		adapter.setDataSource(null);
		carListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		footView.showGetOverText(getString(R.string.noData));
		tv_explain.setVisibility(View.GONE);
	}
	
	@Override
	public void uiFailure(OFNetMessage message) {
		adapter.setDataSource(null);
		carListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		footView.showGetOverText(getString(R.string.noData));
		tv_explain.setVisibility(View.GONE);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer. A request fires only when the last visible row
		// reaches the end and getNext is still true.
		if (totalItemCount > 0 && pageNo != pages-1) {
			if ((firstVisibleItem + visibleItemCount >= totalItemCount) && getNext == true) {
				// Cleared before requesting, so further scroll events during the request do not
				// fetch the same page again.
				getNext = false;
				pageNo++;
				requestInfoData();
			}
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Matches the request code used in onItemClick. It only refreshes the footer and hint for
    	// the adapter's current contents without refetching.
    	if (requestCode == 100 && resultCode == RESULT_OK) {
    		if (adapter.getCount() > 0) {
    			footView.showGetOverText(getString(com.tordalia.vhr.R.string.getalldata));
    			tv_explain.setVisibility(View.VISIBLE);
    		} else {
    			footView.showGetOverText(getString(R.string.noData));
    			tv_explain.setVisibility(View.GONE);
    		}
    		adapter.notifyDataSetChanged();
		}
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// An isbind value of "0" shows a toast and opens the unbound-vehicle screen; any other
		// value opens the bound one.
		if (adapter.getItem(position).isbind.equals("0")) {
			Toast.makeText(ServiceRenewalActivity.this, R.string.sffa_isbind_toast_msg, Toast.LENGTH_SHORT).show();
			intent = new Intent(ServiceRenewalActivity.this, CarSetNoActivity.class);
		} else {
			intent = new Intent(ServiceRenewalActivity.this, CarSetHasActivity.class);
		}
		MyApplication.putToTransfer("carInfo", adapter.getItem(position));
		MyApplication.putToTransfer("carAdapter", adapter);
		startActivityForResult(intent, 100);
	}
		
}
