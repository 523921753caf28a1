/*
 * Lists the saved addresses from the local LitePal database in a swipeable vertical list, with the
 * newest first. Tapping a row builds a LocationMessage from its stored fields, returns it to the
 * host activity as an OK result and closes that activity. Swiping a row shows a delete item on the
 * right; confirming it in a dialog deletes the row, posts a refresh event and reloads the list.
 * The data field is shared by the adapter and both click listeners, so their positions index the
 * same list.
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
import com.dorsator.sdk.adapter.CollectListAdapter;
import com.dorsator.sdk.base.HUDBaseFragment;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.bean.LocationMessage;
import com.dorsator.sdk.dialog.OrdinaryMsgDialog;
import com.dorsator.sdk.entity.CollectAddressEntity;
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
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

//收藏
public class CollectFragment extends HUDBaseFragment {

    private static final String TAG = "CollectFragment";
    private SwipeMenuRecyclerView rlv;
    /**
     * Replaced on each refresh rather than changed in place, so the adapter must be handed the new
     * list every time.
     */
    private List<CollectAddressEntity> data = new ArrayList<>();
    private CollectListAdapter adapter;
    @Override
    public int setViewId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlv = contantView.findViewById(R.id.smrl_collect_list);
    }

    @Override
    public void initData() {
        initRecycleView();
    }

    private void initRecycleView(){
        //线性布局
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(linearLayoutManager);
        rlv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        adapter=new CollectListAdapter(getContext());
        adapter.setData(data);
        rlv.setAdapter(adapter);
        //菜单
        rlv.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        rlv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rlv.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 收藏点击
                CollectAddressEntity currentAddress = data.get(position);
                LocationMessage locationMessage = new LocationMessage();
                // Coordinates are stored as strings and parsed here, so a non-numeric lat or lon
                // throws NumberFormatException when the row is tapped.
                locationMessage.setLatLng(new LatLng(Double.parseDouble(currentAddress.getLat()),Double.parseDouble(currentAddress.getLon())));
                locationMessage.setName(currentAddress.getTable());
                locationMessage.setAddressDesc(currentAddress.getDetailDesc());
                Intent intent = new Intent();
                intent.putExtra("LOCATION",locationMessage);
                // The caller reads the picked place from the "LOCATION" extra of this result after
                // the activity finishes.
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });

        refresh();
    }


    // 菜单创建器。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each row's menu gets the same pixel width, taken from a dimension resource.
            int addWidth = getResources().getDimensionPixelSize(R.dimen.search_delete_width);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.shape_background_red_eb394e)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(addWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, so a swipe can offer nothing but delete.
            rightMenu.addMenuItem(deleteItem);
        }
    };
    // RecyclerView的Item的Menu点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so it is already shut whether or not the dialog is
            // confirmed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // The confirmation dialog is shown only when the direction equals -1; any other
            // direction does nothing.
            if(direction == -1){
                new OrdinaryMsgDialog(getContext())
                        .setStrTitle("提示")
                        .setStrContent("是否删除该记录?")
                        .setOnActionClickListener(new OrdinaryMsgDialog.OnActionClickListener() {
                            @Override
                            public void doAction() {
                                // The position was read when the menu item was clicked, so it
                                // names the row that was swiped, in the list as it stood then.
                                // After the row is removed from the database, the event tells
                                // other listeners to reload, and refresh re-reads this list.
                                data.get(adapterPosition).delete();
                                EventUtil.post(new EventMsg<>("refresh_collect_data", "刷新数据"));
                                refresh();
                            }
                        }).show();
            }
        }
    };


    //刷新，倒序使新的排最前
    private void refresh(){
        // All saved rows are read again on every refresh, not just the changed one.
        data=queryDB();
        if(data!=null){
            Collections.reverse(data);
            adapter.setData(data);
        }
    }

    private List<CollectAddressEntity> queryDB(){
       return DataSupport.findAll(CollectAddressEntity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
