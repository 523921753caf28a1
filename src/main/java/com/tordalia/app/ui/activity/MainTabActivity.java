/*
 * Hosts the app's three-page tab screen and runs the account-level work around it: the car list,
 * unread message counts, pending updates and scan results. onCreate builds the pager, whose
 * TabAdapter fills the shared datas array that later code casts by index, and then sends the first
 * car-list and message-count requests. Server replies come back through uiSuccess, uiError and
 * uiFinish, keyed by the thread name given to netPost. Car data is processed off the main thread
 * in dealCarData, which stores the list, picks MyApplication's default car and posts EventBus
 * events. Those events, broadcasts and onNewIntent can trigger a reload or switch tabs.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.GetNewMsgCountBean;
import com.tordalia.app.bean.ScanQRCodeBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.bean.UserVoicePushSettingBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.event.UpdateSignEvent;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.MianAlertDialog;
import com.tordalia.app.ui.fragment.MainHomeFragment;
import com.tordalia.app.ui.fragment.MineFragment;
import com.tordalia.app.ui.fragment.ServiceMarketWebFragment;
import com.tordalia.app.ui.widget.CustomViewPager;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.viewpage.IconPagerAdapter;
import com.tordalia.oxygen.xthird.viewpage.TabRelativeFixedPageIndicator;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.tordalia.roadlens.util.download.FileInfoDao;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainTabActivity extends BaseActivtiy {

	/**
	 * Read from default SharedPreferences in onCreate. onNewIntent reads userName from it, so it
	 * must be set before a new intent can arrive.
	 */
	ChatConfiguration mConfig;
	/**
	 * Stays true until dealCarData's main-thread subscriber handles a changed list. Until then a
	 * response is processed even if its JSON matches the stored one.
	 */
	private boolean			isFirstLoad	= true;
	public void setmIndicatorShow(boolean isShow){
		if (isShow) {
			mIndicator.setVisibility(View.VISIBLE);
		}else {
			mIndicator.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Holds the TabAdapter. Its constructor fills datas, so it must be built before anything reads
	 * datas.
	 */
	FragmentPagerAdapter adapter;

	TabRelativeFixedPageIndicator mIndicator = null;

	CustomViewPager mPager = null;

	/**
	 * Slots in page order: MainHomeFragment, ServiceMarketWebFragment, MineFragment.
	 * onPageSelected and uiFinish cast slot 0 to MainHomeFragment, so that order must stay.
	 */
	private Fragment[] datas = new Fragment[3];
	/**
	 * Built once by showSerContactOutofdateDialog and reused after that. The dialogs in
	 * showSkipDialog and showHabitDialog are locals that shadow this name.
	 */
	OFAlertDialog dialog;
	MianAlertDialog alertDialog;

	/**
	 * Counts calls to RoadlensLogic made while on road Wi-Fi. Only the first such call can open
	 * the map screen.
	 */
	int connectRoadlensNum = 0;
	/**
	 * 屏幕切换语言
	 */
	private void resetLocal() {
		// Compares only the language codes. When the process default differs from the resource
		// configuration, the default is forced to simplified Chinese, not to the configuration's
		// language.
		if (!Locale.getDefault().getLanguage().equals(getResources().getConfiguration().locale.getLanguage())) {
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		}
	}

	/**
	 * Takes a full ARGB color. Callers build it with Utils.getColorWithAlpha from the theme color.
	 */
	private void resetStatusBarColor(@ColorInt int alphaColor) {
		//获取屏幕根布局
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
		if (rootView != null) {
			//根布局的第二个子View
			View statusBarView = rootView.getChildAt(1);
			// Recolors only a view at child index 1 that has the translucent status bar id.
			// Without such a view the call does nothing.
			if (statusBarView != null && statusBarView.getId() == R.id.statusbarutil_translucent_view) {
				//修改颜色
				statusBarView.setBackgroundColor(alphaColor);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The download_service flag is reset to 0 each time this screen is created, before any
		// other setup.
		SharedPreferences sp = getSharedPreferences("download_service", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("is_down", 0);
		editor.commit();
		resetLocal();
		// The layout must be inflated before the findViewById calls below. resetLocal runs first
		// so the default locale is settled by then.
		setContentView(R.layout.main_tabs);
		 
		
		/**
		 * 启动视频管理器
		 */
		initPhotoDownload();
		// Building the adapter also creates the three fragments in datas.
		adapter = new TabAdapter(getSupportFragmentManager());
		mPager = (CustomViewPager) findViewById(R.id.pager);
		mIndicator = (TabRelativeFixedPageIndicator) findViewById(R.id.indicator);
		mIndicator.setColorList(getResources().getColorStateList(R.color.home_tab_text_indicator_color));

		mPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page attached. This lets slot 0 in datas be
		// used as a live fragment from any tab.
		mPager.setOffscreenPageLimit(2);
		mIndicator.setViewPager(mPager);

		// The listener is set on the indicator, not the pager, after setViewPager has linked the
		// two.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				int color = getResources().getColor(R.color.theme_color);
				// On page 0 the status bar takes the home fragment's current alpha. Pages 1 and 2
				// pass an alpha of 0f.
				if(position == 0){
					resetStatusBarColor(Utils.getColorWithAlpha(((MainHomeFragment)datas[position]).getmAlpha() , color));
					((MainHomeFragment)datas[position]).showDemoTip();
				}else if (position == 1) {
					resetStatusBarColor(Utils.getColorWithAlpha(0f , color));
				}else if (position == 2) {
					resetStatusBarColor(Utils.getColorWithAlpha(0f , color));
				}
			}
		});
		// 监听版本更新
		checkUpdateVersion();
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(MainTabActivity.this));
		MyApplication application = (MyApplication) getApplication();
		// The XMPP service runs only for users other than "demo", compared without case.
		// onNewIntent repeats the same check.
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			application.startXmppService();
		} else {
			application.stopXmppService();
		}
		MyCardManager.setMyCardFlag(mConfig.userName);
		MyCardManager.getInstance().getCard(MainTabActivity.this);
		registerReciver();
		getScreenInfo(this);
		EventBus.getDefault().register(this);
		boolean fromRegister = getIntent().getBooleanExtra("fromRegister", false);
		// Loads the car list with refreshData false. dealCarData then picks an online car as the
		// default, not the previous one.
		getMyCar(false);
		StatusBarUtil.setTranslucentForImageViewAndFragment(this, 0);
		StatusBarUtil.setStatusBarLightMode(this);
		// 获取消息数量
		getMessageCount();

		// 跳到商店
		if (!"demo".equals(MyApplication.getPref().username)){
			if (getIntent().getBooleanExtra("isfromshop", false)) {
				Intent intent = new Intent(MainTabActivity.this, ServiceMarketWebActivity.class);
				intent.putExtra("url", MyApplication.getPref().shopurl);
				startActivity(intent);
			}
		}

		// Callers send tab indexes from the five-tab scheme, so the value goes through tabOf
		// first. For example, an index of 4 selects page 2.
		int intExtra = getIntent().getIntExtra("index", -1);
		if (intExtra != -1) {
			mIndicator.setCurrentItem(tabOf(intExtra));
		}
	}

	/**
	 * Only logs display metrics and has no other effect. The dp sizes are pixels divided by
	 * density; for example, 1080 pixels at density 3.0 gives 360 dp.
	 */
	public static void getScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		float densityDPI = dm.densityDpi;
		float scaledDensity = dm.scaledDensity;
		float xDPI = dm.widthPixels;
		float yDPI = dm.heightPixels;
		float dpHeight = (dm.heightPixels / density);
		float dpWidth = (dm.widthPixels / density);
		Logs.e("test", "Density:" + density);
		Logs.e("test", "heightPixels:" + yDPI);
		Logs.e("test", "widthPixels:" + xDPI);
		Logs.e("test", "dpHeight:" + dpHeight);
		Logs.e("test", "dpWidth:" + dpWidth);
		Logs.e("test", "densityDpi:" + densityDPI);
		Logs.e("test", "scaledDensity:" + scaledDensity);
		activity.getWindowManager().getDefaultDisplay();
		Log.e("test", "screenSize:" + (activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK));
	}

	@Override
	public void onResume() {
		super.onResume();
		// An update download leaves "is_show_up" set to "1" and a file path. Here the update runs
		// once, and both keys are then reset so a later resume does not repeat it.
		SharedPreferences sp1 = getSharedPreferences("download_new_apk", MODE_PRIVATE);
		String string2 = sp1.getString("is_show_up", "0");
		if (string2.equals("1")) {
			if (!TextUtils.isEmpty(sp1.getString("is_show_up_path", ""))) {
				// Kept in the path field so onActivityResult can call update again for request
				// 998.
				path = sp1.getString("is_show_up_path", "");
				AndroidUtils.update(this,path);
				SharedPreferences.Editor edit = sp1.edit();
				edit.putString("is_show_up", "0");
				edit.putString("is_show_up_path", "");
				edit.commit();
			}
		}
	}
	/**
	 * The last update file path read in onResume. It is null if onResume never found one.
	 */
	String path;

	/**
	 * Returns 0 before onCreate has assigned mPager, so isSelectMain is true at that point.
	 */
	public int getCurTabSelectIndex(){
		if(mPager == null){
			return 0;
		}
		
		return mPager.getCurrentItem();
	}
	
	/**
	 * True when page 1 is current. In TabAdapter, that page holds ServiceMarketWebFragment.
	 */
	public boolean isSelectMyCar(){
		return getCurTabSelectIndex() == 1;
	}

	public boolean isSelectMain(){
		return getCurTabSelectIndex() == 0;
	}

	RereshMyCarsReciver mRereshCarsReceiver; 
	private void registerReciver() {
		
		// The receiver is created on the first call; a later call registers it again after
		// unregistering it. onDestroy unregisters it and clears the field.
		if(mRereshCarsReceiver==null){
			mRereshCarsReceiver = new RereshMyCarsReciver();
		}
		else{
			unregisterReceiver(mRereshCarsReceiver);
		}
		
		// RereshMyCarsReciver turns each broadcast with this action into a car-list reload.
		registerReceiver(mRereshCarsReceiver, new IntentFilter("com.tordalia.cars.receiver"));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * EventBus delivers onEventMainThread methods on the main thread. Here a
	 * NoticeRefreshDataEvent reloads the car list without keeping the previous default car.
	 */
	public void onEventMainThread(NoticeRefreshDataEvent event) {
		getMyCar(false);
	}

	private void getMyCar(boolean refreshData) {
		// uiSuccess and uiFinish read this request's msg.object as a Boolean, which is the
		// refreshData flag passed here.
		netPost("availableObjList", PackagePostData.availableObjList(), AvailableObjListBean.class, refreshData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The EventBus registration and the receiver from onCreate are released here. The field is
		// nulled so a later registerReciver creates a new receiver.
		LocManager.getInstance().destroyLocation();
		EventBus.getDefault().unregister(this);
		if(mRereshCarsReceiver!=null){
			unregisterReceiver(mRereshCarsReceiver);
			mRereshCarsReceiver = null;
		}
	}

	/**
	 * 决定是否显示路灵特殊界面
	 */
	private void RoadlensLogic() {
		boolean already = RoadLensUtils.isRoadWifi(MainTabActivity.this);
		if (already) {
			connectRoadlensNum++;
			String topActivity = Utilities.getTopActivityInfo(this);
			// The map opens only when the count has just reached 1 and the top activity's class
			// name equals this class. So it fires once per activity instance, and only while the
			// home page (index 0) is showing.
			if (connectRoadlensNum < 2 && !TextUtils.isEmpty(topActivity) && this.getClass().getName().equals(topActivity)) {
				if (mPager.getCurrentItem() == 0) {
					Intent intent = new Intent(MainTabActivity.this, MyCarMapActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Fixed three-page adapter over datas. Page titles come from the tab_name string array, and
	 * the page count is that array's length.
	 */
	class TabAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		/**
		 * Reads the outer activity's resources while the adapter is built, so the activity must
		 * already be created.
		 */
		private String[]	CONTENT	= getResources().getStringArray(R.array.tab_name);

		/**
		 * Has three entries, matching datas. If tab_name had more entries, getIconResId and
		 * getItem would throw for the extra pages.
		 */
		private final int[]	ICONS	= { R.drawable.home_page_icon_selector, R.drawable.mycar_icon_indicator_selector, R.drawable.person_center_icon_indicator_selector };

		public TabAdapter(FragmentManager fm) {
			super(fm);
			datas[0] = new MainHomeFragment();
			datas[1] = new ServiceMarketWebFragment();
			datas[2] = new MineFragment();
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index];
		}

        @Override
        public String getPageTitle(int position) {
            return CONTENT[position];
        }

		@Override
		public Fragment getItem(int position) {
			return datas[position];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat every item as changed on notifyDataSetChanged,
			// so pages are re-laid out each time.
			return POSITION_NONE;
		}
	}

	/**
	 * Makes the block below run on the first focus gain only.
	 */
	private boolean	isFirst	= true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first-launch flag is cleared on any focus gain, even after the one-time block has
		// already run.
		if (hasFocus && isFirstApp()) {
			MyApplication.getInitPref().editFirstAPP();
		}

		if (hasFocus && isFirst) {
			Log.d("launch app time", "launch app time main tab on create" + Utils.getNowTime());
			isFirst = false;
		} else {
			// Losing focus, or any focus gain after the first, returns here.
			return;
		}

		if (!"true".equals(MyApplication.getPref().hasDailyAttendence)) {
			SharedPreferences mSharedPreferences = UserPrefenrence.getSharedPreferences(this);
			// The pattern has no time fields, so parsing today's date gives the start of today in
			// the default time zone. If parsing fails, timeStamp stays 0 and the key becomes
			// userId followed by "0".
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			long timeStamp = 0;
			try {
				timeStamp = f.parse(TimeUtil.getNowTime("yyyy-MM-dd")).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			"0".equals(mSharedPreferences.getString(MyApplication.getPref().userId + String.valueOf(timeStamp), "0"));
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			// The key and the value are the same string: userId followed by the day's timestamp.
			mEditor.putString(MyApplication.getPref().userId + String.valueOf(timeStamp), MyApplication.getPref().userId + String.valueOf(timeStamp));
			mEditor.commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the launch intent, and the "Data" read
		// below would see old extras.
		setIntent(intent);
		int index = intent.getIntExtra("index", -1);
		String from = intent.getStringExtra("from");
		int int1 = getIntent().getIntExtra("Data", -1);
		if (index != -1) {
			mIndicator.setCurrentItem(tabOf(index));
			// Old index 4 with no "from" extra also posts UpdateSignEvent, after switching to page
			// 2.
			if(index == 4 && TextUtils.isEmpty(from)){
				EventBus.getDefault().post(new UpdateSignEvent());
			}
		}
		MyApplication application = (MyApplication) getApplication();
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			application.startXmppService();
		} else {
			application.stopXmppService();
		}
	}


	/**
	 * Callers still send the tab indexes of the five-tab screen: 3 (car data, now on the home
	 * tab) and 4 (mine, now the last tab).
	 */
	static int tabOf(int index) {
		// Worked cases: 3 maps to 0, 4 maps to 2, and 0, 1 or 2 stay unchanged. Any other value
		// passes through as is.
		return index == 3 ? 0 : index == 4 ? 2 : index;
	}

	/**
	 * Set by the first back press and cleared by a delayed runnable 2000 ms later. A second press
	 * inside that window exits the app.
	 */
	private boolean	doubleBackToExit	= false;

	public void onClick4S(View v) {
		New4sActivity.goto4sAty(this, New4sActivity.TYPE_4S);
	}

	public void onClickBox(View v) {
		New4sActivity.goto4sAty(this, New4sActivity.TYPE_BOX);
	}

	public void onClickRescue(View v) {
		addaddFunctionClicks("1", "YJYJ", "sos\u4e00\u952e\u6551\u63f4");
		Intent localIntent = new Intent(this, RescueMainActivity.class);
		startActivity(localIntent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (doubleBackToExit) {
				ActivityStack.getActivityManager().AppExit();
				return true;
			}

			doubleBackToExit = true;
			Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			Handler handlerIn = new Handler();
			Runnable runIn = new Runnable() {
				public void run() {
					doubleBackToExit = false;
				}
			};
			handlerIn.postDelayed(runIn, 2000);

			// Returns false without calling super, so the first press only shows the toast and
			// does not finish the activity.
			return false;
		}

		return super.onKeyUp(keyCode, event);
	}

	private class RereshMyCarsReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A true INTENT_KEY reloads with refreshData true, which keeps the current default car
			// if it is still in the list.
			boolean isBind = intent.getBooleanExtra("INTENT_KEY", false);
			Logs.d(TAG, "onReceive RereshMyCarsReciver----refreshData" + isBind);
			getMyCar(isBind);
		}

	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("availableObjList".equals(msg.threadName)) {
			AvailableObjListBean availableObjListBean = (AvailableObjListBean) msg.responsebean;
			// msg.object carries the refreshData flag that getMyCar passed to netPost.
			dealCarData((Boolean) msg.object, availableObjListBean);
		} else if ("getNewMsgCount".equals(msg.threadName)) {
			Integer[] types = DNAMessageType.getTypes();
			GetNewMsgCountBean getNewMsgCountBean = (GetNewMsgCountBean) msg.responsebean;
			// Types and counts are parallel lists of strings. Integer.valueOf throws on a count
			// that is not a decimal integer.
			List<String> msgTypes = getNewMsgCountBean.detail.msgTypes;
			List<String> count = getNewMsgCountBean.detail.count;
			// The map is shared through MyApplication and created on first use. Entries from
			// earlier responses stay unless a later response replaces them.
			if (MyApplication.messageCounts == null) {
				MyApplication.messageCounts = new HashMap<String, Integer>();
			}
			if (msgTypes != null && count != null) {
				// The entries are paired by position; a type without a count is left out.
				for (int i = 0; i < Math.min(msgTypes.size(), count.size()); i++) {
					MyApplication.messageCounts.put(msgTypes.get(i), Integer.valueOf(count.get(i)));
				}
			}
			int count2 = 0;
			// Only types from DNAMessageType are summed, as strings. For example, types {1, 2}
			// with the map {"1": 3, "5": 4} give 3.
			for (int i = 0; i < types.length; i++) {
				String type = String.valueOf(types[i]);
				count2 += MyApplication.messageCounts.get(type) != null ? MyApplication.messageCounts.get(type) : 0;
			}
			// Any positive total sends the message broadcast; the total itself is not sent.
			if (count2 > 0) {
				Intent intent = new Intent("com.tordalia.msg.receiver");
				sendBroadcast(intent);
			}
		} else if ("isSerContactOutOfDate".equals(msg.threadName)) {
			SerContactOutOfDateBean serContactOutOfDateBean = (SerContactOutOfDateBean) msg.responsebean;
			if ("1".equalsIgnoreCase(serContactOutOfDateBean.detail.isOut)) {
				showSerContactOutofdateDialog();
			}
		}
		// Runs after this class's own handling, for every response.
		super.uiSuccess(msg);
	}

	@Override
	public void uiError(OFNetMessage msg) {
		if ("availableObjList".equals(msg.threadName)) {
			// On a failed car-list request, all car state is cleared and both car events are
			// posted with false. Listeners then see an account with no cars.
			MyCardManager.getInstance().putCarInfo(this, new ArrayList<CarInfo>());
			SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(this).edit();
			edit.putString("mycars", null);
			edit.commit();
			MyApplication.setDefaultCar(null);
			EventBus.getDefault().post(new UpdateCarInfoFirstEvent(false));
			EventBus.getDefault().post(new UpdateCarChangeEvent());
		}
	}

	/**
	 * The work runs on Schedulers.computation(); the EventBus posts run on the main thread. The
	 * emitter sends false when nothing changed and true after the stored car state was updated.
	 */
	private void dealCarData(final boolean refreshData , AvailableObjListBean availableObjListBean) {
		Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

				ArrayList<CarInfo> list2 = availableObjListBean.detail.privateList;
				ArrayList<CarInfo> list = new ArrayList<>();

				SharedPreferences sp = UserPrefenrence.getSharedPreferences(getApplication());
				SharedPreferences.Editor edit = sp.edit();

				if (list2 != null && list2.size() > 0) {
					list.clear();
					for (int i = 0; i < list2.size(); i++) {
						// Only cars whose lpno is exactly "" are dropped. A null lpno is kept,
						// because "".equals(null) is false.
						if (!"".equals(list2.get(i).lpno)) {
							list.add(list2.get(i));
						}
					}
				}
				String oldJson = sp.getString("mycars", "");
				String json = OFJsonUtil.getJsonFromObject(list);
				// The filtered list's JSON is compared with the stored "mycars" string, ignoring
				// case. An equal list after the first load emits false, and the subscriber then
				// does nothing.
				if(json.equalsIgnoreCase(oldJson)&&!isFirstLoad){
					emitter.onNext(false);
					emitter.onComplete();
					return;
				}
				if (list.size() > 0) {
					MyCardManager.getInstance().putCarInfo(getApplication(), list);
					edit.putString("mycars", json);
					edit.commit();
					// Falls back to the first car. For example, with cars [A status 0, B status 2]
					// and refreshData false, B becomes the default; if no car has status 1 or 2, A
					// does.
					CarInfo defaultCar = list.get(0);
					if (!refreshData) {
						for (CarInfo carInfo : list) {
							if (carInfo.onlineStatus == 1 || carInfo.onlineStatus == 2) {
								defaultCar = carInfo;
								break;
							}
						}
					} else {
						// When refreshing, the previous default is matched by objId, ignoring
						// case. If it is gone, the first car is used.
						CarInfo myDefaultCar = MyApplication.getDefaultCar();
						if (myDefaultCar != null) {
							for (CarInfo carInfo : list) {
								if (carInfo.objId.equalsIgnoreCase(myDefaultCar.objId)) {
									defaultCar = carInfo;
									break;
								}
							}
						}
					}
					MyApplication.setDefaultCar(defaultCar);
				} else {
					// An empty filtered list clears the card manager, the stored list and the
					// default car.
					MyCardManager.getInstance().putCarInfo(getApplication(), null);
					edit.putString("mycars", null);
					edit.commit();
					MyApplication.setDefaultCar(null);
				}
				emitter.onNext(true);
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if((Boolean)o){
					EventBus.getDefault().post(new UpdateCarInfoFirstEvent(refreshData));
					EventBus.getDefault().post(new UpdateCarChangeEvent());
					// The contract check uses the default car just chosen. Its reply is handled in
					// uiSuccess under "isSerContactOutOfDate".
					isSerContactOutOfDate(MyApplication.getDefaultCar());
					isFirstLoad = false;
				}

			}
		});
	}


	@Override
	public void uiFinish(OFNetMessage msg) {
		super.uiFinish(msg);
		// Runs after super.uiFinish and passes the same refreshData flag to the home fragment.
		if ("availableObjList".equals(msg.threadName)) {
			if (datas[0] != null) {
				((MainHomeFragment) datas[0]).initData((Boolean) msg.object);
			}
		}
	}

	public void getMessageCount() {
		// The reply is handled in uiSuccess under "getNewMsgCount".
		netPost("getNewMsgCount", PackagePostData.getNewMsgCount(MyApplication.getPref().userId), GetNewMsgCountBean.class);
	}

	public void setTabInVisible() {
		if (mIndicator != null) {
			// The Handler binds to the calling thread's Looper, so this must be called on a thread
			// that has one. The visibility change runs as a later message, not at once.
			Handler mHandler = new Handler();
			Runnable mRunnable = new Runnable() {

				@Override
				public void run() {
					mIndicator.setVisibility(View.GONE);
				}
			};
			mHandler.post(mRunnable);
		}
	}

	public void setTabVisible() {
		if (mIndicator != null) {
			Handler mHandler = new Handler();
			Runnable mRunnable = new Runnable() {
				@Override
				public void run() {
					mIndicator.setVisibility(View.VISIBLE);
				}
			};
			mHandler.post(mRunnable);
		}

	}

	public void setTabText(String momeni) {
		((TextView) mIndicator.getIcs().getChildAt(1)).setText(momeni);
	}

	private static final String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";

	private class RegisterAccountReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	public void startCaptureActivity() {
		startActivityForResult(new Intent(MainTabActivity.this, ScanActivity.class), 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1000 comes from startCaptureActivity. A successful scan passes SCAN_RESULT on to
		// LoginLuYanActivity.
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				String code = data.getStringExtra("SCAN_RESULT");
				Intent intent = new Intent(this, LoginLuYanActivity.class);
				intent.putExtra("scan", code);
				startActivity(intent);

			}
		}
		if (998 == requestCode) {
			// -1 is Activity.RESULT_OK. The update uses the path field last set in onResume.
			if (-1 == resultCode) {
				AndroidUtils.update(this, path);
			}
		}
	}

	public void handlerScanCode(String code) {
		// A code that is not a URL is sent to the server as "scanQRCode". A URL goes straight to
		// LoginLuYanActivity.
		if (!AndroidUtils.isUrl(code)) {
			netPost("scanQRCode", PackagePostData.scanQRCode(code), ScanQRCodeBean.class);
		} else {
			Intent intent = new Intent(this, LoginLuYanActivity.class);
			intent.putExtra("scan", code);
			startActivity(intent);
		}
	}

	private boolean isFirstApp() {
		return MyApplication.getInitPref().firstapp == 1;
	}

	private void checkUpdateVersion() {
		SharedPreferences sp = getSharedPreferences("download_new_apk", MODE_PRIVATE);
		boolean update_new_apk = sp.getBoolean("update_new_apk", false);
		if (update_new_apk) {
			// Badges the last tab, whose index is datas.length - 1 (that is, 2). The extra
			// arguments are used only when an update flag is stored.
			mIndicator.setMessage(datas.length - 1, 1, 0);
		} else {
			mIndicator.setMessage(datas.length - 1);
		}
	}

	private void initPhotoDownload() {
		// Sets MyApplication.APP_CONTEXT before the service starts.
		MyApplication.APP_CONTEXT = getApplicationContext();
		Intent intent = new Intent(getApplicationContext(),PhotoDownloadService.class);
		// From API 26 on, a service started this way must be started with startForegroundService,
		// and it is then expected to call startForeground quickly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getApplicationContext().startForegroundService(intent);
		}else{
			getApplicationContext().startService(intent);
		}

		// The four FileInfoDao updates for this device id run on a plain background thread.
		// onCreate does not wait for them.
		new Thread(){
			@Override
			public void run() {
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(0, 2, 0, SPManager.getDeviceId(getApplication()));
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(1, 2, 0, SPManager.getDeviceId(getApplication()));
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(6, 8, 1, SPManager.getDeviceId(getApplication()));
				FileInfoDao.getInstance().updateStateByTypeAndDeviceId(7, 8, 1, SPManager.getDeviceId(getApplication()));
			}
		}.start();
	}

	private void isSerContactOutOfDate(CarInfo carInfo) {
		// A null car or an empty objId sends no request.
		String vehicleId = carInfo == null ? "" : carInfo.objId;
		if(TextUtils.isEmpty(vehicleId)){
			return;
		}
		netPost("isSerContactOutOfDate", PackagePostData.isSerContactOutOfDate(vehicleId), SerContactOutOfDateBean.class);
	}

	/**
	 * Creates a new dialog on each call. With isedit false, resId chooses the add-car mode: "" and
	 * 0 when there is no vehicle, or the default car's objId and 1 when the vehicle is not bound.
	 */
	public void showSkipDialog(final int resId, final boolean isedit, final Object object) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(resId);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isedit) {
					if (resId == R.string.condition_index_notice_no_vehicle) {
						NewCarAddActivity.startAc(MainTabActivity.this, "", 0);
					} else if (resId == R.string.condition_index_notice_no_bind_vehicle) {
						CarInfo carInfo = MyApplication.getDefaultCar();
						if (carInfo != null) {
							NewCarAddActivity.startAc(MainTabActivity.this,carInfo.objId, 1);
						}
					}
				} else {
					if (object != null) {
						// With isedit true, object must be a VehiclePropertyBean.BasicProperty, or
						// the cast throws. A null object does nothing.
						VehiclePropertyBean.BasicProperty basicProperty = (com.tordalia.app.bean.VehiclePropertyBean.BasicProperty) object;
						String vhrjson = OFJsonUtil.getJsonFromObject(basicProperty);
						Intent intent = new Intent(MainTabActivity.this, MyVehcileBasicEdit.class);
						intent.putExtra("json", vhrjson);
						startActivity(intent);
					}
				}
			}
		});
		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void showHabitDialog(String resInfo, final boolean addcar) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(resInfo);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With addcar false, or with no default car, this goes to CarAddActivity.
				// Otherwise the default car's fields are copied into a Vehicle, stored under
				// "carInfo", and CarSetNoActivity opens.
				if (!addcar) {
					startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
				} else {
					Intent intent = new Intent(MainTabActivity.this, CarSetNoActivity.class);

					VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
					if (MyApplication.getDefaultCar() == null)
						startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
					else {
						CarInfo defaultCar = MyApplication.getDefaultCar();
						vehicle.objId = defaultCar.objId;
						vehicle.isbind = String.valueOf(defaultCar.isBind);
						vehicle.lpno = defaultCar.lpno;
						vehicle.idName = defaultCar.idName;
						MyApplication.putToTransfer("carInfo", vehicle);
						startActivity(intent);
					}

				}
			}
		});
		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void queryUserVoicePushSetting(String userId) {
		String httpJson = PackagePostData.queryUserVoicePushSetting(userId);
		// Posts under the NetNameID name, so the reply is matched by that thread name.
		netPost(NetNameID.queryUserVoicePushSetting, httpJson, UserVoicePushSettingBean.class);
	}

	public void showSerContactOutofdateDialog() {
		// Built only once, so later calls reuse the same buttons and message.
		if (dialog == null) {
			dialog = new OFAlertDialog(this);
			dialog.setTitles(R.string.notice);
			dialog.setMessage(R.string.issercontactoutofdate);
			dialog.setPositiveButton(getString(R.string.outofdate_msg1));
			dialog.setNegativeButton(getString(R.string.outofdate_msg2));
			dialog.setPositiveButtonListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The default car is read when the button is clicked, not when the dialog was
					// built.
					Intent intent = new Intent(MainTabActivity.this, PaymentPackageListActivity.class);
					intent.putExtra("vehicleId", MyApplication.getDefaultCar().objId);
					intent.putExtra("lpno", MyApplication.getDefaultCar().lpno);
					startActivity(intent);
				}
			});
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
