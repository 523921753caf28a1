/*
 * Reads the place's latitude and longitude from the intent as strings. It puts one marker titled
 * with the place's name there, opens its info window and centres the camera on it at
 * MyApplication.MAPZOOM. getInfoContents fills that window from the marker title plus the address
 * and phone, also taken from the intent.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseAMapActivity;

/** The place the shop details hand over, one marker on the map with its name, address and phone. */
public class PoiSearchResultMapActivity extends BaseAMapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_map);
		setTitles(R.string.title_poi_map);
		initMap();
		Intent i = getIntent();
		// Precondition: both coordinate extras must be numeric strings, because Double.parseDouble
		// throws on anything else, null included.
		LatLng place = new LatLng(Double.parseDouble(i.getStringExtra("latitudeString")), Double.parseDouble(i.getStringExtra("longitudeString")));
		aMap.addMarker(new MarkerOptions().position(place).title(i.getStringExtra("poi_name"))).showInfoWindow();
		changeCamera(place.latitude, place.longitude, MyApplication.MAPZOOM);
	}

	@Override
	public View getInfoContents(Marker marker) {
		TextView info = new TextView(this);
		// The window is a plain TextView of three lines: title, address and phone.
		info.setText(marker.getTitle() + "\n" + getIntent().getStringExtra("poi_address") + "\n" + getIntent().getStringExtra("poi_tele"));
		return info;
	}
}
