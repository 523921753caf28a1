/*
 * Builds the JSON request strings the app sends to its server, with one static method per remote
 * command. Each builder creates a request object holding a "cmd" name and a "params" object, then
 * fills params from its arguments, fixed literals and shared state in MyApplication: device name,
 * SDK, imei/imsi and the stored UserPrefenrence. It returns the serialized text. Most builders
 * finish through autoAdd, which attaches an "auth" object built from the stored credentials. The
 * rest return toString directly, and the WebSocket builders use a "wsCmd" key instead of "cmd".
 * Nothing is sent from here, and on a JSONException a builder prints the trace and returns null.
 */
package com.tordalia.app.net;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.utils.CheckUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;
import com.tordalia.app.bean.CoordinateBean;
import java.util.List;
import com.tordalia.app.bean.StatisticsEventBean;
import com.tordalia.app.bean.IovSuiteListBean;
import com.tordalia.app.utils.AndroidUtils;

/**
 * Holds no fields, so each call builds fresh JSON objects. The only state shared between builders
 * is MyApplication's static imei and imsi, which several of them load lazily from preferences.
 */
public class PackagePostData {

	/**
	 * Attaches the shared "auth" block to a finished request and serializes it. Each credential is
	 * copied from MyApplication.getPref() only when both the preference object and that field are
	 * non-null. A signed-out user therefore still gets an auth block holding just the fixed map
	 * type, app name, platform and imei. The auth object is new on every call, so any "auth" key
	 * already present in request is replaced.
	 */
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
			// Lazily loads the device ids into MyApplication's static fields the first time a
			// request needs them. Several builders repeat this guard, so whichever runs first
			// fills them. getString falls back to "", so on a device with no stored imei the field
			// becomes "" rather than null. This check then stops firing, and the empty value is
			// sent from then on.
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
			
			// On a JSON error the request is still serialized, possibly with no auth or a partial
			// one. autoAdd therefore never returns null; a builder's null comes only from its own
			// catch block.
			return request.toString();
		}
	}

	/**
	 * Builds the start-up "init" request from device details and the given city. It never calls
	 * autoAdd, so no credentials are sent, and imei and imsi travel inside params instead. The
	 * version, map-type, app-name and platform values are literals repeated in signin, syncPushId,
	 * appUserRegister, appUserSignin, checkUpdate and other builders, so a change to one has to be
	 * made in each of them.
	 */
	public static String init(String cityName) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			request.put("cmd", "init");
			// params is attached before it is filled. The later puts still appear in the output
			// because the request holds the same JSONObject instance, not a copy. Every builder in
			// this class relies on this, including those that attach nested objects such as
			// sender, receiver or paymentSystemAttributes before filling them.
			request.put("params", params);
			params.put("ua", MyApplication.deviceName);
			params.put("sdk", MyApplication.sdk);
			// Must run before the two puts below. init does not go through autoAdd, and imsi is
			// loaded only by guards like this one.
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
			// A null cityName is left out of the request, because org.json removes a key whose
			// value is null. The same holds for every nullable argument in this class, so a
			// missing value shows up as an absent key, not as JSON null.
			params.put("cityName", cityName);
			return request.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers must treat null as "no request built".
		return null;
	}
	/**
	 * Builds the "signin" request. The typed username and password go in params next to the same
	 * device fields init sends, and autoAdd then adds an auth block from whatever credentials are
	 * already stored. On a first sign-in those stored fields may be null, in which case auth
	 * carries only the fixed values and imei.
	 */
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
	



	/**
	 * Builds the "addPicWeibo" request from the third-party user id, the oauth type flag and the
	 * text, which is sent under "content". It is returned without the auth block.
	 */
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



	/**
	 * Looks up a device by plate number, sent as lpno. No auth block is attached.
	 */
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


	/**
	 * Uses the same params layout as addPicWeibo under the "weiboSignin" command, with name sent
	 * in the "content" key. It is returned without auth.
	 */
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
	
	
	/**
	 * Registers a push id for a user. platform is the int 0, while the app and product versions
	 * are the same string literal; firstOpen is passed through unchanged. No auth block is added.
	 */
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
	
	/**
	 * Same "modUser" command, carrying birthday and sex together as the caller's strings.
	 */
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
	
	/**
	 * Same "modUser" command for province and city. The argument order (cityId, provinceId,
	 * userName) differs from the other two, where userName comes first, so callers must be careful
	 * with positions.
	 */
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
	
	

	/**
	 * Sends empty params, so the only data beyond the command name comes from the auth block that
	 * autoAdd adds.
	 */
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
	
	/**
	 * All six figures are sent as strings without parsing. loanPeriods goes under loanPeriod and
	 * rateOfInterest under annualRate.
	 */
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
	
	/**
	 * Fetches one rental record by recUid, with auth.
	 */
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
	
	/**
	 * Requests the property set of one vehicle object, with auth.
	 */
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
	
	
	
	/**
	 * Sends empty params under insuranceCorpList; only the auth block identifies the caller.
	 */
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
	
	/**
	 * Deprecated list builder. When CheckUtil reports storeId empty, it falls back to the stored
	 * operator department id, and vspId always comes from the stored operator corp id, so
	 * getPref() must return an object here. newsState is "1" and the page size is fixed at 10.
	 */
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

	/**
	 * The carrier ids come from the caller, and only userId is read from preferences. infoStatus
	 * "1" and a page size of 10 are fixed.
	 */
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
	
	/**
	 * Deprecated detail builder keyed by newsId and vehicleId.
	 */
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

	/**
	 * newsId is sent as infoId, and carrierId comes from the stored operator corp id. The
	 * four-argument overload further down takes carrierId from the caller instead.
	 */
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

	/**
	 * Nests the caller-built basicProperty object under params. It is serialized in this call, so
	 * later edits to that object do not change the returned string. addNewVehicle builds the same
	 * command from separate fields.
	 */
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

	/**
	 * Same pattern as modVehicleProperty for the salesProperty object.
	 */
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


	/**
	 * Same pattern for the insurance property object; only the local variable is named
	 * differently.
	 */
	public static String modInsurProperty(JSONObject insurProperty) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "modInsurProperty");
			entry.put("params", params);
			params.put("insurProperty", insurProperty);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The method and command names differ: it sends "indVecMStatusList" for a user and object.
	 */
	public static String getMaintainInfo(String userId, String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * Uses the same empty-storeId fallback as vehicleRentList, written as a conditional
	 * expression, so null again is not replaced. status is "1", and here the page size is the
	 * caller's onePageNum.
	 */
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
			params.put("storeId", "".equals(storeId) ? MyApplication.getPref().operatorDeptId : storeId);
			params.put("status", "1");
			params.put("onePageNum", onePageNum);
			params.put("pageNo", pageNo);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one second-hand listing by recUid.
	 */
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
	
	/**
	 * Sends the "tripListWithTime" command; the time strings are passed through untouched.
	 */
	public static String trackSegmentListWithTime(String objId,String beginTime,String endTime) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * Puts a map-type literal into params, in addition to the one autoAdd places in auth.
	 */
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
			params.put("mapType", "google");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * today is the int 1, while verifyContract is the string "1". The two types are serialized
	 * exactly as put, so keep them when editing.
	 */
	public static String getMonthStatistics(String vehicleId, String month) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleSummaryWE");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("month", month);
			params.put("today", 1);
			params.put("verifyContract", "1");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Monthly fuel analysis for one vehicle; the month string is passed as given.
	 */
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

	/**
	 * Binds a device to a vehicle for an owner user id.
	 */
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

	/**
	 * Identical to bindDeviceVehicle except for the V1 command name, so callers pick the server
	 * command by picking the method.
	 */
	public static String bindDeviceVehicleV1(String deviceId, String objId, String ownerUserId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * Sends the serial number, device id, object id and plate together so the server can check
	 * them as one set.
	 */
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
	
	/**
	 * The method and command names differ: it sends "getLastServicePeriod".
	 */
	public static String getCurrentServicePeriod(String vehicleId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "getLastServicePeriod");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * The argument order is objId then deviceId, the reverse of bindDeviceVehicle.
	 */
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
	
	/**
	 * Returned without autoAdd, so no auth block is attached.
	 */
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

	/**
	 * Deletes by objId, with auth.
	 */
	public static String delVehicle(String objId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "delVehicle");
			entry.put("params", params);
			params.put("objId", objId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The boolean isShare becomes the string "1" for true and "0" for false. The other four values
	 * are sent as given.
	 */
	public static String transformVehiclePublicState(String vehicleId, boolean isShare, String canCarpool,String serviceTypeDesc,String serviceType) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "transformVehiclePublicState");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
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
	
	/**
	 * The argument is sent under the key invisibleState.
	 */
	public static String transformVehicleInvisibleState(String vehicleId, String invisibleCanlendarState) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "transformVehicleInvisibleState");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("invisibleState", invisibleCanlendarState);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Sends only the page number, with no page size.
	 */
	public static String getGrantedVehicleList(int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "myGrantedVehicleList");
			entry.put("params", params);
			params.put("pageNo", pageNo);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both toEveryone and toFriends are fixed to false, and the ids are copied in order into the
	 * privId array. Zero ids give an empty array. ids must not be null: the loop would throw a
	 * NullPointerException, which the JSONException handler does not catch. No auth block is
	 * attached.
	 */
	public static String grantPrivacy(String objId, String userName, String[] ids) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "grantPrivacy");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("userName", userName);
			params.put("toEveryone", false);
			params.put("toFriends", false);
			JSONArray array = new JSONArray();
			for (String what:ids) {
				array.put(what);
			}
			params.put("privId", array);
			return entry.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Page size 10 and distance 10000 are fixed ints, and the map-type literal differs from the
	 * one most builders use. The coordinates stay strings.
	 */
	public static String POISearchDistance(String longitude, String latitude, String category,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cxzPoiSearchDistance");
			entry.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("category", category);
			params.put("pageNo", pageNo);
			params.put("pageSize", 10);
			params.put("distance", 10000);
			params.put("mapType", "gaode");
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends "cxzPoiDetailDistance". The one-argument overload further down sends "cxzPoiDetail",
	 * without isVendor or a map type.
	 */
	public static String cxzPoiDetail(String poiId,String isVendor) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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
	
	/**
	 * Requests the exam event for one vehicle id.
	 */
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

	/**
	 * Bundles city, user and object ids for a single home-page request.
	 */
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

	/**
	 * Sends both cityId and cityName, so either can be absent when null.
	 */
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

	/**
	 * Takes the same city pair as getWeatherAndWashIndex under a different command.
	 */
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


	/**
	 * Fetches the latest exam (V1) for one object.
	 */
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

	/**
	 * Fetches pictures for one product id.
	 */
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


	/**
	 * Sends the V1 booking command; bookType and bookTime are passed through as strings.
	 */
	public static String onlineBooking(String userId,String carrierDeptId,String vehicleId,String bookType,String bookTime) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * Queries by a rectangle given by two corners, each a latitude/longitude pair, at 20 results
	 * per page with the map-type literal.
	 */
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
			params.put("onePageNum", 20);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged variant with a page size of 10. The date-range vehicleBusinessHisList further down
	 * sends the same command with pageNo 1 and 500 per page.
	 */
	public static String findVehicleBusinessHisList(String objId,String type,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleBusinessHisList");
			entry.put("params", params);
			params.put("objId", objId);
			params.put("type", type);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 10);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The shorter of two overloads for this command. The longer one adds coordinates and address
	 * and maps its arguments to the same keys.
	 */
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

	/**
	 * Point search at 20 per page. The latitude and longitude arrive in that order but are put
	 * longitude first, which does not affect the JSON keys.
	 */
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
			params.put("onePageNum", 20);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * key names the params field to search by, so the caller chooses it: key "lpno" with value
	 * "ABC" gives params {"lpno":"ABC", ...}. If key equals mapType, pageNo or onePageNum, the
	 * fixed puts that follow overwrite the caller's value.
	 */
	public static String searchPublicVehicle(String key,String value,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "searchVehicle");
			entry.put("params", params);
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
	/**
	 * Point-based list of vehicles granted to the user, 20 per page.
	 */
	public static String getGrantedToMeVehicleList(String latitude,String longitude,int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "grantToMeVehicleList");
			entry.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 20);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends price, start date and seat count as strings.
	 */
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
	/**
	 * Sends "vehicleTroubleCodeHis". A null tcCode is omitted, so the request then carries no code
	 * filter, with a page size of 10.
	 */
	public static String getFaultHis(String vehicleId, String beginTime, String endTime, String tcCode, int pageNo) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "vehicleTroubleCodeHis");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			params.put("tcCode", tcCode);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 10);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The method and command names differ: it sends "cityTree" for a vspId.
	 */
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

	/**
	 * Sends "cityTreeByHotPoint", although the method name speaks of first letters.
	 */
	public static String getCityTreeByFirstLetter(String vspId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cityTreeByHotPoint");
			entry.put("params", params);
			params.put("vspId", vspId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * paraType is fixed at the int 1 and paraValue is sent as given.
	 */
	public static String serviceObjsRealTrack(String paraValue) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "serviceObjsRealTrack");
			entry.put("params", params);
			params.put("paraValue", paraValue);
			params.put("paraType", 1);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deprecated. The storeId fallback and the vspId and userId lookups read getPref() three
	 * times, so it must be non-null. onePageNum here is the string "6", whereas most list builders
	 * send an int.
	 */
	@Deprecated
	public static String cmsHomePage4zt(String storeId,String brandId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cmsHomePage4zt");
			entry.put("params", params);
			params.put("storeId", CheckUtil.isStringEmpty(storeId)?MyApplication.getPref().operatorDeptId:storeId);
			params.put("brandId", brandId);
			params.put("vspId", MyApplication.getPref().operatorCorpId);
			params.put("newsState", "1");
			params.put("onePageNum", "6");
			params.put("userId", MyApplication.getPref().userId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * userId is taken from preferences; the carrier, brand and vehicle ids come from the caller.
	 */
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
			params.put("userId", MyApplication.getPref().userId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * displayNum is converted to a string, so 5 becomes "5". authAppName is a fixed literal.
	 */
	public static String cmsAdvertiseCarouselFigure(String carrierId,String carrierDeptId,int displayNum) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "cmsAdvertiseCarouselFigure");
			entry.put("params", params);
			params.put("carrierId", carrierId);
			params.put("carrierDeptId", carrierDeptId);
			params.put("authAppName", "jiaxingbao");
			params.put("displayNum", ""+displayNum);
			params.put("userId", MyApplication.getPref().userId);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * authId and productId select the maintenance guide.
	 */
	public static String getMaintainGuide(String authId,String productId) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * Reads the reminder settings for one vehicle.
	 */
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

	/**
	 * The caller's JSONArray is nested under serviceAttrList and serialized in this call.
	 */
	public static String switchMsgRemind(String vehicleId, JSONArray serviceAttr) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "switchMsgRemind");
			entry.put("params", params);
			params.put("vehicleId", vehicleId);
			params.put("serviceAttrList", serviceAttr);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * usertel is sent as userName. clientType "2" matches the value changePassword uses.
	 */
	public static String addFeedback(String usertel, String feedText) {
		JSONObject entry = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			entry.put("cmd", "addFeedback");
			entry.put("params", params);
			params.put("userName", usertel);
			params.put("clientType", "2");
			params.put("content", feedText);
			return autoAdd(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The catch returns null itself; the effect matches the other builders' trailing return.
	 */
	public static String vehicleComplain(String carId, String selectDate, String ComplainType, String teacherObjId, String detailText) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "vehicleComplain");
			lbsParam.put("params", params);
			params.put("vehicleId", carId);
			params.put("complainTime", selectDate);
			params.put("complainType", ComplainType);
			params.put("complainTarget", teacherObjId);
			params.put("content", detailText);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * type is fixed at "1"; contact is sent as mobile.
	 */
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

	/**
	 * Requests live data for one object.
	 */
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

	/**
	 * Requests a real-time detection for one vehicle id.
	 */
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

	/**
	 * userType and registType are "1" and roleId is "7", all fixed strings. autoAdd adds whatever
	 * credentials are stored, which may be none on a first registration.
	 */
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

	/**
	 * vin and engineNumber are added only when TextUtils.isEmpty reports them non-empty, so both
	 * null and "" are left out; the other fields are always put. Keys follow position, not
	 * argument names: systemModel goes to idName, fuelid to productId, gasolineID to fuelType,
	 * memberID to authstoreId, capacity to displacement, velocity to transmissionType, phone to
	 * ownerName and tel to ownerTelephone.
	 */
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
			if (!TextUtils.isEmpty(vinid)) {
				params.put("vin", vinid);
			}
			params.put("ownerName", phone);
			params.put("ownerTelephone", tel);
			params.put("userId", userId);
			params.put("registTime", timeStart);
			if (!TextUtils.isEmpty(engineId)) {
				params.put("engineNumber", engineId);
			}
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends the vehicle together with the operator corp and department ids given by the caller.
	 */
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

	/**
	 * onePageNum is fixed at 20 and no page number is sent.
	 */
	public static String getSOSDeptList(String type) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getSOSDeptList");
			lbsParam.put("params", params);
			params.put("type", type);
			params.put("onePageNum", 20);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * userId is read from preferences with no null check; the page size comes from
	 * Constants.OnePageNum.
	 */
	public static String msgListPage(String type, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "msgListPage");
			lbsParam.put("params", params);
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

	/**
	 * Applies for an activity using the infoId key.
	 */
	public static String cmsApply4Activity(String newsId, String userId, String vehicleId) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "cmsApply4Activity");
			lbsParam.put("params", params);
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

	/**
	 * Reports a rescue for one vehicle id.
	 */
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
			params.put("objId", vin);
			params.put("onePageNum", onePageNum);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returned without auth. latitude and longitude are primitive doubles, and org.json rejects
	 * NaN or infinite values with a JSONException, so such input makes this return null. A null
	 * realBrandModel is dropped from params.
	 */
	public static String getNearbyParams(String brand, String vehicleModel, Boolean realBrandModel, int age, double latitude, double longitude, int pageNo,
			int pageSize) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "userNearby");
			lbsParam.put("params", params);
			params.put("brandId", brand);
			params.put("productId", vehicleModel);
			params.put("otherVehicle", realBrandModel);

			params.put("gender", age);//1,表示男，2,表示女,0全部
			params.put("pageNo", pageNo);
			params.put("pageSize", pageSize);
			params.put("latitude", latitude);
			params.put("longitude", longitude);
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
			params.put("vehicleId", userId);
			params.put("latitude", currentLat);
			params.put("longitude", currentLng);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The two ids are sent as vehicleId and carrierDeptId.
	 */
	public static String resuceOrgList(String userId, String insureCompnayID) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "resuceOrgList");
			lbsParam.put("params", params);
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
			params.put("userVehicleId", rescueId);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * startTime is sent under the key beginTime, next to objId and endTime.
	 */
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

	/**
	 * fileType and filePath are fixed literals. img must already be the encoded file content,
	 * since it goes into fileContent unchanged.
	 */
	public static String saveFile(String img) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "saveFile");
			lbsParam.put("params", params);
			params.put("fileType", "jpg");
			params.put("filePath", "/upload/vmaster/");
			params.put("fileContent", img);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The banner list travels as one string under bannerImgs.
	 */
	public static String saveUserBannerImg(String str) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "saveOrUpdateUserBannerImgs");
			lbsParam.put("params", params);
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

	/**
	 * Each filter is added only when non-empty per TextUtils.isEmpty. With both empty, only paging
	 * is sent. The page size uses the key pageSize, not onePageNum.
	 */
	public static String userSearch(String licensePlate, String nicknamestr, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "userSearch");
			lbsParam.put("params", params);
			if (!TextUtils.isEmpty(licensePlate)) {
				params.put("lpno", licensePlate);
			}
			if (!TextUtils.isEmpty(nicknamestr)) {
				params.put("userName", nicknamestr);
			}
			params.put("pageNo", pageNo);
			params.put("pageSize", Constants.OnePageNum);
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends the getUser command without the auth block.
	 */
	public static String getMapNearbyParams(String userName) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "getUser");
			lbsParam.put("params", params);
			params.put("userName", userName);
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The doubles are subject to org.json's finite-number rule, so NaN makes this return null.
	 * pageNo is a string here, not an int.
	 */
	public static String sosDeptList(String carrierId, String cityId, String currentId, double currentLat, double currentLng, String pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "sosDeptList");
			lbsParam.put("params", params);
			//type -- 是否返回保险公司（ 1-返回， 非1-不返回）
			params.put("type", carrierId);
			params.put("cityId", cityId);
			params.put("carrierDeptId", currentId);
			params.put("latitude", currentLat);
			params.put("longitude", currentLng);
			params.put("pageNo", pageNo);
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

	/**
	 * The version argument is sent under the key source.
	 */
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
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each Loc is converted by getLoc, and a null result is skipped, so the array can hold fewer
	 * points than the input list. coordinateList must not be null, since the loop's
	 * NullPointerException is not caught. No auth block is attached.
	 */
	public static String coordinateChange(String fromCoordinate, String toCoordinate, List<CoordinateBean.Loc> coordinateList) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "coordinateChange");
			lbsParam.put("params", params);
			params.put("fromCoordinate", fromCoordinate);
			params.put("toCoordinate", toCoordinate);
			JSONArray coordinate = new JSONArray();
			for (CoordinateBean.Loc loc : coordinateList) {
				JSONObject temp = getLoc(loc);
				if (temp != null) {
					coordinate.put(temp);
				}
			}
			params.put("coordinate", coordinate);
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as coordinateChange without the top-level fromCoordinate, so the source system travels
	 * only per point, through getLoc.
	 */
	public static String coordinateChangeEnhance(String toCoordinate, List<CoordinateBean.Loc> coordinateList) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "coordinateChangeEnhance");
			lbsParam.put("params", params);
			params.put("toCoordinate", toCoordinate);
			JSONArray coordinate = new JSONArray();
			for (CoordinateBean.Loc loc : coordinateList) {
				JSONObject temp = getLoc(loc);
				if (temp != null) {
					coordinate.put(temp);
				}
			}
			params.put("coordinate", coordinate);
			return lbsParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a new object with longitude and latitude, adding fromCoordinate only when it is
	 * non-null and non-empty; a Loc with fromCoordinate "" yields just the two coordinate keys.
	 * Returns null on a JSONException, which callers in this class skip. ewm must be non-null.
	 */
	public static JSONObject getLoc(CoordinateBean.Loc ewm) {
		try {
			JSONObject temp1 = new JSONObject();
			temp1.put("longitude", ewm.longitude);
			temp1.put("latitude", ewm.latitude);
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
			params.put("realName", realName);
			params.put("lpno", lpNo);
			params.put("pageNo", pageNo);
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

	/**
	 * Pages records for one receiver at "10" per page, sent as a string.
	 */
	public static String pickMeUpList(String receivedUsreId, int pageNo) {
		JSONObject lbsParam = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			lbsParam.put("cmd", "pickMeUpList");
			lbsParam.put("params", params);
			params.put("receivedUsreId", receivedUsreId);
			params.put("pageNo", pageNo);
			params.put("onePageNum", "10");
			return autoAdd(lbsParam);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Sends empty params under marqueeInfo.
	 */
	public static String marqueeInfo() {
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

	/**
	 * asscId is sent as carrierDeptId.
	 */
	public static String cmsDeptScope(String asscId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			cmd.put("cmd", "cmsDeptScope");
			cmd.put("params", params);
			params.put("carrierDeptId", asscId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists payment packages for one vehicle with the app-name literal.
	 */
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

	/**
	 * paymentSystemAttributes is attached before tradeType is put into it, which works because
	 * params keeps the same object.
	 */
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
			params.put("goodsAmount", goodsAmount);
			params.put("paymentSystemAttributes", paymentSystemAttributes);
			paymentSystemAttributes.put("tradeType", "APP");
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * result is put as the int payment and transactionId is sent as tradeNo.
	 */
	public static String appUpdateOrderPayment(String orderId, int result, String remark, String transactionId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "appUpdateOrderPayment");
			cmd.put("params", params);
			params.put("orderId", orderId);
			params.put("payment", result);
			params.put("remark", remark);
			params.put("tradeNo", transactionId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one payment order by orderId.
	 */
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

	/**
	 * menuName is sent as cmdName and osType as uniqueId.
	 */
	public static String clickStatistics(String menuName ,String osType ,String userId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "clickStatistics");
			cmd.put("params", params);
			params.put("cmdName", menuName);
			params.put("uniqueId", osType);
			params.put("userId", userId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * contactId is sent under objId.
	 */
	public static String isSerContactOutOfDate(String contactId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "isSerContactOutOfDate");
			cmd.put("params", params);
			params.put("objId", contactId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * vid is sent as vehicleId, and any null filter is omitted.
	 */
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

	/**
	 * The platform, tradeType and app-name values are literals; only the order id and payment
	 * system come from the caller.
	 */
	public static String appSubmitOrderPayment(String orderId, String paymentSystem) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "appSubmitOrderPayment");
			cmd.put("params", params);
			params.put("orderId", orderId);
			params.put("paymentSystem", paymentSystem);
			params.put("platform", "android");
			params.put("tradeType", "APP");
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * privId is sent as defaultPrivObjId.
	 */
	public static String setDefaultServiceObj(String privId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "setDefaultServiceObj");
			cmd.put("params", params);
			params.put("defaultPrivObjId", privId);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Validation check for one vehicle id.
	 */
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
	 * Uses the same fixed filePath and fileType as saveFile, with the images passed inline as
	 * fileContent. cid is sent as vehicleId and sendId as userId.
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
	
	/**
	 * idno is sent as idName, and unpublicFlag is fixed at "1".
	 */
	public static String searchVehicle4xfinder4personal(String lpno,String phone,String idno) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "searchVehicle4xfinder4personal");
			cmd.put("params", params);
			params.put("lpno", lpno);
			params.put("mobile", phone);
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

	/**
	 * Sends empty params under vehicleServiceTypeList.
	 */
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

	/**
	 * VID is sent under the lower-case key vid.
	 */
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
	 * No auth block. limit 40, radius 3000 and sort 7 are fixed ints.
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
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as the four-argument overload except that the caller chooses limit.
	 */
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

	/**
	 * vehicleid is sent as objId.
	 */
	public static String getLastVehiclePriceAssess(String vehicleid) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getLastVehiclePriceAssess");
			cmd.put("params", params);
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

	/**
	 * Fetches one page of up to 500 records between the two dates.
	 */
	public static String vehicleBusinessHisList(String vid, String startDate, String endDate) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "vehicleBusinessHisList");
			cmd.put("params", params);
			params.put("objId", vid);
			params.put("startDate", startDate);
			params.put("endDate", endDate);
			params.put("pageNo", 1);
			params.put("onePageNum", 500);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * addr becomes content, name becomes topic, date becomes handleDate and price becomes cost.
	 * The separate address argument is sent as address, so the request carries both content and
	 * address.
	 */
	public static String addVehicleBusinessHis(String longitude, String latitude, String addr, String name, String date, String vid, String type, String price, String storeId,
			String orderId, String address) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "addVehicleBusinessHis");
			cmd.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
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

	/**
	 * id is sent as recId.
	 */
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

	/**
	 * Reads the WiFi settings for one vehicle.
	 */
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

	/**
	 * ssid and pwd are sent as wifiSSID and wifiPassword.
	 */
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

	/**
	 * Resets WiFi for one vehicle id.
	 */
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

	/**
	 * Takes only the vehicle id, like getWifiInfo and resetWifiInfo.
	 */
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

	/**
	 * The four catalogue builders starting here return without autoAdd, unlike vehicleBrandInfoV3
	 * and its relatives, so no auth block is attached.
	 */
	public static String getHotBrandInfo() {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getHotBrandInfo");
			cmd.put("params", params);
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends empty params without auth.
	 */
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

	/**
	 * Sends brandId without auth.
	 */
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

	/**
	 * Sends productId without auth.
	 */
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

	/**
	 * Note that the argument order is longitude, latitude, vspId.
	 */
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

	/**
	 * No auth block. userId is read from preferences, and apply is fixed at the int 1.
	 */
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
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth. userId comes from preferences.
	 */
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

	/**
	 * No auth. closeType is fixed at "0", and the appName literal differs from the shared one. The
	 * two-argument overload further down takes closeType from the caller.
	 */
	public static String closeNavigateTask(String taskId) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "closeNavigateTask");
			cmd.put("params", params);
			params.put("appName", "haoxiangche");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			params.put("closeType", "0");
			return cmd.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Arguments split in two groups. The first group (userId, vehcleId, vehicleType) fills
	 * receiver, and the "2" group plus the coordinates fills sender. Swapping them swaps the
	 * roles. mTarget is sent as memo.
	 */
	public static String startVehicleNavigateTask(String userId, String longitude, String latitude, String vehcleId, String vehicleType, String address, String userId2, String vehicleId2,
			String vehcleType2, String mTarget) {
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
	 * Receiver gets a fixed appName literal, and sender carries only coordinates and userId2. No
	 * memo is sent.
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

	/**
	 * Sends city, plate, VIN and engine number (ein) as strings.
	 */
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

	/**
	 * provinceIds is sent as provinceId. The two-argument overload further down keys by vehicle
	 * instead.
	 */
	public static String getVehServiceUrlConfig(int serviceType, String provinceIds, int pageNo) {
		JSONObject cmd = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			cmd.put("cmd", "getVehServiceUrlConfig");
			cmd.put("params", params);
			params.put("serviceType", serviceType);
			params.put("provinceId", provinceIds);
		    params.put("pageNo", pageNo);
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
			params.put("userId", MyApplication.getPref().userId);// 用户id
			params.put("appName", "XFinderJiaXingBao");// apk名称
			params.put("msgType", messageType);
			return autoAdd(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * The task and points builders that follow each send just a userId under their own command,
	 * with auth.
	 */
	public static String taskList(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "taskList");
			object.put("params", params);
			params.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Checks attendance availability for userId.
	 */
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

	/**
	 * Records attendance for userId.
	 */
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

	/**
	 * Points and task info for userId.
	 */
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

	/**
	 * Daily price for userId.
	 */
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

	/**
	 * Comparison data for userId.
	 */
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

	/**
	 * Daily vehicle info for userId.
	 */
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

	/**
	 * Weekly vehicle info for userId.
	 */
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

	/**
	 * Sends "cxzPoiDetail" with only poiId; compare the two-argument overload.
	 */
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
	 * Most optional fields are sent as the empty string, not omitted, and dataFrom is fixed at
	 * "4". A null selectedCategroyId is dropped. The operator ids are read from preferences. poiX
	 * and poiY become longitude and latitude.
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
			params.put("categoryId", selectedCategroyId);
			params.put("keywords", "");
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

	/**
	 * Sends device model and resolution without a pushTime.
	 */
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

	/**
	 * Counts new messages for userId with the app-name literal.
	 */
	public static String getNewMsgCount(String userId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "getNewMsgCount");
			object.put("params", params);
			params.put("userId", userId);
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the stored mobile from preferences, so getPref() must be non-null.
	 */
	public static String checkeMobileValidatePass() {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "checkeMobileValidatePass");
			object.put("params", params);
			params.put("mobile", MyApplication.getPref().mobile);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requests a verification code for the given mobile.
	 */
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

	/**
	 * type is put as an int next to the code.
	 */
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

	/**
	 * Sends paged points records at the caller's page size.
	 */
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

	/**
	 * Reads the points balance for userId.
	 */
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

	/**
	 * Sends userId and objId.
	 */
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
	 * The argument order is objId, userId, the reverse of checkDrivingBehaviorCond.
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
	 * Sends empty params; the auth block identifies the user.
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
	 * No auth block. mobileId carries MyApplication.imei after the lazy load, and userId comes
	 * from preferences.
	 */
	public static String findRoadLensVehicleListByPoint(String posLat, String posLng, String ServiceType,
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
			// nearby follows distance: "5000" gives nearby 1, while "" or null gives nearby 0. A
			// null distance is also omitted, but "" is still sent.
			if (TextUtils.isEmpty(distance)) {
				params.put("nearby", 0);
			} else {
				// 查询附近的
				params.put("nearby", 1);
			}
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
	 * Same command as the two point searches around it, but keyed by keyword with nearby fixed at
	 * 0. roadLenDevice is a caller string where the others put the int 1.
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
	 * Same as findRoadLensVehicleListByPoint, plus deviceOnline 1.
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
			params.put("centerLng", longitude);
			params.put("centerLat", latitude);
			params.put("radius", 100000);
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


	/**
	 * Cancels by orderId.
	 */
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

	/**
	 * Deletes by orderId.
	 */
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


	/**
	 * Fields split between params and the nested paymentSystemAttributes, which is attached first
	 * and filled later. Moving a field to the other object changes where the server finds it.
	 */
	public static String startPayment(String storeId, String orderId, String remoteAddr, String fee, String paymentSystemType,
	                                  String tradeType, String openId, String notifyurl, String appUserId, String osType, String orderType) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject paymentSystemAttributes = new JSONObject();
		try {
			object.put("cmd", "startPayment");
			object.put("params", params);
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

	/**
	 * Sends orderId, logId and status.
	 */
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


    /**
     * cityId and provinceId are ints, while the length fields stay strings. The app-name literal
     * is added.
     */
    public static String queryVoilationFee(String plateNumber, String engineNo, String phone, String vin, String engineNoLength, String vinLength, String city, int cityId, String province, int provinceId) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.queryVoilationFee");
            jSONObjectV.put("params", jobj);
            jobj.put("plateNumber", plateNumber);
            jobj.put("engineNo", engineNo);
            jobj.put("phone", phone);
            jobj.put("vin", vin);
            jobj.put("engineNoLength", engineNoLength);
            jobj.put("vinLength", vinLength);
            jobj.put("city", city);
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

    /**
     * Deletes one history plate.
     */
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
     * The type argument is sent as pageNo, with Constants.OnePageNum as the page size.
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

    /**
     * Sends the plate to be made the default.
     */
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

    /**
     * engineno is sent as engineNo.
     */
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
     * recId and violationCodes become two separate arrays, and both lists must be non-null. Any
     * JSON null inside a list is left to org.json. lng and lat are boxed Doubles, dropped when
     * null.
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
            // put(i, value) places each item at its own index. Counting up from 0 fills the array
            // densely and in list order.
            for (int i = 0; i < recId.size(); i++) {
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
            jobj.put("lng", lng);
            jobj.put("lat", lat);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Page size is fixed at 10.
     */
    public static String violationQueryOrderList(String status, int pageNo) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "violation.queryOrderList");
            jSONObjectV.put("params", jobj);
            jobj.put("status", status);
            jobj.put("pageNo", pageNo);
            jobj.put("onePageNum", 10);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes by orderId.
     */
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



    /**
     * Closes by orderId.
     */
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

    /**
     * Asks for the remaining seconds of one order.
     */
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

    /**
     * Unlike the 15-argument addVehicle, every field is put without empty checks, so "" is sent
     * and null is omitted. It also adds deviceId.
     */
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

    /**
     * Sends the scanned text as codeText.
     */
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

    /**
     * type is put as the int functionType.
     */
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
     * Adds the same device fields as init, with phone sent as mobile. platform is the string "0"
     * here, whereas syncPushId sends the int 0.
     */
    public static String appUserRegister(String cityId, String password, String phone, String provinceId, String userName, String verifyCode) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "appUserRegister");
            jSONObjectV.put("params", jobj);
            jobj.put("cityId", cityId);
            jobj.put("password", password);
            jobj.put("mobile", phone);
            jobj.put("provinceId", provinceId);
            jobj.put("userName", userName);
            jobj.put("verifyCode", verifyCode);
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
     * Builds its own auth block and returns without autoAdd. autoAdd would replace this block with
     * the standard one.
     */
    public static String appUserSignin(String userName, String password, String verifyCode, String thirdPlatform, String openId, String accessToken, String loginToken) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        JSONObject jobjAuth = new JSONObject();
        try {
            jSONObjectV.put("cmd", "appUserSignin");
            jSONObjectV.put("params", jobj);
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

            if (pref != null && pref.username != null) {
                jobjAuth.put("userName", pref.username);
            }
            if (pref != null && pref.password != null) {
                jobjAuth.put("password", pref.password);
            }
            // When a stored token exists and the stored password is not the empty string,
            // loginToken is sent empty. Otherwise the stored token is sent. For example, a stored
            // password "abc" with token "t" gives "", while password "" with token "t" gives "t".
            if (pref != null && pref.login_token != null && !"".equals(pref.password)) {
                jobjAuth.put("loginToken", "");
            } else {
                jobjAuth.put("loginToken", pref.login_token);
            }
            jobjAuth.put("mapType", "google");
            jobjAuth.put("appName", "XFinderJiaXingBao");

            jobjAuth.put("platformType", "android");
            // Repeats the guard above, so by now MyApplication.imei has normally been loaded.
            if (MyApplication.imei == null) {
                SharedPreferences perference = MyApplication.getIMIPreference();
                MyApplication.imei = perference.getString("imei", "");
                MyApplication.imsi = perference.getString("imsi", "");
            }
            jobjAuth.put("imei", MyApplication.imei);

            return jSONObjectV.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sends mobile and the new password.
     */
    public static String userPasswordResetV2(String phone,String password) {
        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "userPasswordResetV2");
            jSONObjectV.put("params", jobj);
            jobj.put("mobile", phone);
            jobj.put("password", password);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the province together with the app-version literal.
     */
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
     * Sends empty params under thirdAccountList.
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

    /**
     * plateformType is sent as platformType.
     */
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

    /**
     * Sends the third-party platform and platformType.
     */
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
     * Sends empty params.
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
    /**
     * Sends empty params under the "2" variant of the command.
     */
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
     * Sends the city code; it is returned without the auth block.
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

    /**
     * Sends empty params.
     */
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

    /**
     * Sends empty params.
     */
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
     * phoneId is sent as recId.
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
     * phoneNum is sent as mobilePhone.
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

    /**
     * The same mapping as addRescueMobilePhone, plus recId.
     */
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

    /**
     * phoneId is sent as recId.
     */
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
     * The type argument is sent as pageNo, with Constants.OnePageNum as the page size.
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
     * orderId is sent as recId.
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
     * The method and command names differ: it sends "cancelRescueOrderByUser". params is filled
     * before being attached, which gives the same output.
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
     * Argument names differ from the keys sent. userName and phone become reporterName and
     * reporterMobile, recId becomes itemId, point and endPoint become rescueAddress and
     * destination, insRep becomes policyNo and fillCard becomes invoiceId. pos_x and pos_y become
     * the rescue longitude and latitude.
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
            jobj.put("accidentImg1",photoPath1);
            jobj.put("accidentImg2",photoPath2);
            jobj.put("accidentImg3",photoPath3);
            jobj.put("accidentImg4",photoPath4);
            jobj.put("accidentDesc",messageText);


            jobj.put("rescueCityName",cityname);
            jobj.put("rescueProvinceName",provincename);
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
     * invoiceType is sent as type, invoiceName as invoiceHead and unit as recipient.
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
     * The end times are copied in order into trackSegmentEndTimes. trackSeg must be non-null.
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

    /**
     * roadlenMaxRecord is sent as the int maxRecord.
     */
    public static String getRoadlenTrackSegmentUserResourceList(String startTime, String endTime, String vehicleId, int roadlenMaxRecord) {

        JSONObject jSONObjectV = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jSONObjectV.put("cmd", "roadlenTrackSegmentUserResourceList");
            jSONObjectV.put("params", jobj);
            jobj.put("startTime", startTime);
            jobj.put("endTime", endTime);
            jobj.put("vehicleId", vehicleId);
            jobj.put("maxRecord", roadlenMaxRecord);
            return autoAdd(jSONObjectV);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends empty params.
     */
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
     * The method and command names differ: it sends "UBIChart" with the vehicle id under objId.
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
     * Sends the item type.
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


	/**
	 * All eight values are sent as strings.
	 */
	public static String addRepairMaintain(String objId, String date, String provide, String isReplace, String maintainMile,
			String item, String itemName, String type) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "addRepairMaintain");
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

	/**
	 * Lists records for one object.
	 */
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

	/**
	 * The plate is sent under the key lpo.
	 */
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

	/**
	 * Same rectangle query as findVehicleList, but the caller sets onePageNum.
	 */
	public static String navigateTaskMapVehicleList(String leftLatitude, String leftLongitude, String rightLatitude,
			String rightLongitude, int pageNo, int onePageNum) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "navigateTaskMapVehicleList");
			jsonObject.put("params", params);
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
	 * mobilephone is sent under the key mobilePhone. onePageNum is fixed at 20.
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
	 * statisticsEventBean must be non-null, and userId comes from preferences. The bean's app name
	 * goes under the lower-case key appname.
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

	/**
	 * Pairs receivers by index: entry i takes receiverUserIds.get(i) and
	 * receiverVehicleIds.get(i). The vehicle list must be at least as long as the user list, or an
	 * uncaught IndexOutOfBoundsException is thrown. memo is sent empty.
	 */
	public static String startVehicleNavigateTaskGroup(String address, String longitude, String latitude,
			String senderUserId, List<String> receiverUserIds, List<String> receiverVehicleIds) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "startVehicleNavigateTaskGroup");
			jsonObject.put("params", params);
			params.put("appName", "XFinderJiaXingBao");
			params.put("address", address);
			params.put("memo", "");
			JSONObject sender = new JSONObject();
			params.put("sender", sender);
			sender.put("longitude", longitude);
			sender.put("latitude", latitude);
			sender.put("userId", senderUserId);
			JSONArray receivers = new JSONArray();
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

	/**
	 * Checks one vehicle for one user.
	 */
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

	/**
	 * Sends closeType and memo, both as given.
	 */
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

	/**
	 * Same as closeNavigateTask(String), but closeType comes from the caller. No auth block is
	 * attached.
	 */
	public static String closeNavigateTask(String taskId, String closeType) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "closeNavigateTask");
			jsonObject.put("params", params);
			params.put("appName", "haoxiangche");
			params.put("taskId", taskId);
			params.put("userId", MyApplication.getPref().userId);
			params.put("closeType", closeType);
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
			params.put("onePageNum", "10");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends recId only.
	 */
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

	/**
	 * Deletes by recId.
	 */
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

	/**
	 * Sends the four address fields.
	 */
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

	/**
	 * The same fields as createDeliveryAddress, plus recId.
	 */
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

	/**
	 * The method and command names differ: it sends "recognizeVin".
	 */
	public static String getCarInfoFromVin(String vin) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * Sends empty params under a backend namespace.
	 */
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

	/**
	 * isAgencyGoods is fixed at "0". wxbAgentGoodsList differs only by "1" and its command.
	 */
	public static String wxbHotGoodsList(String merchantId, String brandId, int pageNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "mall.app.wxbHotGoodsList");
			jsonObject.put("params", params);
			params.put("merchantId", merchantId);
			params.put("brandId", brandId);
			params.put("isAgencyGoods", "0");
			params.put("onePageNum", 10);
			params.put("pageNo", pageNo);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * isAgencyGoods is fixed at "1".
	 */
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
	
	/**
	 * Sends the province with the app-version literal.
	 */
	public static String displayColumnService(String provinceName, String provinceId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonObject.put("cmd","mall.app.displayColumnService");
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
	/**
	 * The same as displayColumnService under the "2" command.
	 */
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

	/**
	 * The method and command names differ: it sends "appCmsInfoTypeList".
	 */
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


	/**
	 * 搜索周边(地图查询)
	 */
	public static String poiQuery(String[] categorys, int onePageNum,
			int pageNo, double longitude, double latitude) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "poiQuery");
			jsonObject.put("params", params);
			JSONArray categorysArray = new JSONArray();
			for (String category : categorys) {
				categorysArray.put(category);
			}
			params.put("categorys", categorysArray);
			params.put("onePageNum", onePageNum);
			params.put("pageNo", pageNo);
			params.put("mapType", "gaode");// 这里固定高德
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
			params.put("carrierId", "");
			params.put("carrierDeptId", "");
			params.put("infoStatus", "1");
			params.put("pageNo", pageNo);
            params.put("onePageNum", 10);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
    /**
     * Fetches one item by infoId.
     */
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

	
	/**
	 * vspId is sent under the capitalised key VspId, and userId comes from preferences.
	 */
	public static String queryVehicleAlarmMsgList(String vspId, String vehicleId, String alarmType, String alarmStartTime, String alarmEndTime){
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "queryVehicleAlarmMsgList");
			jsonObject.put("params", params);
			params.put("userId", MyApplication.getPref().userId);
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

    /**
     * Page size comes from Constants.OnePageNum.
     */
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

	/**
	 * packageType is fixed at "1".
	 */
	public static String iovSuiteList() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "iovSuiteList");
			jsonObject.put("params", params);
			params.put("packageType", "1");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * Sends policyNo and vehicleId.
	 */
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
	/**
	 * The argument order differs from the put order, but the keys match the names.
	 */
	public static String ubiImprovingInsuranceOrder(String receiptSex,String receiptPhone,String receiptName,String cashBackContactPhone,String receiptAddress,String orderId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiImprovingInsuranceOrder");
			jsonObject.put("params", params);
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
	/**
	 * Sends orderId only.
	 */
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
	
	/**
	 * Only each item's packageId goes into suiteList. suiteList must be non-null.
	 */
	public static String ubiCalcPrice(String orderId, List<IovSuiteListBean.IovSuiteItem> suiteList) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiCalcPrice");
			jsonObject.put("params", params);
			params.put("orderId", orderId);
			JSONArray suiteListArray = new JSONArray();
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
	/**
	 * Each packageName is passed through AndroidUtils.encodeParam, whereas ubiCreateInsuranceOrder
	 * sends it raw. tradeType "APP" sits in the nested attributes.
	 */
	public static String ubiCreateIovSuiteOrder(String orderId, List<IovSuiteListBean.IovSuiteItem> suiteList,String cashBackContactPhone,String receiptAddress,String receiptName,String receiptPhone,String paymentSystem) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject paymentSystemAttributes = new JSONObject();
		try {
			jsonObject.put("cmd", "ubiCreateIovSuiteOrder");
			jsonObject.put("params", params);
			params.put("orderId", orderId);
			params.put("paymentSystem", paymentSystem);
			params.put("appName", "XFinderJiaXingBao"); 
			params.put("cashBackContactPhone", cashBackContactPhone); 
			params.put("receiptAddress", receiptAddress); 
			params.put("receiptName", receiptName); 
			params.put("receiptPhone", receiptPhone); 
			paymentSystemAttributes.put("tradeType", "APP");
			params.put("paymentSystemAttributes", paymentSystemAttributes);
			JSONArray suiteListArray = new JSONArray();
			for (IovSuiteListBean.IovSuiteItem category : suiteList) {
				JSONObject object2 = new JSONObject();
				object2.put("packageId", category.packageId);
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
	/**
	 * The attributes object is filled before it is attached; the order does not affect the output.
	 */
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
	/**
	 * Sends vehicleId and userId.
	 */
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
	/**
	 * The method and command names differ: it sends "ubiH5Url". Each suite item contributes
	 * packageId and packageName.
	 */
	public static String ubiCreateInsuranceOrder(String lpno,String vehicleId, String userId, List<IovSuiteListBean.IovSuiteItem> suiteList){
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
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

	/**
	 * shareEndTime is passed as given.
	 */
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
	/**
	 * Sends the app-name literal only.
	 */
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
	/**
	 * true sends only the order type, and false sends both types in one comma-joined string.
	 */
	public static String getInsuranceAboutH5Url(boolean isJustMyOders) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "getInsuranceAboutH5Url");
			jsonObject.put("params", params);
			params.put("source", "DINA");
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
	/**
	 * Sends objId only.
	 */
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
		// Uses "wsCmd" instead of "cmd".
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
	/**
	 * audio is fixed at "0" and streamProtocol is a fixed literal.
	 */
	public static String socketRemoteLive(String cid, String did, String cameraChannelId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("wsCmd", "applyLiveStream");
			jsonObject.put("params", params);

			params.put("cid", cid);
			params.put("did", did);
			params.put("cameraChannelId", cameraChannelId);
            params.put("audio", "0");
			params.put("streamProtocol", "SH1");
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * voiceStreamType is fixed at "amr", and voiceStream must already be encoded as a string.
	 */
	public static String socketSendVoiceToDevice(String cid, String deviceId, String voiceStream) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("wsCmd", "sendVoiceToDevice");
			jsonObject.put("params", params);
			params.put("cid", cid);
			params.put("deviceId", deviceId);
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
			jsonObject.put("params", params);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends objId only.
	 */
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
			params.put("trackerIds", deviceId);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * userId comes from preferences, with the app-name literal.
	 */
	public static String markAllPushMsgRead() {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "markAllPushMsgRead");
			jsonObject.put("params", params);
			params.put("userId", MyApplication.getPref().userId);
			params.put("appName", "XFinderJiaXingBao");
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Sends vehicleId only.
	 */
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


	/**
	 * Sends vehicleId only.
	 */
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


	/**
	 * Adds the app-name literal.
	 */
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


	/**
	 * Adds the app-name literal.
	 */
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


	/**
	 * Sends vehicleId only.
	 */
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


	/**
	 * The method and command names differ: it sends "getChecarUrl".
	 */
	public static String getIllegalUrl(String mobile) {
		JSONObject jsonObject = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			jsonObject.put("cmd", "getChecarUrl");
			jsonObject.put("params", params);
			params.put("mobile", mobile);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Page size comes from Constants.OnePageNum.
	 */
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
			params.put("onePageNum", Constants.OnePageNum);
			return autoAdd(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Sends appKey with the app-name literal.
	 */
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
	
    /**
     * Sends multimediaId only.
     */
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
    
    /**
     * Marks one message read by msgId.
     */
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
