/*
 * Builds the alert's layout in code: a vertical column of title, message, a frame for custom views
 * and a row of two buttons. Each button starts with a listener that only dismisses. Setting a
 * listener replaces it, so the dialog then stays open unless that listener dismisses it.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert: a title, a message or a custom view, and an OK and a cancel button. Either
 * button dismisses the dialog unless a listener is set for it; a button given empty text is
 * hidden.
 */
public class OFAlertDialog extends Dialog {
	private final TextView mTitle;
	private final TextView mMessage;
	private final FrameLayout mCustom;
	private final Button mOk;
	private final Button mCancel;

	public OFAlertDialog(Context context) {
		super(context);
		// 16 dp converted to pixels for this screen's density, used for the outer and message
		// padding.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		// The title stays hidden until setTitles gives it non-empty text.
		mTitle.setVisibility(View.GONE);
		mMessage = new TextView(context);
		mMessage.setPadding(0, pad, 0, pad);
		mCustom = new FrameLayout(context);
		LinearLayout buttons = new LinearLayout(context);
		mCancel = new Button(context);
		mCancel.setText(com.apai.vmaster.R.string.alert_cancel);
		mOk = new Button(context);
		mOk.setText(com.apai.vmaster.R.string.alert_ok);
		// Width 0 with weight 1 gives both buttons equal halves of the row; the second button gets
		// its own copy of the params.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(mCancel, half);
		buttons.addView(mOk, new LinearLayout.LayoutParams(half));
		root.addView(mTitle);
		root.addView(mMessage);
		root.addView(mCustom);
		root.addView(buttons);
		setContentView(root);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// Default behaviour: a tap just closes the dialog.
		mOk.setOnClickListener(dismiss);
		mCancel.setOnClickListener(dismiss);
	}

	public void setTitles(CharSequence title) {
		mTitle.setText(title);
		// Null or empty text hides the title again.
		mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public void setTitles(int resId) {
		setTitles(getContext().getString(resId));
	}

	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}

	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}

	/**
	 * Hides the message and inflates the layout into the frame; a second call adds the new layout
	 * to the frame alongside the first rather than replacing it.
	 */
	public void setCustomView(int layoutId) {
		mMessage.setVisibility(View.GONE);
		LayoutInflater.from(getContext()).inflate(layoutId, mCustom, true);
	}

	/**
	 * Changes only the text; the current listener, which dismisses by default, is kept.
	 */
	public void setPositiveButton(CharSequence text) {
		setButtonText(mOk, text);
	}

	public void setPositiveButton(int resId, View.OnClickListener listener) {
		setPositiveButton(getContext().getString(resId), listener);
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		setButtonText(mOk, text);
		setPositiveButtonListener(listener);
	}

	public void setNegativeButton(CharSequence text) {
		setButtonText(mCancel, text);
	}

	public void setNegativeButton(int resId, View.OnClickListener listener) {
		setNegativeButton(getContext().getString(resId), listener);
	}

	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		setButtonText(mCancel, text);
		setNegativeButtonListener(listener);
	}

	/**
	 * Replaces the default dismissing listener, so the dialog no longer closes on this tap by
	 * itself.
	 */
	public void setPositiveButtonListener(View.OnClickListener listener) {
		mOk.setOnClickListener(listener);
	}

	public void setNegativeButtonListener(View.OnClickListener listener) {
		mCancel.setOnClickListener(listener);
	}

	public Button getOkButton() {
		return mOk;
	}

	/**
	 * Null or empty text hides the button; for example, an alert with only OK passes empty cancel
	 * text.
	 */
	private static void setButtonText(Button button, CharSequence text) {
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
