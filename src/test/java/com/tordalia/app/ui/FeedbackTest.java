/*
 * Checks that tapping the cooperation text on the feedback screen starts the cooperation screen.
 * setup() creates, starts and resumes the activity, then the view is clicked, and the class name
 * that Run.nextName reports for the next started activity must match.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.CooperationActivity;
import com.tordalia.app.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FeedbackActivity opens the cooperation screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackOpensCooperation() throws Exception {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		f.findViewById(R.id.cooperation_tv).performClick();
		assertEquals(CooperationActivity.class.getName(), Run.nextName(f));
	}
}
