/*
 * Reads the name and password fields, checks that neither is empty, and posts a sign-in request
 * under the thread name "signin" while a progress HUD shows. The credentials are kept in fields so
 * that uiSuccess, run when the reply arrives, can hand them with the returned login token to the
 * hosting activity's handlerLoginInfo. It then starts MainTabActivity, passing on the isfromshop
 * flag of the activity's own intent, and finishes the activity. The guest link signs in with a
 * fixed demo account through the same path.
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
import com.tordalia.app.ui.activity.FindPassActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;

/**
 * Sign-in with user name and password, or as the guest (demo); a signed-in user goes to the main
 * tabs (and on to the shop when the shop asked for the sign-in).
 */
public class CommonLoginFragment extends BaseFragment {
	private EditText mEtName, mEtPassword;
	/**
	 * Kept from the last signin call so that uiSuccess can use them.
	 */
	private String username, password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_common_login, container, false);
		mEtName = (EditText) v.findViewById(R.id.et_userName);
		mEtPassword = (EditText) v.findViewById(R.id.et_password);
		v.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both values are trimmed, so input made only of spaces counts as empty.
				String name = mEtName.getText().toString().trim(), pass = mEtPassword.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					showToast(getString(R.string.input_username));
				} else if (TextUtils.isEmpty(pass)) {
					showToast(getString(R.string.input_password));
				} else {
					signin(name, pass);
				}
			}
		});
		v.findViewById(R.id.tx_findPsw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), FindPassActivity.class));
			}
		});
		v.findViewById(R.id.tv_guest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickGuest();
			}
		});
		return v;
	}

	public void onClickGuest() {
		signin("demo", "000000");
	}

	private void signin(String name, String pass) {
		username = name;
		password = pass;
		showProgressHUD("", "signin");
		// The request's remaining fields are sent empty.
		netPost("signin", PackagePostData.appUserSignin(name, pass, "", "", "", "", ""), SigninBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// Replies are told apart by thread name; only the sign-in reply is handled here.
		if ("signin".equals(msg.threadName)) {
			SigninBean bean = (SigninBean) msg.responsebean;
			((BaseActivtiy) getActivity()).handlerLoginInfo(bean, username, password, bean.detail.loginToken, "", "", "");
			// CLEAR_TOP drops any activities above an existing MainTabActivity. isfromshop is
			// false when the incoming intent lacks it.
			startActivity(new Intent(getActivity(), MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("isfromshop", getActivity().getIntent().getBooleanExtra("isfromshop", false)));
			getActivity().finish();
		}
	}
}
