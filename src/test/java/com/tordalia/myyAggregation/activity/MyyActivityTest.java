/*
 * Opens MyyActivity with a Resource built by open(), which places the resource in Beijing's
 * Dongcheng district and marks the launch with isNewLauncher. A photo resource must list three hot
 * entries and share a page whose link and served bytes match the server's copy of the photo. A
 * resource with an empty district must show only its city. A live-stream resource must show the
 * live view, leave the video player at state 0, and lay a long title out between the back and
 * share buttons.
 */
package com.tordalia.myyAggregation.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.Run;
import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.Location;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.widget.MyyControlVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;

/** A road photo opened from the map, with the hot list and its share page; a live stream. */
@RunWith(RobolectricTestRunner.class)
public class MyyActivityTest {
	Myy myy;

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
	}

	@After
	public void tearDown() {
		myy.close();
	}

	/**
	 * id, resType and playUrl vary by test, while fileType 1 and the coordinates, city and
	 * district are the same every time.
	 */
	private static Intent open(String id, String resType, String playUrl) {
		Resource r = new Resource();
		r.id = id;
		r.resType = resType;
		r.fileType = "1";
		r.playUrl = playUrl;
		r.posLatitude = "39.9078";
		r.posLongitude = "116.3920";
		r.location = new Location();
		r.location.city = "北京市";
		r.location.district = "东城区";
		return new Intent(RuntimeEnvironment.getApplication(), MyyActivity.class).putExtra("intent_res", r).putExtra("isNewLauncher", true);
	}

	@Test
	public void aPhotoShowsTheHotListAndSharesItsPage() throws Exception {
		MyyActivity a = Robolectric.buildActivity(MyyActivity.class, open("40001", "1", "/download/myy/40001.jpg")).setup().visible().get();
		// The hot list fills only after the server answers, so the test waits until it holds three
		// entries.
		assertTrue(Myy.until(() -> ((ListView) a.findViewById(R.id.hotclick_list)).getCount() == 3));

		a.findViewById(R.id.img_share).performClick();
		Intent share = Run.next(a);
		// With a condition that is already true, this runs exactly one 50 ms looper step, so the
		// work queued by the share tap runs before the assertions.
		Myy.until(() -> true);
		assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(Run.texts(Run.open(share).getWindow().getDecorView()).contains(myy.server.root() + "/download/share/40001"));
		// The share intent's url must serve the same bytes the server keeps for the photo file.
		assertArrayEquals(myy.server.state.files.get("myy/40001.jpg"), new URL(share.getStringExtra("url")).openStream().readAllBytes());
	}

	@Test
	public void aPlaceKnownOnlyByItsCityShowsTheCity() throws Exception {
		// The district of the resource read back from the intent is emptied before launch, so the
		// title should fall back to the city alone.
		Intent i = open("40001", "1", "/download/myy/40001.jpg");
		((Resource) i.getSerializableExtra("intent_res")).location.district = "";
		MyyActivity a = Robolectric.buildActivity(MyyActivity.class, i).setup().visible().get();
		Myy.until(() -> true);
		assertEquals("北京市", ((TextView) a.findViewById(R.id.tv_addressOrll)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
	public void aLiveStreamIsNotPlayedAsAVideoAddress() throws Exception {
		// resType -2 with a numeric playUrl is a live stream. The assertions check that the live
		// view shows and the video player stays at state 0, so the number is not played as an
		// address.
		MyyActivity a = Robolectric.buildActivity(MyyActivity.class, open("", "-2", "1073741828")).setup().visible().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.myyLiveView).getVisibility());
		assertEquals(0, ((MyyControlVideo) a.findViewById(R.id.video)).getCurrentState());
		// a long title keeps clear of the back and share buttons
		TextView title = a.findViewById(R.id.tv_addressOrll);
		title.setText("北京市东城区东华门街道王府井大街二百五十五号");
		// Layout runs on the looper, so the bounds are read only after the title no longer
		// requests a layout.
		Myy.until(() -> !title.isLayoutRequested());
		assertTrue(title.getLeft() >= a.findViewById(R.id.img_back).getRight() && title.getRight() <= a.findViewById(R.id.img_share).getLeft());
	}
}
