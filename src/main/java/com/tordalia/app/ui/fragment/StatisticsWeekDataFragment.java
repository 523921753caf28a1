/*
 * Shows a seven-day summary of driving statistics for the default car and lets the user move the
 * range a week back or forward, or pick a single day. onActivityCreated wires the controls and
 * calls initializeTime. Each range change fires two requests, vehicleFuelAna4day and
 * vehicleBehaviorDetail, whose replies reach uiSuccess or uiError and are routed by thread name.
 * The current range lives in hideDay as two yyyy-MM-dd dates joined by a slash; the arrow handlers
 * read it back as their starting point, so each path that changes the range rewrites it. An
 * UpdateWeekPoints event received over EventBus requests vehicleInfo4Week, whose reply can open a
 * task popup.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tordalia.app.event.UpdateWeekPoints;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.ui.widget.ChartCircleProgress;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.view.OFDatePicker;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StatisticsWeekDataFragment extends BaseFragment{
    private TextView tv_mileage;
	private ChartCircleProgress circleProgress;
	private TextView tv_reference;
	private TextView tv_drlc;//行驶里程
	private TextView tv_yhl;//油耗量
	private TextView tv_ckyf;//参考油费
	private TextView tv_pjhyl;//平均耗油量
	private TextView tv_pjcs;//平均车速
	private TextView tv_xssj;//行驶时间
	private TextView accelerationText;//急加速次数
	private TextView decelerationText;//急减速次数
	private TextView brakesText;//急剎车次数
	private TextView turningText;//急转弯次数
	
	private TextView tv_electricity;//累计用电量
	private TextView tv_avage_electricity;//平均百公里电耗
	private TextView tv_consult_electricity;//参考电费
	
	private TextView date;
	private OFDatePicker timePicker;
	private Calendar calendar;// 用来装日期的
	private static String preToday;
	/**
	 * Static, so it is shared by every instance of this fragment; it holds the label's end date
	 * set in onActivityCreated, or the picked date once the date picker has been used.
	 */
	private static String today;
	private SimpleDateFormat formater;
	private SimpleDateFormat mFormater;
	private SimpleDateFormat sFormater;
	
	private ImageView img_pre_month,img_next_month;
	/**
	 * Compared against Constants.POWERBOTH and Constants.POWER in uiSuccess to choose which panels
	 * show; left at its default when there is no default car.
	 */
	private int mPowerType;
	public static final String STARTTIME="00:00";
	public static final String ENDTIME="23:59";
	/**
	 * Appended to a yyyy-MM-dd date to build request timestamps, so a day D is requested as D
	 * 00:00:00 through D 23:59:59; the leading space separates date and time.
	 */
	public static final String TIME_START_MIN=" 00:00:00";
	public static final String TIME_END_MIN=" 23:59:59";
	/**
	 * Set by initializeTime before any arrow click can read it; the arrow handlers split it on '/'
	 * and parse each half with yyyy-MM-dd.
	 */
	private String hideDay;
	private LinearLayout ll_electricity,ll_fuel;
    public static StatisticsWeekDataFragment newInstance(){
        return new StatisticsWeekDataFragment();
    }
    
    /**
     * Called by EventBus on the main thread for UpdateWeekPoints; the guard drops events that
     * arrive while the fragment is detached, because the request and its popup need an activity.
     */
    public void onEventMainThread(UpdateWeekPoints event) {
        if(getActivity()!=null && this.isAdded()){
            getVehicleInfo4Week();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime, including times when it has no view.
        EventBus.getDefault().register(this);
    }
    
    /**
     * Starts the points-task query for the current user; the HUD carries the same tag as the
     * request, and the reply is handled in the vehicleInfo4Week branch of uiSuccess.
     */
    private void getVehicleInfo4Week(){
        String param=PackagePostData.vehicleInfo4Week(MyApplication.getPref().userId);
        showProgressHUD("", "vehicleInfo4Week");
        netPost("vehicleInfo4Week", param, CompleteTaskBean.class);
    }
    
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
	
	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.statistics_data_info, container, false);
		tv_mileage = (TextView) view.findViewById(R.id.tv_mileage);
		// The mileage title and reference label are switched to their weekly strings, and the ring
		// is drawn full at 100.
		tv_mileage.setText(R.string.week_mileage);
		circleProgress = (ChartCircleProgress) view.findViewById(R.id.circle_progressview);
		circleProgress.setCurProgress(100);
		tv_reference = (TextView) view.findViewById(R.id.tv_reference);
		tv_reference.setText(R.string.week_reference); 
		date = (TextView) view.findViewById(R.id.date);
		tv_drlc = (TextView) view.findViewById(R.id.tv_drlc);
		tv_yhl = (TextView) view.findViewById(R.id.tv_yhl);
		tv_ckyf = (TextView) view.findViewById(R.id.tv_ckyf);
		tv_pjhyl= (TextView) view.findViewById(R.id.tv_pjhyl);
		tv_pjcs = (TextView) view.findViewById(R.id.tv_pjcs);
		tv_xssj = (TextView) view.findViewById(R.id.tv_xssj);
		accelerationText = (TextView) view.findViewById(R.id.accelerationText);
		decelerationText = (TextView) view.findViewById(R.id.decelerationText);
		brakesText = (TextView) view.findViewById(R.id.brakesText);
		turningText = (TextView) view.findViewById(R.id.turningText);
		img_pre_month = (ImageView) view.findViewById(R.id.img_pre_month);
		img_next_month = (ImageView) view.findViewById(R.id.img_next_month);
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
		// mFormater gives the yyyy-MM-dd form used for requests and hideDay; formater gives the
		// MM/dd form shown in the date label.
		mFormater=new SimpleDateFormat("yyyy-MM-dd");
		formater = new SimpleDateFormat("MM/dd");
		today = formater.format(new Date());
		timePicker = new OFDatePicker(getActivity(), 0);
		
		calendar = Calendar.getInstance();
		// calendar holds a range's start and c its end; both are captured by the arrow listeners
		// and reset from hideDay on each click.
		final Calendar c = Calendar.getInstance();
		date.setOnClickListener(new DateClickListener());
		img_pre_month.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				// Previous week: with current start S, the new range runs from S-7 through S-1
				// days, the seven days just before it; the label shows both ends as MM/dd while
				// the requests cover the full days.
				String tStart=hideDay.split("/")[0];
				String tEnd=hideDay.split("/")[1];
				calendar.setTime(mFormater.parse(tStart));
				calendar.add(Calendar.DATE, -7);
				
				c.setTime(mFormater.parse(tStart));
				c.add(Calendar.DATE, -1);
					String d1 = formater.format(calendar.getTime());
					String d2 = formater.format(c.getTime());
					date.setText(d1 + "-" + d2);
					String s1 = mFormater.format(calendar.getTime());
					String s2 = mFormater.format(c.getTime());
					hideDay=s1+"/"+s2;
					getStatisticChart(s1+TIME_START_MIN, s2+TIME_END_MIN);
					vehicleBehaviorDetail(s1+TIME_START_MIN, s2+TIME_END_MIN);
					
				} catch (ParseException e) {
					// A half of hideDay that yyyy-MM-dd cannot parse ends here, leaving the label,
					// hideDay and data unchanged.
					e.printStackTrace();
				}
				
			}
		});
		img_next_month.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				// Next week: with current end E, the new range runs from E+1 through E+7.
				String tEnd=hideDay.split("/")[1];
				calendar.setTime(mFormater.parse(tEnd));
				calendar.add(Calendar.DATE, 1);
				
				c.setTime(mFormater.parse(tEnd));
				c.add(Calendar.DATE, 7);
				String d2 = mFormater.format(c.getTime());
				String d1 = formater.format(calendar.getTime());
				String d3= formater.format(c.getTime());
				
				Calendar dates = Calendar.getInstance();
				// The move is refused when E is at or after today's midnight, which is built with
				// the Date(year-1900, month, day) constructor, so no step is taken once the range
				// already reaches today.
				if (mFormater.parse(tEnd).getTime() >= (new Date(dates.get(Calendar.YEAR)-1900, dates.get(Calendar.MONTH), dates.get(Calendar.DATE))).getTime()) {
					Toast.makeText(getActivity(), R.string.oilconsumeactivity_click_daymsg,
							Toast.LENGTH_SHORT).show();
				} else {
					// When E+7 lies after the current moment, the label's end is capped at today's
					// MM/dd, while hideDay and both requests still use E+7.
					if (mFormater.parse(d2).getTime() > Calendar.getInstance().getTime().getTime()) {
						String s = TimeUtil.getNowTime("MM/dd");
						date.setText(d1 + "-" + s);
					} else {
						date.setText(d1 + "-" + d3);
					}
					
					String s1 = mFormater.format(calendar.getTime());
					String s2 = mFormater.format(c.getTime());
					hideDay = s1 + "/" + s2;
					getStatisticChart(s1 + TIME_START_MIN, s2 + TIME_END_MIN);
					vehicleBehaviorDetail(s1 + TIME_START_MIN, s2+ TIME_END_MIN);
		        }
				
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		});
       initializeTime();
	}

	/**
	 * 初始化当前时间
	 */
	private void initializeTime() {
		
		// Initial range: TimeUtil.preWeeks supplies the start in each format, paired with the
		// current date as the end.
		String preDay=TimeUtil.preWeeks("MM/dd");
		date.setText(preDay + "-" + today);
		
		String s = mFormater.format(new Date());
		String preWeek=TimeUtil.preWeeks("yyyy-MM-dd");
		hideDay=preWeek+"/"+s;
		getStatisticChart(preWeek+TIME_START_MIN, s+TIME_END_MIN);
		vehicleBehaviorDetail(preWeek+TIME_START_MIN, s+TIME_END_MIN);
		try {
			// formater reads only the leading MM/dd of the label, so calendar gets that month and
			// day in 1970; the arrow handlers overwrite calendar from hideDay before using it.
			calendar.setTime(formater.parse(date.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private class DateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			timePicker.showDate(new OFDatePicker.DateCallBack() {
				@Override
				public void onDateSet(String DateAndTime) {
					// TimeUtil.compareTime with the picked date and today's formatted date decides
					// whether the pick is rejected with a toast; otherwise the range shrinks to
					// that single day.
					if (TimeUtil.compareTime(DateAndTime, TimeUtil.formatMonth(TimeUtil.getNowYear(), TimeUtil.getNowMonth(), TimeUtil.getNowDay()), 1)) {
						Toast.makeText(getActivity(), R.string.oilconsumeactivity_click_msg,Toast.LENGTH_SHORT).show();
					} else {
						date.setText(DateAndTime);
						// The picked string becomes the static today and both halves of hideDay,
						// so a later arrow click parses it with yyyy-MM-dd and moves from that
						// day.
						today = date.getText().toString();
						hideDay = today + "/" + today;
						getStatisticChart(today + TIME_START_MIN, today + TIME_END_MIN);
						vehicleBehaviorDetail(today + TIME_START_MIN, today + TIME_END_MIN);
					}
				}
			});
		}
	}

	/**
	 * Does nothing when there is no default car or its objId is empty, which leaves the previous
	 * values on screen.
	 */
	private void getStatisticChart(String startTime,String endTime) {
		String vid = "";
		if(MyApplication.getDefaultCar() != null){
			vid = MyApplication.getDefaultCar().objId;
		}
		
		if(TextUtils.isEmpty(vid)){
			return;
		}
		String param = PackagePostData.vehicleFuelAna4day(startTime, endTime,vid);
		netPost("vehicleFuelAna4day", param, VehicleFuelAna4dayBean.class);
	}
	
	public void vehicleBehaviorDetail(String beginTime,String endTime) {
		String vid = "";
		if(MyApplication.getDefaultCar() != null){
			vid = MyApplication.getDefaultCar().objId;
		}
		
		if(TextUtils.isEmpty(vid)){
			return;
		}
		// Both timestamps must be non-empty, or no request is sent.
		if (beginTime != null && !beginTime.equals("") && endTime != null && !endTime.equals("")) {
				String param = PackagePostData.vehicleBehaviorDetail(vid, beginTime, endTime);
				netPost("vehicleBehaviorDetail", param, VehicleBehaviorDetailBean.class);
			}
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
	    
	    // Replies can arrive after the fragment is detached; skipping them avoids touching views
	    // and resources that have no host.
	    if(!isAdded()) return;
	    
		if ("vehicleFuelAna4day".equals(netMessage.threadName)) {
			VehicleFuelAna4dayBean bean = (VehicleFuelAna4dayBean) netMessage.responsebean;
			// Text size steps down with the length of totalMileAge: up to 2 characters, 3-4, 5,
			// then 6 or more, and anything over 6 characters is cut to its first 6.
			if(bean.detail.totalMileAge.length()<=2){
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.tordalia.vhr.R.dimen.main_car_score_dimen));
				tv_drlc.setText(bean.detail.totalMileAge);
			}else if(bean.detail.totalMileAge.length()>=3&&bean.detail.totalMileAge.length()<=4){
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_car_price_dimen_one));
				tv_drlc.setText(bean.detail.totalMileAge);
			}else if(bean.detail.totalMileAge.length()==5){
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_car_price_dimen_two));
				tv_drlc.setText(bean.detail.totalMileAge);
			}else if(bean.detail.totalMileAge.length()>5){
				tv_drlc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_car_price_dimen_three));
				if(bean.detail.totalMileAge.length()==6){
					tv_drlc.setText(bean.detail.totalMileAge);
				}else if(bean.detail.totalMileAge.length()>6){
					tv_drlc.setText(bean.detail.totalMileAge.subSequence(0,6));
				}
			}
			// POWERBOTH shows both panels, POWER only the electricity panel, and any other value
			// only the fuel panel.
			if(mPowerType == Constants.POWERBOTH){
				ll_electricity.setVisibility(View.VISIBLE);
				ll_fuel.setVisibility(View.VISIBLE);
			}else if(mPowerType == Constants.POWER){
				ll_electricity.setVisibility(View.VISIBLE);
				ll_fuel.setVisibility(View.GONE);
			}else{
				ll_electricity.setVisibility(View.GONE);
				ll_fuel.setVisibility(View.VISIBLE);
			}
			
			// Electricity fields fall back to "--" when empty; the fuel fields below are shown
			// exactly as received.
			tv_electricity.setText(TextUtils.isEmpty(bean.detail.totalPowerConsumption)?"--":bean.detail.totalPowerConsumption);
			tv_avage_electricity.setText(TextUtils.isEmpty(bean.detail.avgPower)?"--":bean.detail.avgPower);
			tv_consult_electricity.setText(TextUtils.isEmpty(bean.detail.powerFee)?"--":bean.detail.powerFee);
			
			tv_yhl.setText(bean.detail.totalFuelAge);
			tv_ckyf.setText(bean.detail.fuelCost);
			tv_pjhyl.setText(bean.detail.averageFuel);
			tv_pjcs.setText(bean.detail.averageSpeed);
			tv_xssj.setText(bean.detail.duration);
			// This final text replaces the one set by the length branches and keeps only their
			// text size: empty mileage shows "0", otherwise the string passes through
			// Float.parseFloat, so "12.50" shows as "12.5" and a long value is no longer cut to
			// six characters.
			String mSMile=CheckUtil.isStringEmpty(bean.detail.totalMileAge)?"0":Float.parseFloat(bean.detail.totalMileAge)+"";
			tv_drlc.setText(mSMile);
		} else if ("vehicleBehaviorDetail".equals(netMessage.threadName)) {
			VehicleBehaviorDetailBean bean4 = (VehicleBehaviorDetailBean) netMessage.responsebean;
			// Each count is shown as the string the server sent for harsh acceleration,
			// deceleration, braking and turning.
			accelerationText.setText(bean4.detail.hAccelerateTimes);
			decelerationText.setText(bean4.detail.hDecelerateTimes);
			brakesText.setText(bean4.detail.hBrakeTimes);
			turningText.setText(bean4.detail.hSwerveTimes);
		}else if("vehicleInfo4Week".equals(netMessage.threadName)){
		    CompleteTaskBean bean=(CompleteTaskBean) netMessage.responsebean;
		    // Only a reply that carries a pointsTask opens the popup.
		    if(bean.pointsTask!=null) {
    		    MoreTaskWindow taskWindow=new MoreTaskWindow(getActivity());
    		    taskWindow.setValue(bean.pointsTask.name, bean.pointsTask.points+"",bean.pointsTask.key);
    		    PopupWindow window=taskWindow.getWindow();
    		    if(window==null) return;
    		    // If the popup is already showing, it is closed and no UpTaskpointsEvent is
    		    // posted.
    		    if(window.isShowing())   {window.dismiss();return;}
    	        // The popup needs a live activity to show; the event below is still posted when
    	        // the activity is finishing and the popup stays hidden.
    	        if(!getActivity().isFinishing()){  
    	            window.showAtLocation(turningText, Gravity.CENTER, 0, 0);
    	        }
    		    EventBus.getDefault().post(new UpTaskpointsEvent());
		    }
		}
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// Only a failed fuel request resets its fields to "--"; failed behavior or points requests
		// leave the views as they were.
		if ("vehicleFuelAna4day".equals(netMessage.threadName)) {
			tv_drlc.setText("--");
			tv_yhl.setText("--");
			tv_ckyf.setText("--");
			tv_pjhyl.setText("--");
			tv_pjcs.setText("--");
			tv_xssj.setText("--");
			tv_drlc.setText("--");
		}
	}
 
}
