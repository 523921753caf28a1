/*
 * Shows the user's own shared road reports in a paged pull-to-refresh list and lets the user open
 * or delete each one. `onCreate` asks for page 0, and the refresh widget's page callback asks for
 * later pages through `onBindData`. Replies come back through `uiSuccess`, `uiFailure` and
 * `uiError`, told apart by `threadName`. A list reply clears the rows when `pageNo` is 0 and then
 * appends the page. A delete reply removes the row whose index `deleteMyshare` saved in
 * `deletePosition`. Each row binds its own nested horizontal adapter built from `getShareItem`,
 * and clicks open a viewer through `perferClick`.
 */
package com.tordalia.myyAggregation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.BaseRecyclerNoHeadAdapter;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.bean.RoadlenUserMobileTakealookEventBean;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.myyAggregation.util.DirectionUtils;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;
import com.tordalia.myyAggregation.widget.MyRefreshLayout.MyPulltoRefresh;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xcoding.commons.ui.ToastManager;

/**
 * 我的分享
 */
public class MyShareActivity extends BaseActivity{

    /**
     * Pull-to-refresh widget that hosts the outer adapter; its page callback is the only path to
     * pages after the first.
     */
    MyPulltoRefresh share_mypulltorefresh;
    ImageButton back;

    /**
     * Index of the row whose delete request is in flight. `deleteMyshare` sets it and `uiSuccess`
     * reads it, so a second delete sent before the first reply overwrites it.
     */
    int deletePosition;

    /**
     * Outer list adapter, whose rows are the `Data` items appended from each page reply.
     */
    BaseRecyclerNoHeadAdapter adapter = new BaseRecyclerNoHeadAdapter<RoadlenUserMobileTakealookEventBean.Data>() {


        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_share_edit;
        }

        @Override
        public void convert(final BaseRecyclerNoHeadAdapter.VH holder, final RoadlenUserMobileTakealookEventBean.Data data, int position) {
            ((TextView) holder.getView(R.id.item_share_edit_tag)).setVisibility(View.VISIBLE);

            // Only the first tag id picks the label: "1" to "5" map to tag2 to tag6, so "3" gives
            // index 2 and tag4. Any other id, or a null or empty list, falls back to tag1.
            String tagText;
            if (data.tagIdList != null && data.tagIdList.size() > 0) {
                String tag = data.tagIdList.get(0);
                // Stays -1 for an id outside "1" to "5", which sends the second switch to its
                // default.
                int index = -1;
                switch (tag) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0:
                        tagText = getString(R.string.myy_real_time_road_tag2);
                        break;
                    case 1:
                        tagText = getString(R.string.myy_real_time_road_tag3);
                        break;
                    case 2:
                        tagText = getString(R.string.myy_real_time_road_tag4);
                        break;
                    case 3:
                        tagText = getString(R.string.myy_real_time_road_tag5);
                        break;
                    case 4:
                        tagText = getString(R.string.myy_real_time_road_tag6);
                        break;
                    default:
                        tagText = getString(R.string.myy_real_time_road_tag1);
                        break;
                }
            } else {
                tagText = getString(R.string.myy_real_time_road_tag1);
            }

            ((TextView) holder.getView(R.id.item_share_edit_tag)).setText(tagText);
            ((TextView) holder.getView(R.id.item_share_edit_address)).setText(data.locationCity + " " + data.locationStreet);
            ((TextView) holder.getView(R.id.item_share_edit_direction)).setText(DirectionUtils.analysisDirection(data.direction));
            ((TextView) holder.getView(R.id.item_share_edit_time)).setText(data.postTime);
            // Clamps the speed before it is cut to an int. Zero or negative shows 0, and a value
            // between 0 and 1 shows 1 so a slow report never reads 0; for example "0.4" gives 1
            // and "37.8" gives 37.
            float speed = Float.parseFloat(data.speed);
            if (speed <= 0) {
                speed = 0;
            } else if (speed < 1) {
                speed = 1;
            }
            ((TextView) holder.getView(R.id.item_share_edit_speed)).setText("时速" + (int) speed + "公里");

            // The delete button asks for confirmation first; nothing is sent unless the positive
            // button is pressed.
            holder.getView(R.id.item_share_edit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OFAlertDialog alertDialog = new OFAlertDialog(MyShareActivity.this);
                    alertDialog.setTitles(R.string.notice);
                    alertDialog.setMessage(getString(R.string.sure_delete_share_info));
                    alertDialog.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is looked up when the user confirms, not taken from the
                            // bind-time `position`, because rows may have been removed since
                            // binding. If the item is gone, `indexOf` gives -1, which the range
                            // check in `uiSuccess` ignores.
                            int position = getData().indexOf(data);
                            deleteMyshare(position, data.eventId);
                        }
                    });
                    alertDialog.show();
                }
            });

            //加入水平recyclerView
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_share_edit_recycler);
            // Every bind creates a new layout manager and a new child adapter, so a recycled row
            // view never keeps the thumbnails of its earlier item.
            LinearLayoutManager manager = new LinearLayoutManager(MyShareActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new BaseRecyclerNoHeadAdapter<SimpleShareData>() {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_takephoto2;
                }

                @Override
                public void convert(BaseRecyclerNoHeadAdapter.VH vh, final SimpleShareData item, int position) {
                    // Loads each thumbnail with a placeholder drawable shown until the image
                    // arrives.
                    ImageLoaderUtil.loadImage(((ImageView) vh.getView(R.id.item_takephoto_iv)), item.picurl, R.drawable.zhanweitu3);
                    // The play overlay shows only for file type "2" and is hidden for every other
                    // type, so a recycled view never keeps a stale overlay.
                    if("1".equals(item.fileType)){
                        vh.getView(R.id.video_start).setVisibility(View.GONE);
                    }else if("2".equals(item.fileType)){
                        vh.getView(R.id.video_start).setVisibility(View.VISIBLE);
                    }else{
                        vh.getView(R.id.video_start).setVisibility(View.GONE);
                    }
                    ((ImageView) vh.getView(R.id.item_takephoto_iv)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping any thumbnail opens the whole report through `perferClick`,
                            // the same as a row click, not only the tapped file.
                            perferClick(data);
                        }
                    });
                }
            });
            // Refills the child adapter with one entry per file of this report, then refreshes it.
            BaseRecyclerNoHeadAdapter childAdapter = ((BaseRecyclerNoHeadAdapter) recyclerView.getAdapter());
            childAdapter.getData().clear();
            List<SimpleShareData> list = getShareItem(data);
            childAdapter.getData().addAll(list);
            childAdapter.notifyDataSetChanged();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    perferClick(data);
                }
            });

        }

        // 按第一个文件的类型打开图片或视频分享
        private void perferClick(RoadlenUserMobileTakealookEventBean.Data data) {
            // Only the first file's type decides the viewer. Type "1" opens every picture, "2"
            // opens only the first video, and any other type does nothing. A null or empty
            // fileTypeList also does nothing.
            if (data.fileTypeList == null || data.fileTypeList.isEmpty()) {
                return;
            }
            if("1".equals(data.fileTypeList.get(0))){
                // For pictures, the whole `picList` is copied into an array. The video branch
                // passes only the first video URL, and both branches pass a `ShareShowInfo` built
                // from the report's location, speed, weather and time.
                String[] picArr = new String[data.picList.size()];
                for (int i = 0; i < picArr.length; i++) {
                    picArr[i] = data.picList.get(i);
                }
                MyyHelper.inVideoShare(MyShareActivity.this,picArr,null,data.eventId,false,true,
                        new MyyActivity.ShareShowInfo(data.posLatitude,data.posLongitude, "0", data.speed, data.weather, data.outsideAirTemp, data.postTime
                                ,data.locationProvince,data.locationCity,data.locationDistrict,data.locationStreet, data.direction,"2"));
            }else if("2".equals(data.fileTypeList.get(0))){
                MyyHelper.inVideoShare(MyShareActivity.this,data.videoList.get(0),null,data.eventId,false,false,
                        new MyyActivity.ShareShowInfo(data.posLatitude,data.posLongitude, "0", data.speed, data.weather, data.outsideAirTemp, data.postTime
                                ,data.locationProvince,data.locationCity,data.locationDistrict,data.locationStreet, data.direction,"2"));

            }
        }
    };

    //将该分享内的各item的数据转化为子adapter的格式
    private List<SimpleShareData> getShareItem(RoadlenUserMobileTakealookEventBean.Data data) {

        // Builds one entry per element of `fileTypeList`, pairing the `picList` and `videoList`
        // entries at the same index, so both lists must hold at least as many items. A null
        // `fileTypeList` gives an empty list, and the row then shows no thumbnails.
        List<SimpleShareData> list = new ArrayList<>();
        if (data.fileTypeList == null) {
            return list;
        }
        for (int i = 0; i < data.fileTypeList.size(); i++) {
            SimpleShareData shareData = new SimpleShareData();
            shareData.picurl = data.picList.get(i);
            shareData.videoUrl = data.videoList.get(i);
            shareData.fileType = data.fileTypeList.get(i);
            list.add(shareData);
        }
        return list;
    }

    /**
     * One media file of a report, in the form the nested thumbnail adapter binds.
     */
    private static class SimpleShareData {
        String picurl;
        String videoUrl;
        String fileType;
    }

    /**
     * Saves the row index before posting so the reply can find the row. The varargs ids become the
     * list sent in the request, and the HUD and request share one thread name so the replies can
     * be matched to it.
     */
    private void deleteMyshare(int position, String ... eventId) {

        this.deletePosition = position;
        showProgressHUD("roadlenDelUserMobileTakealookEvents");
        netPost("roadlenDelUserMobileTakealookEvents", PackagePostData.roadlenDelUserMobileTakealookEvents(Arrays.asList(eventId)), OFBaseBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_share);
        back = (ImageButton) findViewById(R.id.back);
        initView();

        // Pages are counted from 0, and page 0 is the load that replaces the list.
        onBindData(0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        share_mypulltorefresh = (MyPulltoRefresh) findViewById(R.id.share_mypulltorefresh);
        share_mypulltorefresh.setAdapter(adapter);
        share_mypulltorefresh.setRefreshDataListener(new MyPulltoRefresh.RefreshDataListener() {
            @Override
            public void refreshData(int page) {
                onBindData(page);
            }
        });
    }

    private void onBindData(int page) {
        // Asks for the given page with a page size of "10".
        netPost("roadlenUserMobileTakealookEventList", PackagePostData.roadlenUserMobileTakealookEventList(page, "10"), RoadlenUserMobileTakealookEventBean.class);
    }

    @Override
    public void uiFailure(OFNetMessage netMessage) {
        super.uiFailure(netMessage);
        // Only a failed delete shows a toast here; a failed list request is handled only by the
        // base class.
        if("roadlenDelUserMobileTakealookEvents".equals(netMessage.threadName)){
            if("roadlenDelUserMobileTakealookEvents".equals(netMessage.threadName)){
                ToastManager.showShort(MyShareActivity.this, getString(R.string.pic_del_fail));
            }
        }
    }

    @Override
    public void uiError(OFNetMessage netMessage) {
        super.uiError(netMessage);
        if("roadlenDelUserMobileTakealookEvents".equals(netMessage.threadName)){
            ToastManager.showShort(MyShareActivity.this, getString(R.string.pic_del_fail));
        }
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if ("roadlenUserMobileTakealookEventList".equals(netMessage.threadName)) {
            RoadlenUserMobileTakealookEventBean roadlenUserMobileTakealookEventBean = (RoadlenUserMobileTakealookEventBean) netMessage.responsebean;
            // Page 0 means a fresh load or refresh, so old rows are cleared first and not
            // duplicated.
            if (roadlenUserMobileTakealookEventBean.pageNo == 0) {
                adapter.getData().clear();
            }
            // Ends the refresh spinner and passes the current and total page numbers, which the
            // widget needs before it can ask for the next page.
            share_mypulltorefresh.refreshEnd();
            share_mypulltorefresh.setCurrentPage(roadlenUserMobileTakealookEventBean.pageNo);
            share_mypulltorefresh.setTotalPage(roadlenUserMobileTakealookEventBean.pages);
            adapter.getData().addAll(roadlenUserMobileTakealookEventBean.detail.dataList);
            adapter.notifyDataSetChanged();
        }else if("roadlenDelUserMobileTakealookEvents".equals(netMessage.threadName)){
            // Skips -1 or stale positions that are no longer inside the list, and the removal is
            // notified for that single row only.
            if(deletePosition >= 0 && adapter.getData().size() > deletePosition){
                adapter.getData().remove(deletePosition);
                adapter.notifyItemRemoved(deletePosition);
            }
        }
    }
}
