package com.tordalia.app.net;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request bodies of the form {"cmd": name, "params": {...}}. Every builder returns null
 * when a JSONException is caught, so callers must check the result before sending it. A null
 * argument given to put leaves that key out of params rather than sending JSON null.
 */
public class PackagePostData {

	public static String marqueeInfo() {
		// params stays empty but is still sent as {}. vehicleServiceTypeList does the same.
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			cmd.put("cmd", "marqueeInfo");
			cmd.put("params", params);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cmsDeptScope(String asscId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			cmd.put("cmd", "cmsDeptScope");
			cmd.put("params", params);
			// asscId is sent as "carrierDeptId".
			params.put("carrierDeptId", asscId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getOrderPaymentPackageList(String vehicleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getOrderPaymentPackageList");
			cmd.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("vehicleId", vehicleId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String startOrderPayment(String vehicleId, String packageId, String goodsAmount) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject paymentSystemAttributes = new JSONObject();
		try {
			cmd.put("cmd", "startOrderPayment");
			cmd.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("vehicleId", vehicleId);
			params.put("packageId", packageId);
			// goodsAmount stays a String, so it is sent as a JSON string, not a number.
			params.put("goodsAmount", goodsAmount);
			// paymentSystemAttributes is attached before tradeType is put into it. The shared
			// reference means tradeType still appears in the output.
			params.put("paymentSystemAttributes", paymentSystemAttributes);
			paymentSystemAttributes.put("tradeType", "APP");
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String appUpdateOrderPayment(String orderId, int result, String remark, String transactionId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "appUpdateOrderPayment");
			cmd.put("params", params);
			params.put("orderId", orderId);
			// The int result is sent under "payment", and transactionId is sent under "tradeNo".
			params.put("payment", result);
			params.put("remark", remark);
			params.put("tradeNo", transactionId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getOrderPaymentInfo(String orderId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getOrderPaymentInfo");
			cmd.put("params", params);
			params.put("orderId", orderId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String clickStatistics(String menuName ,String osType ,String userId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "clickStatistics");
			cmd.put("params", params);
			// menuName is sent under "cmdName" and osType under "uniqueId".
			params.put("cmdName", menuName);
			params.put("uniqueId", osType);
			params.put("userId", userId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String isSerContactOutOfDate(String contactId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "isSerContactOutOfDate");
			cmd.put("params", params);
			// contactId is sent as "objId".
			params.put("objId", contactId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getOrderPaymentList(String paymentSystem, String paymentStatus, String lpno, String vid, String process) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getOrderPaymentList");
			cmd.put("params", params);
			params.put("paymentSystem", paymentSystem);
			params.put("paymentStatus", paymentStatus);
			params.put("lpno", lpno);
			params.put("vehicleId", vid);
			params.put("process", process);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String appSubmitOrderPayment(String orderId, String paymentSystem) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "appSubmitOrderPayment");
			cmd.put("params", params);
			params.put("orderId", orderId);
			params.put("paymentSystem", paymentSystem);
			// platform, tradeType and appName are fixed here; only orderId and paymentSystem vary
			// per call.
			params.put("platform", "android");
			params.put("tradeType", "APP");
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String setDefaultServiceObj(String privId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "setDefaultServiceObj");
			cmd.put("params", params);
			// privId is sent as "defaultPrivObjId".
			params.put("defaultPrivObjId", privId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String validatePayAddServiceContract(String vehicleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "validatePayAddServiceContract");
			cmd.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Image data travels inline as the string fileContent, with a fixed filePath and fileType
	 * "jpg". cid becomes vehicleId, sendId becomes userId, isBlowOut becomes hasAccident, and
	 * fileprice becomes price.
	 */
	public static String saleSecondhandVehicle(String imagefilesStream, String fileprice, String firstRegistrationDate, String kilometer, String linkman, String isBlowOut, String phone,
			String brandId, String cid, String productId, String sendId, String transmission, String displacement,
			String styleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "saleSecondhandVehicle");
			cmd.put("params", params);
			params.put("filePath", "/upload/vmaster/");
			params.put("fileType", "jpg");
			params.put("price", fileprice);
			params.put("registrationTime", firstRegistrationDate);
			params.put("distanceRun", kilometer);
			params.put("userName", linkman);
			params.put("hasAccident", isBlowOut);
			params.put("mobile", phone);
			params.put("brandId", brandId);
			params.put("vehicleId", cid);
			params.put("productId", productId);
			params.put("userId", sendId);
			params.put("transmissionType", transmission);
			params.put("displacement", displacement);
			params.put("styleId", styleId);
			params.put("fileContent", imagefilesStream);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 保险公司列表
	public static String appInsuranceCompanyList() {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "appInsuranceCompanyList");
			cmd.put("params", params);
			params.put("appName", "xfinder4personal");
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 四急统计
	public static String getMonthVehicleFourEmerSummary(String objId, String yearAndMonth) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The server command is "vehicleFourEmerSummary", not the method name. yearAndMonth is
			// sent unchanged as "month".
			cmd.put("cmd", "vehicleFourEmerSummary");
			cmd.put("params", params);
			params.put("vehicleId", objId);
			params.put("month", yearAndMonth);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String searchVehicle4xfinder4personal(String lpno,String phone,String idno) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "searchVehicle4xfinder4personal");
			cmd.put("params", params);
			params.put("lpno", lpno);
			params.put("mobile", phone);
			// idno is sent under "idName". unpublicFlag is the string "1", not a number.
			params.put("idName", idno);
			params.put("mapType", "google");
			params.put("unpublicFlag", "1");
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// 车机通用:车辆导航
	public static String navigateVehicle(String ReceivedUsreId, String longitude, String latitude, String ReceivedVehicleId, String address, String userId, String vehicleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "navigateVehicle");
			cmd.put("params", params);
			params.put("receivedUsreId", ReceivedUsreId);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("receivedVehicleId", ReceivedVehicleId);
			params.put("address", address);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 车机通用, 获取导航详情
	public static String navigateDetail(String recId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "navigateDetail");
			cmd.put("params", params);
			params.put("recdId", recId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleServiceTypeList() {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "vehicleServiceTypeList");
			cmd.put("params", params);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAlarmVideoUrl(String VID) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getAlarmVideoUrl");
			cmd.put("params", params);
			params.put("vid", VID);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Page size is fixed at 40. The overload below takes the limit from the caller and otherwise
	 * sends the same fields, including radius 3000 and sort 7.
	 */
	public static String findBusinessList(String longitude, String latitude, String category, int page) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "findBusinessList");
			cmd.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("limit", 40);
			params.put("category", category);
			params.put("page", page);
			params.put("radius", 3000);
			params.put("sort", 7);
			// Returned as is, without passing through autoAdd, unlike most builders here.
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String findBusinessList(String longitude, String latitude, String category, int page, int limit) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "findBusinessList");
			cmd.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("limit", limit);
			params.put("category", category);
			params.put("page", page);
			params.put("radius", 3000);
			params.put("sort", 7);
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getLastVehiclePriceAssess(String vehicleid) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getLastVehiclePriceAssess");
			cmd.put("params", params);
			// vehicleid is sent as "objId".
			params.put("objId", vehicleid);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 根据车辆id , 获取分日分车周期统计情况
	public static String vehicleFuelAna4day(String startDate, String endDate, String vid) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command string has a "WE" suffix that the method name lacks. vid is sent as
			// "objId".
			cmd.put("cmd", "vehicleFuelAna4dayWE");
			cmd.put("params", params);
			params.put("beginTime", startDate);
			params.put("endTime", endDate);
			params.put("objId", vid);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleBusinessHisList(String vid, String startDate, String endDate) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "vehicleBusinessHisList");
			cmd.put("params", params);
			params.put("objId", vid);
			params.put("startDate", startDate);
			params.put("endDate", endDate);
			// Only the first page of up to 500 records is requested. Entries in the date range
			// beyond that are not fetched by this call.
			params.put("pageNo", 1);
			params.put("onePageNum", 500);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String addVehicleBusinessHis(String longitude, String latitude, String addr, String name, String date, String vid, String type, String price, String storeId,
			String orderId, String address) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "addVehicleBusinessHis");
			cmd.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			// addr goes to "content" and name to "topic". The separate address argument fills
			// "address", and price fills "cost".
			params.put("content", addr);
			params.put("topic", name);
			params.put("handleDate", date);
			params.put("objId", vid);
			params.put("type", type);
			params.put("cost", price);
			params.put("storeId", storeId);
			params.put("orderId", orderId);
			params.put("address", address);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String delVehicleBusinessHis(String id) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "delVehicleBusinessHis");
			cmd.put("params", params);
			params.put("recId", id);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getWifiInfo(String vehicleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getWifiInfo");
			cmd.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String modifyWifiInfo(String vehicleId, String ssid, String pwd) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "modifyWifiInfo");
			cmd.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("wifiSSID", ssid);
			params.put("wifiPassword", pwd);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String resetWifiInfo(String vehicleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "resetWifiInfo");
			cmd.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String openWifiFreePassword(String vehicleId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "openWifiFreePassword");
			cmd.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getHotBrandInfo() {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getHotBrandInfo");
			cmd.put("params", params);
			// This builder returns the body without autoAdd, and so do the brand, product and
			// style lookups below.
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleBrandList() {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getVehicleBrandList");
			cmd.put("params", params);
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleProductList(String brandId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getVehicleProductList");
			cmd.put("params", params);
			params.put("brandId", brandId);
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleStyleList(String productId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getVehicleStyleList");
			cmd.put("params", params);
			params.put("productId", productId);
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cityTreeByCurrentCity(String posLongitude, String posLatitude, String vspId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "cityTreeByCurrentCity");
			cmd.put("params", params);
			params.put("vspId", vspId);
			params.put("posLongitude", posLongitude);
			params.put("posLatitude", posLatitude);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String respondNavigateTaskStart(String taskId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "respondNavigateTaskStart");
			cmd.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			params.put("apply", 1);
			// userId is read from preferences when the body is built, not passed in. This body
			// also skips autoAdd.
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String navigateTaskPosition(String taskId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "navigateTaskPosition");
			cmd.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String closeNavigateTask(String taskId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "closeNavigateTask");
			cmd.put("params", params);
			// appName here is "haoxiangche", while respondNavigateTaskStart and
			// navigateTaskPosition send "XFinderJiaXingBao".
			params.put("appName", "haoxiangche");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			// closeType is the string "0", whereas apply in respondNavigateTaskStart is the number
			// 1, so the JSON types differ.
			params.put("closeType", "0");
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Argument order does not follow the JSON layout. userId, vehcleId and vehicleType fill the
	 * receiver, while longitude, latitude, userId2, vehicleId2 and vehcleType2 fill the sender.
	 * mTarget is sent as memo.
	 */
	public static String startVehicleNavigateTask(String userId, String longitude, String latitude, String vehcleId, String vehicleType, String address, String userId2, String vehicleId2,
			String vehcleType2, String mTarget) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "startVehicleNavigateTask");
			cmd.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			// sender is attached to params before its fields are set. org.json keeps the
			// reference, so the later puts still appear in the returned text.
			JSONObject sender = new JSONObject();
			params.put("sender", sender);
			sender.put("longitude", longitude);
			sender.put("latitude", latitude);
			sender.put("userId", userId2);
			sender.put("vehicleId", vehicleId2);
			sender.put("vehicleType", vehcleType2);
			JSONObject receiver = new JSONObject();
			params.put("receiver", receiver);
			receiver.put("userId", userId);
			receiver.put("vehicleId", vehcleId);
			receiver.put("vehicleType", vehicleType);
			params.put("address", address);
			params.put("memo", mTarget);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Uses the same cmd as startVehicleNavigateTask, with three differences: the sender carries
	 * only position and userId2, the receiver also gets appName "BackMirrorApp", and no memo is
	 * sent.
	 */
	public static String startVehicleNavigateTaskMirror(String userId, String longitude, String latitude, String vehcleId, String vehicleType, String address, String userId2) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "startVehicleNavigateTask");
			cmd.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			JSONObject sender = new JSONObject();
			params.put("sender", sender);
			sender.put("longitude", longitude);
			sender.put("latitude", latitude);
			sender.put("userId", userId2);
			JSONObject receiver = new JSONObject();
			params.put("receiver", receiver);
			receiver.put("userId", userId);
			receiver.put("vehicleId", vehcleId);
			receiver.put("vehicleType", vehicleType);
			receiver.put("appName", "BackMirrorApp");
			
			params.put("address", address);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehiclePeccQueryFor4S(String cityId, String lpno, String vin, String ein) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "vehiclePeccQueryFor4S");
			cmd.put("params", params);
			params.put("cityId", cityId);
			params.put("lpno", lpno);
			params.put("vin", vin);
			params.put("ein", ein);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehServiceUrlConfig(int serviceType, String provinceIds, int pageNo) {
		// serviceType and pageNo are ints, so they are sent as JSON numbers.
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getVehServiceUrlConfig");
			cmd.put("params", params);
			params.put("serviceType", serviceType);
			params.put("provinceId", provinceIds);
		    params.put("pageNo", pageNo);
		    // Page size comes from Constants.OnePageNum, so all callers share it. provinceIds is
		    // sent as a single string under "provinceId".
		    params.put("onePageNum", Constants.OnePageNum);
		    return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/** 我的消息 */

	// 删除消息接口
	public static String deleteMsgList(List<String> meaasgeIds) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "deleteMsgList");
			cmd.put("params", params);
			// 删除的消息数组
			JSONArray deleteList = new JSONArray();
			// A null list throws NullPointerException here, and the JSONException handler does not
			// catch it. Null ids are skipped, and an empty list still sends an empty deleteList.
			// Duplicate ids are sent as given.
			for (String carId : meaasgeIds) {
				if (carId != null) {
					JSONObject itemD = new JSONObject();
					itemD.put("recUid", carId);
					deleteList.put(itemD);
				}
			}
			params.put("deleteList", deleteList);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 清空全部消息接口
	public static String cleanAllMsg(String messageType) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "cleanAllMsg");
			cmd.put("params", params);
			// userId comes from preferences at build time, not from an argument.
			params.put("userId", MyApplication.getPref().userId);// 用户id
			params.put("appName", "XFinderJiaXingBao");// apk名称
			params.put("msgType", messageType);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
