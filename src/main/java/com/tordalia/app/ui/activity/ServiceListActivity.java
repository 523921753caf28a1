/*
 * Shows businesses of one category near the user's current position in a pull-to-load list.
 * onCreate requests page 0 and routes later page numbers from PullListVeiwContainer's refresh
 * callback to getBusinessList. uiSuccess merges each page into CopyPoiSearchAdapter and sets the
 * page count, and uiFinish ends the container's refresh state.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.adapter.CopyPoiSearchAdapter;
import com.tordalia.app.bean.PoiSearchDistanceBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.network.OFNetMessage;

/**
 * The businesses of the category extra near the user (findBusinessList), nearest first, a page at
 * a time, under the titleName extra.
 */
public class ServiceListActivity extends BaseActivtiy {
	private PullListVeiwContainer mPullContainer;
	private CopyPoiSearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_shop);
		setTitles(getIntent().getStringExtra("titleName"));
		mPullContainer = (PullListVeiwContainer) findViewById(R.id.pullContainer);
		adapter = new CopyPoiSearchAdapter(this);
		mPullContainer.getListView().setAdapter(adapter);
		mPullContainer.setRefreshDataListener(new PullListVeiwContainer.RefreshDataListener() {
			@Override
			public void getCurrentPageData(int currentPage) {
				getBusinessList(currentPage);
			}
		});
		getBusinessList(0);
	}

	private void getBusinessList(int page) {
		LocManager loc = LocManager.getInstance();
		// Each request reads the position from LocManager at call time, so later pages use
		// wherever the user is then. The category extra defaults to 0 when it is missing.
		netPost("findBusinessList", PackagePostData.findBusinessList(String.valueOf(loc.getMyLongitude()), String.valueOf(loc.getMyLatitude()),
				String.valueOf(getIntent().getIntExtra("category", 0)), page), PoiSearchDistanceBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		PoiSearchDistanceBean bean = (PoiSearchDistanceBean) msg.responsebean;
		mPullContainer.setPages(bean.pages);
		// A page 0 reply replaces the rows, as on a refresh; any later page is appended after the
		// rows already shown.
		if (bean.pageNo == 0)
			adapter.clear();
		adapter.getData().addAll(bean.detail.list);
		adapter.notifyDataSetChanged();
		// Emptiness is checked after the merge, so the no_data note shows only when the adapter
		// holds no rows once this reply is applied.
		if (adapter.isEmpty())
			mPullContainer.showEmpty(getString(R.string.no_data));
		else
			mPullContainer.hideEmpty();
	}

	@Override
	public void uiFinish(OFNetMessage msg) {
		// Stops the container's refresh indicator before the base class's own finish handling.
		mPullContainer.onRefreshComplete();
		super.uiFinish(msg);
	}
}
