/*
 * Checks what the search screen sends back to its caller when a result row is picked: a vehicle
 * for a plate query, a place for an address query. Each test gets a new Myy in setUp and closes it
 * in tearDown. The search helper types a query, submits it and waits until the result list exists
 * and has rows. The tests then click the first row and read the activity's result.
 */
package com.tordalia.myyAggregation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.Vehicle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen hands the map a car found by its plate, or a place found by its address. */
@RunWith(RobolectricTestRunner.class)
public class MyySearchActivityTest {
	Myy myy;

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
	}

	@After
	public void tearDown() {
		myy.close();
	}

	/**
	 * The list is looked up again inside the wait and once more at the end, because it may not
	 * exist yet when the search is submitted.
	 */
	private ListView search(MyySearchActivity a, String text) throws Exception {
		EditText edit = (EditText) a.findViewById(R.id.tool_edit);
		edit.setText(text);
		// The query is submitted by firing IME_ACTION_SEARCH on the field, as the keyboard's
		// search key would.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Myy.until(() -> a.findViewById(R.id.search_list) != null && ((ListView) a.findViewById(R.id.search_list)).getCount() > 0);
		return (ListView) a.findViewById(R.id.search_list);
	}

	@Test
	public void aPlateFindsTheCar() throws Exception {
		MyySearchActivity a = Robolectric.buildActivity(MyySearchActivity.class).setup().visible().get();
		ListView list = search(a, "b20002");
		assertEquals(1, list.getCount());
		// Row 0 is the single hit; the view argument can be null because only the position is
		// passed on.
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The plate query must resolve to vehicle 30002, which comes back as a serializable
		// Vehicle extra named "Vehicle".
		assertEquals("30002", ((Vehicle) shadowOf(a).getResultIntent().getSerializableExtra("Vehicle")).vehicleId);
	}

	@Test
	public void anAddressFindsThePlace() throws Exception {
		MyySearchActivity a = Robolectric.buildActivity(MyySearchActivity.class).setup().visible().get();
		// The place is added before the search so that the address query has something to find.
		PoiSearch.addPlace(new PoiItem(new LatLonPoint(39.9087, 116.3975), "天安门", "东长安街"));
		// Selecting the address tab before searching makes the query count as an address rather
		// than a plate.
		a.findViewById(R.id.search_tab_address).performClick();
		ListView list = search(a, "天安门");
		list.performItemClick(null, 0, 0);
		// Picking a place finishes the screen, and the place's latitude comes back as the string
		// extra "lat", here the 39.9087 of the place added above.
		assertTrue(a.isFinishing());
		assertEquals("39.9087", shadowOf(a).getResultIntent().getStringExtra("lat"));
	}
}
