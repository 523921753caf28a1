package com.tordalia.app.ui.dialog;

import android.content.Context;

import com.apai.vmaster.R;
import com.tordalia.app.info.VehicleProperty;

import java.util.ArrayList;
import java.util.List;

/** The gearbox types to pick one from (the "not set" entry left out). */
public class VehicleTransmissionListDialog extends OpenListDialog {

	public VehicleTransmissionListDialog(Context context, String title) {
		super(context, title);
		setList(entries(VehicleProperty.transmissionTypekeys, context.getResources().getStringArray(R.array.transmissionTypesvalues), 1));
	}

	/** the entries of parallel key and name arrays, from index first on */
	static List<ListInfo> entries(String[] keys, String[] names, int first) {
		List<ListInfo> list = new ArrayList<ListInfo>();
		for (int i = first; i < keys.length; i++) {
			list.add(new ListInfo(keys[i], names[i]));
		}
		return list;
	}
}
