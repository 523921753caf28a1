package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.MyVehicleDetailActivity;
import com.tordalia.app.ui.activity.MyVehicleSalesEdit;
import com.tordalia.app.ui.base.BaseActivtiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The vehicle record: a sales edit saves the payment's key and shows on the record. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRecordTest extends Cars {

	@Test
	public void editThePaymentAndSeeItOnTheRecord() throws Exception {
		MyVehicleDetailActivity d = Robolectric.buildActivity(MyVehicleDetailActivity.class,
				new Intent().putExtra("objId", "20001").putExtra("info_kind", "saleinfo")).setup().visible().get();
		TextView loan = d.findViewById(R.id.sales_payByLoan);
		assertTrue(Run.until(() -> "全款".equals(loan.getText().toString())));
		d.mActionBar.getRightButton().performClick();
		Intent edit = Run.next(d);
		assertEquals(MyVehicleSalesEdit.class.getName(), edit.getComponent().getClassName());

		BaseActivtiy e = (BaseActivtiy) Run.open(edit);
		e.findViewById(R.id.edit_sales_payByLoan).performClick();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
		e.mActionBar.getRightButton().performClick();
		assertTrue(Run.until(e::isFinishing));
		assertEquals("1", car("20001").getAsJsonObject("salesProperty").get("payByLoan").getAsString());
		shadowOf(d).receiveResult(edit, Activity.RESULT_OK, null);
		assertTrue(Run.until(() -> "贷款".equals(loan.getText().toString())));
	}
}
