/*
 * RefreshLayout drives the paging: its refresh and load-more callbacks both call load with the
 * page they want, and forceFresh starts the first load. uiSuccess clears the adapter when the
 * reply's pageNo is 0, appends the page's reports and hands pageNo and pages back to the layout.
 * uiFinish then ends the layout's loading state.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MonthReportDetailBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.RefreshLayout;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.List;

/**
 * 月度报告: the month reports page by page, of the default car when opened from the VHR pages
 * (from "vhr": monthReportListForVHR), else of all the user's cars (monthReportList).
 */
public class MessageMonthListActivity extends BaseActivtiy {
	private RefreshLayout vRefreshLayout;
	/**
	 * Each row shows month and plate on the first line, then distance, drive days, average speed,
	 * fuel used and fuel cost through month_report_values.
	 */
	private BaseQuickAdapter<MonthReportDetailBean.DetailEntity, BaseViewHolder> mAdapter;

	/** A page of month reports. */
	public static class MonthReportListBean extends OFBaseBean {
		public Detail detail;

		public static class Detail {
			public List<MonthReportDetailBean.DetailEntity> dataList;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refresh_list);
		setTitles(R.string.title_month_report);
		mAdapter = new BaseQuickAdapter<MonthReportDetailBean.DetailEntity, BaseViewHolder>(R.layout.item_two_lines) {
			@Override
			protected void convert(BaseViewHolder helper, MonthReportDetailBean.DetailEntity m) {
				helper.setText(R.id.tv_line1, m.reportMonth + "  " + m.licensePlateNo);
				helper.setText(R.id.tv_line2, getString(R.string.month_report_values, m.totalDistance, m.totalDriveDay, m.avgSpeed, m.totalFuelConsumption, m.fuelCost));
			}
		};
		vRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		vRefreshLayout.setAdapter(mAdapter);
		vRefreshLayout.setmCallBack(new RefreshLayout.RefreshCallback() {
			@Override
			public void onRefresh(int page) {
				load(page);
			}

			@Override
			public void onLoadMore(int page) {
				load(page);
			}
		});
		vRefreshLayout.forceFresh();
	}

	private void load(int page) {
		// Falls back to all cars when "from" is not "vhr" or there is no default car. The choice
		// is made again for every page.
		boolean vhr = "vhr".equals(getIntent().getStringExtra("from")) && MyApplication.getDefaultCar() != null;
		// Both variants use the same tag, so uiSuccess handles their replies alike.
		netPost("monthReportList", vhr ? PackagePostData.monthReportListForVHR(page, MyApplication.getDefaultCar().objId)
				: PackagePostData.monthReportList(page), MonthReportListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("monthReportList".equals(msg.threadName)) {
			MonthReportListBean bean = (MonthReportListBean) msg.responsebean;
			// A reply with pageNo 0 clears the old rows, and any other pageNo appends to them.
			if (bean.pageNo == 0)
				mAdapter.getData().clear();
			if (bean.detail != null && bean.detail.dataList != null)
				mAdapter.getData().addAll(bean.detail.dataList);
			mAdapter.notifyDataSetChanged();
			// The reply's page number and page count are passed back so the layout knows where the
			// paging stands.
			vRefreshLayout.setPages(bean.pageNo, bean.pages);
		}
	}

	@Override
	public void uiFinish(OFNetMessage msg) {
		super.uiFinish(msg);
		vRefreshLayout.loadFinish();
	}
}
