/*
 * Shows help content in a WebView with JavaScript enabled. When the intent's REQUESTED_PAGE_KEY
 * extra is "0", it loads the FAQ page under the server root, passing the H5 language as a query
 * parameter. For any other value, including a missing extra, it loads a bundled asset page: the
 * one without the "_en" suffix when the language is "zh", and the English variant otherwise.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.LanguageUtils;

public class AppHelpActivity extends BaseActivtiy {
    private WebView webView;
    private static final String BASE_URL = "file:///android_asset/";
    public static final String ADDVEHICLEDESCRIPTION_PAGE = "addVehicleDescription.html";
    public static final String ADDVEHICLEDESCRIPTION_PAGE_EN = "addVehicleDescription_en.html";
    public static final String HELP_PAGE = "help.html";
    public static final String REQUESTED_PAGE_KEY = "requested_page_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        setTitles(R.string.help);
        mActionBar.hideCar();

        webView = (WebView)findViewById(R.id.help_contents);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode makes the loaded page scale to fit the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        
        if("0".equals(getIntent().getStringExtra(REQUESTED_PAGE_KEY))){
            webView.loadUrl(getString(R.string.server_root) + "/download/web/faq.html?lang="+LanguageUtils.getLanguageForH5());
        }else{
            if ("zh".equals(LanguageUtils.getLanguage())) {
                String url = BASE_URL + ADDVEHICLEDESCRIPTION_PAGE;
                webView.loadUrl(url);
            } else {
                String url = BASE_URL + ADDVEHICLEDESCRIPTION_PAGE_EN;
                webView.loadUrl(url);
            }
        }
    }
}
