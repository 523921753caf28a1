package com.tordalia.app.map.amap;

import com.amap.api.maps.model.LatLng;

/** Something an AMapFragment can nail to the map: its position, its key and its icon. */
public interface Markable {
	LatLng position();

	String ID();

	int iconRes();
}
