/*
 * Signs zhang in, gives the account a login token on the PlatformServer, and taps exit in
 * SettingActivity. The test expects MainTabActivity to start with from=setting, the stored
 * username to become demo, and the server's copy of zhang to lose its token.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** SettingActivity: sign-out ends the session on the server, then the guest (demo) is signed in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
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
	public void signOutThenTheGuestIsSignedIn() throws Exception {
		Run.signIn("zhang", "123456", "10001");
		// The token is what sign-out must clear on the server. Without it, the last assertion
		// would pass even if sign-out did nothing.
		server.state.user("zhang").addProperty("loginToken", "t1");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.exit).performClick();
		Intent next = Run.next(a);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// The extra tells the main tabs that they were opened from the settings screen.
		assertEquals("setting", next.getStringExtra("from"));
		assertEquals("demo", MyApplication.getPref().username);
		assertFalse(server.state.user("zhang").has("loginToken"));
	}
}
