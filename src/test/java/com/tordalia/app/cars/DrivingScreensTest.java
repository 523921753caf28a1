/*
 * Calls the methods the health and habit screens expose to their web pages, opens the screen each
 * call starts, and checks its rows against the server's data. It also checks the violation query
 * form and shake navigation. The shown helper reads a list screen as its head line followed by
 * each item's text, after waiting for either to appear.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.bean.QueryHisVehiclesBean;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.DrivingRoutePlanactivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Driving screens of the health and habit pages and of the task list: trips, driving data, collisions, comparison, violations, shake navigation. */
@RunWith(RobolectricTestRunner.class)
public class DrivingScreensTest extends Cars {
	private static final String PAGE = "http://127.0.0.1:1/page";

	/** the head line and the rows of a list screen, once its reply came */
	private static List<String> shown(Activity a) throws InterruptedException {
		ListView list = a.findViewById(R.id.listview);
		TextView head = a.findViewById(R.id.txt_note);
		// Waits until the head has text or the list has items, which covers both a note over an
		// empty list and rows with no head.
		assertTrue(Run.until(() -> head.getText().length() > 0 || list.getAdapter().getCount() > 0));
		List<String> out = new ArrayList<>(List.of(head.getText().toString()));
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(list.getAdapter().getItem(i).toString());
		return out;
	}

	private VHRUrlActivity healthPage() {
		// Built without visible(), since only the page methods are called and no views are
		// clicked.
		return Robolectric.buildActivity(VHRUrlActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
	}

	@Test
	public void healthPageShowsTodaysTripsTheCollisionsAndTheComparison() throws Exception {
		VHRUrlActivity v = healthPage();
		// Starts the trips screen, which lists today's two trips with times, distance and start
		// and end addresses.
		v.appTrack("");
		assertEquals(List.of("共2段行程", "08:10:00 - 08:42:00 12.5公里\n文三路1号 → 延安路10号", "18:05:00 - 18:40:00 12.8公里\n延安路10号 → 文三路1号"),
				shown(Run.open(Run.next(v))));
		// collisions of the last 30 days only (not the fatigue alarm, not the one of 45 days ago)
		v.carHit();
		List<String> crashes = shown(Run.open(Run.next(v)));
		// The head plus one collision row, which gives day, time, address and speed.
		assertEquals(2, crashes.size());
		assertEquals(LocalDate.now().minusDays(2) + " 09:30:00  西湖路1号  时速 42 km", crashes.get(1));
		v.carPk_banner();
		// The comparison screen shows the plate, then each figure for this car beside the average.
		assertEquals(List.of("ZJ-A12345", "里程(km)\n本车 36.5 平均 20.0", "百公里油耗(L)\n本车 8.5 平均 9.0", "急加速、急减速、急刹车、急转弯(次)\n本车 6.0 平均 1.0"),
				shown(Run.open(Run.next(v))));
	}

	@Test
	public void habitPageShowsTheDrivingDataAndTheDaysPositions() throws Exception {
		CarHabitActivity h = Robolectric.buildActivity(CarHabitActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
		h.driveInfo("20001");
		// Row 1 of the driving data is today's mileage with its four harsh-event counts.
		assertEquals(LocalDate.now() + " 36.5公里\n急加速2次 急减速1次 急刹车0次 急转弯3次", shown(Run.open(Run.next(h))).get(1));
		String day = LocalDate.now().minusDays(1).toString();
		h.ubiDriveInfo("20001", day);
		// For yesterday's date the screen lists that day's positions, with the day as the head.
		assertEquals(List.of(day, "09:00:00 30.27408, 120.15507", "09:30:00 30.2745, 120.156"), shown(Run.open(Run.next(h))));
	}

	@Test
	public void pagesCalledWithoutACarOfferToAddOne() throws Exception {
		// An empty private car list means each page call finds no car.
		MyApplication.getPref().privateCars = new ArrayList<>();
		CarHabitActivity h = Robolectric.buildActivity(CarHabitActivity.class).setup().get();
		VHRUrlActivity v = healthPage();
		// a page calls the app on its own thread
		for (Runnable call : new Runnable[] {h::insurance_package, h::carPk_banner, v::carPk_banner}) {
			// Each call runs on a new thread and is joined; idling the main looper then runs what
			// the call posted there, so the dialog shows.
			Thread page = new Thread(call);
			page.start();
			page.join();
			shadowOf(Looper.getMainLooper()).idle();
			// Each call must show the no-vehicle notice; dismissing it matters because Run.dialog
			// returns only a showing dialog, and the next call's dialog must be found.
			assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(h.getString(R.string.notice_no_vehicle)));
			Run.dialog().dismiss();
		}
	}

	@Test
	public void violationQueryOfANewCarSavesItAndListsItsViolations() throws Exception {
		// The stored city name makes the form preselect its city.
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("cityName", "杭州").commit();
		VHRUrlActivity v = healthPage();
		v.violationCount_IllegalIncome("");
		Activity form = Run.open(Run.next(v));
		TextView city = form.findViewById(R.id.pecc_city);
		assertTrue(Run.until(() -> "浙江 杭州".contentEquals(city.getText())));
		((EditText) form.findViewById(R.id.pecc_plate)).setText("ZJ-B67890");
		((EditText) form.findViewById(R.id.pecc_engine)).setText("E67890");
		form.findViewById(R.id.pecc_query).performClick();
		// The query lists the car's one violation under a head of plate and city, and saves the
		// car on the server.
		assertEquals(List.of("ZJ-B67890  杭州", "2024-05-06 19:15:00 环城北路\n机动车违反规定停放 罚款150元 扣0分"), shown(Run.open(Run.next(form))));
		JsonObject saved = server.state.find("violationCars", "plateNumber", "ZJ-B67890");
		assertEquals("10001", saved.get("userId").getAsString());
		assertEquals(1101, saved.get("cityId").getAsInt());
		// Saved for user 10001 under city id 1101, not as the default car.
		assertEquals("0", saved.get("isDefault").getAsString());

		// Hangzhou asks for the last 6 digits of the engine number
		QueryHisVehiclesBean.DetailBean car = new QueryHisVehiclesBean.DetailBean(0, "浙江", 1101, "杭州", "6", "0", "123", "ZJ-A12345", "", "1", "");
		Run.open(new Intent(v, TrafficPeccancyHistoryActivity.class).putExtra("carInfo", car).putExtra("from", "home"));
		assertTrue(Run.until(() -> "请输入发动机号后6位".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void shakeNavigationAsksTheChosenNearbyCarThenShowsTheGroup() throws Exception {
		Activity shake = Run.open(new Intent(MyApplication.APP_CONTEXT, ShakeNaviActivity.class));
		// The head prompts for a car, and one nearby car is listed.
		assertEquals(List.of("请选择接收导航的车辆", "ZJ-C24680"), shown(shake));
		Run.click(shake.getWindow().getDecorView(), "发起");
		// Run.click finds the button by its text; with no car checked the click only repeats the
		// prompt.
		assertEquals("请选择接收导航的车辆", ShadowToast.getTextOfLatestToast());
		((ListView) shake.findViewById(R.id.listview)).setItemChecked(0, true);
		// Checking row 0 lets the second click send the task and start the route plan screen.
		Run.click(shake.getWindow().getDecorView(), "发起");
		Intent plan = Run.next(shake);
		assertEquals(DrivingRoutePlanactivity.class.getName(), plan.getComponent().getClassName());
		// The task is found by the group id the app stored in its nav prefs; it is addressed to
		// user 10003 and its taskId matches the stored one.
		JsonObject task = server.state.find("navigateTasks", "taskGroupId", MyApplication.getNavPref().groupId);
		assertEquals("10003", task.get("userId").getAsString());
		assertEquals(task.get("taskId").getAsString(), MyApplication.getNavPref().taskId);
		// The plan screen shows the destination and the chosen car still waiting for an answer.
		assertEquals(List.of("目的地：39.908722,116.397499", "ZJ-C24680  等待响应"), shown(Run.open(plan)));
	}
}
