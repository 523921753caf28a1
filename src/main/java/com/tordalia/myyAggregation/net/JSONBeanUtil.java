package com.tordalia.myyAggregation.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Reads a JSON text into a bean; a text that does not fit the bean gives null.
 */
public class JSONBeanUtil {

	public static <T> T getObjectFromJson(String json, Class<T> clazz) {
		return fromJson(new Gson(), json, clazz);
	}

	/** Fills only the fields marked @Expose. */
	public static <T> T getObjectFromJsonByExpose(String json, Class<T> clazz) {
		return fromJson(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create(), json, clazz);
	}

	private static <T> T fromJson(Gson gson, String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
