/*
 * Shows the route planner's start page: home and company shortcuts, and a swipeable list of past
 * routes loaded from the LitePal database. Tapping a history row or a shortcut builds start and
 * end LocationMessage objects and swaps in a RoutePlanFragment that carries them as "start" and
 * "end" arguments. It also pushes the chosen end into the host RoutePlanActivity. The edit icons
 * open HUDChooseLocationActivity with a flag, and the row delete and clear-all actions go through
 * confirmation dialogs before touching the adapter. initView must run before initData, because
 * initData fills the adapter that initView creates.
 */
package com.dorsator.sdk.route;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.adapter.HistoryAdapter;
import com.dorsator.sdk.base.HUDBaseFragment;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.dialog.OrdinaryMsgDialog;
import com.dorsator.sdk.entity.RoutePlanningEntity;
import com.dorsator.sdk.map.MapLocation;
import com.dorsator.sdk.record.MoreHistoryActivity;
import com.dorsator.sdk.utils.DialogUtils;
import com.dorsator.sdk.utils.ToastUtil;
import com.dorsator.sdk.widget.SwipeItemLayout;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The host must be a RoutePlanActivity: the item and shortcut handlers cast getActivity() to it
 * and find its hud_endLocation view directly.
 */
public class RouteHistoryFragment extends HUDBaseFragment implements View.OnClickListener {

    private ConstraintLayout goHome;
    private ConstraintLayout goCompany;
    private ImageView homeEdit;
    private ImageView companyEdit;
    private RecyclerView mHistoryList;
    private TextView mMoreHistory;
    private TextView mClearAll;
    /**
     * Created in initView and filled in initData; the click handlers read entries from it by
     * adapter position.
     */
    private HistoryAdapter mHistoryAdapter;

    @Override
    public int setViewId() {
        return R.layout.hud_history_route_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        goHome = contantView.findViewById(R.id.hud_routeHome);
        goCompany = contantView.findViewById(R.id.hud_routeCompany);

        homeEdit = contantView.findViewById(R.id.hud_editHome);
        companyEdit = contantView.findViewById(R.id.hud_editCompany);

        mHistoryList = (RecyclerView) contantView.findViewById(R.id.hud_historyList);
        mMoreHistory = contantView.findViewById(R.id.hud_moreHistory);
        mClearAll = contantView.findViewById(R.id.hud_clearAll);

        goHome.setOnClickListener(this);
        goCompany.setOnClickListener(this);
        homeEdit.setOnClickListener(this);
        companyEdit.setOnClickListener(this);
        mMoreHistory.setOnClickListener(this);
        mClearAll.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mHistoryList.setLayoutManager(manager);
        // Lets rows slide open under a swipe gesture, which is where the onItemDelete callback
        // below is reached from.
        mHistoryList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        mHistoryAdapter = new HistoryAdapter();
        mHistoryList.setAdapter(mHistoryAdapter);
        // Inserted at decoration index 0, so the divider is drawn before any decoration added
        // later.
        mHistoryList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL), 0);

        mHistoryAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            /**
             * item 点击
             */
            @Override
            public void onItemClick(int position) {
                //history ---》 RoutePlanFragment

                RoutePlanningEntity routePlanning = mHistoryAdapter.getRoutePlanning(position);
                // Start and end coordinates are resolved separately, because the start may be a
                // live position rather than a stored one.
                LatLng startLatLng;
                LatLng endLatLng;
                // A row counts as "my location" when its start text equals either the localized
                // string or the hard-coded literal, so rows saved under either text are matched.
                if (TextUtils.equals(routePlanning.getStartDesc(), getString(R.string.hud_my_location)) || TextUtils.equals(routePlanning.getStartDesc(), "当前位置")) {
                    // With no SDK location at all, the user is told to restart and nothing is
                    // navigated.
                    if (HUDSDK.getLocation() == null) {//查找定位失败，请重启APP.
                        ToastUtil.showShortToast(getActivity(), getString(R.string.seek_failed_please_restart));
                        return;
                    }
                    // When MapLocation is initialized, its last fix is used instead of the SDK's
                    // cached location, so the route starts from the freshest position available.
                    if (MapLocation.isInit()) {
                        AMapLocation location = MapLocation.getLastLocation();
                        startLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    } else {
                        startLatLng = HUDSDK.getLocation().getLatLng();
                    }
                } else {
                    // Any other start is replayed from the coordinates stored with the history
                    // row.
                    startLatLng = new LatLng(routePlanning.getStartLat(), routePlanning.getStartLon());
                }
                // The end is always taken from stored coordinates, whatever the start was.
                endLatLng = new LatLng(routePlanning.getEndLat(), routePlanning.getEndLon());

                ((RoutePlanActivity) getActivity()).setStartAndEnd(routePlanning.getStartDesc(), routePlanning.getEndDesc());

                // For the start, the description text serves as both name and address description.
                LocationMessage start = new LocationMessage();
                start.setLatLng(startLatLng);
                start.setAddressDesc(routePlanning.getStartDesc());
                start.setName(routePlanning.getStartDesc());

                LocationMessage end = new LocationMessage();
                end.setLatLng(endLatLng);
                end.setName(routePlanning.getEndDesc());
                // Unlike the start, the end keeps the stored address details as its description,
                // separately from its display name.
                end.setAddressDesc(routePlanning.getAddressDetails());
                ((RoutePlanActivity) getActivity()).setEndLocation(end);

                RoutePlanFragment fragment = new RoutePlanFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("start", start);
                bundle.putParcelable("end", end);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the swap happen even after the activity has saved
                // its state, at the cost that the transaction may be lost if that state is
                // restored.
                getFragmentManager().beginTransaction().replace(R.id.hud_fragment, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onItemDelete(final int position) {
                // Deletion waits for confirmation; the final position captured here is the index
                // passed to the adapter's delete.
                DialogUtils.hintTextDialog(getActivity(), getString(R.string.notifyTitle), getString(R.string.confirm_deletion), false, new DialogUtils.CommonActionListener() {
                    @Override
                    public void action() {
                        mHistoryAdapter.delete(position);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Loads every saved route with the newest time first, so the most recent trip is at the
        // top of the list.
        List<RoutePlanningEntity> all = DataSupport.order("time desc").find(RoutePlanningEntity.class);
        mHistoryAdapter.setList(all);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hud_editHome) {//编辑home
            Bundle bundle = new Bundle();
            // Flag 2 means editing home and 3 means editing company; HUDChooseLocationActivity
            // reads it under this key.
            bundle.putInt("CHOOSE_LOCATION_FLAG", 2);
            startActivity(HUDChooseLocationActivity.class, bundle);

        } else if (id == R.id.hud_editCompany) {//编辑company
            Bundle bundle = new Bundle();
            bundle.putInt("CHOOSE_LOCATION_FLAG", 3);
            startActivity(HUDChooseLocationActivity.class, bundle);

        } else if (id == R.id.hud_routeHome) {//home ---》 RoutePlanFragment
            // Common address 1 is the home entry and 2 the company entry, matching the flags used
            // by the edit buttons.
            if (HUDSDK.getCommonAddress(1) != null) {

                ((TextView) getActivity().findViewById(R.id.hud_endLocation)).setText(HUDSDK.getCommonAddress(1).getName());
                ((RoutePlanActivity) getActivity()).setEndLocation(HUDSDK.getCommonAddress(1));

                RoutePlanFragment fragment = new RoutePlanFragment();
                Bundle bundle = new Bundle();
                // The start is the SDK's current location as is; only the end label in the
                // activity is updated here.
                bundle.putParcelable("start", HUDSDK.getLocation());
                bundle.putParcelable("end", HUDSDK.getCommonAddress(1));
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.hud_fragment, fragment).commitAllowingStateLoss();

            } else {
                ToastUtil.showShortToast(getActivity(),getString(R.string.not_have_home_location));
            }

        } else if (id == R.id.hud_routeCompany) {//company ---》 RoutePlanFragment
            if (HUDSDK.getCommonAddress(2) != null) {

                ((TextView) getActivity().findViewById(R.id.hud_endLocation)).setText(HUDSDK.getCommonAddress(2).getName());
                ((RoutePlanActivity) getActivity()).setEndLocation(HUDSDK.getCommonAddress(2));

                RoutePlanFragment fragment = new RoutePlanFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("start", HUDSDK.getLocation());
                bundle.putParcelable("end", HUDSDK.getCommonAddress(2));
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.hud_fragment, fragment).commitAllowingStateLoss();

            } else {
                ToastUtil.showShortToast(getActivity(),getString(R.string.not_have_company_location));

            }
        } else if (id == R.id.hud_moreHistory) {//查看更多历史
            startActivity(MoreHistoryActivity.class);
        } else if (id == R.id.hud_clearAll) {//清除历史
            // Clear-all is applied to the adapter only after the dialog's action callback fires.
            new OrdinaryMsgDialog(getActivity()).setStrTitle("提示")
                    .setStrContent("确认清空?").setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                @Override
                public void doAction() {
                    mHistoryAdapter.clearAll();
                }
            }).show();

        }
    }

}
