/*
 * Opens the car map activity by class name with zhang signed in. His car 20001 is marked on the
 * server with a signed contract that is not overdue. Each test checks that a marker is drawn at
 * the latitude the server now holds, which differs from the kept car list. One test also follows
 * the fuel button, then the navigation dialog into the HUD screen. The other keeps a car list that
 * still lacks the contract and expects the car drawn anyway.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The older car map, opened by its own intent: zhang's car has a signed contract (existsContract "0"). */
@RunWith(RobolectricTestRunner.class)
public class CarFormeMapTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// the server stand-in, and zhang signed in with his car, its contract signed and not overdue
		server = Run.server();
		// This is the server's own record, so the properties set here are what the server answers
		// with. The same object also goes into the kept car list.
		JsonObject car = server.state.find("cars", "objId", "20001");
		car.addProperty("existsContract", "0");
		car.addProperty("contractOverdue", "0");
		JsonArray cars = new JsonArray();
		cars.add(car);
		// defaultPrivObjId names car 20001 as the signed-in user's default car.
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("username", "zhang").putString("password", "123456")
				.putString("userId", "10001").putString("defaultPrivObjId", "20001").putString("mycars", cars.toString()).commit();
	}

	@After
	public void tearDown() {
		// server stays null if Run.server throws in setUp, so stop is guarded.
		if (server != null)
			server.stop();
	}

	@Test
	public void signedCarIsDrawnAndNavigatedTo() throws Exception {
		server.state.find("cars", "objId", "20001").addProperty("latitude", 30.28); // the car has moved since the car list
		Activity a = Run.open(new Intent().setClassName(MyApplication.APP_CONTEXT, "com.tordalia.app.ui.activity.CarFormeMapActivity"));
		TextView time = a.findViewById(R.id.txt_time);
		// The time label is filled once the car's data arrives. The main looper is then idled for
		// a second so the map draws its markers.
		assertTrue(Run.until(() -> time.getText().length() > 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AMap map = ((MapView) a.findViewById(R.id.mapFragment)).getMap();
		boolean car = false;
		for (Marker m : map.getMapScreenMarkers())
			car |= Math.abs(m.getPosition().latitude - 30.28) < 1e-6;
		assertTrue(car);

		a.findViewById(R.id.btn_fuel).performClick();
		Intent fuel = Run.next(a);
		// The fuel screen receives the contract flag "0" as an extra.
		assertEquals("0", fuel.getStringExtra("existsContract"));

		// navigation to the car: the dialog, the coordinates converted by the server, the HUD
		a.findViewById(R.id.btn_navigation).performClick();
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		// Confirming the dialog must start HudMainTempActivity.
		Intent nav = Run.next(a);
		assertEquals(HudMainTempActivity.class.getName(), nav.getComponent().getClassName());
	}

	@Test
	public void carSignedSinceTheKeptListIsDrawn() throws Exception {
		// A deep copy is kept so the stale flag changes only the app's list and not the server's
		// record.
		JsonObject kept = server.state.find("cars", "objId", "20001").deepCopy();
		kept.addProperty("existsContract", "1"); // kept before the contract was signed
		JsonArray cars = new JsonArray();
		cars.add(kept);
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("mycars", cars.toString()).commit();
		server.state.find("cars", "objId", "20001").addProperty("latitude", 30.28);
		Activity a = Run.open(new Intent().setClassName(MyApplication.APP_CONTEXT, "com.tordalia.app.ui.activity.CarFormeMapActivity"));
		TextView time = a.findViewById(R.id.txt_time);
		assertTrue(Run.until(() -> time.getText().length() > 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		boolean car = false;
		for (Marker m : ((MapView) a.findViewById(R.id.mapFragment)).getMap().getMapScreenMarkers())
			car |= Math.abs(m.getPosition().latitude - 30.28) < 1e-6;
		assertTrue(car);
	}
}
