package com.tordalia.app.cars;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.UserPrefenrence;

import org.junit.After;
import org.junit.Before;

import server.PlatformServer;

/** The vehicle tests' start: the server stand-in, zhang signed in with his cars stored as the car list stores them. */
public abstract class Cars {
	protected PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		JsonArray cars = new JsonArray();
		for (JsonElement e : server.state.list("cars"))
			if ("10001".equals(e.getAsJsonObject().get("userId").getAsString()))
				cars.add(e);
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("username", "zhang").putString("password", "123456")
				.putString("userId", "10001").putString("defaultPrivObjId", "20001").putString("mycars", cars.toString()).commit();
		MyApplication.setDefaultCar(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the car of that objId as the server keeps it */
	protected com.google.gson.JsonObject car(String objId) {
		return server.state.find("cars", "objId", objId);
	}
}
