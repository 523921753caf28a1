/*
 * Shows one month of daily mileage as a bar chart, with the month total and the daily average,
 * using data held by the hosting StatisticsChartActivity. onActivityCreated removes any chart left
 * from an earlier run, fetches the current month and the StatisticsChartBean, and calls
 * showTotalDistance. That method turns each day entry into a StatisticData, fills the two labels
 * and adds a new chart to mileChartContainer. Any exception along the way falls back to an empty
 * chart for the month.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.chart.BarChart;
import com.tordalia.app.ui.activity.StatisticsChartActivity;
import com.tordalia.app.ui.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 总里程
 */
public class TotalDistanceFragment extends BaseFragment {
	String month;
	View mileChart;
	LinearLayout mileChartContainer;
	StatisticsChartBean statisticsChartBean;
	private ArrayList<StatisticsChartActivity.StatisticData> datas;
	private TextView tv_MonthTtotaMileage,tv_DayAvgMileage;
	/**
	 * Filled from the bean's getMile and getDayMile; a getter that throws leaves the value at 0.
	 */
	double avgMile = 0.00d,totalMile = 0.00d;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.statistics_charts2, container, false);
		
		mileChartContainer = (LinearLayout)view.findViewById(R.id.mileChartContainer);
		tv_MonthTtotaMileage = (TextView)view.findViewById(R.id.month_total_mileage);
		tv_DayAvgMileage = (TextView)view.findViewById(R.id.day_avg_mileage);
		tv_DayAvgMileage = (TextView)view.findViewById(R.id.day_avg_mileage);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mileChart holds the chart added by the last showTotalDistance, so removing it first
		// keeps a single chart in the container.
		if(mileChartContainer != null){
			mileChartContainer.removeView(mileChart);
		}
		// The cast requires the host to be StatisticsChartActivity; month is expected as yyyy-MM
		// because "-01" is appended to it to get the chart's first day.
		StatisticsChartActivity activity = (StatisticsChartActivity)getActivity();
		month = activity.getCurrentMonth();
		statisticsChartBean = activity.getStatisticsChartBean();
		showTotalDistance();
	}
	
	public void showTotalDistance() {
		try {

			SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd");
			// One decimal with at least one integer digit: 1234.56 formats as "1234.6" and 0 as
			// "0.0".
			DecimalFormat decimalFormat=new DecimalFormat("########0.0");
			ArrayList<StatisticsChartBean.StatisticsChart> dayList = statisticsChartBean.detail.dayList;
			datas = new ArrayList<StatisticsChartActivity.StatisticData>();
			// Both labels start as unknown and keep that text when dayList is empty.
			tv_MonthTtotaMileage.setText(R.string.unknow);
			tv_DayAvgMileage.setText(R.string.unknow);
			try {
				totalMile = statisticsChartBean.detail.getMile();
			} catch (Exception e) {
				totalMile = 0.00d;
			}
			try {
				avgMile = statisticsChartBean.detail.getDayMile();
			} catch (Exception e) {
				avgMile = 0.00d;
			}
			for (StatisticsChartBean.StatisticsChart chartBean : dayList) {
				StatisticsChartActivity.StatisticData data = new StatisticsChartActivity.StatisticData();
				// Each day string must be yyyy-MM-dd; a parse failure jumps to the outer catch,
				// which discards the whole list.
				data.day = mFormater.parse(chartBean.day);
				try {
					// A getDayMile that throws counts that day as 0 instead of dropping it from
					// the chart.
					data.dayMile = chartBean.getDayMile();

				} catch (Exception e) {
					data.dayMile = 0.00d;
				}
				datas.add(data);
			}
			if (dayList.size() > 0) {
				tv_MonthTtotaMileage.setText(decimalFormat.format(totalMile) + " KM");
				tv_DayAvgMileage.setText(decimalFormat.format(avgMile) + " KM");
			} else {
				Toast.makeText(getActivity(), R.string.no_month_data, Toast.LENGTH_SHORT).show();
			}
			mileChart = new BarChart().execute(getActivity(), datas, mFormater.parse(month+"-01"), BarChart.BarType.Mile);
			mileChartContainer.addView(mileChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		} catch (Exception e) {
		    // Fallback chart with no data: "yyyy-MM" reads the leading year and month of
		    // month+"-01" and ignores the rest, giving the first of the month, or null if month
		    // itself cannot be parsed.
		    SimpleDateFormat sFormater = new SimpleDateFormat("yyyy-MM");
			BarChart barChart = new BarChart();
			datas = new ArrayList<StatisticsChartActivity.StatisticData>();
			Date nowDate=null;
            try {
                nowDate = sFormater.parse(month+"-01");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
			mileChart = barChart.execute(getActivity(), datas, nowDate, BarChart.BarType.Mile);
			mileChartContainer.addView(mileChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

}
