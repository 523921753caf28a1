package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.ubi.BindDeviceActivity;
import com.tordalia.app.ui.activity.ubi.CarTroubleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The health pages' script bridges open their screens for the default car. */
@RunWith(RobolectricTestRunner.class)
public class HealthPagesTest extends Cars {

	@Test
	public void bridgesOpenTheirScreens() throws Exception {
		VHRUrlActivity v = Robolectric.buildActivity(VHRUrlActivity.class, new Intent().putExtra("url", server.root() + "/download/web/vehicleprice")).setup().get();
		v.carTrouble();
		Intent trouble = Run.next(v);
		assertEquals(CarTroubleListActivity.class.getName(), trouble.getComponent().getClassName());
		assertEquals("20001", trouble.getStringExtra("objId"));

		CarHabitActivity h = Robolectric.buildActivity(CarHabitActivity.class, new Intent().putExtra("url", server.root() + "/download/web/vehicleprice")).setup().get();
		h.bindDevice("20001");
		Intent bind = Run.next(h);
		assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
		Run.open(bind);
	}
}
