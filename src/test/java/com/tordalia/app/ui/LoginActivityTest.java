package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** LoginActivity: the guest, and the account of a scanned device. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aScannedDeviceAccountSignInThenGuest() throws Exception {
		Run.grant();
		// a fresh install: the scan posts with no session
		LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		b.findViewById(R.id.tv_scan).performClick();
		shadowOf(b).receiveResult(Run.next(b), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "860000000000002"));
		assertTrue(Run.until(() -> Run.dialog() != null));
		Run.click(Run.dialog().getWindow().getDecorView(), b.getString(R.string.no_later_again));
		assertEquals(MainTabActivity.class.getName(), Run.nextName(b));
		assertEquals("860000000000002", MyApplication.getPref().username);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.onClickGuest(null);
		assertEquals(MainTabActivity.class.getName(), Run.nextName(a));
		assertEquals("demo", MyApplication.getPref().username);
	}
}
