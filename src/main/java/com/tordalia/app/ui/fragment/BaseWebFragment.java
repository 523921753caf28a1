package com.tordalia.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.base.BaseWebActivity;

/**
 * A fragment around a web page: initWebView puts a web view in a container of the given view.
 */
public class BaseWebFragment extends BaseFragment {

	public WebView initWebView(View root, int webViewContainerId) {
		return BaseWebActivity.addWebView(root.findViewById(webViewContainerId), null);
	}
}
