/*
 * Holds the screen behaviour shared by the app's activities. onCreate registers the activity with
 * ActivityStack and creates the NetWorkHelp that every post, HUD and cancel call goes through. The
 * helper reports back through the uiSuccess, uiError, uiFailure and uiFinish callbacks; their
 * defaults here show a toast or close the HUD. Each setContentView binds the optional action bar,
 * so the title and right-button setters do nothing until a layout with R.id.actionbar is set.
 * Sign-in data storage, bridge-thread checks and link routing for web pages are shared helpers for
 * the screens built on it.
 */
package com.tordalia.app.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.bean.StatisticsEventBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: the action bar found in the layout (id actionbar), requests to the
 * platform server with their progress HUD, and the default handling of their replies.
 */
public class BaseActivtiy extends AppCompatActivity implements NetWorkHelpInterf, IActionBarCarItem {
	/**
	 * The runtime simple name of the subclass, so each screen logs under its own name.
	 */
	protected final String TAG = getClass().getSimpleName();
	/**
	 * Null when the layout has no view with id actionbar, and also null before any content is set;
	 * every setter below checks this.
	 */
	public OFActionBar mActionBar;
	/**
	 * Created in onCreate; any post, HUD or cancel call made before super.onCreate runs throws
	 * NullPointerException.
	 */
	protected NetWorkHelp mNetWorkHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and before any content exists, because AppCompat refuses
		// window features once content is set.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Added here and removed in onDestroy, so ActivityStack holds the activity exactly while
		// it lives.
		ActivityStack.getActivityManager().addActivity(this);
		mNetWorkHelp = new NetWorkHelp(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; each onResume here is paired with the onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The HUD is dismissed and the helper released before the activity leaves the stack and
		// the base teardown runs.
		mNetWorkHelp.dismissHud();
		mNetWorkHelp.onDestroy();
		ActivityStack.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The action bar is looked up only after the layout is in place, since findViewById finds
		// nothing before; each setContentView rebinds it.
		bindActionBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bindActionBar();
	}

	/** The layout's action bar, if it has one: its left button goes back, its car list switches the default car. */
	private void bindActionBar() {
		mActionBar = (OFActionBar) findViewById(R.id.actionbar);
		if (mActionBar != null) {
			// Passes this activity as the car-item listener, so picking a car in the bar calls
			// actionCarItem, which subclasses override.
			mActionBar.showCar(this);
			mActionBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/** Told of the car just made the default in the action bar. */
	@Override
	public void actionCarItem(CarInfo car) {
	}

	/**
	 * An unchecked cast to whatever type the caller assigns to. A wrong type fails with
	 * ClassCastException at the caller's line, and an unknown id gives null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * These title and right-button setters silently do nothing when no action bar was bound.
	 */
	public void setTitles(int res) {
		if (mActionBar != null) {
			mActionBar.setTitles(res);
		}
	}

	public void setTitles(String title) {
		if (mActionBar != null) {
			mActionBar.setTitles(title);
		}
	}

	public void setRightBtn(int res, View.OnClickListener listener) {
		if (mActionBar != null) {
			mActionBar.setRightBtn(res, listener);
		}
	}

	public void setRightBtn(String text, View.OnClickListener listener) {
		if (mActionBar != null) {
			mActionBar.setRightBtn(text, listener);
		}
	}

	public void setRightBtn(String text, View.OnClickListener listener, float textSize, int textColor) {
		if (mActionBar != null) {
			mActionBar.setRightBtn(text, listener, textSize, textColor);
		}
	}

	/** Closes the soft keyboard of a field. */
	public void hideKeyboard(View field) {
		AndroidUtils.hideSoftKeyboard(field);
	}

	/** The screen under a see-through status bar, its content kept below the bar. */
	public void addTranslucentView() {
		// The status bar is made see-through with zero alpha. The first child of the content frame
		// then gets the status-bar height as top padding, with its other padding kept. The top
		// padding is set rather than added, so a second call leaves it unchanged.
		StatusBarUtil.setTranslucentForImageViewAndFragment(this, 0);
		View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		content.setPadding(content.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(this), content.getPaddingRight(), content.getPaddingBottom());
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressHUD(String message) {
		showProgressHUD(message, null);
	}

	public void showProgressHUD(String message, String threadName) {
		mNetWorkHelp.showProgressHUD(message, threadName);
	}

	public void dismissHud() {
		mNetWorkHelp.dismissHud();
	}

	/**
	 * Overloads without a url post to MyApplication.APP_URL, and those without param pass null.
	 * All of them end in the five-argument form.
	 */
	public void netPost(String threadName, String postData, Class<?> clazz) {
		netPost(threadName, MyApplication.APP_URL, postData, clazz, null);
	}

	public void netPost(String threadName, String postData, Class<?> clazz, Object param) {
		netPost(threadName, MyApplication.APP_URL, postData, clazz, param);
	}

	public void netPost(String threadName, String url, String postData, Class<?> clazz) {
		netPost(threadName, url, postData, clazz, null);
	}

	public void netPost(String threadName, String url, String postData, Class<?> clazz, Object param) {
		mNetWorkHelp.netPost(threadName, url, postData, clazz, param);
	}

	/** Posts with no other request of that name under way. */
	public void netPostAlone(String threadName, String postData, Class<?> clazz) {
		netPostAlone(threadName, postData, clazz, null);
	}

	public void netPostAlone(String threadName, String postData, Class<?> clazz, Object param) {
		// The cancel comes before the post. Reversed, a cancel by this name would also reach the
		// request just started.
		cancelNet(threadName);
		netPost(threadName, postData, clazz, param);
	}

	public void cancelNet(String threadName) {
		mNetWorkHelp.cancelwhichNet(threadName);
	}

	/**
	 * Subclasses override this to read their replies; the base ignores them.
	 */
	@Override
	public void uiSuccess(OFNetMessage message) {
	}

	/** A refused request shows the server's note. */
	@Override
	public void uiError(OFNetMessage message) {
		// Prefers the note of the parsed bean and falls back to the raw JSON reply. With neither
		// present the note is null.
		String note = message.responsebean != null ? message.responsebean.resultNote
				: message.rjson != null ? message.rjson.resultNote : null;
		// A null or empty note shows no toast.
		if (!TextUtils.isEmpty(note)) {
			showToast(note);
		}
	}

	@Override
	public void uiFailure(OFNetMessage message) {
		// Always shows the fixed core_net_failure text, whatever the message holds.
		showToast(getString(R.string.core_net_failure));
	}

	@Override
	public void uiFinish(OFNetMessage message) {
		// Closes the HUD on every finish report, whatever the outcome callback was.
		dismissHud();
	}

	@Override
	public void InterruptNet(String thread) {
	}

	/** Reports the use of a function (not for the demo account). */
	public void addaddFunctionClicks(String funcCategory, String funcCode, String funcName) {
		// The Umeng event is sent for every account, demo included. Only the server report below
		// is skipped, for the username demo in any letter case.
		MobclickAgent.onEvent(this, "function_click", funcName);
		if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
			netPost("addFunctionClick", PackagePostData.addFunctionClick(
					new StatisticsEventBean(funcCategory, funcCode, funcName, "XFinderJiaXingBao")), null);
		}
	}

	/** Stores the signed-in user, the default car and the tokens. */
	public void handlerLoginInfo(SigninBean bean, String username, String password, String loginToken,
			String thirdPlatform, String openId, String accessToken) {
		// bean.detail must be non-null; otherwise the first field read throws
		// NullPointerException.
		SigninBean.Detail d = bean.detail;
		SharedPreferences.Editor e = UserPrefenrence.getSharedPreferences(this).edit();
		// Every key is written even when its value is null, and putString with null removes that
		// key, so a stale value from an earlier user does not survive.
		e.putString("username", username).putString("password", password).putString("login_token", loginToken)
				.putString("third_platform", thirdPlatform).putString("open_id", openId)
				.putString("access_token", accessToken).putString("userId", d.userId).putString("mobile", d.mobile)
				.putString("birthday", d.birthday).putString("nickName", d.nickName).putString("realName", d.realName)
				.putString("email", d.email).putString("userType", d.userType).putString("corpId", d.corpId)
				.putString("corpName", d.corpName).putString("deptId", d.deptId).putString("deptName", d.deptName)
				.putString("provinceId", d.provinceId).putString("provinceName", d.provinceName)
				.putString("cityId", d.cityId).putString("longitude", d.longitude).putString("latitude", d.latitude)
				.putString("defaultPrivObjId", d.defaultPrivObjId).putString("privLpno", d.privLpno)
				.putString("privIdName", d.privIdName).putString("operatorDeptId", d.operatorDeptId)
				.putString("operatorDeptName", d.operatorDeptName).putString("operatorCorpId", d.operatorCorpId)
				.putString("vspId", d.vspId).putString("authId", d.authId).putString("isBind", d.isBind)
				.putString("openAccessorySet", d.openAccessorySet).putString("openResuceSet", d.openResuceSet)
				.putString("openSendDangerSet", d.openSendDangerSet)
				.putString("hasDailyAttendence", d.hasDailyAttendence).putString("vipLevel", d.vipLevel);
		// cityName is written only when non-empty, so a previously stored city stays when the
		// reply carries none.
		if (!TextUtils.isEmpty(d.cityName)) {
			e.putString("cityName", d.cityName);
		}
		// commit writes synchronously, so all values are stored before the default car is reset.
		e.commit();
		MyApplication.setDefaultCar(null);
	}

	/** A page calls the app on its bridge thread: there the call is handed to the main thread (false); true on the main thread. */
	protected boolean onMainThread(Runnable call) {
		// The current thread is identified as the main one by comparing its looper with the main
		// looper.
		if (Looper.myLooper() == Looper.getMainLooper())
			return true;
		// From any other thread the runnable is queued on the main thread, and false tells the
		// caller not to go on in the current thread.
		runOnUiThread(call);
		return false;
	}

	/** A link to the page's own host opens in the web view; any other opens outside it, away from the page's bridge. */
	protected void loadInPage(WebView view, String link, String pageUrl) {
		// Hosts are compared ignoring case, so the same host written in other letter case still
		// loads in place. A link or page url without a host, such as an app-scheme link, never
		// matches and goes to an outside viewer.
		String host = Uri.parse(link).getHost();
		if (host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
			view.loadUrl(link);
		} else {
			try {
				// When no app handles the link, the stack trace is printed and nothing opens.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
