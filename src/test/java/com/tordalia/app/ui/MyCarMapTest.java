package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.apai.vmaster.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.roadlens.manager.UserManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import server.CameraServer;
import server.PlatformServer;

/** The car map of the home page, signed in as zhang whose car has a signed contract. */
@RunWith(RobolectricTestRunner.class)
public class MyCarMapTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		JsonObject car = server.state.find("cars", "objId", "20001");
		car.addProperty("existsContract", "0");
		car.addProperty("contractOverdue", "0");
		JsonArray cars = new JsonArray();
		cars.add(car);
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("username", "zhang").putString("password", "123456")
				.putString("userId", "10001").putString("defaultPrivObjId", "20001").putString("mycars", cars.toString()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void carIsTrackedSharedHiddenAndNavigatedTo() throws Exception {
		// the location permission granted, the screen opened by its class name
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity a = Run.open(new Intent().setClassName(MyApplication.APP_CONTEXT, "com.tordalia.app.ui.activity.MyCarMapActivity"));
		TextView address = a.findViewById(R.id.tv_address);
		assertTrue(Run.until(() -> address.getText().length() > 0 && a.findViewById(R.id.car_info_layout).isShown()));
		assertTrue(a.findViewById(R.id.rl_map).getHeight() > 0); // the map has room below the road-lens panel
		// the data plan of the car's road lens is used up: the purchase prompt
		assertTrue(Run.until(() -> Run.dialog() != null));
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(a.getString(R.string.wifi_set_tip1)));

		// a share link with a deadline, handed to the share sheet
		a.findViewById(R.id.vImgShare).performClick();
		a.findViewById(R.id.ok_btn).performClick();
		Intent share = Run.next(a).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.root() + "/share/s1"));

		// the hidden switch of the car's info window reaches the server (the window is opened again when
		// the 15-second position poll has redrawn the car's mark, which closes it)
		AMap map = ((MapView) a.findViewById(R.id.mapFragment)).getMap();
		assertTrue(Run.until(() -> {
			for (Marker m : map.getMapScreenMarkers())
				if ("20001".equals(m.getTitle()) && !m.isInfoWindowShown())
					map.performMarkerClick(m);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return a.findViewById(R.id.toogle_hidelocation) != null;
		}));
		a.findViewById(R.id.toogle_hidelocation).performClick();
		assertTrue(Run.until(() -> "1".equals(String.valueOf(server.state.find("cars", "objId", "20001").get("invisibleStatus")))));

		a.findViewById(R.id.tv_dh).performClick();
		assertEquals(HudMainTempActivity.class.getName(), Run.next(a).getComponent().getClassName());

		// a navigation task group older than 4 hours is closed on the server when shaking again, by its sender
		server.state.find("navigateTaskGroups", "taskGroupId", "g1").addProperty("userId", "10001");
		server.state.find("navigateTasks", "taskId", "t1").addProperty("userId", "10003");
		com.tordalia.app.pref.NavigatePrefenrence.getSharedPreferences(a).edit().putString("taskId", "t1").putString("groupId", "g1")
				.putString("startTime", String.valueOf(System.currentTimeMillis() - 5 * 3600_000L)).commit();
		a.findViewById(R.id.yaoyao).performClick();
		assertTrue(Run.until(() -> "closed".equals(server.state.find("navigateTasks", "taskId", "t1").get("status").getAsString())));

		// on the camera's own Wi-Fi the panel's live view logs in to the camera, whose Wi-Fi its settings show
		CameraServer camera = new CameraServer("CAM20001");
		try {
			WifiInfo wifi = ShadowWifiInfo.newInstance();
			shadowOf(wifi).setSSID("careyes_CAM20001");
			shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
			Run.click(a.getWindow().getDecorView(), "直播");
			assertTrue(Run.until(() -> UserManager.getUser(a) != null && UserManager.getUser(a).getToken() != null));
			Run.click(a.getWindow().getDecorView(), "设置");
			Activity settings = Run.open(Run.next(a));
			TextView pwd = settings.findViewById(com.tordalia.roadlens.R.id.text_pwd);
			assertTrue(Run.until(() -> "12345678".equals(pwd.getText().toString())));
			assertEquals(android.view.View.VISIBLE, settings.findViewById(com.tordalia.roadlens.R.id.change_setting_layout).getVisibility()); // the owner's rows
		} finally {
			camera.stop();
		}
	}
}
