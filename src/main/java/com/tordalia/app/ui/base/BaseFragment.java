/*
 * Fragment counterpart of the base screen. onAttach creates the NetWorkHelp used by every post,
 * HUD and cancel call, and replies come back through the ui callbacks, whose defaults toast notes
 * and close the HUD. onActivityCreated looks up the action bar in the fragment's view and shows
 * its car list only when the subclass implements IActionBarCarItem. The toasts in the reply
 * callbacks are guarded by isAdded, so a reply that arrives after the fragment leaves its activity
 * shows nothing.
 */
package com.tordalia.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.StatisticsEventBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's fragments: the action bar found in the fragment's view (id actionbar), requests
 * to the platform server with their progress HUD, and the default handling of their replies.
 */
public class BaseFragment extends Fragment implements NetWorkHelpInterf {
	protected final String TAG = getClass().getSimpleName();
	public OFActionBar mActionBar;
	protected NetWorkHelp mNetWorkHelp;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Created with the host context on attach; posting before onAttach throws
		// NullPointerException.
		mNetWorkHelp = new NetWorkHelp(context, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is null when onCreateView returned no view, and mActionBar then stays null.
		if (getView() != null) {
			mActionBar = (OFActionBar) getView().findViewById(R.id.actionbar);
		}
		// The car list is shown only for subclasses implementing IActionBarCarItem, since showCar
		// needs such a listener.
		if (mActionBar != null && this instanceof IActionBarCarItem) {
			mActionBar.showCar((IActionBarCarItem) this);
		}
	}

	@Override
	public void onDestroy() {
		mNetWorkHelp.dismissHud();
		mNetWorkHelp.onDestroy();
		super.onDestroy();
	}

	/** Opens the edit screen of what the fragment shows (the host's edit button). */
	public void gotoEdit() {
	}

	public View findView(int id) {
		// Throws NullPointerException before the view is created or after it is destroyed, when
		// getView is null.
		return getView().findViewById(id);
	}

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

	public TextView getTitlesView() {
		return mActionBar != null ? mActionBar.getTitlesView() : null;
	}

	public void showToast(String text) {
		// Needs an attached activity; while detached, getActivity is null and making the toast
		// fails.
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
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
		cancelNet(threadName);
		netPost(threadName, postData, clazz, param);
	}

	public void cancelNet(String threadName) {
		mNetWorkHelp.cancelwhichNet(threadName);
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
	}

	/** A refused request shows the server's note. */
	@Override
	public void uiError(OFNetMessage message) {
		String note = message.responsebean != null ? message.responsebean.resultNote
				: message.rjson != null ? message.rjson.resultNote : null;
		// The isAdded check keeps a reply that arrives after detachment from toasting with a null
		// activity.
		if (!TextUtils.isEmpty(note) && isAdded()) {
			showToast(note);
		}
	}

	@Override
	public void uiFailure(OFNetMessage message) {
		if (isAdded()) {
			showToast(getString(R.string.core_net_failure));
		}
	}

	@Override
	public void uiFinish(OFNetMessage message) {
		// The HUD is closed on every finish, whether or not the fragment is still added.
		dismissHud();
	}

	@Override
	public void InterruptNet(String thread) {
	}

	/** Reports the use of a function (not for the demo account). */
	public void addaddFunctionClicks(String funcCategory, String funcCode, String funcName) {
		// Uses getActivity, so this is meant to be called only while the fragment is attached.
		MobclickAgent.onEvent(getActivity(), "function_click", funcName);
		if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
			netPost("addFunctionClick", PackagePostData.addFunctionClick(
					new StatisticsEventBean(funcCategory, funcCode, funcName, "XFinderJiaXingBao")), null);
		}
	}
}
