/*
 * Loader that builds a JSON body from the user, package, count, app name and payment system given
 * to the constructor. It adds platformType "android" and a nested paymentSystemAttributes object
 * with tradeType "APP". It posts the body to roadlenStartAddTakealookCountOrderPayment and returns
 * the reply parsed as PayInfoEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.PayInfoEntity;
import com.tordalia.roadlens.manager.NetManager;

import org.json.JSONObject;

import xcoding.commons.ui.BaseTaskLoader;

public class GetGlanceBuyLoader extends BaseTaskLoader<PayInfoEntity> {

    private static final String PLATFORMTYPE = "android";
    private String userId;
    private String packageId;
    private String packageCount;
    private String appName;
    private String  paymentSystem;

    public GetGlanceBuyLoader(Context context, String userId, String packageId, String packageCount, String appName,String paymentSystem) {
        super(context);
        this.userId = userId;
        this.packageId = packageId;
        this.packageCount = packageCount;
        this.appName = appName;
        this.paymentSystem =paymentSystem;
    }

    @Override
    protected PayInfoEntity loadInBackgroundImpl(boolean arg0) throws Exception {

        // Values are sent as the strings given, packageCount included; JSONObject.put removes the
        // key when the value is null, so a null constructor argument leaves that field out.
        JSONObject params = new JSONObject();
        JSONObject paymentSystemAttributes = new JSONObject();
        paymentSystemAttributes.put("tradeType", "APP");
        params.put("userId", userId);
        params.put("packageId", packageId);
        params.put("packageCount", packageCount);
        params.put("appName", appName);
        params.put("paymentSystem", paymentSystem);
        params.put("platformType", PLATFORMTYPE);
        params.put("paymentSystemAttributes", paymentSystemAttributes);
        return NetManager.doPost("roadlenStartAddTakealookCountOrderPayment", params, PayInfoEntity.class);
    }

    @Override
    protected void onReleaseData(PayInfoEntity arg0) {

    }

}
