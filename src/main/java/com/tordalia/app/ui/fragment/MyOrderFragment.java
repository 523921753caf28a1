package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseFragment;

/** The service market's order tab, in its plainest form: its title. */
public class MyOrderFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView title = new TextView(getActivity());
		title.setGravity(Gravity.CENTER);
		title.setText(R.string.title_my_order);
		return title;
	}
}
