/* Stand-in for the Alipay SDK (com.alipay.sdk), not the real library: written from what this app calls.
   A billing stand-in: every payment ends unpaid unless a test has called setPaidByTest(true). */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static volatile boolean paidByTest;

    /** Test hook: true makes the following payments succeed; nothing but a test calls it. */
    public static void setPaidByTest(boolean paid) {
        paidByTest = paid;
    }

    public PayTask(Activity activity) {
    }

    /** The order an H5 pay URL carries: its query when that names a trade (out_trade_no), else "". */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() && uri.getQueryParameter("out_trade_no") != null ? uri.getEncodedQuery() : "";
    }

    /** Pays orderInfo: unpaid gives no return URL; paid (test only) gives the order's return_url. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        String returnUrl = paidByTest ? Uri.parse("?" + orderInfo).getQueryParameter("return_url") : null;
        return new H5PayResultModel(returnUrl == null ? "" : returnUrl);
    }
}
