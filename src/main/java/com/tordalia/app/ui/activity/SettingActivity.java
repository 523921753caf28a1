/*
 * Builds the settings screen from the stored user preferences and routes each row to its own
 * screen, treating the guest account named "demo" specially. Most rows share onClick, which sends
 * a guest to login before anything else, while the account and help rows have their own listeners
 * and also open for a guest. Exit signs out on the server, stops transfers and the XMPP service,
 * wipes the stored user, and then logs in again as the guest. The signin reply arrives in
 * uiSuccess, which stores the new login and returns to the main tabs.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.roadlens.service.PhotoDownloadService;

import java.util.HashMap;

public class SettingActivity extends BaseActivtiy implements View.OnClickListener {

	private LinearLayout	ll_person_info;
	private LinearLayout	ll_message;
	private LinearLayout	ll_service;
	private LinearLayout	ll_pass;
	private LinearLayout	ll_phone;
	private LinearLayout	ll_bind_third_account;

	private LinearLayout	ll_account;
	private LinearLayout	mLlVoliceSetting;
	private TextView tv_account;
	private LinearLayout	address_management_ll;
	private TextView	tv_phone_status;

	private TextView								exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_setting);
		setTitles(tordalia.hudsdk2.R.string.setting);
		ll_account = (LinearLayout) findViewById(R.id.ll_account);
		tv_account = (TextView) findViewById(R.id.tv_account);
		ll_message = (LinearLayout) findViewById(R.id.ll_message);
		address_management_ll = (LinearLayout) findViewById(R.id.address_management_ll);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		tv_phone_status = (TextView) findViewById(R.id.tv_phone_status);
		ll_bind_third_account = (LinearLayout) findViewById(R.id.ll_bind_third_account);
		ll_pass = (LinearLayout) findViewById(R.id.ll_pass);
		ll_person_info = (LinearLayout) findViewById(R.id.ll_person_info);
		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		mLlVoliceSetting = (LinearLayout) findViewById(R.id.ll_message_setting);
		exit = (TextView) findViewById(R.id.exit);
		//no pass means no phone
		if (MyApplication.getPref().pass == 0) {
			tv_phone_status.setText(getString(R.string.not_certified));
		} else {
			tv_phone_status.setText(getString(R.string.certified));
		}
		//is guest , then not show account
		if (MyApplication.getPref().username != null) {
			if (MyApplication.getPref().username.equals("demo")) {
				tv_account.setText(R.string.guestlogin);
			} else {
				tv_account.setText(MyApplication.getPref().username);
			}
		}

		tv_phone_status.setTextColor(getResources().getColor(com.tordalia.vhr.R.color.tv_phone_status_color));
		ll_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, LogoutActivity.class);
				startActivity(intent);
			}
		});
		ll_message.setOnClickListener(this);
		address_management_ll.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_bind_third_account.setOnClickListener(this);
		ll_pass.setOnClickListener(this);
		ll_person_info.setOnClickListener(this);
		ll_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, AppHelpActivity.class);
				intent.putExtra("requested_page_key", "0");
				startActivity(intent);
			}
		});
		exit.setOnClickListener(this);
		mLlVoliceSetting.setOnClickListener(this);
		// Exit is hidden for the guest; with an empty or null username, its visibility stays as
		// the layout sets it.
		if (!TextUtils.isEmpty(MyApplication.getPref().username)) {
			if (MyApplication.getPref().username.equals("demo")) {
				exit.setVisibility(View.GONE);
			} else {
				exit.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Checked before the switch, so a guest never reaches any case below, whichever shared row
		// was tapped.
		if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
			Utils.gotoLogin(this);
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		// 推送设置
		case R.id.ll_message:
			intent = new Intent(this, MessageSwitchSettingActivity.class);
			startActivity(intent);
			break;
			//语音提示设置
		case R.id.ll_message_setting:
			intent = new Intent(this, MessageSettingActivity.class);
			startActivity(intent);
			break;
			//收货地址
		case R.id.address_management_ll:
			intent = new Intent(this, ManageAddressActivity.class);
			startActivity(intent);
			break;
			//手机认证 
		case R.id.ll_phone:
			if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
				intent = new Intent(this, PhoneApproveActivity.class);
				// Request code 10100 is matched in onActivityResult, which marks the phone as
				// certified when that screen returns RESULT_OK.
				startActivityForResult(intent, 10100);
			} else {
				showDemoDialog();
			}
			break;
			//第三方账号绑定
		case R.id.ll_bind_third_account:
			intent = new Intent(this, ManageThirdActivity.class);
			startActivity(intent);
			break;
			//修改密码
		case R.id.ll_pass:
			intent = new Intent(this, ChangePassActivity.class);
			startActivity(intent);
			break;
			//个人信息
		case R.id.ll_person_info:
			intent = new Intent(this, EditPersonInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.exit:
			// The signout request is built from the stored userId, so it must be sent before the
			// preferences are cleared below.
			netPost("signout", PackagePostData.signout(MyApplication.getPref().userId), OFBaseBean.class);
			PhotoDownloadService.stopAllDownloadAndUpload();
			SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
			editor.clear();
			editor.commit();
			MyApplication.setDefaultCar(null);
			// Replacing the map with an empty one drops the unread counts kept for the signed-out
			// user.
			MyApplication.messageCounts = new HashMap<>();
			((MyApplication)getApplication()).stopXmppService();
			// The activity stays open and signs in as the guest; the reply is handled in uiSuccess
			// under the thread name "signin".
			autoLogin();
			break;
		}
	}
	/**
	 * Credentials of the last login attempt, kept in fields because uiSuccess passes them to
	 * handlerLoginInfo after the reply arrives.
	 */
	String	username;
	String	password;

	private void autoLogin() {
		username = "demo";
		password = "000000";

		netLogin(username, password);
	}

	private void netLogin(String username, String password) {

		showProgressHUD("", "signin");
		// With an empty password, the stored login_token goes in the last slot; otherwise an empty
		// token is sent. The guest password set by autoLogin is not empty, so exit always takes
		// the second branch.
		if ("".equals(password)) {
			netPost("signin", PackagePostData.appUserSignin(username, password, "", MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token, MyApplication.getPref().login_token), SigninBean.class);
		} else {
			netPost("signin", PackagePostData.appUserSignin(username, password, "", MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token,""), SigninBean.class);
		}

	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);

		if ("signin".equals(msg.threadName)) {
			// The preferences are wiped again before handlerLoginInfo stores the guest login, so
			// none of the previous user's values remain. Replies under other thread names, such as
			// "signout", get only the base handling.
			SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(SettingActivity.this).edit();
			editor.clear();
			editor.commit();
			MyApplication.setDefaultCar(null);
			SigninBean signinbean = (SigninBean) msg.responsebean;
			// The login token is taken from the detail of the signin reply.
			handlerLoginInfo(signinbean, username, password, signinbean.detail.loginToken, MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token);
			Intent intent = new Intent(SettingActivity.this, MainTabActivity.class);
			// If the main tab activity is already in the task, CLEAR_TOP closes the activities
			// above it, including this one; index 4 and from=setting tell it which tab to show and
			// where the user came from.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index", 4);
			intent.putExtra("from", "setting");
			startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		 if(requestCode == 10100 && resultCode == RESULT_OK){
			 tv_phone_status.setText(getString(R.string.certified));
		 }
	}

	private void showDemoDialog() {
		Utils.gotoLogin(this);
	}
}
