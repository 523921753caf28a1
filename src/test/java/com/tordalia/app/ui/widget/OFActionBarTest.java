/*
 * Seeds the user preferences with a signed-in zhang, two bound cars and 20009 as the default car,
 * then opens CommonWebActivity with a title. The test opens the action bar's car list and picks
 * the second car. It then checks that the car became the default both in memory and in the
 * preferences, and that the server's reply brought up the dialog saying the contract has run out.
 */
package com.tordalia.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.CommonWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** A screen's action bar switches the default car and shows the server's contract reply for it. */
@RunWith(RobolectricTestRunner.class)
public class OFActionBarTest {
	private PlatformServer server;

	@After
	public void tearDown() {
		// The server is started inside the test, so it may still be null if the test failed before
		// starting it.
		if (server != null) server.stop();
	}

	@Test
	public void choosingACarMakesItTheDefaultAndShowsItsExpiredContract() throws Exception {
		server = Run.server();
		// Writing the preferences directly signs zhang in without a sign-in round trip. The mycars
		// JSON lists 20009 first and 20001 second.
		UserPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("username", "zhang").putString("password", "123456").putString("userId", "10001")
				.putString("defaultPrivObjId", "20009")
				.putString("mycars", "[{\"objId\":\"20009\",\"lpno\":\"ZJ-B00009\",\"isBind\":1},"
						+ "{\"objId\":\"20001\",\"lpno\":\"ZJ-A12345\",\"isBind\":1}]").commit();
		CommonWebActivity a = Robolectric.buildActivity(CommonWebActivity.class,
				new Intent().putExtra("title", "Page")).setup().visible().get();
		assertEquals("Page", a.mActionBar.getTitle().getText().toString());

		a.findViewById(R.id.actionbar_car_btn).performClick();
		AdapterView<?> cars = (AdapterView<?>) a.mActionBar.getFolderView().findViewById(R.id.horizontallistview);
		// Position 1 is the second entry in the list, car 20001, which is the car the assertions
		// below expect.
		cars.performItemClick(null, 1, 1);

		assertEquals("20001", MyApplication.getDefaultCar().objId);
		// The choice must reach the stored preferences as well as the in-memory default car.
		assertEquals("20001", MyApplication.getPref().defaultPrivObjId);
		assertTrue(Run.until(() -> Run.dialog() != null));
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(a.getString(R.string.issercontactoutofdate)));
	}
}
