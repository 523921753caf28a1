package com.tordalia.app.net;

import android.text.TextUtils;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CoordinateBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request bodies for the server API. Each builder wraps a command name and its
 * arguments as {"cmd": name, "params": {...}} and returns that as a string. When org.json throws
 * JSONException, it prints the trace and returns null, so every caller must handle a null body.
 */
public class PackagePostData {
	public static String vehicleComplain(String carId, String selectDate, String ComplainType, String teacherObjId, String detailText) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "vehicleComplain");
			// The params object is attached before it is filled. This works because the envelope
			// holds a reference to params, so keys added afterwards still appear when the envelope
			// is serialized.
			lbsParam.put("params", params);
			// org.json's put removes the key when the value is null, so any null argument is left
			// out of params rather than being sent as JSON null.
			params.put("vehicleId", carId);
			params.put("complainTime", selectDate);
			params.put("complainType", ComplainType);
			params.put("complainTarget", teacherObjId);
			params.put("content", detailText);
			// Most builders pass the finished envelope through autoAdd. The few that return
			// lbsParam.toString() directly skip that step, so their output differs from the rest.
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String gidAppSuggest(String userId, String selectDate, String selectYijian, String suggestText, String contact) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "gidAppSuggest");
			lbsParam.put("params", params);
			params.put("userId", userId);
			params.put("suggestTime", selectDate);
			params.put("suggestType", selectYijian);
			params.put("content", suggestText);
			params.put("mobile", contact);
			params.put("type", "1");
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String vehicleDynamicInfo(String objId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "vehicleDynamicInfo");
			lbsParam.put("params", params);
			params.put("objId", objId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String realTimeDetect(String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "realTimeDetect");
			lbsParam.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String register(String userName, String password, String tel, String cityId, String provinceId, String birthday) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "register");
			lbsParam.put("params", params);
			params.put("userName", userName);
			params.put("password", password);
			params.put("userType", "1");
			params.put("registType", "1");
			params.put("mobile", tel);
			params.put("birthday", birthday);
			params.put("roleId", "7");
			params.put("cityId", cityId);
			params.put("provinceId", provinceId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String addVehicle(String carid, String brandid, String systemModel, String vinid, String fuelid, String gasolineID, String memberID,
			String phone, String tel, String userId, String styleId, String capacity, String velocity, String timeStart, String engineId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "addVehicle");
			lbsParam.put("params", params);
			params.put("lpno", carid);
			params.put("brandId", brandid);
			params.put("idName", systemModel);
			params.put("productId", fuelid);
			params.put("fuelType", gasolineID);
			params.put("authstoreId", memberID);
			params.put("styleId", styleId);
			params.put("displacement", capacity);
			params.put("transmissionType", velocity);
			// The vin key is sent only when the argument is neither null nor "". Every other field
			// is always sent, and a null one is simply dropped by put.
			if (!TextUtils.isEmpty(vinid)) {
				params.put("vin", vinid);
			}
			params.put("ownerName", phone);
			params.put("ownerTelephone", tel);
			params.put("userId", userId);
			params.put("registTime", timeStart);
			// engineNumber follows the same rule as vin. An empty string leaves the key out,
			// instead of sending "".
			if (!TextUtils.isEmpty(engineId)) {
				params.put("engineNumber", engineId);
			}
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String initVehicleServiceDef(String vehicleId, String operatorCorpId, String operatorDeptId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "initVehicleServiceDef");
			lbsParam.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("operatorCorpId", operatorCorpId);
			params.put("operatorDeptId", operatorDeptId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getSOSDeptList(String type) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getSOSDeptList");
			lbsParam.put("params", params);
			params.put("type", type);
			// The page size is fixed here as the number 20. msgListPage uses Constants.OnePageNum,
			// and the search builders send the string "10".
			params.put("onePageNum", 20);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String msgListPage(String type, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "msgListPage");
			lbsParam.put("params", params);
			// The user id is read from the application's stored preferences when this is called,
			// not taken from an argument. It must already be set by then.
			params.put("userId", MyApplication.getPref().userId);
			params.put("appName", "XFinderJiaXingBao");

			params.put("msgType", type);
			params.put("pageNo", pageNo);
			params.put("onePageNum", Constants.OnePageNum);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @deprecated
	 * @see {@link #cmsApply4Activity(String, String, String)}
	 * @param newsId
	 * @param userId
	 * @param vehicleId
	 * @return
	 */
	@Deprecated
	public static String getParticipateActivities(String newsId, String userId, String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// This older command uses the name participateActivities and the key newsId.
			// cmsApply4Activity sends the same id under the key infoId.
			lbsParam.put("cmd", "participateActivities");
			lbsParam.put("params", params);
			params.put("newsId", newsId);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String cmsApply4Activity(String newsId, String userId, String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "cmsApply4Activity");
			lbsParam.put("params", params);
			// The newsId argument goes out under the key infoId.
			params.put("infoId", newsId);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 险情上报
	 * @param userId
	 * @param userName
	 * @param vehicleId
	 * @param mobilePhone
	 * @param address
	 * @param startAppTime
	 * @param appTime
	 * @param policyId
	 * @param reportLatLng
	 * @param reportLngLat
	 * @param imagids
	 * @param detail
	 * @return
	 */
	public static String vehicleReportDanger(String userId, String userName, String vehicleId, String mobilePhone, String address, String startAppTime,
			String appTime, String policyId, String reportLatLng, String reportLngLat, String imagids, String detail) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "vehicleReportDanger");
			lbsParam.put("params", params);
			params.put("userId", userId);
			params.put("realName", userName);
			params.put("vehicleId", vehicleId);
			params.put("mobilePhone", mobilePhone);
			params.put("address", address);
			params.put("occurTime", startAppTime);
			params.put("reportTime", appTime);
			params.put("insuranceId", policyId);
			params.put("userLatitude", reportLatLng);
			params.put("userLongitude", reportLngLat);
			params.put("photoUrls", imagids);
			params.put("detail", detail);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String reportRescue(String carId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "reportRescue");
			lbsParam.put("params", params);
			params.put("vehicleId", carId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取车辆历史轨迹记录
	 * @param objId
	 * @param time
	 * @return
	 */
	public static String getPosition(String objId, String time) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getPosition");
			lbsParam.put("params", params);
			params.put("objId", objId);
			params.put("time", time);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取预约历史信息
	 * @param vin
	 * @param userId
	 * @param pageNo
	 * @param onePageNum
	 * @return
	 */
	public static String onlineBookingHis(String vin, String userId, int pageNo, int onePageNum) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "onlineBookingHis");
			lbsParam.put("params", params);
			params.put("userId", userId);
			params.put("pageNo", pageNo);
			// The vin argument is sent under the key objId, not vin.
			params.put("objId", vin);
			params.put("onePageNum", onePageNum);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getNearbyParams(String brand, String vehicleModel, Boolean realBrandModel, int age, double latitude, double longitude, int pageNo,
			int pageSize) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "userNearby");
			lbsParam.put("params", params);
			params.put("brandId", brand);
			params.put("productId", vehicleModel);
			// realBrandModel is a boxed Boolean, so passing null omits otherVehicle entirely
			// rather than sending false.
			params.put("otherVehicle", realBrandModel);

			// The int passed as age is what goes out under gender, so callers pass the 0/1/2 code
			// noted here.
			params.put("gender", age);//1,表示男，2,表示女,0全部
			params.put("pageNo", pageNo);
			params.put("pageSize", pageSize);
			// org.json rejects NaN and infinite doubles with JSONException. An unset coordinate of
			// that kind makes this method return null.
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			// This returns the raw envelope without calling autoAdd, unlike most builders in this
			// class.
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 门店详情
	 * @param companyID
	 * @param userId
	 * @return
	 */
	public static String departmentDetail(String companyID, String userId, String currentLat, String currentLng) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "departmentDetail");
			lbsParam.put("params", params);
			params.put("deptId", companyID);
			// The userId argument is sent under the key vehicleId. The latitude and longitude here
			// are strings, not doubles.
			params.put("vehicleId", userId);
			params.put("latitude", currentLat);
			params.put("longitude", currentLng);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String resuceOrgList(String userId, String insureCompnayID) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "resuceOrgList");
			lbsParam.put("params", params);
			// The userId argument is sent under vehicleId, and insureCompnayID under
			// carrierDeptId.
			params.put("vehicleId", userId);
			params.put("carrierDeptId", insureCompnayID);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 *"id": "",
				"rescueId": "",//救援ID
				"resuceType": "",//rescueValue   =1 节点调度 =2 快赔
				"mobile": "",//司机电话
				"direction": "",//方向
				"latLng": {
				"latitude": "",
				"longitude": ""
				},
				"updateTime": "",
				"position": "",
				"truckPlateNo": "",//车牌
				"rescue":{
				"rescueName":"",//物流公司
				"mobile":""
				}
	*/
	public static String resuceDynamicInfo(int resuceType, String rescueId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "resuceDynamicInfo");
			lbsParam.put("params", params);
			params.put("resuceType", resuceType);
			// resuceType is sent as a JSON number, and rescueId goes out under the key
			// userVehicleId.
			params.put("userVehicleId", rescueId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String segTrackData(String objId, String startTime, String endTime) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "f");
			lbsParam.put("params", params);
			params.put("objId", objId);
			params.put("beginTime", startTime);
			params.put("endTime", endTime);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 *"id": "",
				"imgId": "",//图片ID
				"imgPath": "",
				"imgUrls": [
				{
				"imgUrl": ""
				},
				{
				"imgUrl": ""
				}
]
	 */
	public static String vehicleDangerDetail(String hisId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "vehicleDangerDetail");
			lbsParam.put("params", params);
			params.put("vehicleId", hisId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param vehicleId
	 * @return
	 */
	public static String vehicleRescueDetail(String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "vehicleRescueDetail");
			lbsParam.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String saveFile(String img) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "saveFile");
			lbsParam.put("params", params);
			// The file type and target path are fixed, so only the content comes from the caller.
			// Every upload through here is labelled jpg.
			params.put("fileType", "jpg");
			params.put("filePath", "/upload/vmaster/");
			params.put("fileContent", img);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String saveUserBannerImg(String str) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "saveOrUpdateUserBannerImgs");
			lbsParam.put("params", params);
			// The banner images are passed through as one string, not built into a JSON array
			// here.
			params.put("bannerImgs", str);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	* 成功返回:
	• bannerImgs    String 用户banner图
	*/
	public static String getUserBannerImg() {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getUserBannerImgs");
			lbsParam.put("params", params);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String userSearch(String licensePlate, String nicknamestr, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "userSearch");
			lbsParam.put("params", params);
			// Both filters are optional. An empty or null plate or name leaves its key out, so
			// with both empty only the paging fields are sent.
			if (!TextUtils.isEmpty(licensePlate)) {
				params.put("lpno", licensePlate);
			}
			if (!TextUtils.isEmpty(nicknamestr)) {
				params.put("userName", nicknamestr);
			}
			params.put("pageNo", pageNo);
			// This command takes the page size under pageSize, while the list commands use
			// onePageNum.
			params.put("pageSize", Constants.OnePageNum);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getMapNearbyParams(String userName) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getUser");
			lbsParam.put("params", params);
			params.put("userName", userName);
			// This returns the raw envelope without calling autoAdd.
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String sosDeptList(String carrierId, String cityId, String currentId, double currentLat, double currentLng) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "sosDeptList");
			lbsParam.put("params", params);
			//type -- 是否返回保险公司（ 1-返回， 非1-不返回）
			params.put("type", carrierId);
			params.put("cityId", cityId);
			params.put("carrierDeptId", currentId);
			// Same as in getNearbyParams: a NaN or infinite latitude or longitude makes put throw,
			// and the method then returns null.
			params.put("latitude", currentLat);
			params.put("longitude", currentLng);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询保险公司列表
	 * @return
	 */
	public static String insureCorpList() {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "insureCorpList");
			lbsParam.put("params", params);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String serviceDeptDetail(String deptId, String version) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "serviceDeptDetail");
			lbsParam.put("params", params);
			params.put("deptId", deptId);
			params.put("source", version);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 车饰代办公司
	 * @return
	 */
	public static String accessoryCorpList() {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "accessoryCorpList");
			lbsParam.put("params", params);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	* @param fushiqi 门店ID
	* @return
	*/

	public static String gjqueryMultiSet(String fushiqi, double longitude, double latitude) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "gjqueryMultiSet");
			lbsParam.put("params", params);
			params.put("storeId", fushiqi);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			// This returns the raw envelope without calling autoAdd. A NaN or infinite longitude
			// or latitude makes it return null.
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 成功返回:
	• staffList    Array     员工列表
	-realName    String	员工昵称
	-mobile    String   手机号码
	-staffLat    String   纬度
	-staffLng    String   经度
	-staffId    String   员工userId
	-isUsed    Int      是否使用：0=不使用,可以拨打  1=使用, 不能拨打
	 */
	public static String queryStaffList(String carrierDeptId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "queryStaffList");
			lbsParam.put("params", params);
			params.put("carrierDeptId", carrierDeptId);
			// This returns the raw envelope without calling autoAdd.
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String coordinateChange(String fromCoordinate, String toCoordinate, List<CoordinateBean.Loc> coordinateList) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "coordinateChange");
			lbsParam.put("params", params);
			params.put("fromCoordinate", fromCoordinate);
			params.put("toCoordinate", toCoordinate);
			// Points whose getLoc conversion fails are skipped, so the array can be shorter than
			// the list. Index positions in the reply may then not line up with coordinateList.
			JSONArray coordinate = new JSONArray();
			// A null coordinateList throws NullPointerException, which this catch does not handle.
			// An empty list sends "coordinate": [].
			for (CoordinateBean.Loc loc : coordinateList) {
				JSONObject temp = getLoc(loc);
				if (temp != null) {
					coordinate.put(temp);
				}
			}
			params.put("coordinate", coordinate);
			// This returns the raw envelope without calling autoAdd.
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String coordinateChangeEnhance(String toCoordinate, List<CoordinateBean.Loc> coordinateList) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "coordinateChangeEnhance");
			lbsParam.put("params", params);
			// There is no request-wide fromCoordinate here. Each point may carry its own, which
			// getLoc adds only when it is set.
			params.put("toCoordinate", toCoordinate);
			JSONArray coordinate = new JSONArray();
			for (CoordinateBean.Loc loc : coordinateList) {
				JSONObject temp = getLoc(loc);
				if (temp != null) {
					coordinate.put(temp);
				}
			}
			params.put("coordinate", coordinate);
			// This returns the raw envelope without calling autoAdd.
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Converts one point to {"longitude", "latitude"} plus an optional "fromCoordinate". It
	 * returns null on JSONException. A null ewm throws NullPointerException, which is not caught
	 * here.
	 */
	public static JSONObject getLoc(CoordinateBean.Loc ewm) {
		try {
			JSONObject temp1 = new JSONObject();
			temp1.put("longitude", ewm.longitude);
			temp1.put("latitude", ewm.latitude);
			// The per-point fromCoordinate key is written only when it is non-null and non-empty.
			// Otherwise the point falls back to whatever the request-level setting is.
			if (ewm.fromCoordinate != null && !"".equals(ewm.fromCoordinate)) {
				temp1.put("fromCoordinate", ewm.fromCoordinate);
			}
			return temp1;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**保养时记录用户手机号、车ID、车牌号、VIN码、发动机码
	*
	* @return
	*/
	public static String savePeccOperRecord(String userID, String carID, String licensePlate, String vin, String engineID, String cityID) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "savePeccOperRecord");
			lbsParam.put("params", params);
			params.put("userId", userID);
			params.put("vehicleId", carID);
			params.put("lpno", licensePlate);
			params.put("vin", vin);
			params.put("engineNumber", engineID);
			params.put("cityId", cityID);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**查询车辆保养记录
	 * @param vehicleId
	 * @return
	 */
	public static String queryPeccOperRecord(String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "queryPeccOperRecord");
			lbsParam.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <code> carrierPoiTypeList  </code>
	 * @return String
	 * @param carrierId 积分兑换公司Id
	 * <br/>
	 */
	public static String carrierPoiTypeList(String carrierId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "carrierPoiTypeList");
			lbsParam.put("params", params);
			params.put("carrierId", carrierId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <code> getDrivingRecordSwitch </code>
	 * <p> 查询汽车360拍照 开关状态:0=关 1=开</p>
	 * @return String 
	 * @param vehicleId 汽车Id 用于 验证汽车查询的合法性
	 */
	public static String getDrivingRecordSwitch(String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getDrivingRecordSwitch");
			lbsParam.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <code> pickMeUp </code>
	 * <p> 召唤司机（发送微信通知给接驾人） </p>
	 * @return String
	 * @param receivedUsreId  接驾人id
	 * @param longitude		当前经度
	 * @param latitude	当前纬度
	 * @param userId	呼唤人id
	 * @param vehicleId 	呼唤人车辆id 
	 * @param address 	发送者当前地点
	 */
	public static String pickMeUp(String receivedUsreId, String longitude, String latitude, String userId, String vehicleId, String address) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "pickMeUp");
			lbsParam.put("params", params);
			params.put("receivedUsreId", receivedUsreId);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			params.put("address", address);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <code> echoPickMeUp </code>
	 * <p>点赞（发送微信通知给接驾人） </p>
	 * @return String
	 * @param recdId   司机召唤记录id
	 * @param status	点赞
	 * @param vehicleId	点赞者接车车辆ID 
	 */
	public static String echoPickMeUp(String recdId, String status, String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "echoPickMeUp");
			lbsParam.put("params", params);
			params.put("recdId", recdId);
			params.put("status", status);
			params.put("vehicleId", vehicleId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <code>  pickMeUpDetail</code>
	 * <p>司机召唤记录 详情 </p>
	 * @return String
	 * <br/> recdId  司机召唤记录id
	 */
	public static String pickMeUpDetail(String recdId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "pickMeUpDetail");
			lbsParam.put("params", params);
			params.put("recdId", recdId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <code> searchUserOrVeh </code>
	 * <p>查询车友列表 ，  接口</p>
	 * @return String
	 * <br/> realName  昵称模糊查询
	 * <br/> lpNo  车牌模糊查询
	 */
	public static String searchUserOrVeh(String realName, String lpNo, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "searchUserOrVeh");
			lbsParam.put("params", params);
			// Unlike userSearch, both filters are always sent. put drops null values, but an empty
			// string is still sent as "".
			params.put("realName", realName);
			params.put("lpno", lpNo);
			params.put("pageNo", pageNo);
			// The page size is sent as the string "10", not a number. The server receives a JSON
			// string here.
			params.put("onePageNum", "10");
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
		 	* <code> cleanPickMeUp </code>
		 	* <p>清楚全部召唤人</p>
		 	* @return String
		 	* <br/> receivedUsreId  接车人id
		 */
	public static String cleanPickMeUp(String receivedUsreId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "cleanPickMeUp");
			lbsParam.put("params", params);
			params.put("receivedUsreId", receivedUsreId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String pickMeUpList(String receivedUsreId, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "pickMeUpList");
			lbsParam.put("params", params);
			params.put("receivedUsreId", receivedUsreId);
			params.put("pageNo", pageNo);
			// As in searchUserOrVeh, the page size is the string "10", not a number.
			params.put("onePageNum", "10");
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
