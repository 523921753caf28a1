/*
 * Asks the platform server, through BaseFragment.netPost, for cars whose plate matches the text,
 * sent with the last known position, and lists their plates. The request goes out as the view is
 * created. uiSuccess refills vehicles and the adapter in the same order, so a row's position picks
 * its Vehicle. A tap returns that Vehicle whole under "Vehicle". Error and failure replies fall to
 * BaseFragment's toasts.
 */
package com.tordalia.myyAggregation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseFragment;
import com.tordalia.myyAggregation.bean.RoadlenIndexMapResourceListBean;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.net.NetNameID;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.LocationConvert;

import java.util.ArrayList;
import java.util.List;

/** Cars with a shared camera whose plate matches the text; a tap hands the car back to the map. */
public class SearchRoadLenVehicleResultFragment extends BaseFragment {
    /**
     * Parallel to the adapter's plate rows: index i is the same car in both.
     */
    private final List<Vehicle> vehicles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View empty;

    public static SearchRoadLenVehicleResultFragment getInstace(String search) {
        SearchRoadLenVehicleResultFragment fragment = new SearchRoadLenVehicleResultFragment();
        Bundle args = new Bundle();
        args.putString("search", search);
        // The text is kept in the arguments so it survives recreation.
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
                // putExtra accepts the Vehicle, so Vehicle is Serializable or Parcelable; the
                // receiver reads it back under the "Vehicle" key.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("Vehicle", vehicles.get(position)));
                getActivity().finish();
            }
        });
        // ModuleManager keeps the position in GCJ-02, and the request sends it converted to
        // WGS-84.
        LocationConvert.GeoPoint p = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(ModuleManager.curlat, ModuleManager.curlng));
        // The longitude goes before the latitude in the argument order. "lpno" is the same field
        // the rows later show.
        netPost(NetNameID.hxcRoadLensFindServiceVehicleListByPoint, PackagePostData.hxcRoadLensFindServiceVehicleListByPoint(ModuleManager.userId,
                getArguments().getString("search"), "lpno", p.lng + "", p.lat + "", "1"), RoadlenIndexMapResourceListBean.class);
        return view;
    }

    @Override
    public void uiSuccess(OFNetMessage message) {
        // The cast relies on the bean class given with the request above.
        RoadlenIndexMapResourceListBean bean = (RoadlenIndexMapResourceListBean) message.responsebean;
        vehicles.clear();
        adapter.clear();
        // A reply with no detail or no vehicle list leaves the list empty, and the empty view
        // shows.
        if (bean.detail != null && bean.detail.vehicleList != null) {
            vehicles.addAll(bean.detail.vehicleList);
        }
        for (Vehicle v : vehicles) {
            adapter.add(v.lpno);
        }
        empty.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
