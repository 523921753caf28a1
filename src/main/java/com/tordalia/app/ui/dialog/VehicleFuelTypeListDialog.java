/*
 * Lists every fuel type, pairing VehicleProperty.fuelTypekeys by index with the names in
 * R.array.fuelTypevalues.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;

import com.apai.vmaster.R;
import com.tordalia.app.info.VehicleProperty;

/** The fuel types to pick one from. */
public class VehicleFuelTypeListDialog extends OpenListDialog {

	public VehicleFuelTypeListDialog(Context context, String title) {
		super(context, title);
		// Starts at index 0, so unlike the gearbox list no entry is skipped.
		setList(VehicleTransmissionListDialog.entries(VehicleProperty.fuelTypekeys, context.getResources().getStringArray(R.array.fuelTypevalues), 0));
	}
}
