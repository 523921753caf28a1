/*
 * Robolectric tests drive the order hub, shop and merchant lists, the service market, the finance
 * box and the marketing activities against a PlatformServer prepared by the setup helper in
 * MarketTest. Each test opens a screen with Run.open and triggers a click. It follows the started
 * intent with Run.next into the next screen, then checks the texts shown, the intent extras or the
 * server's stored state. The server is created fresh before every test and stopped after it, and
 * the default car is cleared, so no test sees another's data.
 */
package com.tordalia.app.market;

import static com.tordalia.app.market.MarketTest.intent;
import static com.tordalia.app.market.MarketTest.shows;
import static com.tordalia.app.market.MarketTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.google.gson.JsonPrimitive;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.*;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.myyAggregation.net.NetWorkThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import server.PlatformServer;

/** Orders, goods and shops, service lists and marketing activities, as the user zhang at West Lake. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
	/**
	 * Replaced in setUp before each test and stopped in tearDown; the marketing test also reads
	 * its state to check what the app wrote.
	 */
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = MarketTest.asZhangAtWestLake();
	}

	@After
	public void tearDown() {
		server.stop();
		// The default car is static application state, so leaving it set would carry the car into
		// the next test class run in the same process.
		MyApplication.setDefaultCar(null);
	}

	@Test
	public void orderTileOpensTheUsersShopOrdersOfItsStateAndTheAllTabTheRest() throws Exception {
		// AllOrderActivity is the hub whose grids and rows lead to the filtered order lists.
		Activity hub = Run.open(intent(AllOrderActivity.class));
		((GridView) hub.findViewById(R.id.shop_order_gridview)).performItemClick(null, 0, 0);
		// Run.next takes the intent the hub started and Run.open builds that screen, which is how
		// every hop between screens is followed here.
		Activity orders = Run.open(Run.next(hub));
		assertTrue(shows(orders, "¥30.00  待付款"));
		// The first tile's list shows only orders of its own state, so an order in another state
		// (the waxing one) must be absent until the all-orders tab is chosen.
		assertFalse(Run.texts(orders.getWindow().getDecorView()).contains("打蜡"));
		tap(orders, "全部订单");
		assertTrue(shows(orders, "¥260.00  待确认"));
		assertTrue(shows(orders, "¥80.00  待消费"));
		// neither the agency goods nor another user's order
		assertFalse(Run.texts(orders.getWindow().getDecorView()).contains("年检代办"));
		// The repair order belongs to another user, so it must not appear even under the
		// all-orders tab.
		assertFalse(Run.texts(orders.getWindow().getDecorView()).contains("补胎"));
	}

	@Test
	public void agencyOrdersListOnlyTheAgencyGoods() throws Exception {
		Activity hub = Run.open(intent(AllOrderActivity.class));
		// The agency row is a plain view rather than a grid tile, so it is clicked directly.
		hub.findViewById(R.id.agency_order_rl).performClick();
		Activity orders = Run.open(Run.next(hub));
		assertTrue(shows(orders, "年检代办"));
		assertFalse(Run.texts(orders.getWindow().getDecorView()).contains("洗车"));
	}

	@Test
	public void violationTileOpensTheViolationOrdersOfItsState() throws Exception {
		Activity hub = Run.open(intent(AllOrderActivity.class));
		((GridView) hub.findViewById(R.id.illegal_order_gridview)).performItemClick(null, 0, 0);
		Activity orders = Run.open(Run.next(hub));
		assertTrue(shows(orders, "ZJ-A12345 违章停车"));
		// The speeding record is in the completed state, so the first tile's list must not show it
		// until that tab is tapped.
		assertFalse(Run.texts(orders.getWindow().getDecorView()).contains("ZJ-A12345 超速"));
		tap(orders, "已完成");
		assertTrue(shows(orders, "ZJ-A12345 超速"));
		// the empty list of 处理中 answers after its tab was left: the reply finds its fragment gone
		tap(orders, "处理中");
		// Draining the main looper runs the tab switch; the loop below then waits until no
		// NetWorkThread is alive, so the reply for the 处理中 list has been delivered before the next
		// tab change.
		shadowOf(Looper.getMainLooper()).idle();
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof NetWorkThread))
			Thread.sleep(10);
		ArrayList<View> done = new ArrayList<>();
		// The tab is found by its text with findViewsWithText and the first match is clicked;
		// get(0) throws if no view carries that text.
		orders.getWindow().getDecorView().findViewsWithText(done, "已完成", View.FIND_VIEWS_WITH_TEXT);
		done.get(0).performClick();
		((FragmentActivity) orders).getSupportFragmentManager().executePendingTransactions();
		// After the late reply arrives for a fragment that was left, the completed list must still
		// be showing its record.
		assertTrue(shows(orders, "ZJ-A12345 超速"));
	}

	@Test
	public void shopListOpensAMerchantWithItsGoodsAndAGoodsWithItsDetail() throws Exception {
		Activity shops = Run.open(intent(ServiceShopActivity.class));
		ListView list = ((PullListVeiwContainer) shops.findViewById(R.id.pullContainer)).getListView();
		// The list fills asynchronously, so the count is polled until all seven rows are there
		// before one is clicked.
		assertTrue(Run.until(() -> list.getAdapter().getCount() == 7));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity merchant = Run.open(Run.next(shops));
		assertTrue(shows(merchant, "西湖路8号"));
		ListView goods = merchant.findViewById(R.id.merchant_goods);
		// The merchant's goods also arrive from the server; the first of its four goods is opened
		// once all are listed.
		assertTrue(Run.until(() -> goods.getCount() == 4));
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		Activity detail = Run.open(Run.next(merchant));
		assertTrue(shows(detail, "外观清洗，约30分钟"));
		// The detail must carry the goods name, its price and the owning shop together.
		assertTrue(Run.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("洗车", "¥30", "西湖汽车养护")));
	}

	@Test
	public void shopAddressOpensItsPlaceOnTheMap() throws Exception {
		// The shop is chosen by the poiId extra p1 alone, with no list screen in between.
		Activity shop = Run.open(intent(ShopDetialActivity.class).putExtra("poiId", "p1"));
		assertTrue(shows(shop, "西湖汽车养护"));
		shop.findViewById(R.id.addText).performClick();
		PoiSearchResultMapActivity map = (PoiSearchResultMapActivity) Run.open(Run.next(shop));
		// The map's info-window marker must sit at the shop's latitude, compared within 1e-9.
		assertEquals(30.2745, map.aMap.getInfoWindowMarker().getPosition().latitude, 1e-9);
		assertTrue(shows(map, "西湖汽车养护\n西湖路8号\n0571-8800001"));
	}

	@Test
	public void fourSColumnListsTheNearbyFourSShopsNearestFirst() throws Exception {
		Activity market = Run.open(intent(ServiceMarketActivity.class));
		assertTrue(shows(market, "4s门店"));
		tap(market, "4s门店");
		Activity shops = Run.open(Run.next(market));
		ListView list = ((PullListVeiwContainer) shops.findViewById(R.id.pullContainer)).getListView();
		// the header row, then West Lake and Canal; not Shanghai (too far) nor the rental (another category)
		assertTrue(Run.until(() -> list.getCount() == 3));
		assertTrue(shows(shops, "4s门店"));
		// Keeping only texts ending in 4S店 drops the header and other labels, so the list equality
		// checks both which shops appear and their nearest-first order.
		assertEquals(Arrays.asList("西湖4S店", "运河4S店"), Run.texts(list).stream().filter(t -> t.endsWith("4S店")).collect(Collectors.toList()));
	}

	@Test
	public void financeTileListsItsPagesAndAPageOpensOnTheWeb() throws Exception {
		// TYPE_BOX makes New4sActivity show the box grid; tile position 3 is the finance tile this
		// test opens.
		Activity box = Run.open(intent(New4sActivity.class).putExtra(New4sActivity.TYPE_KEY, New4sActivity.TYPE_BOX));
		((GridView) box.findViewById(R.id.gridView)).performItemClick(null, 3, 3);
		Activity pages = Run.open(Run.next(box));
		assertTrue(shows(pages, "融资租赁"));
		ListView rows = pages.findViewById(R.id.core_list);
		// Row 1 is clicked rather than row 0; the web intent it starts must carry the lease page
		// under the server root and the row's title.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent web = Run.next(pages);
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.root() + "/download/web/lease.html", web.getStringExtra("url"));
		assertEquals("融资租赁", web.getStringExtra("title"));
	}

	@Test
	public void homePagesFourSAndBoxOpenTheGridAndAWebColumnOpensTheWebPage() throws Exception {
		Activity market = Run.open(intent(ServiceMarketActivity.class));
		assertTrue(shows(market, "春季优惠"));
		tap(market, "春季优惠");
		// A web column on the market page starts CommonWebActivity directly, so only the intent is
		// checked and no screen is opened.
		Intent web = Run.next(market);
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("春季优惠", web.getStringExtra("title"));

		MainTabActivity main = (MainTabActivity) Run.open(intent(MainTabActivity.class));
		// Run.click finds a view with the menu text and clicks it, returning whether one was
		// found; the intent started must carry TYPE_4S under TYPE_KEY, with -1 as the fallback.
		assertTrue(Run.click(main.getWindow().getDecorView(), main.getString(R.string.car_4s))); // the home page's menu
		Intent fours = Run.next(main);
		assertEquals(New4sActivity.class.getName(), fours.getComponent().getClassName());
		assertEquals(New4sActivity.TYPE_4S, fours.getIntExtra(New4sActivity.TYPE_KEY, -1));
		assertTrue(Run.click(main.getWindow().getDecorView(), main.getString(R.string.treasure_box)));
		// The box entry opens the same New4sActivity and differs only by the TYPE_BOX extra.
		assertEquals(New4sActivity.TYPE_BOX, Run.next(main).getIntExtra(New4sActivity.TYPE_KEY, -1));
	}

	@Test
	public void marketingActivityIsSignedUpForOnceAndNotAfterItEnds() throws Exception {
		Activity market = Run.open(intent(ServiceMarketActivity.class));
		assertTrue(shows(market, "营销活动"));
		tap(market, "营销活动");
		Activity list = Run.open(Run.next(market));
		assertTrue(shows(list, "冬季试驾"));
		// another province's activity is not listed
		assertFalse(Run.texts(list.getWindow().getDecorView()).contains("江苏车主节"));
		ListView rows = list.findViewById(R.id.core_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity detail = Run.open(Run.next(list));
		assertTrue(shows(detail, "到店保养享八折优惠，报名后凭短信到店。"));
		Button apply = detail.findViewById(R.id.info_apply);
		apply.performClick();
		// One sign-up both relabels the button and disables it, which is what keeps a second
		// sign-up from being sent.
		assertTrue(Run.until(() -> "已报名".contentEquals(apply.getText()) && !apply.isEnabled()));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// The server's record for activity a1 must list user 10001 among its applicants.
		assertTrue(server.state.find("marketActivities", "infoId", "a1").getAsJsonArray("applicants").contains(new JsonPrimitive("10001")));

		// Activity a2 is opened directly by its newsId; its sign-up must be refused with the ended
		// toast instead of being stored.
		Activity ended = Run.open(intent(ActivityInfoDetailsActivity.class).putExtra("newsId", "a2"));
		assertTrue(shows(ended, "冬季试驾"));
		ended.findViewById(R.id.info_apply).performClick();
		assertTrue(Run.until(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast())));
	}
}
