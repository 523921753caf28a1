/*
 * Starts a navigation through HUDSDK.startNavigation with a SimulatedHud connected and drives the
 * route. It checks the frames sent to the HUD, the remaining-time text, the saved PathRecord and
 * the figures on NaviFinishActivity. The second test feeds one guidance update straight to
 * TTSController and expects the roundabout frame and the debug icon text. Both tests build
 * NavigationActivity from the intent the host screen started for a result.
 */
package com.dorsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviInfo;
import com.clj.fastble.SimulatedHud;
import com.dorsator.sdk.entity.PathRecord;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.navi.NavigationActivity;
import com.dorsator.sdk.record.NaviFinishActivity;
import com.dorsator.sdk.utils.tts.TTSController;
import com.tordalia.app.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 1 and 4: the SDK's way into a navigation, guidance frames to the HUD, the trip record. */
@RunWith(RobolectricTestRunner.class)
public class HudNavigationTest extends HudTestBase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void sdkNavigationDrivesTheHudAndRecordsTheTrip() throws Exception {
        SimulatedHud hud = connectedHud("AA:DD");
        HUDMainActivity host = Robolectric.buildActivity(HUDMainActivity.class).setup().get();
        HUDSDK.startNavigation(host, 31.2304, 121.4737, "Home", 31.2504, 121.4737, "Office", "Road 1", 10);
        idle();
        ShadowActivity.IntentForResult navi = shadowOf(host).getNextStartedActivityForResult();
        // The last argument of startNavigation comes back as the request code.
        assertEquals(10, navi.requestCode);
        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class, navi.intent).setup().get();
        idle();
        assertEquals(1, ((TextView) a.findViewById(R.id.navigation_pattern_img)).getLineCount()); // 车头朝上 whole on a 320 dp screen
        AMapNavi.getInstance(a).drive(500, 60);
        AMapNavi.getInstance(a).drive(3000, 60);
        // Nine seconds of main-looper time let the drive run its timed updates before the frames
        // are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        await(() -> hud.frames.size() > 3);
        boolean turn = false;
        // At least one frame starting with 0x01 must have been sent, the same first byte that the
        // roundabout frame of the next test carries.
        for (byte[] f : hud.frames) turn |= f[0] == 0x01;
        assertTrue(turn);
        assertTrue(((TextView) a.findViewById(R.id.surplus_time_text)).getText().toString().endsWith("分钟"));
        Intent finish = shadowOf(a).getNextStartedActivity();
        assertEquals(NaviFinishActivity.class.getName(), finish.getComponent().getClassName());
        PathRecord trip = DataSupport.findAll(PathRecord.class).get(0);
        assertEquals("Office", trip.getEndDesc());
        // Home and Office are 0.02° of latitude apart at one longitude, about 2.22 km, so the
        // stored distance must lie within 0.05 of 2.2.
        assertEquals(2.2, Double.parseDouble(trip.getmDistance()), 0.05);
        double kmh = Double.parseDouble(trip.getmDistance()) / ((trip.getEndTime() - trip.getStartTime()) / 3600000.0);
        // The expected average is distance over elapsed hours, with a margin of 5 % plus 1 km/h.
        // For example, 2.2 km in 132000 ms gives 2.2 / 0.0367 = 60 km/h, so any value from 56 to
        // 64 passes.
        assertEquals(kmh, Integer.parseInt(trip.getmAveragespeed()), kmh * 0.05 + 1); // in km/h
        List<String> shown = Run.texts(Robolectric.buildActivity(NaviFinishActivity.class, finish).setup().get().getWindow().getDecorView());
        // The six texts must appear in this order with something before them, since indexOfSubList
        // must be above 0.
        assertTrue(Collections.indexOfSubList(shown, List.of("行驶里程：", trip.getmDistance() + " km", "平均速度：",
                trip.getmAveragespeed() + " km/h", "最高速度：", trip.getMaxSpeed() + " km/h")) > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void roundaboutBeforeAnySpokenTextSendsThePlainRoundabout() throws Exception {
        SimulatedHud hud = connectedHud("AA:DE");
        HUDMainActivity host = Robolectric.buildActivity(HUDMainActivity.class).setup().get();
        HUDSDK.startNavigation(host, 31.2304, 121.4737, "Home", 31.2504, 121.4737, "Office", "Road 1", 10);
        idle();
        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // AMap's guidance: a roundabout (icon 11) 800 m ahead, before any phrase was spoken
        TTSController.getInstance(a).onNaviInfoUpdate(new NaviInfo(0, 800, 2200, 132, 60, 11, "Road 1", "Ring Road"));
        await(() -> hud.frames.stream().anyMatch(f -> f[0] == 0x01 && f[1] == 27));
        // 800 m is split into a high byte of 3 and a low byte of 32 (3 × 256 + 32); the frame
        // carries 27 twice where AMap gave icon 11.
        assertTrue(hud.frames.stream().anyMatch(f -> Arrays.equals(f, new byte[]{0x01, 27, 27, 800 >> 8, (byte) 800, 0})));
        assertEquals("27", ((TextView) a.findViewById(R.id.debug_self_made_icons_text)).getText().toString());
    }
}
