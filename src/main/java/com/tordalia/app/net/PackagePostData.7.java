package com.tordalia.app.net;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.StatisticsEventBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static builders that each create a JSON request for a server command and return it as a string.
public class PackagePostData {

	/**
	 * Every builder here has one shape: an outer object with "cmd" and a nested "params" object.
	 * For example, repairMaintainList("42") builds
	 * {"cmd":"repairMaintainList","params":{"objId":"42"}} before autoAdd sees it. A JSONException
	 * is printed and turned into a null return, so callers must check for null before sending.
	 */
	public static String addRepairMaintain(String objId, String date, String provide, String isReplace, String maintainMile,
			String item, String itemName, String type) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "addRepairMaintain");
			// "params" is attached while still empty. The outer object holds that same instance,
			// so the puts below still reach the output. A null argument makes put drop that key
			// rather than send a JSON null, so the server sees the key as absent.
			jsonObject.put("params", params);
			params.put("objId", objId);
			params.put("date", date);
			params.put("provide", provide);
			params.put("isReplace", isReplace);
			params.put("maintainMile", maintainMile);
			params.put("item", item);
			params.put("itemName", itemName);
			params.put("type", type);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String repairMaintainList(String objId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "repairMaintainList");
			jsonObject.put("params", params);
			params.put("objId", objId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String isExistIncompleteOrder(String vin, String lpo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "isExistIncompleteOrder");
			jsonObject.put("params", params);
			params.put("vin", vin);
			params.put("lpo", lpo);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String navigateTaskMapVehicleList(String leftLatitude, String leftLongitude, String rightLatitude,
			String rightLongitude, int pageNo, int onePageNum) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskMapVehicleList");
			jsonObject.put("params", params);
			// Only pageNo and onePageNum are numbers in the output. The four corner coordinates
			// stay strings exactly as passed in.
			params.put("pageNo", pageNo);
			params.put("mapType", "google");
			params.put("leftLatitude", leftLatitude);
			params.put("leftLongitude", leftLongitude);
			params.put("rightLongitude", rightLongitude);
			params.put("rightLatitude", rightLatitude);
			params.put("onePageNum", onePageNum);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Page size is fixed at 20 here. The phone key is spelled "mobilePhone" for this command but
	 * "mobilephone" in saveBusinessCooperation and saveComplaintOrAdvice, so key names cannot be
	 * shared between builders.
	 */
	public static String navigateTaskMapVehicleListSearch(String licensePlateNo, String mobilephone, String idName,
			int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskMapVehicleListSearch");
			jsonObject.put("params", params);
			params.put("licensePlateNo", licensePlateNo);
			params.put("mobilePhone", mobilephone);
			params.put("idName", idName);
			params.put("mapType", "google");
			params.put("onePageNum", 20);
			params.put("pageNo", pageNo);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * userId is read from the stored preferences at build time, not from the bean, so it reflects
	 * whoever is signed in when the event is sent.
	 */
	public static String addFunctionClick(StatisticsEventBean statisticsEventBean) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "addFunctionClick");
			jsonObject.put("params", params);
			params.put("userId", MyApplication.getPref().userId);
			params.put("funcCategory", statisticsEventBean.getFuncCategory());
			params.put("funcCode", statisticsEventBean.getFuncCode());
			params.put("funcName", statisticsEventBean.getFuncName());
			params.put("platform", "android");
			params.put("appname", statisticsEventBean.getAppname());
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String startVehicleNavigateTaskGroup(String address, String longitude, String latitude,
			String senderUserId, List<String> receiverUserIds, List<String> receiverVehicleIds) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "startVehicleNavigateTaskGroup");
			jsonObject.put("params", params);
			// appName and the empty memo are fixed for every group task. Callers cannot set them.
			params.put("appName", "XFinderJiaXingBao");
			params.put("address", address);
			params.put("memo", "");
			JSONObject sender = new JSONObject();
			params.put("sender", sender);
			sender.put("longitude", longitude);
			sender.put("latitude", latitude);
			sender.put("userId", senderUserId);
			JSONArray receivers = new JSONArray();
			// The loop is driven by receiverUserIds, and receiver i takes
			// receiverVehicleIds.get(i), so the vehicle list must be at least as long as the user
			// list. A shorter one throws IndexOutOfBoundsException, which the JSONException catch
			// does not handle, so it reaches the caller. Extra vehicle ids are ignored, and an
			// empty user list sends an empty "receivers" array. Example: users [a, b] with
			// vehicles [x, y] give
			// [{"userId":"a","vehicleId":"x"},{"userId":"b","vehicleId":"y"}].
			for (int i = 0; i < receiverUserIds.size(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("userId", receiverUserIds.get(i));
				obj.put("vehicleId", receiverVehicleIds.get(i));
				receivers.put(i, obj);
			}
			params.put("receivers", receivers);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 紧急导航任务详情
	public static String navigateTaskGroupDetail(String taskGroupId, String userId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskGroupDetail");
			jsonObject.put("params", params);
			params.put("taskGroupId", taskGroupId);
			params.put("userId", userId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String navigateTaskCheckVehicleValidity(String vehicleId, String userId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskCheckVehicleValidity");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("userId", userId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String closeNavigateTaskGroup(String taskGroupId, String userId, String closeType, String memo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "closeNavigateTaskGroup");
			jsonObject.put("params", params);
			params.put("taskGroupId", taskGroupId);
			params.put("userId", userId);
			params.put("closeType", closeType);
			params.put("memo", memo);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String closeNavigateTask(String taskId, String closeType) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "closeNavigateTask");
			jsonObject.put("params", params);
			params.put("appName", "haoxiangche");
			params.put("taskId", taskId);
			// userId comes from the stored preferences at build time rather than from a parameter,
			// unlike navigateTaskGroupDetail and closeNavigateTaskGroup, which take it as an
			// argument.
			params.put("userId", MyApplication.getPref().userId);
			params.put("closeType", closeType);
			// This returns the bare JSON text without passing it through autoAdd, as
			// navigateTaskDetail, navigateTaskUpdateStatus, roadlenDeviceResourceRequest,
			// queryRoadlanVideo and appMarketList also do. Whatever autoAdd adds is absent from
			// these requests, so switching a builder between the two return forms changes what
			// goes on the wire.
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 商城

	public static String getDeliveryAddressList(int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.getDeliveryAddressList");
			jsonObject.put("params", params);
			params.put("pageNo", pageNo);
			// Page size is fixed at 10 and goes out as the JSON string "10", not as a number,
			// while pageNo stays a number.
			params.put("onePageNum", "10");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String setDefaultAddress(String recId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.setDefaultAddress");
			jsonObject.put("params", params);
			params.put("recId", recId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String deleteDeliveryAddress(String recId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.deleteDeliveryAddress");
			jsonObject.put("params", params);
			params.put("recId", recId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String createDeliveryAddress(String recipientsName, String recipientsPhone, String locationArea,
			String detailAddress) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.createDeliveryAddress");
			jsonObject.put("params", params);
			params.put("recipientsName", recipientsName);
			params.put("recipientsPhone", recipientsPhone);
			params.put("locationArea", locationArea);
			params.put("detailAddress", detailAddress);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String updateDeliveryAddress(String recId, String recipientsName, String recipientsPhone,
			String locationArea, String detailAddress) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.updateDeliveryAddress");
			jsonObject.put("params", params);
			params.put("recId", recId);
			params.put("recipientsName", recipientsName);
			params.put("recipientsPhone", recipientsPhone);
			params.put("locationArea", locationArea);
			params.put("detailAddress", detailAddress);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCarInfoFromVin(String vin) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The server command is "recognizeVin", which does not match this method's name, so
			// search by the command string when tracing requests.
			jsonObject.put("cmd", "recognizeVin");
			jsonObject.put("params", params);
			params.put("vin", vin);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 紧急导航任务详情
	public static String navigateTaskDetail(String taskId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskDetail");
			jsonObject.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 更新紧急导航任务状态
	public static String navigateTaskUpdateStatus(String taskId, String status) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskUpdateStatus");
			jsonObject.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			params.put("status", status);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取我的背景图
	public static String getUserBackgroundImg() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "getUserBackgroundImg");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 新增或者修改背景图
	public static String saveOrUpdateUserBackgroundImg(String backgroundImg) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The command is "saveOrUpdateBackgroundImg", without the "User" that appears in the
			// method name.
			jsonObject.put("cmd", "saveOrUpdateBackgroundImg");
			jsonObject.put("params", params);
			params.put("backgroundImg", backgroundImg);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 确认收货
	public static String confirmReceipt(String recId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.confirmReceipt");
			jsonObject.put("params", params);
			params.put("recId", recId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String queryWxbMerchantBasic() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.backend.queryWxbMerchantBasic");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String wxbHotGoodsList(String merchantId, String brandId, int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.wxbHotGoodsList");
			jsonObject.put("params", params);
			params.put("merchantId", merchantId);
			params.put("brandId", brandId);
			// The only differences between the two goods-list builders are the command name and
			// isAgencyGoods, which is "0" here and "1" in wxbAgentGoodsList. Both send 10 per
			// page.
			params.put("isAgencyGoods", "0");
			params.put("onePageNum", 10);
			params.put("pageNo", pageNo);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String wxbAgentGoodsList(String merchantId, String brandId, int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.wxbAgentGoodsList");
			jsonObject.put("params", params);
			params.put("merchantId", merchantId);
			params.put("brandId", brandId);
			params.put("isAgencyGoods", "1");
			params.put("onePageNum", 10);
			params.put("pageNo", pageNo);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 消息banner列表
	public static String cmsInfoBannerList() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonObject.put("cmd", "cmsInfoBannerList");
			jsonObject.put("params", params);
			params.put("infoTypeId", "7");
			params.put("carrierId", "dinacarrier");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 根据资讯ID获取
	public static String cmsInfoDetail(String vehicleId, String userId, String infoId, String carrierId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonObject.put("cmd", "cmsInfoDetail");
			jsonObject.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("userId", userId);
			params.put("infoId", infoId);
			params.put("carrierId", carrierId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String displayColumnService(String provinceName, String provinceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonObject.put("cmd","mall.app.displayColumnService");
			jsonObject.put("params", params);
			params.put("provinceName", provinceName);
			params.put("provinceId", provinceId);
			// The same fixed appVersion string also appears in displayColumnService2,
			// appMarketList and checkUpdate, so all four must be changed together.
			params.put("appVersion", "1.0.6");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String displayColumnService2(String provinceName, String provinceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonObject.put("cmd","mall.app.displayColumnService2");
			jsonObject.put("params", params);
			params.put("provinceName", provinceName);
			params.put("provinceId", provinceId);
			params.put("appVersion", "1.0.6");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	 //流媒体申请
	public static String roadlenDeviceResourceRequest(String deviceId,String userId,String type,String requestBusinessType) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonObject.put("cmd","roadlenDeviceResourceRequest");
			jsonObject.put("params", params);
			params.put("deviceId", deviceId);
			params.put("userId", userId);
			params.put("type", type);
			params.put("requestBusinessType", requestBusinessType);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//获取商城banner地址
	public static String getMarketBannerUr(){
		JSONObject jsonObject=new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.getBannerUrl");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询是否有相关保险优惠活动
	public static String getPolicyDiscount(String vehicleId){
		JSONObject jsonObject=new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "getPolicyDiscount");
			jsonObject.put("params", params);
			// vehicleId is sent under the key "objId", as in mileOilDataStic, not under
			// "vehicleId".
			params.put("objId", vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询路联视频通道信息
	public static String queryRoadlanVideo(Double lat, Double lon){
		JSONObject jsonObject=new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "queryRoadlanVideo");
			jsonObject.put("params", params);
			// A null Double drops the key, like any null value. A NaN or infinite coordinate makes
			// put throw JSONException, so the method returns null instead of a request.
			params.put("latitude", lat);
			params.put("longitude", lon);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//首页营销活动区域获取
	public static String appMarketList(String provinceId,String provinceName){
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "appMarketList");
			jsonObject.put("params", params);
			params.put("provinceId",provinceId);
			params.put("provinceName", provinceName);
			params.put("appVersion", "1.0.6");
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//油耗统计表
	public static String mileOilDataStic(String vehicleId) {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "mileOilDataStic");
			jsonObject.put("params", params);
			params.put("objId",vehicleId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//保存合作信息
	public static String saveBusinessCooperation(String userId,String licensePlateNo,String vehicleId,String phone,String content,String email) {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "saveBusinessCooperation");
			jsonObject.put("params", params);
			params.put("userId", userId);
			params.put("licensePlateNo",licensePlateNo);
			params.put("vehicleId",vehicleId);
			// This command uses the lower-case key "mobilephone" for the phone number.
			params.put("mobilephone", phone);
			params.put("content",content);
			params.put("email", email);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//保存用户投诉或建议
	public static String saveComplaintOrAdvice(String userId,String licensePlateNo,String phone,String feedbackType,String complaintOrAdviceType,String complaintOrAdviceContent,String pictures) {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "saveComplaintOrAdvice");
			jsonObject.put("params", params);
			params.put("userId", userId);
			params.put("licensePlateNo",licensePlateNo);
			params.put("mobilephone",phone);
			params.put("feedbackType", feedbackType);//投诉/建议
			params.put("complaintOrAdviceType",complaintOrAdviceType);
			params.put("complaintOrAdviceContent", complaintOrAdviceContent);
			params.put("pictures", pictures);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//版本更新
	public static String checkUpdate() {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "checkUpdate");
			jsonObject.put("params", params);
			// ua and sdk are read from MyApplication fields each time this runs, so they carry
			// whatever those fields hold at that moment.
			params.put("ua", MyApplication.deviceName);
			params.put("sdk", MyApplication.sdk);
			params.put("appVersion", "1.0.6");
			params.put("appName", "XFinderJiaXingBao");
			params.put("mapType", "google");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//商城接口
	public static String queryActiveMerchantUrlLecshop(String userId) {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "queryActiveMerchantUrlLecshop");
			jsonObject.put("params", params);
			params.put("productName", "xfinder4personal");
			params.put("userId", userId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//获取移动交管H5地址
	public static String getMobileTrafficH5Url() {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "getMobileTrafficH5Url");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//获取车当当URL
	public static String getCheDangDangUrl() {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "getCheDangDangUrl");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAppCmsInfoTypeList() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "appCmsInfoTypeList");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//获取商城token
	public static String appGetLecshopToken() {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "appGetLecshopToken");
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//保存智能语音播报设置
	public static String userVoicePushSetting(String userId,int type,int value) {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "userVoicePushSetting");
			jsonObject.put("params", params);
			params.put("userId", userId);
			// Type picks exactly one setting key, and value is stored under it. For example, type
			// 3 with value 1 gives {"userId":..., "vehicleMaintenance":1}. Any type outside 1 to 7
			// falls to default and sends only userId, with no setting at all.
			switch (type) {
			case 1:
				params.put("fireUp", value);
				break;
			case 2:
				params.put("vehicleFailure", value);
				break;
			case 3:
				params.put("vehicleMaintenance", value);
				break;
			case 4:
				params.put("lowVoltage", value);
				break;
			case 5:
				params.put("offLine", value);
				break;
			case 6:
				params.put("tireAlarm", value);
				break;
			case 7:
				params.put("intelligentTravelPrediction", value);
				break;
			default:
				break;
			}
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询智能语音播报设置
	public static String queryUserVoicePushSetting(String userId) {
		JSONObject jsonObject= new JSONObject();
		JSONObject params=new JSONObject();
		try {
			jsonObject.put("cmd", "queryUserVoicePushSetting");
			jsonObject.put("params", params);
			params.put("userId", userId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
