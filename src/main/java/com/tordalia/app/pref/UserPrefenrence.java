/*
 * Mirrors the signed-in user's record from the "user" SharedPreferences file into public fields.
 * The constructor registers the object as a change listener and loads once. Any later write to
 * that file, under any key, reloads every field, so the fields follow the file rather than a
 * snapshot. The car list is the one value not stored plainly: it is kept as JSON and rebuilt into
 * a new list on each reload.
 */
package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The signed-in user, kept in SharedPreferences "user": each field under one key, read again
 * whenever the store changes.
 */
public class UserPrefenrence implements SharedPreferences.OnSharedPreferenceChangeListener {
	public String userId;
	public String username;
	public String password;
	public String login_token;
	public String third_platform;
	public String open_id;
	public String access_token;
	public String mobile;
	public String sex;
	public String birthday;
	public String provinceId;
	public String cityId;
	public String cityName;
	public String operatorCorpId;
	public String operatorDeptId;
	public String pushId;
	public String shopurl;
	public String hasDailyAttendence;
	public String task_examScore;
	public String task_examResultType;
	public String defaultPrivObjId;
	/**
	 * Loaded from the key "defaultPrivIndex", which is spelled differently from this field; a
	 * writer must use that key for this field to change.
	 */
	public int defalutPriIndex;
	public int firstOpen;
	public int pass;
	/** the user's cars, stored as JSON under "mycars" */
	public ArrayList<CarInfo> privateCars;

	private final SharedPreferences sp;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public UserPrefenrence(Context context) {
		sp = getSharedPreferences(context);
		sp.registerOnSharedPreferenceChangeListener(this);
		loadPres();
	}

	/**
	 * Missing string keys read as an empty string and missing int keys as 0; each call replaces
	 * every field, the car list included.
	 */
	public void loadPres() {
		userId = sp.getString("userId", "");
		username = sp.getString("username", "");
		password = sp.getString("password", "");
		login_token = sp.getString("login_token", "");
		third_platform = sp.getString("third_platform", "");
		open_id = sp.getString("open_id", "");
		access_token = sp.getString("access_token", "");
		mobile = sp.getString("mobile", "");
		sex = sp.getString("sex", "");
		birthday = sp.getString("birthday", "");
		provinceId = sp.getString("provinceId", "");
		cityId = sp.getString("cityId", "");
		cityName = sp.getString("cityName", "");
		operatorCorpId = sp.getString("operatorCorpId", "");
		operatorDeptId = sp.getString("operatorDeptId", "");
		pushId = sp.getString("pushId", "");
		shopurl = sp.getString("shopurl", "");
		hasDailyAttendence = sp.getString("hasDailyAttendence", "");
		task_examScore = sp.getString("task_examScore", "");
		task_examResultType = sp.getString("task_examResultType", "");
		defaultPrivObjId = sp.getString("defaultPrivObjId", "");
		defalutPriIndex = sp.getInt("defaultPrivIndex", 0);
		firstOpen = sp.getInt("firstOpen", 0);
		pass = sp.getInt("pass", 0);
		// A missing or empty "mycars" gives an empty list without parsing; otherwise the JSON is
		// parsed through a Gson TypeToken, which keeps the CarInfo element type of the generic
		// list.
		String cars = sp.getString("mycars", null);
		privateCars = TextUtils.isEmpty(cars) ? new ArrayList<CarInfo>()
				: OFJsonUtil.<ArrayList<CarInfo>>fromJson(cars, new TypeToken<ArrayList<CarInfo>>() {}.getType());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		loadPres();
	}
}
