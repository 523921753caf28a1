/*
 * Opens a platform date dialog on today's date and formats the picked value as text for the
 * callback. Style 1 drops the day; any other style keeps it.
 */
package com.tordalia.oxygen.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/** A date dialog that hands back the chosen day as "yyyy-MM-dd" (style 0) or its month as "yyyy-MM" (style 1). */
public class OFDatePicker {
	public interface DateCallBack {
		void onDateSet(String date);
	}

	private final Context context;
	private final int style;

	public OFDatePicker(Context context, int style) {
		this.context = context;
		this.style = style;
	}

	public void showDate(final DateCallBack callBack) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The dialog's month is zero-based, hence the +1; Locale.US keeps the digits ASCII
				// whatever the device language.
				callBack.onDateSet(style == 1 ? String.format(Locale.US, "%04d-%02d", year, month + 1)
						: String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
