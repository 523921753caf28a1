package com.tordalia.roadlens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonObject;
import com.tordalia.app.Run;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.BindException;
import java.util.Collections;

import server.CameraServer;
import server.PlatformServer;

/**
 * The dash camera tests' setting: the platform stand-in (with its relay), the camera CAM20001 of
 * car 20001, and its owner zhang signed in.
 */
final class Cam implements AutoCloseable {
	final Application app = RuntimeEnvironment.getApplication();
	final PlatformServer server;
	CameraServer camera;

	Cam() throws Exception {
		server = Run.server();
		Constants.SOCKET_ROOT_URL = "ws" + server.root().substring(4) + "/ws?client=app";
		Constants.SERVICE_UP_LOAD = server.root() + "/upload";
		// the camera's ports are its own: wait while another test run holds them
		for (int i = 0; camera == null; i++) {
			try {
				camera = new CameraServer("CAM20001");
			} catch (BindException e) {
				if (i == 120)
					throw e;
				Thread.sleep(1000);
			}
		}
		UserPrefenrence.getSharedPreferences(app).edit().putString("username", "zhang").putString("password", "123456")
				.putString("userId", "10001").putString("defaultPrivObjId", "20001")
				.putString("mycars", "[{\"objId\":\"20001\",\"lpno\":\"ZJ-A12345\",\"isBind\":1,\"tachographDeviceId\":\"CAM20001\"}]").commit();
	}

	CarUnit car() {
		CarUnit c = new CarUnit();
		c.objId = "20001";
		c.deviceId = "CAM20001";
		c.userId = "10001";
		c.lpno = "ZJ-A12345";
		return c;
	}

	/** the camera's data plan on the platform */
	JsonObject flux() {
		return server.state.find("roadlensDevices", "deviceId", "CAM20001").getAsJsonObject("flux");
	}

	/** puts the phone on the camera's own Wi-Fi */
	void onCameraWifi() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("careyes_CAM20001");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
	}

	/** logs in to the camera, as the app does on its Wi-Fi */
	void login() throws Exception {
		UserManager.setUser(app, NetManager.doCareyesPost(NetManager.SERVICE_CAREYES_AUTH, Collections.singletonMap("deviceId", "CAM20001"), CareyesUser.class));
	}

	@Override
	public void close() {
		camera.stop();
		server.stop();
	}
}
