package com.tordalia.app.ui.base;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.apai.vmaster.R;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.oxygen.bean.CarInfo;

/**
 * BaseAMapFragment on a MapView in the fragment's own layout (R.id.homeMapView) instead of a child
 * map fragment: the home page's small map, which shows one car.
 */
public class MainBaseAMapFragment extends BaseAMapFragment implements AMap.OnMarkerClickListener {
	private MapView mapView;

	protected void initMap(View view, Bundle savedInstanceState) {
		mapView = (MapView) view.findViewById(R.id.homeMapView);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
	}

	/** The layer then holds only this car, drawn by its online state and centred. */
	protected void addMark(CarInfo car, MarkLayer markLayer) {
		clear(markLayer);
		Mark mark = Mark.create(BitmapFactory.decodeResource(getResources(), car.onlineStatus == 0
				? R.drawable.cxz_common_map_car_disable : R.drawable.cxz_common_map_car), car.latitude, car.longitude);
		mark.setDirection(car.direction);
		mark.setData(car);
		markLayer.addPoi(car.objId, mark);
		printMarkLayer(markLayer, "middle");
		changeCamera(car.latitude, car.longitude);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroyView() {
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	protected void removeMapFragment() {
	}
}
