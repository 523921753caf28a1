/*
 * Chains three requests. The code button asks for a code for the typed phone. The approve button
 * checks that code against the phone. A passed check stores the phone on the user record under the
 * stored user name. The phone is saved in a field when the check is sent, so later steps use that
 * value even if the text box changes in the meantime. Only the last reply writes the mobile and
 * the pass flag to UserPrefenrence and closes the screen. MobileApproveActivity reuses all of this
 * unchanged.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 手机认证: a code sent to the phone (genMobileVerifyCodeV2) is checked (mobileValidateV2), then the
 * phone is stored as the user's (updateUserInfoMobile); the screen ends with RESULT_OK.
 */
public class PhoneApproveActivity extends BaseActivtiy implements View.OnClickListener {
	/** the functionType of a phone check (1 is a sign-up) */
	static final int TYPE_APPROVE = 2;
	private EditText mEtPhone, mEtCode;
	/**
	 * The phone sent for checking; both the user update and the stored mobile use this value.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_approve);
		setTitles(R.string.phone_approve);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCode = (EditText) findViewById(R.id.et_code);
		findViewById(R.id.btn_get_code).setOnClickListener(this);
		findViewById(R.id.btn_phone_approve).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String p = mEtPhone.getText().toString().trim(), code = mEtCode.getText().toString().trim();
		// An empty phone stops both buttons; the code button needs nothing more.
		if (TextUtils.isEmpty(p)) {
			showToast(getString(R.string.input_phone));
		} else if (v.getId() == R.id.btn_get_code) {
			showProgressHUD("", "genMobileVerifyCodeV2");
			netPost("genMobileVerifyCodeV2", PackagePostData.genMobileVerifyCodeV2(p, TYPE_APPROVE), OFBaseBean.class);
		} else if (TextUtils.isEmpty(code)) {
			showToast(getString(R.string.input_code));
		} else {
			phone = p;
			showProgressHUD("", "mobileValidateV2");
			netPost("mobileValidateV2", PackagePostData.mobileValidateV2(code, p, TYPE_APPROVE), OFBaseBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("genMobileVerifyCodeV2".equals(msg.threadName)) {
			showToast(getString(R.string.code_sent));
		} else if ("mobileValidateV2".equals(msg.threadName)) {
			showProgressHUD("", "modUser");
			// The reply to this update arrives under the name modUser, although its body is built
			// by updateUserInfoMobile.
			netPost("modUser", PackagePostData.updateUserInfoMobile(MyApplication.getPref().username, phone), OFBaseBean.class);
		} else if ("modUser".equals(msg.threadName)) {
			// commit writes the mobile and pass = 1 synchronously, before the screen ends.
			UserPrefenrence.getSharedPreferences(this).edit().putString("mobile", phone).putInt("pass", 1).commit();
			setResult(RESULT_OK);
			finish();
		}
	}
}
