/*
 * Password reset screen: the user enters a login name and phone number, and optionally an email,
 * and the button posts them to the app URL. The server's reply message is then shown in a dialog.
 * check() must pass before netForgetWord runs. The shared thread name "passReset" links the
 * progress HUD, the request and uiSuccess.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

public class FindPassActivity extends BaseActivtiy implements View.OnClickListener {
	private EditText mEditLoginName;
	private EditText mEditPhone;
	private EditText mEditMail;
	private Button mBtnSendPsw;
	private LinearLayout phoneLayout;
	private LinearLayout mailLayout;
	/**
	 * Never changed in this class, so every reset request is sent with 0.
	 */
	private int isMail=0;
	
	Button leftDefaultButton;
	Button rightDefaultButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_psw);

		setTitles(getString(R.string.forgetPass));

		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		mailLayout = (LinearLayout) findViewById(R.id.ll_mail);

		mEditLoginName = (EditText) findViewById(R.id.et_loginName);
		mEditPhone = (EditText) findViewById(R.id.et_phoneNum);
		mEditMail = (EditText) findViewById(R.id.et_mailaddress);
		mBtnSendPsw = (Button) findViewById(R.id.btn_sendPsw);
		mBtnSendPsw.setOnClickListener(this);
	}

	private boolean check() {
		// 检测通用登录名
		if (AndroidUtils.isStringEmpty(mEditLoginName.getText().toString().trim())) {
			showToast(getString(R.string.writeUseName));
			return false;
		}
		// 检测手机号
		if (AndroidUtils.isStringEmpty(mEditPhone.getText().toString().trim())) {
			showToast(getString(R.string.writeUsePhone));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mBtnSendPsw)) {
			if(check()){
				netForgetWord(mEditLoginName.getText().toString().trim(), mEditPhone.getText().toString().trim(), mEditMail.getText().toString().trim());
			}
		}
	}

	public void netForgetWord(String loginName, String phone, String mail) {
		showProgressHUD(getString(R.string.passDoing), "passReset");
		String param = PackagePostData.userPasswordReset(loginName, isMail, phone, mail);
		// This overload takes the target URL explicitly, here MyApplication.APP_URL.
		netPost("passReset", MyApplication.APP_URL, param, PassResetBean.class);
	}
	
	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// The screen stays open after success, and the dialog text is passResetBean.detail.msg as
		// sent by the server.
		if ("passReset".equals(msg.threadName)) {
			PassResetBean passResetBean = (PassResetBean) msg.responsebean;
			OFAlertDialog oFAlertDialog = new OFAlertDialog(this);
			oFAlertDialog.setTitles(tordalia.hudsdk2.R.string.remind);
			oFAlertDialog.setMessage(passResetBean.detail.msg);
			oFAlertDialog.show();
		}
	}

}
