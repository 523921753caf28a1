/*
 * Web container built on BaseWebActivity. It opens the URL from its intent and hands each link the
 * page tries to open to an external app through ACTION_VIEW. The title comes from the intent, or
 * from the loaded page when that is empty. The page gets a "cpsmobile" bridge that starts
 * navigation from the phone's current location. Back steps through web history, unless the screen
 * was started with "fromsplash".
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.ui.base.BaseWebActivity;
import com.tordalia.app.utils.AndroidUtils;

public class XiaoJuOilActivity extends BaseWebActivity {
	String mTitle;
	/**
	 * Set when an intercepted link starts with "weixin" or "alipays".
	 */
	boolean isweixinpay = false;
	boolean isalipays = false;
	/**
	 * One-shot flag: the next history update clears the WebView history and resets the flag.
	 */
	boolean needClearHistory = false;
	protected WebView webView;

	String redirectUrl = "";
	String orderUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_note);
		getWindow().setBackgroundDrawableResource(tordalia.hudsdk2.R.color.white);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		mTitle = intent.getStringExtra("title");
		if (AndroidUtils.isStringEmpty(mTitle)) {
			// A missing title becomes empty, which lets onWebPageFinished use the page's own
			// title.
			mTitle = "";
		}
		setTitles(mTitle);

		// The bridge is added before loadUrl so the first page can already call cpsmobile.
		webView = initWebView(tordalia.hudsdk2.R.id.weblayout);
	    webView.addJavascriptInterface(this,"cpsmobile");
		
		if (!AndroidUtils.isStringEmpty(url)) {
			webView.loadUrl(url);
		}

		mActionBar.setmCarBtn(R.drawable.common_nav_close, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onWebPageFinished(WebView view, String url) {
		String title = view.getTitle();
		if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
			setTitles(title);
		}
	}

	@Override
	public boolean OnShouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("weixin")) {
			isweixinpay = true;

		}
		if (url.startsWith("alipays")) {
			isalipays = true;
		}
		// Every URL, web links included, is sent to an external app, and returning true keeps the
		// WebView from loading it. When no app can handle the link, the exception is caught and a
		// toast is shown.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(XiaoJuOilActivity.this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	public void UrlLoading(WebView view, String url) {
		super.UrlLoading(view, url);
		// Remembers the latest URL that starts with redirectUrl as orderUrl.
		if(url.startsWith(redirectUrl)){
			orderUrl = url;
		}
	}
	
	@Override
	public void OnDoUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if(needClearHistory){
			needClearHistory = false;
			view.clearHistory();
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	public static void instance(Context context, String url, String title) {
		Intent intent = new Intent(context, XiaoJuOilActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the base teardown, when the activity closes.
		webView.destroy();
	}

	@Override
	public void onBackPressed() {
		// When started with "fromsplash", back returns RESULT_OK and closes at once, whatever the
		// web history holds.
		boolean fromSplash = getIntent().getBooleanExtra("fromsplash", false);
		if (fromSplash) {
			setResult(Activity.RESULT_OK);
			finish();
		} else if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
	@JavascriptInterface
	public void phoneNavigateTo(String lat, String lng,String name){
	    // lat and lng are parsed as doubles. A malformed value throws, is caught, and the call
	    // then does nothing.
	    try {
	    	HudMainTempActivity.gotoNavigation(XiaoJuOilActivity.this,new HudMainTempActivity.NavigationValue(LocManager.getInstance().getMyLatitude(), LocManager.getInstance().getMyLongitude(), "我的位置", Double.parseDouble(lat), Double.parseDouble(lng), name,""));
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
