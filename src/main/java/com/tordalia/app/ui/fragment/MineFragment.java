/*
 * Builds the user's profile page: avatar and nickname, a daily sign-in button, points and today's
 * task progress, order-status shortcuts, the default car, and links to other screens. Lifecycle
 * order drives it: onCreate registers with EventBus and builds image options, onCreateView binds
 * views through initView, onActivityCreated attaches listeners, and onResume reruns initData so
 * the page refreshes on every return. Requests go out through netPost with a string tag, and
 * uiSuccess branches on msg.threadName using those same tags to update views and write
 * SharedPreferences. EventBus handlers react to changes made elsewhere by re-querying or redrawing
 * parts of the page.
 */
package com.tordalia.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.OrderGridViewAdapter;
import com.tordalia.app.bean.CheckeMobileValidatePassBean;
import com.tordalia.app.bean.DailyAttendenceAvaiableBean;
import com.tordalia.app.bean.DailyAttendenceBean;
import com.tordalia.app.bean.GetUserBackgroundImgBean;
import com.tordalia.app.bean.OrderType;
import com.tordalia.app.bean.PointsTaskForUserInfoBean;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.event.UpdateSignEvent;
import com.tordalia.app.event.UpdateUserCardEvent;
import com.tordalia.app.event.UpdateUserIconOrBackgroundEvent;
import com.tordalia.app.event.UpdateVehicleInfoEvent;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.AboutActivity;
import com.tordalia.app.ui.activity.AllOrderActivity;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.MyOrderActivity;
import com.tordalia.app.ui.activity.MyPointsActivity;
import com.tordalia.app.ui.activity.MyTaskActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.NewMyCarInfoActivity;
import com.tordalia.app.ui.activity.SettingActivity;
import com.tordalia.app.ui.activity.ShowHeadPictureActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.dialog.CompleteTaskWindow;
import com.tordalia.app.ui.dialog.SignDialog;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CircleBitmapDisplayer;
import com.tordalia.app.utils.SignUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener{
	private ImageView user_icon,setting_img,imgWarn;
	private TextView user_nickname_tv;
	private GridView order_gridview;
	private OrderGridViewAdapter orderGridViewAdapter;
	private TextView my_points_tv,version;
	private RelativeLayout user_rl,go_to_all_orders_rl,my_points_rl,my_car_rl,feedback_rl,about,oil_order_rl;
	private Button daily_sign_btn,btn_sign;
	private TextView integral_task_tv;
	private RelativeLayout integral_task_rl;
	private RelativeLayout my_share_rl;
	private RelativeLayout share_rl;
	/**
	 * Both the sign dialog and the completion popup are created anew in uiSuccess for each
	 * matching response; these fields hold the latest instances.
	 */
	private SignDialog signDialog;
	private CompleteTaskWindow completeTaskWindow;
	private PopupWindow completeTaskpopupWindow;
	protected DisplayImageOptions optionIcon;
	/**
	 * Profile card from MyCardManager, re-read in initData and on avatar taps; it may be null, and
	 * each use that reads it checks for that.
	 */
	private Card mUserCard;
    protected DisplayImageOptions optionIconBg;
    protected ImageLoader imageLoader;
    /**
     * layout_add is the add-a-car prompt and my_car_rl the car summary; updateCarTip makes exactly
     * one of them visible.
     */
    RelativeLayout layout_add;
    ImageView img_car_icon;
    TextView tv_lpno, tv_car_type;
    /**
     * Car logo options fall back to the default logo while loading or when the URL is empty;
     * unlike the avatar options they set no displayer.
     */
    DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once per fragment, matching the unregister in onDestroy.
		EventBus.getDefault().register(this);

		imageLoader = ImageLoader.getInstance();
        // Avatars are drawn cropped to a circle, with the default user image while loading and for
        // an empty URL; memory and disk caching are both on.
        optionIcon = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.cxz_chat_userimg_d)
                .showImageForEmptyUri(R.drawable.cxz_chat_userimg_d)
                .cacheInMemory().cacheOnDisc().displayer(new CircleBitmapDisplayer()).build();
        
        // A corner radius of 0 keeps background bitmaps square-cornered.
        optionIconBg = new DisplayImageOptions.Builder()
        		.showStubImage(R.drawable.user_bg)
        		.showImageForEmptyUri(R.drawable.user_bg).cacheInMemory()
        		.cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
        
        options = new DisplayImageOptions.Builder().showStubImage(tordalia.hudsdk2.R.drawable.cxz_condition_index_icon_car_logo_default).showImageForEmptyUri(tordalia.hudsdk2.R.drawable.cxz_condition_index_icon_car_logo_default)
    			.cacheInMemory().cacheOnDisc().build();
       
	}
	
	/**
	 * Reloads points and task counts after points change elsewhere; uiSuccess writes the result
	 * into the points row and the sign button.
	 */
	public void onEventMainThread(UpTaskpointsEvent event) {
		//刷新积分
		getPointsTaskForUserInfo(MyApplication.getPref().userId);
	}
	
	/**
	 * Re-checks sign availability; the response opens the sign dialog in uiSuccess, so this event
	 * pops the dialog up.
	 */
	public void onEventMainThread(UpdateSignEvent event) {
		setDailyAttendenceAvaiable(MyApplication.getPref().userId);
	}
	
	/**
	 * Loads the card only if none is cached; initData then fetches it again, redraws avatar and
	 * nickname and resends its requests.
	 */
	public void onEventMainThread(UpdateUserCardEvent event) {
		if(mUserCard==null){
			mUserCard = MyCardManager.getInstance().getCard(getActivity());
		}
		initData();
	}
	
	/**
	 * flag selects the change: 0 carries a new avatar URL, 1 is ignored, 2 carries a nickname. An
	 * empty nickname falls back to the stored username, so a cleared name shows the login name.
	 */
	public void onEventMainThread(UpdateUserIconOrBackgroundEvent event) {
		if(event == null){
			return;
		}
		if(event.flag == 0){//更换头像
			imageLoader.displayImage(event.eventValue, user_icon,optionIcon);
		}else if(event.flag == 1){//背景图，暂时用不到
		}else if(event.flag == 2){//修改昵称
			if(event.eventValue != null && !"".equals(event.eventValue)){
				handlerSignBtn(event.eventValue);
			}else{
				handlerSignBtn(MyApplication.getPref().username);
			}
		}
	}
	
	/**
	 * Both car events redraw the car row from MyApplication's current default car.
	 */
	public void onEventMainThread(UpdateVehicleInfoEvent event) {
		updateCarTip();
	}
	
	public void onEventMainThread(UpdateCarChangeEvent event) {
		updateCarTip();
	}
	
	@Override
	@Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_for_newmine, container, false);
    	initView(view);
    	return view;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Binds views, fills the order grid, sizes the header and status-bar spacer, and sends the
	 * service-type request; runs once per view creation.
	 */
	private void initView(View view) {
		user_rl=(RelativeLayout) view.findViewById(R.id.user_rl);
		setting_img=(ImageView) view.findViewById(R.id.setting_img);
		user_icon=(ImageView) view.findViewById(R.id.user_icon);
		user_nickname_tv=(TextView) view.findViewById(R.id.user_nickname_tv);
		daily_sign_btn=(Button) view.findViewById(R.id.daily_sign_btn);
		btn_sign=(Button) view.findViewById(R.id.btn_sign);
		go_to_all_orders_rl=(RelativeLayout) view.findViewById(R.id.go_to_all_orders_rl);
		//我的订单状态
		order_gridview=(GridView) view.findViewById(R.id.order_gridview);
		// Needs order_gridview bound just above, since getOderType sets its adapter.
		getOderType();
		
		//添加车辆TIP
		layout_add = (RelativeLayout)view.findViewById(R.id.layout_add);
		//我的车辆信息
		my_car_rl=(RelativeLayout) view.findViewById(R.id.my_car_rl);
		tv_lpno = (TextView)view.findViewById(R.id.tv_lpno);
		img_car_icon = (ImageView)view.findViewById(R.id.img_car_icon);
		tv_car_type = (TextView)view.findViewById(R.id.tv_car_type);
		//我的积分
		my_points_rl=(RelativeLayout) view.findViewById(R.id.my_points_rl);
		my_points_tv=(TextView) view.findViewById(R.id.my_points_tv);
		integral_task_rl=(RelativeLayout) view.findViewById(R.id.integral_task_rl);
		my_share_rl=(RelativeLayout) view.findViewById(R.id.my_share_rl);
		integral_task_tv=(TextView) view.findViewById(R.id.integral_task_tv);
		share_rl=(RelativeLayout) view.findViewById(R.id.share_rl);
		//问题反馈
		feedback_rl=(RelativeLayout) view.findViewById(R.id.feedback_rl);
		//关于
		about=(RelativeLayout) view.findViewById(R.id.about);
		//加油账单
		oil_order_rl = (RelativeLayout) view.findViewById(R.id.oil_order_rl);
		
		// The header is forced into a 2:1 box across the screen: a 1080-pixel-wide screen gives
		// 1080 by 540. The cast requires user_rl to sit in a LinearLayout.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) user_rl.getLayoutParams();
		float screenWidth=AndroidUtils.getScreenInfoWidth(getActivity());
		linearParams.height = (int) (screenWidth / 2);
		linearParams.width =(int) screenWidth;
		user_rl.setLayoutParams(linearParams);
		
		version = (TextView)view.findViewById(R.id.version);
		imgWarn = (ImageView) view.findViewById(R.id.img_update_warn);
		//状态栏占位高度
		View view_bar = view.findViewById(R.id.view_bar);
		// The spacer takes the status bar's height so header content starts below the bar; the
		// cast requires view_bar's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_bar.getLayoutParams();
		params.height = StatusBarUtil.getStatusBarHeight(getActivity());
		view_bar.setLayoutParams(params);
		
		// The version label is "V" plus a fixed string, not read from the package.
		StringBuffer sb = new StringBuffer();
		String versionName = "1.0.6";
		sb.append("V").append(versionName);
		version.setText(sb.toString());
		
		// Sent on each view creation; uiSuccess stores the returned list as JSON in the default
		// SharedPreferences.
		getVehicleServiceTypeList();
	}
	
	
	/**
	 * The avatar uses the first album photo's thumbnail; the nickname comes from the card, else
	 * the stored username, with handlerSignBtn choosing which button shows. It then requests the
	 * mobile-validation pass value, redraws the car row and the update badge.
	 */
	private void initData(){
		getPointsTaskForUserInfo(MyApplication.getPref().userId);
		mUserCard = MyCardManager.getInstance().getCard(getActivity());
		if(mUserCard != null){
			ArrayList<Card.Photo> Albums = (ArrayList<Card.Photo>) mUserCard.getAlbum();
			if(Albums!=null &&Albums.size()!=0){
			    imageLoader.displayImage(Albums.get(0).thumbnail, user_icon, optionIcon); 
			}
			if(!TextUtils.isEmpty(mUserCard.getNickName())){
				handlerSignBtn(mUserCard.getNickName());
			}else{
				handlerSignBtn(MyApplication.getPref().username);
			}
		}else{
			handlerSignBtn(MyApplication.getPref().username);
		}
		netPost("checkeMobileValidatePass", PackagePostData.checkeMobileValidatePass(), CheckeMobileValidatePassBean.class);
		updateCarTip();
		checkUpdateVersion();
	}
	
	/**
	 * The "demo" account, in any letter case, shows the guest-login label and the login button;
	 * any other name shows itself and the daily sign button. Null or empty input leaves the views
	 * untouched and is returned as given.
	 */
	private String handlerSignBtn(String str){
		if(!TextUtils.isEmpty(str)){
			if(str.equalsIgnoreCase("demo")){
				user_nickname_tv.setText(R.string.guestlogin);
				btn_sign.setVisibility(View.VISIBLE);
				daily_sign_btn.setVisibility(View.GONE);
			}else{
				user_nickname_tv.setText(str);
				btn_sign.setVisibility(View.GONE);
				daily_sign_btn.setVisibility(View.VISIBLE);
			}
			
		}
		
		return str;
	}

	/**
	 * One shared listener routes all taps through onClick by view id; the grid gets its own item
	 * listener.
	 */
	private void setListener() {
		setting_img.setOnClickListener(this);
		user_icon.setOnClickListener(this);
		daily_sign_btn.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
		go_to_all_orders_rl.setOnClickListener(this);
		my_car_rl.setOnClickListener(this);
		layout_add.setOnClickListener(this);
		my_points_rl.setOnClickListener(this);
		integral_task_rl.setOnClickListener(this);
		my_share_rl.setOnClickListener(this);
		share_rl.setOnClickListener(this);
		feedback_rl.setOnClickListener(this);
		about.setOnClickListener(this);
		oil_order_rl.setOnClickListener(this);
		order_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The demo account is sent to login instead of the order screen.
				if("demo".equalsIgnoreCase(MyApplication.getPref().username)){
					showDemoDialog();
					return;
				}
				Intent intent=new Intent(getActivity(),MyOrderActivity.class);
				// Positions become 1-based: the first cell, position 0, opens MyOrderActivity with
				// 1, and the fifth, position 4, with 5.
				intent.putExtra("position", position+1);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * With a default car the summary row shows, otherwise the add-car prompt. The logo URL joins
	 * the configured base and the car's picture path directly, so any separator has to be part of
	 * one of them.
	 */
	private void updateCarTip() {
		if(MyApplication.getDefaultCar() != null){
			layout_add.setVisibility(View.GONE);
			my_car_rl.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(MyApplication.getInitPref().vehicle_picUrl+MyApplication.getDefaultCar().picture, img_car_icon, options);
			tv_lpno.setText(MyApplication.getDefaultCar().lpno);
			tv_car_type.setText(MyApplication.getDefaultCar().productName);
		}else{
			layout_add.setVisibility(View.VISIBLE);
			my_car_rl.setVisibility(View.GONE);
		}
	}
	/**
	 * 查看是否能签到
	 */
	public void setDailyAttendenceAvaiable(String userId) {
		// The HUD uses the request tag; the response builds SignDialog with today's and tomorrow's
		// point images and shows it.
		String json= PackagePostData.dailyAttendenceAvaiable(userId);
		showProgressHUD("", "dailyAttendenceAvaiable");
		netPost("dailyAttendenceAvaiable", json, DailyAttendenceAvaiableBean.class);
	}
	
	/**
	 *签到
	 */
	public void setDailyAttendence(String userId) {
		// Called from the dialog's sign callback; success refreshes points, stores
		// hasDailyAttendence as "true" and shows the completion popup.
		String json= PackagePostData.dailyAttendence(userId);
		showProgressHUD("", "dailyAttendence");
		netPost("dailyAttendence", json, DailyAttendenceBean.class);
	}
	
	/**
	 * 获取积分及任务信息
	 */
	public void getPointsTaskForUserInfo(String userId) {
		// Runs without a progress HUD; it fires on every resume and after several events.
		String json= PackagePostData.pointsTaskForUserInfo(userId);
		netPost("pointsTaskForUserInfo", json, PointsTaskForUserInfoBean.class);
	}
	
	/**
	 * 获取图片及背景图片
	 */
	private void getUserBackgroundImg(){
		String json = PackagePostData.getUserBackgroundImg();
		netPost("getUserBackgroundImg", json, GetUserBackgroundImgBean.class);
	}
	
	private void getVehicleServiceTypeList(){
		String json = PackagePostData.vehicleServiceTypeList();
		netPost("vehicleServiceTypeList", json, VehicleServiceTypeListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// A response can arrive after the fragment detaches; without an activity the dialogs,
		// string lookups and preference writes below would fail, so it is dropped.
		if(getActivity() == null){
			return;
		}
		if("dailyAttendenceAvaiable".equals(msg.threadName)){
			final DailyAttendenceAvaiableBean responsebean = (DailyAttendenceAvaiableBean) msg.responsebean;
			signDialog = new SignDialog(getActivity());
			signDialog.setSignClickListener(new SignDialog.SignOnclickListener() {
				@Override
				public void onSignClick() {
					setDailyAttendence(MyApplication.getPref().userId);
				}
			});
			// Point images come from SignUtils with true as second argument; the sign callback
			// reads the userId when tapped, not when the dialog was built.
			signDialog.setData(SignUtils.getSignImage(responsebean.detail.todayPoints,true),SignUtils.getSignImage(responsebean.detail.tomorrowPoints,true));
			signDialog.show();
		}else if("dailyAttendence".equals(msg.threadName)){
			getPointsTaskForUserInfo(MyApplication.getPref().userId);
			// Sign-in state is kept in the user preferences as the string "true" or "false", not a
			// boolean, so readers have to compare strings.
			SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(getActivity()).edit();
			edit.putString("hasDailyAttendence", "true");
			edit.commit();
			
			final DailyAttendenceBean responsebean = (DailyAttendenceBean) msg.responsebean;
			completeTaskWindow = new CompleteTaskWindow(getActivity());
			// Point values become strings for the popup text; the image comes from SignUtils with
			// false as second argument, unlike the dialog's true.
			completeTaskWindow.setValue(SignUtils.getSignImage(responsebean.detail.points,false),responsebean.detail.points+"",responsebean.detail.tomorrowPoints+"");
			completeTaskWindow.setCompleteTaskWindowOnclickListenter(new CompleteTaskWindow.CompleteTaskWindowOnclickListenter() {
				
				@Override
				public void onPopWindowClick() {
					Intent intent = new Intent(getActivity(),MyTaskActivity.class);
					startActivity(intent);
				}
			});
			completeTaskpopupWindow = completeTaskWindow.getWindow();
			// A null window leaves nothing to show. If the popup is already up, this response only
			// dismisses it, so a second success closes it instead of stacking another.
			if(completeTaskpopupWindow == null){
				return;
			}
			if(completeTaskpopupWindow.isShowing()){
				completeTaskpopupWindow.dismiss();
				return;
			}
			// Centered on screen; the sign button serves only as the parent view whose window
			// token the popup attaches to.
			completeTaskpopupWindow.showAtLocation(daily_sign_btn, Gravity.CENTER, 0, 0);
		}else if("pointsTaskForUserInfo".equals(msg.threadName)){
			final PointsTaskForUserInfoBean responsebean = (PointsTaskForUserInfoBean) msg.responsebean;
			// The points number is followed by a suffix string from another module's resources.
			my_points_tv.setText(responsebean.detail.points+getString(com.tordalia.vhr.R.string.home_detect_score_end_text));
			// The server's flag sets the button state, and the local preference is overwritten on
			// every response to match it.
			if(responsebean.detail.hasDailyAttendence){
				daily_sign_btn.setClickable(false);
				daily_sign_btn.setEnabled(false);
				daily_sign_btn.setText(getString(R.string.has_daily_sign));
				daily_sign_btn.setTextColor(getResources().getColor(com.tordalia.vhr.R.color.has_daily_sign_color));
				daily_sign_btn.setBackgroundResource(R.drawable.share_button_black);
				
				SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(getActivity()).edit();
				edit.putString("hasDailyAttendence", "true");
				edit.commit();
			}else{
				daily_sign_btn.setClickable(true);
				daily_sign_btn.setEnabled(true);
				daily_sign_btn.setText(getString(R.string.sign2));
				daily_sign_btn.setTextColor(getResources().getColor(com.dorsator.sdk.R.color.color_black_333333));
				daily_sign_btn.setBackgroundResource(R.drawable.share_button_newselector);
				
				SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(getActivity()).edit();
				edit.putString("hasDailyAttendence", "false");
				edit.commit();
			}
			// Completed tasks are the total minus those still available: with 5 tasks and 2
			// available, the format receives 3 and 5.
			integral_task_tv.setText(getString(R.string.today_mission_number, (responsebean.detail.allTodayTasks - responsebean.detail.avaiableTodayTasks),responsebean.detail.allTodayTasks));
		}else if("getUserBackgroundImg".equals(msg.threadName)){
			final GetUserBackgroundImgBean responsebean = (GetUserBackgroundImgBean) msg.responsebean;
		}else if("checkeMobileValidatePass".equals(msg.threadName)){
			final CheckeMobileValidatePassBean responsebean = (CheckeMobileValidatePassBean) msg.responsebean;
			SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(getActivity()).edit();
			// Stores the server's pass value as an int under "pass" in the user preferences.
			edit.putInt("pass", responsebean.detail.pass);
			edit.commit();
		}else if("vehicleServiceTypeList".equals(msg.threadName)){
			final VehicleServiceTypeListBean responsebean = (VehicleServiceTypeListBean) msg.responsebean;
			// Unlike the other writes, this goes to the default SharedPreferences, keyed by
			// VehicleProperty.serviceTypekeyvalue, with the list serialized to JSON.
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
			String serviceTypeJson = OFJsonUtil.getJsonFromObject(responsebean.detail.dataList);
			edit.putString(VehicleProperty.serviceTypekeyvalue, serviceTypeJson);
			edit.commit();
		}
	}
	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_img://设置
			addaddFunctionClicks("5","", getString(tordalia.hudsdk2.R.string.setting));
			Intent intent=new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.daily_sign_btn:
			setDailyAttendenceAvaiable(MyApplication.getPref().userId);
			break;
		case R.id.btn_sign:
			Intent itt = new Intent(getActivity(), NewLoginActivity.class);
			itt.putExtra("isBack", true);
			startActivity(itt);
			break;
		case R.id.go_to_all_orders_rl:
			addaddFunctionClicks("5","", getString(R.string.my_order));
			if("demo".equalsIgnoreCase(MyApplication.getPref().username)){
				showDemoDialog();
				return;
			}

			Intent intent1=new Intent(getActivity(), AllOrderActivity.class);
			startActivity(intent1);
			break;
		case R.id.my_points_rl:
			addaddFunctionClicks("5","", getString(R.string.my_points_txt));
			Intent intent3=new Intent(getActivity(), MyPointsActivity.class);
			// The points and task screens both use request code 110, handled in onActivityResult.
			startActivityForResult(intent3, 110);
			break;
		case R.id.user_icon:
			// 查看大图
			mUserCard = MyCardManager.getInstance().getCard(getActivity());
			String img_url="";
			if(mUserCard != null){
				ArrayList<Card.Photo> Albums = (ArrayList<Card.Photo>) mUserCard.getAlbum();
				if(Albums!=null && Albums.size()!=0){
					img_url = Albums.get(0).url;
				}
			}
			
			// No card, no album photo or an empty URL shows a toast and opens nothing.
			if (img_url == null || "".equals(img_url)) {
				Toast.makeText(getActivity(), R.string.no_big_picture, Toast.LENGTH_SHORT).show();
				break;
			}
				Intent itent_new = new Intent(getActivity(),
						ShowHeadPictureActivity.class);
				itent_new.putExtra("imageurl", img_url);
				startActivity(itent_new);
			break;
		case R.id.integral_task_rl:
			addaddFunctionClicks("5","", getString(R.string.my_task));
			Intent intent4 = new Intent(getActivity(), MyTaskActivity.class);
			startActivityForResult(intent4, 110);
			break;
		
		case R.id.my_share_rl:
			addaddFunctionClicks("5","", getString(R.string.my_share));
			if("demo".equalsIgnoreCase(MyApplication.getPref().username)){
				showDemoDialog();
				return;
			}
			// The static ModuleManager.auth is filled from the stored login before inModuleMyShare
			// enters the share module for this user.
			ModuleManager.auth = new Auth(MyApplication.getPref().username, MyApplication.getPref().password, MyApplication.getPref().login_token, MyApplication.imei, MyApplication.getPref().pushId);
			ModuleManager.inModuleMyShare(getActivity(),MyApplication.getPref().userId);
			break;
		case R.id.share_rl:
			addaddFunctionClicks("5","", getString(R.string.chexingzhe_share));
			// Opens a web page in CommonWebActivity with the share label as its title and a fixed
			// URL.
			Intent intent5 = new Intent(getActivity(), CommonWebActivity.class);
			intent5.putExtra("title", getString(R.string.chexingzhe_share));
			intent5.putExtra("url", "http://wap.appvendor.example/applist.html");
			startActivity(intent5);
			break;
		case R.id.feedback_rl:
			Intent intent7 = new Intent(getActivity(), ComplaintActivity.class);
			intent7.putExtra(ComplaintActivity.COMPLAINT, "1");
			startActivity(intent7);
			break;
		case R.id.about:
			//关于
			addaddFunctionClicks("5","", getString(R.string.about_app));
			Intent intent_more=new Intent(getActivity(),AboutActivity.class);
			startActivity(intent_more);
			break;
		case R.id.layout_add:
			// The add prompt and the car row open the same car-info screen.
			startActivity(new Intent(getActivity(),NewMyCarInfoActivity.class));
			break;
		case R.id.my_car_rl:
			startActivity(new Intent(getActivity(),NewMyCarInfoActivity.class));
			break;
		case R.id.oil_order_rl:
			if("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
				showDemoDialog();
				return;
			}

			startActivity(new Intent(getActivity(), AllOrderActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 110:
			if(data != null){
				setDailyAttendenceAvaiable(MyApplication.getPref().userId);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 初始化订单状态列表
	 */
	private void getOderType(){
		// Builds the five fixed order-status cells; their order sets the 1-based position the grid
		// listener sends.
		orderGridViewAdapter = new OrderGridViewAdapter(getActivity());
		List<OrderType> data = new ArrayList<OrderType>();
		data.add(new OrderType(R.drawable.user_icon_dfk,R.string.no_payment_prder,""));
		data.add(new OrderType(R.drawable.user_icon_dxf,R.string.not_consume,""));
		data.add(new OrderType(R.drawable.user_icon_dfh,R.string.not_eliver_goods,""));
		data.add(new OrderType(R.drawable.user_icon_dqr,R.string.not_sure,""));
		data.add(new OrderType(R.drawable.user_icon_tkth,R.string.not_refund,""));
		orderGridViewAdapter.setData(data);
		order_gridview.setAdapter(orderGridViewAdapter);
	}
	
	/**
	 * Used by every demo-account guard; it sends the user to login through Utils.gotoLogin rather
	 * than showing a dialog.
	 */
	private void showDemoDialog() {
		Utils.gotoLogin(getActivity());
	}
	
	private void checkUpdateVersion() {
		// The badge follows "update_new_apk" in the "download_new_apk" preferences, hidden when
		// the key is absent, and is re-checked on every resume.
		SharedPreferences sp = getActivity().getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
		boolean new_apk_exist = sp.getBoolean("update_new_apk", false);
		if(new_apk_exist){
			imgWarn.setVisibility(View.VISIBLE);
		}else{
			imgWarn.setVisibility(View.GONE);
		}
	}
}
