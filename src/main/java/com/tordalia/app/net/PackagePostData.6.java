package com.tordalia.app.net;

import android.content.SharedPreferences;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request bodies as JSON strings of the form {"cmd": name, "params": {...}}. Most
 * builders pass the finished object through autoAdd; appUserSignin and searchVehResources return
 * it directly. A builder returns null when org.json throws JSONException, so callers must handle a
 * null body.
 */
public class PackagePostData {

    public static String queryVoilationFee(String plateNumber, String engineNo, String phone, String vin, String engineNoLength, String vinLength, String city, int cityId, String province, int provinceId) {

        // The params object is attached to the envelope before it is filled. This works because
        // org.json stores the reference, so later puts on jobj still show up in the output.
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.queryVoilationFee");
            jSONObjectV.put("params", jobj);
            // org.json drops a key when put is given a null value, so any null String argument is
            // left out of params rather than sent as JSON null.
            jobj.put("plateNumber", plateNumber);
            jobj.put("engineNo", engineNo);
            jobj.put("phone", phone);
            jobj.put("vin", vin);
            jobj.put("engineNoLength", engineNoLength);
            jobj.put("vinLength", vinLength);
            jobj.put("city", city);
            // cityId and provinceId go out as JSON numbers here. Other builders send provinceId as
            // a string.
            jobj.put("cityId", cityId);
            jobj.put("province", province);
            jobj.put("provinceId", provinceId);
            jobj.put("appName", "XFinderJiaXingBao");
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String delHisVehicle(String plateNumber) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.delHisVehicle");
            jSONObjectV.put("params", jobj);
            jobj.put("plateNumber", plateNumber);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The type argument is sent as pageNo, so it is a page index and not a category. The page size
     * comes from Constants.OnePageNum.
     */
    public static String monthReportList(int type) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "monthReportList");
            jSONObjectV.put("params", jobj);
            jobj.put("pageNo", type);
            jobj.put("onePageNum", Constants.OnePageNum);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String changeDefaultVehicle(String plateNumber) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.changeDefaultVehicle");
            jSONObjectV.put("params", jobj);
            jobj.put("plateNumber", plateNumber);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String editHisVehicles(String plateNumber, String vin, String engineno, String phone) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.editHisVehicles");
            jSONObjectV.put("params", jobj);
            jobj.put("plateNumber", plateNumber);
            jobj.put("vin", vin);
            jobj.put("engineNo", engineno);
            jobj.put("phone", phone);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * recId and violationCodes must not be null. A null list throws NullPointerException, which
     * the JSONException catch does not handle. An empty list sends an empty array.
     */
    public static String violationCreateOrder(String plateNumber, List<String> recId, String token, String provinceId, String osType, String userName, String phone, List<String> violationCodes,
                                              String fine, Double lng, Double lat) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.createOrder");
            jSONObjectV.put("params", jobj);
            jobj.put("plateNumber", plateNumber);
            JSONArray ja = new JSONArray();
            for (int i = 0; i < recId.size(); i++) {
                // Putting by index i keeps the list order in the array, e.g. ["a","b"] becomes
                // ["a","b"].
                ja.put(i, recId.get(i));
            }
            JSONArray ja1 = new JSONArray();
            for (int i = 0; i < violationCodes.size(); i++) {
                ja1.put(i, violationCodes.get(i));
            }
            jobj.put("recId", ja);
            jobj.put("token", token);
            jobj.put("provinceId", provinceId);
            jobj.put("osType", osType);
            jobj.put("userName", userName);
            jobj.put("phone", phone);
            jobj.put("violationCodes", ja1);
            jobj.put("fine", fine);
            // lng and lat are boxed. A null value omits the key. A NaN or infinite value makes
            // org.json throw JSONException, so the method returns null.
            jobj.put("lng", lng);
            jobj.put("lat", lat);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String violationQueryOrderList(String status, int pageNo) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.queryOrderList");
            jSONObjectV.put("params", jobj);
            jobj.put("status", status);
            jobj.put("pageNo", pageNo);
            // The page size is fixed at 10 here, while the other paged lists use
            // Constants.OnePageNum.
            jobj.put("onePageNum", 10);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String violationDeleteOrder(String orderId) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.deleteOrder");
            jSONObjectV.put("params", jobj);
            jobj.put("orderId", orderId);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }



    public static String violationCloseOrder(String orderId) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.closeOrder");
            jSONObjectV.put("params", jobj);
            jobj.put("orderId", orderId);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String queryOrderRemainSec(String orderId) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.queryOrderRemainSec");
            jSONObjectV.put("params", jobj);
            jobj.put("orderId", orderId);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String addVehicle(String lpno, String brandId, String idName, String vin, String productId, String fuelType, String authstoreId,
                                    String ownerName, String ownerTelephone, String userId, String styleId, String displacement, String transmissionType, String registTime, String deviceId, String styleTxt) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "addVehicle");
            jSONObjectV.put("params", jobj);
            jobj.put("lpno", lpno);
            jobj.put("brandId", brandId);
            jobj.put("idName", idName);
            jobj.put("productId", productId);
            jobj.put("fuelType", fuelType);
            jobj.put("authstoreId", authstoreId);
            jobj.put("styleId", styleId);
            jobj.put("displacement", displacement);
            jobj.put("transmissionType", transmissionType);
            jobj.put("ownerName", ownerName);
            jobj.put("ownerTelephone", ownerTelephone);
            jobj.put("userId", userId);
            jobj.put("registTime", registTime);
            jobj.put("vin", vin);
            jobj.put("deviceId", deviceId);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String scanQRCode(String codeText) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "scanQRCode");
            jSONObjectV.put("params", jobj);
            jobj.put("codeText", codeText);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String genMobileVerifyCodeV2(String mobile, int type) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "genMobileVerifyCodeV2");
            jSONObjectV.put("params", jobj);
            jobj.put("mobile", mobile);
            jobj.put("functionType", type);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every argument is a String, so cityId and provinceId go out as JSON strings here.
     */
    public static String appUserRegister(String cityId, String password, String phone, String provinceId, String userName, String verifyCode) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "appUserRegister");
            jSONObjectV.put("params", jobj);
            jobj.put("cityId", cityId);
            jobj.put("password", password);
            // The phone argument is sent under the key "mobile".
            jobj.put("mobile", phone);
            jobj.put("provinceId", provinceId);
            jobj.put("userName", userName);
            jobj.put("verifyCode", verifyCode);
            // Device and app fields follow. appUserSignin repeats the same block, so edit both
            // together.
            jobj.put("ua", MyApplication.deviceName);
            jobj.put("sdk", MyApplication.sdk);
            // The device ids are loaded lazily from the stored preference, with "" when nothing is
            // stored. imsi is reloaded only when imei is null.
            if (MyApplication.imei == null) {
                SharedPreferences perference = MyApplication.getIMIPreference();
                MyApplication.imei = perference.getString("imei", "");
                MyApplication.imsi = perference.getString("imsi", "");
            }
            jobj.put("imei", MyApplication.imei);
            jobj.put("imsi", MyApplication.imsi);
            // This version string also appears in appUserSignin and appDynamicDisplayColumn.
            // Change it in all three places together.
            jobj.put("appVersion", "1.0.6");
            jobj.put("mapType", "google");
            jobj.put("platform", "0");
            jobj.put("platformType", "android");
            jobj.put("productVersion", "1.0.6");
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String mobileValidateV2(String verifyCode, String mobile, int type) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "mobileValidateV2");
            jSONObjectV.put("params", jobj);
            jobj.put("verifyCode", verifyCode);
            jobj.put("mobile", mobile);
            jobj.put("functionType", type);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike most builders, this one adds a top-level "auth" object next to "params". It returns
     * the plain JSON without going through autoAdd.
     */
    public static String appUserSignin(String userName, String password, String verifyCode, String thirdPlatform, String openId, String accessToken, String loginToken) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        JSONObject jobjAuth = new JSONObject();
        try {
            jSONObjectV.put("cmd", "appUserSignin");
            jSONObjectV.put("params", jobj);
            // Like params, auth is attached while still empty and filled in below. This relies on
            // org.json keeping the reference.
            jSONObjectV.put("auth", jobjAuth);
            jobj.put("userName", userName);
            jobj.put("password", password);
            jobj.put("verifyCode", verifyCode);//验证码
            jobj.put("thirdPlatform", thirdPlatform);
            jobj.put("openId", openId);
            jobj.put("accessToken", accessToken);
            jobj.put("loginToken", loginToken);
            jobj.put("ua", MyApplication.deviceName);
            jobj.put("sdk", MyApplication.sdk);
            if (MyApplication.imei == null) {
                SharedPreferences perference = MyApplication.getIMIPreference();
                MyApplication.imei = perference.getString("imei", "");
                MyApplication.imsi = perference.getString("imsi", "");
            }
            jobj.put("imei", MyApplication.imei);
            jobj.put("imsi", MyApplication.imsi);
            jobj.put("appVersion", "1.0.6");
            jobj.put("mapType", "google");
            jobj.put("platform", "0");
            jobj.put("platformType", "android");
            jobj.put("productVersion", "1.0.6");
            // the auth block is filled from the stored user preferences
            UserPrefenrence pref = MyApplication.getPref();

            // userName and password go into auth only when a stored value exists.
            if (pref != null && pref.username != null) {
                jobjAuth.put("userName", pref.username);
            }
            if (pref != null && pref.password != null) {
                jobjAuth.put("password", pref.password);
            }
            if (pref != null && pref.login_token != null && !"".equals(pref.password)) {
                jobjAuth.put("loginToken", "");
            } else {
                jobjAuth.put("loginToken", pref.login_token);
            }
            jobjAuth.put("mapType", "google");
            jobjAuth.put("appName", "XFinderJiaXingBao");

            jobjAuth.put("platformType", "android");
            if (MyApplication.imei == null) {
                SharedPreferences perference = MyApplication.getIMIPreference();
                MyApplication.imei = perference.getString("imei", "");
                MyApplication.imsi = perference.getString("imsi", "");
            }
            jobjAuth.put("imei", MyApplication.imei);

            // The result is not passed through autoAdd, so whatever autoAdd adds is absent from
            // the sign-in body.
            return jSONObjectV.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String userPasswordResetV2(String phone,String password) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "userPasswordResetV2");
            jSONObjectV.put("params", jobj);
            // The phone argument is sent under the key "mobile".
            jobj.put("mobile", phone);
            jobj.put("password", password);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String appDynamicDisplayColumn(String provinceId, String provinceName) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "appDynamicDisplayColumn");
            jSONObjectV.put("params", jobj);
            jobj.put("provinceId", provinceId);
            jobj.put("provinceName", provinceName);
            jobj.put("appVersion", "1.0.6");
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends an empty params object. The envelope still carries "params".
     */
    public static String thirdAccountList() {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "thirdAccountList");
            jSONObjectV.put("params", jobj);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String bindingThirdAccount(String thirdPlatform, String openId, String accessToken, String plateformType) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "bindingThirdAccount");
            jSONObjectV.put("params", jobj);
            jobj.put("thirdPlatform", thirdPlatform);
            jobj.put("openId", openId);
            jobj.put("accessToken", accessToken);
            jobj.put("platformType", plateformType);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String unbindingThirdAccount(String thirdPlatform,String plateformType) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "unbindingThirdAccount");
            jSONObjectV.put("params", jobj);
            jobj.put("thirdPlatform", thirdPlatform);
            jobj.put("platformType", plateformType);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the same empty params as getRescueItemList2. Only the cmd name differs.
     */
    public static String getRescueItemList() {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "getRescueItemList");
            jSONObjectV.put("params", jobj);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String getRescueItemList2() {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "getRescueItemList2");
            jSONObjectV.put("params", jobj);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * The cmd name differs from the method name. Like appUserSignin, the body is returned without
     * autoAdd.
     */
    public static String searchVehResources(String cityCode) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "searchVehResourcesForDyncMonitor");
            jSONObjectV.put("params", jobj);
            jobj.put("appId", "YOUR_APP_ID");
            jobj.put("appSecret", "YOUR_APP_SECRET");
            jobj.put("cityCode", cityCode);

            return jSONObjectV.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String queryHisDestination() {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "queryHisDestination");
            jSONObjectV.put("params", jobj);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getRescueMobilePhoneList() {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "getRescueMobilePhoneList");
            jSONObjectV.put("params", jobj);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The phone id is sent under the key recId, as in modRescueMobilePhone and
     * delRescueMobilePhone.
     */
    public static String setRescueMobilePhone(String phoneId) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "setRescueMobilePhone");
            jSONObjectV.put("params", jobj);
            jobj.put("recId",phoneId);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The phone number is sent under the key mobilePhone.
     */
    public static String addRescueMobilePhone(String remarkName, String phoneNum) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "addRescueMobilePhone");
            jSONObjectV.put("params", jobj);
            jobj.put("remarkName",remarkName);
            jobj.put("mobilePhone",phoneNum);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String modRescueMobilePhone(String remarkName, String phoneNum, String phoneId) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "modRescueMobilePhone");
            jSONObjectV.put("params", jobj);
            jobj.put("remarkName",remarkName);
            jobj.put("recId",phoneId);
            jobj.put("mobilePhone",phoneNum);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String delRescueMobilePhone(String phoneId) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "delRescueMobilePhone");
            jSONObjectV.put("params", jobj);
            jobj.put("recId",phoneId);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The type argument is sent as pageNo. The page size comes from Constants.OnePageNum.
     */
    public static String getRescueOrderList(int type) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "userRescueOrder");
            jSONObjectV.put("params", jobj);
            jobj.put("pageNo", type);
            jobj.put("onePageNum", Constants.OnePageNum);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The order id is sent under the key recId.
     */
    public static String queryRescueOrderDetail(String orderId) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "queryRescueOrderDetail");
            jSONObjectV.put("params", jobj);
            jobj.put("recId", orderId);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cmd is cancelRescueOrderByUser. Here params is filled before it is attached, which gives
     * the same output because only the reference is stored.
     */
    public static String cancleOrderDetail(String orderId) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "cancelRescueOrderByUser");
            jobj.put("recId", orderId);
            jSONObjectV.put("params", jobj);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Many arguments are sent under different key names. recId goes as itemId, bandId as brandId,
     * style as vehicleProduct, point as rescueAddress, endPoint as destination, insRep as policyNo
     * and fillCard as invoiceId.
     */
    public static String pay4callingRescue(String lpoId, String vin, String userName, String phone, String recId,
                                           String bandId, String style, String point, String endPoint, String insCompany, String insRep, String fillCard,
                                           String photoPath1, String photoPath2, String photoPath3, String photoPath4,
                                           String messageText, String cityname, String provincename,
                                           String pos_x, String pos_y,
                                           String code, String provincecode,
                                           String simpleDestination, String destinationLon, String destinationLat) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "pay4callingRescue");
            jSONObjectV.put("params", jobj);

            jobj.put("lpo",lpoId);
            jobj.put("vin",vin);
            jobj.put("reporterName",userName);
            jobj.put("reporterMobile",phone);
            jobj.put("itemId",recId);
            jobj.put("brandId",bandId);
            jobj.put("vehicleProduct",style);
            jobj.put("rescueAddress",point);
            jobj.put("destination",endPoint);
            jobj.put("insuranceCompany",insCompany);
            jobj.put("policyNo",insRep);
            jobj.put("invoiceId",fillCard);
            // The four photo paths are sent as given under accidentImg1 to accidentImg4. A null
            // path leaves that key out.
            jobj.put("accidentImg1",photoPath1);
            jobj.put("accidentImg2",photoPath2);
            jobj.put("accidentImg3",photoPath3);
            jobj.put("accidentImg4",photoPath4);
            jobj.put("accidentDesc",messageText);


            jobj.put("rescueCityName",cityname);
            jobj.put("rescueProvinceName",provincename);
            // pos_x is the longitude and pos_y the latitude, going by the keys they are sent
            // under. Both stay strings.
            jobj.put("rescueAddrLon",pos_x);
            jobj.put("rescueAddrLat",pos_y);
            jobj.put("rescueCityCode",code);
            jobj.put("rescueProvinceCode",provincecode);
            jobj.put("simpleDestination",simpleDestination);
            jobj.put("destinationAddrLon",destinationLon);
            jobj.put("destinationAddrLat",destinationLat);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Argument and key names differ. invoiceType is sent as type, invoiceName as invoiceHead,
     * phoneNum as mobilephone, unit as recipient and mailBox as email.
     */
    public static String saveInvoice(String orderId, String recId, String invoiceType, String invoiceName, String phoneNum, String unit, String address, String mailBox) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "saveInvoice");
            jSONObjectV.put("params", jobj);
            jobj.put("orderId", orderId);
            jobj.put("recId", recId);
            jobj.put("type", invoiceType);
            jobj.put("invoiceHead", invoiceName);
            jobj.put("mobilephone", phoneNum);
            jobj.put("recipient", unit);
            jobj.put("address", address);
            jobj.put("email", mailBox);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * trackSeg must not be null, because a null list throws NullPointerException outside the
     * catch. Its entries are sent in list order as trackSegmentEndTimes.
     */
    public static String getRoadlenTrackSegmentParkEventPhotos(List<String> trackSeg, String vehicleId) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "roadlenTrackSegmentParkEventPhotos");
            jSONObjectV.put("params", jobj);
            JSONArray ja = new JSONArray();
            for (int i = 0; i < trackSeg.size(); i++) {
                ja.put(i, trackSeg.get(i));
            }
            jobj.put("trackSegmentEndTimes", ja);
            jobj.put("vehicleId", vehicleId);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getRoadlenTrackSegmentUserResourceList(String startTime, String endTime, String vehicleId, int roadlenMaxRecord) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "roadlenTrackSegmentUserResourceList");
            jSONObjectV.put("params", jobj);
            jobj.put("startTime", startTime);
            jobj.put("endTime", endTime);
            jobj.put("vehicleId", vehicleId);
            // roadlenMaxRecord is sent as the JSON number maxRecord.
            jobj.put("maxRecord", roadlenMaxRecord);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSelectMobilePhone() {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "getSelectMobilePhone");
            jSONObjectV.put("params", jobj);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The vehicle id is sent under the key objId, and the cmd is UBIChart.
     */
    public static String getUBIChart(String vehicleId) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "UBIChart");
            jSONObjectV.put("params", jobj);
            jobj.put("objId", vehicleId);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * type is sent as a JSON string, unlike the numeric pageNo parameters elsewhere.
     */
    public static String vehicleBusinessItemList(String type) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();

        try {
            jSONObjectV.put("cmd", "vehicleBusinessItemList");
            jSONObjectV.put("params", jobj);
            jobj.put("type", type);

            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
