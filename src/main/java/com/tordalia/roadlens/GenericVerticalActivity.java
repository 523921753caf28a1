/*
 * Reads TITLE, TYPE and DATA from the launching intent and shows TITLE in the header. create maps
 * TYPE to a fragment, and the fragment receives DATA as its argument. The fragment is added to the
 * container only on a first start.
 */
package com.tordalia.roadlens;

import android.os.Bundle;
import android.widget.TextView;

import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.fragment.RoadLensCareyesVolumeFragment2;
import com.tordalia.roadlens.fragment.RoadLensFluxBuyFragment;
import com.tordalia.roadlens.fragment.RoadLensPhotoFragment;
import com.tordalia.roadlens.fragment.RoadLensSettingFragment;


import xcoding.commons.ui.GenericActivity;

/**
 * Host of the roadlens screens: shows TITLE and the screen that TYPE (a Constants.TYPE_FRAGMENT_*)
 * names, handing it DATA. A type with no screen here shows only its title.
 */
public class GenericVerticalActivity extends GenericActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_vertical);
		((TextView) findViewById(R.id.roadlens_title)).setText(getIntent().getStringExtra("TITLE"));
		BaseFragment fragment = create(getIntent().getStringExtra("TYPE"));
		// Only on a fresh start, because after a recreation the fragment manager already restores
		// the earlier fragment, and adding it again would stack a second copy.
		if (savedInstanceState == null && fragment != null) {
			fragment.setSerializable(getIntent().getSerializableExtra("DATA"));
			getSupportFragmentManager().beginTransaction().add(R.id.roadlens_container, fragment).commit();
		}
	}

	/**
	 * Both the flux-buy and glance-package types map to one fragment, which tells them apart by
	 * its DATA; a null or unknown type gives null.
	 */
	private static BaseFragment create(String type) {
		if (Constants.TYPE_FRAGMENT_SETTING.equals(type)) {
			return new RoadLensSettingFragment();
		} else if (Constants.TYPE_FRAGMENT_CAREYES_VOLUME.equals(type)) {
			return new RoadLensCareyesVolumeFragment2();
		} else if (Constants.TYPE_FRAGMENT_FLUX_BUY_LIST.equals(type) || Constants.TYPE_FRAGMENT_GLANCE_PKG.equals(type)) {
			return new RoadLensFluxBuyFragment();
		} else if (Constants.TYPE_FRAGMENT_PHOTO.equals(type)) {
			return new RoadLensPhotoFragment();
		}
		return null;
	}
}
