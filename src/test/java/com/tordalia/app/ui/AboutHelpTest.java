/*
 * Checks three screens against a PlatformServer that is started for each test and stopped after
 * it. The first is the help screen's web content, the second is the about screen's update state
 * and share link, and the third is the complaint form, which sends app feedback and 4S feedback.
 * Each test builds activities with Robolectric and clicks their views. It then reads the server's
 * recorded state, the next started intent or the latest toast.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.AboutActivity;
import com.tordalia.app.ui.activity.AppHelpActivity;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.oxygen.bean.CarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** About, help, complaints, feedback and cooperation. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {
	/**
	 * Assigned in setUp and stopped in tearDown, so no test sees server state that another test
	 * changed.
	 */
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
	public void helpShowsTheFaqOfTheServerOrTheAssetPage() {
		// With REQUESTED_PAGE_KEY set to "0", the WebView should load the server's FAQ page. Its
		// URL is the server_root string resource plus the FAQ path and an English language
		// parameter.
		AppHelpActivity faq = Robolectric.buildActivity(AppHelpActivity.class, new Intent().putExtra(AppHelpActivity.REQUESTED_PAGE_KEY, "0")).setup().get();
		assertEquals(faq.getString(R.string.server_root) + "/download/web/faq.html?lang=en",
				shadowOf((WebView) faq.findViewById(R.id.help_contents)).getLastLoadedUrl());
		// Without that extra, the same activity loads a page bundled in the app's assets instead.
		AppHelpActivity page = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
		assertEquals("file:///android_asset/addVehicleDescription_en.html", shadowOf((WebView) page.findViewById(R.id.help_contents)).getLastLoadedUrl());
	}
	@Test
	public void aboutShowsTheUpdateStateAndSharesTheServersLink() throws Exception {
		Run.signIn("demo", "000000", "10000");
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView last = a.findViewById(R.id.tv_last_version);
		// The version label is filled only after the screen's update check, so its text is tested
		// through Run.until rather than read at once.
		assertTrue(Run.until(() -> "无更新".contentEquals(last.getText())));
		a.findViewById(R.id.about_share).performClick();
		// The share is sent through a wrapping intent, so the shared text is read from the nested
		// EXTRA_INTENT. It must end with the running server's share page.
		Intent share = Run.next(a);
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(server.root() + "/download/web/share.html"));
		// After version 1.0.7 is offered on the server, a newly built about screen must show the
		// download label for that version. The first activity is not reused.
		server.state.offerUpdate("1.0.7", 0, new byte[1]);
		AboutActivity b = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView offer = b.findViewById(R.id.tv_last_version);
		assertTrue(Run.until(() -> "去下载FOR ANDROID V1.0.7".contentEquals(offer.getText())));
	}

	@Test
	public void appAnd4sFeedbackReachTheServer() throws Exception {
		Run.signIn("zhang", "123456", "10001");
		// COMPLAINT "1" opens the app-feedback form. Further down, "0" opens the 4S form, whose
		// record is expected to carry the default car's objId.
		ComplaintActivity c = Robolectric.buildActivity(ComplaintActivity.class, new Intent().putExtra(ComplaintActivity.COMPLAINT, "1")).setup().get();
		((EditText) c.findViewById(R.id.contentEdit)).setText("The map is slow");
		((EditText) c.findViewById(R.id.et_phone)).setText("13800000001");
		c.findViewById(R.id.commitButton).performClick();
		assertTrue(Run.until(c::isFinishing));
		assertEquals("The map is slow", server.state.list("feedback").get(0).getAsJsonObject().get("content").getAsString());
		CarInfo car = new CarInfo();
		car.objId = "20001";
		// The 4S case needs a default car on the application, and only its objId is filled. The
		// second record sent must then hold "20001" as its vehicleId.
		MyApplication.setDefaultCar(car);
		ComplaintActivity s = Robolectric.buildActivity(ComplaintActivity.class, new Intent().putExtra(ComplaintActivity.COMPLAINT, "0")).setup().get();
		((EditText) s.findViewById(R.id.contentEdit)).setText("Slow service");
		((EditText) s.findViewById(R.id.et_phone)).setText("13800000001");
		s.findViewById(R.id.commitButton).performClick();
		// The 4S feedback is appended to the same feedback list, so it lands at index 1 after the
		// app feedback at index 0.
		assertTrue(Run.until(() -> server.state.list("feedback").size() == 2));
		assertEquals("20001", server.state.list("feedback").get(1).getAsJsonObject().get("vehicleId").getAsString());
		assertTrue(Run.until(() -> s.getString(R.string.uisuccess_foursfeed).equals(ShadowToast.getTextOfLatestToast())));
	}
}
