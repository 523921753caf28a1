/*
 * Runs the login screen against a PlatformServer that is started before each test and stopped
 * after it. A fresh install first signs in with a scanned device code, declines the dialog that
 * follows, and must reach the main tabs with the code as its username. A guest sign-in must then
 * switch the username to "demo". Last, the test reads the device's login_user.db directly and
 * compares the stored password with a hex SHA-256 computed here.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import server.PlatformServer;

/** LoginActivity: the guest, and the account of a scanned device (kept on the device without its plain password). */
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

	/** the password the device keeps for the user in login_user.db */
	private static String kept(String user) {
		// Opens the database read-only, and try-with-resources closes both the database and the
		// cursor on return. Returns null when no row matches the user, and the first row's
		// password when several do.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("login_user.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("SELECT password FROM login_user WHERE userName = ?", new String[] { user })) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	private static String sha256(String s) throws Exception {
		// BigInteger with signum 1 reads the digest as a positive number, and %064x pads it back
		// to 64 hex digits. A digest that starts with zero bytes therefore keeps its leading
		// zeros.
		return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void aScannedDeviceAccountSignInThenGuest() throws Exception {
		Run.grant();
		// a fresh install: the scan posts with no session
		LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		b.findViewById(R.id.tv_scan).performClick();
		// Answers the intent that the scan click started, as if the scanner had returned RESULT_OK
		// with this code.
		shadowOf(b).receiveResult(Run.next(b), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "860000000000002"));
		assertTrue(Run.until(() -> Run.dialog() != null));
		// Declining the dialog must still finish the sign-in: the next screen is the main tabs,
		// and the scanned code is saved as the username.
		Run.click(Run.dialog().getWindow().getDecorView(), b.getString(R.string.no_later_again));
		assertEquals(MainTabActivity.class.getName(), Run.nextName(b));
		assertEquals("860000000000002", MyApplication.getPref().username);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.onClickGuest(null);
		assertEquals(MainTabActivity.class.getName(), Run.nextName(a));
		assertEquals("demo", MyApplication.getPref().username);
		// the account signed in is kept with the SHA-256 of its password, not the password
		assertEquals(sha256("000000"), kept("demo"));
	}
}
