/*
 * Tests how RoadLensManager spends glances against the user's count on the platform server, then
 * tests its pay interface. answer is a one-slot array that the callbacks write to and the test
 * clears before each call. glance calls getGlanceConsume and waits until a callback has left
 * either a GlanceConsume or a failure message there. The user starts with no glances, is given
 * one, spends it and is then refused; the payment made through roadlensPay ends in its failure
 * callback with the unpaid message.
 */
package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tordalia.app.Run;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.GlanceConsume;
import com.tordalia.roadlens.entity.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Glances are spent only while the user has some; an order paid through the pay interface stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RoadLensManagerTest {
	/**
	 * An array, so the anonymous callbacks can write to it; its slot holds the last answer, a bean
	 * on success or a message on failure.
	 */
	private final Object[] answer = new Object[1];
	private final RoadlensCmdCallBack callBack = new RoadlensCmdCallBack() {
		public void sendSuccess(Object object) {
			answer[0] = object;
		}

		public void sendFailture(String message) {
			answer[0] = message;
		}
	};

	private Object glance(Cam cam) throws Exception {
		// Cleared first, because the wait below takes any non-null value as the answer.
		answer[0] = null;
		RoadLensManager.getInstance(cam.app).getGlanceConsume("10001", "CAM20001", callBack, cam.app);
		assertTrue(Run.until(() -> answer[0] != null));
		return answer[0];
	}

	@Test
	public void glancesAreSpentOnlyWhileLeftAndPaymentStaysUnpaid() throws Exception {
		try (Cam cam = new Cam()) {
			assertEquals("瞄一眼次数不足，请购买", glance(cam));
			// Gives the user exactly one glance on the server, so the next call succeeds and the
			// one after is refused.
			cam.server.state.find("users", "userId", "10001").addProperty("takealookCount", 1);
			// A deduction of "1" is the single glance this call spent.
			assertEquals("1", ((GlanceConsume) glance(cam)).deduction);
			assertEquals("瞄一眼次数不足，请购买", glance(cam));

			Activity a = Robolectric.buildActivity(Activity.class).setup().get();
			answer[0] = null;
			// Only the order id, amount, URL and pay-channel fields are filled in; the rest are
			// empty strings.
			RoadLensManager.getInstance(a).roadLensPayInterface.roadlensPay(a, PayInfo.createPayInfo("RL9", 5, "http://127.0.0.1/paid", "alipay", "", "5", "", "", "alipay", "", "", "", "", ""), new RoadlensPayCallBack() {
				public void roadlensPaySuccess(String param) {
					answer[0] = "paid";
				}

				public void roadlensPayCancel() {
				}

				public void roadlensPayFailture(String param) {
					answer[0] = param;
				}
			});
			assertTrue(Run.until(() -> answer[0] != null));
			// The failure callback's parameter must match the message a payment that does not
			// complete produces; cancel is not expected.
			assertEquals("支付未完成", answer[0]);
		}
	}
}
