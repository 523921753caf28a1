/*
 * Tests the shared OkhttpSocket's reconnect and its live-request timeout. The socket and a
 * listener that records what it hears in heard are fields. The first test connects with an empty
 * adapter and adds the recording listener afterwards. It then forces a failure through the
 * socket's own webSocketListener and waits for the drop and the reconnect before asking for live
 * video; hearing the live result shows the listener survived the reconnect. The second test
 * connects to a WebSocketServer that never answers and moves the main looper's clock 31 seconds so
 * that the timeout can fire.
 */
package com.tordalia.myyAggregation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.bean.AppApplyLiveResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.WebSocketServer;

/** The road view socket: a reconnect keeps every listener, and a live request times out unanswered. */
@RunWith(RobolectricTestRunner.class)
public class OkhttpSocketTest {
	Myy myy;
	/**
	 * getinstance hands out one shared socket, so its state carries from one test into the next;
	 * the second test closes it before ending.
	 */
	final OkhttpSocket socket = OkhttpSocket.getinstance();
	final List<String> heard = new ArrayList<>();
	final MyySccketCallBackAdapter listener = new MyySccketCallBackAdapter() {
		public void onMyyVideoLiveMessage(AppApplyLiveResult result) {
			heard.add("live " + result.params.r);
		}

		public void onMyyTimeOut(String cid) {
			heard.add("timeout");
		}
	};

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
	}

	@After
	public void tearDown() {
		myy.close();
	}

	@Test
	public void aListenerAddedLaterStillHearsAfterAReconnect() throws Exception {
		// The adapter passed here ignores everything; the listener under test is added only once
		// the socket is connected.
		socket.RunScoket(OkhttpSocket.createUrl("10001", "", ""), new MyySccketCallBackAdapter());
		assertTrue(Myy.until(socket::isConnected));
		socket.addCallBackListener(listener);
		socket.webSocketListener.onFailure(socket.mWebSocket, new IOException("reset"), null); // the connection breaks, as OkHttp reports it
		// Waiting for the disconnect first makes sure the next wait sees the reconnected socket
		// and not the old one.
		assertTrue(Myy.until(() -> !socket.isConnected()));
		assertTrue(Myy.until(socket::isConnected));
		// The user is given one glance on Myy before the live request is made.
		myy.glances(1);
		socket.iWantMyyLive("D30001", "1");
		// "live 0" is heard only if the reconnected socket still delivers to the listener added
		// before the break.
		assertTrue(Myy.until(() -> heard.contains("live 0")));
	}

	@Test
	public void anUnansweredLiveRequestTimesOut() throws Exception {
		WebSocketServer silent = new WebSocketServer(0, new WebSocketServer.Handler() {
			public void onOpen(WebSocketServer.Conn c) {
			}

			public void onText(WebSocketServer.Conn c, String text) {
			}
		}, 0);
		socket.RunScoket("ws://127.0.0.1:" + silent.port() + "/ws", listener);
		assertTrue(Myy.until(socket::isConnected));
		socket.iWantMyyLive("D30001", "1");
		// The 31 seconds are simulated time and must exceed the socket's timeout; exactly one
		// entry in heard means the timeout came and no live reply did.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(1, heard.size());
		socket.closeSocket(); // before the server goes, so its drop asks no retry into the next test
		silent.stop();
	}
}
