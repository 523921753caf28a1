/*
 * Collects a business cooperation request (content, phone and optional email) and posts it
 * together with the user id and the default car's plate and id. onCreate binds the three fields,
 * then setListener wires the submit button, which validates the input and calls
 * saveBusinessCooperation. uiSuccess matches the reply by the same NetNameID thread name, shows a
 * toast and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

/**拟加入共建平台
 * @ClassName CooperationActivity
 */

public class CooperationActivity extends BaseActivtiy {
	private EditText mEtContent, mEtPhone, mEtEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_cooperation);
		setTitles(R.string.cooperation);
		
		initView();
		initData();
		setListener();
	}

	private void setListener() {
		findViewById(R.id.commitButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Content is checked before phone, so only one toast shows per tap. The email is
				// sent as typed, even when it is empty.
				String content = mEtContent.getText().toString().trim(), phone = mEtPhone.getText().toString().trim();
				CarInfo car = MyApplication.getDefaultCar();
				if (TextUtils.isEmpty(content)) {
					showToast(getString(R.string.cooperation_content));
				} else if (TextUtils.isEmpty(phone)) {
					showToast(getString(R.string.input_phone));
				} else {
					// With no default car, the plate and vehicle id are sent as empty strings.
					saveBusinessCooperation(MyApplication.getPref().userId, car == null ? "" : car.lpno, car == null ? "" : car.objId,
							phone, content, mEtEmail.getText().toString().trim());
				}
			}
		});
	}

	private void initData() {
		
	}

	private void initView() {
		mEtContent = (EditText) findViewById(R.id.et_cooperation_content);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtEmail = (EditText) findViewById(R.id.et_mailaddress);
	}

	private void saveBusinessCooperation(String userId, String licensePlateNo, String vehicleId, String phone, String content, String email) {
		String param = PackagePostData.saveBusinessCooperation(userId, licensePlateNo, vehicleId, phone, content, email);
		String threadName = NetNameID.saveBusinessCooperation;
		showProgressHUD("", threadName);
		// OFBaseBean is used as the reply type, since on success only the thread name is checked.
		netPost(threadName, param, OFBaseBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		String threadName = msg.threadName;
		if(NetNameID.saveBusinessCooperation.equals(threadName)){
			showToast(getString(R.string.uisuccess_foursfeed));
			finish();
		}
	}
	

}
