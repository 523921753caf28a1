package com.tordalia.app.ui.activity;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The headline page's links open in the page itself. */
public class HeadlineWebViewClient extends WebViewClient {
	public HeadlineWebViewClient(Context context) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
