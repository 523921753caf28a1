/*
 * Drives the code scanner through a camera fed by StandInCamera with QR images that qr() draws.
 * The scan helper checks that the caller started ScanActivity, opens it and advances the main
 * looper by one second. If the scanner has finished by then, the helper passes its result back to
 * the caller by hand. The tests cover a scan from the main tabs and a scan from LoginActivity
 * after the camera permission is first denied and then granted. They also cover frames with no
 * code, which leave the scanner open, and the back button.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.apai.vmaster.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.LoginLuYanActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import camera.StandInCamera;
import server.PlatformServer;

/** The code scanner: a QR code before the phone's camera goes back to the main tabs and the login; no code keeps scanning, back cancels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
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

	/** what the camera sees: the QR code of the text */
	private static Bitmap qr(String text) throws Exception {
		// 200 by 200 is both the matrix size and the bitmap size, so each matrix cell maps to
		// exactly one pixel.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		return b;
	}

	/** the scanner the caller opened, after a second before the camera; a code read is handed back to the caller */
	private static Activity scan(Activity caller) throws Exception {
		Intent i = Run.next(caller);
		assertEquals(ScanActivity.class.getName(), i.getComponent().getClassName());
		Activity s = Run.open(i);
		// One second of looper time lets the scanner take frames from the camera feed. A finished
		// scanner means a code was read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		if (s.isFinishing())
			shadowOf(caller).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		return s;
	}

	@Test
	public void aCodeScannedOnTheMainTabsReachesTheScanLogin() throws Exception {
		Run.signIn("zhang", "123456", "10001");
		MainTabActivity a = (MainTabActivity) Run.open(new Intent(MyApplication.APP_CONTEXT, MainTabActivity.class));
		// The image is fed before the scanner starts, so its first frames already hold the code.
		StandInCamera.feed(qr("http://127.0.0.1/web/login?pushId=screen9"));
		a.startCaptureActivity();
		assertTrue(scan(a).isFinishing());
		Intent next = Run.next(a);
		assertEquals(LoginLuYanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1/web/login?pushId=screen9", next.getStringExtra("scan"));
	}

	@Test
	public void aScannedDeviceCodeSignsInWithTheDeviceAccount() throws Exception {
		Activity a = Run.open(new Intent(MyApplication.APP_CONTEXT, LoginActivity.class));
		StandInCamera.feed(qr("860000000000002"));
		// The camera permission is denied first, so tapping scan has to ask for it before any
		// scanner can open.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
		a.findViewById(R.id.tv_scan).performClick();
		// This drops the permission request's screen from the queue, so the next started activity
		// checked is the scanner.
		shadowOf(a).getNextStartedActivity(); // the system's permission screen
		Run.grant();
		// new int[1] holds a single 0, which equals PackageManager.PERMISSION_GRANTED, so this
		// reports the camera permission as granted.
		a.onRequestPermissionsResult(0, new String[] {android.Manifest.permission.CAMERA}, new int[1]);
		assertTrue(scan(a).isFinishing());
		// Nothing else was started, so the grant opened one scanner only.
		assertNull(shadowOf(a).getNextStartedActivity()); // one grant, one scanner
		assertTrue(Run.until(() -> Run.dialog() != null));
		Run.click(Run.dialog().getWindow().getDecorView(), a.getString(R.string.no_later_again));
		assertEquals(MainTabActivity.class.getName(), Run.nextName(a));
		assertEquals("860000000000002", MyApplication.getPref().username);
	}

	@Test
	public void aFrameWithNoCodeKeepsScanningAndBackCancels() throws Exception {
		Activity a = Run.open(new Intent(MyApplication.APP_CONTEXT, LoginActivity.class));
		// A null feed gives frames without a code, so the scanner should stay open.
		StandInCamera.feed(null);
		a.findViewById(R.id.tv_scan).performClick();
		Activity s = scan(a);
		assertFalse(s.isFinishing());
		StandInCamera.feed(qr("LSVAB2180F2000004"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The test reads the result straight from the scanner, because scan() was not called again
		// to hand it to the caller.
		assertEquals("LSVAB2180F2000004", shadowOf(s).getResultIntent().getStringExtra("SCAN_RESULT"));

		StandInCamera.feed(null);
		a.findViewById(R.id.tv_scan).performClick();
		Activity t = scan(a);
		((ScanActivity) t).mActionBar.getLeftBtn().performClick();
		assertTrue(t.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(t).getResultCode());
		assertNull(shadowOf(t).getResultIntent());
	}
}
