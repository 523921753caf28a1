/*
 * Checks the main map screen with fed location fixes. A long press shows a place menu with its
 * distance from the phone, the favourite box stores one CollectAddressEntity, and the navigate
 * button starts NavigationActivity with an end point. A second test feeds an error location before
 * the screen starts and a fix after it, and expects the SDK's location to follow the fix.
 */
package com.dorsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dorsator.sdk.entity.CollectAddressEntity;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.navi.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 2: the map, a long-pressed place with its distance, favourite it, navigate to it. */
@RunWith(RobolectricTestRunner.class)
public class HudMainActivityTest extends HudTestBase {
    @Test
    public void longPressedPlaceIsShownFavouritedAndNavigated() throws Exception {
        ActivityController<HUDMainActivity> c = Robolectric.buildActivity(HUDMainActivity.class).setup();
        HUDMainActivity a = c.get();
        locate(31.2304, 121.4737);
        ((MapView) a.findViewById(R.id.hud_main_mapview)).getMap().performMapLongClick(new LatLng(31.2404, 121.4737));
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hud_address_menu).getVisibility());
        // The pressed point is 0.01° of latitude north of the phone at the same longitude; at
        // about 111.2 km per degree that is 1.11 km, shown to two decimals.
        assertEquals("1.11km", ((TextView) a.findViewById(R.id.hud_address_distance)).getText().toString());

        CheckBox favourite = a.findViewById(R.id.hud_address_collect);
        favourite.setPressed(true);
        favourite.performClick();
        assertEquals(true, favourite.isChecked());
        // Checking the box saves exactly one row in the LitePal table.
        assertEquals(1, DataSupport.findAll(CollectAddressEntity.class).size());

        a.findViewById(R.id.hud_navi).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries a data bundle with a parcelable end point.
        assertNotNull(next.getBundleExtra("data").getParcelable("end"));
    }

    @Test
    public void locationButtonTappedBeforeTheFirstFixKeepsFollowingThePhone() {
        AMapLocation noFix = new AMapLocation("gps");
        noFix.setErrorCode(12);
        AMapLocationClient.feed(noFix);
        HUDMainActivity a = Robolectric.buildActivity(HUDMainActivity.class).setup().get();
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        AMapLocationClient.feed(here);
        a.findViewById(R.id.hud_location).performClick();
        idle();
        // Two seconds of looper time let delayed location updates run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(new LatLng(31.2304, 121.4737), HUDSDK.getLocation().getLatLng());
    }
}
