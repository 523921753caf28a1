/*
 * Checks the three password fields when the button is pressed and posts the change under the tag
 * "changePassword". When that tag succeeds, it writes the new password into the user preferences,
 * shows a toast and closes. The new password passes from onClick to uiSuccess through newPass.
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

/** 修改密码: the old password and the new one twice (changePassword); the new one is kept for sign-in. */
public class ChangePassActivity extends BaseActivtiy implements View.OnClickListener {
	private EditText mEtOld, mEtNew, mEtConfirm;
	/**
	 * Set in onClick just before the request goes out, so uiSuccess stores the value that was sent
	 * even if the fields are edited while waiting.
	 */
	private String newPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass);
		setTitles(R.string.change_password);
		mEtOld = (EditText) findViewById(R.id.et_old_pass);
		mEtNew = (EditText) findViewById(R.id.et_new_pass);
		mEtConfirm = (EditText) findViewById(R.id.et_confirm_pass);
		findViewById(R.id.btn_change_pass).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed, so a field of only spaces counts as empty, and leading or
		// trailing spaces never become part of the password sent.
		String old = mEtOld.getText().toString().trim(), pass = mEtNew.getText().toString().trim();
		if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pass)) {
			showToast(getString(R.string.input_password));
		} else if (!pass.equals(mEtConfirm.getText().toString().trim())) {
			showToast(getString(R.string.password_not_same));
		} else {
			newPass = pass;
			showProgressHUD("", "changePassword");
			// The username comes from the application preferences. The reply is parsed as a plain
			// OFBaseBean because uiSuccess only needs to know that it succeeded.
			netPost("changePassword", PackagePostData.changePassword(MyApplication.getPref().username, old, pass), OFBaseBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// uiSuccess receives every reply of this activity after super.uiSuccess has run, so the
		// tag check keeps other replies from saving the password.
		if ("changePassword".equals(msg.threadName)) {
			UserPrefenrence.getSharedPreferences(this).edit().putString("password", newPass).commit();
			showToast(getString(R.string.change_password_success));
			finish();
		}
	}
}
