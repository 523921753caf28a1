/*
 * Checks the script-bridge calls of two web-page screens against the test server, by the intents
 * they start. A VHRUrlActivity is built on the vehicle price page, and its carTrouble and
 * assessment_daydayPrice calls are checked for their target screen and the default car id 20001.
 * The daily price screen is then opened and its WebView's loaded address is checked. Page-finished
 * callbacks are repeated until the points popup shows, after which the stored points are checked.
 * Last, CarHabitActivity's bindDevice call must lead to BindDeviceActivity.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.DailyVehiclePriceActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.ubi.BindDeviceActivity;
import com.tordalia.app.ui.activity.ubi.CarTroubleListActivity;
import com.tordalia.app.utils.LanguageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The health pages' script bridges open their screens for the default car (the daily price page among them, which does its points task). */
@RunWith(RobolectricTestRunner.class)
public class HealthPagesTest extends Cars {

	@Test
	public void bridgesOpenTheirScreens() throws Exception {
		// The daily price screen builds its page address from this stored base, so it must be
		// written before any activity is built. The address asserted below is this base plus
		// "vehicleprice", the car id and the language.
		InitPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("vehiclePriceAssessHtmlUrl", server.root() + "/download/web/").commit();
		VHRUrlActivity v = Robolectric.buildActivity(VHRUrlActivity.class, new Intent().putExtra("url", server.root() + "/download/web/vehicleprice")).setup().get();
		v.carTrouble();
		Intent trouble = Run.next(v);
		assertEquals(CarTroubleListActivity.class.getName(), trouble.getComponent().getClassName());
		assertEquals("20001", trouble.getStringExtra("objId"));
		v.assessment_daydayPrice();
		Intent price = Run.next(v);
		assertEquals(DailyVehiclePriceActivity.class.getName(), price.getComponent().getClassName());
		// The WebView is the first child of the weblayout container of the screen that Run.open
		// starts from the price intent.
		WebView page = (WebView) ((ViewGroup) Run.open(price).findViewById(R.id.weblayout)).getChildAt(0);
		assertEquals(server.root() + "/download/web/vehicleprice?id=20001&lang=" + LanguageUtils.getLanguageForH5(), shadowOf(page).getLastLoadedUrl());
		// the price reply does the daily price task, told once the page has loaded
		assertTrue(Run.until(() -> {
			// onPageFinished is called again on every poll, not once, so each round gives the page
			// client another chance to raise the task popup.
			shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
			android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return w != null && w.isShowing() && Run.texts(w.getContentView()).contains(page.getContext().getString(R.string.core_task_done, "查看每日车价", "5"));
		}));
		// The popup names a reward of 5 points, and 125 is the stored total expected for user
		// 10001 after the task.
		assertEquals(125, server.state.find("points", "userId", "10001").get("points").getAsInt());

		CarHabitActivity h = Robolectric.buildActivity(CarHabitActivity.class, new Intent().putExtra("url", server.root() + "/download/web/vehicleprice")).setup().get();
		h.bindDevice("20001");
		Intent bind = Run.next(h);
		assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
		// The bind screen is only opened, to show that it starts from this intent; nothing about
		// it is asserted.
		Run.open(bind);
	}
}
