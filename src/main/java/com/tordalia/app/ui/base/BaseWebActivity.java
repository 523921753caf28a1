package com.tordalia.app.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordalia.app.ui.widget.ProgressWebView;

/**
 * A screen around a web page: initWebView puts a web view in a container of the layout; its links,
 * page ends and history changes come to the hooks below.
 */
public class BaseWebActivity extends BaseActivtiy {

	public WebView initWebView(int webViewContainerId) {
		return addWebView(findViewById(webViewContainerId), this);
	}

	/** Adds a script-enabled web view filling container; hooks (if any) get its events. */
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView addWebView(View container, final BaseWebActivity hooks) {
		WebView webView = new ProgressWebView(container.getContext(), null);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		if (hooks != null) {
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.startsWith("http://") || url.startsWith("https://")) {
						hooks.UrlLoading(view, url);
						return true;
					}
					return hooks.OnShouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					hooks.onWebPageFinished(view, url);
				}

				@Override
				public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
					hooks.OnDoUpdateVisitedHistory(view, url, isReload);
				}
			});
		}
		((ViewGroup) container).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return webView;
	}

	/** An http(s) link about to open in the page; it is loaded here. */
	public void UrlLoading(WebView view, String url) {
		view.loadUrl(url);
	}

	/** Any other link (app schemes); true when it was handled. */
	public boolean OnShouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onWebPageFinished(WebView view, String url) {
	}

	public void OnDoUpdateVisitedHistory(WebView view, String url, boolean isReload) {
	}
}
