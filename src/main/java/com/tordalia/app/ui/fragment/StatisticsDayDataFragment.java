/*
 * Shows one day's driving statistics for the app's default car: mileage, fuel or electricity use,
 * cost, average speed, duration and counts of harsh driving events. onActivityCreated sets the
 * selected day to the current date and sends two requests, vehicleFuelAna4day and
 * vehicleBehaviorDetail, both bounded by that day's 00:00:00 and 23:59:59. The arrow buttons and
 * the date picker change the day and send both requests again. Replies come back through uiSuccess
 * and uiError, which choose a branch by comparing the request name string. An UpdateDataPoints
 * event from EventBus sends a vehicleInfo4Day request, and its reply may show a points-task popup.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.bean.VehicleBehaviorDetailBean;
import com.tordalia.app.bean.VehicleFuelAna4dayBean;
import com.tordalia.app.event.UpdateDataPoints;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.ui.widget.ChartCircleProgress;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.view.OFDatePicker;
import com.tordalia.oxygen.view.OFDatePicker.DateCallBack;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Registered with EventBus from onCreate until onDestroy, so events can arrive while no view
 * exists; the event handler checks isAdded before acting.
 */
public class StatisticsDayDataFragment extends BaseFragment {

	private ChartCircleProgress circleProgress;
	private TextView tv_mileage, tv_reference, date, tv_drlc, tv_yhl, tv_ckyf, tv_pjhyl, tv_pjcs, tv_xssj;
	private TextView accelerationText, decelerationText, brakesText, turningText;
	private TextView tv_electricity, tv_avage_electricity, tv_consult_electricity;
	private LinearLayout ll_electricity, ll_fuel;

	private ImageView img_pre_month, img_next_month;// 左箭头,右箭头

	/**
	 * Static, so every instance of this fragment shares the selected day, held as yyyy-MM-dd text;
	 * onActivityCreated resets it to the current date.
	 */
	private static String today;// 当前选中日期
	private static String preToday;
	/**
	 * Reused by both arrow handlers, which each parse the shown date into it before stepping one
	 * day.
	 */
	private Calendar calendar;// 当前日期
	private SimpleDateFormat formater;
	private OFDatePicker timePicker;

	public static final String STARTTIME = "00:00";
	public static final String ENDTIME = "23:59";
	/**
	 * Appended to a yyyy-MM-dd day to form the request range, so day + TIME_START_MIN to day +
	 * TIME_END_MIN covers the whole day to the second.
	 */
	public static final String TIME_START_MIN = " 00:00:00";
	public static final String TIME_END_MIN = " 23:59:59";
	private String carId;
	/**
	 * Read once in onActivityCreated and left at 0 when there is no default car; a value matching
	 * neither Constants.POWERBOTH nor Constants.POWER gives the fuel-only layout in uiSuccess.
	 */
	private int mPowerType;// 默认车辆的动力类型

	public static StatisticsDayDataFragment newInstance() {
		return new StatisticsDayDataFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; this registration is what lets
		// onEventMainThread receive UpdateDataPoints.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.statistics_data_info, container, false);
		tv_mileage = (TextView) view.findViewById(R.id.tv_mileage);
		tv_mileage.setText(R.string.today_mileage);
		circleProgress = (ChartCircleProgress) view.findViewById(R.id.circle_progressview);
		// The ring is drawn full, and no reply handled here changes it.
		circleProgress.setCurProgress(100);
		tv_reference = (TextView) view.findViewById(R.id.tv_reference);
		tv_reference.setText(R.string.today_reference);
		date = (TextView) view.findViewById(R.id.date);
		tv_drlc = (TextView) view.findViewById(R.id.tv_drlc);
		tv_yhl = (TextView) view.findViewById(R.id.tv_yhl);
		tv_ckyf = (TextView) view.findViewById(R.id.tv_ckyf);
		tv_pjhyl = (TextView) view.findViewById(R.id.tv_pjhyl);
		tv_pjcs = (TextView) view.findViewById(R.id.tv_pjcs);
		tv_xssj = (TextView) view.findViewById(R.id.tv_xssj);
		img_pre_month = (ImageView) view.findViewById(R.id.img_pre_month);
		img_next_month = (ImageView) view.findViewById(R.id.img_next_month);

		accelerationText = (TextView) view.findViewById(R.id.accelerationText);
		decelerationText = (TextView) view.findViewById(R.id.decelerationText);
		brakesText = (TextView) view.findViewById(R.id.brakesText);
		turningText = (TextView) view.findViewById(R.id.turningText);

		ll_electricity = (LinearLayout) view.findViewById(R.id.ll_electricity);
		ll_fuel = (LinearLayout) view.findViewById(R.id.ll_fuel);
		tv_electricity = (TextView) view.findViewById(R.id.tv_electricity);
		tv_avage_electricity = (TextView) view.findViewById(R.id.tv_avage_electricity);
		tv_consult_electricity = (TextView) view.findViewById(R.id.tv_consult_electricity);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(MyApplication.getDefaultCar() != null){
			mPowerType = MyApplication.getDefaultCar().powerType;
		}
		// Must be set before initializeTime and the click handlers run, because they parse and
		// format dates with these fields.
		formater = new SimpleDateFormat("yyyy-MM-dd");
		today = TimeUtil.getNowTime("yyyy-MM-dd");
		timePicker = new OFDatePicker(getActivity(), 0);
		calendar = Calendar.getInstance();
		Calendar.getInstance();

		img_pre_month.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				try {
					// Starts from the date text on screen, so the step follows whatever the picker
					// or earlier taps set; text that fails to parse lands in the catch and nothing
					// is requested.
					calendar.setTime(formater.parse(date.getText().toString()));
					// Calendar carries across month and year boundaries, so stepping back from the
					// first of a month gives the last day of the previous month.
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					today = formater.format(calendar.getTime());
					date.setText(today);
					getStatisticChart(today + TIME_START_MIN, today + TIME_END_MIN);
					vehicleBehaviorDetail(today + TIME_START_MIN, today + TIME_END_MIN);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		date.setOnClickListener(new DateClickListener());
		img_next_month.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					calendar.setTime(formater.parse(date.getText().toString()));
					calendar.add(Calendar.DAY_OF_MONTH, 1);

					// Formatting and then parsing again turns both values into midnight dates, so
					// the comparison below is by day only.
					String currentday = formater.format(calendar.getTime());
					Date currentDate = formater.parse(currentday);
					Date todayDate = formater.parse(TimeUtil.getToday());
					// 不允许选择今天之后的日期
					if (currentDate.getTime() > todayDate.getTime()) {
						Toast.makeText(getActivity(), R.string.oilconsumeactivity_click_daymsg, Toast.LENGTH_SHORT).show();
					} else {
						today = currentday;
						date.setText(today);
						getStatisticChart(today + TIME_START_MIN, today + TIME_END_MIN);
						vehicleBehaviorDetail(today + TIME_START_MIN, today + TIME_END_MIN);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});


		// Shows the current date and fetches its fuel and behaviour data.
		initializeTime();

	}

	public void onEventMainThread(UpdateDataPoints event) {
		// Events can arrive while the fragment is detached; the reply path needs getActivity for
		// the popup, so nothing is requested then.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		getVehicleInfo4Day();
	}

	private void initializeTime() {
		date.setText(today);
		getStatisticChart(today + TIME_START_MIN, today + TIME_END_MIN);
		vehicleBehaviorDetail(today + TIME_START_MIN, today + TIME_END_MIN);
	}

	private void getVehicleInfo4Day() {
		// The reply is handled in uiSuccess under the same name, vehicleInfo4Day.
		netPost("vehicleInfo4Day", PackagePostData.vehicleInfo4Day(MyApplication.getPref().userId), CompleteTaskBean.class);

	}

	private void getStatisticChart(String startTime, String endTime) {
		// carId is refreshed from the default car on every request; when there is no default car,
		// the id from an earlier call is reused, and an empty id sends nothing.
		if(MyApplication.getDefaultCar() != null){
			carId = MyApplication.getDefaultCar().objId;
		}
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		netPost("vehicleFuelAna4day", PackagePostData.vehicleFuelAna4day(startTime, endTime, carId), VehicleFuelAna4dayBean.class);

	}

	public void vehicleBehaviorDetail(String startTime, String endTime) {
		if(MyApplication.getDefaultCar() != null){
			carId = MyApplication.getDefaultCar().objId;
		}
		if (TextUtils.isEmpty(carId)) {
			return;
		}

		// Callers always append a time suffix, so both strings are non-empty whenever they come
		// from this class.
		if (startTime != null && !startTime.equals("") && endTime != null && !endTime.equals("")) {
			netPost("vehicleBehaviorDetail", PackagePostData.vehicleBehaviorDetail(carId, startTime, endTime), VehicleBehaviorDetailBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("vehicleFuelAna4day".equals(msg.threadName)) {
			VehicleFuelAna4dayBean responsebean = (VehicleFuelAna4dayBean) msg.responsebean;
			// Font size shrinks as the mileage text gets longer: "85" (2 chars) uses the score
			// size, "1234" price_one, "12345" price_two, and anything longer price_three, with
			// text over six characters cut to six, so "1234.567" becomes "1234.5".
			if (responsebean.detail.totalMileAge.length() <= 2) {
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.tordalia.vhr.R.dimen.main_car_score_dimen));
				tv_drlc.setText(responsebean.detail.totalMileAge);
			} else if (responsebean.detail.totalMileAge.length() >= 3 && responsebean.detail.totalMileAge.length() <= 4) {
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_car_price_dimen_one));
				tv_drlc.setText(responsebean.detail.totalMileAge);
			} else if (responsebean.detail.totalMileAge.length() == 5) {
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_car_price_dimen_two));
				tv_drlc.setText(responsebean.detail.totalMileAge);
			} else if (responsebean.detail.totalMileAge.length() > 5) {
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_car_price_dimen_three));
				if (responsebean.detail.totalMileAge.length() == 6) {
					tv_drlc.setText(responsebean.detail.totalMileAge);
				} else if (responsebean.detail.totalMileAge.length() > 6) {
					tv_drlc.setText(responsebean.detail.totalMileAge.subSequence(0, 6));
				}
			}

			// Both blocks show for hybrids and only the electricity block for electric; every
			// other power type shows only the fuel block.
			if (mPowerType == Constants.POWERBOTH) {
				ll_electricity.setVisibility(View.VISIBLE);
				ll_fuel.setVisibility(View.VISIBLE);
			}else if (mPowerType == Constants.POWER) {
				ll_electricity.setVisibility(View.VISIBLE);
				ll_fuel.setVisibility(View.GONE);
			}else {
				ll_electricity.setVisibility(View.GONE);
				ll_fuel.setVisibility(View.VISIBLE);
			}
			tv_electricity.setText(responsebean.detail.totalPowerConsumption);
			tv_avage_electricity.setText(responsebean.detail.avgPower);
			tv_consult_electricity.setText(responsebean.detail.powerFee);

			tv_yhl.setText(responsebean.detail.totalFuelAge);
			tv_ckyf.setText(responsebean.detail.fuelCost);
			tv_pjhyl.setText(responsebean.detail.averageFuel);
			tv_pjcs.setText(responsebean.detail.averageSpeed);

			tv_xssj.setText(responsebean.detail.duration);

			// The text shown last is the float form of the full totalMileAge, so "12" shows as
			// "12.0" and an empty value shows "0"; only the size picked above still comes from the
			// raw length.
			String mileage = CheckUtil.isStringEmpty(responsebean.detail.totalMileAge) ? ("0" + "") : (Float.parseFloat(responsebean.detail.totalMileAge) + "");
			tv_drlc.setText(mileage);
		} else if ("vehicleBehaviorDetail".equals(msg.threadName)) {
			VehicleBehaviorDetailBean responsebean = (VehicleBehaviorDetailBean) msg.responsebean;
			// Counts of harsh acceleration, deceleration, braking and turning, taken as strings
			// straight from the reply.
			accelerationText.setText(responsebean.detail.hAccelerateTimes);
			decelerationText.setText(responsebean.detail.hDecelerateTimes);
			brakesText.setText(responsebean.detail.hBrakeTimes);
			turningText.setText(responsebean.detail.hSwerveTimes);
		} else if ("vehicleInfo4Day".equals(msg.threadName)) {
			CompleteTaskBean responsebean = (CompleteTaskBean) msg.responsebean;
			// A popup is built only when the reply carries a points task; it shows the task name,
			// points and key.
			if (responsebean.pointsTask != null) {
				MoreTaskWindow moreTaskWindow = new MoreTaskWindow(getActivity());
				moreTaskWindow.setValue(responsebean.pointsTask.name, responsebean.pointsTask.points + "", responsebean.pointsTask.key);
				PopupWindow mPopupWindow = moreTaskWindow.getWindow();
				if (mPopupWindow == null) {
					return;
				}
				// A window already showing is dismissed. Otherwise it is shown centred, anchored
				// on tv_yhl, unless the activity is finishing, and UpTaskpointsEvent is posted in
				// either case.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					if (!getActivity().isFinishing()) {
						mPopupWindow.showAtLocation(tv_yhl, Gravity.CENTER, 0, 0);
					}
					EventBus.getDefault().post(new UpTaskpointsEvent());
				}
			}
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		// Only the fuel request has a fallback: mileage shows 0 and the other fuel figures show
		// dashes, while the electricity and behaviour fields keep their earlier text.
		if ("vehicleFuelAna4day".equals(msg.threadName)) {
			tv_drlc.setText("0");
			tv_yhl.setText("--");
			tv_ckyf.setText("--");
			tv_pjhyl.setText("--");
			tv_pjcs.setText("--");
			tv_xssj.setText("--");
		}
	}

	private class DateClickListener implements OnClickListener {

		public void onClick(View v) {
			timePicker.showDate(new DateCallBack() {

				public void onDateSet(String date) {
					// A date that compareTime flags against the current date is rejected with a
					// toast; otherwise the picked string becomes both the shown date and the
					// static today, and both requests are sent for it.
					if (TimeUtil.compareTime(date, TimeUtil.formatMonth(TimeUtil.getNowYear(), TimeUtil.getNowMonth(), TimeUtil.getNowDay()), 1)) {
						Toast.makeText(getActivity(), R.string.oilconsumeactivity_click_msg, Toast.LENGTH_SHORT).show();
						return;
					}
					StatisticsDayDataFragment.this.date.setText(date);
					today = StatisticsDayDataFragment.this.date.getText().toString();
					getStatisticChart(today + TIME_START_MIN, today + TIME_END_MIN);
					vehicleBehaviorDetail(today + TIME_START_MIN, today + TIME_END_MIN);

				}
			});

		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown, so no further events are delivered to this
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
