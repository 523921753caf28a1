package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.service.MessageService;
import com.tordalia.app.ui.activity.YaoYaoDialogActivity;
import com.tordalia.app.ui.activity.navigation.BeforNavigationActivity;
import com.tordalia.app.ui.activity.news.NewsListFragment;
import com.tordalia.network.loadmore.SwipeRefreshMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/** The main tabs and what they open, signed in as zhang against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainTabsTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("username", "zhang")
				.putString("password", "123456").putString("userId", "10001").putString("pushId", "push-zhang").commit();
		MyApplication.messageCounts.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void navigationInvitationAcceptedOpensTheTask() throws Exception {
		ActivityController<YaoYaoDialogActivity> c = Robolectric.buildActivity(YaoYaoDialogActivity.class,
				new Intent().putExtra(YaoYaoDialogActivity.RELATIONID, "t1").putExtra(YaoYaoDialogActivity.Text, "Join the trip?")).setup();
		c.get().onWindowFocusChanged(true);
		((AlertDialog) Run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = Run.next(c.get());
		assertEquals(BeforNavigationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("t1", next.getStringExtra("relationId"));
	}

	@Test
	public void messageServiceCountsUnreadByType() throws Exception {
		synchronized (server.state) {
			server.state.user("zhang").addProperty("pushId", "push-zhang");
		}
		Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
		assertTrue(Run.until(() -> MyApplication.messageCounts.containsKey("8")));
		assertEquals(Integer.valueOf(1), MyApplication.messageCounts.get("7"));
		assertEquals(Integer.valueOf(1), MyApplication.messageCounts.get("8"));
	}

	@Test
	public void newsListShowsTheFirstPageAndAsksNoPagePastTheEnd() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewsListFragment.instance("c1")).commitNow();
		SwipeRefreshMoreView list = (SwipeRefreshMoreView) a.findViewById(com.apai.vmaster.R.id.plvc);
		RecyclerView rv = list.getRecyclerView();
		assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 3));
		// one page of two news and the footer; scrolled to the end, no page past the last is asked
		rv.scrollToPosition(2);
		Run.until(() -> false);
		assertEquals(3, rv.getAdapter().getItemCount());
		assertEquals(android.view.View.GONE, a.findViewById(com.apai.vmaster.R.id.errortxt).getVisibility());
	}
}
