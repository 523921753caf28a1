/*
 * A stand-in for the rescue library's GsonUtils (com.jsecode.didilibrary, not served; not the real
 * library): JSON to an object with the served gson.
 */
package com.jsecode.didilibrary.utils;

import com.google.gson.Gson;

public class GsonUtils {
	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}
}
