/*
 * Exercises NewLoginActivity's two sign-in paths against a PlatformServer started before each test
 * and stopped after it. The account path checks the local refusal of an empty password, the
 * server's refusal of a wrong one and then a sign-in that opens MainTabActivity and stores user id
 * 10001. The phone path asks the server for a code, reads that code back out of the server's
 * state, and signs in with it.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.fragment.PhoneGetCodeLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** NewLoginActivity: account and password, or phone and code, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginTest {
	/**
	 * Started fresh for each test and stopped in tearDown.
	 */
	private PlatformServer server;
	private NewLoginActivity a;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		// Built through setup(), so the activity is created, started and resumed before each test
		// uses its views.
		a = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void accountSignInRefusesAnEmptyFieldAndShowsTheServersNote() throws Exception {
		((EditText) a.findViewById(R.id.et_userName)).setText("zhang");
		// The password field is still empty here, so the refusal is local and its toast can be
		// asserted at once.
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(a.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_password)).setText("bad");
		a.findViewById(R.id.btn_login).performClick();
		// This refusal comes back from the server, so the test waits for the toast instead of
		// asserting straight away.
		assertTrue(Run.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) a.findViewById(R.id.et_password)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(MainTabActivity.class.getName(), Run.nextName(a));
		assertEquals("10001", MyApplication.getPref().userId);
	}

	@Test
	public void phoneAndCodeSignIn() throws Exception {
		// The phone form sits in a PhoneGetCodeLoginFragment, so its views are looked up on that
		// fragment's view and not on the activity.
		View page = a.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof PhoneGetCodeLoginFragment).findFirst().get().getView();
		((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
		page.findViewById(R.id.btn_get_code).performClick();
		// The code is known only once the server has stored it under the phone number in smsCodes,
		// so the test waits for that entry.
		assertTrue(Run.until(() -> server.state.obj("smsCodes").has("13800000001")));
		((EditText) page.findViewById(R.id.et_code)).setText(server.state.obj("smsCodes").get("13800000001").getAsString());
		// Set on the login screen's own intent before the tap, so the assertion on the main tabs'
		// intent shows the flag being carried over.
		a.getIntent().putExtra("isfromshop", true); // a guest from the shop goes back there
		page.findViewById(R.id.btn_login).performClick();
		Intent main = Run.next(a);
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isfromshop", false));
		assertEquals("10001", MyApplication.getPref().userId);
	}
}
