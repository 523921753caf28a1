/*
 * Inflates fragment_car_data and fills its ViewPager with one child fragment per tab title from
 * R.array.car_data_tabs. It uses the child fragment manager, so the pages belong to this fragment.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseFragment;

/** The default car's data by day, week and month, one page each. */
public class CarDataFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_data, container, false);
		final String[] titles = getResources().getStringArray(R.array.car_data_tabs);
		((ViewPager) view.findViewById(R.id.car_data_pager)).setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 is the day page, 1 is the week page, and any other position is the
				// month page. So a tab array longer than three repeats the month page.
				return position == 0 ? StatisticsDayDataFragment.newInstance()
						: position == 1 ? StatisticsWeekDataFragment.newInstance() : StatisticsMonthDataFragment.newInstance();
			}

			@Override
			public int getCount() {
				// The page count follows the length of the title array.
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		return view;
	}
}
