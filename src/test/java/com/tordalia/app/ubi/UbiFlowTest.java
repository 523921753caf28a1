/*
 * Robolectric tests walk the UBI insurance purchase screens against the PlatformServer from
 * Run.server. setUp signs in the test user and sets car 20001 as the default; tearDown stops the
 * server, turns the payment SDK's test-paid flag off and clears the car. order creates the car's
 * order on the server with device D1, puts the given status on the stored record and returns that
 * record read as a DetailBean. Screens are opened with that bean as the UBI_KEY_MAIN extra. The
 * assertions read the server's stored order to see what each screen sent.
 */
package com.tordalia.app.ubi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.bean.IovSuiteListBean;
import com.tordalia.app.bean.UbiCalcPriceBean;
import com.tordalia.app.bean.UbiInuranceOrderInfo;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.oxygen.bean.CarInfo;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.PlatformServer;

/** The UBI purchase, one job a test, against the server stand-in as the signed-in user zhang. */
@RunWith(RobolectricTestRunner.class)
public class UbiFlowTest {
	/**
	 * Fresh for every test, so orders created by one test are not seen by another.
	 */
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		UserPrefenrence p = MyApplication.getPref();
		p.username = "zhang";
		p.password = "123456";
		p.userId = "10001";
		CarInfo car = new CarInfo();
		car.objId = "20001";
		car.lpno = "ZJ-A12345";
		MyApplication.setDefaultCar(car);
	}

	@After
	public void tearDown() {
		server.stop();
		// The flag makes the payment call report a paid result; without the reset a paid test
		// would make later tests pay too.
		PayTask.setPaidByTest(false);
		MyApplication.setDefaultCar(null);
	}

	/** the car's order with the device D1, as the insurer left it in the given status */
	private UbiInuranceOrderInfo.DetailBean order(String status) {
		// The credentials are sent as the auth object with the request, matching those set in
		// setUp.
		JsonObject auth = JsonParser.parseString("{userName:'zhang',password:'123456'}").getAsJsonObject();
		// ubiH5Url is dispatched straight to the server, the way the app would request it, so that
		// an order for car 20001 exists.
		server.dispatch("ubiH5Url", JsonParser.parseString("{vehicleId:'20001',lpno:'ZJ-A12345',suiteList:[{packageId:'D1'}]}").getAsJsonObject(), auth);
		JsonObject o = server.state.find("ubiOrders", "vehicleId", "20001");
		o.addProperty("orderStatus", status);
		// The bean is read once, so later edits to the server record do not reach it; tests that
		// need a field on both sides set it on each.
		return new Gson().fromJson(o, UbiInuranceOrderInfo.DetailBean.class);
	}

	private static Intent intent(Class<?> c, UbiInuranceOrderInfo.DetailBean d) {
		// The screens read the order bean from the UBI_KEY_MAIN extra.
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("UBI_KEY_MAIN", d);
	}

	/** waits until the screen shows the text */
	private static boolean shows(Activity a, String text) throws InterruptedException {
		return Run.until(() -> Run.texts(a.getWindow().getDecorView()).contains(text));
	}

	/** pays with the first method offered */
	private static void choosePay(Activity a) throws Exception {
		// The dialog shown before is remembered, so the wait below ends only when the pay click
		// shows a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.vPay).performClick();
		Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		// Item 0 is the first payment method in the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	@Test
	public void entryRoutesByTheOrder() throws Exception {
		// A bare activity is the host the UBI entry starts from.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UbiHelper.Companion.ubiStart(host, Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Activity temp = Run.open(shadowOf(host).getNextStartedActivity());
		// The entry first opens an intermediate screen, which then routes to the screen the order
		// calls for.
		Intent main = Run.next(temp);
		assertEquals(UbiMainActivity.class.getName(), main.getComponent().getClassName());
		// With no order on the server, the main screen gets a bean with status -1.
		assertEquals("-1", ((UbiInuranceOrderInfo.DetailBean) main.getSerializableExtra("UBI_KEY_MAIN")).orderStatus);

		order("5");
		server.state.find("ubiOrders", "vehicleId", "20001").addProperty("iovSuiteOrderStatus", "1");
		UbiHelper.Companion.ubiStart(temp, Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Status 5 with suite status 1 routes to the pending-payment screen.
		assertEquals(UbiConformPayActivity.class.getName(), Run.next(Run.open(shadowOf(temp).getNextStartedActivity())).getComponent().getClassName());

		server.state.find("ubiOrders", "vehicleId", "20001").addProperty("iovSuiteOrderStatus", "2");
		// The habit page loads from this stored domain, so it is pointed at the server root.
		InitPrefenrence.getSharedPreferences(host).edit().putString("domain_Url", server.root()).commit(); // as init stores the server's Domain
		// the page of a car without a device, then the rebate page of a bound one, is served
		for (String page : new String[] {"<h1>无设备投保</h1></body>", "<h1>天天保险返利</h1><p>objId：20001</p>"}) {
			UbiHelper.Companion.ubiStart(temp, Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Intent habit = Run.next(Run.open(shadowOf(temp).getNextStartedActivity()));
			assertEquals(CarHabitActivity.class.getName(), habit.getComponent().getClassName());
			assertTrue(Run.page(shadowOf((android.webkit.WebView) Run.open(habit).findViewById(R.id.web)).getLastLoadedUrl()).contains(page));
			// The first pass runs with the car unbound; binding it before the second pass switches
			// the served page to the rebate page.
			MyApplication.getDefaultCar().isBind = 1;
		}
	}

	@Test
	public void quotedOrderIsConfirmedPaidAndSuitesShowTheirOwnPrice() throws Exception {
		Activity a = Run.open(intent(UbiMainActivity.class, order("3")));
		// Status 3 is a quoted order showing its suites and the tip for that state.
		assertTrue(shows(a, "道路救援") && shows(a, a.getString(R.string.ubi_tip23)));
		// the car-wash suite (two items) is checked: its price is both items', not the device's choice
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) ((android.view.ViewGroup) a.findViewById(R.id.vGiftListView)).getChildAt(0);
		list.getChildAt(2).performClick();
		// ￥80 is the price of the checked two-item suite.
		assertTrue(shows(a, "￥80"));
		// the second device is chosen on its own screen
		list.getChildAt(0).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Activity devices = Run.open(pick);
		((android.support.v7.widget.RecyclerView) devices.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
		// The picked device's result intent is handed back to the main screen by hand with
		// receiveResult.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(devices).getResultIntent());
		assertTrue(shows(a, "车宝 行车记录仪"));
		// the offer opens the order's H5 page
		a.findViewById(R.id.offerText).performClick();
		Intent web = Run.next(a);
		// The offer's url ends with the order id UBI20001 built from the car id.
		assertTrue(web.getStringExtra("UBI_WEB_URL").endsWith("orderId=UBI20001"));
		assertTrue(Run.page(web.getStringExtra("UBI_WEB_URL")).contains("UBI车险报价"));
		Run.open(web);

		a.findViewById(R.id.vHasPay).performClick();
		// Marking paid sets the server order to status 4; the tip for that state is then asserted
		// below.
		Run.until(() -> "4".equals(server.state.find("ubiOrders", "vehicleId", "20001").get("orderStatus").getAsString()));
		assertTrue(shows(a, a.getString(R.string.ubi_tip24)));
	}

	@Test
	public void issuedPolicyKeepsTheCashBackPhone() throws Exception {
		Activity a = Run.open(intent(UbiMainActivity.class, order("5")));
		assertTrue(shows(a, "道路救援"));
		a.findViewById(R.id.submitPay).performClick();
		((EditText) a.findViewById(R.id.vPhone)).setText("13900000002");
		a.findViewById(R.id.vPhoneSumit).performClick();
		assertEquals(UbiConformOrderActivity.class.getName(), Run.next(a).getComponent().getClassName());
		// The phone is stored on the server order as cashBackContactPhone.
		assertEquals("13900000002", server.state.find("ubiOrders", "vehicleId", "20001").get("cashBackContactPhone").getAsString());
	}

	@Test
	public void suiteOrderIsPaidOnlyWhenBillingSaysPaid() throws Exception {
		ArrayList<IovSuiteListBean.IovSuiteItem> devices = new ArrayList<>();
		devices.add(new IovSuiteListBean.IovSuiteItem());
		devices.get(0).packageId = "D2";
		UbiCalcPriceBean.Detail price = new UbiCalcPriceBean.Detail();
		// One device D2 and an empty price detail are passed as the screen's device extras.
		Activity a = Run.open(intent(UbiConformOrderActivity.class, order("5")).putExtra("UBI_DEVICE_KEY", devices).putExtra("UBI_DEVICE_CHOOSE", price));
		assertTrue(shows(a, "张伟 13800000001"));
		choosePay(a);
		Run.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// With the test-paid flag off, payment ends unpaid: a toast and no next screen.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// The suite's total of 399 is on the server order even though the payment was not
		// completed.
		assertEquals("399", server.state.find("ubiOrders", "vehicleId", "20001").get("iovSuiteTotalAmount").getAsString());

		PayTask.setPaidByTest(true);
		choosePay(a);
		// With the flag on, the same pay path opens the finish screen.
		assertEquals(UbiFinishActivity.class.getName(), Run.next(a).getComponent().getClassName());
	}

	@Test
	public void pendingSuiteOrderTakesTheChosenAddressAndPays() throws Exception {
		UbiInuranceOrderInfo.DetailBean d = order("5");
		// Set on the bean and on the server, since the bean is a copy read before this change.
		d.iovSuiteOrderStatus = "1";
		server.state.find("ubiOrders", "vehicleId", "20001").addProperty("iovSuiteOrderStatus", "1");
		server.state.find("ubiOrders", "vehicleId", "20001").addProperty("iovSuiteOrderId", "IOV1");
		Activity a = Run.open(intent(UbiConformPayActivity.class, d));
		a.findViewById(R.id.vInputAddressLayout).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Activity addresses = Run.open(pick);
		Run.until(() -> ((ListView) addresses.findViewById(R.id.addressList)).getCount() == 1);
		ListView list = (ListView) addresses.findViewById(R.id.addressList);
		// The single address is chosen and the picker's result is returned by hand below.
		list.performItemClick(list, 0, 0);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertTrue(shows(a, "张伟 13800000001"));
		JsonObject o = server.state.find("ubiOrders", "vehicleId", "20001");
		// The address reaches the server after the result arrives, so the check is polled.
		assertTrue(Run.until(() -> o.has("receiptAddress")));
		assertEquals("浙江省杭州市文三路1号", o.get("receiptAddress").getAsString());

		PayTask.setPaidByTest(true);
		choosePay(a);
		assertEquals(UbiFinishActivity.class.getName(), Run.next(a).getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void policyShowsBothCoverLists() throws Exception {
		order("5");
		// Here UBI_KEY_MAIN carries the vehicle id string rather than an order bean.
		Activity a = Run.open(new Intent(RuntimeEnvironment.getApplication(), UbiInsurancePackageActivity.class).putExtra("UBI_KEY_MAIN", "20001"));
		assertTrue(shows(a, "交强险"));
		// Commercial and compulsory cover lists must both be shown, with their items and the
		// device.
		assertTrue(Run.texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("商业保险", "交强险", "车损险", "三者险", "OBD盒子")));
	}
}
