package com.tordalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.apai.vmaster.R;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import server.PlatformServer;

/**
 * The app's start (README: mvn -q test -Dtest=AppStart): the server stand-in, SplashActivity with
 * the real MyApplication, then each screen the app starts, until the main tabs. Each screen's
 * class and texts are printed and its picture saved as target/start-N-Class.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		PlatformServer server = Run.server();
		try {
			Activity a = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
			int n = show(a, 1);
			// the user agrees to the privacy notice and grants the permissions asked for
			Dialog privacy = Run.dialog();
			if (privacy != null) {
				privacy.findViewById(R.id.btn_privacy_agree).performClick();
				shadowOf(a).getNextStartedActivity(); // the system's permission screen
				ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
				shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
				int[] granted = new int[asked.requestedPermissions.length];
				Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
			}
			while (!(a instanceof MainTabActivity)) {
				Intent next = Run.next(a);
				if (next == null) {
					show(a, n);
					System.out.println("stopped: " + a.getClass().getSimpleName() + " started no other screen");
					return;
				}
				if (next.getComponent() == null)
					continue; // the system's permission screen
				a = Run.open(next);
				n = show(a, n);
			}
		} finally {
			server.stop();
		}
	}

	private static int show(Activity a, int n) throws Exception {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String name = a.getClass().getSimpleName();
		System.out.println("== " + n + ". " + name + ": " + Run.texts(a.getWindow().getDecorView()));
		Run.png(a.getWindow().getDecorView(), "start-" + n + "-" + name);
		Dialog d = Run.dialog();
		if (d != null) {
			System.out.println("   dialog: " + Run.texts(d.getWindow().getDecorView()));
			Run.png(d.getWindow().getDecorView(), "start-" + n + "-" + name + "-dialog");
		}
		return n + 1;
	}
}
