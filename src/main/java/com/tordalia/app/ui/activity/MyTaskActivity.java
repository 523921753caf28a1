/*
 * Shows the signed-in user's tasks in three one-row grids (daily, weekly, other), reloads them
 * from the server on every resume, and sends a tap on an unfinished task to the screen or request
 * that completes it. Each request goes out through netPost under a thread name, and uiSuccess
 * branches on that same name when the response arrives. Daily check-in takes two requests: the
 * availability response opens a sign dialog, and its button sends the check-in itself. The
 * check-in response then reloads the list, sets a preference flag and shows a reward popup. A
 * navigation task older than four hours is closed on the server, and its saved keys are cleared
 * when that close succeeds.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.TaskGridAdapter;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.bean.DailyAttendenceAvaiableBean;
import com.tordalia.app.bean.DailyAttendenceBean;
import com.tordalia.app.bean.TaskListBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.CompleteTaskWindow;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.ui.dialog.SignDialog;
import com.tordalia.app.utils.SignUtils;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivtiy{
	
	/**
	 * Each grid pairs with one adapter and one list below; all three are refilled together from
	 * the taskList response.
	 */
	private GridView day_grid,week_grid,be_left_task_grid;
	private List<TaskListBean.OneTask> dayTask,weekTask,otherTask;
	
	private TextView task_number_tv,task_points_tv;
	
	private TextView day_task_tv,week_task_tv,other_task_tv;
	
	private TaskGridAdapter dayGridAdapter;
	private TaskGridAdapter weekGridAdapter;
	private TaskGridAdapter otherGridAdapter;//剩余任务
	
	/**
	 * Rebuilt on every successful check-in; kept as fields so uiSuccess can check whether the
	 * popup is already showing.
	 */
	CompleteTaskWindow completeTaskWindow;
	PopupWindow completeTaskpopupWindow;
	
	OFAlertDialog dialog;
	
	/**
	 * Holds the "tag" intent extra, or -1 when the intent does not carry it.
	 */
	private int tag;
	
	/**
	 * goToTask compares a tapped task's key against these strings with equals, so a match must be
	 * exact and case-sensitive.
	 */
	public static String DAILY_ATTENDENCE = "DAILY_ATTENDENCE";
	public static String addVehicle = "addVehicle";
	public static String startVehicleNavigateTask = "startVehicleNavigateTask";
	public static String gidAppSuggest = "gidAppSuggest";
	public static String getVehicleExamEvent = "getVehicleExamEvent";
	public static String dailyPrice = "dailyPrice";
	public static String vehicleInfo4Day = "vehicleInfo4Day";
	public static String vehiclePK = "vehiclePK";
	public static String modVehicleProperty = "modVehicleProperty";
	public static String bindDeviceVehicleV1 = "bindDeviceVehicleV1";
	public static String transformVehiclePublicState = "transformVehiclePublicState";
	public static String vehicleInfo4Week = "vehicleInfo4Week";
	public static String vehiclePeccQueryFor4S = "vehiclePeccQueryFor4S";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up views, and initView must run before
		// setListenter, which uses the grids it assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_my_task);
		if(getIntent()!=null){
			tag = getIntent().getIntExtra("tag", -1);
		}
		setTitles(R.string.my_task);
		initView();
		setListenter();
	}
	
	
	private void initView() {
		//TextView
		task_number_tv = (TextView) findViewById(R.id.task_number_tv);
		task_points_tv = (TextView) findViewById(R.id.task_points_tv);
		// Shows "--" placeholders until the first taskList response supplies real point numbers.
		task_points_tv.setText(getString(R.string.task_points, "--", "--"));
		day_task_tv = (TextView) findViewById(R.id.day_task_tv);
		week_task_tv = (TextView) findViewById(R.id.week_task_tv);
		other_task_tv = (TextView) findViewById(R.id.other_task_tv);
		
		//GridView
		day_grid = (GridView) findViewById(R.id.day_grid);
		week_grid = (GridView) findViewById(R.id.week_grid);
		be_left_task_grid = (GridView) findViewById(R.id.be_left_task_grid);
		
		// Separate adapters let each grid hold its own list; they start empty and get data only in
		// uiSuccess.
		dayGridAdapter = new TaskGridAdapter(this);
		weekGridAdapter = new TaskGridAdapter(this);
		otherGridAdapter = new TaskGridAdapter(this);
		
		day_grid.setAdapter(dayGridAdapter);
		week_grid.setAdapter(weekGridAdapter);
		be_left_task_grid.setAdapter(otherGridAdapter);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means progress is refreshed after the user comes back from any
		// task screen.
		getTask(MyApplication.getPref().userId);//获取所有
	}
	
	private void getTask(String userId) {
		String postData = PackagePostData.taskList(userId);
		// The same "taskList" name tags the progress indicator and the request, and uiSuccess uses
		// it to pick the response branch.
		showProgressHUD("taskList");
		netPost("taskList", postData, TaskListBean.class);
	}
	
	public void getVehicleDetail() {
		// An absent default car yields an empty objId, so no request is sent and the price flow
		// silently stops.
		String objId = MyApplication.getDefaultCar()==null?"":MyApplication.getDefaultCar().objId;
		if(TextUtils.isEmpty(objId)){
			return;
		}
		this.showProgressHUD("", "vehicleProperty");
		String post = PackagePostData.vehicleProperty(objId);
		this.netPost("vehicleProperty", post, VehiclePropertyBean.class);
	}
	
	//监听
	private void setListenter() {
		//日务监听
		day_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // Only unfinished tasks react; a tap on a done task does nothing. The other two
				 // listeners follow the same rule.
				 TaskListBean.OneTask mTask = (TaskListBean.OneTask) parent.getAdapter().getItem(position);
				 if(!mTask.isDone){
					 goToTask(mTask.key);
				 }
				
			}
		});
		//周务监听
		week_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TaskListBean.OneTask mTask = (TaskListBean.OneTask) parent.getAdapter().getItem(position);
				 if(!mTask.isDone){
					 goToTask(mTask.key);
				 }
			}
		});
		//其它任务
		be_left_task_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						TaskListBean.OneTask mTask = (TaskListBean.OneTask) parent.getAdapter().getItem(position);
						if(!mTask.isDone){
							 goToTask(mTask.key);
						 }
					}
			});
	}
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("taskList".equals(netMessage.threadName)){
			TaskListBean bean = (TaskListBean) netMessage.responsebean;
			dayTask = (ArrayList<TaskListBean.OneTask>) bean.detail.dailyTasks.list;
			weekTask = (ArrayList<TaskListBean.OneTask>) bean.detail.weeklyTasks.list;
			otherTask = (ArrayList<TaskListBean.OneTask>) bean.detail.otherTasks.list;
			
			// Column width is a quarter of the screen, and each grid is as wide as its task count
			// times that. Example: a 1080 px screen gives 270 px columns, so 6 daily tasks make a
			// 1620 px grid.
			int width = getWindowManager().getDefaultDisplay().getWidth()/4;//屏幕宽度的四分之一作为列宽
			int dayTaskWidth = width*dayTask.size();
			int weekTaskWidth = width*weekTask.size();
			int otherTaskWidth = width*otherTask.size();
			
			LinearLayout.LayoutParams dayLayoutParams = new LinearLayout.LayoutParams(dayTaskWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams weekLayoutParams = new LinearLayout.LayoutParams(weekTaskWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(otherTaskWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			
			//设置属性
			//日务gridview
			day_grid.setLayoutParams(dayLayoutParams);
			day_grid.setColumnWidth(width);
			day_grid.setHorizontalSpacing(0);//item和item间的横向间隔
			day_grid.setStretchMode(GridView.NO_STRETCH);//不拉伸
			// Column count equals task count, so every task sits in a single row. An empty list
			// gives a zero-width grid.
			day_grid.setNumColumns(dayTask.size());
			
			//周务gridview
			week_grid.setLayoutParams(weekLayoutParams);
			week_grid.setColumnWidth(width);
			week_grid.setHorizontalSpacing(0);//item和item间的横向间隔
			week_grid.setStretchMode(GridView.NO_STRETCH);//不拉伸
			week_grid.setNumColumns(weekTask.size());
			
			
			//其它任务
			be_left_task_grid.setLayoutParams(otherLayoutParams);
			be_left_task_grid.setColumnWidth(width);
			be_left_task_grid.setHorizontalSpacing(0);//item和item间的横向间隔
			be_left_task_grid.setStretchMode(GridView.NO_STRETCH);//不拉伸
			be_left_task_grid.setNumColumns(otherTask.size());
			
			//设置每个适配器内容
			dayGridAdapter.setData(dayTask);
			weekGridAdapter .setData(weekTask);
			otherGridAdapter.setData(otherTask);
			
			// The completed count is allTask minus avaiableTask. Example: all 10 and available 3
			// give 7, which is passed with 10 into the format string.
			String s = getString(R.string.task_numbers, 
					bean.detail.allTask-bean.detail.avaiableTask,bean.detail.allTask);
			SpannableString styledText = new SpannableString(s);
			// The span covers as many leading characters as the completed count has digits ("7" is
			// 1, "12" is 2). It enlarges that number only if the format string puts it first.
			int textLength = (bean.detail.allTask-bean.detail.avaiableTask+"").length();
			// Passing true makes 40 a size in density-independent pixels rather than raw pixels.
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(40, true);
			styledText.setSpan(span, 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			task_number_tv.setText(styledText);
			
			//图表上完成任务表格部分已经完成的个数等任务
			task_points_tv.setText(getString(R.string.task_points, 
					bean.detail.addedPoints,bean.detail.pointAvaiable));
			// Daily and weekly progress use all minus avaiable as the done count. Example: all 5
			// and avaiable 2 show 3 of 5.
			day_task_tv.setText(getString(R.string.daily_task, 
					bean.detail.dailyTasks.all-bean.detail.dailyTasks.avaiable,bean.detail.dailyTasks.all));
			week_task_tv.setText(getString(R.string.week_task, 
					bean.detail.weeklyTasks.all-bean.detail.weeklyTasks.avaiable,bean.detail.weeklyTasks.all));
			// Unlike the two lines above, this passes avaiable itself as the first value, not a
			// difference.
			other_task_tv.setText(getString(R.string.be_left_task, 
					bean.detail.otherTasks.avaiable,bean.detail.otherTasks.all));
			
			
			
		}else if("vehicleProperty".equals(netMessage.threadName)){
			// Comes from getVehicleDetail. A null basicProperty leads to neither the dialog nor
			// the price screen.
			VehiclePropertyBean bean = (VehiclePropertyBean) netMessage.responsebean;
			if (bean != null) {
				if (bean.detail.basicProperty != null) {
					// The dialog asks for missing data when registTime is empty or displayDistance
					// is empty or "0.0". A null value matches none of these checks and falls
					// through to the price screen.
					if("".equals(bean.detail.basicProperty.registTime)||"".equals(bean.detail.basicProperty.displayDistance)||"0.0".equals(bean.detail.basicProperty.displayDistance)){
						showDialog();
					}else{
						MobclickAgent.onEvent(MyTaskActivity.this, "eventid_carprice", "GoCarPrice");
						startActivity(new Intent(this, DailyVehiclePriceActivity.class));
					}
				}

			}
		}else if("closeNavigateTaskGroup".equals(netMessage.threadName)){
			// Putting null for a key removes it from SharedPreferences. commit writes the removals
			// synchronously, so the next goToTask reads no taskId or groupId and starts a fresh
			// navigation.
			SharedPreferences.Editor edit = NavigatePrefenrence.getSharedPreferences(this).edit();
			edit.putString("groupId", null);
			edit.putString("taskId", null);
			edit.putString("startTime", null);
			edit.putString("splatitude", null);
			edit.putString("splongitude", null);
			edit.putString("eplatitude", null);
			edit.putString("eplongitude", null);
			edit.putString("currentStateWord", null);
			edit.commit();
			
		}else if("dailyAttendenceAvaiable".equals(netMessage.threadName)){
			DailyAttendenceAvaiableBean bean = (DailyAttendenceAvaiableBean) netMessage.responsebean;
			// The dialog shows images for today's and tomorrow's points. Its sign button starts
			// the second check-in step, whose reply arrives in the dailyAttendence branch.
			SignDialog dialog = new SignDialog(this);
			dialog.setSignClickListener(new SignDialog.SignOnclickListener() {
				@Override
				public void onSignClick() {
					setDailyAttendence(MyApplication.getPref().userId);
				}
			});
			dialog.setData(SignUtils.getSignImage(bean.detail.todayPoints,true), SignUtils.getSignImage(bean.detail.tomorrowPoints,true));
			dialog.show();
		}else if("dailyAttendence".equals(netMessage.threadName)){
			// The list is reloaded right away so the check-in task shows as done. The "true" flag
			// is stored as a string, not a boolean.
			getTask(MyApplication.getPref().userId);
			SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(this).edit();
			edit.putString("hasDailyAttendence", "true");
			edit.commit();
			final DailyAttendenceBean bean = (DailyAttendenceBean) netMessage.responsebean;
			
			completeTaskWindow = new CompleteTaskWindow(this);
			// The popup shows the points just earned and tomorrow's points; its click listener is
			// empty.
			completeTaskWindow.setValue(SignUtils.getSignImage(bean.detail.points,false),""+bean.detail.points,""+bean.detail.tomorrowPoints);
			completeTaskWindow.setCompleteTaskWindowOnclickListenter(new CompleteTaskWindow.CompleteTaskWindowOnclickListenter() {
				@Override
				public void onPopWindowClick() {
				}
			});
			
			completeTaskpopupWindow = completeTaskWindow.getWindow();
			if(completeTaskpopupWindow == null){
				return;
			}
			// If the popup is already showing, this call only dismisses it and returns without
			// showing it again.
			if(completeTaskpopupWindow.isShowing()){
				completeTaskpopupWindow.dismiss();
				return;
			}
			// The anchor view only supplies a window token; with CENTER gravity and zero offsets,
			// the popup is centred on screen.
			completeTaskpopupWindow.showAtLocation(day_task_tv, Gravity.CENTER, 0, 0);	
		}
	}
	
	  public void setDailyAttendenceAvaiable(String uid) {
			// First step of check-in: asks whether today's check-in is available. The reply opens
			// the sign dialog in uiSuccess.
			showProgressHUD("" , "dailyAttendenceAvaiable");
			String post = PackagePostData.dailyAttendenceAvaiable(uid);
			netPost("dailyAttendenceAvaiable", post, DailyAttendenceAvaiableBean.class);
	  }
	  
	  public void setDailyAttendence(String uid) {
		    // Second step of check-in, sent from the sign dialog's button. Its reply refreshes the
		    // list and shows the reward popup.
		    showProgressHUD("" , "dailyAttendence");
			String post = PackagePostData.dailyAttendence(uid);
			netPost("dailyAttendence", post, DailyAttendenceBean.class);
	  }
	  @Override
	public void uiError(OFNetMessage netMessage) {
		super.uiError(netMessage);
	}
	  
	public void goToTask(String key) {
		// An empty key is ignored. After that, a "demo" username in any letter case is sent to
		// login before any key is checked. A key that matches none of the branches does nothing.
		if(TextUtils.isEmpty(key)){
			return;
		}
		if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
			gotoLogin();
			return;
		}
		 if (key.equals(DAILY_ATTENDENCE)) {
			setDailyAttendenceAvaiable(MyApplication.getPref().userId);
		} else if(key.equals(addVehicle)){
			Intent data = new Intent(this, CarAddActivity.class);
			startActivity(data);
		}else if(key.equals(startVehicleNavigateTask)){
			
			String taskId = MyApplication.getNavPref().taskId;
			String groupId = MyApplication.getNavPref().groupId;
			// With no saved task or group there is nothing to resume, so a new navigation is
			// started from the shake screen.
			if (TextUtils.isEmpty(taskId)||TextUtils.isEmpty(groupId)) {
				Intent intent = new Intent(this, ShakeNaviActivity.class);
				startActivity(intent);
			}else {
				// A task without a saved start time returns silently and opens nothing.
				if ("".equals(MyApplication.getNavPref().startTime)||MyApplication.getNavPref().startTime==null) {
					return;
				}
				long startTime = Long.parseLong(MyApplication.getNavPref().startTime);
				long CurrentTime = System.currentTimeMillis();
				// 1000*60*60*4 is 14,400,000 ms, or four hours. Example: a start five hours ago
				// closes the group and opens the shake screen without waiting for the close reply.
				// A start time of 0 always resumes route planning.
				if(CurrentTime-startTime>1000*60*60*4&&startTime!=0){
					String clostS = PackagePostData.closeNavigateTaskGroup(groupId, MyApplication.getPref().userId,"0","");
					netPost("closeNavigateTaskGroup", clostS, OFBaseBean.class);
					Intent intent = new Intent(this, ShakeNaviActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(this, DrivingRoutePlanactivity.class);
					startActivity(intent);
				}
				
			}
		}else if(key.equals(gidAppSuggest)){
			Intent intent = new Intent(this,ComplaintActivity.class);
			intent.putExtra(ComplaintActivity.COMPLAINT,"1");
			startActivity(intent);
		}else if(key.equals(vehiclePeccQueryFor4S)){
			Intent data = new Intent(this, TrafficPeccancyActivity.class);
			data.putExtra("traffics_status", 1);
			startActivity(data);
		}else if(key.equals(getVehicleExamEvent)){
			// This check needs at least one private car and a bound default car; otherwise a toast
			// explains why and nothing opens.
			if(MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()){
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}else{
				if (MyApplication.getDefaultCar().isBinded()==false) {
					Toast.makeText(this, R.string.condition_index_notice_no_bind_vehicle, Toast.LENGTH_SHORT).show();
					return ;
				}
			}
			//打开VHR健康档案
			SharedPreferences preferences = InitPrefenrence.getSharedPreferences(this);
			Intent intent = new Intent(this,VHRUrlActivity.class);
	    	intent.putExtra("url", preferences.getString("VHRUrl", ""));
	    	intent.putExtra("diUrl", preferences.getString("GIDDataH5Url", ""));
	    	intent.putExtra("name", "汽车健康档案VHR");
	    	startActivity(intent);
		}else if(key.equals(dailyPrice)){
			if(MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()){
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}else{
				// The result is handled in the vehicleProperty branch of uiSuccess, which chooses
				// between the data dialog and the price screen.
				getVehicleDetail();
			}
		}else if(key.equals(vehicleInfo4Day)){
			if(MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()){
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}else{
				if (MyApplication.getDefaultCar().isBinded()==false) {
					Toast.makeText(this, R.string.notice_no_vehicle_chaxun, Toast.LENGTH_SHORT).show();
					return ;
				}
			}
			
			Intent intent = new Intent(this,MainTabActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing MainTabActivity in the task and closes
			// the screens above it. "index" 3 with "Data" 0 is the day view; the week branch below
			// sends 1.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("index", 3);
			intent.putExtra("Data", 0);
			startActivity(intent);
		}else if(key.equals(vehiclePK)){
			if(MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()){
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}else{
				if (MyApplication.getDefaultCar().isBinded()==false) {
					Toast.makeText(this, R.string.notice_no_bind_vehicle, Toast.LENGTH_SHORT).show();
					return ;
				}
			}
			startActivity(new Intent(this, VehiclePKActivity.class));
		}else if(key.equals(modVehicleProperty)){
			if (MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()) {
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent_detail = new Intent(this, MyVehicleDetailActivity.class);
			// The default car's objId tells the detail screen which vehicle to show; the basic
			// info section is requested.
			intent_detail.putExtra("objId", MyApplication.getDefaultCar().objId);
			intent_detail.putExtra("info_kind", "baseinfo");
			startActivity(intent_detail);
		}else if(key.equals(bindDeviceVehicleV1)){
			if (MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()) {
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}
			// Binding is offered only for an unbound default car; an already bound car gets a
			// toast instead.
			if(MyApplication.getDefaultCar().isBinded()==true){
				Toast.makeText(this, R.string.has_bound_vehicle_text, Toast.LENGTH_SHORT).show();
				return;
			}
			// Copies the default car into a new Vehicle, turning the bind, public and invisible
			// values into strings with String.valueOf. It is stored under "carInfo" before the
			// bind screen starts.
			VehicleBean.Vehicle carbean = new VehicleBean.Vehicle();
	    	carbean.objId = MyApplication.getDefaultCar().objId;
	    	carbean.idName = MyApplication.getDefaultCar().idName;
	    	carbean.lpno = MyApplication.getDefaultCar().lpno;
	    	carbean.isbind = String.valueOf(MyApplication.getDefaultCar().isBind);
	    	carbean.ispublic = String.valueOf(MyApplication.getDefaultCar().ispublic);
	    	carbean.invisibleStatus = String.valueOf(MyApplication.getDefaultCar().invisibleStatus);
	    	carbean.serviceTypeDesc = MyApplication.getDefaultCar().serviceTypeDesc;
	    	carbean.vehiclePhone = MyApplication.getDefaultCar().curUserPhone;
			MyApplication.putToTransfer("carInfo", carbean);
			startActivity(new Intent(this, CarSetNoActivity.class));
		}else if(key.equals(transformVehiclePublicState)){
			if(MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()){
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent(this, CarShareActivity.class);
			// Request code 100 is passed here, but onActivityResult checks only the result code
			// and the data.
			startActivityForResult(data, 100);
		}else if(key.equals(vehicleInfo4Week)){
			if(MyApplication.getPref().privateCars==null||MyApplication.getPref().privateCars.isEmpty()){
				Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}else{
				if (MyApplication.getDefaultCar().isBinded()==false) {
					Toast.makeText(this, R.string.notice_no_vehicle_chaxun, Toast.LENGTH_SHORT).show();
					return ;
				}
			}
			
			Intent intent = new Intent(this,MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("index", 3);
			intent.putExtra("Data", 1);
			startActivity(intent);
		}
	}
	
	public void gotoLogin() {
		// Forwards to the shared utility with this activity as context; used when the demo account
		// taps a task.
		Utils.gotoLogin(this);
	}
	
	@Override
	  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if(resultCode == 1001&&data!=null){
	    	CompleteTaskBean.PointsTask task = (CompleteTaskBean.PointsTask) data.getSerializableExtra("pointTask");
	    	if(task!=null){
	    		MoreTaskWindow moreTaskWindow = new MoreTaskWindow(this);
	    		moreTaskWindow.setValue(task.name, ""+task.points, task.key);
	    		PopupWindow completeTaskpopupWindow = moreTaskWindow.getWindow();
	    		if(completeTaskpopupWindow == null){
	    			return;
	    		}
	    		if(completeTaskpopupWindow.isShowing()){
	    			completeTaskpopupWindow.dismiss();
	    			return;
	    		}
	    		if(!isFinishing()){
	    			completeTaskpopupWindow.showAtLocation(week_grid, Gravity.CENTER, 0, 0);
	    		}
	    		EventBus.getDefault().post(new UpTaskpointsEvent());
	    	}
	    }
	  }
	
	private void showDialog(){
		// This local dialog is separate from the dialog field. Its positive button opens the basic
		// info screen without an objId extra, unlike the modVehicleProperty branch.
		OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(getString(R.string.notice_no_vehicle_registertime_displayDistance));
		dialog.setPositiveButton("前往");
		dialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyTaskActivity.this,MyVehicleDetailActivity.class);
				intent.putExtra("info_kind", "baseinfo");
				startActivity(intent);
			}
		});
		dialog.show();
	}
}
