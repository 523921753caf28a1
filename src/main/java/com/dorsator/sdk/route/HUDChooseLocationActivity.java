/*
 * Lets the user pick a place, either from a POI search wired up by SearchActivity.bindSearch or as
 * the current location, and routes it through choose. The int CHOOSE_LOCATION_FLAG from the launch
 * data decides the outcome: 2 or 3 stores the place as JSON in shared storage, and anything else
 * returns it as an activity result. Every path through choose finishes the activity.
 */
package com.dorsator.sdk.route;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.adapter.AddressAdapter;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.search.SearchActivity;

/**
 * Picks a place (searched, or my location). With CHOOSE_LOCATION_FLAG 2 or 3 it becomes home or
 * company; otherwise it goes back under "LOCATION" with the KEY_LOCATION it was asked for.
 */
public class HUDChooseLocationActivity extends HUDSDKBaseActivity {
    /**
     * The same adapter instance is handed to bindSearch, which fills it, and is read back in the
     * click listener to find the tapped PoiItem.
     */
    private final AddressAdapter adapter = new AddressAdapter();

    @Override
    public int initLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void initView() {
        viewOnClick(R.id.root_ll_left);
        viewOnClick(R.id.hud_myLocation);
        SearchActivity.bindSearch(this, (EditText) findViewById(R.id.location_search_input_et),
                (RecyclerView) findViewById(R.id.rlv_list_result), adapter);
        // Converts the tapped POI with SearchActivity.place so both screens build LocationMessage
        // the same way.
        adapter.setOnItemClickListener((parent, view, position, id) -> choose(SearchActivity.place(adapter.getPoiItems().get(position))));
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.root_ll_left) finish();
        else if (id == R.id.hud_myLocation && HUDSDK.getLocation() != null) {
            LocationMessage me = HUDSDK.getLocation();
            // Overwrites the name on the object returned by HUDSDK.getLocation with the localized
            // "my location" label.
            me.setName(getString(R.string.hud_my_location));
            choose(me);
        }
    }

    private void choose(LocationMessage place) {
        // Missing launch data counts as flag 0, the ordinary result path.
        int flag = getData() == null ? 0 : getData().getInt("CHOOSE_LOCATION_FLAG", 0);
        if (flag == 2 || flag == 3) {
            // Flag 2 writes under navigation_home and flag 3 under navigation_work; no result is
            // set on this path, so the caller sees RESULT_CANCELED.
            HUDSDK.getShared().putString(flag == 2 ? "navigation_home" : "navigation_work", JSON.toJSONString(place));
        } else {
            // Echoes back the caller's KEY_LOCATION, defaulting to 3, so the caller can tell which
            // field the place is for.
            setResult(RESULT_OK, new Intent().putExtra("LOCATION", place)
                    .putExtra("KEY_LOCATION", getData() == null ? 3 : getData().getInt("KEY_LOCATION", 3)));
        }
        finish();
    }
}
