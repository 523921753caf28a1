package com.tordalia.oxygen.widget;

import android.content.Context;

/** A confirm dialog with a content layout: the OFAlertDialog under its older names; each button runs its action and closes it. */
public class CustomDialog extends OFAlertDialog {
	public CustomDialog(Context context) {
		super(context);
	}

	public void setContentLayout(int layoutId) {
		setCustomView(layoutId);
	}

	public void setTitleText(int resId) {
		setTitles(resId);
	}

	public void setOnCancel(Runnable r) {
		setNegativeButtonListener(v -> {
			r.run();
			dismiss();
		});
	}

	public void setOnConfirm(Runnable r) {
		setPositiveButtonListener(v -> {
			r.run();
			dismiss();
		});
	}
}
