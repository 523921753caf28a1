/*
 * Taps take-picture twice. After the first tap the server has no VIN for the picture and the
 * screen shows the server's toast. The test then writes a VIN into the first stored picture
 * record, and the second tap finishes the activity with RESULT_OK and that VIN as SCAN_RESULT.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.scancar.ScanVinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VIN camera: an unread picture shows the server's note; once its VIN is known it is returned. */
@RunWith(RobolectricTestRunner.class)
public class ScanVinTest extends Cars {

	@Test
	public void photographTheVinPlate() throws Exception {
		Activity a = Robolectric.buildActivity(ScanVinActivity.class).setup().visible().get();
		a.findViewById(R.id.takePic).performClick();
		assertTrue(Run.until(() -> "图片中未识别到车架号".equals(ShadowToast.getTextOfLatestToast())));
		// Writing the vin onto the stored picture record changes what the server answers for the
		// next picture.
		server.state.list("vinPictures").get(0).getAsJsonObject().addProperty("vin", "LSVAB2180F2000004");
		a.findViewById(R.id.takePic).performClick();
		assertTrue(Run.until(a::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("LSVAB2180F2000004", shadowOf(a).getResultIntent().getStringExtra("SCAN_RESULT"));
	}
}
