/*
 * Shows two reward pictures and a sign button. setData must be called before the dialog is first
 * shown, because onCreate reads today and tomorrow when it builds the views. Pressing the button
 * dismisses the dialog and then calls the listener, if one is set.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apai.vmaster.R;

/** The daily sign-in dialog: today's and tomorrow's reward pictures and the sign button. */
public class SignDialog extends Dialog {
	public interface SignOnclickListener {
		void onSignClick();
	}

	private SignOnclickListener listener;
	/**
	 * Drawable resource ids; both stay 0 until setData is called.
	 */
	private int today, tomorrow;

	public SignDialog(Context context) {
		super(context);
	}

	public void setSignClickListener(SignOnclickListener listener) {
		this.listener = listener;
	}

	/** the reward pictures (drawables) of today and tomorrow */
	public void setData(int today, int tomorrow) {
		this.today = today;
		this.tomorrow = tomorrow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is set here, not in the constructor, so setData calls made after
		// construction still reach the images.
		setContentView(R.layout.dialog_sign);
		((ImageView) findViewById(R.id.sign_today_img)).setImageResource(today);
		((ImageView) findViewById(R.id.sign_tomorrow_img)).setImageResource(tomorrow);
		findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onSignClick();
			}
		});
	}
}
