package com.tordalia.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.service.UpdateAPKService;
import com.tordalia.app.ui.activity.ShowUpdateApkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.PlatformServer;

/** App update: the service downloads the offered version from the stand-in and offers to install it
 * (the update dialogs of the start are in SplashTest). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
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
	public void serviceDownloadsTheOfferedVersionThenOffersToInstallIt() throws Exception {
		byte[] apk = "new version".getBytes();
		server.state.offerUpdate("1.0.7", 0, apk);
		String url = server.state.update().get("filePath").getAsString().replace("{root}", server.root());
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(UpdateAPKService.class, new Intent().putExtra("file_path", url)).create().startCommand(0, 1);
		Intent[] shown = new Intent[1];
		Run.until(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(ShowUpdateApkActivity.class.getName(), shown[0].getComponent().getClassName());
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(shown[0].getStringExtra("path"))));
		// the installer gets the APK through the app's file provider (a file:// address is refused from Android 7)
		Run.open(shown[0]).findViewById(R.id.btn_install).performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("content", install.getData().getScheme());
		assertArrayEquals(apk, app.getContentResolver().openInputStream(install.getData()).readAllBytes());
	}
}
