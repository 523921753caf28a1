/*
 * Base for the roadlens fragments and their launch path. startVerticalActivity opens
 * GenericVerticalActivity, which creates the fragment and stores DATA in its arguments through
 * setSerializable; getSerializable reads it back later. In onCreate each fragment registers a
 * local-broadcast receiver for GenericActivity.ACTION_REFRESH and passes matching types to
 * onRefresh. onDestroy unregisters that receiver and dismisses any open progress dialog.
 * Subclasses override getRefreshTypes and onRefresh and call showProgress and hideProgress around
 * their work.
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.tordalia.roadlens.GenericVerticalActivity;

import java.io.Serializable;
import java.util.Arrays;

import xcoding.commons.ui.GenericActivity;

/**
 * Base of the roadlens screens: the DATA they are opened with, the refreshes they listen for
 * (GenericActivity.sendRefresh of one of getRefreshTypes) and a progress dialog.
 */
public class BaseFragment extends Fragment {
	private static final String KEY_DATA = "DATA";
	private ProgressDialog progress;
	private final BroadcastReceiver refresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra(GenericActivity.EXTRA_TYPE);
			// Types missing from getRefreshTypes are ignored, so with the default empty array
			// onRefresh is never called.
			if (Arrays.asList(getRefreshTypes()).contains(type)) {
				onRefresh(type, intent.getBundleExtra(GenericActivity.EXTRA_BUNDLE));
			}
		}
	};

	/** Opens the roadlens screen of the given TYPE with its title and DATA. */
	public static void startVerticalActivity(Context context, String title, String type, Serializable serializable) {
		Intent intent = new Intent(context, GenericVerticalActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("TYPE", type);
		if (serializable != null) {
			intent.putExtra(KEY_DATA, serializable);
		}
		// Needed because the context may not be an activity, and starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void setSerializable(Serializable serializable) {
		// Keeps any arguments already set; setArguments has to run before the fragment is added,
		// as GenericVerticalActivity does.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		args.putSerializable(KEY_DATA, serializable);
		setArguments(args);
	}

	public Serializable getSerializable() {
		return getArguments() == null ? null : getArguments().getSerializable(KEY_DATA);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refresh, new IntentFilter(GenericActivity.ACTION_REFRESH));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refresh);
		hideProgress();
		super.onDestroy();
	}

	protected String[] getRefreshTypes() {
		return new String[0];
	}

	protected void onRefresh(String type, Bundle bundle) {
	}

	protected void showProgress(String message) {
		// Dismisses an earlier dialog first, so only one dialog is tracked and none is left
		// showing.
		hideProgress();
		progress = ProgressDialog.show(getActivity(), null, message);
	}

	protected void hideProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
