/*
 * Checks the share screen against the server's service types: picking a type and writing a note
 * saves both on the default car, and with no types a commit changes nothing.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.CarShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing: the default car made public under the service type chosen, with its note. */
@RunWith(RobolectricTestRunner.class)
public class CarShareTest extends Cars {

	@Test
	public void shareTheCarAsATaxi() throws Exception {
		CarShareActivity a = Robolectric.buildActivity(CarShareActivity.class).setup().visible().get();
		ListView types = a.findViewById(R.id.mlistview);
		// The adapter is set only after the types reply, so it is null-checked before it is
		// counted.
		assertTrue(Run.until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2));
		// Row 1 is the second type, which is saved as serviceType 2.
		types.performItemClick(null, 1, 1);
		((EditText) a.findViewById(R.id.et_publicinfo)).setText("Airport runs");
		a.mActionBar.getRightButton().performClick();
		assertTrue(Run.until(a::isFinishing));
		// 1001 is the result code the screen finishes with after saving.
		assertEquals(1001, shadowOf(a).getResultCode());
		assertEquals(1, car("20001").get("ispublic").getAsInt());
		assertEquals("2", car("20001").get("serviceType").getAsString());
		assertEquals("Airport runs", car("20001").get("publicInfo").getAsString());
	}

	@Test
	public void commitWithNoServiceTypesStaysOnTheScreen() throws Exception {
		// Empties the stored types so the list loads with no rows to pick.
		server.state.list("serviceTypes").asList().clear();
		CarShareActivity a = Robolectric.buildActivity(CarShareActivity.class).setup().visible().get();
		ListView types = a.findViewById(R.id.mlistview);
		assertTrue(Run.until(() -> types.getAdapter() != null));
		a.mActionBar.getRightButton().performClick();
		// Checked right after the click: with no type picked the screen does not finish.
		assertFalse(a.isFinishing());
	}
}
