package com.tordalia.app.countdown;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/** Positions kept for the map screens of the count-down, by key (null when none is kept). */
public class MapUtils {
	static final Map<String, LatLng> POS = new HashMap<String, LatLng>();

	public static LatLng getPosBy(String key) {
		return POS.get(key);
	}
}
