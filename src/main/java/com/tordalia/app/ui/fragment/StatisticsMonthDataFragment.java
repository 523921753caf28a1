/*
 * Shows one month of driving statistics for the default car: fuel and electricity totals, two
 * ranking bars, four driving-event counts and a daily mileage chart drawn by a page in a WebView.
 * onActivityCreated starts on the current month and sends two requests, keyed "fuelStatistics" and
 * "getStatisticChart", and uiSuccess sorts the replies by that key. The static currentMonth,
 * mirrored in the date TextView, is the month sent with both requests. The previous and next
 * arrows and the date picker change it, and the next arrow and the picker refuse months after the
 * current one. The chart page pulls its data back through the methods exposed under the name
 * "highcharts", which read fourEmerDataChartList.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.FuelConsumptionBean;
import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.bean.VehicleBehaviorDetailBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.StatisticsChartActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.ChartCircleProgress;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.LanguageUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.myyAggregation.util.ScreenUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.view.OFDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class StatisticsMonthDataFragment extends BaseFragment {

	public static final String TIME_END_MIN = " 23:59:59";
	public static final String TIME_START_MIN = " 00:00:00";

	private ImageView img_pre_month;
	private ImageView img_next_month;
	private TextView date;
	private LinearLayout ll_electricity, ll_fuel, ll_rank;
	private TextView tv_monthFuel; // 本月用油量
	private TextView tv_monthFuelFee; // 本月用油费
	private TextView tv_bcpjyh; // 本车平均油耗
	private TextView tv_avgSpeed; // 平均车速
	private TextView tv_odometer;
	private TextView tv_moreChart;
	private ChartCircleProgress circleProgress;
	private TextView tv_electricity, tv_avage_electricity, tv_consult_electricity;
	/**
	 * Parses and formats the month text with the "yyyy-MM" pattern for the arrow buttons; it is
	 * created in onActivityCreated, so the arrows must not run before then.
	 */
	SimpleDateFormat formater;
	private OFDatePicker timePicker;
	private TextView tv_defeatSameStyleRate; // 同款车型百分比
	private TextView tv_defeatSameDisplRate; // 同排量级百分比
	private TextView tlcpjyh_Progressbar;
	private TextView gfyh_Progressbar;
	private TextView accelerationText, decelerationText, brakesText, turningText;
	private WebView mChart;
	/**
	 * Daily rows the chart page reads; it starts as an empty list so page calls made before any
	 * data arrives return empty arrays rather than failing.
	 */
	private ArrayList<StatisticsChartBean.StatisticsChart> fourEmerDataChartList;
	private TextView tv_xssj;

	public static StatisticsMonthDataFragment newInstance() {
		return new StatisticsMonthDataFragment();
	}

	/**
	 * Placeholder shown in place of empty values.
	 */
	private static String NODATA = "--";
	private String carId = "";
	/**
	 * Static, so every instance of this fragment shares the selected month; it is sent with both
	 * requests and read by getMonth.
	 */
	private static String currentMonth;
	private StatisticsChartBean statisticsChartBean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.statistics_monthdata_info, container, false);
		circleProgress = (ChartCircleProgress) inflate.findViewById(R.id.circle_progressview);
		// Fills the circle completely; nothing later in this class changes it.
		circleProgress.setCurProgress(100);
		tv_moreChart = (TextView) inflate.findViewById(R.id.tv_moreChart);

		date = (TextView) inflate.findViewById(R.id.date);
		img_pre_month = (ImageView) inflate.findViewById(R.id.img_pre_month);
		img_next_month = (ImageView) inflate.findViewById(R.id.img_next_month);
		tv_monthFuel = (TextView) inflate.findViewById(R.id.tv_monthFuel);
		tv_monthFuelFee = (TextView) inflate.findViewById(R.id.tv_monthFuelFee);
		tv_odometer = (TextView) inflate.findViewById(R.id.tv_odometer);
		tv_avgSpeed = (TextView) inflate.findViewById(R.id.tv_avgSpeed);
		tv_bcpjyh = (TextView) inflate.findViewById(R.id.tv_bcpjyh);
		tv_defeatSameStyleRate = (TextView) inflate.findViewById(R.id.tv_defeatSameStyleRate);
		tv_defeatSameDisplRate = (TextView) inflate.findViewById(R.id.tv_defeatSameDisplRate);
		tv_xssj = (TextView) inflate.findViewById(R.id.tv_xssj);

		mChart = (WebView) inflate.findViewById(com.tordalia.vhr.R.id.total);
		mChart.getSettings().setJavaScriptEnabled(true);
		mChart.getSettings().setUseWideViewPort(true);
		mChart.getSettings().setLoadWithOverviewMode(true);
		mChart.setVerticalScrollBarEnabled(false);
		mChart.setWebChromeClient(new WebChromeClient() {
		});
		// Makes the @JavascriptInterface methods of this fragment callable from the page script as
		// the object "highcharts".
		mChart.addJavascriptInterface(this, "highcharts");

		fourEmerDataChartList = new ArrayList<>();
		// The English or the default chart page is chosen by the app language;
		// showTotalFourAcuteChart repeats this choice when new data arrives.
		if (LanguageUtils.getLanguageEnglish()) {
			mChart.loadUrl("file:///android_asset/html/en_dayDataChart.html");
		} else {
			mChart.loadUrl("file:///android_asset/html/dayDataChart.html");
		}

		gfyh_Progressbar = (TextView) inflate.findViewById(R.id.gfyhprogressbar);
		tlcpjyh_Progressbar = (TextView) inflate.findViewById(R.id.tlcpjyhprogressbar);
		accelerationText = (TextView) inflate.findViewById(R.id.accelerationText);
		decelerationText = (TextView) inflate.findViewById(R.id.decelerationText);
		brakesText = (TextView) inflate.findViewById(R.id.brakesText);
		turningText = (TextView) inflate.findViewById(R.id.turningText);

		ll_electricity = (LinearLayout) inflate.findViewById(R.id.ll_electricity);
		ll_fuel = (LinearLayout) inflate.findViewById(R.id.ll_fuel);

		tv_electricity = (TextView) inflate.findViewById(R.id.tv_electricity);
		tv_avage_electricity = (TextView) inflate.findViewById(R.id.tv_avage_electricity);
		tv_consult_electricity = (TextView) inflate.findViewById(R.id.tv_consult_electricity);
		ll_rank = (LinearLayout) inflate.findViewById(R.id.ll_rank);
		return inflate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(MyApplication.getDefaultCar()!=null){
			// This assignment survives because field initializers such as mPowerType = 0 run at
			// construction, before this callback; without a default car the value stays 0.
			mPowerType  = MyApplication.getDefaultCar().powerType;
		}
		
		tv_moreChart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					//统计图表
					Intent intent =  new Intent(getActivity(), StatisticsChartActivity.class);
					startActivity(intent);
				
			}
		});
		
		formater = new SimpleDateFormat("yyyy-MM");
		timePicker = new OFDatePicker(getActivity(), 1);
		currentMonth = TimeUtil.formatMonth(TimeUtil.getNowYear(), TimeUtil.getNowMonth(), TimeUtil.getNowDay());
		// Both ranking bars start at zero width until the fuel reply sets them.
		setgfyh_Progressbar(0);
		settlcpjyh_Progressbar(0);
		date.setText(currentMonth);
		// One Calendar shared by both arrows; each click resets it from the displayed text first,
		// so steps never build on a stale value.
		final Calendar calendar = Calendar.getInstance();
		img_pre_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					calendar.setTime(formater.parse(date.getText().toString()));
					// Calendar handles the year rollover, so January steps back to December of the
					// year before.
					calendar.add(Calendar.MONTH, -1);
					String datetime = formater.format(calendar.getTime());

					currentMonth = datetime;
					date.setText(datetime);
					getFuelStatisticsDetail();
					//获取一个月的统计图形
					getStatisticChart();
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});
		date.setOnClickListener(new DateClickListener());
		img_next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				calendar.setTime(formater.parse(date.getText().toString()));
				calendar.add(Calendar.MONTH, 1);
				String datetime = formater.format(calendar.getTime());
				Date datetime_date = formater.parse(datetime);
				long datetime_time = datetime_date.getTime();
				// Both months are parsed with "yyyy-MM", so they compare as the first instant of
				// their month. Stepping forward from the current month gives a later time and is
				// refused.
				Date current_date = formater.parse(TimeUtil.formatMonth(TimeUtil.getNowYear(), TimeUtil.getNowMonth(), TimeUtil.getNowDay()));
				long current_time = current_date.getTime();
				// 不能选择本月之后的月份
				if (datetime_time > current_time) {
					Toast.makeText(getActivity(), R.string.oilconsumeactivity_click_msg, Toast.LENGTH_SHORT).show();
					return;
				}
				currentMonth = datetime;
				date.setText(datetime);
				getFuelStatisticsDetail();
                //获取一个月的统计图形
                getStatisticChart();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		// The initial load for the current month; the arrows and the picker repeat these same two
		// calls.
		getFuelStatisticsDetail();
		//获取一个月的统计图形
		getStatisticChart();
	}
	/**
	 * Sets the bar width to percent of the screen width less 32dp, in integer math: with percent
	 * 45 and a width of 1000px the bar becomes 450px. Callers clamp percent to 0..100, and the
	 * bar's parent must give it FrameLayout params or the cast fails.
	 */
	private void setgfyh_Progressbar( int percent){
		int width = ScreenUtil.getScreenWidth(getActivity())- AndroidUtils.dip2px(getActivity(), 32);;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gfyh_Progressbar.getLayoutParams();
		layoutParams.width = (percent * width)/100;

		gfyh_Progressbar.setLayoutParams(layoutParams);
	}
	/**
	 * Same width calculation as setgfyh_Progressbar, applied to the engine-size ranking bar.
	 */
	private void settlcpjyh_Progressbar( int percent){
		int width = ScreenUtil.getScreenWidth(getActivity())- AndroidUtils.dip2px(getActivity(), 32);;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tlcpjyh_Progressbar.getLayoutParams();
		layoutParams.width = (percent * width)/100;

		tlcpjyh_Progressbar.setLayoutParams(layoutParams);
	}
	/**
	 * carId is refreshed from the default car on each call; with no default car the previous carId
	 * is kept, and an empty id sends no request. The reply comes back in uiSuccess under
	 * "fuelStatistics".
	 */
	private void getFuelStatisticsDetail() {
		if (MyApplication.getDefaultCar() != null) {
			carId = MyApplication.getDefaultCar().objId;
		}
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		netPost("fuelStatistics", PackagePostData.getVehicleFuelAna(carId, currentMonth), FuelConsumptionBean.class);
	}

	/**
	 * Converts dp to pixels with the activity's display metrics, so it needs an attached activity.
	 */
	public float dpToPx(float dp) {
		Resources r = getActivity().getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	/**
	 * 本月统计图形
	 */
	private void getStatisticChart() {
		if (MyApplication.getDefaultCar() != null) {
			carId = MyApplication.getDefaultCar().objId;
		}
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		// The progress HUD is tagged with the same key as the request it waits for.
		showProgressHUD("", "getStatisticChart");
		netPost("getStatisticChart", PackagePostData.getMonthStatistics(carId, currentMonth), StatisticsChartBean.class);
	}

	/**
	 * Compared against Constants.POWERBOTH and Constants.POWER in uiSuccess; any other value, 0
	 * included, is treated as fuel only.
	 */
	private int mPowerType  = 0;
	@Override
	public void uiSuccess(OFNetMessage msg) {
		String tName = msg.threadName;
		if ("fuelStatistics".equals(tName)) {
			FuelConsumptionBean bean = ((FuelConsumptionBean) msg.responsebean);
			FuelConsumptionBean.Detail detail = bean.detail;
			String cFuelConsumption = detail.comprehensiveFuelConsumption;
			String samePer = detail.sameVehicleFuelConsumption;
			String monthFuelConsumption = detail.monthFuelConsumption;
			String defeatSameStyleRate = detail.defeatSameStyleRate;
			String defeatSameDisplRate = detail.defeatSameDisplRate;
			String monthMile = detail.monthMile;
			String monthSpeed = detail.monthSpeed;
			String monthFuelCost = detail.monthFuelCost;
			String monthFuel = detail.monthFuel;
			String monthTime = detail.monthDuration;
			tv_xssj.setText(detail.monthDuration);
			String fuelPrice = detail.fuelPrice;
			// Both power types show all three panels. Electric only shows just the electricity
			// panel, and every other type hides electricity and shows fuel and ranking.
			if(mPowerType == Constants.POWERBOTH){
				ll_electricity.setVisibility(View.VISIBLE);
				ll_fuel.setVisibility(View.VISIBLE);
				ll_rank.setVisibility(View.VISIBLE);
			}else if(mPowerType == Constants.POWER ){
				ll_electricity.setVisibility(View.VISIBLE);
				ll_fuel.setVisibility(View.GONE);
				ll_rank.setVisibility(View.GONE);
			}else {
				ll_electricity.setVisibility(View.GONE);
				ll_fuel.setVisibility(View.VISIBLE);
				ll_rank.setVisibility(View.VISIBLE);
			}
			// Empty or null electricity values show as "--".
			tv_electricity.setText(TextUtils.isEmpty(detail.totalPowerConsumption)?"--":detail.totalPowerConsumption);
			tv_avage_electricity.setText(TextUtils.isEmpty(detail.avgPower)?"--":detail.avgPower);
			tv_consult_electricity.setText(TextUtils.isEmpty(detail.powerFee)?"--":detail.powerFee);
			
			
			float percentage_dis = 0;
			float percentage_sty_1 = 0;
			// The -1 flags stay set when parsing fails on null or non-numeric text; the bar is
			// then forced to zero while the percentage stays 0.
			int isDisdText = -1;
			int isStyText = -1;
			try {
				percentage_sty_1 = Float.parseFloat(defeatSameStyleRate);
				 isStyText = 0;
			} catch (Exception e) {
			}
			
			try {
				percentage_dis = Float.parseFloat(defeatSameDisplRate);
				isDisdText = 0;
			} catch (Exception e) {
			}
			// Rates are fractions. 0.456 becomes 45, so the bar is drawn at 45% width, and values
			// above 1 or below 0 are clamped to 100 or 0.
			if(isStyText <0){
				setgfyh_Progressbar(0);
			}else if(percentage_sty_1 < 0f){
				setgfyh_Progressbar(0);
			}else if(percentage_sty_1> 1f){
				setgfyh_Progressbar(100);
			}
			else {
				setgfyh_Progressbar((int)(percentage_sty_1*100)); 
			}
			// 排量
			if(isDisdText <0){
				settlcpjyh_Progressbar(0);
			}else{
				tlcpjyh_Progressbar.getLayoutParams();
				if(percentage_dis < 0f){
					settlcpjyh_Progressbar(0);
				}else if( percentage_dis > 1f){
					settlcpjyh_Progressbar(100);
				}
				else {
					settlcpjyh_Progressbar((int)(percentage_dis*100)); 
				}
			}
			// Parsing and reprinting normalises the number, for example "7.50" becomes "7.5".
			// Float.parseFloat throws NumberFormatException on non-numeric text.
			String oilerStr = CheckUtil.isStringEmpty(monthFuelConsumption) ? NODATA : "" + (Float.parseFloat(monthFuelConsumption));
			tv_bcpjyh.setText(oilerStr);
			// The label uses the unclamped rate, so 0.456 reads "45%" and a rate of 1.2 would read
			// "120%". The formatted string is parsed as HTML so markup in the resource is
			// rendered.
			Spanned text = Html.fromHtml(String.format(getString(R.string.sca_text_defeatsamestylerate), (int) (percentage_sty_1*100) + "%"));
			tv_defeatSameStyleRate.setText(text);
			
			Spanned text1 = Html.fromHtml(String.format(getString(R.string.sca_text_defeatsamedisplrate), (int) (percentage_dis*100) + "%"));
			tv_defeatSameDisplRate.setText(text1);

			// Only an exact empty string gets a placeholder, and empty mileage shows "0" rather
			// than "--".
			tv_avgSpeed.setText("".equals(monthSpeed) ? NODATA : monthSpeed);
			tv_odometer.setText("".equals(monthMile) ? "0" : (monthMile));
			tv_monthFuel.setText("".equals(monthFuel) ? NODATA : monthFuel);
			tv_monthFuelFee.setText("".equals(monthFuelCost) ? NODATA : monthFuelCost);
			// Event counts are shown as sent, with no placeholder for empty values.
			accelerationText.setText(detail.rapidAccNum);
			decelerationText.setText(detail.rapidDecNum);
			brakesText.setText(detail.brakeNum);
			turningText.setText(detail.turnNum);
		} else if ("getStatisticChart".equals(tName)) {
			statisticsChartBean = null;
			// The newest chart reply replaces the old one before the chart is redrawn.
			statisticsChartBean  = ((StatisticsChartBean) msg.responsebean);
			//显示车的四急驶图形
			showTotalFourAcuteChart();
		} else if ("vehicleBehaviorDetail".equals(tName)) {
			VehicleBehaviorDetailBean bean1 = ((VehicleBehaviorDetailBean) msg.responsebean);
		
		}
	}

	//显示车的四急驶图形
	private void showTotalFourAcuteChart(){
		// A reply without a day list leaves the previous list and page in place. Otherwise the
		// list is swapped and the page reloaded, so its script runs again and pulls the new data
		// through the getters below.
		if(statisticsChartBean != null && statisticsChartBean.detail.dayList != null){
			fourEmerDataChartList = statisticsChartBean.detail.dayList;
			//显示html页面
			if (LanguageUtils.getLanguageEnglish()) {
				mChart.loadUrl("file:///android_asset/html/en_dayDataChart.html");
			} else {
				mChart.loadUrl("file:///android_asset/html/dayDataChart.html");
			}
		}
		
	}
	//图形显示：总里程
	@JavascriptInterface
	public String getChartValue1() {
		// One mileage value per day in list order; WebView calls interface methods like this on a
		// background thread, not the UI thread.
		JSONArray jsonArray = new JSONArray();
		for(int i = 0; i < fourEmerDataChartList.size(); i++){
			jsonArray.put((fourEmerDataChartList.get(i).getDayMile()));
		}
		return jsonArray.toString();
	}
	//日期统计
	@JavascriptInterface
	public String getDateList() {
		// Turns each "yyyy-MM-dd" day into its two-digit day of month, for example day seven
		// becomes "07". Entries that fail to parse are skipped, so this array can be shorter than
		// the mileage array.
		JSONArray jsonArray = new JSONArray();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mFormat = new SimpleDateFormat("dd");
		for(int i = 0; i < fourEmerDataChartList.size(); i++){
			try {
				String date = mFormat.format(format.parse(fourEmerDataChartList.get(i).day));
				jsonArray.put(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}
	@JavascriptInterface
	public String getMonth() {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			Date date = format.parse(currentMonth);
			// Date.getMonth is zero-based, hence the +1. The two ints are added before the label
			// is appended, so March yields "3" followed by the chart label. Null is returned if
			// currentMonth does not parse, and getActivity must be non-null here.
			return date.getMonth()+1 + getActivity().getString( R.string.four_data_chart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Opens the picker; a picked month that TimeUtil.compareTime flags against the current month
	 * gets the same toast as the next arrow, and the month is not changed.
	 */
	private class DateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			timePicker.showDate(new OFDatePicker.DateCallBack() {
				@Override
				public void onDateSet(String dateTime) {
					Log.e("dateTime", dateTime);
					if (TimeUtil.compareTime(
							dateTime,
							TimeUtil.formatMonth(TimeUtil.getNowYear(), TimeUtil.getNowMonth(), TimeUtil.getNowDay()), 1)) {
						Toast.makeText(getActivity(), R.string.oilconsumeactivity_click_msg, Toast.LENGTH_SHORT).show();
						return;
					}
					date.setText(dateTime);
					// currentMonth is read back from the text just set, so the label and the
					// requested month stay equal.
					currentMonth = date.getText().toString();
					getFuelStatisticsDetail();
                     getStatisticChart();
				}
			});
		};

	}
}
