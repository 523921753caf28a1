/*
 * Checks the vehicle record screens. Each edit opens MyVehicleDetailActivity for car 20001 with an
 * info_kind and waits for a known value. It then taps the action bar's right button to reach the
 * edit screen, changes fields and saves. The save result is handed back to the record, which must
 * then show the new text. After each save the server is checked for the stored key rather than the
 * shown name, such as payByLoan "1" or insuranceVendor "c2". A second test checks that tapping an
 * unset phone starts nothing.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.ui.activity.MyVehicleDetailActivity;
import com.tordalia.app.ui.activity.MyVehicleSalesEdit;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.DropDownBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The vehicle record: the sales, basic and insurance edits save their keys and show on the record. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRecordTest extends Cars {

	/**
	 * The record screen last opened by edit or by the phone test; save delivers the edit's result
	 * to it.
	 */
	private MyVehicleDetailActivity d;
	/**
	 * The intent that opened the current edit screen. It is set in edit and reused in save, so
	 * save must follow the edit it belongs to.
	 */
	private Intent edit;

	@Test
	public void editsSaveTheirKeysAndShowOnTheRecord() throws Exception {
		BaseActivtiy e = edit("saleinfo", R.id.sales_payByLoan, "全款");
		assertEquals(MyVehicleSalesEdit.class, e.getClass());
		e.findViewById(R.id.edit_sales_payByLoan).performClick();
		// Item 1 of the payment popup is what the record then shows and the server stores as "1".
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
		save(e, R.id.sales_payByLoan, "贷款");
		assertEquals("1", car("20001").getAsJsonObject("salesProperty").get("payByLoan").getAsString());

		// the service types, as the Mine tab stores them from vehicleServiceTypeList
		PreferenceManager.getDefaultSharedPreferences(d).edit().putString(VehicleProperty.serviceTypekeyvalue, server.state.list("serviceTypes").toString()).commit();
		// Brand, model, then style are picked in that order. pick waits for each name to appear in
		// its box first, so a list that only fills after an earlier pick is still found.
		e = edit("baseinfo", R.id.basic_styleName, "A1 1.5 AT");
		pick(e.findViewById(R.id.edit_basic_brandName), "品牌B");
		pick(e.findViewById(R.id.edit_basic_productName), "车型B1");
		pick(e.findViewById(R.id.edit_basic_styleName), "B1 2.0T DSG");
		save(e, R.id.basic_styleName, "B1 2.0T DSG");
		assertEquals("品牌B", car("20001").get("brandName").getAsString());

		e = edit("insuranceinfo", R.id.insur_insuranceVendor, "平安保险");
		pick(e.findViewById(R.id.edit_insur_insuranceVendor), "人保财险");
		save(e, R.id.insur_insuranceVendor, "人保财险");
		// The vendor is saved as its key "c2", not the name shown in the box.
		assertEquals("c2", car("20001").getAsJsonObject("insurProperty").get("insuranceVendor").getAsString());
	}

	@Test
	public void aPhoneThatIsNotSetIsNotDialled() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(MyApplication.APP_CONTEXT).edit().putString(VehicleProperty.serviceTypekeyvalue, server.state.list("serviceTypes").toString()).commit();
		d = Robolectric.buildActivity(MyVehicleDetailActivity.class, new Intent().putExtra("objId", "20002").putExtra("info_kind", "baseinfo")).setup().visible().get();
		TextView phone = d.findViewById(R.id.basic_ownerTelephone);
		// Car 20002 has no phone, so the no_setvalue text shows, and tapping it must start no
		// activity.
		assertTrue(Run.until(() -> d.getString(R.string.no_setvalue).equals(phone.getText().toString())));
		phone.performClick();
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	/** opens the record of that kind once it shows the text, then its edit */
	private BaseActivtiy edit(String kind, int id, String shows) throws Exception {
		d = Robolectric.buildActivity(MyVehicleDetailActivity.class, new Intent().putExtra("objId", "20001").putExtra("info_kind", kind)).setup().visible().get();
		// Waiting for the known text makes sure the record has loaded before its edit button is
		// used.
		assertTrue(Run.until(() -> shows.equals(((TextView) d.findViewById(id)).getText().toString())));
		d.mActionBar.getRightButton().performClick();
		// The started intent is kept in the edit field for save, then opened as the edit screen.
		return (BaseActivtiy) Run.open(edit = Run.next(d));
	}

	/** saves the edit; the record then shows the text */
	private void save(BaseActivtiy e, int id, String shows) throws Exception {
		// The right button saves; the edit screen is expected to finish once the server has
		// answered.
		e.mActionBar.getRightButton().performClick();
		assertTrue(Run.until(e::isFinishing));
		// The edit's result is handed to the record by hand, with the saved edit intent. The check
		// that follows waits for the record to show the new text.
		shadowOf(d).receiveResult(edit, Activity.RESULT_OK, new Intent());
		assertTrue(Run.until(() -> shows.equals(((TextView) d.findViewById(id)).getText().toString())));
	}

	/** picks the entry of that name once the box lists it */
	private static void pick(DropDownBox box, String name) throws InterruptedException {
		// The lambda stores the index it finds in a one-element array, which is -1 until the name
		// is found.
		int[] at = { -1 };
		assertTrue(Run.until(() -> {
			for (int i = 0; box.getAdapter() != null && i < box.getAdapter().getCount(); i++)
				if (name.equals(box.getAdapter().getItem(i)))
					return (at[0] = i) >= 0;
			return false;
		}));
		box.performClick();
		// performClick opens the box's popup, and the row at the found index is then clicked.
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(at[0]);
	}
}
