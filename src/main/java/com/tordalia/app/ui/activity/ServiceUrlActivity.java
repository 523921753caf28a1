/*
 * Shows a web page passed in by intent inside a progress WebView, adds the app language to its
 * query string, and lets the page's script open native vehicle and service screens. onCreate
 * configures the WebView and registers this activity as the script bridge before handlerIntent
 * loads the page, so the bridge is present from the first load. Links tapped in the page are
 * handed to the base helper loadInPage together with the tagged starting url. The back key walks
 * the page history before it leaves the activity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.ProgressWebView;
import com.tordalia.app.utils.LanguageUtils;

public class ServiceUrlActivity extends BaseActivtiy {

	private ProgressWebView				webview;
	private String						name;
	/**
	 * Starting address from the intent; after handlerIntent it also carries the lang parameter.
	 */
	private String						url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_url);
		webview = (ProgressWebView) findViewById(R.id.web);
		WebSettings settings = webview.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The parameter shadows the field, so the outer url is named explicitly; returning
				// true means the WebView does not follow the link by itself.
				loadInPage(view, url, ServiceUrlActivity.this.url);
				return true;
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书验证失败时拒绝加载
				handler.cancel();
			}
		});
		settings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= 21) {
			// 安卓5.0以上允许混合模式
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// 支持缩放
		settings.setSupportZoom(true);
		webview.requestFocusFromTouch(); // 支持获取手势焦点，输入用户名、密码或其他
		// Page script reaches the public @JavascriptInterface methods below under this name, e.g.
		// cpsmobile.modVehicle(id).
		webview.addJavascriptInterface(this, "cpsmobile");

		handlerIntent();
	}

	private void handlerIntent() {
		if (getIntent() != null) {
			name = getIntent().getStringExtra("name");
			url = getIntent().getStringExtra("url");
			if (url != null) {
				// The separator depends on whether a query already exists: "page?id=5" becomes
				// "page?id=5&lang=…", while "page" becomes "page?lang=…".
				if (url.contains("?")) {
					url += "&lang=" + LanguageUtils.getLanguageForH5();
				} else {
					url += "?lang=" + LanguageUtils.getLanguageForH5();
				}
			}

			if (name != null) {
				setTitles(name);
			}
			// A missing or empty url leaves the WebView blank, with only the title set.
			if (url != null && !url.equals("")) {
				webview.loadUrl(url);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; only when there is no history left does the
		// activity handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@JavascriptInterface
	public void modVehicle(String objId) {
		Intent intent = new Intent(this, MyVehcileBasicEdit.class);
		intent.putExtra("objId", objId);
		startActivity(intent);
	}

	@JavascriptInterface
	public void queryViolation(String vehicleId) {
		Intent intent = new Intent(this, TrafficPeccancyActivity.class);
		intent.putExtra("vehicleId", vehicleId);
		intent.putExtra("traffics_status", 1);
		startActivity(intent);
	}

	@JavascriptInterface
	public void vehicleInsuranceInfo(String objId) {
		Intent intent = new Intent(this, MyVehicleInsurEdit.class);
		intent.putExtra("objId", objId);
		startActivity(intent);
	}

	@JavascriptInterface
	public void queryAllMaintain(String data) {
		Intent intent = new Intent(this, ServiceDetailActivity.class);
		intent.putExtra("data", "2");
		startActivity(intent);
	}

	@JavascriptInterface
	public void queryAllRepair(String data) {
		Intent intent = new Intent(this, ServiceDetailActivity.class);
		intent.putExtra("data", "1");
		startActivity(intent);
	}

	@JavascriptInterface
	public void AddMaintainInfo(String data) {
		Intent intent = new Intent(this, AddServiceActivity.class);
		intent.putExtra("data", "2");
		startActivity(intent);
	}

	@JavascriptInterface
	public void AddRepairInfo(String data) {
		Intent intent = new Intent(this, AddServiceActivity.class);
		intent.putExtra("data", "1");
		startActivity(intent);
	}
}
