/*
 * Sends one booking for the default car with the picked type and the typed time. After each
 * successful booking it reloads the history, keeping the list below up to date. Both requests
 * reply to uiSuccess: a booking reply shows a notice and starts the reload, and any other reply is
 * read as the history and replaces every row. The user id, operator department id and default car
 * all come from shared app state, and a default car must exist.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.OnlineBookingHisBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

/** Books the default car in at its 4S store (a type and a time); the car's bookings are listed below. */
public class OnlineBooking extends BaseActivtiy {
	private Spinner type;
	private EditText time;
	private ArrayAdapter<String> history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_booking);
		setTitles(R.string.title_online_booking);
		type = findView(R.id.book_type);
		type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.booking_types)));
		time = findView(R.id.book_time);
		// The time field starts at the day after today at 09:00 and is sent exactly as the user
		// leaves it. The history adapter gets its own ArrayList so that clear and add can change
		// it.
		time.setText(TimeUtil.getAfterDay(1) + " 09:00");
		((ListView) findViewById(R.id.book_list)).setAdapter(history = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		findViewById(R.id.book_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "onlineBooking");
				// The spinner's selected text itself is sent as the booking type.
				netPost("onlineBooking", PackagePostData.onlineBooking(MyApplication.getPref().userId, MyApplication.getPref().operatorDeptId,
						MyApplication.getDefaultCar().objId, type.getSelectedItem().toString(), time.getText().toString()), OFBaseBean.class);
			}
		});
		loadHistory();
	}

	private void loadHistory() {
		// Only the first page of the history is requested, with Constants.OnePageNum rows.
		netPost("onlineBookingHis", PackagePostData.onlineBookingHis(MyApplication.getDefaultCar().objId, MyApplication.getPref().userId, 1,
				Constants.OnePageNum), OnlineBookingHisBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("onlineBooking".equals(msg.threadName)) {
			showToast(getString(R.string.book_done));
			loadHistory();
			return;
		}
		// The rows are cleared first so that a reload does not repeat earlier bookings.
		history.clear();
		// Each row shows the type, the formatted service time and the text of the status string
		// resource that getStatus returns.
		for (OnlineBookingHisBean.Item i : ((OnlineBookingHisBean) msg.responsebean).detail.list)
			history.add(getString(R.string.book_row, i.bookType, TimeUtil.translateDate2(i.serviceTime), getString(i.getStatus())));
	}
}
