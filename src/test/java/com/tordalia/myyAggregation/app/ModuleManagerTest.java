/*
 * Checks the path from the Mine tab to the shares list for a signed-in user. setUp clears
 * ModuleManager.auth, signs a user in through Run, and stores one uploaded file for that user by
 * dispatching saveFile straight to the server. The test hosts MineFragment in a bare
 * FragmentActivity, clicks its shares row, opens the activity that click started, and waits until
 * that list shows exactly one upload. Finally it checks that auth now holds the signed-in user's
 * name.
 */
package com.tordalia.myyAggregation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.fragment.MineFragment;
import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyShareActivity;
import com.tordalia.myyAggregation.widget.MyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The way in from the Mine tab: My shares opens for the signed-in user, who sees his uploads. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
	Myy myy;

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
		ModuleManager.auth = null; // as the app starts: no road view screen has run yet
		Run.signIn("zhang", "123456", "10001");
		JsonObject p = new JsonObject();
		JsonArray files = new JsonArray();
		// The file URL is built from the running server's root, so it points at that server.
		files.add(myy.server.root() + "/download/files/1.jpg");
		p.add("files", files);
		p.addProperty("userId", "10001");
		p.addProperty("fileType1", "1");
		p.addProperty("speed", "20");
		// The params carry the same userId, 10001, that was used at sign-in, with an empty auth
		// object; this creates the one record the list should show.
		myy.server.dispatch("saveFile", p, new JsonObject());
	}

	@After
	public void tearDown() {
		myy.close();
	}

	@Test
	public void mySharesFromTheMineTabListsMyUploads() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
		// The row id comes from the com.apai.vmaster R class rather than this module's R.
		host.findViewById(com.apai.vmaster.R.id.my_share_rl).performClick();
		Intent next = Run.next(host);
		assertEquals(MyShareActivity.class.getName(), next.getComponent().getClassName());
		MyShareActivity shares = (MyShareActivity) Run.open(next);
		// A count of exactly 1 means the list holds the one record saved in setUp.
		assertTrue(Myy.until(() -> ((MyRefreshLayout.MyPulltoRefresh) shares.findViewById(R.id.share_mypulltorefresh)).recyclerView.getAdapter().getItemCount() == 1));
		// setUp set auth to null, so a filled-in auth here shows it was set along the way from the
		// Mine tab to the shares list.
		assertEquals("zhang", ModuleManager.auth.userName);
	}
}
