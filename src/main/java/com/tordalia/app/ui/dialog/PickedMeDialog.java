/*
 * Builds a centered dialog from the pickedme_dialog layout using the translucent theme, with the
 * dimming behind the window cleared and a zoom window animation set, and adds no further
 * behaviour.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.apai.vmaster.R;

public class PickedMeDialog extends Dialog {

	public PickedMeDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		setContentView(R.layout.pickedme_dialog);
		Window window = this.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.AlertDialogAnimationZoom);
	}
}
