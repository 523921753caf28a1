package com.tordalia.roadlens.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.entity.SuperInfo;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xcoding.commons.net.http.HttpConnectionManager;
import xcoding.commons.net.http.HttpResponseResultStream;
import xcoding.commons.util.CodeException;
import xcoding.commons.util.LogManager;

public class NetManager {
	/**
	 * Path suffixes appended to the camera base URL by doCareyesPost and getCareyesUrl.
	 */
	public static final String SERVICE_CAREYES_AUTH = "/careyes/auth";
	public static final String SERVICE_CAREYES_GET_ADDRESS ="/careyes/gps_message";
	public static final String SERVICE_CAREYES_QUERY_TASK ="/careyes/query_task";
	public static final String SERVICE_CAREYES_TAKE_MEDIA ="/careyes/take_media";
	public static final String SERVICE_CAREYES_GET_SPEED ="/careyes/get_speed";
	public static final String SERVICE_CAREYES_VIDEO_LIST ="/careyes/video_list";
	public static final String SERVICE_CAREYES_MED_COUNT ="/careyes/media_count";
	public static final String SERVICE_CAREYES_DEL_VIDEO ="/careyes/delete_video";
	public static final String SERVICE_CAREYES_GET_TTS ="/careyes/get_tts_voice";
	public static final String SERVICE_CAREYES_SET_TTS ="/careyes/set_tts_voice";
	public static final String SERVICE_CAREYES_GET_VOLUME ="/careyes/get_volume";
	public static final String SERVICE_CAREYES_SET_VOLUME ="/careyes/set_volume";
	public static final String SERVICE_CAREYES_QUERY_PARAM ="/careyes/query_param";
	public static final String SERVICE_CAREYES_SET_PARAM ="/careyes/set_param";
	public static final String SERVICE_CAREYES_GET_WIFI_AP_INFO ="/careyes/get_wifi_ap_info";
	public static final String SERVICE_CAREYES_SET_WIFI_AP_PWD ="/careyes/set_wifi_ap_pwd";
	/**
	 * Command names below are sent as the cmd field of a doPost body.
	 */
	public static final String CMD_USER_AD = "roadlenAppUserAdvertList";
	
	public static final String CMD_GET_PLAYURL = "roadlenGetResourceURL";
	public static final String CMD_GET_FILE_LIST = "roadlenDeviceResourceList";
	public static final String CMD_GET_LAST = "roadlenLocationLastResource";
	public static final String CMD_DEL_FILES = "roadlenDelDeviceResources";
	public static final String CMD_MAPICON = "roadlenAppMapIconList";
	public static final String CMD_FLUX_PKG_LIST = "roadlenAppGetVehicleAdditionFluxPackageList";
	public static final String CMD_FLUX_SERVICE = "roadlenObjFluxServiceContract";
	public static final String CMD_FLUX_DAY_RECORD = "roadlenAppVehicleDailyFluxRecordList";
	public static final String CMD_FLUX_MONTH_RECORD = "roadlenAppVehicleMonthFluxRecordList";
	/**流量包使用记录列表*/
	public static final String CMD_USER_FLOW_BUY = "roadlenVehicleUseAdditionFluxPackageLogList";
	/**获得视频分享地址*/
	public static final String CMD_SHARE = "roadlenGetVideoResourceShareURL";
	public static final String CMD_CAR_ALARM = "roadlenUserPhoneAlarmEventList";
	/**撞车记录*/
	public static final String CMD_CAR_COLLISION = "roadlenDeviceHitEventResourceList";
	public static final String CMD_SHARE_LOCATION = "roadlenResourceShareLocationRankList";
	public static final String CMD_GLANCE_PKG = "roadlenAppGetTakealookPackageList";
	public static final String CMD_GLANCE_COUNT_NOTITY = "roadlenUserTakealookConsume";
	/** 设备上次的资源截图 未处理的 */
	public static final String CMD_CHECK_TASK = "roadlenDeviceResourceRequestTaskStatus";
	/** 请求设备设备截图 */
	public static final String CMD_CAMERA = "roadlenDeviceResourceRequest";
	public static final String CMD_DEV_ONLINESTATUS = "roadlenGetVehicleDeviceOnlineStatus";
	public static final String CMD_PAY = "roadlenStartAddFluxOrderPayment";
	public static final String CMD_NOTIFY_SAAS_PAYMENT = "appUpdateOrderPayment";
	public static final String CMD_GLANCE_BUG_PKG = "roadlenStartAddTakealookCountOrderPayment";
	public static final String CMD_GLANCE_BUG_PKG_RECORD = "roadlenUserTakealookConsumeLogList";
	public static final String CMD_SET_ROADLENS_SHARE = "roadlenUpdateDeviceShare";
	public static final String CMD_USER_RESOURCE = "roadlenUserResource";
	public static final String CMD_DrviceResourceExists = "roadlenDrviceResourceExists";
	public static final String CMD_UPDATE_ROADLENEXCHANGETACHOGRAPH = "roadlenExchangeTachograph";
	public static final String CMD_CAR_INFO = "roadlenDeviceVehicleOtherInfo";
	/**
	 * Code and description attached to the CodeException that requestUpdate throws when a download
	 * fails; the description is a mutable static read at throw time.
	 */
	public static String CODE_DESC_IOEXCEPTION;
	public static final String CODE_IOEXCEPTION = "-100";
	/**
	 * Captured once at class load, whereas doPost calls getPlantRoot() again on every request.
	 */
	public static final String PLANT_ROOT = Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot();
	private static final String PLANT_CAREYES_ROOT = "http://";
	/**
	 * Camera host, empty until init fills it; it is public and non-final, so any assignment
	 * changes where later camera requests go.
	 */
	public static String CAREYES_IP = "";
	private static final String CAREYES_PORT = ":7777";
	private static final Gson GSON = new Gson();
	/** 连接超时毫秒数*/
	private static final int REQUEST_TIMEOUT = 10000;
	private static Context APP_CONTEXT = null;
	/**
	 * Only when true are request bodies, camera URLs and response bodies logged.
	 */
	private static boolean isDebug = false;
	private NetManager() {}
	
	/**
	 * Binds the HTTP library to the context and turns off cookies; keeping getApplicationContext()
	 * rather than the argument avoids holding an Activity, and a non-null APP_CONTEXT is what the
	 * post methods check.
	 */
	public static void init(Context appContext){
		HttpConnectionManager.bindApplicationContext(appContext);
		HttpConnectionManager.setAcceptCookie(false);
		APP_CONTEXT = appContext.getApplicationContext();
		// the camera is reached on the host of the app's one server setting
		CAREYES_IP = android.net.Uri.parse(APP_CONTEXT.getString(com.tordalia.roadlens.R.string.server_root)).getHost();
	}
	
	public static <T extends SuperInfo> T doPost(String cmd, Object params, Class<T> type) 
			throws IOException, CodeException{
		if(APP_CONTEXT == null){
			throw new IllegalStateException("call init(context) first.");
		}
		JSONObject json = new JSONObject();
		try {
			// A null or empty cmd leaves the key out instead of sending an empty value.
			if(!TextUtils.isEmpty(cmd)){
				json.put("cmd", cmd);
			}
			if(params != null){
				// A JSONObject is nested as is; any other object, such as a Map, is turned into
				// JSON by Gson and reparsed, so a Map of strings becomes a flat JSON object.
				if(params instanceof JSONObject){
					json.put("params", params);
				}else{
					json.put("params", new JSONObject(GSON.toJson(params)));
				}
			}
		} catch (JSONException e) {
			// A JSONException is only printed, and the request is still sent with whatever was put
			// into json before it.
			e.printStackTrace();
		}
		if(isDebug){
			String tmp = json.toString();
			LogManager.logD(NetManager.class, "dopost request ="+tmp);
		}
		String response = HttpConnectionManager.doPost(Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), true, REQUEST_TIMEOUT, null, new ByteArrayInputStream(json.toString().getBytes("UTF-8")), true).getDataString("UTF-8");
		if(isDebug){
			String tmp = response;
			LogManager.logD(NetManager.class, "dopost result ="+tmp);
		}
		// Success is result equal to "0"; any other value, including a missing one, becomes a
		// CodeException whose code falls back to "UNKNOWN" and whose message falls back to
		// resultNote or a fixed default.
		T t = GSON.fromJson(response, type);
		String code = t.result;
		if(!("0".equals(code))){
			if(code == null){
				code = "UNKNOWN";
			}
			String description = t.resultNote;
			if(description == null){
				description = "发生错误，请稍后再试";
			}
			throw new CodeException(code, description);
		}
		return t;
	}
	
	public static <T extends CareyesSuperInfo> T doCareyesPost(String service, Object params, Class<T> type)
			throws IOException, CodeException {
		if(APP_CONTEXT == null){
			throw new IllegalStateException("call init(context) first.");
		}
		JSONObject json = new JSONObject();
		try {
			// If params does not serialize to a JSON object, for example when it is null and Gson
			// yields "null", the JSONException is printed and the empty object from above is sent.
			json = new JSONObject(GSON.toJson(params));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(isDebug){
			String tmp = json.toString();
			LogManager.logD(NetManager.class, "dopost careyes request ="+tmp);
			LogManager.logD(NetManager.class, "dopost careyes url ="+PLANT_CAREYES_ROOT+CAREYES_IP+CAREYES_PORT+service);
		}
		String response = HttpConnectionManager.doPost(PLANT_CAREYES_ROOT+CAREYES_IP+CAREYES_PORT+service, true, REQUEST_TIMEOUT, null, new ByteArrayInputStream(json.toString().getBytes("UTF-8")), true).getDataString("UTF-8");
		if(isDebug){
			String tmp = response;
			LogManager.logD(NetManager.class, "dopost careyes result ="+tmp);
		}
		T t = GSON.fromJson(response, type);
		// The camera reply uses code and desc instead of result and resultNote; the parsed object
		// is passed into the CodeException so callers can still read the rest of a failed reply.
		String code = t.code;
		if(!("0".equals(code))){
			if(code == null){
				code = "UNKNOWN";
			}
			String description = t.desc;
			if(description == null){
				description = "发生错误，请稍后再试";
			}
			throw new CodeException(code, description,t);
		}
		return t;
	}
	
	/**
	 * Paged variant: adds pageNo and onePageNum to the parameters and delegates to doPost(cmd,
	 * Object, type).
	 */
	public static <T extends SuperInfo> T doPost(String cmd, Map<String, String> params, String pageNo, String onePageNum, Class<T> type) 
			throws IOException, CodeException{
		// The caller's map is copied rather than changed, so the paging keys never leak into it; a
		// null map starts empty.
		if(params == null){
			params = new HashMap<String, String>();
		}else{
			params = new HashMap<String, String>(params);
		}
		params.put("pageNo", pageNo);
		params.put("onePageNum", onePageNum);
		return doPost(cmd, params, type);
	}
	
	/**
	 * Same as the paged overload above but sends only pageNo.
	 */
	public static <T extends SuperInfo> T doPost(String cmd, Map<String, String> params, String pageNo, Class<T> type) 
			throws IOException, CodeException{
		if(params == null){
			params = new HashMap<String, String>();
		}else{
			params = new HashMap<String, String>(params);
		}
		params.put("pageNo", pageNo);
		return doPost(cmd, params, type);
	}
	
	/**
	 * Opens a GET stream with the shared timeout after trimming the URL; when retry is true a
	 * first IOException is logged and the request is made once more, and any IOException that ends
	 * the attempt is wrapped with CODE_IOEXCEPTION.
	 */
	public static HttpResponseResultStream requestUpdate(String url, boolean retry)
			throws CodeException {
		url = url.trim();
		try {
			return HttpConnectionManager.doGetForStream(url, true, REQUEST_TIMEOUT, null);
		} catch (IOException e) {
			if (retry) {// 如果需要重试一次
				LogManager.logD(NetManager.class, "download  IOException occurred,would try again...", e);
				try {
					return HttpConnectionManager.doGetForStream(url, true, REQUEST_TIMEOUT, null);
				} catch (IOException e1) {
					throw new CodeException(CODE_IOEXCEPTION, CODE_DESC_IOEXCEPTION, e1);
				}
			} else {
				throw new CodeException(CODE_IOEXCEPTION, CODE_DESC_IOEXCEPTION, e);
			}
		}
	}
	
	public static String getCareyesUrl(String service){
		return PLANT_CAREYES_ROOT+CAREYES_IP+CAREYES_PORT+service;
	}
}
