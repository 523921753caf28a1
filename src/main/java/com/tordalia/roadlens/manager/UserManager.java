package com.tordalia.roadlens.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.tordalia.roadlens.entity.CareyesUser;

/**
 * The camera login in use, kept in preferences; an empty user (no token) until one is set.
 */
public class UserManager {
	private static final String SP_NAME = "UserManager";
	private static final String KEY_USER = "careyesUser";

	public static CareyesUser getUser(Context context) {
		CareyesUser user = new Gson().fromJson(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_USER, "{}"), CareyesUser.class);
		return user == null ? new CareyesUser() : user;
	}

	public static void setUser(Context context, CareyesUser user) {
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_USER, new Gson().toJson(user)).commit();
	}
}
