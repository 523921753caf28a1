package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/** The main screen's alert dialog (MainTabActivity holds one). */
public class MianAlertDialog extends Dialog {
	public MianAlertDialog(Context context) {
		super(context);
	}
}
