package com.tordalia.app.ui.view.model;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a new text replaces the one still showing. */
public class CToast {
	private static final CToast INSTANCE = new CToast();
	private Toast toast;

	public static CToast getInstance() {
		return INSTANCE;
	}

	public void show(Context context, String text) {
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
