/*
 * Reads a device number, refuses an empty one with a toast, and posts vehicleLinkTrackers with the
 * user id, the car id from the extra and the trimmed number. The number is passed as the request's
 * object, so the success handler can return it to the caller with RESULT_OK without keeping it in
 * a field.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * Links an assist device to the car whose objId comes in the extra CarListAdapter.CAR_INFO
 * (vehicleLinkTrackers); the linked device number goes back under "data_key".
 */
public class BindRecorderActivity extends BaseActivtiy {
	private EditText edit_device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_recorder);
		setTitles(R.string.title_bind_recorder);
		mActionBar.hideCar();
		edit_device = (EditText) findViewById(R.id.edit_device);
		findViewById(R.id.text_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed so that input made only of spaces fails the empty check and surrounding
				// spaces never reach the server.
				String deviceId = edit_device.getText().toString().trim();
				if (TextUtils.isEmpty(deviceId)) {
					showToast("请输入设备号");
					return;
				}
				showProgressHUD("", "vehicleLinkTrackers");
				netPost("vehicleLinkTrackers", PackagePostData.vehicleLinkTrackers(MyApplication.getPref().userId,
						getIntent().getStringExtra(CarListAdapter.CAR_INFO), deviceId), null, deviceId);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Replies under any other thread name are ignored, so only this request ends the screen.
		if ("vehicleLinkTrackers".equals(msg.threadName)) {
			showToast("绑定成功");
			setResult(RESULT_OK, new Intent().putExtra("data_key", (String) msg.object));
			finish();
		}
	}
}
