/*
 * Searches POIs by typed name and lists them through AddressAdapter, with a fragment area below
 * that starts on the search history and can switch to favourites. Tapping a result saves it to the
 * search history table, returns it under "LOCATION" and finishes. The static place and bindSearch
 * helpers are shared with HUDChooseLocationActivity, so both screens search and convert results
 * the same way.
 */
package com.dorsator.sdk.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.adapter.AddressAdapter;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.entity.SearchHistrotyEntity;

/**
 * Searches a place by name; below the results, the favourites (CollectFragment) and the search
 * history (SearchHistoryFragment). A picked place goes back under "LOCATION".
 */
public class SearchActivity extends HUDSDKBaseActivity {
    /**
     * Filled by the search callback in bindSearch and read in the click listener by position.
     */
    private final AddressAdapter adapter = new AddressAdapter();

    @Override
    public int initLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        viewOnClick(R.id.search_iv_close);
        viewOnClick(R.id.search_tv_collect);
        viewOnClick(R.id.search_tv_history);
        bindSearch(this, (EditText) findViewById(R.id.search_et_input), (RecyclerView) findViewById(R.id.rlv_search_list), adapter);
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // place is built from the POI at the clicked position, so the adapter's list must not
            // have changed since that row was shown.
            LocationMessage place = place(adapter.getPoiItems().get(position));
            SearchHistrotyEntity h = new SearchHistrotyEntity();
            h.setTable(place.getName());
            h.setDetailDesc(place.getAddressDesc());
            // Latitude and longitude are stored as String.valueOf text, and that exact text is
            // what the update condition below compares.
            h.setLat(String.valueOf(place.getLatLng().latitude));
            h.setLon(String.valueOf(place.getLatLng().longitude));
            h.setTime(System.currentTimeMillis());
            // LitePal updates the rows matching this lat/lon instead of inserting, so picking the
            // same place again refreshes its name, address and time rather than adding a
            // duplicate.
            h.saveOrUpdate("lat = ? and lon = ?", h.getLat(), h.getLon());
            setResult(RESULT_OK, new Intent().putExtra("LOCATION", place));
            finish();
        });
        // History is the initial tab.
        show(new SearchHistoryFragment());
    }

    private void show(Fragment f) {
        // replace drops the previous tab's fragment; commitAllowingStateLoss lets the switch go
        // through even after state has been saved, at the cost of it possibly not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitAllowingStateLoss();
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.search_iv_close) finish();
        else if (id == R.id.search_tv_collect) show(new CollectFragment());
        else if (id == R.id.search_tv_history) show(new SearchHistoryFragment());
    }

    /**
     * Copies only the coordinates, title and snippet of the POI; the other LocationMessage fields
     * stay unset.
     */
    public static LocationMessage place(PoiItem item) {
        LocationMessage m = new LocationMessage();
        m.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        m.setName(item.getTitle());
        m.setAddressDesc(item.getSnippet());
        return m;
    }

    /** searches the input's text (in the current city) when the keyboard's search key is pressed */
    public static void bindSearch(final Activity activity, final EditText input, RecyclerView list, final AddressAdapter adapter) {
        // Attaches the adapter here, so callers only pass an empty RecyclerView.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        input.setOnEditorActionListener((v, action, event) -> {
            // Handles the keyboard's search action, or any editor event that carries a key-down
            // (such as Enter); everything else returns false and goes on to default handling.
            if (action != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getAction() != KeyEvent.ACTION_DOWN)) return false;
            // An empty city is passed when no location is known yet.
            String city = HUDSDK.getLocation() == null ? "" : HUDSDK.getLocation().getCity();
            PoiSearch search = new PoiSearch(activity, new PoiSearch.Query(input.getText().toString().trim(), "", city));
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int code) {
                    // Only code 1000 with a result replaces the list; any other answer leaves the
                    // previous results showing.
                    if (code == 1000 && result != null) adapter.setPoiItems(result.getPois());
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int code) {
                }
            });
            search.searchPOIAsyn();
            // Consumes only the search action; the key-down path returns false even though the
            // search was started.
            return action == EditorInfo.IME_ACTION_SEARCH;
        });
    }

}
