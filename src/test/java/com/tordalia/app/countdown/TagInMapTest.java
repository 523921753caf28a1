/*
 * Two tests of TagInMapActivity. The first moves the map camera to a point, waits for the status
 * address and taps confirm. The result intent must carry the status text as the address, and
 * coordinates within 0.005 of the expected ones. The second stores a point in MapUtils.POS under
 * SHOW_TOUR and starts the screen with that flag. A marker titled "tag" must appear, the camera
 * must centre on the point and the tag view must be hidden.
 */
package com.tordalia.app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.apai.vmaster.R;
import com.tordalia.app.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a point (the map dragged under the tag, its address looked up, the point returned) and showing a kept one. */
@RunWith(RobolectricTestRunner.class)
public class TagInMapTest {

	@Test
	public void pickedPointComesBackWithItsAddress() throws Exception {
		TagInMapActivity a = Robolectric.buildActivity(TagInMapActivity.class, new Intent()).setup().visible().get();
		((MapView) ((ViewGroup) a.mapFragment.getView()).getChildAt(0)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27408, 120.15507), 15));
		TextView status = a.findViewById(R.id.statusView);
		// The status view becomes visible once the address for the new centre is known, so
		// confirming before that would return no address.
		assertTrue(Run.until(() -> status.getVisibility() == TextView.VISIBLE));
		a.mActionBar.getRightButton().performClick();
		// The result is read right after the click, so it must be set during the click itself.
		Intent r = shadowOf(a).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(status.getText().toString(), r.getStringExtra(TagInMapActivity.CHOISE_ADR));
		// the map's GCJ-02 point comes back as WGS-84, a few hundred metres off
		assertEquals(30.2765, r.getDoubleExtra(TagInMapActivity.CHOISE_LAT, 0), 0.005);
		assertEquals(120.1504, r.getDoubleExtra(TagInMapActivity.CHOISE_LON, 0), 0.005);
	}

	@Test
	public void tourNailsTheKeptPointAndCentresOnIt() throws Exception {
		LatLng kept = new LatLng(30.27408, 120.15507);
		// MapUtils.POS is static and read when the activity starts, so the point is stored before
		// the activity is built.
		MapUtils.POS.put(TagInMapActivity.SHOW_TOUR, kept);
		TagInMapActivity a = Robolectric.buildActivity(TagInMapActivity.class, new Intent().putExtra(TagInMapActivity.SHOW_TOUR, true)).setup().visible().get();
		AMap map = ((MapView) ((ViewGroup) a.mapFragment.getView()).getChildAt(0)).getMap();
		assertTrue(Run.until(() -> !map.getMapScreenMarkers().isEmpty()));
		assertEquals("tag", map.getMapScreenMarkers().get(0).getTitle());
		assertEquals(kept, map.getCameraPosition().target);
		assertEquals(View.GONE, a.findViewById(R.id.tagView).getVisibility());
	}
}
