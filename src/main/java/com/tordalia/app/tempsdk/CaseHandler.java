/*
 * Submits, cancels and displays rescue cases on a remote service, reading an app id and app secret
 * from the host app's manifest meta-data before each call. addCase and cancelCase attach those
 * credentials, point the static HttpUtils.DEFAULT_URL at the test or release endpoint, post the
 * request as JSON and forward the parsed result or an error message to the caller's interface.
 * queryCase, queryTechnitionPosition and evalue instead get a WebView from startReadUrl, whose
 * page route carries the case id and credentials, and pass it to the callback. Those WebViews read
 * the singleton's status and progress listeners when events arrive, so a later registration
 * replaces them for earlier views.
 */
package com.tordalia.app.tempsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.jsecode.didilibrary.entity.AddReq;
import com.jsecode.didilibrary.entity.BaseResp;
import com.jsecode.didilibrary.entity.CancelReq;
import com.jsecode.didilibrary.entity.CaseId;
import com.jsecode.didilibrary.entity.QueryReq;
import com.jsecode.didilibrary.impl.CaseAddInterface;
import com.jsecode.didilibrary.impl.CaseCancelInterface;
import com.jsecode.didilibrary.impl.CaseQueryInterface;
import com.jsecode.didilibrary.impl.OnStatusChangeListener;
import com.jsecode.didilibrary.impl.OnWebViewLoadingProgressChangeListener;
import com.jsecode.didilibrary.net.HttpUtils;
import com.jsecode.didilibrary.net.ObjectResponseHandler;
import com.jsecode.didilibrary.utils.GsonUtils;
import com.jsecode.didilibrary.utils.Logger;
import com.jsecode.didilibrary.utils.SystemOperation;

import cz.msebera.android.httpclient.Header;

/**
 * Obtained through getInstance; the two listener fields at the bottom belong to this shared
 * instance, not to individual requests.
 */
public class CaseHandler {

    /**
     * Case states reported to OnStatusChangeListener. In startReadUrl the timeline page's numeric
     * codes (0, 10, 20, 22, 30, 32, 34, 36, 38, 40) are mapped onto these consecutive values 0 to
     * 9, and an unrecognised code is reported as -1.
     */
    public static final int DSOSCaseStatusPlatNoDispatch = 0;
    public static final int DSOSCaseStatusNoAssign = 1;
    public static final int DSOSCaseStatusAssign = 2;
    public static final int DSOSCaseStatusDispatch = 3;
    public static final int DSOSCaseStatusNoArrival = 4;
    public static final int DSOSCaseStatusArrival = 5;
    public static final int DSOSCaseStatusStart = 6;
    public static final int DSOSCaseStatusFinish = 7;
    public static final int DSOSCaseStatusEmptyDrive = 8;
    public static final int DSOSCaseStatusCancel = 9;

    private static CaseHandler caseHandler;

    /**
     * Lazily creates the shared instance on the first call; synchronized so that concurrent first
     * calls through this method create only one.
     */
    public static synchronized CaseHandler getInstance() {
        if (caseHandler == null) {
            caseHandler = new CaseHandler();
        }
        return caseHandler;
    }

    public boolean enableTestModel = false;

    /**
     * Overwritten by every public request method with the ApplicationInfo fetched with
     * GET_META_DATA; only its metaData bundle is read, and only within the same call.
     */
    ApplicationInfo info;

    /**
     * Fills appId and appSecret from manifest meta-data into addReq, then posts it to the
     * addRescue endpoint. If the meta-data bundle is missing or either value is null or empty, a
     * toast is shown and neither callback runs; a NameNotFoundException is only logged, also
     * without a callback. On success caseAddInterface receives the parsed CaseId.
     */
    public void addCase(Context context, AddReq addReq, boolean enableTestModel, CaseAddInterface caseAddInterface) {
        try {
            // GET_META_DATA is required here; without it the metaData bundle is not populated and
            // the null check below would always stop the call.
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            String appSecret = info.metaData.getString("com.jsecode.didilibrary.appSecret");
            String appId = info.metaData.getString("com.jsecode.didilibrary.appId");
            // TextUtils.isEmpty treats null and an empty string alike, so a key absent from the
            // bundle, for which getString returns null, is caught here as well.
            if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }

            addReq.setAppSecret(appSecret);
            addReq.setAppId(appId);

            // post takes no URL argument, so the endpoint is chosen by assigning the static
            // DEFAULT_URL just before posting: the Config.getAbsUrl base in test mode, otherwise
            // the Config.getReleaseUrl base, with addRescue appended.
            if (enableTestModel) {
                HttpUtils.DEFAULT_URL = Config.getAbsUrl() + "addRescue";
            } else {
                HttpUtils.DEFAULT_URL = Config.getReleaseUrl() + "addRescue";
            }

            HttpUtils.post(GsonUtils.toJson(addReq), new ObjectResponseHandler<CaseId>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, CaseId caseId) {
                    caseAddInterface.onSuccess(caseId);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The base handler's onFailure is kept and runs before the caller is notified.
                    super.onFailure(statusCode, headers, responseString, throwable);
                    try {
                        // The error body is parsed as BaseResp to pass the server's retMsg on; if
                        // parsing throws, or yields null so that getRetMsg throws, the catch
                        // reports the generic connection message instead.
                        BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                        caseAddInterface.onFailure(baseResp.getRetMsg());
                    } catch (Exception e) {
                        caseAddInterface.onFailure(context.getString(R.string.please_check_net_connecting));
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same credential check and endpoint selection as addCase, but posts cancelReq to cancelRescue
     * and passes the whole BaseResp to caseCancelInterface on success.
     */
    public void cancelCase(Context context, CancelReq cancelReq, boolean enableTestModel, CaseCancelInterface caseCancelInterface) {
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            String appSecret = info.metaData.getString("com.jsecode.didilibrary.appSecret");
            String appId = info.metaData.getString("com.jsecode.didilibrary.appId");
            if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }

            cancelReq.setAppSecret(appSecret);
            cancelReq.setAppId(appId);

            if (enableTestModel) {
                HttpUtils.DEFAULT_URL = Config.getAbsUrl() + "cancelRescue";
            } else {
                HttpUtils.DEFAULT_URL = Config.getReleaseUrl() + "cancelRescue";
            }

            HttpUtils.post(GsonUtils.toJson(cancelReq), new ObjectResponseHandler<BaseResp>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
                    caseCancelInterface.onSuccess(baseResp);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    try {
                        BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                        caseCancelInterface.onFailure(baseResp.getRetMsg());
                    } catch (Exception e) {
                        caseCancelInterface.onFailure(context.getString(R.string.please_check_net_connecting));
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores osc as the instance-wide status listener before anything else, so it is set even when
     * the credential check then fails. After filling the credentials, the WebView from
     * startReadUrl with flag 1, the timeline route and the only one that reports status, is handed
     * to cqi.onSuccess at once; its page is still loading at that point.
     */
    public void queryCase(QueryReq queryReq, Context context, boolean enableTestModel, CaseQueryInterface cqi, OnStatusChangeListener osc) {
        onStatusChangeListener = osc;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            String appSecret = info.metaData.getString("com.jsecode.didilibrary.appSecret");
            String appId = info.metaData.getString("com.jsecode.didilibrary.appId");
            if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            queryReq.setAppSecret(appSecret);
            queryReq.setAppId(appId);
            cqi.onSuccess(startReadUrl(1, queryReq, context, enableTestModel));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as queryCase but uses flag 2, the technician-position route, and leaves the status
     * listener untouched, since only flag 1 pages report status.
     */
    public void queryTechnitionPosition(QueryReq queryReq, Context context, boolean enableTestModel, CaseQueryInterface cqi) {
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            String appSecret = info.metaData.getString("com.jsecode.didilibrary.appSecret");
            String appId = info.metaData.getString("com.jsecode.didilibrary.appId");
            if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            queryReq.setAppSecret(appSecret);
            queryReq.setAppId(appId);
            cqi.onSuccess(startReadUrl(2, queryReq, context, enableTestModel));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Flag 3 opens the evaluation route; otherwise this works like queryTechnitionPosition.
     */
    public void evalue(QueryReq queryReq, Context context, boolean enableTestModel, CaseQueryInterface cqi) {
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }
            String appSecret = info.metaData.getString("com.jsecode.didilibrary.appSecret");
            String appId = info.metaData.getString("com.jsecode.didilibrary.appId");
            if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
                Toast.makeText(context, context.getString(R.string.configure_appSecret_appId), Toast.LENGTH_SHORT).show();
                return;
            }

            queryReq.setAppSecret(appSecret);
            queryReq.setAppId(appId);
            cqi.onSuccess(startReadUrl(3, queryReq, context, enableTestModel));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the page URL as base + "static/home.html#/" + route + "/" + caseId + "/" + appId +
     * "/" + appSecret, with the route picked by flag; any flag other than 1 to 3 leaves the URL at
     * the bare home page. For example, flag 2 with case id 42 yields
     * ".../home.html#/customTechnicianPosition/42/" followed by the app id and secret.
     */
    private WebView startReadUrl(int flag, QueryReq queryReq, Context context, boolean enableTestModel) {
        String absUrl;
        if (enableTestModel) {
            absUrl = Config.getAbsUrl() + "static/home.html#/";
        } else {
            absUrl = Config.getReleaseUrl() + "static/home.html#/";
        }
        switch (flag) {
            case 1:
                absUrl += "customRescueTimeline" + "/" + queryReq.getCaseId() + "/" + queryReq.getAppId() + "/" + queryReq.getAppSecret();
                break;
            case 2:
                absUrl += "customTechnicianPosition" + "/" + queryReq.getCaseId() + "/" + queryReq.getAppId() + "/" + queryReq.getAppSecret();
                break;
            case 3:
                absUrl += "customCustomerEvalute" + "/" + queryReq.getCaseId() + "/" + queryReq.getAppId() + "/" + queryReq.getAppSecret();
                break;
        }

        final WebView webView = new WebView(context);
        // MATCH_PARENT on both axes lets the caller add the view to a container without setting
        // layout params of its own.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        webView.loadUrl(absUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(CaseHandler.this, "shouldOverrideUrlLoading：" + url);
                // Pages other than the timeline only tell tel links apart from everything else;
                // the prefix test is on the lower-cased URL, so "TEL:" matches too, and the full
                // URL goes to SystemOperation.doCall.
                if (flag != 1) {
                    if (url.toLowerCase().startsWith("tel")) {
                        SystemOperation.doCall(context, url);
                    } else {
                        view.loadUrl(url);
                    }
                } else if (url.contains("ddsos://caseStatus_")) {
                    String[] data = url.split("_");
                    String status = data[1];
                    // Without a listener the status URL is still swallowed and nothing else
                    // happens.
                    if (onStatusChangeListener != null) {
                        try {
                            // map the page's status code to the DSOSCaseStatus constants
                            int caseStatus;
                            // Integer.valueOf throws NumberFormatException for a non-numeric code,
                            // which the catch below logs without notifying the listener.
                            switch (Integer.valueOf(status)) {
                                case 0:
                                    caseStatus = DSOSCaseStatusPlatNoDispatch;
                                    break;
                                case 10:
                                    caseStatus = DSOSCaseStatusNoAssign;
                                    break;
                                case 20:
                                    caseStatus = DSOSCaseStatusAssign;
                                    break;
                                case 22:
                                    caseStatus = DSOSCaseStatusDispatch;
                                    break;
                                case 30:
                                    caseStatus = DSOSCaseStatusNoArrival;
                                    break;
                                case 32:
                                    caseStatus = DSOSCaseStatusArrival;
                                    break;
                                case 34:
                                    caseStatus = DSOSCaseStatusStart;
                                    break;
                                case 36:
                                    caseStatus = DSOSCaseStatusFinish;
                                    break;
                                case 38:
                                    caseStatus = DSOSCaseStatusEmptyDrive;
                                    break;
                                case 40:
                                    caseStatus = DSOSCaseStatusCancel;
                                    break;
                                default:
                                    // A code outside the table, such as 12, is still passed on, as
                                    // -1, rather than dropped.
                                    caseStatus = -1;
                                    break;
                            }
                            onStatusChangeListener.onChanged(caseStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Other links on the timeline page are handled the same way as on the other
                    // pages.
                    if (url.toLowerCase().startsWith("tel")) {
                        SystemOperation.doCall(context, url);
                    } else {
                        webView.loadUrl(url);
                    }
                }
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        // Enabled so the page's scripts run; the route after "#/" is a URL fragment, which is read
        // in the page and not sent to the server.
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and only goes to the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The field is read at each progress event (0 to 100), so a listener set later
                // through setOnWebViewLoadingProgressChangeListener also applies to views already
                // created; when it is null, progress is simply not reported.
                if (onWebViewLoadingProgressChangeListener != null) {
                    onWebViewLoadingProgressChangeListener.onChanged(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        return webView;
    }

    /**
     * Set by queryCase and read by the URL handler of every timeline WebView; there is one value
     * for the whole singleton.
     */
    OnStatusChangeListener onStatusChangeListener;

    OnWebViewLoadingProgressChangeListener onWebViewLoadingProgressChangeListener;

    public void setOnWebViewLoadingProgressChangeListener(OnWebViewLoadingProgressChangeListener onWebViewLoadingProgressChangeListener) {
        this.onWebViewLoadingProgressChangeListener = onWebViewLoadingProgressChangeListener;
    }
}
