/*
 * Shows a spinner, with the message beside it when one is given, in a dialog built in code. The
 * dialog is already showing when returned, and the caller keeps it in order to dismiss it.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog shown while a request runs; cancelling it tells the listener.
 */
public class OFProgressHUD extends Dialog {

	public OFProgressHUD(Context context) {
		super(context);
	}

	public static OFProgressHUD show(Context context, CharSequence message, String tag, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		OFProgressHUD hud = new OFProgressHUD(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		if (message != null && message.length() > 0) {
			TextView text = new TextView(context);
			text.setText(message);
			text.setPadding(pad, 0, 0, 0);
			layout.addView(text);
		}
		hud.setContentView(layout);
		hud.setCancelable(cancelable);
		// Touches outside never close it. The back key cancels it only when cancelable is true,
		// and only cancelling, not dismiss, reaches cancelListener.
		hud.setCanceledOnTouchOutside(false);
		hud.setOnCancelListener(cancelListener);
		hud.show();
		return hud;
	}
}
