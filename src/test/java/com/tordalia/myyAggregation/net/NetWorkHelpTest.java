/*
 * Checks which of NetWorkHelp's UI callbacks run, and in what order, for a success, a refusal and
 * a failed connection. Each test starts a PlatformServer on port 0, so a free port is chosen, and
 * builds a NetWorkHelp for a fresh activity. That helper's callbacks record their names in calls
 * and keep the message of the last outcome in last. post sends the request and then sleeps and
 * idles the main looper until finish is recorded, so callbacks posted to the main thread get to
 * run. Comparing the whole calls list shows that exactly one outcome callback came before finish.
 */
package com.tordalia.myyAggregation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.PlatformServer;

/** A request reaches the server stand-in and its outcome comes back to the screen's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkHelpTest {
	private PlatformServer server;
	private final List<String> calls = new ArrayList<>();
	/**
	 * Set by success, error and failure but not by finish, so after a request it holds the
	 * outcome's message.
	 */
	private OFNetMessage last;
	private NetWorkHelp help;

	@Before
	public void setUp() throws Exception {
		server = PlatformServer.start(0);
		help = new NetWorkHelp(Robolectric.buildActivity(Activity.class).setup().get(), new NetWorkHelpInterf() {
			public void uiSuccess(OFNetMessage m) { record("success", m); }
			public void uiError(OFNetMessage m) { record("error", m); }
			public void uiFailure(OFNetMessage m) { record("failure", m); }
			public void uiFinish(OFNetMessage m) { calls.add("finish"); }
			public void InterruptNet(String thread) { }
		});
	}

	@After
	public void tearDown() {
		// server is null when a test has already stopped it itself.
		if (server != null) server.stop();
	}

	private void record(String what, OFNetMessage m) {
		calls.add(what);
		last = m;
	}

	private void post(String url, String body, Class<?> bean) throws InterruptedException {
		help.netPost("signin", url, body, bean, null);
		// Up to 500 rounds of 10 ms, about five seconds; the loop ends as soon as finish has been
		// recorded.
		for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String signin(String user, String password) {
		// The body is built by plain concatenation, so user and password must not contain quotes
		// or backslashes.
		return "{\"cmd\":\"signin\",\"params\":{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"},\"auth\":{}}";
	}

	@Test
	public void successGivesTheBeanThenFinish() throws Exception {
		post(server.root() + "/app", signin("demo", "000000"), OFBaseBean.class);
		assertEquals(List.of("success", "finish"), calls);
		// A result of 0 in the parsed bean is what success looks like here.
		assertEquals(0, last.responsebean.result);
	}

	@Test
	public void refusedSigninGivesTheServersNote() throws Exception {
		post(server.root() + "/app", signin("demo", "wrong"), OFBaseBean.class);
		assertEquals(List.of("error", "finish"), calls);
		// A wrong password ends in error, not failure: the server did answer, and its note is
		// carried in the bean.
		assertNotNull(last.responsebean.resultNote);
	}

	@Test
	public void refusalWithoutBeanClassReachesUiErrorWithItsResult() throws Exception {
		// An update on offer makes the server refuse init; with no bean class given, the result is
		// read from the raw rjson, here 511.
		server.state.offerUpdate("9.9", 0, new byte[] { 1 });
		post(server.root() + "/app", "{\"cmd\":\"init\",\"params\":{},\"auth\":{}}", null);
		assertEquals(List.of("error", "finish"), calls);
		assertEquals(511, last.rjson.result);
	}

	@Test
	public void serverNotRunningGivesFailure() throws Exception {
		String root = server.root();
		// The root URL is kept but nothing listens there any more, so the request fails without an
		// answer; server is set to null so tearDown does not stop it a second time.
		server.stop();
		server = null;
		post(root + "/app", signin("demo", "000000"), OFBaseBean.class);
		assertEquals(List.of("failure", "finish"), calls);
	}
}
