/*
 * Hosts a web page in a ProgressWebView and registers the activity itself as the page's JavaScript
 * object "cpsmobile", so the page can open native screens: a merchant list for car wash or
 * maintenance, rescue, the phone dialer, or a fuel-service flow. The ids, names and URL that the
 * bridge methods use are all read from intent extras in onCreate. The fuel path in addoil checks
 * the login and the phone approval, then posts a config request. uiSuccess matches that request's
 * tag and opens either one web page or a service list.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehServiceUrlConfigBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.widget.ProgressWebView;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.LanguageUtils;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WeiXiaoBaoActivity extends BaseActivtiy{
	private ProgressWebView webview;
	private String url;
	private String name;
	
	/**
	 * Sent to MerchantListActivity as "id" and "name" by washVechile.
	 */
	private String carId;
	private String carName;
	/**
	 * Sent to MerchantListActivity as "id" and "name" by maintain.
	 */
	private String maintainId;
	
	private String maintainName;
	private String itemServiceName;
	
	/**
	 * Read in addoil, where the user name "demo" is sent to login instead of requesting a service.
	 */
	ChatConfiguration mConfig;
	/**
	 * Parsed with Integer.parseInt in addoil and uiSuccess, so a non-numeric value throws
	 * NumberFormatException there.
	 */
	private String itemServiceType;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wei_xiao_bao);
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
		carId=getIntent().getStringExtra("carId");
		carName=getIntent().getStringExtra("carName");
		//洗车
		
		maintainId=getIntent().getStringExtra("maintainId");
		maintainName=getIntent().getStringExtra("maintainName");
		//保养
		itemServiceType=getIntent().getStringExtra("itemServiceType");
		itemServiceName=getIntent().getStringExtra("itemServiceName");
		url=getIntent().getStringExtra("url");
		name=getIntent().getStringExtra("name");
		setTitles(name);
		webview=(ProgressWebView) findViewById(R.id.web);
		
		WebSettings webSettings = webview.getSettings();
		// Every link is loaded inside this same WebView, and returning true keeps any other app
		// from handling it. On any SSL error the load is cancelled, so pages with certificate
		// problems do not show.
		webview.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);   
                return true;  
            }  
            @Override  
            public void onReceivedSslError(WebView view,  
                    SslErrorHandler handler, SslError error) {  
                handler.cancel();  
            }  
        });
		
        webSettings.setJavaScriptEnabled(true); 
        webSettings.setLoadWithOverviewMode(true);  
        webSettings.setUseWideViewPort(true);  
        webSettings.setDomStorageEnabled(true);  
        webSettings.setAppCacheEnabled(true);  
        webSettings.setAppCacheMaxSize(8*1024*1024);  
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT );  
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
        webSettings.setDatabaseEnabled(true);  
        
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {  
            webSettings. setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  
        } 
        //设置可以支持缩放
        webSettings.setSupportZoom(true); 
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Only methods marked @JavascriptInterface can be called by the page, which reaches them
        // as cpsmobile.methodName().
        webview.addJavascriptInterface(this,"cpsmobile");
		if (url!=null) {
			// The page language goes in a lang query parameter. With no "url" extra, nothing is
			// loaded.
			webview.loadUrl(url+"?lang="+LanguageUtils.getLanguageForH5());
		}
		
	}
	
	 /**
	  * Back first walks the WebView history. It falls through to the default handling only when
	  * there is no earlier page.
	  */
	 public boolean onKeyDown( int keyCode, KeyEvent event){
		    if( keyCode == KeyEvent. KEYCODE_BACK){
		    	if( webview.canGoBack()){
		    		webview. goBack(); //goBack()表示返回WebView的上一页面
		    		return true ;
		    	}
		    }
		    return super. onKeyDown( keyCode, event);

		}
	 
	 @JavascriptInterface
	 public void washVechile(){
		 Intent intent =new Intent(WeiXiaoBaoActivity.this,MerchantListActivity.class);
		 intent.putExtra("id", carId);
		 intent.putExtra("name", carName);
		 startActivity(intent);
	 }
	 @JavascriptInterface
	 public void maintain(){
		 Intent intent =new Intent(WeiXiaoBaoActivity.this,MerchantListActivity.class);
		 intent.putExtra("id", maintainId);
		 intent.putExtra("name", maintainName);
		 startActivity(intent);  
	 }
	 @JavascriptInterface
	 public void rescue(){
		 Intent intent =new Intent(WeiXiaoBaoActivity.this,RescueMainActivity.class);
		 startActivity(intent);
	 }
	 
	 @JavascriptInterface
	 public void callInsurance(String phone){
		 AndroidUtils.startDial(WeiXiaoBaoActivity.this, phone);
	 }
	 @JavascriptInterface
	 public void addoil() {
		 // Returning here means the rest of the method runs only once, on the main thread.
		 if (!onMainThread(this::addoil)) // a page calls on its bridge thread; the dialog and the request go on the main one
			 return;
		 // With no itemServiceType the call does nothing. The demo user is sent to login. When
		 // pass is 0, a dialog offers phone approval and stops. Only past these checks is the
		 // analytics event logged and the config requested, with multi set to 1.
		 if (!TextUtils.isEmpty(itemServiceType)) {
			 if (!"demo".equalsIgnoreCase(mConfig.userName)) {
					if (MyApplication.getPref().pass == 0) {// 未审核
						final OFAlertDialog dialog = new OFAlertDialog(WeiXiaoBaoActivity.this);
						dialog.setTitles(R.string.notice);
						dialog.setMessage(getString(R.string.confirm_phone_number));
						dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(WeiXiaoBaoActivity.this, MobileApproveActivity.class);
								startActivity(intent);
							}
						});
						dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
						if (!dialog.isShowing()) {
							dialog.show();
						}
						return;
					}

				} else {
					Utils.gotoLogin(this);
					return;
				}
			 MobclickAgent.onEvent(WeiXiaoBaoActivity.this, "eventid_shakenavi", "eventid_fuel");
			 getVehServiceUrlConfig(MyApplication.getPref().provinceId,Integer.parseInt(itemServiceType), 1);
		 }
		 
	 }
	 
	 /**
	  * The tag "getVehServiceUrlConfig" names the request for netPost and is matched in uiSuccess,
	  * so both places must keep the same string.
	  */
	 public void getVehServiceUrlConfig(String provinceId,int category,int multi) {
			showProgressHUD("getVehServiceUrlConfig");
			String vehServiceUrlConfig = PackagePostData.getVehServiceUrlConfig(category,provinceId,multi);
			showProgressHUD("getVehServiceUrlConfig");
			netPost("getVehServiceUrlConfig", vehServiceUrlConfig, VehServiceUrlConfigBean.class);
		}
	 @Override
	 public void uiSuccess(OFNetMessage netMessage) {
		 super.uiSuccess(netMessage);
		 if ("getVehServiceUrlConfig".equals(netMessage.threadName)) {
			 VehServiceUrlConfigBean responsebean = (VehServiceUrlConfigBean) netMessage.responsebean;
			 
				String multiType=responsebean.detail.multiType;
				List<VehServiceUrlConfigBean.VehServiceUrlConfigInfo> dataList = responsebean.detail.dataList;
				// A null list opens no screen at all.
				if(dataList !=null){
					// multiType "1" opens the first entry's URL in CommonWebActivity, so that
					// reply must carry at least one entry. Any other value opens
					// NewServiceListActivity for the same category.
					if("1".equals(multiType)){//表示单个
						String url = dataList.get(0).url;
						Intent intent=new Intent(WeiXiaoBaoActivity.this,CommonWebActivity.class);
						intent.putExtra("title", itemServiceName);
						intent.putExtra("url", url);
						this.startActivity(intent);
					}else{
						Intent intent=new Intent(this,NewServiceListActivity.class);
						intent.putExtra("category", Integer.parseInt(itemServiceType));
						intent.putExtra("titleName", itemServiceName);
						startActivity(intent);
					}
				}
			
		}
	 }
}
