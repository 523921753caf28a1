/*
 * Collects a date (today by default), mileage, provider and items for the default car and posts
 * them with addRepairMaintain when save is pressed; any success sets RESULT_OK and closes. The
 * "data" extra both picks the title and is sent as the record type.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/** Adds a record of the default car, of the type the extra data names (1 repair, 2 maintenance); RESULT_OK once saved. */
public class AddServiceActivity extends BaseActivtiy {
	private EditText date, mile, provide, item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_service);
		setTitles("1".equals(getIntent().getStringExtra("data")) ? R.string.add_repair : R.string.title_add_service);
		date = findView(R.id.service_date);
		mile = findView(R.id.service_mile);
		provide = findView(R.id.service_provide);
		item = findView(R.id.service_item);
		date.setText(TimeUtil.getToday());
		setRightBtn(R.string.save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "addRepairMaintain");
				// The fixed "0" and the empty string fill two parameters this form does not
				// collect; the text fields are sent as typed, with no validation.
				netPost("addRepairMaintain", PackagePostData.addRepairMaintain(MyApplication.getDefaultCar().objId, date.getText().toString(),
						provide.getText().toString(), "0", mile.getText().toString(), "", item.getText().toString(), getIntent().getStringExtra("data")),
						OFBaseBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		setResult(RESULT_OK);
		finish();
	}
}
