package com.tordalia.app.net;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.IovSuiteListBean;
import com.tordalia.app.utils.AndroidUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request strings for server commands. Each HTTP builder wraps its fields as {"cmd":
 * name, "params": {...}} and returns the result of autoAdd; the WebSocket builders further down
 * use "wsCmd" and return the plain JSON text. Every builder catches JSONException and returns
 * null, so callers must handle a null request.
 */
public class PackagePostData {

	/**
	 * 搜索周边(地图查询)
	 */
	public static String poiQuery(String[] categorys, int onePageNum,
			int pageNo, double longitude, double latitude) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "poiQuery");
			// params is attached before it is filled. JSONObject keeps a reference to it, so the
			// later puts still show up in the output. Building a copy here would send an empty
			// params object.
			jsonObject.put("params", params);
			JSONArray categorysArray = new JSONArray();
			// A null categorys array throws NullPointerException, which the JSONException catch
			// does not handle. An empty array sends "categorys": [].
			for (String category : categorys) {
				categorysArray.put(category);
			}
			params.put("categorys", categorysArray);
			params.put("onePageNum", onePageNum);
			params.put("pageNo", pageNo);
			params.put("mapType", "gaode");// 这里固定高德
			// put(String, double) throws JSONException for NaN or infinite coordinates, so such
			// input makes this method return null instead of a request.
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * 用户登出
	 */
	public static String signout(String userId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "signout");
			jsonObject.put("params", params);
			params.put("userId", userId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 检查设备绑定
	 * @param deviceId
	 * @return
	 */
	public static String checkDeviceBind(String deviceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "checkDeviceBind");
			jsonObject.put("params", params);
			params.put("deviceId", deviceId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 获取购买链接
	 * @return
	 */
	public static String getShoppingLink() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "getShoppingLink");
			// No fields are added, but an empty params object is still sent under "params".
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获取 资讯 栏目名称和  id
	 * @param carrierId
	 * @return
	 */

	public static String cmsInfoCategoryList4App(String carrierId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "cmsInfoCategoryList4App");
			jsonObject.put("params", params);
			params.put("carrierId", carrierId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
    /**
     * 获取 栏目下面的   资讯列表
     * @param infoTitle
     * @param typeId
     * @param pageNo
     * @return
     */
	public static String cmsInformationPage(String infoTitle, String typeId, int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "cmsInformationPage");
			jsonObject.put("params", params);
			params.put("infoTitle", infoTitle);
			params.put("typeId", typeId);
			// These two keys go out as empty strings, so they are present in the request. A null
			// value would remove the key altogether.
			params.put("carrierId", "");
			params.put("carrierDeptId", "");
			params.put("infoStatus", "1");
			params.put("pageNo", pageNo);
            // The page size is fixed at 10 here, while the other paged builders use
            // Constants.OnePageNum.
            params.put("onePageNum", 10);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
    public static String cmsInformation(String infoId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "cmsInformation");
			jsonObject.put("params", params);
			params.put("infoId", infoId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	
	}

	
	public static String queryVehicleAlarmMsgList(String vspId, String vehicleId, String alarmType, String alarmStartTime, String alarmEndTime){
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "queryVehicleAlarmMsgList");
			jsonObject.put("params", params);
			// userId comes from the stored preferences, not from an argument, so it is whatever
			// user is saved at call time.
			params.put("userId", MyApplication.getPref().userId);
			// The key is spelled "VspId" with a capital V, unlike the other keys. Renaming it
			// changes the field the server receives.
			params.put("VspId",vspId);
			params.put("vehicleId", vehicleId);
			params.put("alarmType", alarmType);
			params.put("alarmStartTime", alarmStartTime);
			params.put("alarmEndTime", alarmEndTime);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

    public static String monthReportListForVHR(int pageNo,String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "monthReportListForVHR");
			jsonObject.put("params", params);
            params.put("pageNo", pageNo);
			params.put("vehicleId", vehicleId);
			params.put("onePageNum", Constants.OnePageNum);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

    }

	public static String iovSuiteList() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "iovSuiteList");
			jsonObject.put("params", params);
			// packageType is always sent as the string "1", not as a number.
			params.put("packageType", "1");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static String ubiInuranceOrderInfo(String policyNo, String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiInuranceOrderInfo");
			jsonObject.put("params", params);
			params.put("policyNo", policyNo);
			params.put("vehicleId", vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static String ubiImprovingInsuranceOrder(String receiptSex,String receiptPhone,String receiptName,String cashBackContactPhone,String receiptAddress,String orderId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiImprovingInsuranceOrder");
			jsonObject.put("params", params);
			// With org.json, a null argument removes its key instead of sending a JSON null, so
			// any of these fields left null is absent from the request.
			params.put("orderId", orderId);   
			params.put("cashBackContactPhone", cashBackContactPhone);   
			params.put("receiptAddress", receiptAddress);   
			params.put("receiptName", receiptName);   
			params.put("receiptPhone", receiptPhone);   
			params.put("receiptSex", receiptSex);   
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static String ubiUserConfirmPayInsureSucc(String orderId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiUserConfirmPayInsureSucc");
			jsonObject.put("params", params);
			params.put("orderId", orderId);   
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	public static String ubiCalcPrice(String orderId, List<IovSuiteListBean.IovSuiteItem> suiteList) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiCalcPrice");
			jsonObject.put("params", params);
			params.put("orderId", orderId);
			JSONArray suiteListArray = new JSONArray();
			// Only packageId is sent per item for pricing. A null suiteList throws
			// NullPointerException, which is not caught; an empty list sends an empty array.
			for (IovSuiteListBean.IovSuiteItem category : suiteList) {
				JSONObject object2 = new JSONObject();
				object2.put("packageId", category.packageId);
				suiteListArray.put(object2);
			}
			params.put("suiteList", suiteListArray);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String ubiCreateIovSuiteOrder(String orderId, List<IovSuiteListBean.IovSuiteItem> suiteList,String cashBackContactPhone,String receiptAddress,String receiptName,String receiptPhone,String paymentSystem) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject paymentSystemAttributes = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiCreateIovSuiteOrder");
			jsonObject.put("params", params);
			params.put("orderId", orderId);
			params.put("paymentSystem", paymentSystem);
			// The app name is hard-coded here and in several other builders. Changing it in one
			// place leaves the others sending the old value.
			params.put("appName", "XFinderJiaXingBao"); 
			params.put("cashBackContactPhone", cashBackContactPhone); 
			params.put("receiptAddress", receiptAddress); 
			params.put("receiptName", receiptName); 
			params.put("receiptPhone", receiptPhone); 
			// tradeType is nested inside its own object under "paymentSystemAttributes", not
			// placed directly in params.
			paymentSystemAttributes.put("tradeType", "APP");
			params.put("paymentSystemAttributes", paymentSystemAttributes);
			JSONArray suiteListArray = new JSONArray();
			for (IovSuiteListBean.IovSuiteItem category : suiteList) {
				JSONObject object2 = new JSONObject();
				object2.put("packageId", category.packageId);
				// Only packageName passes through AndroidUtils.encodeParam; the other item fields
				// are sent as they are. ubiCreateInsuranceOrder sends packageName without this
				// encoding.
				object2.put("packageName", AndroidUtils.encodeParam(category.packageName));
				object2.put("goodDescription", category.goodDescription);
				object2.put("logoUrl", category.logoUrl);
				object2.put("salePrice", category.salePrice);
				object2.put("costPrice", category.costPrice);
				object2.put("originalPrice", category.originalPrice);
				suiteListArray.put(object2);
			}
			params.put("suiteList", suiteListArray);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String ubiCurrentIovSuiteOrderPaymentInfo(String orderId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject paymentSystemAttributes = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiCurrentIovSuiteOrderPaymentInfo");
			jsonObject.put("params", params);
			params.put("orderId", orderId);
			paymentSystemAttributes.put("tradeType", "APP");
			params.put("appName", "XFinderJiaXingBao"); 
			params.put("paymentSystemAttributes", paymentSystemAttributes);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String ubiUserCashBack(String vehicleId,String userId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiUserCashBack");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("userId", userId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String ubiCreateInsuranceOrder(String lpno,String vehicleId, String userId, List<IovSuiteListBean.IovSuiteItem> suiteList){
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "ubiH5Url", not the method name, so a search for the method by
			// command name will not find it.
			jsonObject.put("cmd", "ubiH5Url");
			jsonObject.put("params", params);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			JSONArray suiteListArray = new JSONArray();
			for (IovSuiteListBean.IovSuiteItem category : suiteList) {
				JSONObject object2 = new JSONObject();
				object2.put("packageId", category.packageId);
				object2.put("packageName", category.packageName);
				suiteListArray.put(object2);
			}
			
			params.put("suiteList", suiteListArray);
			params.put("lpno", lpno);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}

	public static String createVehicleLocationShare(String vehicleId,String deviceId,String shareEndTime) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "createVehicleLocationShare");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("deviceId", deviceId);
			params.put("shareEndTime", shareEndTime);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String applySecurityProtectionH5AccessURL() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "applySecurityProtectionH5AccessURL");
			jsonObject.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String getInsuranceAboutH5Url(boolean isJustMyOders) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "getInsuranceAboutH5Url");
			jsonObject.put("params", params);
			params.put("source", "DINA");
			// true asks for MY_INSURANCE_ORDER only. false sends both types as one comma-joined
			// string in a single "type" value, not as a JSON array.
			if (isJustMyOders) {
				params.put("type", "MY_INSURANCE_ORDER");
			}else {
				params.put("type", "THRID_INSURANCE_PRODUCT,MY_INSURANCE_ORDER");
			}
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String roadlenObjFluxServiceContract(String objId){
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "roadlenObjFluxServiceContract");
			jsonObject.put("params", params);
			params.put("objId", objId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	
	// WebSocket 命令，不经过 autoAdd
	
	public static String shutdownLiveTask(String tid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("wsCmd", "shutdownLiveTask");
			jsonObject.put("params", params);
			params.put("tid", tid);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String socketRemoteLive(String cid, String did, String cameraChannelId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The WebSocket command is "applyLiveStream", which differs from the method name.
			jsonObject.put("wsCmd", "applyLiveStream");
			jsonObject.put("params", params);

			params.put("cid", cid);
			params.put("did", did);
			params.put("cameraChannelId", cameraChannelId);
            // audio is the string "0", not a number or boolean, and the stream protocol is fixed.
            // Callers cannot change either.
            params.put("audio", "0");
			params.put("streamProtocol", "SH1");
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String socketSendVoiceToDevice(String cid, String deviceId, String voiceStream) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("wsCmd", "sendVoiceToDevice");
			jsonObject.put("params", params);
			params.put("cid", cid);
			params.put("deviceId", deviceId);
			// voiceStreamType is always "amr", so whatever is passed as voiceStream is declared to
			// the device as that type.
			params.put("voiceStreamType", "amr");
			params.put("voiceStream", voiceStream);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	
	/** 
	 * 绑定新车
	 * @return
	 */
	public static String bindNewVehicle(String deviceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "bindNewVehicle");
			jsonObject.put("params", params);
			params.put("deviceId", deviceId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询车辆详情
	 * @param vehicleId
	 * @return
	 */
	public static String queryVehicleInfo(String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "queryVehicleInfo");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * 车架号识别
	 * @param imageBase64
	 * @param vehicleId 未使用
	 * @return
	 */
	public static String vinRecognition(String imageBase64, String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "vinRecognition");
			jsonObject.put("params", params);
			// Only the image is sent; vehicleId never reaches the request.
			params.put("imageBase64", imageBase64);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改车辆
	 * @param vehicleId
	 * @param vin
	 * @param licensePlateNo
	 * @param idName
	 * @param brandId
	 * @param productId
	 * @param styleId
	 * @param engineDisplacement
	 * @param transmissionType
	 * @param fuelType
	 * @param engineNumber
	 * @return
	 */
	public static String addNewVehicle(String vehicleId, String vin, String licensePlateNo, String idName, String brandId, String productId, String styleId, String engineDisplacement, String transmissionType, String fuelType, String engineNumber) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject basicProperty = new JSONObject();
		try {
			// The command sent is "modVehicleProperty". All vehicle fields are nested one level
			// down under params.basicProperty, not directly in params.
			jsonObject.put("cmd", "modVehicleProperty");
			basicProperty.put("vehicleId", vehicleId);
			basicProperty.put("vin", vin);
			basicProperty.put("licensePlateNo", licensePlateNo);
			basicProperty.put("idName", idName);
			basicProperty.put("brandId", brandId);
			basicProperty.put("productId", productId);
			basicProperty.put("styleId", styleId);
			basicProperty.put("engineDisplacement", engineDisplacement);
			basicProperty.put("transmissionType", transmissionType);
			basicProperty.put("fuelType", fuelType);
			basicProperty.put("engineNumber", engineNumber);
			params.put("basicProperty", basicProperty);
			// params is attached here, after it is filled. Because the reference is stored, this
			// order and the order in the other builders give the same output.
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getDeviceAssistRelate(String objId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "getDeviceAssistRelate");
			jsonObject.put("params", params);
			params.put("objId", objId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	 /*
     * 解绑
     * vehicleUnlinkTracker(String userId,String vehicleId,String trackerIds)
     */
	public static String vehicleUnlinkTracker(String userId, String vehicleId, String deviceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "vehicleUnlinkTracker");
			jsonObject.put("params", params);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			// The single deviceId goes out under the plural key "trackerIds" as a plain string,
			// not as an array.
			params.put("trackerIds", deviceId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/*
     * 绑定
     * vehicleLinkTrackers(String userId,String vehicleId,String trackerIds)
     */
	public static String vehicleLinkTrackers(String userId, String vehicleId, String deviceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "vehicleLinkTrackers");
			jsonObject.put("params", params);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			// Same mapping as vehicleUnlinkTracker: deviceId is sent as the string value of
			// "trackerIds".
			params.put("trackerIds", deviceId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String markAllPushMsgRead() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "markAllPushMsgRead");
			jsonObject.put("params", params);
			// userId is read from the stored preferences at call time; this builder takes no user
			// argument.
			params.put("userId", MyApplication.getPref().userId);
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String bindedDeviceCategory(String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "bindedDeviceCategory");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String appFirstPageBasicData(String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "appFirstPageBasicData");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String vehicleExamEventScore(String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "vehicleExamEventScore");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String appFirstPageImportantMsg(String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "appFirstPageImportantMsg");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String appFirstPageImageRecord(String vehicleId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "appFirstPageImageRecord");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getIllegalUrl(String mobile) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command sent is "getChecarUrl", not one named after this method.
			jsonObject.put("cmd", "getChecarUrl");
			jsonObject.put("params", params);
			params.put("mobile", mobile);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String msgListPageV1(String msgType, String day, int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "msgListPageV1");
			jsonObject.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("day", day);
			params.put("msgType", msgType);
			params.put("pageNo", pageNo);
			// Page size comes from Constants.OnePageNum, shared with monthReportListForVHR, so
			// changing that constant changes both requests.
			params.put("onePageNum", Constants.OnePageNum);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String queryAppConfig(String appKey) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "queryAppConfig");
			jsonObject.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("appKey", appKey);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
    public static String deviceResourceListByProperty(String multimediaId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "deviceResourceListByProperty");
			jsonObject.put("params", params);
			params.put("multimediaId", multimediaId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public static String markPushMsgRead(String msgId) {
    	JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "markPushMsgRead");
			jsonObject.put("params", params);
			params.put("msgId", msgId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
