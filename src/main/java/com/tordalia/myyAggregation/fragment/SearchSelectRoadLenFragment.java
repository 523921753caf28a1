/*
 * Holds which search tab is checked, 0 for the vehicle tab and 1 for the address tab, for the host
 * to read through getTabItem. The radio group is set from that value each time the view is built.
 */
package com.tordalia.myyAggregation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.tordalia.myyAggregation.R;

/** The search screen's start: whether the text names a car (tab 0) or a place (tab 1). */
public class SearchSelectRoadLenFragment extends Fragment {
    /**
     * Starts at 0, so the vehicle tab is checked first. It lasts across view rebuilds of the same
     * instance but is not saved to instance state.
     */
    private int tabItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myy_search_select, container, false);
        RadioGroup tabs = (RadioGroup) view.findViewById(R.id.search_tabs);
        tabs.check(tabItem == 0 ? R.id.search_tab_vehicle : R.id.search_tab_address);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the vehicle tab counts as the address tab.
                tabItem = checkedId == R.id.search_tab_vehicle ? 0 : 1;
            }
        });
        return view;
    }

    public int getTabItem() {
        return tabItem;
    }
}
