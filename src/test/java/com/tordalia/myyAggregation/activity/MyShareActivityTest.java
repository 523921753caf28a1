/*
 * Uses Myy to start the PlatformServer with zhang signed in to road view. setUp then stores two
 * uploads for user 10001 through the server's saveFile command, each with one file and its own
 * street. The test waits until MyShareActivity lists and lays out both uploads. It then deletes
 * the first one through its confirmation dialog and checks that the list and the server's
 * myyResources shrink by one.
 */
package com.tordalia.myyAggregation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.app.Run;
import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.R;
import com.tordalia.oxygen.widget.OFAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My shares lists the user's uploads and deletes one at the server. */
@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {
	/**
	 * Closed in tearDown, which closes the socket and stops the server.
	 */
	Myy myy;

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
		for (String street : new String[] { "南池子大街", "西长安街" }) {
			JsonObject p = new JsonObject();
			JsonArray files = new JsonArray();
			// Each upload points at a file path under the server's download root.
			files.add(myy.server.root() + "/download/files/1.jpg");
			p.add("files", files);
			p.addProperty("userId", "10001");
			p.addProperty("fileType1", "1");
			p.addProperty("speed", "20");
			p.addProperty("locationStreet", street);
			myy.server.dispatch("saveFile", p, new JsonObject());
		}
	}

	@After
	public void tearDown() {
		myy.close();
	}

	@Test
	public void listsMyUploadsAndDeletesOne() throws Exception {
		MyShareActivity a = Robolectric.buildActivity(MyShareActivity.class).setup().visible().get();
		RecyclerView list = a.share_mypulltorefresh.recyclerView;
		// Myy.until advances the looper 50 ms a step for up to 400 steps. Waiting for two laid-out
		// children as well as two items makes getChildAt(0) below return a row.
		assertTrue(Myy.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));

		// The edit button of the first row opens a confirmation dialog, whose ok button performs
		// the delete.
		list.getChildAt(0).findViewById(R.id.item_share_edit_btn).performClick();
		((OFAlertDialog) Run.dialog()).getOkButton().performClick();
		assertTrue(Myy.until(() -> list.getAdapter().getItemCount() == 1));
		// The test expects the server list to hold three more entries than this test's uploads: 3
		// plus 2, less the deleted one, is 4, and 4 minus 3 is 1.
		assertEquals(1, myy.server.state.list("myyResources").size() - 3);
	}
}
