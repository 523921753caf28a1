/*
 * Plans driving routes between start and end with NaviManager, shows up to three on fixed rows
 * with their distances, and draws the chosen one on an AMap MapView. start and end come from
 * setPaths or from the "start" and "end" fragment arguments, and initData then requests the routes
 * asynchronously. The success callback fills paths and selects route 0. After that, row taps call
 * choose, and the navigate and simulate buttons launch NavigationActivity with the chosen route
 * id. The MapView gets each lifecycle call forwarded from the fragment.
 */
package com.dorsator.sdk.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDBaseFragment;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.navi.NaviManager;
import com.dorsator.sdk.navi.NaviPath;
import com.dorsator.sdk.navi.NavigationActivity;
import com.dorsator.sdk.utils.StringUtils;

import java.util.List;

/** The routes from start to end on a map; navigate the chosen one, or simulate it. */
public class RoutePlanFragment extends HUDBaseFragment implements View.OnClickListener {
    /**
     * ROWS and DISTANCES are parallel: index i pairs a route row with its distance label, which
     * caps the routes shown at three.
     */
    private static final int[] ROWS = {R.id.route_line_one, R.id.route_line_two, R.id.route_line_three};
    private static final int[] DISTANCES = {R.id.route_line_one_distance, R.id.route_line_two_distance, R.id.route_line_three_distance};
    /**
     * initData overwrites both whenever arguments exist, even with null if a key is absent.
     */
    private LocationMessage start, end;
    private MapView mapView;
    /**
     * Null until the route calculation succeeds; choose and onClick check for that.
     */
    private List<NaviPath> paths;
    /**
     * Index into paths of the route drawn and later sent to navigation; starts at 0.
     */
    private int chosen;

    /**
     * Only takes effect if called before initData and no arguments are set.
     */
    public void setPaths(LocationMessage start, LocationMessage end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int setViewId() {
        return R.layout.route_plan_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView = contantView.findViewById(R.id.hud_mMapView);
        // The MapView needs onCreate with the saved state before it is used; onResume, onPause and
        // onDestroyView below forward the rest.
        mapView.onCreate(savedInstanceState);
        for (int id : ROWS) contantView.findViewById(id).setOnClickListener(this);
        contantView.findViewById(R.id.hud_startNavi).setOnClickListener(this);
        contantView.findViewById(R.id.hud_naviSimulation).setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            start = getArguments().getParcelable("start");
            end = getArguments().getParcelable("end");
        }
        // Without both ends no calculation runs and the rows stay as the layout defines them.
        if (start == null || end == null) return;
        NaviManager.getIntance().calculateDriveRoute(start.getLatLng(), end.getLatLng(), new RoutePlan() {
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
                paths = NaviManager.returnRoutePlan(result);
                for (int i = 0; i < ROWS.length; i++) {
                    // For example, with 2 paths, rows one and two show and row three is GONE.
                    contantView.findViewById(ROWS[i]).setVisibility(i < paths.size() ? View.VISIBLE : View.GONE);
                    if (i < paths.size())
                        ((TextView) contantView.findViewById(DISTANCES[i])).setText(StringUtils.m2km(paths.get(i).getPath().getAllLength()));
                }
                choose(0);
            }

            // A failed calculation changes nothing on screen and leaves paths null, so the buttons
            // stay inert.
            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            }
        });
    }

    private void choose(int i) {
        // Ignores taps before the routes arrive and taps on a row index that has no route.
        if (paths == null || i >= paths.size()) return;
        chosen = i;
        // Tells the navigator which route to use; NavigationActivity also receives the same id as
        // ROUTE_ID.
        NaviManager.getIntance().getAMapNavi().selectRouteId(paths.get(i).getId());
        PolylineOptions line = new PolylineOptions();
        for (NaviLatLng p : paths.get(i).getPath().getCoordList()) line.add(new LatLng(p.getLatitude(), p.getLongitude()));
        // Clears first so only the newly chosen route's polyline stays on the map.
        mapView.getMap().clear();
        mapView.getMap().addPolyline(line);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on a row only changes the selection; it does not start navigation.
        for (int i = 0; i < ROWS.length; i++) if (id == ROWS[i]) choose(i);
        // Both buttons do nothing until at least one route exists.
        if ((id == R.id.hud_startNavi || id == R.id.hud_naviSimulation) && paths != null && !paths.isEmpty()) {
            Bundle b = new Bundle();
            b.putParcelable("start", start);
            b.putParcelable("end", end);
            // 1 means real navigation and 0 means simulation.
            b.putInt("navi", id == R.id.hud_startNavi ? 1 : 0);
            b.putInt("ROUTE_ID", paths.get(chosen).getId());
            // Started from the host activity with request code 100, so the result reaches that
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(new Intent(getActivity(), NavigationActivity.class).putExtra("data", b), 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }
}
