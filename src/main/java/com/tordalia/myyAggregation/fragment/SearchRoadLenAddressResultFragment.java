/*
 * Runs an asynchronous POI keyword search for the text given to getInstance and lists each hit as
 * its title followed by its snippet. points and the adapter are filled in the same order, so a
 * row's position indexes its coordinates. A tap finishes the host activity with RESULT_OK and
 * "lat"/"lng" as strings. The empty view shows when no hit comes back.
 */
package com.tordalia.myyAggregation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tordalia.myyAggregation.R;

import java.util.ArrayList;
import java.util.List;

/** Places whose name or address holds the text; a tap hands the place (map coordinates) back to the map. */
public class SearchRoadLenAddressResultFragment extends Fragment implements PoiSearch.OnPoiSearchListener {
    /**
     * Kept parallel to the adapter rows: index i in both refers to the same place.
     */
    private final List<LatLonPoint> points = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View empty;

    /**
     * The text goes into the arguments Bundle, which Android keeps when it recreates the fragment;
     * onCreateView reads it back from there.
     */
    public static SearchRoadLenAddressResultFragment getInstance(String search) {
        SearchRoadLenAddressResultFragment fragment = new SearchRoadLenAddressResultFragment();
        Bundle args = new Bundle();
        args.putString("search", search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myy_search_result, container, false);
        empty = view.findViewById(R.id.search_empty);
        ListView list = (ListView) view.findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LatLonPoint p = points.get(position);
                // The doubles are sent as strings, so the receiver must parse them. For example,
                // 31.2 arrives as "31.2".
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("lat", p.getLatitude() + "").putExtra("lng", p.getLongitude() + ""));
                getActivity().finish();
            }
        });
        // Only the keyword is set; the category and city arguments are empty strings.
        PoiSearch search = new PoiSearch(getActivity(), new PoiSearch.Query(getArguments().getString("search"), "", ""));
        search.setOnPoiSearchListener(this);
        // The search runs asynchronously, and its answer comes to onPoiSearched.
        search.searchPOIAsyn();
        return view;
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // An answer that arrives after the fragment is detached is dropped before it touches the
        // list.
        if (!isAdded()) {
            return;
        }
        // Both lists are cleared together so they stay aligned if a second result arrives.
        points.clear();
        adapter.clear();
        // The result code is not read. A null result leaves both lists empty, and the empty view
        // then shows.
        if (result != null) {
            for (PoiItem p : result.getPois()) {
                points.add(p.getLatLonPoint());
                adapter.add(p.getTitle() + " " + p.getSnippet());
            }
        }
        // Shown both for no hits and for a null result.
        empty.setVisibility(points.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }
}
