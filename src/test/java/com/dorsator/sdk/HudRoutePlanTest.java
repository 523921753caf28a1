/*
 * Opens RoutePlanActivity with only an end place, taps the start field, and runs the
 * HUDChooseLocationActivity that it starts for a result. The chooser searches for a stored PoiItem
 * and its first row is tapped, then the chooser's result intent is handed back to the plan. The
 * plan must then show both place names and host a RoutePlanFragment.
 */
package com.dorsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.route.HUDChooseLocationActivity;
import com.dorsator.sdk.route.RoutePlanActivity;
import com.dorsator.sdk.route.RoutePlanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: the route plan picks a start through HUDChooseLocationActivity and plans the route. */
@RunWith(RobolectricTestRunner.class)
public class HudRoutePlanTest extends HudTestBase {
    @Test
    public void pickedStartPlacePlansTheRoute() {
        LocationMessage end = new LocationMessage();
        end.setLatLng(new LatLng(31.25, 121.47));
        end.setName("Office");
        Bundle data = new Bundle();
        // The end place travels as a parcelable under END_LOCATION inside the data bundle, which
        // is the shape RoutePlanActivity reads.
        data.putParcelable("END_LOCATION", end);
        RoutePlanActivity plan = Robolectric.buildActivity(RoutePlanActivity.class,
                new android.content.Intent().putExtra("data", data)).setup().get();
        plan.findViewById(R.id.hud_chooseStartLocation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(plan).getNextStartedActivityForResult();

        PoiSearch.addPlace(new PoiItem(new LatLonPoint(31.23, 121.47), "Station", "Station Road"));
        HUDChooseLocationActivity chooser = Robolectric.buildActivity(HUDChooseLocationActivity.class, pick.intent).setup().get();
        EditText input = chooser.findViewById(R.id.location_search_input_et);
        input.setText("Stat");
        // The search runs from the keyboard's search action; "Stat" is a prefix of the only place
        // added.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        android.support.v7.widget.RecyclerView results = chooser.findViewById(R.id.rlv_list_result);
        // A RecyclerView creates its rows only in a layout pass, so without this measure and
        // layout, getChildAt(0) would be null.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        results.getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());

        // Delivers the chooser's result to the plan as if the chooser had returned it for the pick
        // request.
        shadowOf(plan).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        idle();
        assertEquals("Station", ((TextView) plan.findViewById(R.id.hud_startLocation)).getText().toString());
        assertEquals("Office", ((TextView) plan.findViewById(R.id.hud_endLocation)).getText().toString());
        assertTrue(plan.getSupportFragmentManager().findFragmentById(R.id.hud_fragment) instanceof RoutePlanFragment);
    }
}
