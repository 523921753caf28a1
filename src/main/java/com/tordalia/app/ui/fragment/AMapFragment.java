/*
 * Hosts an AMap MapView in a FrameLayout, with any overlay view from onCreateMapContainer stacked
 * above it. It forwards the fragment's resume, pause and destroy-view steps to the MapView. The
 * fragment registers itself for map-loaded and camera-change events, and subclasses override the
 * empty handlers. aMap is set only once onCreateView has run, so the camera, marker and location
 * helpers need that to have happened first.
 */
package com.tordalia.app.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.amap.Markable;

/**
 * A map fragment: a MapView under the view a subclass gives in onCreateMapContainer, with camera
 * and marker helpers and the map's loaded and camera callbacks.
 */
public class AMapFragment extends Fragment implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {
	private MapView mapView;
	protected AMap aMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mapView = new MapView(getActivity());
		// The MapView gets the saved state through its onCreate before it is used.
		mapView.onCreate(savedInstanceState);
		root.addView(mapView);
		// The overlay is added after the map, so it draws over it.
		View over = onCreateMapContainer(inflater, root, savedInstanceState);
		if (over != null)
			root.addView(over);
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnCameraChangeListener(this);
		return root;
	}

	protected View onCreateMapContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		// The map pauses before the fragment does, the reverse of the order in onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}

	public void showMyLocation(boolean show) {
		aMap.setMyLocationEnabled(show);
	}

	public void nail(Markable m) {
		// The marker's title is the item's ID() and its icon is the item's drawable resource.
		aMap.addMarker(new MarkerOptions().position(m.position()).title(m.ID()).icon(BitmapDescriptorFactory.fromResource(m.iconRes())));
	}

	public void centerTo(LatLng pos, float zoom) {
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, zoom));
	}

	public float getDefaultZoomLevel() {
		return MyApplication.MAPZOOM;
	}

	/** the map point under the middle of the view's bottom edge */
	public LatLng getViewBottomCenterPosition(View v) {
		int[] a = new int[2], m = new int[2];
		v.getLocationInWindow(a);
		mapView.getLocationInWindow(m);
		// Offsets are measured from the map's top-left corner. For example, a view at window
		// position (100, 400), sized 60×80, over a map at (0, 100) gives screen point (130, 380).
		// That point is then projected to a LatLng.
		return aMap.getProjection().fromScreenLocation(new Point(a[0] - m[0] + v.getWidth() / 2, a[1] - m[1] + v.getHeight()));
	}
}
