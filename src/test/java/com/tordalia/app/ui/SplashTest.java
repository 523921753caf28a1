/*
 * Drives SplashActivity against a fresh PlatformServer for each test. The tests cover the demo
 * sign-in, a privacy consent plus permission grant that starts the main tabs once, and a stored
 * wrong password that leads to the login screen. They also check that an unreachable server opens
 * an error dialog while a failed ad-config request does not. The remaining tests cover the update
 * check: an optional offer can be put off, a forced one offers only the download, and a different
 * checkUpdate answer lets the start go on.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apai.vmaster.R;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The start (SplashActivity): the demo sign-in, a refused sign-in, a network failure, the update dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		Run.grant();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void signsInAsDemoThenOpensTheMainTabs() throws Exception {
		// Nothing is signed in beforehand, so the start signs in as demo and then opens the main
		// tabs.
		assertEquals(MainTabActivity.class.getName(), Run.nextName(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals("demo", MyApplication.getPref().username);
	}

	@Test
	public void oneGrantStartsTheAppOnce() throws Exception {
		// All four permissions are denied, so after the privacy consent the start must ask for
		// them.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Run.dialog().findViewById(R.id.btn_privacy_agree).performClick();
		// This drops the system's permission screen, so the next started activity checked is the
		// app's own.
		org.robolectric.Shadows.shadowOf(a).getNextStartedActivity(); // the system's permission screen
		org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(a).getLastRequestedPermission();
		Run.grant();
		a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // all granted
		assertEquals(MainTabActivity.class.getName(), Run.nextName(a));
		// A second start would mean the grant launched the main tabs twice.
		assertNull(Run.next(a));
	}

	@Test
	public void refusedSigninOpensTheLoginScreen() throws Exception {
		// Stored credentials with the wrong password make the server refuse the automatic sign-in.
		Run.signIn("zhang", "wrong", "10001");
		assertEquals(NewLoginActivity.class.getName(), Run.nextName(Robolectric.buildActivity(SplashActivity.class).setup().get()));
	}

	@Test
	public void networkFailureShowsTheErrorDialogButAnAdConfigFailureDoesNot() throws Exception {
		// The app URL points at a loopback port that the test expects to have no server, so the
		// start's requests fail.
		MyApplication.APP_URL = "http://127.0.0.1:1/app";
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(Run.until(() -> Run.dialog() != null));
		Run.dialog().dismiss();
		OFNetMessage m = new OFNetMessage();
		// A failure named after the ad-config call must not open the error dialog that the earlier
		// failure opened.
		m.threadName = "getLoadingConfigListForApp";
		a.uiFailure(m);
		assertNull(Run.dialog());
	}

	@Test
	public void optionalUpdateCanBePutOffAndTheStartGoesOn() throws Exception {
		// With 0 as the second argument the offer's dialog has a put-off button, and clicking it
		// lets the start reach the main tabs.
		server.state.offerUpdate("1.0.7", 0, new byte[1]);
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(Run.until(() -> Run.dialog() != null));
		assertTrue(Run.click(Run.dialog().getWindow().getDecorView(), a.getString(R.string.next_steup_say)));
		assertEquals(MainTabActivity.class.getName(), Run.nextName(a));
	}

	@Test
	public void forcedUpdateOffersOnlyTheDownload() throws Exception {
		// With 1 the dialog shows the forced-update text and has no put-off button, as the false
		// click result at 379 proves.
		server.state.offerUpdate("1.0.7", 1, new byte[1]);
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(Run.until(() -> Run.dialog() != null));
		OFAlertDialog d = (OFAlertDialog) Run.dialog();
		assertTrue(Run.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.update_force_version)));
		assertFalse(Run.click(d.getWindow().getDecorView(), a.getString(R.string.next_steup_say)));
		d.getOkButton().performClick();
		// After the download is requested the ok button is disabled, so it cannot be pressed a
		// second time.
		assertFalse(d.getOkButton().isEnabled());
	}

	@Test
	public void anotherCheckUpdateAnswerLetsTheStartGoOn() throws Exception {
		server.state.offerUpdate("1.0.7", 0, new byte[1]);
		// The update is still offered, but checkUpdate now answers with an empty object, and the
		// start must not stop on that answer.
		server.openCmd("checkUpdate", c -> PlatformServer.ok(new JsonObject()));
		assertEquals(MainTabActivity.class.getName(), Run.nextName(Robolectric.buildActivity(SplashActivity.class).setup().get()));
	}
}
