package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.apai.vmaster.R;

/** A field to type a displacement, with an L/T unit switch and cancel and OK buttons (the caller wires them). */
public class EmissionWriteDialog extends Dialog {

	public EmissionWriteDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_emission_write);
	}
}
