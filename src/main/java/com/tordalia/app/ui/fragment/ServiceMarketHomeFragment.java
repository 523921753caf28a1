/*
 * Shows a page whose main area is a WebView that loads a market banner address fetched from the
 * server. onCreateView inflates the layout, sizes the status bar spacer, configures the WebView
 * and registers this fragment with page scripts as "tordalia". onActivityCreated then posts the
 * banner request. When the NetNameID.marketurl reply reaches uiSuccess, the returned bannerUrl is
 * loaded with the stored username and password appended as encoded query parameters. Page script
 * can call redirectGood to open a goods detail screen.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MarketBannerUrl;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.GoodsDetailActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.ProgressWebView;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.network.OFNetMessage;

public class ServiceMarketHomeFragment extends BaseFragment {

    /**
     * Assigned only in onCreateView, so it is null until the view exists; uiSuccess relies on the
     * request being sent after that point.
     */
    public WebView webview;
    private OnBackPressedListener onBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_for_service_market_home_page, container, false);

        ImageButton leftButton = (ImageButton) root.findViewById(com.tordalia.vhr.R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than removing only this fragment.
                getActivity().finish();
            }
        });

        // The view_bar spacer is given exactly the status bar height, so the content below it
        // starts under the status bar.
        View bar = root.findViewById(R.id.view_bar);
        ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        bar.setLayoutParams(layoutParams);

        // The cast requires the R.id.web view in the layout to be a ProgressWebView; any other
        // type throws ClassCastException here.
        webview = (ProgressWebView) root.findViewById(R.id.web);
        WebSettings seting = webview.getSettings();
        seting.setUseWideViewPort(true);
        seting.setLoadWithOverviewMode(true);

        webview.setWebViewClient(new WebViewClient() {
            // Each link is loaded in this same WebView and true is returned, so navigation never
            // leaves for an external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, and that page is not shown.
                handler.cancel();
            }
        });

        seting.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21; older versions keep the platform
            // default.
            seting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        seting.setSupportZoom(true);

        // Page JavaScript reaches the @JavascriptInterface methods, such as redirectGood, through
        // the name "tordalia".
        webview.addJavascriptInterface(this, "tordalia");

        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reply arrives later in uiSuccess, which loads the page into the WebView created in
        // onCreateView.
        getBannerUr();

    }

    /**
     * Runs when page script calls it, on a WebView thread rather than the main thread; the goods
     * id is passed on unchanged as the "id" extra.
     */
    @JavascriptInterface
    public void redirectGood(String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void getBannerUr() {
        String jsonData = PackagePostData.getMarketBannerUr();
        netPost(NetNameID.marketurl, jsonData, MarketBannerUrl.class);
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        // Replies with other request names pass only through the base class handling.
        if (NetNameID.marketurl.equals(netMessage.threadName)) {
            MarketBannerUrl bean = (MarketBannerUrl) netMessage.responsebean;
            // Uri.encode escapes reserved characters: a password "a&b" becomes "a%26b", so it
            // cannot split the query. The "?" assumes bannerUrl has no query of its own.
            webview.loadUrl(bean.detail.bannerUrl + "?uname=" + Uri.encode(MyApplication.getPref().username) + "&pwd=" + Uri.encode(MyApplication.getPref().password));
        }

    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
