/*
 * Opens the car list, waits for both cars, taps the second row and follows its intent to the
 * detail screen. There it waits for the plate to load, then deletes the car through the delete
 * button and the dialog's OK. The deletion is confirmed by the server state no longer holding car
 * 20002, looked up through the car helper of Cars.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.NewMyCarInfoActivity;
import com.tordalia.app.ui.activity.VehicleAllDetailActivity;
import com.tordalia.oxygen.widget.OFAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My cars: the list, a car's details, deleting an unbound car. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest extends Cars {

	@Test
	public void openTheSecondCarAndDeleteIt() throws Exception {
		NewMyCarInfoActivity a = Robolectric.buildActivity(NewMyCarInfoActivity.class).setup().visible().get();
		RecyclerView cars = a.findViewById(R.id.recyclerview);
		assertTrue(Run.until(() -> cars.getAdapter().getItemCount() == 2));
		// The list is measured and laid out at a fixed 480 by 800 so that its row views exist.
		// getChildAt sees only laid-out children, so without this step row 1 would be missing.
		cars.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		cars.layout(0, 0, 480, 800);
		cars.getChildAt(1).performClick();
		Intent detail = Run.next(a);
		assertEquals(VehicleAllDetailActivity.class.getName(), detail.getComponent().getClassName());

		VehicleAllDetailActivity d = (VehicleAllDetailActivity) Run.open(detail);
		// The plate appears once the detail screen has loaded car 20002, so deleting is only tried
		// after the record is known.
		assertTrue(Run.until(() -> "ZJ-B67890".equals(((TextView) d.findViewById(R.id.lpno)).getText().toString())));
		d.findViewById(R.id.delete_btn).performClick();
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		assertTrue(Run.until(d::isFinishing));
		assertNull(car("20002"));
	}
}
