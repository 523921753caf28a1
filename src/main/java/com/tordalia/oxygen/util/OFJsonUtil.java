/*
 * One shared Gson instance does all conversions; fromJson takes a Type so generic targets such as
 * lists keep their element type.
 */
package com.tordalia.oxygen.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to and from objects (Gson). */
public class OFJsonUtil {
	private static final Gson GSON = new Gson();

	public static String getJsonFromObject(Object object) {
		return GSON.toJson(object);
	}

	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}
}
