/*
 * Lists the default car's trips for one calendar day. showDay formats the stored day, puts it on
 * the right button and requests that day's segments from 00:00:00 to 23:59:59. Picking a date sets
 * the day and runs showDay again. Each reply replaces the rows and sets a heading with the trip
 * count.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The default car's trips of a day (today first; the right button picks another day). */
public class CarHistoryListActivity extends RowListActivity {
	private final Calendar day = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.carhistory, android.R.layout.simple_list_item_1);
		showDay();
	}

	private void showDay() {
		// Locale.US keeps ASCII digits, so the date fits the request's time bounds whatever the
		// device locale.
		final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		setRightBtn(date, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(CarHistoryListActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						day.set(year, month, dayOfMonth);
						showDay();
					}
				}, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// The button is set before this check, so a day can still be picked with no car; nothing
		// is loaded in that case.
		if (MyApplication.getDefaultCar() == null) {
			showToast(getString(R.string.has_not_add_car));
			return;
		}
		load("tripListWithTime", PackagePostData.trackSegmentListWithTime(MyApplication.getDefaultCar().objId, date + " 00:00:00",
				date + " 23:59:59"));
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		rows.clear();
		addRows(message, R.string.driving_trip, "beginTime", "endTime", "mile", "startAddress", "endAddress");
		showRows(getString(R.string.driving_trips_of_day, rows.size()));
	}
}
