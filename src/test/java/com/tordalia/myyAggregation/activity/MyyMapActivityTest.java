package com.tordalia.myyAggregation.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.tordalia.app.Run;
import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.net.OkhttpSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;

/** The road view map: the buy prompt while no glance is left, the cars of the glance list, a live glance and its shared recording, a shared capture and a shared glance. */
@RunWith(RobolectricTestRunner.class)
public class MyyMapActivityTest {
	Myy myy;

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
	}

	@After
	public void tearDown() {
		myy.close();
	}

	@Test
	public void noGlanceLeftPromptsToBuyAndTheCarTabShowsTheGlanceList() throws Exception {
		MyyMapActivity a = Robolectric.buildActivity(MyyMapActivity.class).setup().visible().get();
		assertTrue(Myy.until(() -> Run.dialog() != null));
		assertTrue(Run.texts(Run.dialog().getWindow().getDecorView()).contains(a.getString(R.string.myy_context)));
		Run.dialog().dismiss();
		assertTrue(Myy.until(() -> !a.resourceList.isEmpty()));

		a.findViewById(R.id.menu_btn1).performClick();
		assertTrue(Myy.until(() -> a.vehicleList.size() == 3));
		assertEquals(" x 0", a.myy_time_rela_count.getText().toString());
	}

	@Test
	public void aResourceWithoutSpeedIsShownOnTheMap() throws Exception {
		myy.server.state.find("myyResources", "id", "40001").addProperty("speed", "");
		MyyMapActivity a = Robolectric.buildActivity(MyyMapActivity.class).setup().visible().get();
		assertTrue(Myy.until(() -> a.resourceList.stream().anyMatch(r -> "40001".equals(((Resource) r).id))));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
	public void aLiveGlanceAtACarSpendsOneGlance() throws Exception {
		myy.glances(2);
		MyyMapActivity a = Robolectric.buildActivity(MyyMapActivity.class).setup().visible().get();
		a.findViewById(R.id.menu_btn1).performClick();
		assertTrue(Myy.until(() -> a.vehicleList.size() == 3 && OkhttpSocket.getinstance().isConnected()));
		a.aMap.performMarkerClick(((Vehicle) a.vehicleList.get(0)).getMarker());
		assertTrue(Myy.until(() -> " x 1".equals(a.myy_time_rela_count.getText().toString())));
		assertEquals(1, myy.server.state.find("users", "userId", "10001").get("takealookCount").getAsInt());
		// the car's own speed on its page, in the info row below the picture, its texts apart
		assertTrue(Myy.until(() -> Run.texts(a.vp_content_list).contains("42KM/H")));
		View carPage = null;
		for (int i = 0; i < a.vp_content_list.getChildCount(); i++)
			if (Run.texts(a.vp_content_list.getChildAt(i)).contains("42KM/H"))
				carPage = a.vp_content_list.getChildAt(i);
		View temp = carPage.findViewById(R.id.tv_temp), speed = carPage.findViewById(R.id.tv_speed);
		assertTrue(speed.getHeight() > 0 && ((View) speed.getParent()).getBottom() <= carPage.getHeight() && temp.getRight() < speed.getLeft());
		// a tap opens the stream, whose recording is shared
		MyyActivity live = (MyyActivity) Run.open(tapCar(a));
		assertTrue(Myy.until(() -> live.mLiveStreamMp4 != null));
		live.findViewById(R.id.img_share).performClick();
		Intent share = Run.next(live);
		assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(myy.server.root() + "/download/share/L" + OkhttpSocket.getinstance().getCid(), share.getStringExtra("url"));
		assertArrayEquals(served(share.getStringExtra("playUrl")), served(share.getStringExtra("url")));
		// then the car page asks the camera, online as on the relay, for a capture (its data plan a test's own) and shares its video
		myy.server.state.find("myyVehicles", "deviceId", "D30001").add("flux", JsonParser.parseString("{remainderFlux: 10}"));
		Activity captured = Run.open(tapCar(a));
		captured.findViewById(R.id.img_share).performClick();
		String url = Run.next(captured).getStringExtra("url");
		assertEquals(myy.server.root() + "/download/share/" + myy.server.state.find("roadlensTasks", "deviceId", "D30001").get("resourceFileId").getAsString(), url);
		assertEquals("video/mp4", new URL(url).openConnection().getContentType());
		// a glance is kept too: the car page shares it, and its link serves the video
		OkhttpSocket.getinstance().iWantMyy("D30001", "1");
		String glance = "G" + OkhttpSocket.getinstance().getCid();
		Intent[] page = new Intent[1];
		assertTrue(Myy.until(() -> (page[0] = tapCar(a)) != null && glance.equals(((Resource) page[0].getSerializableExtra("intent_res")).id)));
		Activity glanced = Run.open(page[0]);
		glanced.findViewById(R.id.img_share).performClick();
		share = Run.next(glanced);
		assertEquals(myy.server.root() + "/download/share/" + glance, share.getStringExtra("url"));
		assertArrayEquals(served(share.getStringExtra("playUrl")), served(share.getStringExtra("url")));
	}

	private static byte[] served(String url) throws java.io.IOException {
		return new URL(url).openStream().readAllBytes();
	}

	/** taps the page of the car at 42 km/h, answering the screen it opens */
	private static Intent tapCar(MyyMapActivity a) {
		for (int i = 0; i < a.vp_content_list.getChildCount(); i++)
			if (Run.texts(a.vp_content_list.getChildAt(i)).contains("42KM/H"))
				a.vp_content_list.getChildAt(i).findViewById(R.id.view_show_share).performClick();
		return shadowOf(a).getNextStartedActivity();
	}
}
