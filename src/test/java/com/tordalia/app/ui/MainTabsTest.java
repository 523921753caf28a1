/*
 * Drives the main tab screen and the screens it opens, as user zhang, against a PlatformServer
 * started in setUp and stopped in tearDown. The tests seed its server.state before opening a
 * screen and read it afterwards to see what the app sent. Each test opens its screen and waits
 * with Run.until for server data to appear. It then clicks views and checks the class name and
 * extras of the intent started next. Some tests edit server.state inside synchronized blocks while
 * screens are live.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.UserPrefenrence;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.apai.vmaster.R;
import com.tordalia.app.service.MessageService;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.ui.activity.AboutActivity;
import com.tordalia.app.ui.activity.AllOrderActivity;
import com.tordalia.app.ui.activity.CarDataActivity;
import com.tordalia.app.ui.activity.CarSetHasActivity;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.MessageMonthListActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.MyOrderActivity;
import com.tordalia.app.ui.activity.MyPointsActivity;
import com.tordalia.app.ui.activity.NewCarAddActivity;
import com.tordalia.app.ui.activity.NewMyCarInfoActivity;
import com.tordalia.app.ui.activity.RemoteLiveActivity;
import com.tordalia.app.ui.activity.SettingActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.XiaoJuOilActivity;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.myyAggregation.activity.MyShareActivity;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.roadlens.GenericVerticalActivity;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.app.ui.activity.LoginLuYanActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MyTaskActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.dialog.SignDialog;
import com.tordalia.app.ui.fragment.ServiceMarketWebFragment;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.app.ui.activity.MessageListActivity;
import com.tordalia.app.ui.activity.YaoYaoDialogActivity;
import com.tordalia.app.ui.activity.navigation.BeforNavigationActivity;
import com.tordalia.app.ui.activity.news.NewsFragment2;
import com.tordalia.network.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/** The main tabs and what they open, signed in as zhang against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainTabsTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		// The signed-in user is written straight into the preferences, so screens open as zhang
		// without a login step. The pushId matches the one given to the server's user in
		// messageServiceCountsUnreadByType.
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("username", "zhang")
				.putString("password", "123456").putString("userId", "10001").putString("pushId", "push-zhang").commit();
		// messageCounts is read statically from MyApplication, so clearing it keeps unread counts
		// from one test out of the next.
		MyApplication.messageCounts.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mainTabsLoadTheCarsCountMessagesWarnOfTheContractAndPassAScan() throws Exception {
		// The "index" extra of 4 lands on pager page 2, as the next line checks, so the extra is
		// not the page number itself.
		MainTabActivity a = (MainTabActivity) Run.open(new Intent(MyApplication.APP_CONTEXT, MainTabActivity.class).putExtra("index", 4));
		assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		// This test leaves the car's contract fields as seeded and expects the out-of-date
		// warning. The other home tests set those fields to "0" first.
		assertTrue(Run.until(() -> Run.dialog() != null));
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(a.getString(R.string.issercontactoutofdate)));
		assertEquals("ZJ-A12345", MyApplication.getDefaultCar().lpno);
		assertEquals("定位时间:2024-05-02 09:30:00", ((TextView) a.findViewById(R.id.vCarLocTime)).getText().toString()); // the home card's car, without a track
		// The server has one unread message of type "7"; it is counted into messageCounts and then
		// shown by msgTipicon.
		assertEquals(Integer.valueOf(1), MyApplication.messageCounts.get("7"));
		assertTrue(Run.until(() -> a.findViewById(R.id.msgTipicon).getVisibility() == View.VISIBLE));
		a.startCaptureActivity();
		// Answers the capture screen's intent as a scan with RESULT_OK. The code must then be
		// forwarded unchanged in the "scan" extra of LoginLuYanActivity.
		shadowOf(a).receiveResult(Run.next(a), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "code-1"));
		Intent next = Run.next(a);
		assertEquals(LoginLuYanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("code-1", next.getStringExtra("scan"));
	}

	@Test
	public void homeShowsTheCarsFiguresAndPositionOpensEachLinkAndSwitchesCars() throws Exception {
		// Sets both contract fields to "0" on car 20001, unlike the first test, which leaves them
		// and sees the contract warning.
		for (String k : new String[] {"existsContract", "contractOverdue"})
			server.state.find("cars", "objId", "20001").addProperty(k, "0");
		server.state.find("cars", "objId", "20001").addProperty("tachographDeviceId", "D1");
		Run.grant();
		// Run.next returns the intent that the splash screen starts, and Run.open then starts it.
		Activity a = Run.open(Run.next(Robolectric.buildActivity(SplashActivity.class).setup().get())); // from the start, whose init names the pages
		TextView oil = a.findViewById(R.id.oil_text);
		// All five conditions must hold at once: oil reads "62", new_pic exists, mesgInfoLayout
		// and hasAlbumLayou are visible, and task_examResultType "1" is saved in the preferences.
		assertTrue(Run.until(() -> "62".equals(oil.getText().toString()) && a.findViewById(R.id.new_pic) != null
				&& a.findViewById(R.id.mesgInfoLayout).getVisibility() == View.VISIBLE && a.findViewById(R.id.hasAlbumLayou).getVisibility() == View.VISIBLE
				&& "1".equals(UserPrefenrence.getSharedPreferences(a).getString("task_examResultType", ""))));
		// the phone's fix, asked for by the home page, names its city
		assertTrue(Run.until(() -> a.getString(R.string.amap_city).equals(com.tordalia.app.manager.LocManager.getInstance().getCityName())));
		AMap map = ((MapView) a.findViewById(R.id.homeMapView)).getMap();
		// 30.27408 is car 20001's latitude on the server. The marker is matched by exact double
		// equality, so the value must equal what the server sends.
		assertTrue(Run.until(() -> map.getMapScreenMarkers().stream().anyMatch(m -> m.getPosition().latitude == 30.27408)));
		map.performMarkerClick(map.getMapScreenMarkers().stream().filter(m -> m.getPosition().latitude == 30.27408).findFirst().get());
		assertEquals(MyCarMapActivity.class.getName(), Run.nextName(a));
		// Each row pairs a view id with the activity class its click must start.
		Object[][] links = {{R.id.msgBtn, MessageListActivity.class}, {R.id.msgVf, MessageListActivity.class},
				{R.id.vMenuMiao, MyyMapActivity.class}, {R.id.vVideoLive, RemoteLiveActivity.class}, {R.id.homeAlbum, GenericVerticalActivity.class}, {R.id.hasAlbumLayou, VideoActivity.class},
				{R.id.vhr_layout, VHRUrlActivity.class}, {R.id.carDetection, DetectionActivity.class}, {R.id.siJLayout, CarDataActivity.class},
				{R.id.monthReport, MessageMonthListActivity.class}, {R.id.vServicePayLayou, CarSetHasActivity.class},
				{R.id.sosImg, RescueMainActivity.class}, {R.id.naviLayout, HudMainTempActivity.class}, {R.id.addCarLayout, NewCarAddActivity.class},
				{R.id.new_pic, CommonWebActivity.class}, {R.id.vMenuOil, XiaoJuOilActivity.class}, {R.id.deviceMore, CommonWebActivity.class},
				{R.id.vMenuWeizhang, CommonWebActivity.class}};
		for (Object[] l : links) {
			a.findViewById((int) l[0]).performClick();
			Intent next = Run.next(a);
			assertEquals(((Class<?>) l[1]).getName(), next.getComponent().getClassName());
			// resolveActivity returns null for an activity that is not in the manifest, so this
			// catches an intent to an undeclared screen.
			assertNotNull(a.getPackageManager().resolveActivity(next, 0)); // registered
			// Only the VHR link gets a real HTTP GET on its "url" extra, which must answer 200.
			if (l[1] == VHRUrlActivity.class) // the health record page is served
				assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(next.getStringExtra("url")).openConnection()).getResponseCode());
		}
		((ViewPager) a.findViewById(R.id.vCarViewPager)).setCurrentItem(1);
		// Page 1 of the car pager is the second car, 20002, and moving to it makes that car the
		// default.
		assertEquals("20002", MyApplication.getDefaultCar().objId);
	}

	@Test
	public void homeFollowsTheCarAgainAfterAnotherScreen() throws Exception {
		for (String k : new String[] {"existsContract", "contractOverdue"})
			server.state.find("cars", "objId", "20001").addProperty(k, "0");
		Run.grant();
		// Keeps a controller instead of using Run.open, so the screen can be paused, stopped and
		// restarted below.
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class, Run.next(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup().visible();
		AMap map = ((MapView) c.get().findViewById(R.id.homeMapView)).getMap();
		assertTrue(Run.until(() -> map.getMapScreenMarkers().stream().anyMatch(m -> m.getPosition().latitude == 30.27408)));
		// The screen is paused and stopped before the latitude changes, so the new marker can only
		// come from what the screen does on its way back.
		c.pause().stop();
		// The server's threads read server.state while the screen runs, so the edit is made under
		// its lock.
		synchronized (server.state) {
			server.state.find("cars", "objId", "20001").addProperty("latitude", 30.28);
		}
		// Calling restart, start and resume replays the lifecycle of returning from another
		// screen; the marker must then move to 30.28.
		c.restart().start().resume();
		assertTrue(Run.until(() -> map.getMapScreenMarkers().stream().anyMatch(m -> m.getPosition().latitude == 30.28)));
	}

	@Test
	public void shopLoadsItsPageLeavesAPaymentUnpaidAndAsksForLogin() throws Exception {
		// "index" 1 opens the shop tab. Its fragment is found by type, so its position in the
		// fragment list does not matter.
		FragmentActivity a = (FragmentActivity) Run.open(new Intent(MyApplication.APP_CONTEXT, MainTabActivity.class).putExtra("index", 1));
		ServiceMarketWebFragment shop = (ServiceMarketWebFragment) a.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ServiceMarketWebFragment).findFirst().get();
		// The WebView is the first child of the weblayout container from the hudsdk2 library's
		// resources, not the app's.
		WebView web = (WebView) ((ViewGroup) a.findViewById(tordalia.hudsdk2.R.id.weblayout)).getChildAt(0);
		assertTrue(Run.until(() -> (server.root() + "/download/shop/index.html").equals(shadowOf(web).getLastLoadedUrl())));
		// Hands a pay link, with an order number and an encoded return URL, directly to the
		// WebViewClient as if the page had navigated there. The shop must then load its order
		// page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.root() + "/pay?out_trade_no=o1&return_url=http%3A%2F%2Fpaid");
		assertTrue(Run.until(() -> (server.root() + "/download/shop/customer/myorder.html").equals(shadowOf(web).getLastLoadedUrl())));
		// Called with "cart", the fragment must start NewLoginActivity with isfromshop set to
		// true.
		shop.navToAppLoginPage("cart");
		Intent login = Run.next(a);
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isfromshop", false));
		// signed in there, the user is back in the shop
		Activity l = Run.open(login);
		((android.widget.EditText) l.findViewById(R.id.et_userName)).setText("zhang");
		((android.widget.EditText) l.findViewById(R.id.et_password)).setText("123456");
		l.findViewById(R.id.btn_login).performClick();
		// Logging in starts one screen, and that screen's next start must be the shop activity.
		assertEquals(com.tordalia.app.ui.activity.ServiceMarketWebActivity.class.getName(), Run.nextName(Run.open(Run.next(l))));
	}

	@Test
	public void mineShowsThePointsAndTheDailySignInAddsToThem() throws Exception {
		// A todayPoints value of 7 is what the daily sign-in adds: 120 before the sign-in, 127
		// after.
		server.state.find("points", "userId", "10001").addProperty("todayPoints", 7);
		// A done entry for addVehicle marks one task complete, so the mission count reads 1 of 5.
		server.state.find("points", "userId", "10001").add("done", JsonParser.parseString("{addVehicle: '2020-01-01'}"));
		Activity a = Run.open(new Intent(MyApplication.APP_CONTEXT, MainTabActivity.class).putExtra("index", 2));
		TextView points = a.findViewById(R.id.my_points_tv);
		assertTrue(Run.until(() -> points.getText().toString().startsWith("120")));
		TextView today = a.findViewById(R.id.integral_task_tv);
		assertTrue(Run.until(() -> a.getString(R.string.today_mission_number, 1, 5).contentEquals(today.getText()))); // the car added, as 我的任务 counts it
		a.findViewById(R.id.daily_sign_btn).performClick();
		assertTrue(Run.until(() -> Run.dialog() instanceof SignDialog));
		Run.dialog().findViewById(R.id.sign_btn).performClick();
		assertTrue(Run.until(() -> points.getText().toString().startsWith("127")));
		assertEquals(a.getString(R.string.has_daily_sign), ((TextView) a.findViewById(R.id.daily_sign_btn)).getText().toString());
		TextView header = Run.open(new Intent(a, MyTaskActivity.class)).findViewById(R.id.task_points_tv);
		// The header shows 7 points earned by the sign-in and 5 + 5 + 10 = 20 points still open.
		assertTrue(Run.until(() -> a.getString(R.string.task_points, 7, 20).contentEquals(header.getText()))); // the sign-in's 7 earned, 5 + 5 + 10 open
		Object[][] links = {{R.id.integral_task_rl, MyTaskActivity.class}, {R.id.my_points_rl, MyPointsActivity.class},
				{R.id.my_share_rl, MyShareActivity.class}, {R.id.setting_img, SettingActivity.class}, {R.id.go_to_all_orders_rl, AllOrderActivity.class},
				{R.id.oil_order_rl, AllOrderActivity.class}, {R.id.share_rl, CommonWebActivity.class}, {R.id.feedback_rl, ComplaintActivity.class},
				{R.id.about, AboutActivity.class}, {R.id.my_car_rl, NewMyCarInfoActivity.class}};
		for (Object[] l : links) {
			a.findViewById((int) l[0]).performClick();
			Intent next = Run.next(a);
			assertEquals(((Class<?>) l[1]).getName(), next.getComponent().getClassName());
			assertNotNull(a.getPackageManager().resolveActivity(next, 0));
		}
		GridView orders = a.findViewById(R.id.order_gridview);
		// The grid's item 4 starts MyOrderActivity with "position" 5, one more than the clicked
		// index.
		orders.performItemClick(null, 4, 4);
		Intent order = Run.next(a);
		assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(5, order.getIntExtra("position", 0));
	}

	@Test
	public void tasksAreListedAndATaskOpensItsScreen() throws Exception {
		Activity a = Run.open(new Intent(MyApplication.APP_CONTEXT, MyTaskActivity.class));
		GridView other = a.findViewById(R.id.be_left_task_grid);
		assertTrue(Run.until(() -> other.getAdapter().getCount() == 1));
		// The title counts the single task in the other-task grid as open.
		assertEquals("其它任务(1个未完成，共1个)", ((TextView) a.findViewById(R.id.other_task_tv)).getText().toString());
		assertEquals(3, ((GridView) a.findViewById(R.id.day_grid)).getAdapter().getCount());
		assertEquals(a.getString(R.string.task_points, 0, 75), ((TextView) a.findViewById(R.id.task_points_tv)).getText().toString()); // all open: 5 + 5 + 5 + 10 + 50
		other.performItemClick(null, 0, 0);
		assertEquals(CarAddActivity.class.getName(), Run.next(a).getComponent().getClassName());
	}

	@Test
	public void messagesOfATypeAreListedAndMarkedRead() throws Exception {
		// "msgType" "8" makes the list show only messages of that type.
		Activity a = Run.open(new Intent(MyApplication.APP_CONTEXT, MessageListActivity.class).putExtra("msgType", "8"));
		RecyclerView rv = a.findViewById(R.id.refreshLayout).findViewById(R.id.listView1);
		assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 5)); // each day's header, its messages, the footer
		((ViewGroup) rv.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick(); // the row holds the message, then its swipe menu
		// Tapping a message marks it read on the server, where it is recorded as received "2".
		assertTrue(Run.until(() -> "2".equals(server.state.find("messages", "recUid", "m2").get("received").getAsString())));
		ArrayList<View> all = new ArrayList<>();
		// The mark-all-read view is found by its text across the whole window; the OK button of
		// the confirmation dialog then sends the request.
		a.getWindow().getDecorView().findViewsWithText(all, "全部已读", View.FIND_VIEWS_WITH_TEXT);
		all.get(0).performClick();
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		// m1 was never tapped, so it becomes read only through mark-all.
		assertTrue(Run.until(() -> "2".equals(server.state.find("messages", "recUid", "m1").get("received").getAsString())));
		((ViewGroup) rv.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performClick(); // its swipe menu's delete
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		// Once the delete is confirmed, m2 leaves the server and the list drops one row, from 5 to
		// 4.
		assertTrue(Run.until(() -> server.state.find("messages", "recUid", "m2") == null && rv.getAdapter().getItemCount() == 4));
		Activity b = Run.open(new Intent(MyApplication.APP_CONTEXT, MessageListActivity.class).putExtra("msgType", "7"));
		RecyclerView alarms = b.findViewById(R.id.refreshLayout).findViewById(R.id.listView1);
		assertTrue(Run.until(() -> alarms.getAdapter().getItemCount() == 3));
		alarms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pzLayout).performClick(); // the collision's video
		Intent video = Run.next(b);
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		// The video screen receives a FileResource whose fileName is the alarm's clip.
		assertEquals("crash.mp4", ((FileResource) video.getSerializableExtra("DATA")).fileName);
	}

	@Test
	public void navigationInvitationAcceptedOpensTheTask() throws Exception {
		ActivityController<YaoYaoDialogActivity> c = Robolectric.buildActivity(YaoYaoDialogActivity.class,
				new Intent().putExtra(YaoYaoDialogActivity.RELATIONID, "t1").putExtra(YaoYaoDialogActivity.Text, "Join the trip?")).setup();
		// The test gives the window focus by hand before it reads the dialog.
		c.get().onWindowFocusChanged(true);
		((AlertDialog) Run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = Run.next(c.get());
		assertEquals(BeforNavigationActivity.class.getName(), next.getComponent().getClassName());
		// The id passed in RELATIONID must come out as the "relationId" extra of the navigation
		// screen.
		assertEquals("t1", next.getStringExtra("relationId"));
	}

	@Test
	public void messageServiceCountsUnreadByType() throws Exception {
		synchronized (server.state) {
			// Gives the server's user the same pushId as the preferences written in setUp, under
			// the lock because the server's threads read state.
			server.state.user("zhang").addProperty("pushId", "push-zhang");
		}
		// Calls create and then onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
		// Waits for key "8" to appear, then checks that both types count one unread message each.
		assertTrue(Run.until(() -> MyApplication.messageCounts.containsKey("8")));
		assertEquals(Integer.valueOf(1), MyApplication.messageCounts.get("7"));
		assertEquals(Integer.valueOf(1), MyApplication.messageCounts.get("8"));
	}

	@Test
	public void newsTabsComeFromTheColumnsAndAListAsksNoPagePastTheEnd() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Hosts NewsFragment2 in a bare FragmentActivity, so the tabs come only from the server's
		// columns.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment2()).commitNow();
		TabLayout tabs = a.findViewById(R.id.tabs);
		// The server's columns yield two tabs, and the second one's title comes from the server.
		assertTrue(Run.until(() -> tabs.getTabCount() == 2));
		assertEquals("用车小贴士", tabs.getTabAt(1).getText().toString());
		SwipeRefreshMoreView list = (SwipeRefreshMoreView) a.findViewById(R.id.plvc);
		RecyclerView rv = list.getRecyclerView();
		assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 3));
		// one page of two news and the footer; scrolled to the end, no page past the last is asked
		rv.scrollToPosition(2);
		// The condition never holds, so the call returns only when Run.until gives up. This leaves
		// time for any further page request the scroll might start.
		Run.until(() -> false);
		// The list still holds two news items and the footer, so no second page was added.
		assertEquals(3, rv.getAdapter().getItemCount());
		assertTrue(Run.texts(rv).contains("没有更多数据")); // the footer no longer says it is loading
		// errortxt stays hidden, so reaching the end is not shown as an error.
		assertEquals(View.GONE, a.findViewById(R.id.errortxt).getVisibility());
	}
}
