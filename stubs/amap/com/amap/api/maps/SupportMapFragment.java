// Stand-in for the AMap SDK (not the real library): a support fragment whose view is a MapView.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private MapView mapView;

	private MapView mapView() {
		if (mapView == null) mapView = new MapView(getActivity());
		return mapView;
	}

	public AMap getMap() {
		return mapView().getMap();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mapView();
	}
}
