/*
 * Loads one month's statistics for the default car, then shows them through TotalDistanceFragment.
 * onCreate picks the month and posts getStatisticChart. uiSuccess stores the reply and only then
 * puts a new fragment in place. The public getters expose the month and the stored reply; the bean
 * stays null until that reply arrives.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.TotalDistanceFragment;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFNetMessage;

import java.util.Date;

/**
 * The default car's month in charts: asks for the month's summary (the "month" extra, else this
 * month) and shows it in TotalDistanceFragment.
 */
public class StatisticsChartActivity extends BaseActivtiy {

	/** one day of a chart */
	public static class StatisticData {
		public Date day;
		public double dayMile;
	}

	private String currentMonth;
	private StatisticsChartBean statisticsChartBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_chart);
		setTitles(R.string.statistics_chart);
		currentMonth = getIntent().getStringExtra("month");
		if (currentMonth == null) {
			// Without the extra, the current month is used, formatted as yyyy-MM.
			currentMonth = TimeUtil.getNowTime("yyyy-MM");
		}
		// With no default car, nothing is requested, so no fragment is ever added.
		if (MyApplication.getDefaultCar() != null) {
			showProgressHUD("", "getStatisticChart");
			netPost("getStatisticChart", PackagePostData.getMonthStatistics(MyApplication.getDefaultCar().objId, currentMonth), StatisticsChartBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("getStatisticChart".equals(msg.threadName)) {
			statisticsChartBean = (StatisticsChartBean) msg.responsebean;
			// replace swaps in a fresh fragment on each reply. commitAllowingStateLoss lets the
			// commit go through even if the reply lands after the activity's state was saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TotalDistanceFragment()).commitAllowingStateLoss();
		}
	}

	public String getCurrentMonth() {
		return currentMonth;
	}

	public StatisticsChartBean getStatisticsChartBean() {
		return statisticsChartBean;
	}
}
