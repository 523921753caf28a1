/*
 * Loads the url extra in a web view inside the core_web layout and titles the screen with the
 * title extra. When that title is empty, the screen takes the page's own title each time a page
 * finishes loading. Back closes at once with RESULT_OK when fromsplash is set; otherwise it walks
 * the web history before closing.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.apai.vmaster.R;

/**
 * Shows the web page of the extra "url" under the extra "title" (or the page's own title). Opened
 * from the splash ("fromsplash"), going back returns to it with RESULT_OK.
 */
public class CommonWebActivity extends BaseWebActivity {
	protected WebView webView;
	private String mTitle;

	public static void instance(Context context, String url, String title) {
		context.startActivity(new Intent(context, CommonWebActivity.class).putExtra("url", url).putExtra("title", title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_web);
		mTitle = getIntent().getStringExtra("title");
		// A null title is shown as empty, and mTitle stays null, so onWebPageFinished may later
		// replace it with the page title.
		setTitles(mTitle == null ? "" : mTitle);
		webView = initWebView(R.id.weblayout);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onWebPageFinished(WebView view, String url) {
		// A page with no title of its own leaves the current title in place.
		if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(view.getTitle())) {
			setTitles(view.getTitle());
		}
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("fromsplash", false)) {
			setResult(Activity.RESULT_OK);
			finish();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the base teardown dismisses the HUD and unregisters the
		// activity.
		webView.destroy();
		super.onDestroy();
	}
}
