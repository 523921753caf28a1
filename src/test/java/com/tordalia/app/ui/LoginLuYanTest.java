/*
 * Opens the scan-result screen with a code in its "scan" extra, signed in as zhang, with a fresh
 * PlatformServer for each test. A URL carrying a pushId is confirmed with the login button and
 * recorded on the server under that pushId. Any other URL opens a web page. A bare device code
 * binds the device to the default car set in the test and leads to that car's service page.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.CarSetHasActivity;
import com.tordalia.app.ui.activity.LoginLuYanActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.oxygen.bean.CarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** A scanned code: a sign-in to confirm, a web page, or a device to bind to the default car. */
@RunWith(RobolectricTestRunner.class)
public class LoginLuYanTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		Run.signIn("zhang", "123456", "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds and resumes a new screen on each call. For a device code, no click is needed before
	 * the screen finishes.
	 */
	private static Activity scan(String code) {
		return Robolectric.buildActivity(LoginLuYanActivity.class, new Intent().putExtra("scan", code)).setup().get();
	}

	@Test
	public void scannedCodeConfirmsASignInOpensAPageOrBindsADevice() throws Exception {
		Activity a = scan("http://127.0.0.1/web/login?pushId=screen7");
		a.findViewById(R.id.btn_login).performClick();
		assertTrue(Run.until(a::isFinishing));
		// The server keys the confirmed sign-in by the pushId from the URL ("screen7") and stores
		// the signed-in user's name.
		assertEquals("zhang", server.state.obj("scanLogins").get("screen7").getAsString());

		assertEquals(CommonWebActivity.class.getName(), Run.nextName(scan("http://127.0.0.1/web/page")));

		CarInfo car = new CarInfo();
		car.objId = "20002";
		// The device is bound to whichever car is the default, so the objId "20002" set here is
		// what the server's device record must show.
		MyApplication.setDefaultCar(car);
		Activity b = scan("860000000000003");
		assertTrue(Run.until(b::isFinishing));
		assertEquals("20002", server.state.find("devices", "deviceId", "860000000000003").get("objId").getAsString());
	}

	@Test
	public void boundDeviceOpensTheCarsServicePage() throws Exception {
		CarInfo car = new CarInfo();
		car.objId = "20002";
		MyApplication.setDefaultCar(car);
		Activity b = scan("860000000000003");
		// Uses the same code and car as the binding case, but checks the screen started next
		// instead of the server record.
		assertEquals(CarSetHasActivity.class.getName(), Run.nextName(b));
	}
}
