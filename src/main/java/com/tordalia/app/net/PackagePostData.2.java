package com.tordalia.app.net;
import com.tordalia.app.MyApplication;
import com.tordalia.app.utils.CheckUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request bodies: a "cmd" naming the server command and a nested "params" object.
 * With org.json, a null argument value removes its key instead of sending JSON null. Every builder
 * returns null when a JSONException is raised, so callers must handle a null body.
 */
public class PackagePostData {

	public static String modInsurProperty(JSONObject insurProperty) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "modInsurProperty");
			// params is attached to entry before it is filled. org.json keeps the reference, so
			// the later puts still appear in the output; this order holds in every builder here.
			entry.put("params", params);
			// insurProperty is nested as a JSON object, not as its string form.
			params.put("insurProperty", insurProperty);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getMaintainInfo(String userId, String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "indVecMStatusList", not a name matching this method.
			entry.put("cmd", "indVecMStatusList");
			entry.put("params", params);
			params.put("userId", userId);
			params.put("objId", objId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSecondhandVehicleList(String ageRange, String brandId, String priceRange, String cityId,
			String storeId, int onePageNum, int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getSecondhandVehicleList");
			entry.put("params", params);
			params.put("ageRange", ageRange);
			params.put("brandId", brandId);
			params.put("priceRange", priceRange);
			params.put("cityId", cityId);
			// Only an exact empty string is replaced by the stored operatorDeptId. A null storeId
			// is passed through and drops the key.
			params.put("storeId", "".equals(storeId) ? MyApplication.getPref().operatorDeptId : storeId);
			// status is sent as the string "1", not a number; keep the type when editing.
			params.put("status", "1");
			params.put("onePageNum", onePageNum);
			params.put("pageNo", pageNo);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSecondhandVehicleInfo(String recUid) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getSecondhandVehicleInfo");
			entry.put("params", params);
			params.put("recUid", recUid);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String trackSegmentListWithTime(String objId,String beginTime,String endTime) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "tripListWithTime".
			entry.put("cmd", "tripListWithTime");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String segTrackPressData(String recUid, String objId,String beginTime,String endTime) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "segTrackPressData");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("recUid", recUid);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			// mapType is always "google" for this request.
			params.put("mapType", "google");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getMonthStatistics(String vehicleId, String month) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleSummaryWE");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("month", month);
			// today is sent as the number 1 but verifyContract as the string "1". The server sees
			// different JSON types, so do not unify them casually.
			params.put("today", 1);
			params.put("verifyContract", "1");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleFuelAna(String vehicleId, String month) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleFuelAnaWE");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("month", month);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String bindDeviceVehicle(String deviceId, String objId, String ownerUserId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "bindDeviceVehicle");
			entry.put("params", params);
			params.put("deviceId", deviceId);
			params.put("objId", objId);
			params.put("ownerUserId", ownerUserId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String bindDeviceVehicleV1(String deviceId, String objId, String ownerUserId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// Same params as bindDeviceVehicle; only the command name differs.
			entry.put("cmd", "bindDeviceVehicleV1");
			entry.put("params", params);
			params.put("deviceId", deviceId);
			params.put("objId", objId);
			params.put("ownerUserId", ownerUserId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String validateDevice(String deviceSn, String deviceId, String objId, String lpno) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "validateDevice");
			entry.put("params", params);
			params.put("deviceSn", deviceSn);
			params.put("deviceId", deviceId);
			params.put("objId", objId);
			params.put("lpno", lpno);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getCurrentServicePeriod(String vehicleId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "getLastServicePeriod", although the method says "current".
			entry.put("cmd", "getLastServicePeriod");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}



	public static String unBindDeviceVehicle(String objId, String deviceId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "unBindDeviceVehicle");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("deviceId", deviceId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String revokeViewPrivacy(String userName, String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "revokeViewPrivacy");
			entry.put("params", params);
			params.put("userName", userName);
			params.put("objId", objId);
			return entry.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String delVehicle(String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "delVehicle");
			// Unlike most builders here, this returns the bare JSON text of entry without passing
			// it through autoAdd, so whatever autoAdd contributes is absent from this request.
			entry.put("params", params);
			params.put("objId", objId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String transformVehiclePublicState(String vehicleId, boolean isShare, String canCarpool,String serviceTypeDesc,String serviceType) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "transformVehiclePublicState");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			// The boolean becomes a string flag, so true is sent as "1" and false as "0".
			params.put("shareState", isShare?"1":"0");
			params.put("canCarpool", canCarpool);
			params.put("serviceTypeDesc", serviceTypeDesc);
			params.put("serviceType", serviceType);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String transformVehicleInvisibleState(String vehicleId, String invisibleCanlendarState) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "transformVehicleInvisibleState");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			// The caller's invisibleCanlendarState goes out under the key "invisibleState".
			params.put("invisibleState", invisibleCanlendarState);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getGrantedVehicleList(int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "myGrantedVehicleList".
			entry.put("cmd", "myGrantedVehicleList");
			entry.put("params", params);
			params.put("pageNo", pageNo);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String grantPrivacy(String objId, String userName, String[] ids) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "grantPrivacy");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("userName", userName);
			// Both visibility flags are always false; the grant goes only to userName.
			params.put("toEveryone", false);
			params.put("toFriends", false);
			JSONArray array = new JSONArray();
			// ids must not be null: the for-each loop would throw NullPointerException, which the
			// JSONException handler does not catch. An empty array still sends privId as an empty
			// list.
			for (String what:ids) {
				array.put(what);
			}
			params.put("privId", array);
			// Like revokeViewPrivacy, this returns entry.toString() directly rather than
			// autoAdd(entry).
			return entry.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	public static String POISearchDistance(String longitude, String latitude, String category,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "cxzPoiSearchDistance".
			entry.put("cmd", "cxzPoiSearchDistance");
			entry.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("category", category);
			params.put("pageNo", pageNo);
			// Page size and search distance are fixed here; callers choose only the page number.
			params.put("pageSize", 10);
			params.put("distance", 10000);
			// mapType is fixed to "gaode" here, while the vehicle-position builders send "google".
			params.put("mapType", "gaode");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cxzPoiDetail(String poiId,String isVendor) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "cxzPoiDetailDistance".
			entry.put("cmd", "cxzPoiDetailDistance");
			entry.put("params", params);
			params.put("poiId", poiId);
			params.put("isVendor", isVendor);
			params.put("mapType", "gaode");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getVehicleExamEvent(String vehicleId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getVehicleExamEvent");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String firstPageData(String cityId,String cityName,String userId,String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "firstPageData");
			entry.put("params", params);
			params.put("cityId", cityId);
			params.put("cityName", cityName);
			params.put("userId", userId);
			params.put("objId", objId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getWeatherAndWashIndex(String cityId,String cityName) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getWeatherAndWashIndex");
			entry.put("params", params);
			params.put("cityId", cityId);
			params.put("cityName", cityName);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleRest(String cityId,String cityName) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getVehicleRest");
			entry.put("params", params);
			params.put("cityId", cityId);
			params.put("cityName", cityName);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getLastVehicleExamV1(String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getLastVehicleExamV1");
			entry.put("params", params);
			params.put("objId", objId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleProductPic(String productId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleProductPic");
			entry.put("params", params);
			params.put("productId", productId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String onlineBooking(String userId,String carrierDeptId,String vehicleId,String bookType,String bookTime) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is the V1 variant "onlineBookingV1".
			entry.put("cmd", "onlineBookingV1");
			entry.put("params", params);
			params.put("userId", userId);
			params.put("carrierDeptId", carrierDeptId);
			params.put("vehicleId", vehicleId);
			params.put("bookType", bookType);
			params.put("bookTime", bookTime);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String findVehicleList(String leftLatitude,String leftLongitude,String rightLatitude,String rightLongitude,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "findVehicleList");
			entry.put("params", params);
			params.put("pageNo", pageNo);
			params.put("mapType", "google");
			params.put("leftLatitude", leftLatitude);
			params.put("leftLongitude", leftLongitude);
			params.put("rightLongitude", rightLongitude);
			params.put("rightLatitude", rightLatitude);
			// Page size is fixed at 20 per page.
			params.put("onePageNum", 20);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String findVehicleBusinessHisList(String objId,String type,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleBusinessHisList");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("type", type);
			params.put("pageNo", pageNo);
			// Page size is fixed at 10 per page.
			params.put("onePageNum", 10);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String addVehicleBusinessHis(String objId,String handleDate,String topic,String content,String type,String storeId,String cost,String orderId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "addVehicleBusinessHis");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("handleDate", handleDate);
			params.put("topic", topic);
			params.put("content", content);
			params.put("type", type);
			params.put("storeId", storeId);
			params.put("cost", cost);
			params.put("orderId", orderId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String findVehicleListByPoint(String latitude,String longitude,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "findVehicleListByPoint");
			entry.put("params", params);
			params.put("pageNo", pageNo);
			params.put("mapType", "google");
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			// Page size is fixed at 20 per page.
			params.put("onePageNum", 20);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String searchPublicVehicle(String key,String value,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "searchVehicle");
			entry.put("params", params);
			// key is a caller-chosen parameter name. Because put replaces existing keys, a key of
			// "mapType", "pageNo" or "onePageNum" is overwritten by the fixed values below. A null
			// key makes put throw JSONException, so the method returns null.
			params.put(key, value);
			params.put("mapType", "google");
			params.put("pageNo", pageNo);
			params.put("onePageNum", 10);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String getGrantedToMeVehicleList(String latitude,String longitude,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "grantToMeVehicleList");
			entry.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pageNo", pageNo);
			// Page size is fixed at 20 per page.
			params.put("onePageNum", 20);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String renewalCalculation(String price,String startDate,String seatNum) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "renewalCalculation");
			entry.put("params", params);
			params.put("price", price);
			params.put("startDate", startDate);
			params.put("seatNum", seatNum);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String getFaultHis(String vehicleId, String beginTime, String endTime, String tcCode, int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "vehicleTroubleCodeHis".
			entry.put("cmd", "vehicleTroubleCodeHis");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			params.put("tcCode", tcCode);
			params.put("pageNo", pageNo);
			// Page size is fixed at 10 per page.
			params.put("onePageNum", 10);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCityList(String vspId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cityTree");
			entry.put("params", params);
			params.put("vspId", vspId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCityTreeByFirstLetter(String vspId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "cityTreeByHotPoint", not a first-letter variant.
			entry.put("cmd", "cityTreeByHotPoint");
			entry.put("params", params);
			params.put("vspId", vspId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String serviceObjsRealTrack(String paraValue) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "serviceObjsRealTrack");
			entry.put("params", params);
			params.put("paraValue", paraValue);
			// paraType is the number 1 on every call.
			params.put("paraType", 1);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Deprecated
	public static String cmsHomePage4zt(String storeId,String brandId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cmsHomePage4zt");
			entry.put("params", params);
			// Unlike getSecondhandVehicleList, the storeId fallback here goes through
			// CheckUtil.isStringEmpty instead of an exact "" comparison.
			params.put("storeId", CheckUtil.isStringEmpty(storeId)?MyApplication.getPref().operatorDeptId:storeId);
			params.put("brandId", brandId);
			// vspId and userId come from stored preferences, not from the arguments.
			params.put("vspId", MyApplication.getPref().operatorCorpId);
			params.put("newsState", "1");
			// onePageNum is the string "6" here, while other list builders send a number.
			params.put("onePageNum", "6");
			params.put("userId", MyApplication.getPref().userId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String cmsCarouselFigureV1(String carrierId, String carrierDeptId, String brandId,String vehicleId)  {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cmsCarouselFigureV1");
			entry.put("params", params);
			params.put("carrierId", carrierId);
			params.put("carrierDeptId", carrierDeptId);
			params.put("brandId", brandId);
			params.put("vehicleId", vehicleId);
			// userId is always read from preferences at build time.
			params.put("userId", MyApplication.getPref().userId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cmsAdvertiseCarouselFigure(String carrierId,String carrierDeptId,int displayNum) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cmsAdvertiseCarouselFigure");
			entry.put("params", params);
			params.put("carrierId", carrierId);
			params.put("carrierDeptId", carrierDeptId);
			// authAppName is fixed for every call.
			params.put("authAppName", "jiaxingbao");
			// displayNum is sent as a string, so 5 becomes "5".
			params.put("displayNum", ""+displayNum);
			params.put("userId", MyApplication.getPref().userId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getMaintainGuide(String authId,String productId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "vecMaintainGuide".
			entry.put("cmd", "vecMaintainGuide");
			entry.put("params", params);
			params.put("authId", authId);
			params.put("productId", productId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getMsgRemind(String vehicleId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getMsgRemind");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String switchMsgRemind(String vehicleId, JSONArray serviceAttr) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "switchMsgRemind");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			// serviceAttr is nested as a JSON array under "serviceAttrList", not serialised to a
			// string.
			params.put("serviceAttrList", serviceAttr);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String addFeedback(String usertel, String feedText) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "addFeedback");
			entry.put("params", params);
			// The usertel argument is sent under the key "userName", with clientType fixed to "2".
			params.put("userName", usertel);
			params.put("clientType", "2");
			params.put("content", feedText);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
