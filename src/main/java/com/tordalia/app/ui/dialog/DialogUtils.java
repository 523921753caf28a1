package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.apai.vmaster.R;

/**
 * Builds the app's two-choice dialogs; the caller shows them.
 */
public class DialogUtils {

	/** A message with a positive and a negative choice. */
	public static Dialog showVerticalCustomDialog(Context context, String message, String positive,
			DialogInterface.OnClickListener onPositive, String negative, DialogInterface.OnClickListener onNegative) {
		return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(positive, onPositive)
				.setNegativeButton(negative, onNegative).create();
	}

	/** A content view with a positive choice; cancel runs onClose. */
	public static Dialog showCustomDialogContent(Context context, View content, String positive,
			DialogInterface.OnClickListener onPositive, int buttons, boolean cancelable, final View.OnClickListener onClose) {
		return new AlertDialog.Builder(context).setView(content).setCancelable(cancelable)
				.setPositiveButton(positive, onPositive)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onClose.onClick(null);
					}
				}).create();
	}
}
