/* Stand-in for the Alipay SDK (com.alipay.sdk), not the real library: written from what this app calls. */
package com.alipay.sdk.util;

/** The outcome of an H5 payment: the page to show next, empty when the order was not paid. */
public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
