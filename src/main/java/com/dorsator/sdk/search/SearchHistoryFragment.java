/*
 * Lists saved search-history rows from the LitePal table, newest first by the time column, in a
 * swipeable RecyclerView, and lets the user pick or delete them. Tapping an entry turns its stored
 * coordinates, name and description into a LocationMessage. That message goes back to the host
 * activity as a RESULT_OK result, and the activity then finishes. Tapping past the last entry
 * offers to wipe the whole table. Swiping reveals one red delete item, whose confirmation removes
 * that row, posts a "refresh_history_data" event and reloads the list. The data list is the single
 * buffer that the adapter, the click handlers and refresh all work on.
 */
package com.dorsator.sdk.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.dorsator.sdk.R;
import com.dorsator.sdk.adapter.SearchHistoryListAdapter;
import com.dorsator.sdk.base.HUDBaseFragment;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.dialog.OrdinaryMsgDialog;
import com.dorsator.sdk.entity.SearchHistrotyEntity;
import com.dorsator.sdk.utils.EventUtil;
import com.dorsator.sdk.widget.DividerItemDecoration;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.dorsator.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description: 搜索历史
 */
public class SearchHistoryFragment extends HUDBaseFragment {

    private SwipeMenuRecyclerView rlv;    //搜索历史RecycleView

    private SearchHistoryListAdapter adapter;
    /**
     * The same list object is handed to the adapter; refresh and clear-all change it in place and
     * never reassign it.
     */
    private List<SearchHistrotyEntity> data = new ArrayList<>();

    @Override
    public int setViewId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlv = (SwipeMenuRecyclerView) contantView.findViewById(R.id.rlv_content_history);
    }

    @Override
    public void initData() {
        // This must exist before initRecycleView attaches it to rlv, and rlv must already have
        // been found in initView.
        adapter = new SearchHistoryListAdapter(getContext());
        // Runs the same query as queryDB and appends the results to the shared list.
        data.addAll(DataSupport.order("time desc").find(SearchHistrotyEntity.class));
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(manager);
        adapter.setData(data);
        rlv.setAdapter(adapter);
        rlv.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rlv.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Any position at or beyond the entry count is the clear-all row. With 3 entries,
                // position 3 lands here instead of reaching data.get, which would throw.
                if (position >= data.size()) { //清除历史数据
                    new OrdinaryMsgDialog(getContext()).setStrTitle("提示")
                            .setStrContent("是否删除所有记录?")
                            .setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                                @Override
                                public void doAction() {
                                    // Empties the table first, then the in-memory list, then
                                    // notifies the adapter so the rows disappear without a
                                    // database reload.
                                    DataSupport.deleteAll(SearchHistrotyEntity.class);
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                    return;
                }
                SearchHistrotyEntity entity = data.get(position);
                LocationMessage location = new LocationMessage();
                // Coordinates are stored as strings; a non-numeric value makes parseDouble throw
                // NumberFormatException before any result is set.
                location.setLatLng(new LatLng(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLon())));
                location.setName(entity.getTable());
                location.setAddressDesc(entity.getDetailDesc());
                Intent intent = new Intent();
                intent.putExtra("LOCATION", location);
                // The location travels back under the "LOCATION" extra, and finishing closes the
                // whole hosting activity, not just this fragment.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }); // 单击事件

        // 设置菜单创建器。
        rlv.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        rlv.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    /**
     * Reloads every row from the database, newest first by the time column.
     */
    private void refresh() {
        // Clears and refills the shared list rather than creating a new one, then hands it to the
        // adapter again.
        data.clear();
        data.addAll(queryDB());
        adapter.setData(data);
    }

    private List<SearchHistrotyEntity> queryDB() {
        return DataSupport.order("time desc").find(SearchHistrotyEntity.class);
    }

    /**
     * RecyclerView菜单创建器，就是几个Item的意思。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // 1. 设置高度要匹配，否则无法显示。
            // 2. 设置菜单的：背景，文字和颜色，如果是图标则设置Image。

            int width = getResources().getDimensionPixelSize(R.dimen.search_delete_width);
            // Each call adds exactly one item and only to the right menu, so every row swipes to a
            // single delete button of the dimension's pixel width.
            rightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.shape_background_red_eb394e)
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            final int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

            // Declared final so the dialog callback, which runs later, still targets the row that
            // was swiped.
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

            menuBridge.getPosition();

            // Only the right menu has items, and its clicks report -1 here; any other direction
            // does nothing.
            if (direction == -1) { // 右侧菜单
                new OrdinaryMsgDialog(getContext())
                        .setStrTitle("提示")
                        .setStrContent(getString(R.string.confirm_deletion))
                        .setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                            @Override
                            public void doAction() {
                                // Deletes that entity's LitePal row, announces the change on the
                                // event bus, then reloads from the database so list positions
                                // match the table again.
                                data.get(adapterPosition).delete();
                                EventUtil.post(new EventMsg<>("refresh_history_data", "刷新搜索历史数据"));
                                refresh();
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
