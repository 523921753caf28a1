package com.tordalia.myyAggregation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.tordalia.app.Run;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.net.OkhttpSocket;
import com.tordalia.roadlens.Constants;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.PlatformServer;

/**
 * The road view tests' setting: the platform stand-in (and its relay) on a free port, zhang signed
 * in to road view, the phone at the app's location setting.
 */
public final class Myy implements AutoCloseable {
	public final PlatformServer server;

	public Myy() throws Exception {
		server = Run.server();
		Constants.SOCKET_ROOT_URL = "ws" + server.root().substring("http".length()) + "/ws?client=app";
		AMapLocationClient.feed(null); // the phone is where the app's location setting says
		ModuleManager.auth = new Auth("zhang", "123456", "", "", "");
		ModuleManager.userId = "10001";
	}

	/** runs the main looper, its clock going on 50 ms a step, until cond holds (at most about 20 s) */
	public static boolean until(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(10);
		}
		return false;
	}

	/** gives zhang glances, as a purchase would */
	public void glances(int n) {
		server.state.find("users", "userId", "10001").addProperty("takealookCount", n);
	}

	@Override
	public void close() {
		OkhttpSocket.getinstance().closeSocket();
		server.stop();
	}
}
