/*
 * Persists app settings (the selected and own device ids, demo flag, Wi-Fi SSID and password,
 * video sound and video plan) as typed values in one preferences file named SP_NAME. Every setter
 * writes one key and commits synchronously, and each plain getter returns a fixed default when its
 * key is absent. All accessors go through getSharedPreferences, which caches the file mode in
 * SP_MODE.
 */
package com.tordalia.roadlens.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Field;

import xcoding.commons.telephony.TelephonyMgr;
import xcoding.commons.util.LogManager;

public final class SPManager {
	
	public static final String SP_NAME = "SPManager";
	
	public static final String SP_KEY_USERID_ID = "SP_KEY_USERID_ID";
	
	public static final String SP_KEY_DEVICE_ID = "SP_KEY_DEVICE_ID";
	
	public static final String SP_OWN_KEY_DEVICE_ID = "SP_KEY_OWN_DEVICE_ID";

	public static final String SP_KEY_IS_DEMO = "SP_KEY_IS_DEMO";
	
	public static final String SP_KEY_SSID= "SP_KEY_SSID";
	
	public static final String SP_KEY_PWD = "SP_KEY_PWD";
	
	public static final String SP_KEY_SOUND = "SP_KEY_SOUND";
	
	public static final String SP_KEY_VIDEO_PLAN = "SP_KEY_VIDEO_PLAN";

	private SPManager() {
	}

	/**
	 * 0 means not yet resolved and is also the private mode value; once a non-zero mode is stored
	 * the reflection step is skipped on later calls.
	 */
	private static int SP_MODE = 0;

	private static SharedPreferences getSharedPreferences(Context context, String spName){
		// On SDK 11 and later the multi-process flag is read by reflection so the file is reread
		// across processes; if the lookup fails SP_MODE stays 0, the file opens in private mode,
		// and the lookup runs again on the next call.
		if(SP_MODE == 0 && TelephonyMgr.getSDKVersion() >= 11){
			try {
				Field modeMultiProcess = Context.class.getDeclaredField("MODE_MULTI_PROCESS");
				modeMultiProcess.setAccessible(true);
				SP_MODE = modeMultiProcess.getInt(null);
			} catch (NoSuchFieldException e) {
				LogManager.logE(SPManager.class, "reflect MODE_MULTI_PROCESS failed.", e);
			} catch (IllegalAccessException e) {
				LogManager.logE(SPManager.class, "reflect MODE_MULTI_PROCESS failed.", e);
			}
		}
		return context.getSharedPreferences(spName, SP_MODE);
	}
	
	public static void setDeviceId(Context context, String dvId){
		getSharedPreferences(context, SP_NAME).edit().putString(SP_KEY_DEVICE_ID, dvId).commit();
	}
	public static void setDemo(Context context, boolean isDemo){
		getSharedPreferences(context, SP_NAME).edit().putBoolean(SP_KEY_IS_DEMO, isDemo).commit();
	}
	public static boolean isDemo(Context context){
		return getSharedPreferences(context, SP_NAME).getBoolean(SP_KEY_IS_DEMO, false);
	}
	public static void setOwnDeviceId(Context context, String dvId){
		getSharedPreferences(context, SP_NAME).edit().putString(SP_OWN_KEY_DEVICE_ID, dvId).commit();
	}
	/**
	 * True only when a device id is stored, equals the stored own id, and demo mode is off.
	 * Example: both ids "A" with demo false gives true; demo true gives false; both ids absent
	 * read as "" and give false.
	 */
	public static boolean getIsOwnDevice(Context context){
		SharedPreferences sp =getSharedPreferences(context, SP_NAME);
		String dvId = sp.getString(SP_KEY_DEVICE_ID, "");
		String ownDId = sp.getString(SP_OWN_KEY_DEVICE_ID, "");
		
		return (!TextUtils.isEmpty(dvId)&&dvId.equals(ownDId)) &&!isDemo(context);
	}
	public static String getDeviceId(Context context){
		return getSharedPreferences(context, SP_NAME).getString(SP_KEY_DEVICE_ID, "");
		
	}
	/**
	 * Once the key is removed, getDeviceId returns "" and getIsOwnDevice returns false.
	 */
	public static void delDeviceId(Context context){
		getSharedPreferences(context, SP_NAME).edit().remove(SP_KEY_DEVICE_ID).commit();
	}
	
	public static void setWifiSsid(Context context, String ssid){
		getSharedPreferences(context, SP_NAME).edit().putString(SP_KEY_SSID, ssid).commit();
	}
	public static void setWifiPwd(Context context, String pwd){
		getSharedPreferences(context, SP_NAME).edit().putString(SP_KEY_PWD, pwd).commit();
	}
	/**
	 * The flag stored is the isMute argument, and getVideoSound hands back that same value.
	 */
	public static void setVideoSound(Context context, boolean isMute){
		getSharedPreferences(context, SP_NAME).edit().putBoolean(SP_KEY_SOUND, isMute).commit();
	}
	public static void setVideoPlan(Context context, int mode){
		getSharedPreferences(context, SP_NAME).edit().putInt(SP_KEY_VIDEO_PLAN, mode).commit();
	}
	public static String getSsid(Context context){
		return getSharedPreferences(context, SP_NAME).getString(SP_KEY_SSID, "");
		
	}
	public static String getPwd(Context context){
		return getSharedPreferences(context, SP_NAME).getString(SP_KEY_PWD, "");
		
	}
	public static boolean getVideoSound(Context context){
		return getSharedPreferences(context, SP_NAME).getBoolean(SP_KEY_SOUND, false);
		
	}
	/**
	 * Defaults to 1 when no plan has been stored, unlike the other getters, which default to false
	 * or "".
	 */
	public static int getVideoPlan(Context context){
		return getSharedPreferences(context, SP_NAME).getInt(SP_KEY_VIDEO_PLAN, 1);
		
	}
	
}
