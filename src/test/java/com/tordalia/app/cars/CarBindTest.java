/*
 * Runs the add-a-car flow against the server that Cars starts before each test: a typed device
 * number, a scanned one, the binding screen, the car form, and finally discarding the car. Each
 * next screen is taken from Run.next and opened with Run.open, so the screens run in the order the
 * app starts them. Every outcome is checked in the server's state through car(objId).
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.NewCarAddActivity;
import com.tordalia.app.ui.activity.NewCarAddInfoActivity;
import com.tordalia.app.ui.activity.NewCarBandActivity;
import com.tordalia.app.ui.activity.ScanActivity;
import com.tordalia.oxygen.widget.OFAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Adding a car: a device number (a wrong one shows the server's note, a scanned one binds), the wait for the car, its form; discarding it. */
@RunWith(RobolectricTestRunner.class)
public class CarBindTest extends Cars {

	@Test
	public void bindADeviceWaitForTheCarAndSaveItsForm() throws Exception {
		// setup() runs the create-to-resume steps and visible() attaches the window, so clicks
		// reach the views.
		Activity a = Robolectric.buildActivity(NewCarAddActivity.class, new Intent().putExtra("data_key", "").putExtra("type", 0)).setup().visible().get();
		EditText device = a.findViewById(R.id.edit_device);
		device.setText("123");
		a.findViewById(R.id.text_next).performClick();
		// Run.until idles the main looper until the server's note shows as a toast, for about 10 s
		// at most; 123 is expected to be refused.
		assertTrue(Run.until(() -> "设备号不存在".equals(ShadowToast.getTextOfLatestToast())));
		// Grants the start permissions, CAMERA among them, before the scan icon is tapped.
		Run.grant();
		a.findViewById(R.id.img_device).performClick();
		Intent scan = Run.next(a);
		assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
		// Delivers the scan screen's result as if it had returned, with the number under
		// SCAN_RESULT, so the next click sends that number.
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "860000000000004"));
		a.findViewById(R.id.text_next).performClick();
		Intent band = Run.next(a);
		assertEquals(NewCarBandActivity.class.getName(), band.getComponent().getClassName());
		// Ties every later check to the car this binding created on the server.
		String objId = band.getStringExtra("objId");

		Activity b = Run.open(band);
		b.findViewById(R.id.text_next).performClick();
		// Moves the main looper's clock 11 s ahead, so tasks the screen posted with a delay up to
		// that long run before the next screen is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		Intent form = Run.next(b);
		assertEquals(NewCarAddInfoActivity.class.getName(), form.getComponent().getClassName());

		Activity c = Run.open(form);
		// The brand comes from the server, so seeing it means the form has loaded before the plate
		// is typed.
		assertTrue(Run.until(() -> "品牌B".equals(((TextView) c.findViewById(R.id.tv_brand)).getText().toString())));
		((EditText) c.findViewById(R.id.et_lpno)).setText("ZJ-C55555");
		c.findViewById(R.id.btn_add).performClick();
		// The screen finishes only after the save reply, so the server's car is read only then.
		assertTrue(Run.until(c::isFinishing));
		assertEquals("ZJ-C55555", car(objId).get("lpno").getAsString());
		assertEquals("B1 2.0T DSG", car(objId).get("styleName").getAsString());

		Activity b2 = Run.open(new Intent(c, NewCarBandActivity.class).putExtra("objId", objId));
		b2.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		assertTrue(Run.until(b2::isFinishing));
		// After the discard the server no longer holds the car, so car(objId) is null.
		assertNull(car(objId));
	}
}
