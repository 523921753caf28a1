/*
 * Builds a service-market screen: a rotating banner on top and a list of service columns, both
 * fetched from the server when the view is created. Each request goes out through netPost under a
 * thread name, and uiSuccess branches on that same name to fill the views or open the next screen,
 * so every request name must match its handler. Tapping a column routes by its key and type to a
 * merchant list, a built-in module through goToService, a server-configured H5 flow, or a plain
 * web page. State carried between a tap and its reply lives in fields (serviceType,
 * mMobileTrafficH5Url, mInsuranceUrl) and in the static carInfoList.
 */
package com.tordalia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.adapter.ServiceAdapter;
import com.tordalia.app.adapter.ServiceMarketPageAdapter;
import com.tordalia.app.bean.CheckDrivingBehaviorCondBean;
import com.tordalia.app.bean.CheckeMobileValidatePassBean;
import com.tordalia.app.bean.CmsInfoBannerListBean;
import com.tordalia.app.bean.DisplayColumnBean;
import com.tordalia.app.bean.InsuranceAboutH5Url;
import com.tordalia.app.bean.MobileTrafficH5UrlBean;
import com.tordalia.app.bean.VehServiceUrlConfigBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.countdown.CountDownActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ubi.UbiHelper;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.CarSetHasActivity;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.DailyVehiclePriceActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.DrivingRoutePlanactivity;
import com.tordalia.app.ui.activity.InsuranceWebActivity;
import com.tordalia.app.ui.activity.KeepAccountsActivity;
import com.tordalia.app.ui.activity.MaintainActivity;
import com.tordalia.app.ui.activity.MarketingActivity;
import com.tordalia.app.ui.activity.MerchantListActivity;
import com.tordalia.app.ui.activity.MobileApproveActivity;
import com.tordalia.app.ui.activity.NewServiceListActivity;
import com.tordalia.app.ui.activity.OnlineBooking;
import com.tordalia.app.ui.activity.ServiceListActivity;
import com.tordalia.app.ui.activity.ServiceRenewalActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.ui.widget.MyListView;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.app.bean.QueryHisVehiclesBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ServiceMarketClassificationFragment extends BaseFragment {
	/**
	 * Elapsed-realtime stamp of the last tap accepted by the click listener; a tap that arrives
	 * too soon is dropped without updating it.
	 */
	private long mLastClickTime = 0;
	private LoopCirclePageIndicator indicator;
	/**
	 * Static, so the vehicle list outlives this fragment and is shared by every instance; it is
	 * filled from the carBind reply.
	 */
	public static ArrayList<VehicleBean.Vehicle> carInfoList;
	/**
	 * Not attached to any view here; it is refreshed with carInfoList and handed to the next
	 * screen through MyApplication.putToTransfer.
	 */
	public CarListAdapter adapter;
	private ScrollView scrollView;
	private RelativeLayout rl_view_pager;
	private View rl_service_market;

	private MyListView service_listview;
	private ServiceAdapter serviceAdapter;

	private ViewPager viewPager;
	private ServiceMarketPageAdapter serviceMarketPageAdapter;
	/**
	 * Set from the tapped column's url before the getVehServiceUrlConfig request and read again
	 * when its reply arrives, so the reply uses the value from the most recent tap.
	 */
	private String serviceType;
	/**
	 * Read from the host activity's intent in onAttach; null or empty makes the column request
	 * carry an empty province id.
	 */
	private String provinceId;
	private int Pass = -1;
	private String from = "";
	/**
	 * Holds the tapped column's name, not a url; it becomes the page title when the mobile-traffic
	 * reply arrives.
	 */
	private String mMobileTrafficH5Url;
	/**
	 * Cached insurance reply; once set, later insurance taps open the page without another
	 * request.
	 */
	private InsuranceAboutH5Url mInsuranceUrl;

	/**
	 * onAttach runs before onCreateView, so provinceId is already set when initData reads it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity.getIntent() != null) {
			provinceId = activity.getIntent().getStringExtra("provinceId");
		}
	}

	/**
	 * initView must run first because initData and setListener use the pager, indicator and
	 * adapters it creates.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_for_service_market, container, false);
		initView(view);
		initData();
		setListener();
		return view;
	}

	/**
	 * The reply is handled by the "cmsInfoBannerList" branch of uiSuccess.
	 */
	private void cmsInfoBannerList() {
		String cmsInfoBannerList = PackagePostData.cmsInfoBannerList();
		netPost("cmsInfoBannerList", cmsInfoBannerList, CmsInfoBannerListBean.class);
	}

	View viewBar;

	private void initView(View view) {
		// The spacer is sized to the status bar so content below it clears the bar; it is hidden
		// again when banners are shown.
		viewBar = view.findViewById(R.id.view_bar);
		ViewGroup.LayoutParams layoutParams = viewBar.getLayoutParams();
		layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
		viewBar.setLayoutParams(layoutParams);

		scrollView = (ScrollView) view.findViewById(com.tordalia.vhr.R.id.scrollView);
		rl_view_pager = (RelativeLayout) view.findViewById(R.id.rl_view_pager);
		rl_service_market = view.findViewById(R.id.rl_service_market);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		serviceMarketPageAdapter = new ServiceMarketPageAdapter(getActivity());
		viewPager.setAdapter(serviceMarketPageAdapter);
		// Keeps three pages on each side of the current one alive instead of rebuilding them while
		// the banner rotates.
		viewPager.setOffscreenPageLimit(3);

		indicator = (LoopCirclePageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// Once startPagerTask runs, the indicator advances the pager every 4000 ms.
		indicator.setDelayTime(4000);
		service_listview = (MyListView) view.findViewById(R.id.service_listview);
		serviceAdapter = new ServiceAdapter(getActivity());
		service_listview.setAdapter(serviceAdapter);
		adapter = new CarListAdapter(getActivity());
	}

	/**
	 * Sends both startup requests. The province name comes from LocManager and the id from the
	 * intent; a null or empty id is sent as "", so both branches differ only in that argument.
	 */
	private void initData() {
		cmsInfoBannerList();
		if (provinceId == null | "".equals(provinceId)) {
			displayColumn(LocManager.getInstance().getProvince(), "");
		} else {
			displayColumn(LocManager.getInstance().getProvince(), provinceId);
		}
	}

	/**
	 * Rotation runs only while the fragment is resumed; onPause stops it so hidden pages are not
	 * advanced.
	 */
	@Override
	public void onResume() {
		super.onResume();
		indicator.startPagerTask();
	}

	@Override
	public void onPause() {
		super.onPause();
		indicator.stopPagerTask();
	}

	private void setListener() {
		// One listener serves every cell. Key "0" is checked before the type; then type "1" goes
		// to goToService, "2" to the server-configured flows, "3" to a web page, and any other
		// type does nothing.
		serviceAdapter.setOnGridViewClickListener(new ServiceAdapter.GridViewListener() {

			@Override
			public void onGridViewOnClick(DisplayColumnBean.ColumnData data, String key) {

				// One-second guard: taps at elapsed 5000 ms and 5600 ms give a gap of 600 < 1000,
				// so the second is ignored; a tap at 6100 ms passes and becomes the new stamp.
				if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				// Key "0" opens the merchant list for the column id after recording the click
				// through addaddFunctionClicks.
				if ("0".equals(key)) {
					addaddFunctionClicks("3", "", data.name);
					Intent intent = new Intent(getActivity(), MerchantListActivity.class);
					MobclickAgent.onEvent(getActivity(), "eventid_aroundservice");
					intent.putExtra("id", data.id);
					intent.putExtra("name", data.name);
					startActivity(intent);
				} else if ("1".equals(data.type)) {
					// 跳转至相应的模块
					goToService(data);
				} else if ("2".equals(data.type)) {
					if (data.url.contains("findBusinessList")) {
						// Takes the text after the first '='; a url ending in "=12" sends category
						// 12. That text must be a plain integer or parseInt throws.
						String string = data.url.substring(data.url.indexOf("=") + 1);
						Intent intent = new Intent(getActivity(), ServiceListActivity.class);
						intent.putExtra("category", Integer.parseInt(string));
						intent.putExtra("titleName", data.name);
						startActivity(intent);
					}
					// Checked independently of the findBusinessList test, so a url containing both
					// markers would trigger both.
					if (data.url.contains("getVehServiceUrlConfig")) {
						serviceType = data.url.substring(data.url.indexOf("=") + 1);
						// Only serviceType "5" is gated: a demo user is sent to login, and a user
						// whose pass is 0 gets a dialog offering phone verification; neither case
						// sends the config request.
						if ("5".equals(serviceType)) { // 车享加油 跳转之前先判断是否认证手机了
							if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
								if (MyApplication.getPref().pass == 0) { // 未手机认证
									final OFAlertDialog dialog = new OFAlertDialog(getActivity());
									dialog.setTitles(R.string.notice);
									dialog.setMessage(getString(R.string.confirm_phone_number));
									dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											startActivity(new Intent(getActivity(), MobileApproveActivity.class));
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
									// Leaving here skips the analytics event and the config
									// request until the phone is verified.
									return;
								}
							} else {
								Utils.gotoLogin(getActivity());
								return;
							}
							MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "eventid_fuel");
						} else if ("2".equals(serviceType)) {
							MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "eventid_vehicle");
						} else if ("4".equals(serviceType)) {
							MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "eventid_vmoney");
						}
						// This local value from preferences shadows the provinceId field taken
						// from the intent.
						String provinceId = MyApplication.getPref().provinceId;
						// pageNo is fixed at 1. The tapped column rides along as the request
						// object and returns as msg.object, where it supplies the page title.
						getVehServiceUrlConfig(provinceId, Integer.parseInt(serviceType), 1, data);
					}
				} else if ("3".equals(data.type)) {
					Intent it = new Intent(getActivity(), CommonWebActivity.class);
					it.putExtra("url", data.url);
					it.putExtra("title", data.name);
					startActivity(it);
				}
			}
		});
	}

	private void displayColumn(String province, String provinceIdParam) {
		String displayColumn = PackagePostData.displayColumnService(province, provinceIdParam);
		// The progress HUD is tagged with the same name as the request; the "displayColumnService"
		// branch of uiSuccess fills the list.
		showProgressHUD("", "displayColumnService");
		netPost("displayColumnService", displayColumn, DisplayColumnBean.class);
	}

	public void requestInfoData() {
		// The "carBind" branch of uiSuccess decides which renewal screen to open from this vehicle
		// list.
		String serviceRenew = PackagePostData.getGrantedVehicleList(0);
		netPost("carBind", serviceRenew, VehicleBean.class);
	}

	public void getVehServiceUrlConfig(String provinceId, int multiType, int pageNo, DisplayColumnBean.ColumnData object) {
		// Besides provinceId, the request carries multiType (the parsed serviceType) and the page
		// number.
		showProgressHUD("getVehServiceUrlConfig");
		String getVehServiceUrlConfig = PackagePostData.getVehServiceUrlConfig(multiType, provinceId, pageNo);
		netPost("getVehServiceUrlConfig", getVehServiceUrlConfig, VehServiceUrlConfigBean.class, object);
	}

	public void getMobileTrafficH5Url() {
		// The reply opens a web page titled with mMobileTrafficH5Url.
		String mobileTraffic = PackagePostData.getMobileTrafficH5Url();
		netPost(NetNameID.getMobileTrafficH5Url, mobileTraffic, MobileTrafficH5UrlBean.class);
	}

	public void getVehicleDetail() {
		String carId = "";
		if (MyApplication.getDefaultCar() == null) {
			carId = "";
		} else {
			carId = MyApplication.getDefaultCar().objId;
		}
		// Without a default car, or with an empty objId, no request is sent and no message is
		// shown.
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		showProgressHUD("", "vehicleProperty");
		String vehicleProperty = PackagePostData.vehicleProperty(carId);
		netPost("vehicleProperty", vehicleProperty, VehiclePropertyBean.class);
	}

	/**
	 * Dispatches on msg.threadName, the name given to netPost. Each branch casts responsebean to
	 * the class sent with that request, so names and bean classes must stay paired.
	 */
	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("cmsInfoBannerList".equals(msg.threadName)) {
			CmsInfoBannerListBean responsebean = (CmsInfoBannerListBean) msg.responsebean;
			// A null list leaves pager and spacer untouched; an empty list hides the pager and
			// shows the spacer instead.
			if (responsebean.detail.dataList != null) {
				if (responsebean.detail.dataList.size() > 0) {
					rl_view_pager.setVisibility(View.VISIBLE);
					viewBar.setVisibility(View.GONE);
					serviceMarketPageAdapter.setData(responsebean.detail.dataList);
					// Jumps to position 1 without animation before restarting rotation.
					viewPager.setCurrentItem(1, false);
					indicator.startPagerTask();
				} else {
					rl_view_pager.setVisibility(View.GONE);
					viewBar.setVisibility(View.VISIBLE);
				}
			}
		} else if ("displayColumnService".equals(msg.threadName)) {
			DisplayColumnBean responsebean = (DisplayColumnBean) msg.responsebean;
			// Only groups whose columnType is "1" are shown, but every group is still scanned for
			// the 4S-store column.
			List<DisplayColumnBean.DataList> dataLists = new ArrayList<DisplayColumnBean.DataList>();
			if (responsebean.detail.dataList != null) {
				for (DisplayColumnBean.DataList obj : responsebean.detail.dataList) {
					// The labeled break leaves this if after the first matching column in a group,
					// so the group's columnType check still runs. CAR_4S_TYPE becomes the integer
					// after the first '=' of that column's url; a failed parse keeps the previous
					// value, and a match in a later group overwrites an earlier one.
					loop2: if (obj != null && obj.columnData != null && obj.columnData.size() > 0) {
						for (DisplayColumnBean.ColumnData columnData : obj.columnData) {
							if (columnData.name != null && columnData.name.equals("4s门店")) {
								try {
									MyApplication.CAR_4S_TYPE = Integer.parseInt(columnData.url.substring(columnData.url.indexOf("=")+1));
								} catch (Exception e) {
									
								}
								break loop2;
							}
						}
					}

					if ("1".equals(obj.columnType)) {
						dataLists.add(obj);
					}
				}
				serviceAdapter.setData(dataLists);
				serviceAdapter.notifyDataSetChanged();
			}
		} else if ("carBind".equals(msg.threadName)) {
			VehicleBean responsebean = (VehicleBean) msg.responsebean;
			if (responsebean != null) {
				if (responsebean.detail.vehicleList != null) {
					// carInfoList is static and shared by every instance. It is replaced whenever
					// the response carries a list, even an empty one, so a missing list keeps the
					// previous vehicles.
					carInfoList = responsebean.detail.vehicleList;
				}
			}
			// From here on carInfoList is non-null, so the adapter gets an empty list rather than
			// null.
			if (carInfoList == null) {
				carInfoList = new ArrayList<VehicleBean.Vehicle>();
			}
			adapter.setDataSource(carInfoList);
			adapter.notifyDataSetChanged();

			final Intent intent;
			if (carInfoList != null) {
				// With one vehicle, isbind "0" only shows a toast; otherwise CarSetHasActivity
				// opens with the vehicle and adapter passed through the transfer store. Zero or
				// several vehicles open ServiceRenewalActivity; an empty list has size 0 and takes
				// that path.
				if (carInfoList.size() == 1) { // 单辆车辆时
					if (carInfoList.get(0).isbind.equals("0")) {
						Toast.makeText(getActivity(), R.string.sffa_isbind_toast_msg, Toast.LENGTH_SHORT).show();
						return;
					}
					intent = new Intent(getActivity(), CarSetHasActivity.class);
					MyApplication.putToTransfer("carInfo", adapter.getItem(0));
					MyApplication.putToTransfer("carAdapter", adapter);
				} else {
					intent = new Intent(getActivity(), ServiceRenewalActivity.class);
				}
			} else {
				intent = new Intent(getActivity(), ServiceRenewalActivity.class);
			}
			startActivity(intent);
		} else if ("vehicleProperty".equals(msg.threadName)) {
			VehiclePropertyBean responsebean = (VehiclePropertyBean) msg.responsebean;
			if (responsebean != null && responsebean.detail.basicProperty != null) {
				VehiclePropertyBean.BasicProperty detail = responsebean.detail.basicProperty;
				// Opens the daily price screen only when registTime is non-empty and
				// displayDistance is neither empty nor "0.0". Otherwise a toast names what is
				// missing: registTime "" with displayDistance "0.0" gives the combined message,
				// and registTime "" alone gives the registration-time one. A null field is not
				// equal to "", so it counts as present.
				if (!"".equals(detail.registTime) && !"".equals(detail.displayDistance)
						&& !"0.0".equals(detail.displayDistance)) {
					MobclickAgent.onEvent(getActivity(), "eventid_carprice", "GoCarPrice");
					startActivity(new Intent(getActivity(), DailyVehiclePriceActivity.class));
				} else {
					if ("".equals(detail.registTime)) {
						if ("".equals(detail.displayDistance) || "0.0".equals(detail.displayDistance)) {
							showToast(getString(R.string.notice_no_vehicle_registertime_displayDistance));
						} else {
							showToast(getString(R.string.notice_no_vehicle_registertime));
						}
					} else if ("".equals(detail.displayDistance) || "0.0".equals(detail.displayDistance)) {
						if ("".equals(detail.registTime)) {
							showToast(getString(R.string.notice_no_vehicle_registertime_displayDistance));
						} else {
							showToast(getString(R.string.notice_no_vehicle_displayDistance));
						}
					}
				}
			}
		} else if ("getVehServiceUrlConfig".equals(msg.threadName)) {
			VehServiceUrlConfigBean responsebean = (VehServiceUrlConfigBean) msg.responsebean;
			// With multiType "1", the first entry's url opens in a web page titled by the column,
			// so dataList needs at least one entry. Any other value opens the list screen with the
			// category from serviceType. A null dataList opens nothing.
			String multiType = responsebean.detail.multiType;
			DisplayColumnBean.ColumnData object = (DisplayColumnBean.ColumnData) msg.object;
			List<VehServiceUrlConfigBean.VehServiceUrlConfigInfo> dataList = responsebean.detail.dataList;
			if (dataList != null) {
				if ("1".equals(multiType)) { // 1 单个h5页面
					String url = dataList.get(0).url;
					Intent intent = new Intent(getActivity(), CommonWebActivity.class);
					intent.putExtra("title",object.name);
					intent.putExtra("url", url);
					startActivity(intent);
				} else { // 0 多个h5页面
					Intent intent = new Intent(getActivity(), NewServiceListActivity.class);
					intent.putExtra("category", Integer.parseInt(serviceType));
					intent.putExtra("titleName", object.name);
					startActivity(intent);
				}
			}
		} else if ("closeNavigateTaskGroup".equals(msg.threadName)) {
			// Every stored navigation key is set to null and committed synchronously.
			SharedPreferences preferences = NavigatePrefenrence.getSharedPreferences(getActivity());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("groupId", null);
			editor.putString("taskId", null);
			editor.putString("startTime", null);
			editor.putString("splatitude", null);
			editor.putString("splongitude", null);
			editor.putString("eplatitude", null);
			editor.putString("eplongitude", null);
			editor.putString("currentStateWord", null);
			editor.commit();
		} else if ("queryHisVehicles".equals(msg.threadName)) {
			Intent intent = new Intent();
			QueryHisVehiclesBean responseBean = (QueryHisVehiclesBean) msg.responsebean;
			if (responseBean.detail != null && responseBean.detail.size() > 0) {
				// 将默认选中的车辆传过去
				QueryHisVehiclesBean.DetailBean obj = null;
				// The loop does not stop at a match, so the last entry with isDefault "1" wins;
				// with none, the first entry is used.
				for (QueryHisVehiclesBean.DetailBean item : responseBean.detail) {
					if (item.isDefault != null && item.isDefault.equals("1")) {
						obj = item;
					}
				}
				if (obj == null) {
					obj = responseBean.detail.get(0);
				}
				intent.setClass(getActivity(), TrafficPeccancyHistoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("carInfo", obj);
				bundle.putString("from", "home"); // 首页过去为home
				intent.putExtras(bundle);
			} else {
				// A null or empty detail opens the plain violation query screen instead.
				intent.setClass(getActivity(), TrafficPeccancyActivity.class);
				intent.putExtra("traffics_status", 1);
			}
			startActivity(intent);
		} else if ("checkDrivingBehaviorCond".equals(msg.threadName)) { // 用户习惯
			CheckDrivingBehaviorCondBean responsebean = (CheckDrivingBehaviorCondBean) msg.responsebean;
			// checkStatus "1" opens the behaviour page at the returned url. Otherwise checkFlag
			// "1" shows a dialog leading to adding a car, "2" one leading to car setup, any other
			// value a toast, and a null flag nothing.
			if ("1".equals(responsebean.detail.checkStatus)) {
				Intent intent = new Intent(getActivity(), CarHabitActivity.class);
				intent.putExtra("url", responsebean.detail.url);
				startActivity(intent);
			} else {
				if (responsebean.detail.checkFlag != null) {
					if ("1".equals(responsebean.detail.checkFlag)) {
						showHabitDialog(responsebean.detail.checkResult, false);
					} else if ("2".equals(responsebean.detail.checkFlag)) {
						showHabitDialog(responsebean.detail.checkResult, true);
					} else {
						showToast(responsebean.detail.checkResult);
					}
				}
			}
		} else if ("checkeMobileValidatePass".equals(msg.threadName)) {
			CheckeMobileValidatePassBean responsebean = (CheckeMobileValidatePassBean) msg.responsebean;
			// Keeps the server's pass value in the field and persists it under "pass" in user
			// preferences.
			Pass = responsebean.detail.pass;
			SharedPreferences preferences = UserPrefenrence.getSharedPreferences(getActivity());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("pass", responsebean.detail.pass);
			editor.commit();
		} else if (NetNameID.getMobileTrafficH5Url.equals(msg.threadName)) {
			MobileTrafficH5UrlBean mobileTrafficH5UrlBean = (MobileTrafficH5UrlBean) msg.responsebean;
			if (mobileTrafficH5UrlBean != null) {
				if (mobileTrafficH5UrlBean.detail != null) {
					String mobileTrafficH5UrlStr = mobileTrafficH5UrlBean.detail.mobileTrafficH5Url;
					Intent intent = new Intent(getActivity(), CommonWebActivity.class);
					// The title is the column name saved when the tap was handled.
					intent.putExtra("title", mMobileTrafficH5Url);
					intent.putExtra("url", mobileTrafficH5UrlStr);
					intent.putExtra("redirectUrl", mobileTrafficH5UrlBean.detail.redirectUrl);
					startActivity(intent);
				}
			}
		} else if ("getInsuranceAboutH5Url".equalsIgnoreCase(msg.threadName)) {
			InsuranceAboutH5Url responsebean = (InsuranceAboutH5Url) msg.responsebean;
			// The reply is cached only when THRID_INSURANCE_PRODUCT is non-empty; otherwise
			// nothing opens and the next tap requests again.
			if (!TextUtils.isEmpty(responsebean.detail.THRID_INSURANCE_PRODUCT)) {
				mInsuranceUrl = responsebean;
				InsuranceWebActivity.Companion.gotoInsuranceWeb(getActivity(),
						responsebean.detail, "保险服务");
			}
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
	}

	/**
	 * 为栏目添加跳转
	 * 
	 * @param columnData
	 */

	private void goToService(DisplayColumnBean.ColumnData columnData) {
		// Routes type "1" columns by their url; an unknown url does nothing. Several cases need a
		// saved private car or a default car and only show a toast and return without one.
		switch (columnData.url) {
		case "dina://ServiceRenew":
			// Without a default car, only a toast is shown and the analytics event is skipped.
			if (MyApplication.getDefaultCar() == null) {
				Toast.makeText(getActivity(), R.string.sffa_toast_msg, Toast.LENGTH_SHORT).show();
				return;
			} else {
				requestInfoData();
			}
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_servicerenew");

			break;
		case "dina://VehicleAccount":// 车辆账本
			if (MyApplication.getDefaultCar() == null) {
				Toast.makeText(getActivity(), R.string.sffa_toast_msg, Toast.LENGTH_SHORT).show();
				return;
			} else {
				startActivity(new Intent(getActivity(), KeepAccountsActivity.class));
			}
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_vehicleaccount");
			break;
		case "dina://ForDriving": // 代驾服务
			Intent intent = new Intent(getActivity(), CommonWebActivity.class);
			intent.putExtra("title", getString(R.string.poi_daijia));

			double myLongitude = LocManager.getInstance().getMyLongitude();
			double myLatitude = LocManager.getInstance().getMyLatitude();
			// daijia_url is formatted with latitude first, then longitude.
			intent.putExtra("url", String.format(MyApplication.daijia_url, myLatitude, myLongitude));
			startActivity(intent);
			break;
		case "dina://VehiclePK": {
			// The checks run in order: no saved private cars gives one toast, a default car that
			// is not bound gives another, and only then does the comparison screen open.
			if (MyApplication.getPref().privateCars == null || MyApplication.getPref().privateCars.isEmpty()) {
				Toast.makeText(getActivity(), R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			} else if (!MyApplication.getDefaultCar().isBinded()) {
				Toast.makeText(getActivity(), R.string.condition_index_notice_no_bind_vehicle, Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				startActivity(new Intent(getActivity(), VehiclePKActivity.class));
				break;
			}
		}
		case "dina://DailyPrice":// 车辆日常花费
			// getVehicleDetail returns silently without a default car, but the analytics event
			// below still fires.
			if (MyApplication.getPref().privateCars == null || MyApplication.getPref().privateCars.isEmpty()) {
				Toast.makeText(getActivity(), R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}
			getVehicleDetail();

			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_fordriving");
			break;
		case "dina://VehicleMaintain":// 车辆保养
			startActivity(new Intent(getActivity(), MaintainActivity.class));
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_vehiclemaintain");
			break;
		case "dina://RenewCalculating": // 续保计算
			UbiHelper.Companion.ubiStartFrom4sService(getActivity());
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_renewcalculating");
			break;
		case "dina://CmsActivity":// 营销活动
			startActivity(new Intent(getActivity(), MarketingActivity.class));
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_cmsactivity");
			break;
		case "dina://OnlineBooking":
			if (MyApplication.getDefaultCar() != null) {
				startActivity(new Intent(getActivity(), OnlineBooking.class));
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_pois",
						getString(R.string.online_booking));
			} else {
				Toast.makeText(getActivity(), R.string.nosupportorder, Toast.LENGTH_SHORT).show();
			}
			break;
		case "dina://StopCounting":
			startActivity(new Intent(getActivity(), CountDownActivity.class));
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "eventid_stopcounting");
			break;
		case "dina://Interacting":// 车享会
			// The demo account is sent to login instead of the community screen.
			if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
				startActivity(new Intent(getActivity(), CarNetMainActivity.class));
			} else {
				Utils.gotoLogin(getActivity());
				return;
			}
			break;
		case "dina://ShakeNavigation": {
			String taskId = MyApplication.getNavPref().taskId;
			String groupId = MyApplication.getNavPref().groupId;
			// With no stored task or group, a fresh shake navigation starts. With a stored start
			// time, an age over 4*60*60*1000 = 14,400,000 ms closes the group and starts fresh;
			// 15,000,000 ms qualifies, 10,000,000 ms resumes the route plan. A start time of 0 is
			// never treated as expired.
			if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(groupId)) {
				startActivity(new Intent(getActivity(), ShakeNaviActivity.class));
			} else {
				String startTimeString = "";
				if (!"".equals(MyApplication.getNavPref().startTime) && MyApplication.getNavPref().startTime != null) {
					startTimeString = MyApplication.getNavPref().startTime;

					long startTime = Long.parseLong(startTimeString);
					long endTime = System.currentTimeMillis();

					if (endTime - startTime > 4 * 60 * 60 * 1000 && startTime != 0) { // 判断如果当前时间减去开始时间大于4小时，那么认为是过期的
						String body = PackagePostData.closeNavigateTaskGroup(groupId, MyApplication.getPref().userId, "0",
								"");
						// The "closeNavigateTaskGroup" reply clears the local navigation keys;
						// ShakeNaviActivity starts without waiting for it.
						netPost("closeNavigateTaskGroup", body, OFBaseBean.class);
						startActivity(new Intent(getActivity(), ShakeNaviActivity.class));
					} else {
						startActivity(new Intent(getActivity(), DrivingRoutePlanactivity.class));
					}
				}
			}
			MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "GoShakeNavi");
			break;
		}
		case "dina://DrivingBehavior": {
			String carId = "";
			// With no default car the request is still sent, with an empty car id.
			if (MyApplication.getDefaultCar() != null) {
				carId = MyApplication.getDefaultCar().objId;
			}
			String body = PackagePostData.checkDrivingBehaviorCond(MyApplication.getPref().userId, carId);
			showProgressHUD("", "checkDrivingBehaviorCond");
			netPost("checkDrivingBehaviorCond", body, CheckDrivingBehaviorCondBean.class);
			break;
		}
		case "dina://VehicleExam": { // 车辆体检
			if (MyApplication.getPref().privateCars == null || MyApplication.getPref().privateCars.isEmpty()) {
				Toast.makeText(getActivity(), R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				return;
			}
			// Like VehiclePK, it first needs a saved private car and then a bound default car.
			if (!MyApplication.getDefaultCar().isBinded()) {
				Toast.makeText(getActivity(), R.string.condition_index_notice_no_bind_vehicle, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Only task_examResultType "1" opens the detection screen with the stored score; any
			// other value shows a toast.
			if ("1".equals(MyApplication.getPref().task_examResultType)) {
				Intent intent2 = new Intent(getActivity(), DetectionActivity.class);
				intent2.putExtra("scoreValue", MyApplication.getPref().task_examScore);
				startActivity(intent2);
			} else {
				Toast.makeText(getActivity(), R.string.no_vehicle_data, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		case "dina://Violation": {
			// The demo account goes straight to the violation query screen; others first fetch
			// historical vehicles, and the "queryHisVehicles" branch picks the screen.
			if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), TrafficPeccancyActivity.class);
				intent3.putExtra("traffics_status", 1);
				startActivity(intent3);
			} else {
				netPost("queryHisVehicles", PackagePostData.queryHisVehicles(), QueryHisVehiclesBean.class);
				MobclickAgent.onEvent(getActivity(), "eventid_violation");
			}
			break;
		}
		case "dina://mobileTraffic": {
			// Saved so the reply handler can use the column name as the page title.
			mMobileTrafficH5Url = columnData.name;
			getMobileTrafficH5Url();
			break;
		}
			// 保险服务
		case "dina://InsuranceServices": {
			// The first tap sends a request; later taps reuse the cached reply.
			if (mInsuranceUrl != null) {
				InsuranceWebActivity.Companion.gotoInsuranceWeb(getActivity(),
						mInsuranceUrl.detail, "保险服务");
			} else {
				netInsyranceUrl();
			}
		}

		}
	}

	private void netInsyranceUrl() {
		// The "getInsuranceAboutH5Url" branch, matched case-insensitively, opens the page and
		// fills the cache.
		String body = PackagePostData.getInsuranceAboutH5Url(false);
		showProgressHUD("getInsuranceAboutH5Url");
		netPost("getInsuranceAboutH5Url", body, InsuranceAboutH5Url.class);
	}

	public void setTop() {
	}

	/**
	 * Shows a notice with the server message and a go-to button only. With addcar false the button
	 * opens car adding. With true it opens car setup for a vehicle built from the default car's
	 * objId, isBind, lpno and idName, or car adding when there is no default car.
	 */
	public void showHabitDialog(String msg, final boolean addcar) {
		final OFAlertDialog dialog = new OFAlertDialog(getActivity());
		dialog.setTitles(R.string.notice);
		dialog.setMessage(msg);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!addcar) {
					Intent intent1 = new Intent(getActivity(), CarAddActivity.class);
					startActivity(intent1);
				} else {
					Intent intent = new Intent(getActivity(), CarSetNoActivity.class);
					VehicleBean.Vehicle carInfo = new VehicleBean.Vehicle();
					if (MyApplication.getDefaultCar() == null) {
						Intent intent1 = new Intent(getActivity(), CarAddActivity.class);
						startActivity(intent1);
					} else {
						carInfo.objId = MyApplication.getDefaultCar().objId;
						carInfo.isbind = String.valueOf(MyApplication.getDefaultCar().isBind);
						carInfo.lpno = MyApplication.getDefaultCar().lpno;
						carInfo.idName = MyApplication.getDefaultCar().idName;
						MyApplication.putToTransfer("carInfo", carInfo);
						startActivity(intent);
					}
				}
			}
		});
		dialog.show();
	}

}
