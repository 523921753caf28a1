/*
 * Walks the car's data-plan screen through buying a package without paying for it, then opens the
 * car's Wi-Fi screen. Cam, opened in try-with-resources, supplies the platform and camera servers
 * and the signed-in owner, and it is closed after the test so its ports are freed. The test checks
 * that the data left reads 0M, that the server's plan and order RL1 stay unpaid after the
 * purchase, and that the Wi-Fi screen shows the car's hotspot password and plate.
 */
package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.CarWifiManagerActivity;
import com.tordalia.app.ui.activity.WifiManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Data plan and Wi-Fi of the car: the used-up plan, a package bought but left unpaid, the car's hotspot. */
@RunWith(RobolectricTestRunner.class)
public class CarWifiManagerTest {

	@Test
	public void dataPlanStaysUsedUpWhenThePackageIsNotPaid() throws Exception {
		try (Cam cam = new Cam()) {
			Activity a = Run.open(new Intent(cam.app, CarWifiManagerActivity.class));
			TextView surplus = (TextView) a.findViewById(R.id.txt_surplus);
			assertTrue(Run.until(() -> surplus.getText().toString().equals("0M")));

			a.findViewById(R.id.rl_buyflux).performClick();
			Activity list = Run.open(Run.next(a));
			// The packages list has no id of its own; it is the first child of the container.
			ListView packages = (ListView) ((android.view.ViewGroup) list.findViewById(R.id.roadlens_container)).getChildAt(0);
			// Two packages are on offer, and the first one is picked.
			assertTrue(Run.until(() -> packages.getCount() == 2));
			packages.performItemClick(null, 0, 0);
			AlertDialog pay = (AlertDialog) Run.dialog();
			// Picking the first payment method in the dialog starts a payment that does not
			// complete; the test then waits for the toast that follows.
			pay.getListView().performItemClick(null, 0, 0);
			assertTrue(Run.until(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
			// remainderFlux on the server is still 0, so the unpaid order added nothing to the
			// plan.
			assertEquals("0", cam.flux().get("remainderFlux").getAsString());
			assertEquals("0", cam.server.state.find("roadlensOrders", "orderId", "RL1").get("paid").getAsString());

			a.findViewById(R.id.wifi_btn).performClick();
			Activity wifi = Run.open(Run.next(a));
			assertTrue(wifi instanceof WifiManageActivity);
			// The password is filled in after the screen opens, hence the wait; the plate matches
			// the car Cam stored in preferences.
			assertTrue(Run.until(() -> ((TextView) wifi.findViewById(R.id.vehicle_password)).getText().toString().equals("12345678")));
			assertEquals("ZJ-A12345", ((TextView) wifi.findViewById(R.id.vehicle_name)).getText().toString());
		}
	}
}
