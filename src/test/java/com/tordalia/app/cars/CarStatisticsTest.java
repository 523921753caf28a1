/*
 * Drives the statistics screen's car data pager: the day page with today's figures, the same page
 * after a date is picked, the points tasks two bus events start, and the month page with its chart
 * screen, which needs a signed contract. Pages are reached through page, which reads the fragments
 * nested in the screen's first fragment. Data a screen needs is added to the server's state before
 * the screen asks for it.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.MyCarDataActivity;
import com.tordalia.app.ui.activity.StatisticsChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Statistics: today's figures, a picked day's, the points tasks they do, the month's chart (a contract service). */
@RunWith(RobolectricTestRunner.class)
public class CarStatisticsTest extends Cars {

	@Test
	public void dayWeekAndMonthChart() throws Exception {
		MyCarDataActivity a = Robolectric.buildActivity(MyCarDataActivity.class).setup().visible().get();
		// Page 0 holds the day's figures.
		View day = page(a, 0);
		assertTrue(Run.until(() -> "36.5".equals(((TextView) day.findViewById(R.id.tv_drlc)).getText().toString())));
		assertTrue(Run.until(() -> "2".equals(((TextView) day.findViewById(R.id.accelerationText)).getText().toString())));
		assertEquals("1", ((TextView) day.findViewById(R.id.decelerationText)).getText().toString());

		// a picked day shows that day's counts
		java.time.LocalDate picked = java.time.LocalDate.now().minusDays(40);
		synchronized (server.state) {
			// The day is added while holding server.state's lock, with counts that differ from
			// today's.
			server.state.list("carDays").add(com.google.gson.JsonParser.parseString("{objId: '20001', day: '" + picked
					+ "', mile: 10, minutes: 20, fuel: 1, fuelCost: 8, hAcc: 4, hDec: 3, hBrake: 1, hSwerve: 0}"));
		}
		page(a, 1).findViewById(R.id.date).performClick();
		DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, hence getMonthValue() - 1.
		pick.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
		pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// 3 and 4 are the picked day's hDec and hAcc.
		assertTrue(Run.until(() -> "3".equals(((TextView) page(a, 1).findViewById(R.id.decelerationText)).getText().toString())));
		assertEquals("4", ((TextView) page(a, 1).findViewById(R.id.accelerationText)).getText().toString());
		// asked to refresh their points tasks, the day's and the week's figures do them: the day's tells it
		de.greenrobot.event.EventBus.getDefault().post(new com.tordalia.app.event.UpdateDataPoints());
		de.greenrobot.event.EventBus.getDefault().post(new com.tordalia.app.event.UpdateWeekPoints());
		// Together the two tasks bring user 10001 to 135 points, and the day's page then shows a
		// popup.
		assertTrue(Run.until(() -> server.state.find("points", "userId", "10001").get("points").getAsInt() == 135));
		assertTrue(Run.until(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null));

		ViewPager pager = a.findViewById(R.id.car_data_pager);
		pager.setCurrentItem(2);
		// Measuring and laying out the pager after moving to page 2 lets it build that page's
		// view.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		assertTrue(Run.until(() -> "2".equals(((TextView) page(a, 2).findViewById(R.id.accelerationText)).getText().toString())));
		page(a, 2).findViewById(R.id.tv_moreChart).performClick();
		Intent chart = Run.next(a);
		assertEquals(StatisticsChartActivity.class.getName(), chart.getComponent().getClassName());
		Run.open(chart);
		// The first opening is refused while the car has no signed contract.
		assertTrue(Run.until(() -> "车辆未签约服务".equals(ShadowToast.getTextOfLatestToast())));
		car("20001").addProperty("existsContract", "0");
		car("20001").addProperty("contractOverdue", "0");
		Activity c = Run.open(chart);
		// Opened again once both contract fields are 0 on the server, the chart loads, so its view
		// is awaited until it exists.
		assertTrue(Run.until(() -> c.findViewById(R.id.month_total_mileage) != null));
		assertEquals("36.5 KM", ((TextView) c.findViewById(R.id.month_total_mileage)).getText().toString());
	}

	/** the view of a page of the car data pager */
	private static View page(MyCarDataActivity a, int i) {
		// The pages sit in the child fragment manager of the activity's first fragment, and i is
		// the position in that list.
		List<Fragment> pages = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
		return pages.get(i).getView();
	}
}
