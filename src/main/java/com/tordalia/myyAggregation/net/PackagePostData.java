/*
 * Builds the JSON request strings the app sends to its server. Each public static method creates
 * an outer object with a command name under "cmd" (or "wsCmd" for the two socket messages) and a
 * nested "params" object, then fills params from its arguments plus fixed values. Most builders
 * pass the outer object to autoAdd, which attaches an "auth" block read from the shared
 * ModuleManager.auth and serialises the result. Builders read shared static state
 * (ModuleManager.auth, ModuleManager.userId, MyApplication.imei) at call time, so those fields
 * appear only if that state is set before the call. On a JSON error most builders print the stack
 * trace and return null.
 */
package com.tordalia.myyAggregation.net;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.app.MyApplication;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.bean.MyyStatisticsEventBean;
import com.tordalia.myyAggregation.bean.Region;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static builders with no fields of its own; every method creates fresh JSONObjects, so
 * calls never share request objects.
 */
public class PackagePostData {

    /**
     * 在请求对象中补充 auth 登录信息
     * 
     * @param jsonObjectTemp
     * @return 请求字符串
     */
    private static String autoAdd(final JSONObject jsonObjectTemp) {
        // The auth block is built separately and attached to the caller's object only as the last
        // step, so a put failing partway leaves the request with no "auth" key rather than a
        // partial one.
        JSONObject jsonObject = new JSONObject();
        Auth mAuth = ModuleManager.auth;
        try {
            // When no auth is set, the request is serialised without an "auth" key, and the three
            // constant fields below are skipped too.
            if (mAuth != null) {
                // Each credential is added only when non-null; for example, an auth with a
                // loginToken but a null password yields userName (if set), loginToken and the
                // constants, with no password key.
                if (mAuth.userName != null) {
                    jsonObject.put("userName", mAuth.userName);
                }
                if (mAuth.password != null) {
                    jsonObject.put("password", mAuth.password);
                }
                if (mAuth.loginToken != null) {
                    jsonObject.put("loginToken", mAuth.loginToken);
                }
                // These three values are the same in every authenticated request, whatever the
                // auth object holds.
                jsonObject.put("mapType", "google");
                jsonObject.put("appName", "XFinderJiaXingBao");
                jsonObject.put("platformType", "android");
                if (mAuth.imei != null) {
                    jsonObject.put("imei", mAuth.imei);
                }
                jsonObjectTemp.put("auth", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the caller's object, now carrying "auth", serialised even when a JSONException
        // was caught above.
        return jsonObjectTemp.toString();
    }

    public static String roadlenDeviceResourceRequest(String deviceId, String userId, String photoResource, String requestBusinessType) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            // The params object is attached before it is filled; the later puts still appear
            // because the outer object holds the nested object itself and serialisation happens
            // afterwards in autoAdd.
            jsonObject.put("cmd", "roadlenDeviceResourceRequest");
            jsonObject.put("params", obj);
            obj.put("deviceId", deviceId);
            obj.put("userId", userId);
            // photoResource is sent under the key "type", not under its parameter name.
            obj.put("type", photoResource);
            obj.put("requestBusinessType", requestBusinessType);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenMapRegionResourceGroup(String mapZoomLevel, String screenWidth, String screenHeight, String areaTopRightLongitude, String areaTopRightLatitude,
            String areaBottomLeftLongitude, String areaBottomLeftLatitude) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            // The seven map-view values pass through as strings unchanged; a null argument drops
            // its key, because org.json's put removes the mapping when the value is null.
            jsonObject.put("cmd", "roadlenMapRegionResourceGroup");
            jsonObject.put("params", obj);
            obj.put("mapZoomLevel", mapZoomLevel);
            obj.put("screenWidth", screenWidth);
            obj.put("screenHeight", screenHeight);
            obj.put("areaTopRightLongitude", areaTopRightLongitude);
            obj.put("areaTopRightLatitude", areaTopRightLatitude);
            obj.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
            obj.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
            return autoAdd(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenMapRegionGridResourceList(Region region) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlenMapRegionGridResourceList");
            jsonObject.put("params", obj);
            // The result size is fixed at 120 records and is not a parameter.
            obj.put("maxRecords", 120);

            // The four region fields go in a nested object under params.region, and any null field
            // is left out.
            JSONObject regionObj = new JSONObject();
            regionObj.put("province", region.province);
            regionObj.put("city", region.city);
            regionObj.put("district", region.district);
            regionObj.put("township", region.township);
            obj.put("region", regionObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike most builders, autoAdd runs after the try block, so a caught JSONException still
        // returns a string (possibly without the region) instead of null.
        return autoAdd(jsonObject);
    }

    public static String roadlenRegionDisperseResourceList(String mapZoomLevel, String screenWidth, String screenHeight, String areaTopRightLongitude, String areaTopRightLatitude,
            String areaBottomLeftLongitude, String areaBottomLeftLatitude) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            // Uses the same seven viewport keys as roadlenMapRegionResourceGroup; only the command
            // name differs.
            jsonObject.put("cmd", "roadlenRegionDisperseResourceList");
            jsonObject.put("params", obj);
            obj.put("mapZoomLevel", mapZoomLevel);
            obj.put("screenWidth", screenWidth);
            obj.put("screenHeight", screenHeight);
            obj.put("areaTopRightLongitude", areaTopRightLongitude);
            obj.put("areaTopRightLatitude", areaTopRightLatitude);
            obj.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
            obj.put("areaBottomLeftLatitude", areaBottomLeftLatitude);

            return autoAdd(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenMapActiveVehicleList(String mapZoomLevel, String screenWidth, String screenHeight, String areaTopRightLongitude, String areaTopRightLatitude,
            String areaBottomLeftLongitude, String areaBottomLeftLatitude) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            jsonObject.put("cmd", "roadlenMapActiveVehicleList");
            jsonObject.put("params", obj);
            obj.put("mapZoomLevel", mapZoomLevel);
            obj.put("screenWidth", screenWidth);
            obj.put("screenHeight", screenHeight);
            obj.put("areaTopRightLongitude", areaTopRightLongitude);
            obj.put("areaTopRightLatitude", areaTopRightLatitude);
            obj.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
            obj.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
            // Adds a fixed recordCount of 30 on top of the viewport fields shared with the region
            // requests.
            obj.put("recordCount", 30);
            return autoAdd(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenMapGlanceObjList(String areaTopRightLongitude, String areaTopRightLatitude, String areaBottomLeftLongitude, String areaBottomLeftLatitude, String phone,
            String lpno, boolean addOfflineVehicle) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            jsonObject.put("cmd", "roadlenMapGlanceObjList");
            jsonObject.put("params", obj);
            obj.put("areaTopRightLongitude", areaTopRightLongitude);
            obj.put("areaTopRightLatitude", areaTopRightLatitude);
            obj.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
            obj.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
            obj.put("mapCoordinateType", "");
            // The boolean is sent as a string flag: true becomes "1", false becomes "0".
            obj.put("addOfflineVehicle", addOfflineVehicle ? "1" : "0");// 是否添加离线车辆
            // A null lpno or phone leaves that key out of params.
            obj.put("lpno", lpno);
            obj.put("phone", phone);

            return autoAdd(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenIndexMapResourceList(String phone, String lpno, String posLongitude, String posLatitude, String mapZoomLevel, String screenWidth, String screenHeight,
            String areaTopRightLongitude, String areaTopRightLatitude, String areaBottomLeftLongitude, String areaBottomLeftLatitude, int resourceType, int integrationResourceType,
            int iconType) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            jsonObject.put("cmd", "roadlenIndexMapResourceList");
            jsonObject.put("params", obj);
            obj.put("phone", phone);
            obj.put("lpno", lpno);
            obj.put("posLongitude", posLongitude);
            obj.put("posLatitude", posLatitude);

            obj.put("mapZoomLevel", mapZoomLevel);
            obj.put("screenWidth", screenWidth);
            obj.put("screenHeight", screenHeight);
            obj.put("areaTopRightLongitude", areaTopRightLongitude);
            obj.put("areaTopRightLatitude", areaTopRightLatitude);
            obj.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
            obj.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
            // The three int arguments go under other key names: resourceType as vehicleTakelook,
            // integrationResourceType as converge and iconType as convergeResource.
            obj.put("vehicleTakelook", resourceType);
            obj.put("converge", integrationResourceType);
            obj.put("convergeResource", iconType);
            // These two query flags are always "1" here; callers have no way to turn them off.
            obj.put("queryUserPhoneTakealook", "1");
            obj.put("queryHitEvent", "1");

            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenIndexMapResourceList4MyyDesc(int distance, int resourceType, String posLongitude, String posLatitude, String mapZoomLevel, String screenWidth, String screenHeight,
            int vehicleTakelook, int converge) {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            // Reuses the roadlenIndexMapResourceList command with a different parameter set: the
            // position goes under longitude/latitude instead of posLongitude/posLatitude,
            // resourceType under queryResource, plus a distance, with no area corners, phone, lpno
            // or fixed query flags.
            jsonObject.put("cmd", "roadlenIndexMapResourceList");
            jsonObject.put("params", obj);

            obj.put("distance", distance);
            obj.put("queryResource", resourceType);
            obj.put("longitude", posLongitude);
            obj.put("latitude", posLatitude);

            obj.put("mapZoomLevel", mapZoomLevel);
            obj.put("screenWidth", screenWidth);
            obj.put("screenHeight", screenHeight);
            obj.put("vehicleTakelook", vehicleTakelook);
            obj.put("converge", converge);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String hxcRoadLensFindServiceVehicleListByPoint(String userId, String keyword, String keywordType, String posLongitude, String posLatitude, String roadlenDevice) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // The command sent differs from the method name; findRoadLensVehicleLocationByPoint
            // below sends the same command with paging and service filters.
            jsonObject.put("cmd", "hxcFindServiceVehicleListByPoint");
            jsonObject.put("params", params);
            params.put("userId", userId);
            params.put("keyword", keyword);
            params.put("keywordType", keywordType);
            params.put("posLongitude", posLongitude);
            params.put("posLatitude", posLatitude);
            // roadlenDevice is passed in as a string, while shareRoadlenDevice and deviceOnline
            // are always the integer 1.
            params.put("roadlenDevice", roadlenDevice);
            params.put("shareRoadlenDevice", 1);
            params.put("deviceOnline", 1);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // :======================== 附近车大搜索===============================start
    public static String findRoadLensVehicleLocationByPoint(String lat, String lon, String serviceType, String distance, int pageNo, int onePageNum, String online) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "hxcFindServiceVehicleListByPoint");
            jsonObject.put("params", params);
            // Fills the shared MyApplication.imei and imsi from stored preferences when imei is
            // still null; a missing preference gives an empty string, and later calls skip this
            // block once imei holds a value.
            if (MyApplication.imei == null) {
                SharedPreferences preference = MyApplication.getIMIPreference();
                MyApplication.imei = preference.getString("imei", "");
                MyApplication.imsi = preference.getString("imsi", "");
            }
            params.put("mobileId", MyApplication.imei);
            // userId comes from the shared ModuleManager at call time; if it is null the key is
            // omitted.
            params.put("userId", ModuleManager.userId);
            params.put("mapType", "gaode");
            params.put("pageNo", pageNo);
            params.put("onePageNum", onePageNum);
            params.put("posLatitude", lat);
            params.put("posLongitude", lon);
            params.put("serviceType", serviceType);
            params.put("distance", distance);
            // nearby tells the server whether a range was given: distance "5000" gives nearby 1,
            // while null or "" gives nearby 0 ("" is still sent as distance, null drops that key).
            if (TextUtils.isEmpty(distance)) {// 有无搜索范围
                params.put("nearby", 0);
            } else {
                params.put("nearby", 1);
            }
            // online is sent only for a non-empty value, so null and "" have the same effect.
            if (!TextUtils.isEmpty(online)) {
                params.put("online", online);
            }
            // 给请求参数添加*roadlenDevice*shareRoadlenDevice*deviceOnline三个字段
            params.put("roadlenDevice", 1);
            params.put("shareRoadlenDevice", 1);
            params.put("deviceOnline", 1);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    // :======================== 附近车大搜索===============================end

    /**
     * 获取事件列表
     */
    public static String roadlenUserMobileTakealookEventList(int pageNo, String onePageNum) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlenUserMobileTakealookEventList");
            jsonObject.put("params", params);
            params.put("userId", ModuleManager.userId);
            // pageNo is an int but onePageNum is passed through as a string, so the two paging
            // fields reach the server with different JSON types.
            params.put("pageNo", pageNo);
            params.put("onePageNum", onePageNum);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenDelUserMobileTakealookEvents(List<String> list) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlenDelUserMobileTakealookEvents");
            jsonObject.put("params", params);
            params.put("userId", ModuleManager.userId);

            // Each id in the list becomes one array element; an empty list sends an empty
            // eventIdList.
            JSONArray eventIds = new JSONArray(list);
            params.put("eventIdList", eventIds);

            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // :==============================事件查询=============================start
    public static String roadlenUserMobileTakealookEventInfo(String eventIdStr) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlenUserMobileTakealookEventInfo");
            jsonObject.put("params", params);
            params.put("eventId", eventIdStr);

            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // :==============================事件查询=============================end

    /**
     * 获取资源共享位置排行列表
     */
    public static String roadlenResourceShareLocationRankList(String resource) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlenResourceShareLocationRankList");
            jsonObject.put("params", params);
            // The argument is sent under the key showPic, not under its parameter name.
            params.put("showPic", resource);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlenGetUserMobileTakealookEventShareURL(String id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlenGetUserMobileTakealookEventShareURL");
            jsonObject.put("params", params);
            params.put("eventId", id);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String socketMyy(String connId, String deviceId, String tunnelId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // Socket messages use "wsCmd" instead of "cmd" and skip autoAdd, so they carry no auth
            // block; the ids go under the short keys cid and did.
            jsonObject.put("wsCmd", "appApplyGlance");
            jsonObject.put("params", params);
            params.put("cid", connId);
            params.put("did", deviceId);
            params.put("cameraChannelId", tunnelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialisation happens outside the try, so this always returns a string, even if a put
        // failed.
        return jsonObject.toString();
    }

    public static String socketLiveMyy(String connId, String deviceId, String tunnelId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // Sends the same three ids under the same keys as socketMyy, plus fixed audio and
            // streamProtocol values.
            jsonObject.put("wsCmd", "appApplyLiveGlance");
            jsonObject.put("params", params);
            params.put("cid", connId);
            params.put("did", deviceId);
            params.put("cameraChannelId", tunnelId);
            params.put("audio", "0");
            params.put("streamProtocol", "SH1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String addFunctionClick(MyyStatisticsEventBean bean) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "addFunctionClick");
            jsonObject.put("params", params);
            // Every field comes from the bean's getters except platform, which is always
            // "android".
            params.put("userId", bean.getUserId());
            params.put("funcCategory", bean.getFuncCategory());
            params.put("funcCode", bean.getFuncCode());
            params.put("funcName", bean.getFuncName());
            params.put("platform", "android");
            params.put("appname", bean.getAppname());

            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String availableObjList() {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // The params object stays empty, so the request holds only the command and, if auth is
            // set, the auth block.
            jsonObject.put("cmd", "roadlenAvailableObjList");
            jsonObject.put("params", params);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String roadlensQueryVehicleComboCameras(String vehicleId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("cmd", "roadlensQueryVehicleComboCameras");
            jsonObject.put("params", params);
            // vehicleId is the only parameter; a null value leaves params empty.
            params.put("vehicleId", vehicleId);
            return autoAdd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
