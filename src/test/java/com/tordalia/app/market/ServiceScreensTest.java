/*
 * Robolectric tests exercise the car service screens: maintenance and repair records, the health
 * page's record entry, booking, the maintenance guide, the account book, the parking countdown and
 * rescue. The server field and the default car come from the Cars base class. The helper tile
 * opens a New4sActivity of the given grid type, clicks the tile whose name resource matches and
 * opens the screen that click started. shows and toast poll with Run.until until the screen text
 * or the latest toast matches. Tests change the server's stored lists directly to set up data and
 * read them back to check what the app wrote.
 */
package com.tordalia.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.apai.vmaster.R;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.bean.FoursAndBoxBean;
import com.tordalia.app.cars.Cars;
import com.tordalia.app.countdown.CountDownActivity;
import com.tordalia.app.service.NotificationService;
import com.tordalia.app.ui.activity.New4sActivity;
import com.tordalia.app.ui.activity.RescueOrdersActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.VehicleAllDetailActivity;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The car service screens (records, booking, guide, account book, parking countdown, rescue) as zhang with his car ZJ-A12345. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest extends Cars {

	/** the screen a tile of the 4S (or box) grid opens, opened */
	private static Activity tile(int grid, int name) throws Exception {
		// Built with setup() so the activity is created, started and resumed and its grid is laid
		// out before items are read.
		Activity g = Robolectric.buildActivity(New4sActivity.class, new Intent().putExtra(New4sActivity.TYPE_KEY, grid)).setup().get();
		GridView tiles = g.findViewById(R.id.gridView);
		// Each tile's FoursAndBoxBean name is a string resource id, so == compares ids; every tile
		// whose id matches is clicked.
		for (int i = 0; i < tiles.getCount(); i++)
			if (((FoursAndBoxBean) tiles.getItemAtPosition(i)).name == name)
				tiles.performItemClick(null, i, i);
		// The screen opened is the one started by the last matching click.
		return Run.open(Run.next(g));
	}

	private static boolean shows(Activity a, String text) throws InterruptedException {
		// Polled because screens fill from server replies after they open.
		return Run.until(() -> Run.texts(a.getWindow().getDecorView()).contains(text));
	}

	private static boolean toast(String text) throws InterruptedException {
		// Compares with the latest toast only, so an earlier matching toast that a later one
		// replaced does not count.
		return Run.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void carDetailsListItsMaintenanceAndRepairRecordsApart() throws Exception {
		CarInfo car = MyApplication.getDefaultCar();
		// Another of the user's private cars becomes the default, so the records shown must come
		// from the car passed in the intent and not from the default car.
		MyApplication.setDefaultCar(MyApplication.getPref().privateCars.stream().filter(c -> !c.objId.equals(car.objId)).findFirst().get()); // not the car shown
		// deepCopy keeps record M1 unchanged; the copy becomes M3 dated 2024-05-01, so maintenance
		// has two records and the newer one must come first.
		JsonObject later = server.state.find("repairMaintains", "recId", "M1").deepCopy();
		later.addProperty("recId", "M3");
		later.addProperty("date", "2024-05-01");
		server.state.list("repairMaintains").add(later);
		VehicleAllDetailActivity d = (VehicleAllDetailActivity) Run.open(new Intent(MyApplication.APP_CONTEXT, VehicleAllDetailActivity.class)
				.putExtra("data_key", car));
		d.findViewById(R.id.maintainInfo).performClick();
		Activity maintain = Run.open(Run.next(d));
		assertTrue(shows(maintain, "2024-03-10 更换机油、机油滤芯\n杭州汽车服务站 10000公里"));
		// Two rows: M1 and the added M3; the repair record is listed on its own screen.
		assertEquals(2, ((ListView) maintain.findViewById(R.id.listview)).getCount());
		assertTrue(((String) ((ListView) maintain.findViewById(R.id.listview)).getItemAtPosition(0)).startsWith("2024-05-01")); // newest first
		d.findViewById(R.id.repairInfo).performClick();
		Activity repair = Run.open(Run.next(d));
		assertTrue(shows(repair, "2024-04-02 更换前刹车片\n杭州汽车服务站 11200公里"));
		// Only the one repair record is listed, so maintenance records are not mixed in.
		assertEquals(1, ((ListView) repair.findViewById(R.id.listview)).getCount());
	}

	@Test
	public void healthPageAddsAMaintenanceRecordAndGetsOkBack() throws Exception {
		// The health page activity is built on the server's vehiclepage url and its method is
		// called directly rather than through the page.
		VHRUrlActivity v = Robolectric.buildActivity(VHRUrlActivity.class, new Intent().putExtra("url", server.root() + "/download/web/vehicleprice")).setup().get();
		v.MaintainEmpty_addEdit();
		Activity add = Run.open(Run.next(v));
		((EditText) add.findViewById(R.id.service_mile)).setText("12500");
		((EditText) add.findViewById(R.id.service_provide)).setText("西湖汽修");
		((EditText) add.findViewById(R.id.service_item)).setText("更换空气滤芯");
		// a day still to come is refused, and the screen stays
		((EditText) add.findViewById(R.id.service_date)).setText(TimeUtil.getAfterDay(1));
		((com.tordalia.app.ui.base.BaseActivtiy) add).mActionBar.getRightButton().performClick();
		assertTrue(toast("请填写正确的日期、里程和项目"));
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.service_date)).setText(TimeUtil.getToday());
		((com.tordalia.app.ui.base.BaseActivtiy) add).mActionBar.getRightButton().performClick();
		// With today's date the save goes through; the screen finishes with RESULT_OK for the
		// caller.
		assertTrue(Run.until(add::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		JsonObject r = server.state.find("repairMaintains", "itemName", "更换空气滤芯");
		assertEquals("2", r.get("type").getAsString());
		assertEquals("12500", r.get("maintainMile").getAsString());
		// The stored record carries type 2, the mileage as a string and the objId 20001 of the
		// car.
		assertEquals("20001", r.get("objId").getAsString());
	}

	@Test
	public void bookingTileBooksTheCarForALaterTimeAndListsIt() throws Exception {
		Activity b = tile(New4sActivity.TYPE_4S, R.string.maintance_yuyue);
		EditText time = b.findViewById(R.id.book_time);
		// Midnight today is already past at any later moment of the day, so the booking is
		// refused.
		time.setText(TimeUtil.getToday() + " 00:00");
		b.findViewById(R.id.book_submit).performClick();
		assertTrue(toast("请选择晚于当前的预约时间"));
		((Spinner) b.findViewById(R.id.book_type)).setSelection(1);
		time.setText(TimeUtil.getAfterDay(2) + " 10:30");
		b.findViewById(R.id.book_submit).performClick();
		assertTrue(shows(b, "维修预约 " + TimeUtil.getAfterDay(2) + " 10:30\n预约中"));
		// Only the accepted booking is stored; the refused one never reached the server.
		assertEquals(1, server.state.list("bookings").size());
	}

	@Test
	public void guideTileListsTheGuideOfTheCarsModelByMileage() throws Exception {
		Activity g = tile(New4sActivity.TYPE_4S, R.string.guide_title);
		assertTrue(shows(g, "每40000公里\n更换刹车油、火花塞"));
		assertEquals(List.of("每5000公里\n更换机油、机油滤芯", "每20000公里\n更换空气滤芯、空调滤芯", "每40000公里\n更换刹车油、火花塞"),
				Run.texts(g.findViewById(R.id.listview)));
		// a model without a guide
		MyApplication.getDefaultCar().productId = "p21";
		// After productId becomes p21, opening the tile again must give the no-guide toast.
		tile(New4sActivity.TYPE_4S, R.string.guide_title);
		assertTrue(toast("暂无该车型的保养指南"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
	public void accountBookAddsAnExpenseOfAPickedTypeUnderItsDayAndDeletesIt() throws Exception {
		Activity k = tile(New4sActivity.TYPE_BOX, R.string.business_his_title);
		// Width is in pixels as laid out; 72 is the minimum checked for a seven-character amount.
		assertTrue(k.findViewById(R.id.keep_amount).getWidth() >= 72); // on a 320 dp screen, room for "1234.56"
		EditText amount = k.findViewById(R.id.keep_amount); // and for its hint 金额（元） whole
		// The hint's drawn width must fit within the field's width less its left and right
		// padding, so the hint is shown whole.
		assertTrue(amount.getPaint().measureText(amount.getHint().toString()) <= amount.getWidth() - amount.getTotalPaddingLeft() - amount.getTotalPaddingRight());
		k.findViewById(R.id.keep_save).performClick();
		// Saving with no amount is refused with the toast.
		assertTrue(toast("请填写正确的金额和日期"));
		k.findViewById(R.id.keep_type).performClick();
		ListView types = ((android.app.AlertDialog) Run.dialog()).getListView();
		// The types dialog's item 1 sets the type field to 停车; it is later stored on the server as
		// type 2.
		types.performItemClick(null, 1, 1);
		assertEquals("停车", ((TextView) k.findViewById(R.id.keep_type)).getText().toString());
		((EditText) k.findViewById(R.id.keep_amount)).setText("15");
		k.findViewById(R.id.keep_save).performClick();
		String day = TimeUtil.getToday();
		assertTrue(shows(k, "-15"));
		// The day header is built from the date: for 2024-05-07, substring(8) gives 07, followed
		// by -- and the weekday from TimeUtil.
		assertTrue(Run.texts(k.findViewById(R.id.keep_list)).containsAll(List.of(day.substring(8) + "--" + TimeUtil.getDayOfWeekByDate(day), "停车")));
		assertEquals("2", server.state.find("businessHis", "cost", "15").get("type").getAsString());
		ListView list = k.findViewById(R.id.keep_list);
		// The long-click listener is called directly for row 0 with a null view; it asks for
		// confirmation in an OFAlertDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		assertTrue(Run.until(() -> list.getCount() == 0));
		// Confirming deletes the record on the server as well as from the list.
		assertNull(server.state.find("businessHis", "cost", "15"));
	}

	@Test
	public void parkingCountdownRemindsTenMinutesBeforeTheEndAndStops() throws Exception {
		Activity c = tile(New4sActivity.TYPE_BOX, R.string.parking_meter);
		WheelView hours = c.findViewById(R.id.wheelhour), minutes = c.findViewById(R.id.wheelminute);
		// nothing to count from 0 h 0 min
		hours.setCurrentItem(0);
		c.findViewById(R.id.countdown_btn).performClick();
		assertTrue(toast("请选择停车时长"));
		// 1 h, and the minute wheel dragged up one line to 15 min
		drag(hours, 1);
		drag(minutes, 1);
		long before = System.currentTimeMillis();
		c.findViewById(R.id.countdown_btn).performClick();
		// Child 1 of the ViewSwitcher is the running countdown; child 0 is the picker.
		assertEquals(1, ((ViewSwitcher) c.findViewById(R.id.time_select)).getDisplayedChild());
		// One hour fifteen can already read 01:14:xx once a second has passed, so both minute
		// values are accepted.
		assertTrue(Run.texts(c.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("01:1[45]:\\d\\d")));
		assertTrue(shows(c, "结束计时"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The reminder is due ten minutes before the end: 75 − 10 = 65 minutes, so before + 3 900
		// 000 ms, within 60 000 ms.
		assertEquals(before + 65 * 60 * 1000, alarm.getTriggerAtMs(), 60 * 1000);
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		// The service the alarm would start is run at once on the alarm's saved intent, which
		// posts the notification.
		Robolectric.buildIntentService(NotificationService.class, shadowOf(alarm.operation).getSavedIntent()).handleIntent();
		Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("停车倒计时", n.extras.getString(Notification.EXTRA_TITLE));
		// Tapping the notification must lead back to CountDownActivity.
		assertEquals(CountDownActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// reopened from the reminder it still counts; stopped, the alarm goes and the picker is back
		Activity again = Run.open(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(shows(again, "结束计时"));
		again.findViewById(R.id.countdown_btn).performClick();
		assertEquals(0, ((ViewSwitcher) again.findViewById(R.id.time_select)).getDisplayedChild());
		// Stopping the count cancels the alarm, so none is left scheduled.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/** drags a wheel by lines (up for later items) */
	private static void drag(WheelView w, int lines) {
		// One timestamp starts the gesture; move and up follow at +100 and +200 ms.
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// With a line height of h, one line moves the finger from y = 100 to 100 − h; the up event
		// ends at that same point.
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 100 - lines * w.getLineHeight(), 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100 - lines * w.getLineHeight(), 0));
	}

	@Test
	public void rescueReportsTheCarOnceWhileItsRescueIsOpen() throws Exception {
		Activity r = Run.open(new Intent(MyApplication.APP_CONTEXT, RescueMainActivity.class));
		// Rescue shows the default car's plate and the service list fetched from the server.
		assertTrue(shows(r, "ZJ-A12345"));
		assertTrue(shows(r, "搭电\n电瓶亏电搭电启动"));
		r.findViewById(R.id.rescue_btn).performClick();
		assertTrue(Run.until(() -> Run.dialog() instanceof OFAlertDialog));
		// The first submission creates order R1 and reports its number in the dialog.
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains("救援请求已提交，订单号：R1"));
		Run.dialog().dismiss();
		r.findViewById(R.id.rescue_btn).performClick();
		// While R1 is open, a second press is refused with a toast and not sent.
		assertTrue(toast("该车已有进行中的救援，请勿重复提交"));
		assertEquals(1, server.state.list("rescueOrders").size());
		// Exactly one rescue order is stored, with status 0.
		assertEquals("0", server.state.find("rescueOrders", "recId", "R1").get("status").getAsString());
	}

	@Test
	public void healthPageOpensTheRescueOrdersPageByPageAndOneShowsItsDetail() throws Exception {
		// Twenty-three orders are added: R23 belongs to user 10002 and R22 has status 1, the rest
		// status 2.
		for (int i = 1; i <= 23; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("recId", "R" + i);
			o.addProperty("userId", i == 23 ? "10002" : "10001");
			o.addProperty("vehicleId", "20001");
			o.addProperty("lpno", "ZJ-A12345");
			o.addProperty("createTime", String.format("2024-05-%02d 08:00", i));
			o.addProperty("address", "120.15507,30.27408");
			o.addProperty("status", i == 22 ? "1" : "2");
			server.state.list("rescueOrders").add(o);
		}
		VHRUrlActivity v = Robolectric.buildActivity(VHRUrlActivity.class, new Intent().putExtra("url", server.root() + "/download/web/vehicleprice")).setup().get();
		v.rescueCount_order();
		Activity orders = Run.open(Run.next(v));
		ListView list = orders.findViewById(R.id.listview);
		// The first page holds 20 of the user's 22 orders.
		assertTrue(Run.until(() -> list.getCount() == 20));
		// Newest first: R22 of 2024-05-22 heads the list and its status 1 shows as 救援中.
		assertEquals("2024-05-22 08:00 ZJ-A12345\n救援中", list.getItemAtPosition(0));
		// Each poll scrolls down by one list height so the next page loads; 22 means both pages
		// are in and R23 of the other user is left out.
		assertTrue(Run.until(() -> {
			list.scrollListBy(list.getHeight());
			return list.getCount() == 22;
		}));
		// Position 21, the last of 22, is R1 of 2024-05-01, completed.
		assertEquals("2024-05-01 08:00 ZJ-A12345\n已完成", list.getItemAtPosition(21));
		list.performItemClick(null, 0, 0);
		assertTrue(Run.until(() -> Run.dialog() instanceof OFAlertDialog));
		// Clicking row 0 shows R22's plate, time, position and status in an OFAlertDialog.
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains("车牌：ZJ-A12345\n时间：2024-05-22 08:00\n位置：120.15507,30.27408\n状态：救援中"));
	}
}
