package com.tordalia.myyAggregation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordalia.app.Run;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.net.OkhttpSocket;
import com.tordalia.roadlens.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The road view map: the buy prompt while no glance is left, then the cars of the glance list. */
@RunWith(RobolectricTestRunner.class)
public class MyyMapActivityTest {
	PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		Constants.SOCKET_ROOT_URL = "ws" + server.root().substring(4) + "/ws?client=app";
		ModuleManager.auth = new Auth("zhang", "123456", "", "", "");
		ModuleManager.userId = "10001";
	}

	@After
	public void tearDown() {
		OkhttpSocket.getinstance().closeSocket();
		server.stop();
	}

	@Test
	public void noGlanceLeftPromptsToBuyAndTheCarTabShowsTheGlanceList() throws Exception {
		MyyMapActivity a = Robolectric.buildActivity(MyyMapActivity.class).setup().visible().get();
		assertTrue(Run.until(() -> Run.dialog() != null));
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(a.getString(R.string.myy_context)));
		Run.dialog().dismiss();
		assertTrue(Run.until(() -> !a.resourceList.isEmpty()));

		a.findViewById(R.id.menu_btn1).performClick();
		assertTrue(Run.until(() -> a.vehicleList.size() == 3));
		assertEquals(" x 0", a.myy_time_rela_count.getText().toString());
	}
}
