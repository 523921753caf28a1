/*
 * Builds and shows a non-cancelable alert whose positive button opens this app's details page in
 * system settings. It starts that page from the Fragment or Activity host, so the result comes
 * back to that host under the chosen request code. The Builder holds every text and the code; show
 * reads them when it is called.
 */
package com.tordalia.app.utils.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Tells why a refused permission is needed and offers the app's system settings page; the return
 * from there arrives in onActivityResult under the request code.
 */
public class AppSettingsDialog {
	/**
	 * The code used when setRequestCode is never called.
	 */
	public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

	private final Builder b;

	private AppSettingsDialog(Builder b) {
		this.b = b;
	}

	public void show() {
		// The host must be an Activity or a support Fragment; any other type fails the cast here.
		final Context context = b.host instanceof Fragment ? ((Fragment) b.host).getActivity() : (Activity) b.host;
		// Because the dialog is not cancelable, only the two buttons close it. A null negative
		// listener simply dismisses it.
		new AlertDialog.Builder(context).setTitle(b.title).setMessage(b.rationale)
				.setPositiveButton(b.positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", context.getPackageName(), null));
						// Starting from the Fragment delivers the result to the Fragment's own
						// onActivityResult.
						if (b.host instanceof Fragment) {
							((Fragment) b.host).startActivityForResult(intent, b.requestCode);
						} else {
							((Activity) b.host).startActivityForResult(intent, b.requestCode);
						}
					}
				}).setNegativeButton(b.negative, b.negativeListener).setCancelable(false).show();
	}

	/**
	 * Only the host and the rationale are required; the title, button texts and listener may stay
	 * unset.
	 */
	public static class Builder {
		private final Object host;
		private final String rationale;
		private String title;
		private String positive;
		private String negative;
		private DialogInterface.OnClickListener negativeListener;
		private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

		public Builder(Object host, String rationale) {
			this.host = host;
			this.rationale = rationale;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text) {
			positive = text;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negative = text;
			negativeListener = listener;
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(this);
		}
	}
}
