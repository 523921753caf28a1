package com.tordalia.app.net;

import android.content.SharedPreferences;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.utils.CheckUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagePostData {

	private static String autoAdd(JSONObject request) {
		JSONObject auth = new JSONObject();
		UserPrefenrence userPrefenrence = MyApplication.getPref();
		try {
			if (null != userPrefenrence && null != userPrefenrence.username) {
				auth.put("userName", userPrefenrence.username);
			}
			if (null!=userPrefenrence && null != userPrefenrence.password) {
				auth.put("password", userPrefenrence.password);
			}
			if (null!=userPrefenrence && null != userPrefenrence.login_token) {
				auth.put("loginToken", userPrefenrence.login_token);
			}
			auth.put("mapType", "google");
			auth.put("appName", "XFinderJiaXingBao");
			auth.put("platformType", "android");
			if(null==MyApplication.imei){
				SharedPreferences sp = MyApplication.getIMIPreference();
				MyApplication.imei = sp.getString("imei", "");
				MyApplication.imsi = sp.getString("imsi", "");
			}
			auth.put("imei", MyApplication.imei);
			request.put("auth", auth);
			
			
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			
			return request.toString();
		}
	}

	public static String init(String cityName) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "init");
			request.put("params", params);
			params.put("ua", MyApplication.deviceName);
			params.put("sdk", MyApplication.sdk);
			if(null==MyApplication.imei){
				SharedPreferences sp = MyApplication.getIMIPreference();
				MyApplication.imei = sp.getString("imei", "");
				MyApplication.imsi = sp.getString("imsi", "");
			}
			params.put("imei", MyApplication.imei);
			params.put("imsi", MyApplication.imsi);
			params.put("appVersion", "1.0.6");
			params.put("mapType", "google");
			params.put("appName", "XFinderJiaXingBao");
			params.put("platformType", "android");
			params.put("cityName", cityName);
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String signin(String username,String password) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "signin");
			request.put("params", params);
			params.put("userName", username);
			params.put("password", password);
			params.put("ua", MyApplication.deviceName);
			params.put("sdk", MyApplication.sdk);
			if(null==MyApplication.imei){
				SharedPreferences sp = MyApplication.getIMIPreference();
				MyApplication.imei = sp.getString("imei", "");
				MyApplication.imsi = sp.getString("imsi", "");
			}
			params.put("imei", MyApplication.imei);
			params.put("imsi", MyApplication.imsi);
			params.put("appVersion", "1.0.6");
			params.put("mapType", "google");
			params.put("platformType", "android");
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	



	public static String addPicWeibo(String wbUserId,String flag,String text,String picUrl) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "addPicWeibo");
			request.put("params", params);
			params.put("userId", wbUserId);
			params.put("oauthType", flag);
			params.put("content", text);
			params.put("pic",
					"iVBORw0KGgoAAAANSUhEUgAAAN4AAADeAQMAAABoqSz0AAAABlBMVEUAAAD///+l2Z/dAAAB0UlEQVRYhc2Y0Y3DMAxDBXiAjOTVPVIGEKATSbntbcCgCBy/fMQuRUmOwLVxe86qE0/1td74Xk5w9fjd+fS0yGmy3t0jR8hhPtUcE31v8m6uzxT2CpLT/ZiYtIbiEkZvvy+kTKhicGx5q/ufhoygQlCr+fn9xqcRrHtxp3f2i20YnEk/mPPNcIsmCr72OejFEWLYd9mbpul2XIoZhJZhEtjyfsjxY9qzH6QoJr/VBOIM0g9yHcjJ/e3JWIRqXv0bfpBLQbrgnW8h3SUkbQe/ZvycyRtMejEycYMnVZTVUbqAsT01ecUNIi1H3JJnwjKUPexgMuZivh3T2vtJHW6QkadvVwKhH7Ns94MqJIPBF/PWVjlsCPP2QEWxYBo2LDO2g9P6MARVRbLeOSou3ODY29whGf4Pqn3sYO/3kp9B1KUyDc0QNeQGQy0amwkuKC7fhnDdtBw046KxqQROSxiqcVTsXFGz4/SDN+yYNGjDdOVSFrSDMR7MV66WqXQ/SGnM6QKbNgmnPCEvNkCKOAaigjL84Kf4Le764unI9EaG8B47pVqK29AzP5vCORibk12KxRqeORR5gxlPNaYfnETxyc+0YTVwflAhyIJ9fO6Oww/+Ac2xn4AlYgE8AAAAAElFTkSuQmCC");
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}



	public static String getDeviceId(String lpno) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "roadlenGetDeviceId");
			request.put("params", params);
			params.put("lpno", lpno);
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String weiboSignin(String wbUserId,String flag,String name,String headImgUrl) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "weiboSignin");
			request.put("params", params);
			params.put("userId", wbUserId);
			params.put("oauthType", flag);
			params.put("content", name);
			params.put("pic",
					"iVBORw0KGgoAAAANSUhEUgAAAN4AAADeAQMAAABoqSz0AAAABlBMVEUAAAD///+l2Z/dAAAB0UlEQVRYhc2Y0Y3DMAxDBXiAjOTVPVIGEKATSbntbcCgCBy/fMQuRUmOwLVxe86qE0/1td74Xk5w9fjd+fS0yGmy3t0jR8hhPtUcE31v8m6uzxT2CpLT/ZiYtIbiEkZvvy+kTKhicGx5q/ufhoygQlCr+fn9xqcRrHtxp3f2i20YnEk/mPPNcIsmCr72OejFEWLYd9mbpul2XIoZhJZhEtjyfsjxY9qzH6QoJr/VBOIM0g9yHcjJ/e3JWIRqXv0bfpBLQbrgnW8h3SUkbQe/ZvycyRtMejEycYMnVZTVUbqAsT01ecUNIi1H3JJnwjKUPexgMuZivh3T2vtJHW6QkadvVwKhH7Ns94MqJIPBF/PWVjlsCPP2QEWxYBo2LDO2g9P6MARVRbLeOSou3ODY29whGf4Pqn3sYO/3kp9B1KUyDc0QNeQGQy0amwkuKC7fhnDdtBw046KxqQROSxiqcVTsXFGz4/SDN+yYNGjDdOVSFrSDMR7MV66WqXQ/SGnM6QKbNgmnPCEvNkCKOAaigjL84Kf4Le764unI9EaG8B47pVqK29AzP5vCORibk12KxRqeORR5gxlPNaYfnETxyc+0YTVwflAhyIJ9fO6Oww/+Ac2xn4AlYgE8AAAAAElFTkSuQmCC");
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public static String syncPushId(String userId,String pushId,int firstOpen) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "syncPushId");
			request.put("params", params);
			params.put("userId", userId);
			params.put("platform", 0);
			params.put("pushId", pushId);
			params.put("firstOpen", firstOpen);
			params.put("appName", "XFinderJiaXingBao");
			params.put("appVersion", "1.0.6");
			params.put("productVersion", "1.0.6");
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**修改密码**/
	public static String changePassword(String username, String oldPsw, String newPsw) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "changePassword");
			request.put("params", params);
			params.put("userName", username);
			params.put("oldPassword", oldPsw);
			params.put("newPassword", newPsw);
			params.put("encryptMethod", "0");
			params.put("clientType", "2");
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**修改 手机号**/
	public static String updateUserInfoMobile(String username,String mobile) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "modUser");
			request.put("params", params);
			
			params.put("userName", username);
			params.put("mobile", mobile);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String updateUserInfoBrithDay(String username,String birth,String sex) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "modUser");
			request.put("params", params);
			
			params.put("userName", username);
			params.put("birthday", birth);
			params.put("sex", sex);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String updateUserInfoCity(String cityId,String provinceId,String userName){
		
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "modUser");
			request.put("params", params);
			
			params.put("userName", userName);
			params.put("provinceId", provinceId);
			params.put("cityId", cityId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**验证**/
	public static String userPasswordReset(String username,int flag,String mobile,String email) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "userPasswordReset");
			request.put("params", params);
			
			params.put("userName", username);
			params.put("flag", flag+"");
			params.put("mobile", mobile);
			params.put("email", email);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	

	public static String availableObjList() {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "roadlenAvailableObjList");
			request.put("params", params);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//车系
	public static String getBrandInfoV3(String userId,String deptId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleBrandInfoV3");
			request.put("params", params);
			params.put("carrierId", userId);
			params.put("carrierDeptId", deptId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//cms 车系
	public static String cmsGetBrandInfo(String userId,String deptId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsGetBrandInfo");
			request.put("params", params);
			params.put("carrierId", userId);
			params.put("carrierDeptId", deptId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//车型
	public static String vehicleProductInfoV3(String brandId,String busType) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleProductInfoV3");
			request.put("params", params);
			params.put("brandId", brandId);
			params.put("vspId", busType);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// cms 车型
	public static String cmsGetSeriesOfBrand(String brandId,String userId,String deptId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsGetSeriesOfBrand");
			request.put("params", params);
			params.put("brandId", brandId);
			params.put("carrierId", userId);
			params.put("carrierDeptId", deptId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	//车款
	public static String vehicleStyleNewList(String productId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleStyleInfoV3");
			request.put("params", params);
			params.put("productId", productId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// cms 车款
	public static String cmsGetStyleOfSeries(String seriesId,String userId,String deptId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsGetStyleOfSeries");
			request.put("params", params);
			params.put("seriesId", seriesId);
			params.put("carrierId", userId);
			params.put("carrierDeptId", deptId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	//轨迹共享
	public static String getShareTrack(String userId,String objId,String startTime,String endTime) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "shareTrack");
			request.put("params", params);
			params.put("userId", userId);
			params.put("objId", objId);
			params.put("startTime", startTime);
			params.put("endTime", endTime);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//获取驾考历史记录
	public static String vehicleBehaviorDetail(String vehicleId,String beginTime,String endTime) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleBehaviorDetail");
			request.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//获取地区
	public static String getCityStore(String vspId,String id,String productId){
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "getCityStore");
			request.put("params", params);
			params.put("vspId", vspId);
			params.put("productId", productId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// cms  地区
	public static String cmsGetCityStore(String userId,String deptId){
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsGetCityStore");
			request.put("params", params);
			params.put("carrierId", userId);
			params.put("carrierDeptId", deptId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//一键试驾
	public static String addBookTestdrive(String storeId,String name,String phone,String time,String productId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "addBookTestdrive");
			request.put("params", params);
			params.put("userName", name);
			params.put("storeId", storeId);
			params.put("userId", MyApplication.getPref().userId);
			params.put("productId", productId);
			params.put("mobilephone", phone);
			params.put("bookTime", time);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//车款详情
	public static String vehicleStyleDetail(String styleId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleStyleDetail");
			request.put("params", params);
			params.put("styleId", styleId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	//全款 计算
	public static String paidInFull(String carPrice,String carFactoryPrice,String seatNumber) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "paidInFull");
			request.put("params", params);
			params.put("price", carPrice);
			params.put("factoryPrice", carFactoryPrice);
			params.put("seatNum", seatNumber);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String paidInLoan(String carPurchaseCost,String purchaseTax,String downPayment,String loanPeriods,String rateOfInterest,String seatNumber) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "paidInLoan");
			request.put("params", params);
			params.put("price", carPurchaseCost);
			params.put("factoryPrice", purchaseTax);
			params.put("downPayment", downPayment);
			params.put("loanPeriod", loanPeriods);
			params.put("annualRate", rateOfInterest);
			params.put("seatNum", seatNumber);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	

	/**租车服务**/
	
	public static String vehicleRentList(String cityId, String storeId,int pageIndex) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleRentList");
			request.put("params", params);
			
			params.put("cityId", cityId);
			if("".equals(storeId)){
				storeId=MyApplication.getPref().operatorDeptId;
			}
			params.put("storeId", storeId);
			
			params.put("status", "1");
			params.put("pageNo", pageIndex);
			params.put("onePageNum", Constants.OnePageNum);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String vehicleRentDetail(String recUid) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleRentDetail");
			request.put("params", params);
			
			params.put("recUid", recUid);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String vehicleProperty(String objId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "vehicleProperty");
			request.put("params", params);
			
			params.put("objId", objId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	public static String getAllInsuranceCorpList() {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "insuranceCorpList");
			request.put("params", params);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Deprecated
	public static String cmsList4zt(String newsType,String brandId,String storeId,int pageNo) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsList4zt");
			request.put("params", params);
			
			params.put("newsType", newsType);
			params.put("brandId", brandId);
			
			if(CheckUtil.isStringEmpty(storeId)) {
				storeId = MyApplication.getPref().operatorDeptId;
			}
			
			params.put("vspId", MyApplication.getPref().operatorCorpId);
			params.put("storeId", storeId);
			params.put("newsState", "1");
			params.put("onePageNum", 10);
			params.put("pageNo", pageNo);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cmsInfoListV1(String infoTypeId,String brandId,String carrierId,String carrierDeptId,int pageNo) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsInfoListV1");
			request.put("params", params);

			params.put("infoTypeId", infoTypeId);
			params.put("brandId", brandId);
			params.put("carrierDeptId", carrierDeptId);
			params.put("carrierId",carrierId);
			params.put("infoStatus", "1");
			params.put("userId",MyApplication.getPref().userId);
			params.put("onePageNum", 10);
			params.put("pageNo", pageNo);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Deprecated
	public static String getCmsInfo4zt(String newsId, String vehicleId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsInfo4zt");
			request.put("params", params);
			
			params.put("newsId", newsId);
			params.put("vehicleId", vehicleId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cmsInfoDetail(String newsId, String userId,String vehicleId) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "cmsInfoDetail");
			request.put("params", params);

			params.put("infoId", newsId);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			params.put("carrierId",MyApplication.getPref().operatorCorpId);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String modVehicleProperty(JSONObject basicProperty) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "modVehicleProperty");
			request.put("params", params);

			params.put("basicProperty", basicProperty);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String modSalesProperty(JSONObject salesProperty) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "modSalesProperty");
			request.put("params", params);

			params.put("salesProperty", salesProperty);
			return autoAdd(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
