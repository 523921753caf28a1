/*
 * Runs the app's entry screen into a task navigation and back. It signs in, starts
 * HudMainTempActivity through gotoNavigation and checks that it launches NavigationActivity for a
 * result. It then returns RESULT_OK and taps the arrival prompt, which must finish the entry and
 * mark the task closed on the server. withText finds the prompt's button by its label.
 */
package com.dorsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.dorsator.sdk.navi.NavigationActivity;
import com.tordalia.app.hud.HudMainTempActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the app's entry navigates to a point and, for a task, asks whether it was reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.tordalia.app.MyApplication.class)
public class HudEntryTest extends HudTestBase {
    @Test
    public void taskNavigationEndsWithTheArrivalPrompt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HudMainTempActivity.NavigationRequestPermissions);
        com.tordalia.app.Run.signIn("zhang", "123456", "10001");
        HudMainTempActivity.NavigationValue v = new HudMainTempActivity.NavigationValue(31.23, 121.47, "我的位置", 31.25, 121.47, "Office", "");
        v.requestCode = HudMainTempActivity.YAOYAO_NAVIGATION_REQUEST_ID;
        // relationId ties the navigation to task t1, whose status on the server is checked at the
        // end.
        v.relationId = "t1";
        HudMainTempActivity.gotoNavigation(RuntimeEnvironment.getApplication(), v);
        // gotoNavigation leaves a started intent on the application; the activity is built from
        // that intent here.
        HudMainTempActivity entry = Robolectric.buildActivity(HudMainTempActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        ShadowActivity.IntentForResult navi = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(NavigationActivity.class.getName(), navi.intent.getComponent().getClassName());
        assertEquals(4, HUDSDK.getShared().getInt("navi_setting_day_night"));

        shadowOf(entry).receiveResult(navi.intent, Activity.RESULT_OK, null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // 已到达 means arrived; if no view has that text, withText returns null and the click throws.
        withText(prompt.getWindow().getDecorView(), "已到达").performClick();
        assertTrue(entry.isFinishing());
        // The status changes through background HTTP work, so it is polled here. It is then
        // asserted, because await gives up silently after 40 steps.
        await(() -> "closed".equals(server.state.find("navigateTasks", "taskId", "t1").get("status").getAsString()));
        assertEquals("closed", server.state.find("navigateTasks", "taskId", "t1").get("status").getAsString());
    }

    /**
     * Searches depth-first from v for the first TextView whose text equals text exactly; returns
     * null when none matches.
     */
    private static android.view.View withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
