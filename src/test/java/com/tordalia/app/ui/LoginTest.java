/*
 * Covers two flows. The password reset must show the server's message in a dialog and leave zhang
 * with a new six-character password on the server. The guide, opened with "enter" set to "guider",
 * must finish when the button on its last page is tapped.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.FindPassActivity;
import com.tordalia.app.ui.activity.NewGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The password reset and the guide's pages (LoginActivity itself: LoginActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
	public void passwordResetShowsTheServersMessage() throws Exception {
		FindPassActivity a = Robolectric.buildActivity(FindPassActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_loginName)).setText("zhang");
		((EditText) a.findViewById(R.id.et_phoneNum)).setText("13800000001");
		a.findViewById(R.id.btn_sendPsw).performClick();
		assertTrue(Run.until(() -> Run.dialog() != null));
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains("新密码已发送至13800000001"));
		// The test does not know the new value, so it compares only the length of six.
		assertEquals(6, server.state.user("zhang").get("password").getAsString().length());
	}

	@Test
	public void guideShowsItsPagesAndEndsOnTheLast() throws Exception {
		NewGuideActivity a = Robolectric.buildActivity(NewGuideActivity.class, new Intent().putExtra("enter", "guider")).setup().get();
		ViewPager pager = a.findViewById(R.id.pager);
		// There is one indicator dot per page, so three dots means pages 0 to 2.
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_point)).getChildCount());
		pager.setCurrentItem(2);
		// The condition already holds, so the result is ignored; the call only sits between the
		// page change and the read of fragment 2's view.
		Run.until(() -> true);
		// Index 2 in the fragment list is the third and last page, the one that holds
		// btn_guide_enter.
		a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.btn_guide_enter).performClick();
		assertTrue(a.isFinishing());
	}
}
