/*
 * Prefills the name and password fields from the intent extras. Save posts the edited values with
 * the vehicle id under NetNameID.modifyWifiInfo. A success reply for that tag returns RESULT_OK
 * and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * Changes the name and password of the car's Wi-Fi (extras vehicleId, vehicleName,
 * vehiclePassword); RESULT_OK once the server took them.
 */
public class ChangeWifiActivity extends BaseActivtiy {
	private EditText name;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_wifi);
		setTitles(R.string.wifi_manage);
		name = (EditText) findViewById(R.id.wifi_name);
		password = (EditText) findViewById(R.id.wifi_password);
		name.setText(getIntent().getStringExtra("vehicleName"));
		// The password extra is read as a CharSequence, while the name is read as a String.
		password.setText(getIntent().getCharSequenceExtra("vehiclePassword"));
		findViewById(R.id.wifi_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", NetNameID.modifyWifiInfo);
				// The field text is sent as typed, without trimming. The vehicle id is read from
				// the intent at press time, and null is passed as the reply class.
				netPost(NetNameID.modifyWifiInfo, PackagePostData.modifyWifiInfo(getIntent().getStringExtra("vehicleId"), name.getText().toString(), password.getText().toString()), null);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		super.uiSuccess(message);
		// A caller waiting for a result can reload on RESULT_OK. Leaving with back instead gives
		// the default cancelled result.
		if (NetNameID.modifyWifiInfo.equals(message.threadName)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
