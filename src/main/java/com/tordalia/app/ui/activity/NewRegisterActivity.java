/*
 * Runs sign-up through one click handler. The code button asks for a code for the typed phone. The
 * register button, once name, code and password are filled, sends them with the province and city
 * ids taken from the stored preferences. Checks run in a fixed order, starting with the phone, so
 * only the first missing field is reported. Only a successful sign-up closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 注册: user name, phone with the code sent to it (genMobileVerifyCodeV2), password
 * (appUserRegister); the new user then signs in on the screen that opened this one.
 */
public class NewRegisterActivity extends BaseActivtiy implements View.OnClickListener {
	/** the functionType of a sign-up code */
	static final int TYPE_REGISTER = 1;
	private EditText mEtName, mEtPhone, mEtCode, mEtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);
		setTitles(R.string.register_title);
		mEtName = (EditText) findViewById(R.id.et_userName);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCode = (EditText) findViewById(R.id.et_code);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_get_code).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every field is trimmed, so a field holding only spaces counts as empty.
		String name = mEtName.getText().toString().trim(), phone = mEtPhone.getText().toString().trim();
		String code = mEtCode.getText().toString().trim(), password = mEtPassword.getText().toString().trim();
		// The phone is checked before the two buttons are told apart, because both buttons need
		// it; the code button needs nothing else.
		if (TextUtils.isEmpty(phone)) {
			showToast(getString(R.string.input_phone));
		} else if (v.getId() == R.id.btn_get_code) {
			showProgressHUD("", "genMobileVerifyCodeV2");
			netPost("genMobileVerifyCodeV2", PackagePostData.genMobileVerifyCodeV2(phone, TYPE_REGISTER), OFBaseBean.class);
		} else if (TextUtils.isEmpty(name)) {
			showToast(getString(R.string.input_username));
		} else if (TextUtils.isEmpty(code)) {
			showToast(getString(R.string.input_code));
		} else if (TextUtils.isEmpty(password)) {
			showToast(getString(R.string.input_password));
		} else {
			showProgressHUD("", "appUserRegister");
			// City and province come from the stored preferences, not from this form.
			netPost("appUserRegister", PackagePostData.appUserRegister(MyApplication.getPref().cityId, password, phone,
					MyApplication.getPref().provinceId, name, code), OFBaseBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// A sent code only shows a notice; the fields stay filled for the register step.
		if ("genMobileVerifyCodeV2".equals(msg.threadName)) {
			showToast(getString(R.string.code_sent));
		} else if ("appUserRegister".equals(msg.threadName)) {
			showToast(getString(R.string.register_success));
			finish();
		}
	}
}
