/*
 * initData runs once per view lifetime, and only when the view is built and the fragment is
 * visible to the user. Either of those can happen first, so both onActivityCreated and
 * setUserVisibleHint call loadIfShown. onDestroyView resets both flags, so a rebuilt view loads
 * again.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that builds its views at once and loads its data only when first shown.
 */
public abstract class BaseLazyFragment extends BaseFragment {
	private boolean viewReady;
	private boolean loaded;

	protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle sis);

	protected abstract void initData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initViews(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewReady = true;
		loadIfShown();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		loadIfShown();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewReady = false;
		loaded = false;
	}

	private void loadIfShown() {
		if (viewReady && !loaded && getUserVisibleHint()) {
			// The flag is set before initData, so a visibility change during loading does not
			// start a second load.
			loaded = true;
			initData();
		}
	}
}
