/*
 * Signs a user in by one of three routes: typed credentials, a fixed guest account, or a device QR
 * code scanned after camera permission is granted. All three routes end in netLogin's "signin"
 * post. Each request goes through the base activity's netPost under a thread name, and uiSuccess
 * branches on that name: "signin" stores the profile via parseLogin, records the account in
 * LoginUserDBHelper, and moves on to car setup or the home screen. The username and password
 * fields are written just before each sign-in and read back when its reply arrives, so they must
 * not change in between. A scanned code first goes to "scanQRCode", and that reply decides whether
 * to log in directly or after a dialog.
 */
package com.tordalia.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ScanQRCodeBean;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.db.LoginUserDBHelper;
import com.tordalia.app.db.LoginUserInfo;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.DialogUtils;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.network.OFNetMessage;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 登录界面，支持账号登录、游客登录和扫码登录
 *
 */
@Deprecated
public class LoginActivity extends BaseActivtiy implements
		EasyPermissions.PermissionCallbacks {

	/**
	 * Request code tested in onActivityResult; a RESULT_OK under it opens the home screen.
	 */
	private static int helprequestCode = 300;
	/**
	 * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
	 * while it is true exits the app.
	 */
	private boolean doubleBackToExit = false;
	/**
	 * Set when the user picks the add-vehicle option in the first-login scan dialog; the next
	 * successful sign-in then opens CarAddActivity instead of the home screen and resets it.
	 */
	private boolean isAddCar = false;
	/**
	 * Holds whichever scan dialog is current, so a successful sign-in can dismiss it.
	 */
	private Dialog scanDialog;
	/**
	 * Credentials of the sign-in in flight; uiSuccess saves these, not values from the response,
	 * into preferences and the user database.
	 */
	String username;
	String password;
	EditText mET_Name, mET_password;
	/**
	 * Raw text returned by ScanActivity under request code 1000.
	 */
	private String scan;
	private TextView tvScan;
	/**
	 * Read from the "isBack" intent extra, false when absent; true makes back behave normally
	 * instead of using the double-press exit.
	 */
	private boolean isBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		isBack = getIntent().getBooleanExtra("isBack", false);
		// With the left view hidden, the action bar's only control is the right button, which
		// opens registration.
		mActionBar.getLeftView().setVisibility(View.GONE);
		mActionBar.setTitles(R.string.login);
		mActionBar.setRightBtn(R.string.register_title,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity.this,
								NewRegisterActivity.class);
						startActivity(intent);
					}
				});

		mET_Name = (EditText) findViewById(R.id.et_userName);
		mET_password = (EditText) findViewById(R.id.et_password);
		TextView tx_findPsw = (TextView) findViewById(R.id.tx_findPsw);
		tx_findPsw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						FindPassActivity.class);
				startActivity(intent);
			}
		});
		tvScan = (TextView) findViewById(R.id.tv_scan);
		tvScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rcCamera();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == helprequestCode && resultCode == RESULT_OK) {
			startHomePageActivity();
		}
		// Code 1000 matches toScanActivity; a non-empty scan result is sent to the server, while a
		// cancelled or empty scan is ignored.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			scan = data.getStringExtra("SCAN_RESULT");
			if (!TextUtils.isEmpty(scan)) {
				handlerScanCode();
			}
		}
	}

	/**
	 * 游客登录
	 *
	 * @param v
	 */
	public void onClickGuest(View v) {
		// Guest sign-in reuses the normal sign-in path with the fixed demo account, so uiSuccess
		// stores it like any other user.
		username = "demo";
		password = "000000";
		netLogin(username, password);
	}

	public void onClickLogin(View v) {
		doLogin();
	}

	private void netLogin(String name, String pwd) {
		showProgressHUD("", "signin");
		String body = PackagePostData.signin(name, pwd);
		// Posts under the thread name "signin", which is how uiSuccess recognises the reply and
		// casts it to SigninBean.
		netPost("signin", body, SigninBean.class);
	}

	/**
	 * Static so other screens can store a sign-in result; each detail field is copied to the user
	 * preferences under its own key, together with the given credentials. object.detail must be
	 * non-null.
	 */
	public static void parseLogin(SigninBean object, Context context,
			String username, String password) {
		SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(context).edit();
		editor.putString("username", username);
		editor.putString("password", password);

		editor.putString("userId", object.detail.userId);
		editor.putString("mobile", object.detail.mobile);
		editor.putString("birthday", object.detail.birthday);
		editor.putString("nickName", object.detail.nickName);
		editor.putString("realName", object.detail.realName);
		editor.putString("email", object.detail.email);
		editor.putString("userType", object.detail.userType);
		editor.putString("corpId", object.detail.corpId);
		editor.putString("corpName", object.detail.corpName);
		editor.putString("deptId", object.detail.deptId);
		editor.putString("deptName", object.detail.deptName);
		editor.putString("provinceId", object.detail.provinceId);
		editor.putString("provinceName", object.detail.provinceName);
		editor.putString("cityId", object.detail.cityId);

		// An empty cityName leaves any previously stored city in place rather than overwriting it.
		if (!TextUtils.isEmpty(object.detail.cityName)) {
			editor.putString("cityName", object.detail.cityName);
		}

		editor.putString("longitude", object.detail.longitude);
		editor.putString("latitude", object.detail.latitude);
		editor.putString("defaultPrivObjId", object.detail.defaultPrivObjId);// 默认privObjd
		editor.putString("privLpno", object.detail.privLpno); // 默认车牌号码
		editor.putString("privIdName", object.detail.privIdName);
		// The stored push id comes from AndroidUtils.getIMEI on this device, not from the server
		// response.
		editor.putString("pushId", AndroidUtils.getIMEI(context));

		editor.putString("operatorDeptId", object.detail.operatorDeptId);
		editor.putString("operatorDeptName", object.detail.operatorDeptName);
		editor.putString("operatorCorpId", object.detail.operatorCorpId);
		editor.putString("vspId", object.detail.vspId);
		editor.putString("authId", object.detail.authId);
		editor.putString("isBind", object.detail.isBind);
		editor.putString("openAccessorySet", object.detail.openAccessorySet);
		editor.putString("openResuceSet", object.detail.openResuceSet);
		editor.putString("openSendDangerSet", object.detail.openSendDangerSet);
		editor.putString("hasDailyAttendence",
				object.detail.hasDailyAttendence);
		editor.putString("vipLevel", object.detail.vipLevel);
		// Storing 2 means isFirstLogin, which tests for 1, returns false afterwards.
		editor.putInt("firstOpen", 2);
		// commit writes synchronously, so the values are saved before the caller moves on to the
		// next screen.
		editor.commit();
	}

	/**
	 * 更新推送id到服务器
	 */
	public void syncPushId(String pushId) {
		// Uses the userId already held in the application preferences, so it depends on a prior
		// parseLogin. No response bean is given, and success only broadcasts a refresh event.
		String bodyJSON = PackagePostData.syncPushId(MyApplication.getPref()
				.userId, pushId, 0);
		netPost("syncPushId", MyApplication.APP_URL, bodyJSON, null, null);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("signin".equals(msg.threadName)) {
			SigninBean info = (SigninBean) msg.responsebean;

			// The stored credentials are the fields set before the request was sent.
			parseLogin(info, this, username, password);
			// 友盟推送
			PushAgent.getInstance(this);
			LoginUserInfo userInfo = new LoginUserInfo(this.username,
					this.password, "", "", "", "");
			// The helper is opened and closed around this one insert-or-update, so no connection
			// stays open after sign-in.
			LoginUserDBHelper userDBHelper = new LoginUserDBHelper();
			userDBHelper.open(this);
			userDBHelper.insertOrUpdateUser(userInfo);
			userDBHelper.close();

			ChatConfiguration.saveUserPreferences(getBaseContext(),
					this.username);
			// 扫描成功跳转
			if (scanDialog != null && scanDialog.isShowing()) {
				scanDialog.dismiss();
			}
			// isAddCar is reset before navigating, so a later sign-in goes to the home screen
			// again.
			if (isAddCar) {
				isAddCar = false;
				Intent intent = null;
				intent = new Intent(this, CarAddActivity.class);
				intent.putExtra("from", "login");
				startActivity(intent);
				finish();
			} else {
				startHomePageActivity();
			}
		} else if ("syncPushId".equals(msg.threadName)) {
			EventBus.getDefault().post(new NoticeRefreshDataEvent());
		}else if ("scanQRCode".equals(msg.threadName)) {
			ScanQRCodeBean info = (ScanQRCodeBean) msg.responsebean;
			// Only a code whose type is "1" is accepted; any other type, including a missing one,
			// shows an invalid-device toast.
			if (info.detail.QRCodeType == null
					|| !info.detail.QRCodeType.equals("1")) {
				Toast.makeText(this, getString(R.string.not_valid_device_code),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Without attrs or a status the reply is dropped silently; statuses other than "2" and
			// "13" are also ignored below.
			if (info.detail.attrs == null || info.detail.attrs.status == null)
				return;

			final String name = info.detail.attrs.userName;
			final String pass = info.detail.attrs.password;
			if (info.detail.attrs.status.equals("2")) {// 正常进行登录
				// Both dialog buttons sign in with the account from the reply; only the
				// add-vehicle button also sets isAddCar.
				if (info.detail.attrs.isFirstLogin == 1) {// 首次登录，提示是否添加车辆
					String message = String.format(getResources().getString(
							R.string.device_account_wan),
							info.detail.attrs.userName,
							info.detail.attrs.password);
					scanDialog = DialogUtils.showVerticalCustomDialog(this,
							message, getString(R.string.addvehicle_title),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isAddCar = true;
									doScanLogin(name, pass);
								}
							},

							getString(R.string.no_later_again),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									doScanLogin(name, pass);
								}
							});
					if (scanDialog != null && scanDialog.isShowing()) {
						scanDialog.dismiss();
					}
					scanDialog.setCancelable(false);
					scanDialog.show();
				} else {// 直接登录
					doScanLogin(name, pass);
				}
			} else if (info.detail.attrs.status.equals("13")) {// 设备已绑定车辆，输入密码登录
				// The message carries the device's plate number, or an empty string. The account
				// field is prefilled and locked, so only the password is typed.
				String message = String.format(getResources().getString(
						R.string.device_have_bind),
						TextUtils.isEmpty(info.detail.attrs.plateNo) ? ""
								: info.detail.attrs.plateNo);
				View v = getLayoutInflater().inflate(
						R.layout.dialog_content_account, null);
				TextView tv = (TextView) v.findViewById(com.tordalia.vhr.R.id.tv_message);
				final TextView etAccount = ((TextView) v
						.findViewById(R.id.et_account));
				final TextView etPassword = (TextView) (v
						.findViewById(R.id.et_password));
				tv.setText(message);
				etAccount
						.setText(TextUtils.isEmpty(info.detail.attrs.userName) ? ""
								: info.detail.attrs.userName);
				etAccount.setEnabled(false);
				// Commit signs in with the entered password, and the view listener only closes the
				// dialog. The dialog is made non-cancellable, so these buttons are the only way
				// out.
				scanDialog = DialogUtils.showCustomDialogContent(this, v,
						getString(R.string.commit),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String name = etAccount.getText().toString()
										.trim();
								String password = etPassword.getText()
										.toString().trim();
								doScanLogin(name, password);
							}
						}, 1, false, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (scanDialog != null
										&& scanDialog.isShowing()) {
									scanDialog.dismiss();
								}
							}
						});
				if (scanDialog != null && scanDialog.isShowing()) {
					scanDialog.dismiss();
				}
				this.scanDialog.setCancelable(false);
				scanDialog.show();
			}
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		super.uiFailure(msg);
	}

	@Override
	public void onBackPressed() {
		if(isBack){
			super.onBackPressed();
		}else {
			// 增加一个点击2次回退操作
			if (doubleBackToExit) {
				// AppExit is asked to close the whole application, not just this screen.
				ActivityStack.getActivityManager().AppExit();
				return;
			}
			this.doubleBackToExit = true;
			Toast.makeText(this, getString(R.string.double_back_exit),
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExit = false;
				}
			}, 2000);
		}
	}

	private boolean isFirstLogin() {
		return (MyApplication.getPref().firstOpen == 1);
	}

	private void startHelpPager() {
		Intent intent = new Intent(this, NewGuideActivity.class);
		intent.putExtra("enter", "guider");
		startActivity(intent);
		finish();
	}

	public void startHomePageActivity() {
		// Asks ActivityStack to finish its tracked activities before launching the main tabs with
		// FLAG_ACTIVITY_CLEAR_TOP.
		ActivityStack.getActivityManager().finishAllActivity();
		Intent toMainTabActivity = new Intent(this, MainTabActivity.class);
		toMainTabActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(toMainTabActivity);
	}

	private void toScanActivity() {
		Intent intent = new Intent(this, ScanActivity.class);
		// Request code 1000 routes the result to the scan branch of onActivityResult.
		startActivityForResult(intent, 1000);
	}

	/**
	 * The annotation's 0 matches the request code passed to requestPermissions, so EasyPermissions
	 * calls this method again once camera access is granted.
	 */
	@AfterPermissionGranted(0)
	public void rcCamera() {
		if (EasyPermissions.hasPermissions(this, mPermissions)) {
			toScanActivity();
		} else {
			EasyPermissions.requestPermissions(this,
					getString(R.string.camera_on), 0, mPermissions);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results must be forwarded here, otherwise neither the annotated rcCamera nor the
		// callbacks below would run.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// the scanner opens from rcCamera, which EasyPermissions calls after this same grant
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial opens the settings dialog; an ordinary denial does nothing, so
		// tapping scan asks again.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String foreverDenied = getString(R.string.camera_on);
			new AppSettingsDialog.Builder(this, foreverDenied)
					.setTitle(getString(tordalia.hudsdk2.R.string.setting))
					.setPositiveButton(
							getString(tordalia.hudsdk2.R.string.setting))
					.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setRequestCode(RC_SETTINGS_CAMERA).build()
					.show();
		}
	}

	private final static int RC_CAMERA = 0;
	private final static int RC_SETTINGS_CAMERA = 125;
	/**
	 * Permission list checked and requested by rcCamera.
	 */
	private String mPermissions[] = new String[] { "android.permission.CAMERA" };

	private void handlerScanCode() {
		// Scanned URLs are ignored here; any other text is submitted, and the reply arrives under
		// "scanQRCode".
		if (!AndroidUtils.isUrl(scan)) { // 不是网络链接，提交扫码结果
			String bodyJSON = PackagePostData.scanQRCode(scan);
			netPost("scanQRCode", bodyJSON, ScanQRCodeBean.class);
		}

	}

	/**
	 * Both fields are trimmed, and an empty username is reported before the password is checked;
	 * nothing is sent unless both are present.
	 */
	private void doLogin() {
		username = mET_Name.getText().toString().trim();
		password = mET_password.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, R.string.input_username, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		netLogin(username, password);
	}

	/**
	 * 扫码登录
	 *
	 * @param name
	 * @param password
	 */
	private void doScanLogin(String name, String password) {
		// Both values go into the fields first, since uiSuccess reads them back when the sign-in
		// reply arrives; the parameter shadows the password field, hence this.password.
		username = name;
		this.password = password;
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, R.string.input_username, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (TextUtils.isEmpty(this.password)) {
			Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		netLogin(username, this.password);
	}
}
