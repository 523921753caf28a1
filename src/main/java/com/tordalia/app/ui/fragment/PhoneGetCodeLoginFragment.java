/*
 * Two requests share this fragment: the code button posts genMobileVerCode for the entered phone,
 * and the login button posts signin with the phone and code. Both first check that their fields
 * are not empty and show a progress HUD. uiSuccess tells the replies apart by thread name. A code
 * reply shows a toast. A sign-in reply hands the phone and returned token to the activity's
 * handlerLoginInfo, then opens MainTabActivity with the incoming isfromshop flag and finishes.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.apai.vmaster.R;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * Sign-in with a phone number and the code sent to it (genMobileVerCode); a signed-in user goes to
 * the main tabs.
 */
public class PhoneGetCodeLoginFragment extends BaseFragment {
	private EditText mEtPhone, mEtCode;
	/**
	 * Kept at login time, so uiSuccess stores the number that signed in even if the field changes
	 * meanwhile.
	 */
	private String phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phone_code_login, container, false);
		mEtPhone = (EditText) v.findViewById(R.id.et_phone);
		mEtCode = (EditText) v.findViewById(R.id.et_code);
		v.findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String p = mEtPhone.getText().toString().trim();
				if (TextUtils.isEmpty(p)) {
					showToast(getString(R.string.input_phone));
					return;
				}
				showProgressHUD("", "genMobileVerCode");
				// The reply is parsed as a plain OFBaseBean; its success alone triggers the
				// code-sent toast.
				netPost("genMobileVerCode", PackagePostData.genMobileVerCode(p), OFBaseBean.class);
			}
		});
		v.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String p = mEtPhone.getText().toString().trim(), code = mEtCode.getText().toString().trim();
				if (TextUtils.isEmpty(p)) {
					showToast(getString(R.string.input_phone));
				} else if (TextUtils.isEmpty(code)) {
					showToast(getString(R.string.input_code));
				} else {
					phone = p;
					showProgressHUD("", "signin");
					// The phone goes in the first position and the code in the third; the password
					// and the remaining fields are empty.
					netPost("signin", PackagePostData.appUserSignin(p, "", code, "", "", "", ""), SigninBean.class);
				}
			}
		});
		return v;
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("genMobileVerCode".equals(msg.threadName)) {
			showToast(getString(R.string.code_sent));
		} else if ("signin".equals(msg.threadName)) {
			// The stored password is empty, since this sign-in used a code.
			SigninBean bean = (SigninBean) msg.responsebean;
			((BaseActivtiy) getActivity()).handlerLoginInfo(bean, phone, "", bean.detail.loginToken, "", "", "");
			startActivity(new Intent(getActivity(), MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("isfromshop", getActivity().getIntent().getBooleanExtra("isfromshop", false)));
			getActivity().finish();
		}
	}
}
