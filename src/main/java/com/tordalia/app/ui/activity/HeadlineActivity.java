package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.ProgressWebView;

/**
 * 双11头条
 */

public class HeadlineActivity extends BaseActivtiy {
    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_head_line);
        setTitles("双11活动大促销");
        initView();
    }

    private void initView() {
        webView = (ProgressWebView) findViewById(R.id.web);
        WebSettings wSet = webView.getSettings();
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new HeadlineWebViewClient(this));

        // Without JavaScript the page could not call the "tordalia" interface.
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setUseWideViewPort(true);
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheEnabled(true);
        // 1024 * 1024 * 8 = 8 MB cap for the app cache.
        wSet.setAppCacheMaxSize(1024 * 1024 * 8);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);

        wSet.setDatabaseEnabled(true);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);

        // The page's script reaches a(String) through the name "tordalia". Only methods marked
        // @JavascriptInterface are exposed. It is added before loadUrl so the first page load
        // already sees it.
        webView.addJavascriptInterface(this, "tordalia");
        webView.loadUrl("https://shop.example/newMall/index-active.html");
    }

    // Called by the page's script through the "tordalia" interface, so the method name must stay as it is
    @JavascriptInterface
    public void a(String id) {
        // The WebView calls this on its own background thread, not the main thread. The id is
        // passed on unchanged as the "id" extra.
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
