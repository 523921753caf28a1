/*
 * Shows one guide picture from the icon argument. Only the page whose index argument is 2 makes
 * the enter button visible. Tapping that button finishes the hosting activity, which ends the
 * guide.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apai.vmaster.R;

/**
 * One page of the guide: its picture; the last page (index 2) has the button that ends the guide.
 */
public class NewPagerFragment extends Fragment {

	public static NewPagerFragment newInstance(int icon, int index) {
		NewPagerFragment f = new NewPagerFragment();
		Bundle args = new Bundle();
		args.putInt("icon", icon);
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_new_pager, container, false);
		((ImageView) v.findViewById(R.id.iv_guide)).setImageResource(getArguments().getInt("icon"));
		View enter = v.findViewById(R.id.btn_guide_enter);
		// Pages 0 and 1 keep the layout's own visibility for the button and get no click handler.
		if (getArguments().getInt("index") == 2) {
			enter.setVisibility(View.VISIBLE);
			enter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});
		}
		return v;
	}
}
