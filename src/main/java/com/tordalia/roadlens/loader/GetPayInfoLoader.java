/*
 * Loader that builds a JSON body from the user, object, addition flux package id and count, app
 * name and payment system. It adds platformType "android" and tradeType "APP". It posts the body
 * to roadlenStartAddFluxOrderPayment and returns the reply parsed as PayInfoEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.PayInfoEntity;
import com.tordalia.roadlens.manager.NetManager;

import org.json.JSONObject;

import xcoding.commons.ui.BaseTaskLoader;

public class GetPayInfoLoader extends BaseTaskLoader<PayInfoEntity> {

    private static final String PLATFORMTYPE = "android";
    private String userId;
    private String objId;
    private String additionFluxPackageId;
    private String additionFluxPackageCount;
    private String appName;
    private String  paymentSystem;

    public GetPayInfoLoader(Context context, String userId, String objId, String additionFluxPackageId, String additionFluxPackageCount, String appName,String paymentSystem) {
        super(context);
        this.userId = userId;
        this.objId = objId;
        this.additionFluxPackageId = additionFluxPackageId;
        this.additionFluxPackageCount = additionFluxPackageCount;
        this.appName = appName;
        this.paymentSystem =paymentSystem;
    }

    @Override
    protected PayInfoEntity loadInBackgroundImpl(boolean arg0) throws Exception {

        // Values are sent as the strings given; JSONObject.put removes the key when the value is
        // null, so a null constructor argument leaves that field out.
        JSONObject params = new JSONObject();
        JSONObject paymentSystemAttributes = new JSONObject();
        paymentSystemAttributes.put("tradeType", "APP");
        params.put("userId", userId);
        params.put("objId", objId);
        params.put("additionFluxPackageId", additionFluxPackageId);
        params.put("additionFluxPackageCount", additionFluxPackageCount);
        params.put("appName", appName);
        params.put("paymentSystem", paymentSystem);
        params.put("platformType", PLATFORMTYPE);
        // tradeType "APP" is sent both at the top level of the body and inside
        // paymentSystemAttributes.
        params.put("tradeType", "APP");
        params.put("paymentSystemAttributes", paymentSystemAttributes);
        return NetManager.doPost("roadlenStartAddFluxOrderPayment", params, PayInfoEntity.class);
    }

    @Override
    protected void onReleaseData(PayInfoEntity arg0) {

    }

}
