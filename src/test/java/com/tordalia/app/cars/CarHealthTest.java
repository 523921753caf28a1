/*
 * Checks the health screens against the server's data for the user Cars signs in. It covers a
 * named car with no trouble codes, the default car's code history, an exam detail list built from
 * one item, and the instrument panel's readings with and without a voltage reading.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.ui.activity.FaultHistoryListActivity;
import com.tordalia.app.ui.activity.InstrumentPanelActivity;
import com.tordalia.app.ui.activity.VehicleExamDetailActivity;
import com.tordalia.app.ui.activity.ubi.CarTroubleListActivity;
import com.tordalia.app.ui.base.BaseActivtiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Health: the trouble codes of the car the caller names, the default car's code history, exam items, live readings. */
@RunWith(RobolectricTestRunner.class)
public class CarHealthTest extends Cars {

	@Test
	public void troubleCodesOfTheNamedCarThenTheHistory() throws Exception {
		// Passing objId 20002 makes the screen ask for that car rather than the default 20001 that
		// Cars stores.
		BaseActivtiy a = Robolectric.buildActivity(CarTroubleListActivity.class, new Intent().putExtra("objId", "20002")).setup().visible().get();
		TextView none = a.findViewById(R.id.no_data);
		// The empty-state view becomes visible only once the reply is handled, so its text is
		// checked after that.
		assertTrue(Run.until(() -> none.getVisibility() == View.VISIBLE));
		assertEquals(a.getString(R.string.no_code_was_detected), none.getText().toString());

		a.mActionBar.getRightButton().performClick();
		Intent next = Run.next(a);
		assertEquals(FaultHistoryListActivity.class.getName(), next.getComponent().getClassName());
		ListView list = Run.open(next).findViewById(R.id.core_list);
		assertTrue(Run.until(() -> list.getAdapter().getCount() == 3));
		// A ListView makes no child rows until it is measured and laid out, and Run.texts reads
		// only child views; 480×800 leaves room for all three rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertTrue(Run.texts(list).containsAll(Arrays.asList("故障码 P0301", "2024-05-02", "故障码 U0100", "2024-04-20")));

		VehicleExamBean.VehicleExam x = new VehicleExamBean.VehicleExam();
		x.paramValue = "P0301";
		x.penaltyDesc = "1缸失火";
		x.detail = "请检查火花塞";
		// The list extra carries one exam item in an ArrayList, which is Serializable as putExtra
		// needs.
		ListView items = Robolectric.buildActivity(VehicleExamDetailActivity.class, new Intent().putExtra("list", new ArrayList<>(List.of(x)))).setup().get()
				.findViewById(com.tordalia.vhr.R.id.listview);
		// getView with a null convertView builds row 0 fresh; its third text is the detail behind
		// a label the row adds.
		assertEquals(List.of("P0301", "1缸失火", "背景知识：请检查火花塞"), Run.texts(items.getAdapter().getView(0, null, items)));

		// the live readings of the default car
		Activity panel = Robolectric.buildActivity(InstrumentPanelActivity.class).setup().visible().get();
		TextView miles = panel.findViewById(R.id.txt_miles);
		// Waiting on the mileage means the reply has been handled, so the engine speed read next
		// is already set.
		assertTrue(Run.until(() -> "12016".equals(miles.getText().toString())));
		assertEquals("2500", ((TextView) panel.findViewById(R.id.txt_enginspeed)).getText().toString());
	}

	@Test
	public void panelWithoutAVoltageReadingShowsTheOtherReadings() throws Exception {
		// Removes the voltage field from the default car's stored dynamics before the panel asks
		// for them.
		server.state.find("carDynamics", "objId", "20001").remove("storageBatteryVoltage");
		Activity panel = Robolectric.buildActivity(InstrumentPanelActivity.class).setup().visible().get();
		TextView miles = panel.findViewById(R.id.txt_miles);
		assertTrue(Run.until(() -> "12016".equals(miles.getText().toString())));
		// A missing reading shows as -- while the other readings still fill in.
		assertEquals("--", ((TextView) panel.findViewById(R.id.txt_voltage)).getText().toString());
	}
}
