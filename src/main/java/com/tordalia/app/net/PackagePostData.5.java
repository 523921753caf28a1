package com.tordalia.app.net;

import android.content.SharedPreferences;
import android.text.TextUtils;
import com.tordalia.app.MyApplication;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Static helpers that build JSON request strings for named server commands.
 */
public class PackagePostData {

	/**
	 * Every builder here nests a "params" object under the "cmd" name and returns the result of
	 * autoAdd. On JSONException it only prints the trace and returns null, so callers must handle
	 * a null request string.
	 */
	public static String taskList(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// "params" is attached before it is filled. org.json keeps the reference, so keys put
			// afterwards still appear when the outer object is serialized.
			object.put("cmd", "taskList");
			object.put("params", params);
			// A null userId removes the key rather than sending JSON null, so the request then
			// carries an empty params object.
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String dailyAttendenceAvaiable(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "dailyAttendenceAvaiable");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String dailyAttendence(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "dailyAttendence");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String pointsTaskForUserInfo(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "pointsTaskForUserInfo");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String dailyPrice(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "dailyPrice");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehiclePK(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "vehiclePK");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleInfo4Day(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "vehicleInfo4Day");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleInfo4Week(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "vehicleInfo4Week");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cxzPoiDetail(String poiId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "cxzPoiDetail");
			object.put("params", params);
			params.put("poiId", poiId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only the name, category, coordinates, address, telephone, images and description come from
	 * the arguments. The other fields are sent as empty strings, so their keys are present with no
	 * value.
	 */
	public static String generalAddPoiInfo(String doorNo, String poiCnName, Integer selectedCategroyId,
	                                       String poiX, String poiY, String address, String pinfoTel, String poiImg,
	                                       String poiImg2, String poiImg3, String poiImg4, String poiImg5,
	                                       String poiDesc) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "generalAddPoiInfo");
			object.put("params", params);
			params.put("poiName", poiCnName);
			params.put("displayName", "");
			// A null Integer drops categoryId from params instead of sending a null value.
			params.put("categoryId", selectedCategroyId);
			params.put("keywords", "");
			// poiX is sent as longitude and poiY as latitude.
			params.put("longitude", poiX);
			params.put("latitude", poiY);
			params.put("address", address);
			params.put("addressArea", "");
			params.put("zipcode", "");
			params.put("cityCode", "");
			params.put("telephone", pinfoTel);
			params.put("telephone2", "");
			params.put("fax", "");
			params.put("city", "");
			params.put("mobilephone", "");
			params.put("logo", "");
			params.put("website", "");
			params.put("serviceTimeStart", "");
			params.put("serviceTimeEnd", "");
			params.put("dataFrom", "4");
			params.put("poiImg", poiImg);
			params.put("poiImg2", poiImg2);
			params.put("poiImg3", poiImg3);
			params.put("poiImg4", poiImg4);
			params.put("poiImg5", poiImg5);
			params.put("businessScope", "");
			params.put("email", "");
			params.put("serviceConsultant", "");
			params.put("businessArea", "");
			// The operator ids are read from the current preferences each time the request is
			// built, not passed in by the caller.
			params.put("operatorCorpId", MyApplication.getPref().operatorCorpId);
			params.put("operatorDeptId", MyApplication.getPref().operatorDeptId);
			params.put("createUserId", "");
			params.put("operUserId", "");
			params.put("poiDesc", poiDesc);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 检查启动配置信息是否需要升级
	 */
	public static String checkLoadingConfigNeedUpdate(String pushTime, String client, String resolvingPower) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "checkLoadingConfigNeedUpdate");
			object.put("params", params);
			params.put("pushTime", pushTime);
			params.put("client", client);// 设备型号
			params.put("resolvingPower", resolvingPower);// 分辨率
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getLoadingConfigListForApp(String client, String resolvingPower) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getLoadingConfigListForApp");
			object.put("params", params);
			params.put("client", client);// 设备型号
			params.put("resolvingPower", resolvingPower);// 分辨率
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getNewMsgCount(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getNewMsgCount");
			object.put("params", params);
			params.put("userId", userId);
			// The app name is fixed; only userId varies between calls.
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String checkeMobileValidatePass() {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "checkeMobileValidatePass");
			object.put("params", params);
			// The mobile number comes from the stored preferences rather than an argument, so it
			// is whatever number was saved last.
			params.put("mobile", MyApplication.getPref().mobile);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String genMobileVerCode(String mobile) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "genMobileVerCode");
			object.put("params", params);
			params.put("mobile", mobile);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String mobileValidate(String mobile, String verCode, int type) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mobileValidate");
			object.put("params", params);
			params.put("mobile", mobile);
			params.put("verCode", verCode);
			params.put("type", type);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String webPointsRecord(String userId, int pageNo, int onePageNum) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "webPointsRecord");
			object.put("params", params);
			params.put("userId", userId);
			params.put("pageNo", pageNo);
			params.put("onePageNum", onePageNum);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getUserPoints(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getUserPoints");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String checkDrivingBehaviorCond(String userId, String objId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "checkDrivingBehaviorCond");
			object.put("params", params);
			params.put("userId", userId);
			params.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The arguments are (objId, userId), the reverse of checkDrivingBehaviorCond, though both send
	 * the same two keys.
	 */
	public static String getVehicleDrivingBehaviorScore(String objId, String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getVehicleDrivingBehaviorScore");
			object.put("params", params);
			params.put("userId", userId);
			params.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty params object; nothing from the caller goes into the request.
	 */
	public static String getPointAndTaskNumber() {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getPointAndTaskNumber");
			object.put("params", params);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike most builders, this returns object.toString() directly and never goes through
	 * autoAdd. It sends the same cmd as hxcRoadLensFindServiceVehicleListByPoint and
	 * findRoadLensVehicleLocationByPoint.
	 */
	public static String findRoadLensVehicleListByPoint(String posLat, String posLng, String ServiceType,
			String distance, int pageNo, int onePageNum, String online) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "hxcFindServiceVehicleListByPoint");
			object.put("params", params);
			// The device ids are loaded once from the IMI preferences and cached in MyApplication.
			// The "" default makes imei non-null afterwards, so later calls skip this read even if
			// nothing was stored. imsi is cached too, though only imei is sent.
			if (MyApplication.imei == null) {
				SharedPreferences imiPreference = MyApplication.getIMIPreference();
				MyApplication.imei = imiPreference.getString("imei", "");
				MyApplication.imsi = imiPreference.getString("imsi", "");
			}
			params.put("mobileId", MyApplication.imei);
			params.put("userId", MyApplication.getPref().userId);
			params.put("mapType", "gaode");
			params.put("pageNo", pageNo);
			params.put("onePageNum", onePageNum);
			params.put("posLatitude", posLat);
			params.put("posLongitude", posLng);
			// distance is put even when empty: a null distance drops the key, while "" sends an
			// empty string.
			params.put("serviceType", ServiceType);
			params.put("distance", distance);
			// nearby is derived from distance: null or "" gives 0, and any other text, e.g. "500",
			// gives 1.
			if (TextUtils.isEmpty(distance)) {
				params.put("nearby", 0);
			} else {
				// 查询附近的
				params.put("nearby", 1);
			}
			// online is sent only when non-empty, so null and "" both leave the key out.
			if (!TextUtils.isEmpty(online)) {
				params.put("online", online);
			}
			params.put("roadlenDevice", 1);
			params.put("shareRoadlenDevice", 1);// 查看监管平台共享的设备 0:否 1：是
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Also returns object.toString() without autoAdd. nearby is always 0, and no paging, mobileId
	 * or mapType is sent.
	 */
	public static String hxcRoadLensFindServiceVehicleListByPoint(String keyword, String keywordType,
			String posLongitude, String posLatitude, String roadLenDevice) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "hxcFindServiceVehicleListByPoint");
			object.put("params", params);
			params.put("userId", MyApplication.getPref().userId);
			params.put("keyword", keyword);
			params.put("keywordType", keywordType);
			params.put("posLongitude", posLongitude);
			params.put("posLatitude", posLatitude);
			// roadLenDevice is put as a string, so the server receives e.g. "1" where the other
			// two builders send the number 1.
			params.put("roadlenDevice", roadLenDevice);// 是否查看道路设备 0:否 1：是
			params.put("shareRoadlenDevice", 1);// 查看监管平台共享的设备 0:否 1：是
			params.put("deviceOnline", 1);// 是否过滤掉设备不在线的位置信息
			params.put("nearby", 0);// 是否附近 0:否 1：是
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the same request as findRoadLensVehicleListByPoint; the two differ only by the extra
	 * deviceOnline = 1 key.
	 */
	public static String findRoadLensVehicleLocationByPoint(String posLat, String posLng, String ServiceType,
			String distance, int pageNo, int onePageNum, String online) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "hxcFindServiceVehicleListByPoint");
			object.put("params", params);
			if (MyApplication.imei == null) {
				SharedPreferences imiPreference = MyApplication.getIMIPreference();
				MyApplication.imei = imiPreference.getString("imei", "");
				MyApplication.imsi = imiPreference.getString("imsi", "");
			}
			params.put("mobileId", MyApplication.imei);
			params.put("userId", MyApplication.getPref().userId);
			params.put("mapType", "gaode");
			params.put("pageNo", pageNo);
			params.put("onePageNum", onePageNum);
			params.put("posLatitude", posLat);
			params.put("posLongitude", posLng);
			params.put("serviceType", ServiceType);
			params.put("distance", distance);
			if (TextUtils.isEmpty(distance)) {
				params.put("nearby", 0);
			} else {
				// 查询附近的
				params.put("nearby", 1);
			}
			if (!TextUtils.isEmpty(online)) {
				params.put("online", online);
			}
			params.put("roadlenDevice", 1);// 是否查看道路设备 0:否 1：是
			params.put("shareRoadlenDevice", 1);// 查看监管平台共享的设备 0:否 1：是
			params.put("deviceOnline", 1);// 是否过滤掉设备不在线的位置信息
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 扫描二维码
	 */
	public static String scanTwoBarCode(String twoBarCode) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "scanTwoBarCode");
			object.put("params", params);
			params.put("twoBarCode", twoBarCode);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 换设备
	 */
	public static String roadlenExchangeTachograph(String refCode, String rlUserId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "roadlenExchangeTachograph");
			object.put("params", params);
			// refCode is sent as objId and rlUserId as tachographId; the argument names do not
			// match the keys.
			params.put("objId", refCode);
			params.put("tachographId", rlUserId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/************** 商城 ************************/
	// 商品种类
	public static String getGoodsTypeList() {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.getGoodsTypeList");
			object.put("params", params);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取商家列表(商品)
	public static String getMerchantList(String catagoryId, Double longitude, Double latitude, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.getMerchantList");
			object.put("params", params);
			params.put("catagoryId", catagoryId);
			// Null Double coordinates drop centerLng or centerLat. NaN or infinite values make put
			// throw, so the method then returns null.
			params.put("centerLng", longitude);
			params.put("centerLat", latitude);
			// The search radius is fixed at 100000, so callers choose only category, centre and
			// page.
			params.put("radius", 100000);
			// The page size is sent as the string "10", while myGoodsOrders sends the number 10.
			params.put("onePageNum", "10");
			params.put("pageNo", pageNo);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取商家详情(商品)
	public static String getMerchantDetail(String id) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.getMerchantDetail");
			object.put("params", params);
			params.put("id", id);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 根据商家获取商品列表
	public static String getAllGoodsListByMerchant(String merchantId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.getAllGoodsListByMerchant");
			object.put("params", params);
			params.put("merchantId", merchantId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 根据商品id获取商品详情
	public static String getGoodsDetail(String goodsId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.getGoodsDetail");
			object.put("params", params);
			params.put("goodsId", goodsId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取我购买的商品订单列表
	public static String myGoodsOrders(String status, int pageNo, int isAgencyGoods) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.myGoodsOrders");
			object.put("params", params);
			params.put("status", status);
			// isAgencyGoods is sent as a number here but as a string from newGoodsOrder.
			params.put("isAgencyGoods", isAgencyGoods);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 10);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取商品订单详情
	public static String orderDetail(String orderId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.orderDetail");
			object.put("params", params);
			params.put("orderId", orderId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 创建商品订单
	public static String newGoodsOrder(String goodsId, String deliveryMethod, String recipientsName,
	                                   String recipientsPhone, String deliveryAddress, String memo, String buyerTel,
	                                   String customerName, String idCard, String isAgencyGoods, String payWay) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.newGoodsOrder");
			object.put("params", params);
			params.put("goodsId", goodsId);
			params.put("deliveryMethod", deliveryMethod);
			params.put("recipientsName", recipientsName);
			params.put("recipientsPhone", recipientsPhone);
			params.put("deliveryAddress", deliveryAddress);
			params.put("memo", memo);
			params.put("buyerTel", buyerTel);
			// sourceType is fixed to "android" and cannot be set by the caller.
			params.put("sourceType", "android");
			params.put("payWay", payWay);

			params.put("customerName", customerName);
			params.put("idCard", idCard);
			params.put("isAgencyGoods", isAgencyGoods);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 校验订单
	public static String vaildOrder(String orderId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.vaildOrder");
			object.put("params", params);
			params.put("orderId", orderId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 退款申请
	public static String applyRefund(String orderId, String memo, String reason) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.applyRefund");
			object.put("params", params);
			params.put("orderId", orderId);
			params.put("applyMemo", memo);
			params.put("applyReason", reason);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String cancelOrder(String orderId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.cancelOrder");
			object.put("params", params);
			params.put("orderId", orderId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String delOrder(String orderId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "mall.app.delOrder");
			object.put("params", params);
			params.put("orderId", orderId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String startPayment(String storeId, String orderId, String remoteAddr, String fee, String paymentSystemType,
	                                  String tradeType, String openId, String notifyurl, String appUserId, String osType, String orderType) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject paymentSystemAttributes = new JSONObject();
		try {
			object.put("cmd", "startPayment");
			object.put("params", params);
			// paymentSystemAttributes is nested inside params and attached before its keys are
			// added. tradeType, openId, appUserId, osType and orderType go there, and the rest go
			// directly into params, so moving a value between them changes the request shape.
			params.put("paymentSystemAttributes", paymentSystemAttributes);

			// params数据
			params.put("storeId", storeId);//商户编号
			params.put("orderId", orderId);//商户订单
			params.put("remoteAddr", remoteAddr);//设备ip地址
			params.put("fee", fee);//支付金额
			params.put("paymentSystemType", paymentSystemType);
			params.put("notifyurl", notifyurl);//服务器异步通知请求地址

			// paymentSystemAttributes数据
			paymentSystemAttributes.put("tradeType", tradeType);// 交易类型
			paymentSystemAttributes.put("openId", openId);//用户openId
			paymentSystemAttributes.put("appUserId", appUserId);
			paymentSystemAttributes.put("osType", osType);//当前手机操作系统
			paymentSystemAttributes.put("orderType", orderType);// 购物订单类型

			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String paymentNotice(String orderId, String logId, String status) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "paymentNotice");
			object.put("params", params);
			params.put("orderId", orderId);
			params.put("logId", logId);
			params.put("status", status);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	//获取车联网服务申请链接url
	public static String getVehServiceUrlConfig(String vehicleId, String serviceType) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getVehServiceUrlConfig");
			object.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("serviceType", serviceType);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 判断当前城市是否开通违章查询服务
	public static String isSupportGuiZhouService(String cityId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command is the generic "isSupportService"; the method name never appears in the
			// request.
			object.put("cmd", "isSupportService");
			object.put("params", params);
			params.put("cityId", cityId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	// 历史车牌点查询
	public static String queryHisVehicles() {
		// Sends an empty params object.
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "violation.queryHisVehicles");
			object.put("params", params);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	//所有支持查询的城市
	public static String queryAllCity() {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "violation.queryAllCity");
			object.put("params", params);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
