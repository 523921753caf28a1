/*
 * A dialog from the dialog_privacy layout, widened to the full window width, that cannot be
 * cancelled. Its agree and decline buttons each dismiss it and then call the matching callback
 * method when a callback is set.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.apai.vmaster.R;

/**
 * The privacy notice shown before any permission is asked: agreeing calls onSure, declining
 * onCancel. It cannot be dismissed otherwise.
 */
public class PrivacyDialog extends Dialog {
	public interface DialogCallback {
		void onSure();

		void onCancel();
	}

	private DialogCallback callback;

	public PrivacyDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_privacy);
		// This is set after setContentView, so the dialog spans the window's width and its height
		// fits the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The back key and outside taps do not close it; only the two buttons do.
		setCancelable(false);
		findViewById(R.id.btn_privacy_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null)
					callback.onSure();
			}
		});
		findViewById(R.id.btn_privacy_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null)
					callback.onCancel();
			}
		});
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}
}
