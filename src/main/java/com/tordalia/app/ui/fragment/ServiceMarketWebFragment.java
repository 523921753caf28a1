/*
 * Shows a shop page in a WebView and routes payment links out of it. On activity creation it sends
 * one of two requests. With no mUrl it asks for the active merchant URL; otherwise it asks for a
 * token. uiSuccess loads the resulting page and records mainurl, the order page used as the
 * landing page after a payment. Non-http links go to other apps, payment links go to a PayTask on
 * a background thread, and the main-looper handler loads the result. The needClearHistory flag,
 * set by the handler and by onResume, makes the next history update wipe the back stack so it
 * starts at the post-payment page.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.LecshopTokenBean;
import com.tordalia.app.bean.QueryActiveMerchantUrlLecshopBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.network.OFNetMessage;

public class ServiceMarketWebFragment extends BaseWebFragment {

    /**
     * Holds the active merchant URL once the first reply arrives; navToAppLoginPage saves it as
     * "shopurl".
     */
    private String mUrl;
    private String mNextPage;

    WebView webView;
    /**
     * Built as mainUrl plus "customer/myorder.html"; stays empty until the merchant URL reply
     * arrives.
     */
    String mainurl = "";
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears history and resets it.
     */
    boolean needClearHistory = false;
    String firsturl = "";
    /**
     * Set when a weixin-scheme link is handed to another app, so onResume can reload mainurl when
     * the user comes back.
     */
    boolean isweixinpay = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_for_service_market_web, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View bar = getView().findViewById(R.id.view_bar);
        // The cast assumes view_bar sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        bar.setLayoutParams(layoutParams);
        webView = initWebView(getView(), tordalia.hudsdk2.R.id.weblayout);
        webView.addJavascriptInterface(this, "tordalia");
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Both payment callback addresses are swallowed and replaced by mainurl, so the
                // user lands on the order page instead.
                if (url.equals("xfinder4personal://source=payCallBack")
                        ||
                        url.equals("http://mycar.carservice.example/mobile/WeChatCallback.html")
                        ) {
                    webView.loadUrl(mainurl);
                    return true;
                }

                // Non-http schemes are handed to the system through ACTION_VIEW. On success,
                // control falls through to return true, so the WebView never tries to load them
                // itself.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (url.startsWith("weixin")) {//微信调起支付。
                        isweixinpay = true;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // No installed app handles the scheme, so startActivity threw; the URL is
                        // still consumed.
                        Toast.makeText(getActivity(), R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    // An empty result from fetchOrderInfoFromH5PayUrl means the address is not a
                    // payment link, and returning false lets the WebView load it normally.
                    final PayTask task = new PayTask(getActivity());
                    final String url1 = task
                            .fetchOrderInfoFromH5PayUrl(url);
                    if (TextUtils.isEmpty(url1))
                        return false;
                    System.out.println("paytask:::::" + url);
                    // h5Pay blocks, so it runs on a new thread; the outcome is posted to the
                    // handler because the WebView must be driven from the main thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("payTask:::" + url1);
                            H5PayResultModel result = task.h5Pay(url1,
                                    true);
                            if (!TextUtils.isEmpty(result
                                    .getReturnUrl())) {
                                // what 0 carries the payment's return URL. what 1 falls back to
                                // mainurl and also clears history.
                                handler.sendMessage(handler.obtainMessage(
                                        0, result.getReturnUrl()));
                            } else {
                                handler.sendMessage(handler.obtainMessage(
                                        1, mainurl));
                            }

                        }
                    });
                    thread.start();
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Clearing happens on the first history update after the flagged loadUrl, leaving
                // the newly loaded page as the start of the back stack.
                if (needClearHistory) {
                    needClearHistory = false;
                    view.clearHistory();
                }
            }


        });
        if (TextUtils.isEmpty(mUrl))
            queryActiveMerchantUrlLecshop();
        else
            appGetLecshopToken();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // For example, after a weixin link launched another app and the user returns, mainurl is
        // reloaded with history cleared. The flag is then reset so later resumes do nothing.
        if (isweixinpay && !TextUtils.isEmpty(mainurl)) {
            needClearHistory = true;
            webView.loadUrl(mainurl);
            isweixinpay = false;
        }
    }

    /**
     * Bound to the main looper so WebView calls run on the UI thread; an empty URL in msg.obj is
     * ignored, e.g. when mainurl was never set.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            String url = (String) msg.obj;
            if (!TextUtils.isEmpty(url)) {
                if (msg.what == 0) {
                    webView.loadUrl(url);
                } else if (msg.what == 1) {
                    needClearHistory = true;
                    webView.loadUrl(url);
                }

            }
        }
    };

    private void queryActiveMerchantUrlLecshop() {
        // The request is keyed by the stored userId.
        String jsonData = PackagePostData.queryActiveMerchantUrlLecshop(MyApplication.getPref().userId);
        showProgressHUD("", NetNameID.queryActiveMerchantUrlLecshop);
        netPost(NetNameID.queryActiveMerchantUrlLecshop, jsonData, QueryActiveMerchantUrlLecshopBean.class);
    }

    private void appGetLecshopToken() {
        String jsonData = PackagePostData.appGetLecshopToken();
        showProgressHUD("", NetNameID.appGetLecshopToken);
        netPost(NetNameID.appGetLecshopToken, jsonData, LecshopTokenBean.class);
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if (NetNameID.queryActiveMerchantUrlLecshop.equals(netMessage.threadName)) {
            QueryActiveMerchantUrlLecshopBean responsebean = (QueryActiveMerchantUrlLecshopBean) netMessage.responsebean;
            // When activeMerchantUrl is null, nothing is loaded and mUrl stays empty.
            if (responsebean.detail.activeMerchantUrl != null) {
                mainurl = responsebean.detail.mainUrl + "customer/myorder.html";
                // Setting mUrl means a later onActivityCreated on this instance takes the token
                // path instead.
                mUrl = firsturl = responsebean.detail.activeMerchantUrl;
                webView.loadUrl(responsebean.detail.activeMerchantUrl);
            }
        } else if (NetNameID.appGetLecshopToken.equals(netMessage.threadName)) {
            LecshopTokenBean responsebean = (LecshopTokenBean) netMessage.responsebean;
            if (!TextUtils.isEmpty(responsebean.detail.lecshopToken)) {
                // The token is joined with "&", so mUrl is expected to carry a query already:
                // "…?a=1" becomes "…?a=1&token=T". An empty token loads mUrl unchanged.
                String targetUrl = mUrl + "&token=" + responsebean.detail.lecshopToken;
                webView.loadUrl(targetUrl);
            } else {
                webView.loadUrl(mUrl);
            }
        }
    }

    @Override
    public void uiError(OFNetMessage errorMessage) {
        super.uiError(errorMessage);
    }

    /**
     * Called from page script. Before opening the login screen with request code 100, it stores
     * the requested page in mNextPage and commits mUrl synchronously under "shopurl".
     */
    @JavascriptInterface
    public void navToAppLoginPage(String param) {
        mNextPage = param;
        SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(getActivity()).edit();
        editor.putString("shopurl", mUrl);
        editor.commit();
        Intent intent = new Intent(getContext(), NewLoginActivity.class);
        intent.putExtra("no_login", "1");
        intent.putExtra("isBack", true);
        intent.putExtra("isfromshop", true);
        startActivityForResult(intent, 100);

    }

}
