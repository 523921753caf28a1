/*
 * Hosts a web shop in a WebView that script can call back into under the name "tordalia", and
 * routes payment flows out of it. A "url" extra starts the token path: the app fetches a token and
 * loads that URL with it appended. Without the extra, the app asks the server for the active
 * merchant's URL. shouldOverrideUrlLoading hands non-HTTP links to other apps and runs Alipay H5
 * payments on a worker thread. After a payment it sends the page back to mainurl. needClearHistory
 * is a one-shot flag: it is set before a reload, and doUpdateVisitedHistory consumes it so that
 * back cannot return into the payment pages.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.LecshopTokenBean;
import com.tordalia.app.bean.QueryActiveMerchantUrlLecshopBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseWebActivity;
import com.tordalia.network.OFNetMessage;

public class ServiceMarketWebActivity extends BaseWebActivity {

	private String mUrl;
	WebView webView;
	/**
	 * The page that payment callbacks and returns from WeChat reload. It stays empty until a
	 * server reply or the intent supplies it.
	 */
	String mainurl = "";
	
	/**
	 * Set just before loading mainurl and cleared on the next history update, so history is wiped
	 * exactly once per such reload.
	 */
	boolean needClearHistory = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_market_web);
		setTitles(R.string.travel_car_item);
		webView = initWebView(tordalia.hudsdk2.R.id.weblayout);
		webView.addJavascriptInterface(this, "tordalia");
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Both fixed callback addresses are swallowed and replaced by a load of mainurl.
				if(url.equals("xfinder4personal://source=payCallBack") || url.equals("http://mycar.carservice.example/mobile/WeChatCallback.html")){
					view.loadUrl(mainurl);
					return true;
				}
				
				
				// Any link not starting with http is handed to the system as an ACTION_VIEW
				// intent. If no app can take it, a toast is shown instead.
				if (!url.startsWith("http") &&! url.startsWith("https")) {
					
					if (url.startsWith("weixin")) {
						// Remembers that WeChat was launched, so onResume reloads mainurl when the
						// user comes back.
						isweixinpay = true;
					}
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(ServiceMarketWebActivity.this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
						return true;
					}
				}else{
					PayTask task = new PayTask(ServiceMarketWebActivity.this);
					// An empty result means the link is not an Alipay H5 payment, and returning
					// false lets the WebView load it normally.
					final String payinfo = task.fetchOrderInfoFromH5PayUrl(url);
					if (TextUtils.isEmpty(payinfo))
						return false;
					System.out.println("paytask:::::" + url);
					
					// h5Pay is run off the main thread, and both outcomes hop back with
					// runOnUiThread because the WebView may only be touched on the UI thread.
					Thread payTask = new Thread(new Runnable() {
						
						@Override
						public void run() {
							System.out.println("payTask:::" + payinfo);
							H5PayResultModel result = task.h5Pay(payinfo, true);
							// With a return URL from Alipay, that page is shown. Without one,
							// mainurl is loaded and the payment pages are dropped from history.
							if (!TextUtils.isEmpty(result.getReturnUrl())) {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										view.loadUrl(result.getReturnUrl());
									}
								});
							}else{
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										needClearHistory = true;
										view.loadUrl(mainurl);
									}
								});
								
							}
							
						}
					});
					payTask.start();
					
				}
				
				// Reached after an external app was started or a payment thread was launched; the
				// WebView itself loads nothing for this URL.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Reject pages whose certificate fails validation
				handler.cancel();
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
				// Clearing here rather than right after loadUrl means the new page is already in
				// history, so only the pages before it are removed.
				if (needClearHistory) {
					needClearHistory = false;
					view.clearHistory();
				}
			}
			
			
			
		});
		
		
		webView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of BACK is consumed and routed to onBackPressed, so one press
				// steps back once; the key-up and all other keys pass through.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						onBackPressed();
						return true;
					}
					return false;
				} else
					return false;
			}
		});
		
		mUrl = getIntent().getStringExtra("url");
		
		// No "url" extra means the shop address must first come from the server; the token request
		// is made only when an address is already known.
		if (TextUtils.isEmpty(mUrl)) {
			queryActiveMerchantUrlLecshop();
		}else{
			mainurl = mUrl; // a page opened by its address is where a payment comes back to
			appGetLecshopToken();
		}
		
	}

	boolean isweixinpay = false;
	@Override
	protected void onResume() {
		super.onResume();
		// Requires a non-empty mainurl; the flag is reset so a later resume without a WeChat
		// launch does not reload.
		if (isweixinpay && !TextUtils.isEmpty(mainurl)) {
			needClearHistory = true;
			webView.loadUrl(mainurl);
			isweixinpay = false;
		}
	}

	private void queryActiveMerchantUrlLecshop() {
		String packageData = PackagePostData.queryActiveMerchantUrlLecshop(MyApplication.getPref().userId);
		showProgressHUD("", NetNameID.queryActiveMerchantUrlLecshop);
		netPost(NetNameID.queryActiveMerchantUrlLecshop, packageData, QueryActiveMerchantUrlLecshopBean.class);
	}
	
	private void appGetLecshopToken() {
		String packageData = PackagePostData.appGetLecshopToken();
		showProgressHUD("", NetNameID.appGetLecshopToken);
		netPost(NetNameID.appGetLecshopToken, packageData, LecshopTokenBean.class);
	}
	
	String firsturl = "";
	@Override
	public void uiSuccess(OFNetMessage message) {
		super.uiSuccess(message);
		if (NetNameID.queryActiveMerchantUrlLecshop.equals(message.threadName)) {
			QueryActiveMerchantUrlLecshopBean bean = (QueryActiveMerchantUrlLecshopBean) message.responsebean;
			if (bean.detail.activeMerchantUrl != null) {
				// The order page under the merchant's main URL becomes the return target for
				// payments. If activeMerchantUrl is null, nothing is loaded at all.
				mainurl = bean.detail.mainUrl + "customer/myorder.html";
				mUrl = firsturl = bean.detail.activeMerchantUrl;
				webView.loadUrl(bean.detail.activeMerchantUrl);
			}
		}
		else if (NetNameID.appGetLecshopToken.equals(message.threadName)) {
			LecshopTokenBean bean = (LecshopTokenBean) message.responsebean;
			if(!TextUtils.isEmpty(bean.detail.lecshopToken)){
				// The token is joined with "&", so mUrl is expected to carry a query string
				// already. If the token is empty, the bare URL is loaded.
				String url = mUrl+"&token="+bean.detail.lecshopToken;
				webView.loadUrl(url);
			}else{
				webView.loadUrl(mUrl);
			}
		}
	}
	
	@Override
	public void uiError(OFNetMessage message) {
		super.uiError(message);
	}
	
	private String mNextPage;
	
	/**
	 * Called from page script; it stores the current shop URL under "shopurl" and opens login for
	 * request code 100.
	 */
	@JavascriptInterface
	public void navToAppLoginPage(String nextNav){
		
        mNextPage = nextNav;
        SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
        editor.putString("shopurl", mUrl);
        editor.commit();
        
        Intent intent = new Intent(this, NewLoginActivity.class);
        intent.putExtra("no_login", "1");
        intent.putExtra("isBack", true);
        intent.putExtra("isfromshop", true);
        this.startActivityForResult(intent, 100);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void onBackPressed() {
		// Walks web history first. With none left, a launch from the splash screen reports
		// RESULT_OK before closing, and any other launch uses the default back behaviour.
		if (webView.canGoBack()) {
			webView.goBack();
		}else{
			if (getIntent().getBooleanExtra("fromsplash", false)) {
				setResult(RESULT_OK);
				finish();
			}else
				super.onBackPressed();
		}
	}

	
}
