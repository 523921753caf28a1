/*
 * Runs the service market screens, orders, shops, web bridges, dialogs and rescue cases against
 * PlatformServer. setUp signs in a test user through the shared preferences, sets car 20001 as the
 * default and feeds a location near West Lake to LocManager. tearDown stops the server and clears
 * the default car. Most tests drive a screen, then read the next started intent or the server
 * state. The server state is edited inside synchronized blocks whenever a test changes it mid-run.
 */
package com.tordalia.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.jsecode.didilibrary.entity.*;
import com.jsecode.didilibrary.impl.CaseAddInterface;
import com.jsecode.didilibrary.impl.CaseCancelInterface;
import com.apai.vmaster.R;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.adapter.CardriverAdapter;
import com.tordalia.app.bean.QueryHisVehiclesBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.tempsdk.CaseHandler;
import com.tordalia.app.ui.activity.*;
import com.tordalia.app.ui.activity.fours.FourStoreActivityGroup;
import com.tordalia.app.ui.activity.shake.RefundDetailActivity;
import com.tordalia.app.ui.dialog.PackageSelectorDialog;
import com.tordalia.app.ui.dialog.PeccCityListDialog;
import com.tordalia.app.ui.dialog.SelectorInfo;
import com.tordalia.app.ui.fragment.ServiceMarketHomeFragment;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.oxygen.bean.CarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.PlatformServer;

/** The service market, orders, shops and web pages against the server stand-in, as the user zhang at West Lake. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	/**
	 * The server for the current test, started in setUp and stopped in tearDown.
	 */
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = asZhangAtWestLake();
	}

	/** the server stand-in, zhang signed in with car 20001 as the default, the user at West Lake */
	static PlatformServer asZhangAtWestLake() throws Exception {
		// The sign-in fields are written straight onto the preference object, so no login screen
		// runs. The location given to LocManager is the one later read back as "30.2741,120.1551".
		PlatformServer server = Run.server();
		UserPrefenrence p = MyApplication.getPref();
		p.username = "zhang";
		p.password = "123456";
		p.userId = "10001";
		CarInfo car = new CarInfo();
		car.objId = "20001";
		MyApplication.setDefaultCar(car);
		AMapLocation here = new AMapLocation("lbs");
		here.setLatitude(30.2741);
		here.setLongitude(120.1551);
		LocManager.getInstance().onLocationChanged(here);
		return server;
	}

	@After
	public void tearDown() {
		server.stop();
		// The default car is held by MyApplication beyond one test, so it is cleared here.
		MyApplication.setDefaultCar(null);
	}

	static Intent intent(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	static String started(Activity a) throws InterruptedException {
		// The greedy pattern removes everything up to the last dot, so
		// "com.tordalia.app.ui.activity.ServiceRenewalActivity" becomes "ServiceRenewalActivity".
		return Run.next(a).getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	static boolean shows(Activity a, String text) throws InterruptedException {
		// The texts are polled until found, so a false result means the wait ran out without the
		// text.
		return Run.until(() -> Run.texts(a.getWindow().getDecorView()).contains(text));
	}

	/** taps the view showing text, a second after the last tap (the market drops quicker taps) */
	static void tap(Activity a, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The first view with the text is clicked. An empty match list makes get(0) throw.
		found.get(0).performClick();
	}

	@Test
	public void marketHomeShopsAsTheUserAndItsTilesAndRoutesOpenTheirScreens() throws Exception {
		// A password containing "&" checks that the market page address encodes it, giving
		// "12%2634" in the asserted URL.
		MyApplication.getPref().password = "12&34";
		server.state.user("zhang").addProperty("password", "12&34");
		Activity market = Run.open(intent(ServiceMarketActivity.class));
		ServiceMarketHomeFragment home = null;
		// The home fragment is found by type among the activity's fragments; if several match, the
		// last one is kept.
		for (Fragment f : ((FragmentActivity) market).getSupportFragmentManager().getFragments())
			if (f instanceof ServiceMarketHomeFragment)
				home = (ServiceMarketHomeFragment) f;
		WebView page = home.webview;
		assertTrue(Run.until(() -> shadowOf(page).getLastLoadedUrl() != null));
		assertEquals(server.root() + "/download/web/market.html?uname=zhang&pwd=12%2634", shadowOf(page).getLastLoadedUrl());
		home.redirectGood("g1");
		assertEquals("g1", Run.next(market).getStringExtra("id"));

		assertTrue(shows(market, "车辆理财"));
		// This check waits out the full poll, because the text must never appear.
		assertFalse(shows(market, "旧服务"));
		tap(market, "车辆理财");
		Intent list = Run.next(market);
		assertEquals(4, list.getIntExtra("category", 0));
		assertEquals("车辆理财", list.getStringExtra("titleName"));
		tap(market, "违章查询");
		// The violation tile passes the default car's record, whose plate is checked.
		assertEquals("ZJ-A12345", ((QueryHisVehiclesBean.DetailBean) Run.next(market).getSerializableExtra("carInfo")).plateNumber);
		tap(market, "服务续费");
		assertEquals("ServiceRenewalActivity", started(market));
		tap(market, "保险服务");
		assertEquals("InsuranceWebActivity", started(market));
		// the demo user is asked to sign in for fuel, and nothing is fetched for it
		MyApplication.getPref().username = "demo";
		MyApplication.getPref().password = "000000";
		tap(market, "加油");
		// The demo sign-in gets a dialog offering to register, instead of opening the fuel screen.
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(market.getString(R.string.register_now)));
		Run.dialog().dismiss();
		// After the dialog is dismissed, the finance tile still opens its list for the demo user.
		tap(market, "车辆理财");
		assertEquals("NewServiceListActivity", started(market));
	}

	@Test
	public void shopPagePaysOnlyWhatTheBillingStandInPaysAndHandsLoginToTheApp() throws Exception {
		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<ServiceMarketWebActivity> screen = Robolectric.buildActivity(ServiceMarketWebActivity.class, intent(ServiceMarketWebActivity.class)).setup();
		ServiceMarketWebActivity shop = screen.get();
		WebView page = (WebView) ((ViewGroup) shop.findViewById(R.id.weblayout)).getChildAt(0);
		String main = server.root() + "/download/shop/customer/myorder.html", paid = server.root() + "/download/shop/paid.html";
		assertTrue(Run.until(() -> (server.root() + "/download/shop/index.html").equals(shadowOf(page).getLastLoadedUrl())));
		// The pay address carries the page to return to, URL-encoded. Without the paid flag the
		// page ends on the orders page; with it, on the return page.
		String pay = server.root() + "/pay?out_trade_no=T1&return_url=" + java.net.URLEncoder.encode(paid, "UTF-8");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pay);
		assertTrue(Run.until(() -> main.equals(shadowOf(page).getLastLoadedUrl())));
		PayTask.setPaidByTest(true);
		try {
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pay);
			assertTrue(Run.until(() -> paid.equals(shadowOf(page).getLastLoadedUrl())));
		} finally {
			// The paid flag is reset in finally so that it cannot leak into other tests.
			PayTask.setPaidByTest(false);
		}
		// WeChat pay leaves for the WeChat app; back in the shop its orders show again
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=P1");
		assertEquals("weixin", Run.next(shop).getData().getScheme());
		page.loadUrl(paid);
		// Pausing and resuming takes the page from the return page back to the orders page.
		screen.pause().resume();
		assertEquals(main, shadowOf(page).getLastLoadedUrl());
		shop.navToAppLoginPage("cart");
		assertTrue(Run.next(shop).getBooleanExtra("isfromshop", false));
		// Handing login to the app keeps the shop's index address in the shopurl preference.
		assertEquals(server.root() + "/download/shop/index.html", UserPrefenrence.getSharedPreferences(shop).getString("shopurl", ""));
	}

	@Test
	public void shopPageOpenedByItsAddressIsWherePaymentReturns() throws Exception {
		// a shop page opened by its address (an advertised good) is where its payment comes back to
		String good = server.root() + "/download/shop/index.html?good=g1";
		ServiceMarketWebActivity ad = Robolectric.buildActivity(ServiceMarketWebActivity.class, intent(ServiceMarketWebActivity.class).putExtra("url", good)).setup().get();
		WebView adPage = (WebView) ((ViewGroup) ad.findViewById(R.id.weblayout)).getChildAt(0);
		assertTrue(Run.until(() -> shadowOf(adPage).getLastLoadedUrl() != null));
		// The payCallBack link reloads the address the screen was opened with, not the shop index.
		shadowOf(adPage).getWebViewClient().shouldOverrideUrlLoading(adPage, "xfinder4personal://source=payCallBack");
		assertEquals(good, shadowOf(adPage).getLastLoadedUrl());
	}

	@Test
	public void orderHubOpensTheRenewalListOfTheTwoCarsWhichPages() throws Exception {
		Activity hub = Run.open(intent(AllOrderActivity.class));
		hub.findViewById(R.id.renewal_service_rl).performClick();
		assertEquals("ServiceRenewalActivity", started(hub));
		hub.findViewById(R.id.my_insurance_orders_rl).performClick();
		Activity policies = Run.open(Run.next(hub));
		assertEquals(server.root() + "/download/web/policies.html", shadowOf((WebView) policies.findViewById(R.id.vUbiwebView)).getLastLoadedUrl());
		// The server reads its state from another thread, so the cars are added under its lock.
		synchronized (server.state) {
			// Eleven copies of car 20001, with ids "30000" to "300010", bring the list to 13 cars.
			// The first page shows 10 of them, and scrolling loads the other 3.
			for (int i = 0; i < 11; i++) {
				JsonObject car = server.state.find("cars", "objId", "20001").deepCopy();
				car.addProperty("objId", "3000" + i);
				server.state.list("cars").add(car);
			}
		}
		ServiceRenewalActivity renewal = (ServiceRenewalActivity) Run.open(intent(ServiceRenewalActivity.class));
		assertTrue(Run.until(() -> renewal.adapter.getCount() == 10));
		ListView list = (ListView) renewal.findViewById(R.id.carInfoListView);
		// The list is scrolled by its own height up to 10 times, until the last row is visible,
		// which is what makes the screen fetch the next page.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			list.scrollListBy(list.getHeight());
		assertTrue(Run.until(() -> renewal.adapter.getCount() == 13));
	}

	@Test
	public void refundNeedsAReasonAndAPaidOrder() throws Exception {
		InitPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("refund_reason", "[{\"name\":\"1\",\"desc\":\"不想要了\"},{\"name\":\"2\",\"desc\":\"拍错了\"}]").commit();
		Activity a = Run.open(intent(RefundDetailActivity.class).putExtra("orderId", "o1").putExtra("price", "30.00"));
		a.findViewById(R.id.btn_commit).performClick();
		// Committing with no reason picked only shows a toast; nothing is sent.
		assertEquals(a.getString(R.string.select_leat_item), ShadowToast.getTextOfLatestToast());
		((ListView) a.findViewById(R.id.listview)).getChildAt(1).performClick();
		a.findViewById(R.id.btn_commit).performClick();
		// The server refuses the refund while the order is unpaid.
		assertTrue(Run.until(() -> "订单未支付或已退款".equals(ShadowToast.getTextOfLatestToast())));
		synchronized (server.state) {
			server.state.find("shopOrders", "orderId", "o1").addProperty("status", "paid");
		}
		a.findViewById(R.id.btn_commit).performClick();
		assertEquals("RefundSuccessActivity", started(a));
		assertEquals("2", server.state.find("shopOrders", "orderId", "o1").get("applyReason").getAsString());
	}

	@Test
	public void shopsNearTheUserFoldTheirServicesAndOpenTheirDetails() throws Exception {
		Activity shops = Run.open(intent(ServiceShopActivity.class));
		ListView list = ((PullListVeiwContainer) shops.findViewById(R.id.pullContainer)).getListView();
		// the header, West Lake Car Care with two of its four services and the rest folded, Canal Auto with its one; not Shanghai
		assertTrue(Run.until(() -> list.getAdapter().getCount() == 7));
		assertTrue(shows(shops, "查看其他2个服务"));
		// Row 4 is the folded-services row, and tapping it raises the row count from 7 to 8.
		list.performItemClick(list.getChildAt(4), 4, 4);
		assertEquals(8, list.getAdapter().getCount());
		// Row 1, the first after the header, opens the service with id "mc1".
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("mc1", Run.next(shops).getStringExtra("id"));

		Activity shop = Run.open(intent(ShopDetialActivity.class).putExtra("poiId", "p1"));
		assertTrue(shows(shop, "西湖汽车养护"));
		shop.findViewById(R.id.addText).performClick();
		// The address row hands the shop's address on to the screen it starts.
		assertEquals("西湖路8号", Run.next(shop).getStringExtra("poi_address"));
	}

	@Test
	public void webPagesHandTheirBridgeCallsOn() throws Exception {
		HeadlineActivity headline = (HeadlineActivity) Run.open(intent(HeadlineActivity.class));
		// The headline bridge call opens the good with the given id.
		headline.a("g7");
		assertEquals("g7", Run.next(headline).getStringExtra("id"));
		Activity oil = Run.open(intent(XiaoJuOilActivity.class).putExtra("url", server.root() + "/download/web/oil.html"));
		((XiaoJuOilActivity) oil).phoneNavigateTo("30.3", "120.2", "Station");
		assertEquals("HudMainTempActivity", started(oil));
		// The location fed in setUp comes back as "latitude,longitude".
		assertEquals("30.2741,120.1551", ((AnjuWebActivity) Run.open(intent(AnjuWebActivity.class))).getLocalLatLng());
		ServiceUrlActivity service = (ServiceUrlActivity) Run.open(intent(ServiceUrlActivity.class).putExtra("url", server.root() + "/download/web/vhr.html"));
		assertTrue(shadowOf((WebView) service.findViewById(R.id.web)).getLastLoadedUrl().startsWith(server.root() + "/download/web/vhr.html?lang="));
		assertTrue(Run.page(shadowOf((WebView) service.findViewById(R.id.web)).getLastLoadedUrl()).contains("汽车健康档案VHR"));
		// the pages the server hands out: each its title and the values of its query
		for (String page : new String[] {"market.html", "spring.html", "oil.html", "loan.html", "lease.html", "traffic.html", "traffic-done.html", "insurance.html",
				"policies.html", "habit.html", "exam.html", "share.html", "roadlens.html", "oil-orders.html", "myorder.html", "peccancy.html", "vehicleprice"})
			assertTrue(Run.page(server.root() + "/download/web/" + page + "?objId=20001").contains("</h1><p>objId：20001</p>"));
		assertTrue(Run.page(server.root() + "/download/web/loan.html").contains("<title>车贷</title>"));
		assertTrue(Run.page(server.root() + "/download/shop/index.html").contains("<title>商城</title>"));
		service.queryViolation("20001");
		assertEquals("20001", Run.next(service).getStringExtra("vehicleId"));
		// pass 0 means the phone number is not confirmed, so the fuel call must ask for it first.
		MyApplication.getPref().pass = 0;
		WeiXiaoBaoActivity services = (WeiXiaoBaoActivity) Run.open(intent(WeiXiaoBaoActivity.class).putExtra("itemServiceType", "5").putExtra("itemServiceName", "加油"));
		// the page calls the app on its own thread; an unconfirmed phone number is asked for first
		Thread call = new Thread(services::addoil);
		call.start();
		call.join();
		// The bridge call posts its dialog to the main looper, which is run here before the dialog
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(services.getString(R.string.confirm_phone_number)));
		Run.dialog().dismiss();
		MyApplication.getPref().pass = 1;
		// With pass 1 the same call, made directly, starts the fuel page with its URL and title.
		services.addoil();
		Intent fuel = Run.next(services);
		assertEquals(server.root() + "/download/web/oil.html", fuel.getStringExtra("url"));
		assertEquals("加油", fuel.getStringExtra("title"));
		// designated drivers near the user, nearest first; an insurer is not one
		Activity drivers = Run.open(intent(CardriverActivity.class));
		// Only the two nearby driver services fit on one page.
		assertTrue(shows(drivers, "第1页/共1页"));
		ListView list = (ListView) drivers.findViewById(R.id.cardriver_list);
		assertEquals(2, list.getCount());
		assertEquals("城市代驾", ((CardriverAdapter) list.getAdapter()).getItem(0).deptName);
		assertEquals("夜间代驾", ((CardriverAdapter) list.getAdapter()).getItem(1).deptName);
		synchronized (server.state) {
			// Ten copies of service d2 are placed at latitudes 31.00 to 31.09, further from the
			// user, making 12 entries. That gives a first page of 10 and a second page of 2, and
			// the farthest copy, number 9 at 31.09, ends up last.
			for (int i = 0; i < 10; i++) {
				JsonObject far = server.state.find("sosDepts", "deptId", "d2").deepCopy();
				far.addProperty("deptId", "f" + i);
				far.addProperty("deptName", "远郊代驾" + i);
				far.addProperty("latitude", 31 + i * 0.01);
				server.state.list("sosDepts").add(far);
			}
		}
		drivers = Run.open(intent(CardriverActivity.class));
		assertTrue(shows(drivers, "第1页/共2页"));
		drivers.findViewById(R.id.afterbtn).performClick();
		assertTrue(shows(drivers, "第2页/共2页"));
		ListView second = (ListView) drivers.findViewById(R.id.cardriver_list);
		assertEquals(2, second.getCount());
		assertEquals("远郊代驾9", ((CardriverAdapter) second.getAdapter()).getItem(1).deptName);
	}

	/** Robolectric cannot ask the package manager for the SDK sandbox, which ActivityThread does for an embedded activity. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		/**
		 * Answering false stops ActivityThread from asking the package manager about the sandbox.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Test
	@Config(shadows = NoSdkSandbox.class)
	public void fourStoreGroupShowsTheBrandPageAndItsMenuOpensTheComplaintForm() throws Exception {
		FourStoreActivityGroup group = Robolectric.buildActivity(FourStoreActivityGroup.class).setup().get();
		ViewGroup frame = (ViewGroup) group.findViewById(R.id.main_frame);
		// The group shows one embedded page in its frame at start.
		assertEquals(1, frame.getChildCount());
		ListView menu = (ListView) group.findViewById(R.id.menulistview);
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		// Menu row 1 opens the complaint form, with COMPLAINT "0" in its intent.
		assertEquals("0", group.getLocalActivityManager().getCurrentActivity().getIntent().getStringExtra(ComplaintActivity.COMPLAINT));
	}

	@Test
	public void boxFinanceTileOpensItsServiceListUnderItsName() throws Exception {
		Activity box = Run.open(intent(New4sActivity.class).putExtra(New4sActivity.TYPE_KEY, New4sActivity.TYPE_BOX));
		((GridView) box.findViewById(R.id.gridView)).performItemClick(null, 3, 3);
		assertEquals(box.getString(R.string.business_enterprise_title), Run.next(box).getStringExtra("titleName"));
	}

	@Test
	public void cityListIsFetchedOnceAndKeptUntilTheServerHasANewerOne() throws Exception {
		// The city list addresses are static fields, pointed at the server before any dialog is
		// made.
		MyApplication.peccquery_url = server.root() + "/peccquery";
		MyApplication.peccquery_update_url = server.root() + "/peccquery/update";
		Activity host = Run.open(intent(MyVipActivity.class));
		PeccCityListDialog first = new PeccCityListDialog(host);
		assertTrue(Run.until(() -> first.getPeccCityInfo("JS_SZ") != null));
		synchronized (server.state) {
			// Province 1 is removed on the server. The next dialog still finds JS_SZ, because the
			// list is only fetched again when lastModify changes.
			server.state.obj("peccCities").getAsJsonArray("provinces").remove(1);
		}
		PeccCityListDialog kept = new PeccCityListDialog(host);
		assertTrue(Run.until(() -> kept.getPeccCityInfo("JS_SZ") != null));
		synchronized (server.state) {
			// A changed lastModify makes the third dialog fetch the list again, and that list no
			// longer has JS_SZ.
			server.state.obj("peccCities").addProperty("lastModify", "2024-06-01 00:00:00");
		}
		PeccCityListDialog fresh = new PeccCityListDialog(host);
		assertTrue(Run.until(() -> fresh.getPeccCityInfo("ZJ_HZ") != null));
		assertNull(fresh.getPeccCityInfo("JS_SZ"));

		PackageSelectorDialog packages = new PackageSelectorDialog(host);
		packages.setData(new ArrayList<>(Arrays.asList(new SelectorInfo("m", "Monthly"), new SelectorInfo("y", "Yearly"))));
		SelectorInfo[] picked = new SelectorInfo[1];
		packages.setItemClickListener(info -> picked[0] = info);
		packages.show();
		ListView rows = (ListView) packages.findViewById(R.id.listview);
		assertTrue(Run.until(() -> rows.getChildCount() == 2));
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals("y", picked[0].key);
		// Picking a row passes its item to the listener and closes the dialog.
		assertFalse(packages.isShowing());
	}

	@Test
	public void rescueCaseIsAddedFollowedAndCancelledOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CaseHandler rescue = CaseHandler.getInstance();
		// got[0] receives the add result and got[2] the cancel result.
		String[] got = new String[3];
		CaseAddInterface added = new CaseAddInterface() {
			@Override
			public void onSuccess(CaseId caseId) {
				got[0] = caseId.getCaseId();
			}

			@Override
			public void onFailure(String msg) {
				got[0] = msg;
			}
		};
		// without the app's id and secret in its manifest nothing is sent
		android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		Bundle manifest = info.metaData;
		// With the metadata removed, addCase only shows the configuration toast.
		info.metaData = null;
		rescue.addCase(app, new AddReq(), false, added);
		assertEquals(app.getString(R.string.configure_appSecret_appId), ShadowToast.getTextOfLatestToast());
		info.metaData = manifest; // the manifest gives them
		rescue.addCase(app, new AddReq(), false, added);
		assertTrue(Run.until(() -> got[0] != null));
		assertEquals("C1", got[0]);

		QueryReq query = new QueryReq();
		query.setCaseId("C1");
		WebView[] page = new WebView[1];
		// The status starts at -2, so the check below sees whether the status callback set it.
		int[] status = {-2};
		rescue.queryCase(query, app, false, v -> page[0] = v, s -> status[0] = s);
		// The timeline address ends with the case id, then the app id and the secret from the
		// manifest.
		assertTrue(shadowOf(page[0]).getLastLoadedUrl().endsWith("customRescueTimeline/C1/rescue-app/rescue-secret"));
		assertTrue(Run.page(shadowOf(page[0]).getLastLoadedUrl()).contains("<title>道路救援</title>"));
		// The ddsos link with status 20 is reported as CaseHandler.DSOSCaseStatusAssign.
		shadowOf(page[0]).getWebViewClient().shouldOverrideUrlLoading(page[0], "ddsos://caseStatus_20");
		assertEquals(CaseHandler.DSOSCaseStatusAssign, status[0]);

		CancelReq cancel = new CancelReq();
		cancel.setCaseId("C1");
		// The same case is cancelled twice: the first answer is the cancelled message and the
		// second reports that the rescue has already ended. got[2] is cleared each round so that
		// each wait sees only its own answer.
		for (String expected : new String[] {"已取消", "救援已结束"}) {
			got[2] = null;
			rescue.cancelCase(app, cancel, false, new CaseCancelInterface() {
				@Override
				public void onSuccess(BaseResp resp) {
					got[2] = resp.getRetMsg();
				}

				@Override
				public void onFailure(String msg) {
					got[2] = msg;
				}
			});
			assertTrue(Run.until(() -> got[2] != null));
			assertEquals(expected, got[2]);
		}
	}
}
