/*
 * Shows a map screen with three modes, picked by a radio group and stored in mCurPageType as 1, 2
 * or 4, that loads vehicles, grouped region points or single resources for the visible viewport
 * and shows them as markers and in bottom panels. Gestures, zoom buttons, search results and the
 * first location fix all schedule a fetch through sequenceRefreshData; getDataHandler debounces
 * these, and each fetch ends in initData, which either reuses a cached list or posts a viewport
 * request. Responses reach uiSuccess, are converted off the main thread in filterData, and become
 * markers only if the mode still matches. A socket opened in onCreate forwards live messages to
 * the view pager adapter through OnMyyCallBack.
 */
package com.tordalia.myyAggregation.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.BaseRecyclerNoHeadAdapter;
import com.tordalia.myyAggregation.adapter.ItemDecoration2;
import com.tordalia.myyAggregation.adapter.MyyNoAggregationContentVPAdapter;
import com.tordalia.myyAggregation.adapter.PhotoAdapter;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.app.MyApplication;
import com.tordalia.myyAggregation.base.BaseMapActivity;
import com.tordalia.myyAggregation.bean.AppApplyLiveResult;
import com.tordalia.myyAggregation.bean.AppGlanceResult;
import com.tordalia.myyAggregation.bean.AppGlanceVideoResult;
import com.tordalia.myyAggregation.bean.AppVehicleWeather;
import com.tordalia.myyAggregation.bean.CameraVideoBean;
import com.tordalia.myyAggregation.bean.Grid;
import com.tordalia.myyAggregation.bean.LiveBuildMp4Event;
import com.tordalia.myyAggregation.bean.LiveStopEvent;
import com.tordalia.myyAggregation.bean.Location;
import com.tordalia.myyAggregation.bean.MyMarker;
import com.tordalia.myyAggregation.bean.MyyAvailableObjListBean;
import com.tordalia.myyAggregation.bean.PolyPoint;
import com.tordalia.myyAggregation.bean.Region;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.RoadlenIndexMapResourceListBean;
import com.tordalia.myyAggregation.bean.UploadtakealookBean;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.bean.roadlenMapRegionResourceGroupBean;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.net.MyySccketCallBackAdapter;
import com.tordalia.myyAggregation.net.OkhttpSocket;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.myyAggregation.util.AddressUtils;
import com.tordalia.myyAggregation.util.DateUtil;
import com.tordalia.myyAggregation.util.DensityUtil;
import com.tordalia.myyAggregation.util.DirectionUtils;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;
import com.tordalia.myyAggregation.util.ScreenUtil;
import com.tordalia.myyAggregation.widget.MyLoadImageView;
import com.tordalia.myyAggregation.widget.MyMomentLayout;
import com.tordalia.myyAggregation.widget.MyyControlVideo;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.GenericVerticalActivity;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.UserResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import tordalia.video.player.PlayerAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import xcoding.commons.ui.ToastManager;
import xcoding.commons.ui.dialog.DialogManager;

/**
 * Acts as the click listener for its own buttons and as the listener for the mode radio group. The
 * radio group listener is detached and reattached around every programmatic check, so that setting
 * a mode from code does not start a second refresh.
 */
public class MyyMapActivity extends BaseMapActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * What value of geoHandler's message, posted one second after the camera stops, so that a new
     * camera stop can cancel a reverse geocode that has not run yet.
     */
    private final static int GEO_MSG = 17;
    private ImageButton btn_back, myy_take_pictures, myy_share;
    private ImageView iv_location, vShotImageView, myy_refresh;
    private RelativeLayout myy_time_rela, myy_info_rela, myy_search_rela;
    private RadioButton vMenuBtn1, vMenuBtn2, vMenuBtn3;// 我的车辆，附近实况，附近图片
    private RadioGroup vMenuGroup;
    private LinearLayout myy_top_lin;
    private String cameraType = "2";
    private CameraCmd cameraCmd;
    private String requestId;
    private final int POLLINGTIME = 2 * 1000, TOTALTIME = 1 * 60 * 1000;
    MyLoadImageView myy_info_rela_load;
    ImageButton myy_info_rela_icon;
    /**
     * Six is also the literal minimum that initRecycleViewData pads the resource grid to with
     * placeholder entries.
     */
    public static final int minShowNum = 6;

    /**
     * True only while the big video view is meant to be playing; initVideo's playStart hides the
     * loading overlay only when this is set.
     */
    private boolean isplayVideo = false;
    /**
     * When non-empty, the next playStart reports a consumption for this id, refreshes the count
     * and resets it to null, so each id is reported at most once.
     */
    String resourceId = null;

    UploadtakealookBean uploadtakealookBean;

    private RoadLensManager roadLensManager;

    public UserResource userResource;
    private String myyCount = "-";
    TextView myy_info_rela_address;
    RoadlenIndexMapResourceListBean bean;
    /**
     * True until the first successful location fix has been handled in onLocationChanged, which
     * then moves the camera, sets the mode and schedules the first fetch.
     */
    private boolean refresh = true;
    private PhotoAdapter photoAdapter;
    OkhttpSocket mScoket;
    /**
     * Receives every socket message; testSocket sets it to the view pager adapter, so it stays
     * null until testSocket runs.
     */
    OnMyyCallBack myyCallBack;
    /**
     * Holds the pending filterData subscriptions, so clearing it drops conversions whose results
     * would belong to an older viewport or mode.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Runs the debounced fetch posted by sequenceRefreshData: what 0 means a normal fetch that may
     * reuse cached lists, any other what (257) means a forced refresh. It starts the refresh icon
     * spinning first; uiFinish stops it for every request except the grid detail request.
     */
    private Handler getDataHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            startAnimation(myy_refresh);
            if (msg.what == 0)
            {
                initData(aMap.getCameraPosition().zoom, mCurPageType, false);
            }
            else
            {
                initData(aMap.getCameraPosition().zoom, mCurPageType, true);// 主动刷新

            }
        }
    };

    /**
     * Handles the "my vehicles" checkbox. It always unchecks "all vehicles" without firing that
     * box's listener, so the two boxes never both stay checked. Only mode 1 reacts further:
     * checking it shows only the user's own cars and skips the network, while unchecking it
     * schedules a normal viewport fetch.
     */
    private CompoundButton.OnCheckedChangeListener chooseMyCarClick = new CompoundButton.OnCheckedChangeListener()
    {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            resetCheckStatus(vChooseAllCar, chooseAllCarClick);

            if (mCurPageType == 1)
            {
                // Pending conversions are dropped and markers are cleared before my cars are
                // drawn, so a late viewport result cannot paint over them.
                mCompositeDisposable.clear();
                freshMarkData();
                if (isChecked)
                {
                    // 获取我的车辆信息
                    if (!myVehicles.isEmpty())
                    {
                        // The toast appears only when the user has exactly one car and it reports
                        // no real position; with several cars, those without a position are
                        // skipped without a message.
                        if (myVehicles.size() == 1)
                        {
                            Vehicle vehicle = (Vehicle) myVehicles.get(0);
                            if (!LocationConvert.isRealLnglat(vehicle.posLatitude, vehicle.posLongitude))
                            {
                                Toast.makeText(MyyMapActivity.this, "您的车辆暂未上报位置", Toast.LENGTH_SHORT).show();
                            }
                        }
                        List<MyMarker> myCars = new ArrayList<>();
                        for (Vehicle vehicle : (List<Vehicle>) (List) myVehicles)
                        {
                            if (LocationConvert.isRealLnglat(vehicle.posLatitude, vehicle.posLongitude))
                            {
                                myCars.add(vehicle);
                                setMarker(vehicle, true);
                            }
                        }
                        // One located car keeps the current zoom and centers on it; two or more
                        // move the camera to bounds that include all of them with 150 dp padding;
                        // zero leaves the camera where it is.
                        if (myCars.size() == 1)
                        {
                            Vehicle vehicle = (Vehicle) myCars.get(0);
                            changeCameraToPoint(new LatLng(Double.parseDouble(vehicle.posLatitude), Double.parseDouble(vehicle.posLongitude)), aMap.getCameraPosition().zoom, false);
                        }
                        else if (myCars.size() > 1)
                        {
                            LatLngBounds.Builder b = new LatLngBounds.Builder();
                            for (Vehicle vehicle : (List<Vehicle>) (List) myCars)
                            {
                                b.include(new LatLng(Double.parseDouble(vehicle.posLatitude), Double.parseDouble(vehicle.posLongitude)));
                            }
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), DensityUtil.dp2px(MyyMapActivity.this, 150));
                            aMap.moveCamera(cu);
                        }
                        // The pager is rebuilt from the located cars only, and
                        // refreshVpNoAggregationContent keeps just those whose glanceStatus is "1"
                        // or "2".
                        refreshVpNoAggregationContent(myCars);
                    }
                }
                else
                {

                    sequenceGetData(0);
                }
            }
        }

    };
    /**
     * Handles the "all vehicles" checkbox: it unchecks "my vehicles" without firing that box's
     * listener, closes the panels and, in mode 1 only, forces an immediate refresh. getData then
     * reads this box to choose the request flag.
     */
    private CompoundButton.OnCheckedChangeListener chooseAllCarClick = new CompoundButton.OnCheckedChangeListener()
    {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            resetCheckStatus(vChooseMycar, chooseMyCarClick);
            hideCoverViewContent(false);
            if (mCurPageType == 1)
            {
                sequenceRefreshData(0, true);
            }

        }
    };

    /**
     * The layout is set before super.onCreate, so the base class's onCreate runs with this layout
     * already inflated. initView must run before testSocket, because testSocket reads the pager
     * adapter that views_init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myy_map);
        super.onCreate(savedInstanceState);
        if (roadLensManager == null)
        {
            roadLensManager = RoadLensManager.getInstance(getApplicationContext());
        }
        resourceId = null;
        initView();
        initEvent();
        getMyyCount();
        initZoomView();
        initPointView();

        testSocket();

        getMyCar(false);
    }

    /**
     * Routes socket messages to the pager adapter and opens the shared OkhttpSocket connection
     * with the user id, login token and push id held by ModuleManager.
     */
    private void testSocket() {
        myyCallBack = myyNoAggregationContentVPAdapter;
        mScoket = OkhttpSocket.getinstance();

        String url = OkhttpSocket.createUrl(ModuleManager.userId, ModuleManager.auth.loginToken, ModuleManager.auth.pushId);
        mScoket.RunScoket(url, myySccketCallBackAdapter);
    }

    private void closeScoket() {
        if (mScoket != null)
        {
            mScoket.closeSocket();
        }

    }

    /**
     * Shows filter_layout when test_btn is tapped and hides it again when the layout itself is
     * tapped.
     */
    private void initTestView() {
        final View vTestView = findViewById(R.id.filter_layout);
        findViewById(R.id.test_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                vTestView.setVisibility(View.VISIBLE);
            }
        });
        vTestView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                vTestView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter for the two-row horizontal resource grid. Entries with an empty id are placeholders
     * added by initRecycleViewData to fill the grid; they show a fixed drawable and ignore taps.
     * vAndRFoucse marks the selected cell.
     */
    BaseRecyclerNoHeadAdapter<Resource> baseRecyclerNoHeadAdapter = new BaseRecyclerNoHeadAdapter<Resource>()
    {

        private boolean isPlaceHolderData(Resource data) {
            return TextUtils.isEmpty(data.id);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_myy_recycler;
        }

        @Override
        public void convert(final VH holder, final Resource data, final int position) {
            // Selection is set on every bind, so recycled views never keep another position's
            // highlight.
            if (vAndRFoucse == position)
            {
                holder.getView(R.id.rela).setSelected(true);
            }
            else
            {
                holder.getView(R.id.rela).setSelected(false);
            }
            if (isPlaceHolderData(data))
            {
                holder.getView(R.id.media_start).setVisibility(View.GONE);
                holder.getView(R.id.media_picture).setVisibility(View.GONE);
                holder.getView(R.id.rela_speed).setVisibility(View.GONE);
                holder.getView(R.id.time).setVisibility(View.GONE);
                holder.getView(R.id.tag_layout).setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.image_bg)).setImageResource(R.drawable.zhanweitu5);
            }
            else
            {
                holder.getView(R.id.tag_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.rela_speed_text_unit).setVisibility(View.VISIBLE);
                holder.getView(R.id.rela_speed).setVisibility(View.VISIBLE);
                // A resType of "2" shows a thumbnail built from playUrl when thumbUrl is empty, a
                // picture-count badge only when picCount is above 1, and leaves the speed text
                // unchanged when speed is empty. Other types always show a speed, which is 0 when
                // speed is null.
                if ("2".equals(data.resType))
                {
                    if (TextUtils.isEmpty(data.thumbUrl))
                    {
                        ImageLoader.getInstance().displayImage(appendthumb(data.playUrl, "_480x270.jpg"), ((ImageView) holder.getView(R.id.image_bg)), ImageLoaderUtil.getOptions(R.drawable.zhanweitu3));
                    }
                    else
                    {
                        ImageLoader.getInstance().displayImage(data.thumbUrl, ((ImageView) holder.getView(R.id.image_bg)), ImageLoaderUtil.getOptions(R.drawable.zhanweitu3));
                    }

                    if (dataIsPic(data.fileType))
                    {
                        if (data.picCount > 1)
                        {
                            ((TextView) holder.getView(R.id.media_picture)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.media_picture)).setText(data.picCount + "");
                        }
                        else
                        {
                            ((TextView) holder.getView(R.id.media_picture)).setVisibility(View.GONE);
                        }
                        ((ImageView) holder.getView(R.id.media_start)).setVisibility(View.GONE);

                    }
                    else
                    {
                        ((ImageView) holder.getView(R.id.media_start)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.media_picture)).setVisibility(View.GONE);
                    }

                    ((TextView) holder.getView(R.id.rela_speed_text)).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.speed))
                    {
                        // parseSpeed's float result is turned into text as it is, whereas the
                        // other branch truncates it to an int first.
                        String speed = parseSpeed(Float.parseFloat(data.speed)) + "";
                        ((TextView) holder.getView(R.id.rela_speed_text)).setText(speed);
                    }

                    ((TextView) holder.getView(R.id.time)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.time)).setText(DateUtil.convertSecondsTime(MyyMapActivity.this, Long.parseLong(data.distanceTime), data.createTime));// eg:31分钟前

                    String tagText = getTag(data);
                    ((TextView) holder.getView(R.id.tag)).setText(tagText);

                }
                else
                {
                    if ("1".equals(data.fileType))
                    {
                        String url = appendGridThumb(data.thumbUrl);
                        ImageLoader.getInstance().displayImage(url, ((ImageView) holder.getView(R.id.image_bg)), ImageLoaderUtil.getOptions(R.drawable.zhanweitu3));
                        ((ImageView) holder.getView(R.id.media_start)).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.media_picture)).setVisibility(View.GONE);
                    }
                    else
                    {
                        ImageLoader.getInstance().displayImage(data.thumbUrl, ((ImageView) holder.getView(R.id.image_bg)), ImageLoaderUtil.getOptions(R.drawable.zhanweitu3));
                        ((ImageView) holder.getView(R.id.media_start)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.media_picture)).setVisibility(View.GONE);
                    }

                    String tagText = getTag(data);
                    ((TextView) holder.getView(R.id.tag)).setText(tagText);

                    ((TextView) holder.getView(R.id.rela_speed_text)).setVisibility(View.VISIBLE);
                    float curSpeed = data.speed != null ? parseSpeed(Float.parseFloat(data.speed)) : 0;
                    String speed = (int) curSpeed + "";
                    ((TextView) holder.getView(R.id.rela_speed_text)).setText(speed);

                    ((TextView) holder.getView(R.id.time)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.time)).setText(DateUtil.convertSecondsTime(MyyMapActivity.this, Long.parseLong(data.distanceTime), data.createTime));// eg:31分钟前

                }

                // Below zoom 10 the cell shows the city; at 10 and above it shows the district.
                if (aMap.getCameraPosition().zoom < 10)
                {
                    ((TextView) holder.getView(R.id.address)).setText(data.location.city);
                }
                else
                {
                    ((TextView) holder.getView(R.id.address)).setText(data.location.district);
                }
            }

            // A tap on a placeholder or on the cell that is already focused does nothing.
            // Otherwise onItemClick fills the detail panel, this cell is highlighted directly, and
            // only the old cell is re-bound to clear its highlight.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if (isPlaceHolderData(data) || vAndRFoucse == position)
                        return;
                    onItemClick(null, data);
                    int oldFoucse = vAndRFoucse;
                    vAndRFoucse = position;
                    holder.getView(R.id.rela).setSelected(true);
                    baseRecyclerNoHeadAdapter.notifyItemChanged(oldFoucse);

                }

            });

        }

        // Maps only the first entry of tagIdList to a label string: "1" to "5" each pick their own
        // resource, and an unknown value, an empty list or a null list all give
        // myy_real_time_road_tag1.
        private String getTag(Resource data) {
            String tagText;
            if (data.tagIdList != null && data.tagIdList.size() > 0)
            {
                String tag = data.tagIdList.get(0);
                if ("5".equals(tag))
                {
                    tagText = getString(R.string.myy_real_time_road_tag6);
                }
                else if ("1".equals(tag))
                {
                    tagText = getString(R.string.myy_real_time_road_tag2);
                }
                else if ("2".equals(tag))
                {
                    tagText = getString(R.string.myy_real_time_road_tag3);
                }
                else if ("3".equals(tag))
                {
                    tagText = getString(R.string.myy_real_time_road_tag4);
                }
                else if ("4".equals(tag))
                {
                    tagText = getString(R.string.myy_real_time_road_tag5);
                }
                else
                {
                    tagText = getString(R.string.myy_real_time_road_tag1);
                }
            }
            else
            {
                tagText = getString(R.string.myy_real_time_road_tag1);
            }
            return tagText;
        }
    };

    public boolean dataIsPic(String fileType) {
        return "1".equals(fileType);
    }

    /**
     * Fills the grid with the given markers and focuses on data. The list is padded with empty
     * Resources to at least 6 entries and then to an even count, so the two rows are equal: 3
     * items become 6 and 7 become 8. A null data focuses index 0, and data missing from the list
     * gives -1, which skips the auto-select.
     */
    private void initRecycleViewData(List<? super MyMarker> superMyMarkerList, Resource data) {

        List<Resource> resources = new ArrayList<>();
        resources.addAll((List<Resource>) (List) superMyMarkerList);

        int tempAndFoucse = 0;

        if (data != null)
        {
            tempAndFoucse = resources.indexOf(data);

        }

        int curResourcesCount = resources.size();

        if (curResourcesCount < 6)
        {
            for (int i = 0; i < 6 - curResourcesCount; i++)
            {
                resources.add(new Resource());
            }
        }
        if (resources.size() % 2 != 0)
        {
            resources.add(new Resource());
        }

        myy_viewpager_rela_big.setVisibility(View.VISIBLE);

        // The adapter's own list is refilled in place instead of being replaced, so convert and
        // the click handler see the new entries through getData.
        final List<Resource> data2 = baseRecyclerNoHeadAdapter.getData();
        data2.clear();
        data2.addAll(resources);
        this.vAndRFoucse = tempAndFoucse;
        baseRecyclerNoHeadAdapter.notifyDataSetChanged();

        // The focus check uses the count before padding, so a focus index that points at a
        // placeholder is never auto-clicked.
        if (vAndRFoucse != -1 && vAndRFoucse < curResourcesCount)
        {
            onItemClick(null, data2.get(vAndRFoucse));
            // Posting the scroll delays it until the RecyclerView has laid out the new data.
            myy_recyclerview_big.post(new Runnable()
            {
                @Override
                public void run() {
                    myy_recyclerview_big.smoothScrollToPosition(vAndRFoucse);
                }
            });
        }
    }

    /**
     * Builds ten PolyPoints one degree apart in both latitude and longitude, starting at 30,118,
     * and runs them through filterData with dataType 22.
     */
    @Deprecated
    private void testData() {
        List<MyMarker> polyPointList = new ArrayList<>();
        for (int i = 0; i < 10; i++)
        {
            PolyPoint polyPoint = new PolyPoint();
            polyPoint.latitude = "" + (30 + i);
            polyPoint.longitude = "" + (118 + i);
            polyPoint.region = new Region("1", "2", "3", "4");
            polyPointList.add(polyPoint);
        }
        filterData(polyPointList, false, false, 22, false);
    }

    /**
     * Steps the zoom by exactly one level from the current camera zoom. Once the animation ends, a
     * fetch is scheduled 50 ms later; a cancelled animation schedules nothing.
     */
    private void changeZoom(final boolean isZoom) {
        float newZoom = aMap.getCameraPosition().zoom;
        if (isZoom)
        {
            ++newZoom;
        }
        else
        {
            --newZoom;
        }
        changeCameraZoomTo(newZoom, new AMap.CancelableCallback()
        {
            @Override
            public void onFinish() {
                sequenceGetData(50);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void initZoomView() {
        findViewById(R.id.zoom_in).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                changeZoom(true);
            }
        });
        findViewById(R.id.zoom_out).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                changeZoom(false);
            }
        });
    }

    /**
     * Binds views and listeners. The share button is shown only when MyApplication.TagEdit is set,
     * and the checkbox listeners are attached last, after views_init has created the adapters they
     * use.
     */
    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        myy_refresh = (ImageView) findViewById(R.id.refresh);
        myy_top_lin = (LinearLayout) findViewById(R.id.myy_top_lin);
        myy_search_rela = (RelativeLayout) findViewById(R.id.myy_search_rela);
        myy_time_rela = (RelativeLayout) findViewById(R.id.myy_time_rela);
        myy_time_rela_count = (TextView) findViewById(R.id.myy_time_rela_count);
        myy_take_pictures = (ImageButton) findViewById(R.id.myy_take_pictures);
        myy_share = (ImageButton) findViewById(R.id.myy_share);

        myy_info_rela = (RelativeLayout) findViewById(R.id.myy_info_rela);
        myy_info_rela_icon = (ImageButton) findViewById(R.id.myy_info_rela_icon);
        myy_info_rela_address = (TextView) findViewById(R.id.myy_info_rela_address);
        vShotImageView = (ImageView) findViewById(R.id.ani_btmap);
        myy_info_rela_load = (MyLoadImageView) findViewById(R.id.myy_info_rela_load);

        vChooseMycar = (CheckBox) findViewById(R.id.myy_take_mycar);
        vChooseAllCar = (CheckBox) findViewById(R.id.myy_take_allcar);

        if (MyApplication.TagEdit)
        {
            myy_share.setVisibility(View.VISIBLE);
        }
        else
        {
            myy_share.setVisibility(View.GONE);
        }

        views_init();

        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.HORIZONTAL);
        photoAdapter = new PhotoAdapter(MyyMapActivity.this);
        vMenuBtn1 = (RadioButton) findViewById(R.id.menu_btn1);
        vMenuBtn2 = (RadioButton) findViewById(R.id.menu_btn2);
        vMenuBtn3 = (RadioButton) findViewById(R.id.menu_btn3);
        vMenuGroup = (RadioGroup) findViewById(R.id.menu_radiogroup);
        vMenuGroup.setOnCheckedChangeListener(this);

        vChooseMycar.setOnCheckedChangeListener(chooseMyCarClick);
        vChooseAllCar.setOnCheckedChangeListener(chooseAllCarClick);
    }

    /**
     * The panel views below are bound in views_init. myy_viewpager_rela_big holds the resource
     * grid and big video, and fl_content_list holds the vehicle pager.
     */
    RelativeLayout myy_viewpager_rela_big;
    ViewGroup fl_content_list;
    RecyclerView myy_recyclerview_big;

    RelativeLayout myy_viewpager_lin_big_rela;
    MyyControlVideo myy_myviewvideo;
    View myy_viewvideo_mask;
    ImageView myy_imageView;
    ImageButton myy_myviewvideo_start;
    ImageView myy_video_load_rela_iv;

    ImageView icon_speed2;
    TextView myy_video_speed2;

    RelativeLayout myy_rela_weather;
    TextView myy_rela_weather_text1;
    TextView myy_rela_weather_text2;

    TextView myy_addressAndDirection;
    public TextView vp_content_lin_address;
    public ViewPager vp_content_list;// 视频

    /**
     * The resource grid uses two horizontal rows with 5 dp spacing and no item animator. The
     * vehicle pager gets its adapter, which must exist before testSocket assigns it as
     * myyCallBack.
     */
    private void views_init() {
        myy_viewpager_rela_big = (RelativeLayout) findViewById(R.id.myy_viewpager_rela_big);
        fl_content_list = (ViewGroup) findViewById(R.id.fl_content_list);

        myy_recyclerview_big = (RecyclerView) findViewById(R.id.myy_recyclerview_big);

        myy_viewpager_lin_big_rela = (RelativeLayout) findViewById(R.id.myy_viewpager_lin_big_rela);

        myy_myviewvideo = (MyyControlVideo) findViewById(R.id.myy_myviewvideo);
        myy_viewvideo_mask = findViewById(R.id.myy_viewvideo_mask);
        myy_imageView = (ImageView) findViewById(R.id.myy_imageView);
        myy_myviewvideo_start = (ImageButton) findViewById(R.id.myy_myviewvideo_start);
        myy_video_load_rela_iv = (ImageView) findViewById(R.id.myy_video_load_rela_iv);

        icon_speed2 = (ImageView) findViewById(R.id.icon_speed2);
        myy_video_speed2 = (TextView) findViewById(R.id.myy_video_speed2);

        myy_rela_weather = (RelativeLayout) findViewById(R.id.myy_rela_weather);
        myy_rela_weather_text1 = (TextView) findViewById(R.id.myy_rela_weather_text1);
        myy_rela_weather_text2 = (TextView) findViewById(R.id.myy_rela_weather_text2);
        myy_addressAndDirection = (TextView) findViewById(R.id.myy_addressAndDirection);

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        myy_recyclerview_big.setLayoutManager(staggeredGridLayoutManager);

        ItemDecoration2 itemDecoration2 = new ItemDecoration2(DensityUtil.dp2px(MyyMapActivity.this, 5));
        myy_recyclerview_big.addItemDecoration(itemDecoration2);

        myy_recyclerview_big.setItemAnimator(null);
        myy_recyclerview_big.setAdapter(baseRecyclerNoHeadAdapter);

        vp_content_lin_address = (TextView) findViewById(R.id.vp_content_lin_address);
        vp_content_list = (ViewPager) findViewById(R.id.vp_content_list);
        myyNoAggregationContentVPAdapter = new MyyNoAggregationContentVPAdapter(this);
        vp_content_list.setAdapter(myyNoAggregationContentVPAdapter);
        myyNoAggregationContentVPAdapter.setCurViewPager(vp_content_list);
        vp_content_list.setPageMargin(DensityUtil.dp2px(this, 5));
        iv_location = (ImageView) findViewById(R.id.iv_location);
    }

    /**
     * Wires the buttons to onClick and the pager to myOnPageChangeListener. A downward slide on
     * the moment layout hides it after 300 ms; when hiding finishes, video and loading stop and
     * both panels close, with the resource markers restored.
     */
    private void initEvent() {
        btn_back.setOnClickListener(this);
        myy_search_rela.setOnClickListener(this);
        myy_time_rela.setOnClickListener(this);
        myy_take_pictures.setOnClickListener(this);
        myy_share.setOnClickListener(this);
        myy_info_rela_icon.setOnClickListener(this);
        myy_refresh.setOnClickListener(this);
        vp_content_list.addOnPageChangeListener(myOnPageChangeListener);

        iv_location.setOnClickListener(this);

        MyMomentLayout myy_mymoment;
        myy_mymoment = (MyMomentLayout) findViewById(R.id.myy_mymoment);
        myy_mymoment.setOnSlideListener(new MyMomentLayout.OnSlideListener()
        {

            @Override
            public void onSlide(MyMomentLayout.SlideType type) {
                switch (type)
                {
                    case DOWN:
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                MyMomentLayout momentLayout = (MyMomentLayout) findViewById(R.id.myy_mymoment);
                                momentLayout.hide(new MyMomentLayout.OnHideListener()
                                {
                                    @Override
                                    public void onHideFinished() {
                                        stopVideo();
                                        stopMyy();
                                        hideCoverViewContent(true);
                                    }
                                });
                            }
                        }, 300);
                        break;
                }
            }
        });

    }

    /**
     * Each vehicle page that becomes current fills the address line, stops other videos, focuses
     * that vehicle's marker and triggers the adapter's click for the page. For the user's own cars
     * it also asks once per vehicleId for camera info.
     */
    ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(final int position) {

            final Vehicle item = myyNoAggregationContentVPAdapter.getDatas().get(position);
            // A cached location string is shown at once. Otherwise the heading text is shown
            // first, then the reverse-geocoded address replaces it, and the callback stores it in
            // item.location so the next visit to this page skips the lookup.
            if (!TextUtils.isEmpty(item.location))
            {
                vp_content_lin_address.setText(item.location);
            }
            else
            {
                vp_content_lin_address.setText(DirectionUtils.analysisDirection(item.posDirection));
                AddressUtils.getSimpleAddressByLatLonPoint(MyyMapActivity.this, new LatLonPoint(Double.parseDouble(item.posLatitude), Double.parseDouble(item.posLongitude)), aMap.getCameraPosition().zoom, vp_content_lin_address, new AddressUtils.AddressCallBack()
                {
                    @Override
                    public void getAddressSuccess(String address) {

                        item.location = address;
                    }
                });
            }
            myyNoAggregationContentVPAdapter.reStopVideo();
            setVehicleAndResFocusMarker(item);
            myyNoAggregationContentVPAdapter.performClick(vp_content_list, position);

            // The lookup happens only when cacheMyCamera has no entry yet; uiSuccess fills the
            // entry and refreshes the current page.
            if (item.isMycar && cacheMyCamera.get(item.vehicleId) == null)
            {
                checkCameraNum(item.vehicleId);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };
    final int INTENT_CODE = 100;

    /**
     * Turns the map's float zoom into the zoom level sent to the server: below 4 gives "1", below
     * 7.6 gives "3", below 10 gives "5", below 13 gives "7", and anything higher is truncated, so
     * 8.5 sends "5" and 14.7 sends "14".
     */
    private String correctZoom(float old) {
        int newZoom = 0;
        if (old < 4f)
        {
            newZoom = 1;
        }
        else if (old < 7.6)// 2到7都是省
        {
            newZoom = 3;
        }
        else if (old < 10f)// 8,9城市
        {
            newZoom = 5;
        }
        else if (old < 13f)// 10,11,12区县
        {
            newZoom = 7;
        }
        else
        {
            newZoom = (int) old;
        }
        return newZoom + "";
    }

    /**
     * Gets the RoadLensManager again, refreshes the count only once the map has loaded, and
     * restarts the big video when it was visible and had a URL saved in its tag by onItemClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        roadLensManager = RoadLensManager.getInstance(this.getApplicationContext());
        if (isMapLoaded)
        {
            getMyyCount();
        }

        if (myy_viewpager_rela_big.getVisibility() == View.VISIBLE)
        {
            if (myy_myviewvideo.getVisibility() == View.VISIBLE && myy_myviewvideo.getTag() != null)
            {
                myy_video_load_rela_iv.setVisibility(View.VISIBLE);
                myy_imageView.setVisibility(View.VISIBLE);
                startAnimation(myy_video_load_rela_iv);
                initVideo();
                myy_myviewvideo.setupUrl((String) myy_myviewvideo.getTag());
                myy_myviewvideo.startPlayLogic();
                isplayVideo = true;
            }
        }

        myyNoAggregationContentVPAdapter.resumeVideo();

    }

    /**
     * Set by initData when the viewport changed or a refresh is forced; hasCacheData reads it once
     * and resets it, so exactly one check after a move goes to the network.
     */
    boolean isMove;

    /**
     * Reports whether the current mode can be drawn from memory and, if so, draws it. Mode 1
     * reuses vehicleList and refreshes the pager. Modes 2 and 4 reuse resourceList at big zoom and
     * polyPointList below it. An empty list, or a pending move, means false.
     */
    private boolean hasCacheData() {
        if (isMove)
        {
            isMove = false;
            return false;
        }
        boolean hasCache = false;
        if (mCurPageType == 1 && !vehicleList.isEmpty())
        {
            addMarkers(vehicleList);
            hasCache = true;
            refreshVpNoAggregationContent(vehicleList);
        }
        else if (mCurPageType == 2 || mCurPageType == 4)// 常规缓存
        {
            if (curIsBigZoomLevel())
            {
                if (!resourceList.isEmpty())
                {
                    addMarkers(resourceList);
                    hasCache = true;
                }
            }
            else
            {
                if (!polyPointList.isEmpty())
                {
                    addMarkers(polyPointList);
                    hasCache = true;
                }
            }
        }
        return hasCache;
    }

    /**
     * Clears pending conversions, then decides between cache and network. When the viewport
     * changed or a refresh is forced, it drops the caches the current mode cannot use and records
     * the new region.
     */
    private void initData(float zoom, int type, boolean forceRefresh) {
        mCompositeDisposable.clear();
        // 强制刷新或可见区域变化时，清除当前模式下不用的缓存
        if (forceRefresh || mVisibleRegion == null || !aMap.getProjection().getVisibleRegion().equals(mVisibleRegion))
        {
            // Mode 1 keeps only vehicleList, mode 4 keeps only resourceList, and mode 2 keeps
            // resourceList at big zoom or polyPointList below it.
            isMove = true;
            if (mCurPageType == 1)
            {
                resourceList.clear();
                polyPointList.clear();
            }
            else if (mCurPageType == 4)
            {
                vehicleList.clear();
                polyPointList.clear();
            }
            else if (mCurPageType == 2)
            {
                if (curIsBigZoomLevel())
                {
                    vehicleList.clear();
                    polyPointList.clear();
                }
                else
                {
                    resourceList.clear();
                    vehicleList.clear();
                }
            }
            mVisibleRegion = aMap.getProjection().getVisibleRegion();
        }

        // A cache hit stops the refresh spinner and sends no request.
        if (hasCacheData())
        {
            stopAnimation(myy_refresh);
            return;
        }
        else
        {
            isMove = false;
        }
        // The corners sent are the screen's top-right and a bottom-left point raised 50 dp above
        // the map's bottom edge. They are converted from the map's GCJ-02 coordinates to WGS-84
        // before being sent as strings.
        String right_toplng = null, right_toplat = null, left_bottomlng = null, left_bottomlat = null;
        if (aMap != null)
        {
            // x轴为经度(右上角)
            pointRightTop.x = mapView.getLeft() + mapView.getWidth();
            pointRightTop.y = mapView.getTop();
            LatLng leftTopLatLng = aMap.getProjection().fromScreenLocation(pointRightTop);
            right_toplng = leftTopLatLng.longitude + "";
            right_toplat = leftTopLatLng.latitude + "";

            // x轴为经度(左下角)
            pointLeftBottom.x = mapView.getLeft();
            pointLeftBottom.y = mapView.getTop() + mapView.getHeight() - DensityUtil.dp2px(this, 50);
            LatLng rightBottomLatLng = aMap.getProjection().fromScreenLocation(pointLeftBottom);
            left_bottomlng = rightBottomLatLng.longitude + "";
            left_bottomlat = rightBottomLatLng.latitude + "";
        }
        centerLatLng = aMap.getProjection().fromScreenLocation(new Point(0, 0));
        // x轴为经度(右上角)
        com.tordalia.oxygen.util.LocationConvert.GeoPoint right_topPoint = com.tordalia.oxygen.util.LocationConvert.gcj02ToWgs84(new com.tordalia.oxygen.util.LocationConvert.GeoPoint(Double.valueOf(right_toplat), Double.valueOf(right_toplng)));
        right_toplat = "" + right_topPoint.lat;
        right_toplng = "" + right_topPoint.lng;

        // x轴为经度(左下角)
        com.tordalia.oxygen.util.LocationConvert.GeoPoint left_bottomPoint = com.tordalia.oxygen.util.LocationConvert.gcj02ToWgs84(new com.tordalia.oxygen.util.LocationConvert.GeoPoint(Double.valueOf(left_bottomlat), Double.valueOf(left_bottomlng)));
        left_bottomlat = "" + left_bottomPoint.lat;
        left_bottomlng = "" + left_bottomPoint.lng;

        // The map view's pixel width and height go with the corners so the server can size its
        // grouping to the screen.
        getData(zoom, mapView.getWidth() + "", mapView.getHeight() + "", right_toplng, right_toplat, left_bottomlng, left_bottomlat, type);
    }

    /**
     * Posts the request for the mode's markers, and each thread name picks the branch in
     * uiSuccess. Modes 2 and 4 ask for region groups below big zoom and for separate resources at
     * big zoom. Mode 1 asks for the vehicle list.
     */
    private void getData(float zoom, String screenWidth, String screenHeight, String right_toplng, String right_toplat, String left_bottomlng, String left_bottomlat, int type) {
        isCanRefresh = true;// 参数请求后，才能再次发起请求

        String newZoom = correctZoom(zoom);
        Logs.d("xu", "map zoom:  " + zoom + "---request zoom:" + newZoom);

        if (type == 2 || type == 4)
        {
            if (!isBigZoomLevel(zoom))
            {
                netPost("roadlenMapRegionResourceGroup", PackagePostData.roadlenMapRegionResourceGroup(newZoom, screenWidth, screenHeight, right_toplng, right_toplat, left_bottomlng, left_bottomlat), roadlenMapRegionResourceGroupBean.class);
            }
            else
            {
                netPost("roadlenRegionDisperseResourceList", PackagePostData.roadlenRegionDisperseResourceList(newZoom, screenWidth, screenHeight, right_toplng, right_toplat, left_bottomlng, left_bottomlat), RoadlenIndexMapResourceListBean.class);

            }
        }
        else if (type == 1)
        {
            // The last argument, whether "all vehicles" is unchecked, comes back as
            // response.object. filterData compares it with the checkbox again and drops the result
            // if the box was toggled while the request was pending.
            if (!vChooseAllCar.isChecked())
            {
                netPost("roadlenMapGlanceObjList", PackagePostData.roadlenMapGlanceObjList(right_toplng, right_toplat, left_bottomlng, left_bottomlat, "", "", true), RoadlenIndexMapResourceListBean.class, !vChooseAllCar.isChecked());
            }
            else
            {
                netPost("roadlenMapGlanceObjList", PackagePostData.roadlenMapGlanceObjList(right_toplng, right_toplat, left_bottomlng, left_bottomlat, "", "", false), RoadlenIndexMapResourceListBean.class, !vChooseAllCar.isChecked());
            }
        }

    }

    /**
     * Resets the big player and shows the preview image and play button again; onPause, onDestroy,
     * taps, marker clicks and the slide-down handler all call it.
     */
    private void stopVideo() {
        isplayVideo = false;
        if (myy_myviewvideo != null)
        {
            myy_myviewvideo.onVideoReset();
        }
        myy_myviewvideo.setVisibility(View.GONE);
        myy_myviewvideo_start.setVisibility(View.VISIBLE);
        myy_imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only pauses the big player if it is playing; onResume restarts it from the URL stored in its
     * tag.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isplayVideo = false;
        if (myy_myviewvideo != null && myy_myviewvideo.isInPlayingState())
        {
            myy_myviewvideo.onVideoPause();
        }

        myyNoAggregationContentVPAdapter.pauseVideo();
    }

    /**
     * Closes the socket, stops playback and animations, drops pending conversions and queued fetch
     * and geocode messages, leaves RoadLens, and detaches this activity's socket listener before
     * releasing the pager's video decoder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeScoket();
        stopMyy();
        stopVideo();
        aniBitmap = null;

        myy_info_rela_load.stopAnim();
        mCompositeDisposable.clear();
        removeSequenceMsg();
        geoHandler.removeMessages(GEO_MSG);
        if (roadLensManager != null)
        {
            roadLensManager.exitRoadLens();
            roadLensManager = null;
        }
        OkhttpSocket.getinstance().removeCallBackListener(myySccketCallBackAdapter);
        myyNoAggregationContentVPAdapter.reStopVideo();
        myyNoAggregationContentVPAdapter.releaseVideoDecorder();

    }

    /**
     * Forwards each socket event to myyCallBack with the vehicle pager when the event needs it. A
     * live-video message also reloads the remaining count, and a refusal is shown as a toast here.
     */
    MyySccketCallBackAdapter myySccketCallBackAdapter = new MyySccketCallBackAdapter()
    {
        @Override
        public void onBuildMp4Event(LiveBuildMp4Event event) {
            myyCallBack.onBuildMp4Event(event);
        }

        @Override
        public void onMyyPicMessage(AppGlanceResult appGlanceResult) {
            myyCallBack.onRecievePic(vp_content_list, appGlanceResult);
        }

        @Override
        public void onMyyVideoMessage(AppGlanceVideoResult glanceVideoResult) {
            myyCallBack.onRecieveVideo(vp_content_list, glanceVideoResult);
        }

        @Override
        public void onMyyVideoLiveMessage(AppApplyLiveResult appApplyLiveResult) {
            myyCallBack.onRecieveLiveVideo(vp_content_list, appApplyLiveResult);
            getMyyCount();
        }

        @Override
        public void onMyyTimeOut(String tips) {
            myyCallBack.onRecieveTimeOut(vp_content_list, tips);
        }

        @Override
        public void onMyyError(String code, String error) {
            myyCallBack.onRecieveError(vp_content_list, error);
        }

        @Override
        public void onMyyWeatherMessage(AppVehicleWeather vehicleWeather) {
            myyCallBack.onRecieveWeather(vp_content_list, vehicleWeather);

        }

        @Override
        public void onMyyRefused(String tips) {
            ToastManager.showShort(MyyMapActivity.this, tips);
        }

        @Override
        public void onFrame(byte[] videoByte, int frameSize) {
            myyCallBack.onRecieveFrameData(videoByte, frameSize);
        }

        @Override
        public void onLiveStop(LiveStopEvent liveStopEvent) {
            myyCallBack.onRecieveStopLive(liveStopEvent);
        }
    };

    /**
     * Stores every good fix in ModuleManager, where dealShotAnimation reads it. Only the first fix
     * positions the map: intent coordinates with isMyy select mode 1, intent coordinates without
     * it center on that point in mode 4, and no coordinates centers on the user.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0)
        {
            ModuleManager.curlng = aMapLocation.getLongitude();
            ModuleManager.curlat = aMapLocation.getLatitude();

            if (refresh)
            {
                String lat = getIntent().getStringExtra("latitude");
                String lng = getIntent().getStringExtra("longitude");
                boolean isMyy = getIntent().getBooleanExtra("isMyy", false);
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng))
                {
                    // The radio listener is detached so check() only updates the UI; the fetch at
                    // the end of this block loads the mode's data.
                    vMenuGroup.setOnCheckedChangeListener(null);
                    if (isMyy)
                    {
                        vMenuGroup.check(R.id.menu_btn1);
                        mCurPageType = 1;

                    }
                    else
                    {
                        // Intent coordinates are WGS-84 and are converted to the map's GCJ-02
                        // before the camera moves.
                        changeCameraToPoint(castLatLngFromWgs84ToGcj02(Double.parseDouble(lat), Double.parseDouble(lng)), aMap.getCameraPosition().zoom, false);
                        vMenuGroup.check(R.id.menu_btn3);
                        mCurPageType = 4;

                    }
                    vMenuGroup.setOnCheckedChangeListener(MyyMapActivity.this);
                }
                else
                {
                    changeCameraToMyPosition(false);
                }
                refresh = false;
                sequenceGetData(500);
            }
        }
    }

    /**
     * Starts the address loading spinner on every camera move; geoHandler hides it after the
     * camera settles.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        myy_info_rela_address.setText("加载中");
        myy_info_rela_load.setVisibility(View.VISIBLE);
        myy_info_rela_load.startAnim();
    }

    /**
     * Mode 4 exists only at big zoom. Zooming out hides its button and, if mode 4 was active,
     * checks button 2, which fires onCheckedChanged because the listener is still attached.
     */
    private void setRadioGroupVisible() {
        if (!curIsBigZoomLevel())
        {
            if (mCurPageType == 4)
            {
                vMenuGroup.check(R.id.menu_btn2);
            }
            vMenuBtn3.setVisibility(View.GONE);
        }
        else
        {
            vMenuBtn3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any camera stop restarts the one-second timer, so the address lookup runs only after the map
     * has been still for a second.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        setRadioGroupVisible();

        geoHandler.removeMessages(GEO_MSG);
        geoHandler.sendEmptyMessageDelayed(GEO_MSG, 1000);
    }

    Disposable disposable;

    /**
     * Converts each marker's position from WGS-84 to GCJ-02 and builds its icon on a computation
     * thread, then on the main thread caches the list for its dataType and draws it. The list is
     * changed in place and is reversed first when isAlpha is set and isAVeragePoint is not.
     */
    private void filterData(final List<MyMarker> datalist, final boolean isAlpha, final boolean needCleanMarker, final int dataType, final boolean isAVeragePoint) {
        disposable = Observable.create(new ObservableOnSubscribe<List<MyMarker>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<MyMarker>> e) throws Exception {
                long beforeTime = System.currentTimeMillis();
                if (isAlpha && !isAVeragePoint)
                {
                    Collections.reverse(datalist);
                }

                for (MyMarker myMarker : datalist)
                {
                    castLatLngFromWgs84ToGcj02(myMarker);
                    setMarkerIconView(myMarker);
                }
                Logs.d("xuxuxu", "sub time:" + (System.currentTimeMillis() - beforeTime));
                e.onNext(datalist);
                e.onComplete();

            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MyMarker>>()
        {
            @Override
            public void accept(List<MyMarker> myMarkers) throws Exception {
                long beforeTime = System.currentTimeMillis();
                // Vehicle results are dropped while the vehicle pager is open, and
                // separate-resource results are dropped while the resource grid is open, so a late
                // response cannot redraw the map under an open panel.
                if (dataType == 1)
                {
                    if (fl_content_list.getVisibility() == View.VISIBLE)
                    {
                        return;
                    }

                }
                else if (dataType == 6)
                {
                    if (myy_viewpager_rela_big.getVisibility() == View.VISIBLE)
                    {
                        return;
                    }
                }

                // The bit test pairs data with modes: dataType 1 matches mode 1, dataType 2
                // matches mode 2, and dataType 6 matches modes 2 and 4 (6 & 2 = 2, 6 & 4 = 4) but
                // not mode 1 (6 & 1 = 0).
                if ((dataType & mCurPageType) != 0)
                {
                    if (mCurPageType == 1)
                    {
                        if (vChooseMycar.isChecked())
                        {
                            return;
                        }
                    }
                    if (dataType == 1)
                    {
                        if (!vChooseAllCar.isChecked() != isAVeragePoint)
                        {
                            // 车辆数据请求过程中，点击"全部车型"或者"我的车辆"，做了checkedChange处理，下面不用再处理
                            return;
                        }
                        // Only vehicle results refresh the pager; each type replaces its own cache
                        // list before its markers are drawn.
                        vehicleList.clear();
                        vehicleList.addAll(myMarkers);
                        refreshVpNoAggregationContent(myMarkers);
                    }
                    else if (dataType == 2)
                    {
                        polyPointList.clear();
                        polyPointList.addAll(myMarkers);
                    }
                    else if (dataType == 6)
                    {
                        resourceList.clear();
                        resourceList.addAll(myMarkers);
                    }

                    // When the old markers are cleared first, setMarker receives false as its
                    // second argument; otherwise it receives true and adds to the markers already
                    // shown.
                    if (needCleanMarker)
                    {
                        freshMarkData();
                    }
                    for (MyMarker myMarker : myMarkers)
                    {
                        setMarker(myMarker, !needCleanMarker);
                    }
                }
                Logs.d("xuxuxu", "observeOn time:" + (System.currentTimeMillis() - beforeTime));
            }
        });
        // Stored in the composite so initData, the checkbox handlers and the mode switch can
        // cancel it before it draws.
        mCompositeDisposable.add(disposable);
    }

    private void filterData(final List<MyMarker> datalist, final boolean isAlpha, final boolean needCleanMarker, final int dataType) {
        filterData(datalist, isAlpha, needCleanMarker, dataType, true);
    }

    /**
     * Besides the base handling, a toast is shown only for the grid detail request.
     */
    @Override
    public void uiError(OFNetMessage response) {
        super.uiError(response);
        if (response.threadName.equals("roadlenMapRegionGridResourceList"))
        {
            ToastManager.showShort(this, "网络异常");
        }
    }

    @Override
    public void uiFailure(OFNetMessage response) {
        super.uiFailure(response);
        if (response.threadName.equals("roadlenMapRegionGridResourceList"))
        {
            ToastManager.showShort(this, "网络异常");
        }
    }

    /**
     * The grid detail request re-enables PolyPoint clicks, closes the info window and recenters on
     * the focused PolyPoint with getCorrentlng() added to its latitude. Every other request ends
     * the refresh spinner instead.
     */
    @Override
    public void uiFinish(OFNetMessage response) {
        super.uiFinish(response);
        if ("roadlenMapRegionGridResourceList".equals(response.threadName))
        {
            canGetDetailData = true;
            hideInfoWindow(focusMyMarker);
            if (focusMyMarker != null && focusMyMarker instanceof PolyPoint)
            {
                changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(((PolyPoint) focusMyMarker).latitude) + getCorrentlng(), Double.parseDouble(((PolyPoint) focusMyMarker).longitude)), aMap.getCameraPosition().zoom), true, null);
            }
        }
        else
        {
            stopAnimation(myy_refresh);
        }
    }

    /**
     * Sends each response to its handler by the thread name given in netPost.
     */
    @Override
    public void uiSuccess(OFNetMessage response) {
        super.uiSuccess(response);
        if ("roadlenMapGlanceObjList".equals(response.threadName))
        {
            if (fl_content_list.getVisibility() == View.VISIBLE)
            {
                return;
            }
            // While "my vehicles" is checked, the map shows only the user's cars, so viewport
            // vehicle results are ignored.
            if (vChooseMycar.isChecked())
            {
                // 经常会回调本函数，单纯的处理车辆数据，显示多余，故返回
                return;
            }
            boolean isMyy = (Boolean) response.object;
            RoadlenIndexMapResourceListBean bean = (RoadlenIndexMapResourceListBean) response.responsebean;
            if (bean.detail.vehicleList != null)
            {
                List<MyMarker> superMyMarkerList = new ArrayList<>();
                superMyMarkerList.addAll(bean.detail.vehicleList);
                filterData(superMyMarkerList, true, true, 1, isMyy);
            }
        }
        else if ("roadlenMapRegionResourceGroup".equals(response.threadName))
        {
            // Grouped region points replace the markers and are cached as polyPointList under
            // dataType 2.
            roadlenMapRegionResourceGroupBean groupBean = (roadlenMapRegionResourceGroupBean) response.responsebean;
            List<MyMarker> superMyMarkerList = new ArrayList<>();
            superMyMarkerList.addAll(groupBean.detail.gridList);
            filterData(superMyMarkerList, false, true, 2);
        }
        else if ("roadlenRegionDisperseResourceList".equals(response.threadName))
        {
            // Panels close before separate resources are drawn, because those markers replace the
            // ones a panel might refer to.
            hideCoverViewContent(false);
            RoadlenIndexMapResourceListBean bean = (RoadlenIndexMapResourceListBean) response.responsebean;
            List<MyMarker> superMyMarkerList = new ArrayList<>();
            superMyMarkerList.addAll(bean.detail.resourceList);
            filterData(superMyMarkerList, false, true, 6);
        }
        else if ("roadlenMapRegionGridResourceList".equals(response.threadName))
        {
            // Grid detail results open the resource grid with no item chosen, so the first cell
            // gets focus.
            RoadlenIndexMapResourceListBean bean = (RoadlenIndexMapResourceListBean) response.responsebean;
            List<MyMarker> datas = new ArrayList<>();
            datas.addAll(bean.detail.resourceList);
            initRecycleViewData(datas, null);
            myy_viewpager_rela_big.setVisibility(View.VISIBLE);

        }
        else if ("availableObjList".equals(response.threadName))
        {
            MyyAvailableObjListBean bean = (MyyAvailableObjListBean) response.responsebean;
            List<CarInfo> carInfoList = bean.detail.privateList;
            filterMyVehicle(carInfoList);
            // The "my vehicles" box appears only when the user has at least one bound car and mode
            // 1 is active; otherwise it stays INVISIBLE and keeps its space.
            if (!myVehicles.isEmpty() && mCurPageType == 1)
            {
                vChooseMycar.setVisibility(View.VISIBLE);
            }
            else
            {
                vChooseMycar.setVisibility(View.INVISIBLE);
            }
        }
        else if ("roadlensQueryVehicleComboCameras".equalsIgnoreCase(response.threadName))
        {
            // response.object is the vehicleId that checkCameraNum passed, and it keys the cache
            // the pager adapter reads when the current page is updated.
            CameraVideoBean bean = (CameraVideoBean) response.responsebean;
            cacheMyCamera.put((String) response.object, bean);
            int position = vp_content_list.getCurrentItem();
            myyNoAggregationContentVPAdapter.updateItem(position);
        }

    }

    /**
     * Static, so camera info stays cached per vehicleId across instances of this activity.
     */
    public static HashMap<String, CameraVideoBean> cacheMyCamera = new HashMap<>();

    /**
     * Keeps only cars for which isBindedRoadlens() returns true, converts them to Vehicles and
     * builds their icons now, so the "my vehicles" handler can place markers without more work.
     */
    private void filterMyVehicle(List<CarInfo> carInfoList) {
        myVehicles.clear();
        for (int i = 0, j = carInfoList.size(); i < j; i++)
        {
            CarInfo carInfo = carInfoList.get(i);
            if (carInfo.isBindedRoadlens())
            {
                myVehicles.add(Vehicle.carInfoConvertVehicle(carInfo));
            }
        }
        for (MyMarker myMarker : myVehicles)
        {
            setMarkerIconView(myMarker);
        }
    }

    /**
     * Blocks further PolyPoint clicks until uiFinish sees this request end, whether it succeeds or
     * fails.
     */
    private void netDetailData(PolyPoint data) {
        canGetDetailData = false;
        netPost("roadlenMapRegionGridResourceList", PackagePostData.roadlenMapRegionGridResourceList(data.region), RoadlenIndexMapResourceListBean.class);
    }

    /**
     * Always consumes the click. Vehicles center the map and open the pager if their glanceStatus
     * is not "0". Resources center the map and open the grid focused on that item. PolyPoints load
     * their grid contents unless a detail request is already pending.
     */
    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Cleared on any marker tap; getData sets it again once a fetch is posted.
        isCanRefresh = false;
        if (arg0.getObject() != null && arg0.getObject() instanceof MyMarker)
        {
            stopVideo();
            stopMyy();
            if (arg0.getObject() instanceof Vehicle)
            {
                changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(((Vehicle) arg0.getObject()).posLatitude), Double.parseDouble(((Vehicle) arg0.getObject()).posLongitude)), aMap.getCameraPosition().zoom), true, null);

                Vehicle vehicle = (Vehicle) arg0.getObject();
                // A glanceStatus of "0" only shows a toast; any other status turns the relevant
                // list's markers into points and opens the pager on this vehicle.
                if (!"0".equals(vehicle.glanceStatus))
                {
                    if (!vehicle.isMycar)
                    {
                        changeVechicleMark2Point(vehicleList);
                    }
                    else
                    {
                        changeVechicleMark2Point(myVehicles);
                    }
                    hideCoverViewContent(false);
                    showNoAggregationContent(vehicle);
                }
                else
                {
                    Toast.makeText(this, getResources().getString(R.string.myy_car_offline), Toast.LENGTH_SHORT).show();
                }

            }
            else if (arg0.getObject() instanceof Resource)
            {
                changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(((Resource) arg0.getObject()).posLatitude), Double.parseDouble(((Resource) arg0.getObject()).posLongitude)), aMap.getCameraPosition().zoom), true, null);
                // The grid receives the whole cached resourceList with the tapped resource
                // focused, so paging through the grid stays within the current viewport's results.
                changeMark2Point(resourceList);
                hideCoverViewContent(false);
                initRecycleViewData(resourceList, (Resource) arg0.getObject());
                setVehicleAndResFocusMarker((MyMarker) arg0.getObject());
            }
            else if (arg0.getObject() instanceof PolyPoint)
            {
                // Returning here while a detail request is pending keeps a second tap from
                // starting an overlapping request.
                if (!canGetDetailData)
                {
                    return true;
                }
                hideCoverViewContent(true);
                refreshFocusMarker((PolyPoint) arg0.getObject());
                showMarkInfoWindow((PolyPoint) arg0.getObject());
                netDetailData((PolyPoint) arg0.getObject());
            }
            myy_top_lin.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Rebuilds the pager's data from the given list, keeping only entries whose glanceStatus is
     * "1" or "2"; every entry is treated as a Vehicle, and a null or empty list just empties the
     * pager.
     */
    private void refreshVpNoAggregationContent(List<? super MyMarker> superMyMarkerList) {
        myyNoAggregationContentVPAdapter.getDatas().clear();
        if (superMyMarkerList != null && superMyMarkerList.size() > 0)
        {
            for (Vehicle vehicle : (List<Vehicle>) (List) superMyMarkerList)
            {
                if ("1".equals(vehicle.glanceStatus) || "2".equals(vehicle.glanceStatus))
                {
                    myyNoAggregationContentVPAdapter.getDatas().add(vehicle);
                }
            }

        }
        myyNoAggregationContentVPAdapter.notifyDataSetChanged();
    }

    /**
     * All clicks are ignored while isSendPics is set. Every click stops the loading overlay, and
     * the big player too when it holds a video. The chain of if checks means at most one action
     * runs for any view id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (isSendPics)
        {
            return;
        }

        if (isBigVideo)
        {
            stopVideo();
        }
        stopMyy();

        if (viewId == R.id.btn_back)
        {
            finish();
        }

        if (viewId == R.id.myy_search_rela)
        {
            startSearch();
        }
        if (viewId == R.id.myy_time_rela)
        {
            recharge();
        }
        if (viewId == R.id.myy_share)
        {
            Intent intent = new Intent(this, MyShareActivity.class);
            startActivity(intent);
        }

        if (viewId == R.id.myy_take_pictures)
        {
            ModuleManager.inModuleCameraPreview(this, ModuleManager.userId, true);
        }
        // The locate button schedules a fetch 1000 ms later, likely giving the camera move time to
        // finish; refresh forces one after 50 ms.
        if (viewId == R.id.iv_location)
        {
            changeCameraToMyPosition(true);
            sequenceGetData(1000);
        }
        else if (viewId == R.id.refresh)
        {
            sequenceRefreshData(50, true);

        }
        else if (viewId == R.id.myy_info_rela_icon)
        {
            startSearch();
        }

    }

    /**
     * Demo users get a dialog; others open the vertical activity with the package fragment,
     * passing the user id only when it is not null.
     */
    private void recharge() {
        if (ModuleManager.isDemo())
        {
            ModuleManager.showDemoDialog(this);
        }
        else
        {
            String userId = ModuleManager.userId;
            Intent intent = new Intent(this, GenericVerticalActivity.class);
            intent.putExtra("TITLE", getString(R.string.myy_bug_mmyCount));
            intent.putExtra("TYPE", "TYPE_FRAGMENT_GLANCE_PKG");
            if (userId != null)
            {
                intent.putExtra("DATA", (Serializable) userId);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Opens the search screen with the integer zoom, the map size and the viewport corners
     * converted to WGS-84. Unlike initData, the bottom edge is not raised by 50 dp, and the result
     * returns to onActivityResult under INTENT_CODE.
     */
    private void startSearch() {
        int zoom = (int) aMap.getCameraPosition().zoom;
        String right_top_lng;
        String right_top_lat;
        if (aMap != null)
        {
            Point rightTopPoint = new Point();
            rightTopPoint.x = mapView.getLeft() + mapView.getWidth();
            rightTopPoint.y = mapView.getTop();
            LatLng rightTopLatLng = aMap.getProjection().fromScreenLocation(rightTopPoint);
            com.tordalia.oxygen.util.LocationConvert.GeoPoint gps = com.tordalia.oxygen.util.LocationConvert.gcj02ToWgs84(new com.tordalia.oxygen.util.LocationConvert.GeoPoint(rightTopLatLng.latitude, rightTopLatLng.longitude));
            right_top_lng = "" + gps.lng;
            right_top_lat = "" + gps.lat;
        }
        else
        {
            right_top_lng = null;
            right_top_lat = null;
        }

        String left_bottom_lng;
        String left_bottom_lat;
        if (aMap != null)
        {
            Point leftBottomPoint = new Point();
            leftBottomPoint.x = mapView.getLeft();
            leftBottomPoint.y = mapView.getTop() + mapView.getHeight();
            LatLng leftBottomLatLng = aMap.getProjection().fromScreenLocation(leftBottomPoint);
            com.tordalia.oxygen.util.LocationConvert.GeoPoint gps = com.tordalia.oxygen.util.LocationConvert.gcj02ToWgs84(new com.tordalia.oxygen.util.LocationConvert.GeoPoint(leftBottomLatLng.latitude, leftBottomLatLng.longitude));
            left_bottom_lng = "" + gps.lng;
            left_bottom_lat = "" + gps.lat;
        }
        else
        {
            left_bottom_lng = null;
            left_bottom_lat = null;
        }
        Intent intent = new Intent(this, MyySearchActivity.class);
        intent.putExtra("zoom", zoom);
        intent.putExtra("screenWidth", mapView.getWidth() + "");
        intent.putExtra("screenHeight", mapView.getHeight() + "");
        intent.putExtra("areaTopRightLongitude", right_top_lng);
        intent.putExtra("areaTopRightLatitude", right_top_lat);
        intent.putExtra("areaBottomLeftLongitude", left_bottom_lng);
        intent.putExtra("areaBottomLeftLatitude", left_bottom_lat);
        startActivityForResult(intent, INTENT_CODE);
    }

    /**
     * Compares vehicleIds without regard to case against the cars loaded by filterMyVehicle; it is
     * false until availableObjList has returned.
     */
    public boolean isMyCar(Vehicle searchVehicle) {
        for (MyMarker myMarker : myVehicles)
        {
            if (((Vehicle) myMarker).vehicleId.equalsIgnoreCase(searchVehicle.vehicleId))
            {
                return true;
            }
        }
        return false;
    }

    private Vehicle searchVehicle = null;
    private String vehicleId = null;
    /**
     * Set true by getData and false by any marker tap.
     */
    private boolean isCanRefresh = false;
    private List<MyMarker> vehicleAndResource = new ArrayList<>();
    private Grid gridData = null;

    /**
     * Only RESULT_OK (-1) results are handled. Request 100 is the search: a returned Vehicle
     * replaces everything on the map, while returned lat and lng move the camera in mode 2.
     * Request 257 plays the capture animation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == -1)
        {
            if (requestCode == 100)// 处理搜索
            {
                if (data != null)
                {
                    hideCoverViewContent(true);
                    if (focusMyMarker != null)
                    {
                        focusMyMarker.getMarker().setIcon(focusMyMarker.getBitmapNormal());
                    }
                    // 数据回来并清除之前的
                    searchVehicle = (Vehicle) data.getSerializableExtra("Vehicle");

                    String lat = data.getStringExtra("lat");
                    String lng = data.getStringExtra("lng");
                    if (searchVehicle != null)
                    {
                        // The map and all caches are emptied, so the searched vehicle is the only
                        // marker left.
                        aMap.clear();
                        clearAllData();
                        // An online vehicle, with glanceStatus "1", gets a marker, the pager and
                        // zoom 17. Any other status still gets a marker and zoom 17, with the
                        // offline toast but no pager. Both switch to mode 1 without running the
                        // radio listener.
                        if (searchVehicle.glanceStatus.equalsIgnoreCase("1"))
                        {
                            castLatLngFromWgs84ToGcj02(searchVehicle);

                            if (isMyCar(searchVehicle))
                            {
                                searchVehicle.isMycar = true;
                            }
                            setMarkerIconView(searchVehicle);
                            vehicleList.add(searchVehicle);
                            setMarker(searchVehicle, false);
                            refreshVpNoAggregationContent(vehicleList);
                            changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(searchVehicle.posLatitude), Double.parseDouble(searchVehicle.posLongitude)), 17), false, null);
                            changeVechicleMark2Point(vehicleList);
                            hideCoverViewContent(false);
                            showNoAggregationContent(searchVehicle);
                            mCurPageType = 1;
                            vMenuGroup.setOnCheckedChangeListener(null);
                            vMenuGroup.check(R.id.menu_btn1);

                            vMenuGroup.setOnCheckedChangeListener(this);
                        }
                        else
                        {
                            Toast.makeText(this, getResources().getString(R.string.myy_car_offline), Toast.LENGTH_SHORT).show();
                            setMarkerIconView(searchVehicle);
                            setMarker(searchVehicle, false);
                            hideCoverViewContent(false);
                            changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(searchVehicle.posLatitude), Double.parseDouble(searchVehicle.posLongitude)), 17), false, null);
                            mCurPageType = 1;
                            vMenuGroup.setOnCheckedChangeListener(null);
                            vMenuGroup.check(R.id.menu_btn1);

                            vMenuGroup.setOnCheckedChangeListener(this);
                        }
                    }
                    else if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng))
                    {
                        // The searched point keeps the current zoom; the fetch 500 ms later loads
                        // mode 2 data around it.
                        this.mCurPageType = 2;

                        changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), aMap.getCameraPosition().zoom), false, null);
                        vMenuGroup.setOnCheckedChangeListener(null);
                        vMenuGroup.check(R.id.menu_btn2);
                        vMenuGroup.setOnCheckedChangeListener(this);
                        sequenceGetData(500);
                    }
                }
            }
            else if (requestCode == 257)// 拍摄成功后收到上传数据
            {
                uploadtakealookBean = (UploadtakealookBean) data.getSerializableExtra("upload_key");
                vShotImageView.setVisibility(View.VISIBLE);
                if (aniBitmap != null)
                {
                    vShotImageView.setImageBitmap(aniBitmap);
                    vShotImageView.post(new Runnable()
                    {
                        @Override
                        public void run() {
                            // The center of the shot image in window coordinates is measured only
                            // once, while the cached x is still 0, and reused by later animations.
                            if (shotImageLocation[0] == 0)
                            {
                                vShotImageView.getLocationInWindow(shotImageLocation);
                                shotImageLocation[0] += vShotImageView.getWidth() / 2;
                                shotImageLocation[1] += vShotImageView.getHeight() / 2;
                            }
                            Logs.e("xu", "shotImageLocation:" + shotImageLocation[0] + "---" + shotImageLocation[1] + "--" + vShotImageView.getWidth() + "--" + vShotImageView.getHeight());
                            dealShotAnimation();
                        }
                    });
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ani position
     */
    int[] shotImageLocation = new int[2];

    /**
     * Starts the fly-in animation toward the user's stored position; if either stored coordinate
     * is exactly 0, nothing happens.
     */
    public void dealShotAnimation() {
        if (ModuleManager.curlng != 0 && ModuleManager.curlat != 0)
        {
            Point point = toScreenLoc(new LatLng(ModuleManager.curlat, ModuleManager.curlng));

            initShotAni(point);
        }
    }

    /**
     * Moves the shot image from its center toward the given screen point while shrinking it to
     * nothing over 1300 ms. A target off screen is clipped to the screen edge along the same
     * direction, and only an on-screen target adds a marker for the upload when the animation
     * ends.
     */
    private void initShotAni(Point curLocation) {
        float tranX = 0, tranY = 0;
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        boolean isInScreen = false;

        if (curLocation.x >= 0 && curLocation.x < screenWidth && curLocation.y >= 0 && curLocation.y < screenHeight)
        {
            tranX = curLocation.x - shotImageLocation[0];
            tranY = curLocation.y - shotImageLocation[1];
            isInScreen = true;
        }
        else
        {
            // 当前位置在屏幕外时，飞向对应的屏幕边缘
            float disX = curLocation.x - shotImageLocation[0];
            float disY = curLocation.y - shotImageLocation[1];
            // The axis with the larger distance reaches the edge first. For example, with the
            // image at 500,1000 and the target at -300,600: disX = -800 and disY = -400, so tranX
            // = -500 and tranY = 500 × -400 / 800 = -250.
            if (Math.abs(disX) - Math.abs(disY) > 0)
            {
                if (disX <= 0)
                {// 左边
                    tranX = -shotImageLocation[0];
                }
                else
                {// 右边
                    tranX = screenWidth - shotImageLocation[0];
                }
                tranY = Math.abs(tranX) * disY / Math.abs(disX);
            }
            else
            {
                if (disY <= 0)
                {// 上
                    tranY = -shotImageLocation[1];
                }
                else
                {// 下
                    tranY = -shotImageLocation[1] + screenHeight;
                }
                tranX = Math.abs(tranY) * disX / Math.abs(disY);
            }
        }
        Log.e("xu", "initShotAni: mCurPageType:" + mCurPageType + "tranX:" + tranX + "tranY" + tranY);

        AnimatorSet animSetXY = new AnimatorSet();
        ObjectAnimator TranX = ObjectAnimator.ofFloat(vShotImageView, "translationX", 0f, tranX);
        ObjectAnimator TranY = ObjectAnimator.ofFloat(vShotImageView, "translationY", 0f, tranY);
        ObjectAnimator ScaX = ObjectAnimator.ofFloat(vShotImageView, "scaleX", 1f, 0f);
        ObjectAnimator ScaY = ObjectAnimator.ofFloat(vShotImageView, "scaleY", 1f, 0f);
        animSetXY.playTogether(TranX, TranY, ScaX, ScaY);

        final boolean finalIsInScreen = isInScreen;
        animSetXY.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation) {
                vShotImageView.setVisibility(View.GONE);
                if (finalIsInScreen)
                {
                    // The uploaded item becomes a resource marker only at big zoom outside mode 1,
                    // where resource markers are shown; it is also added to resourceList so the
                    // cache includes it.
                    if (curIsBigZoomLevel() && mCurPageType != 1)
                    {
                        if (uploadtakealookBean != null)
                        {
                            Resource resource = createResFromUploadData(uploadtakealookBean);
                            castLatLngFromWgs84ToGcj02(resource);
                            setMarkerIconView(resource);
                            resourceList.add(resource);
                            setMarker(resource, true, true);
                        }

                    }
                }

            }
        });

        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(1300);
        animSetXY.start();
    }

    /**
     * Builds a Resource from the upload's detail block so it can be drawn and opened like a server
     * resource.
     */
    private Resource createResFromUploadData(UploadtakealookBean uploadtakealookBean) {
        Resource resource = new Resource();
        resource.id = uploadtakealookBean.detail.userPhoneTakealookEventId;
        resource.resType = "2";
        resource.fileType = uploadtakealookBean.detail.fileType;
        resource.weather = uploadtakealookBean.detail.weather;
        resource.airTemp = "";
        resource.speed = uploadtakealookBean.detail.speed;
        Location location = new Location();
        location.province = uploadtakealookBean.detail.locationProvince;
        location.city = uploadtakealookBean.detail.locationCity;
        location.district = uploadtakealookBean.detail.locationDistrict;
        location.township = uploadtakealookBean.detail.locationTownship;
        location.street = uploadtakealookBean.detail.locationStreet;
        resource.location = location;
        resource.posLongitude = uploadtakealookBean.detail.posLongitude;
        resource.posLatitude = uploadtakealookBean.detail.posLatitude;
        // detail.playUrl是图片地址，detail.videoUrl是视频地址
        if ("1".equals(uploadtakealookBean.detail.fileType))
        {
            // For fileType "1" playUrl is the picture; for "2" the video comes from videoUrl and
            // the thumbnail from playUrl. Any other fileType leaves both URLs unset.
            resource.playUrl = uploadtakealookBean.detail.playUrl;
        }
        else if ("2".equals(uploadtakealookBean.detail.fileType))
        {
            resource.playUrl = uploadtakealookBean.detail.videoUrl;
            resource.thumbUrl = uploadtakealookBean.detail.playUrl;
        }
        resource.createTime = uploadtakealookBean.detail.createTime;
        resource.picCount = uploadtakealookBean.detail.picCount;
        resource.tagIdList = uploadtakealookBean.detail.tagIdList;
        // "0" keeps Long.parseLong in the grid's time label from failing on this item.
        resource.distanceTime = "0";
        resource.roadType = uploadtakealookBean.detail.roadType;

        return resource;
    }

    /**
     * Opens the vehicle pager on the page whose vehicleId matches; if no page matches, the pager
     * opens without changing the page.
     */
    private void showNoAggregationContent(MyMarker arg0) {
        if (!(arg0 instanceof Vehicle))
        {
            return;
        }
        fl_content_list.setVisibility(View.VISIBLE);
        myy_top_lin.setVisibility(View.VISIBLE);

        for (int i = 0, j = myyNoAggregationContentVPAdapter.getDatas().size(); i < j; i++)
        {
            Vehicle data = myyNoAggregationContentVPAdapter.getDatas().get(i);
            if (data.vehicleId.equals(((Vehicle) arg0).vehicleId))
            {
                // ViewPager does not report a selection when the page is already current, so the
                // listener is called directly to refresh the address and marker focus.
                if (vp_content_list.getCurrentItem() == i)
                {
                    myyNoAggregationContentVPAdapter.notifyDataSetChanged();
                    myOnPageChangeListener.onPageSelected(i);
                }
                vp_content_list.setCurrentItem(i, false);
                break;
            }
        }

    }

    /**
     * Closes both bottom panels. The focused marker is restored only when no detail request is
     * pending, and resource markers are restored only when isHideBig is true.
     */
    private void hideCoverViewContent(Boolean isHideBig) {
        hideNoAggregationContent();
        myy_viewpager_rela_big.setVisibility(View.GONE);
        if (canGetDetailData)
        {
            recoveryFocusMarker();
        }
        if (isHideBig)
        {
            recoveryResMarker();
        }
    }

    /**
     * Closing the vehicle pager also stops background tasks, clears the socket's buffered data and
     * stops pager video, so no live content keeps running unseen.
     */
    private void hideNoAggregationContent() {
        fl_content_list.setVisibility(View.GONE);
        MyyHelper.stopAllMyyBackTasks();

        OkhttpSocket.getinstance().clearData();
        myyNoAggregationContentVPAdapter.reStopVideo();

    }

    /**
     * A finger down cancels any queued fetch so the map does not reload mid-gesture. Lifting the
     * finger stops video, schedules a fetch 500 ms later when mPinchMode is 3, or when it is 1
     * with no point shown and canRefresh() true, and closes the panels.
     */
    @Override
    public void onTouch(MotionEvent event) {
        super.onTouch(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                removeSequenceMsg();
                break;
            case MotionEvent.ACTION_UP:
                stopVideo();
                stopMyy();
                if (mPinchMode == 1)
                {
                    if (!curIsSHowPoint && canRefresh())
                    {
                        sequenceGetData(500);
                    }
                }
                else if (mPinchMode == 3)
                {
                    sequenceGetData(500);
                }
                hideCoverViewContent(true);

                break;
        }
    }

    /**
     * Restores the normal icon of a focused Grid marker and clears the focus; other focused types
     * stay as they are.
     */
    private void resetAggregationMarker() {
        if (focusMyMarker != null && focusMyMarker instanceof Grid)// 因为moving之前肯定有focus;
        {
            focusMyMarker.getMarker().setIcon(focusMyMarker.getBitmapNormal());
            focusMyMarker = null;
        }
    }

    /**
     * Resets icons for markers now on screen: vehicles get their normal bitmap and are made
     * visible, and resources get the thumbnail or speed bitmap depending on isThumbType().
     */
    private void resetMarker() {
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (Marker marker : markers)
        {
            if (marker.getObject() != null)
            {
                if (marker.getObject() instanceof Vehicle)
                {
                    marker.setIcon(((Vehicle) marker.getObject()).getBitmapNormal());
                    marker.setVisible(true);
                }
                else if (marker.getObject() instanceof Resource)
                {
                    if (isThumbType())
                    {
                        marker.setIcon(((Vehicle) marker.getObject()).getThumlModeBitmap());
                    }
                    else
                    {
                        marker.setIcon(((Vehicle) marker.getObject()).getSpeedModeBitmap());
                    }

                }
            }
        }
    }

    /**
     * The weather row is shown only when both weather and temperature are present; the temperature
     * is shown with a degree-Celsius suffix.
     */
    private void setWeatherText(String weather, String temp) {
        if (!TextUtils.isEmpty(weather) && !TextUtils.isEmpty(temp))
        {
            myy_rela_weather.setVisibility(View.VISIBLE);
            myy_rela_weather_text1.setText(weather);
            myy_rela_weather_text2.setText(temp + "℃");
        }
        else
        {
            myy_rela_weather.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the big panel for one resource: speed badge, weather, address and either an image or a
     * playable video. At big zoom it also centers the map on the resource, with getCorrentlng()
     * added to the latitude, and focuses its marker.
     */
    public void onItemClick(View view, final Resource data) {
        stopVideo();
        stopMyy();

        if (curIsBigZoomLevel())
        {
            changeCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(data.posLatitude) + getCorrentlng(), Double.parseDouble(data.posLongitude)), aMap.getCameraPosition().zoom), true, null);
            setVehicleAndResFocusMarker(data);
        }

        myy_myviewvideo_start.setImageResource(R.drawable.myy_video_icon_play);
        float curSpeed = parseSpeed(Float.parseFloat(data.speed));
        icon_speed2.setVisibility(View.VISIBLE);
        myy_video_speed2.setVisibility(View.VISIBLE);
        // The badge image comes from getSpeedBG using the resource's roadType, and the number is
        // truncated to an int.
        icon_speed2.setImageResource(getSpeedBG(curSpeed, data.roadType));
        myy_video_speed2.setText((int) curSpeed + "");

        setWeatherText(data.weather, data.airTemp);

        String direction = DirectionUtils.analysisDirection(data.posDirection);
        // An unknown heading ("未知") is left out of the address line.
        String dir = direction.equals("未知") ? "" : direction;
        StringBuilder finalAddres = new StringBuilder();
        // Address order: city, then township if present, then heading; without a city, province
        // then heading; without either, the heading alone until a reverse geocode at zoom 15.5
        // fills the view.
        if (!TextUtils.isEmpty(data.location.city))
        {
            finalAddres.append(data.location.city).append(" ");
            if (!TextUtils.isEmpty(data.location.township))
            {
                finalAddres.append(data.location.township).append(" ");
            }
            finalAddres.append(dir);
            myy_addressAndDirection.setText(finalAddres.toString());

        }
        else if (!TextUtils.isEmpty(data.location.province))
        {
            finalAddres.append(data.location.province).append(" ").append(dir);
            myy_addressAndDirection.setText(finalAddres);
        }
        else
        {
            myy_addressAndDirection.setText(dir);

            AddressUtils.getSimpleAddressByLatLonPoint(this, new LatLonPoint(Double.parseDouble(data.posLatitude), Double.parseDouble(data.posLongitude)), 15.5f, myy_addressAndDirection);
        }

        // fileType "1" shows a still image that opens the detail screen when tapped, using playUrl
        // only if it ends in ".jpg" and thumbUrl otherwise. Any other type shows a video preview.
        if (data.fileType.equals("1"))
        {
            isBigVideo = false;
            if (data.playUrl.endsWith(".jpg"))
            {
                ImageLoader.getInstance().displayImage(data.playUrl, myy_imageView, ImageLoaderUtil.getOptions(R.drawable.zhanweitu3_l));
            }
            else
            {
                ImageLoader.getInstance().displayImage(data.thumbUrl, myy_imageView, ImageLoaderUtil.getOptions(R.drawable.zhanweitu3_l));
            }
            myy_myviewvideo_start.setVisibility(View.GONE);
            myy_imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    MyyHelper.goToMyyDetailAty(MyyMapActivity.this, data);
                }
            });

        }
        else
        {
            isBigVideo = true;
            ImageLoader.getInstance().displayImage(data.thumbUrl, myy_imageView, ImageLoaderUtil.getOptions(R.drawable.zhanweitu3_l));
            myy_myviewvideo_start.setVisibility(View.VISIBLE);
            myy_myviewvideo_start.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    Logs.e("PLAYER", "onClick :" + System.currentTimeMillis());
                    myy_myviewvideo.setVisibility(View.VISIBLE);
                    myy_video_load_rela_iv.setVisibility(View.VISIBLE);
                    myy_myviewvideo_start.setVisibility(View.GONE);
                    startAnimation(myy_video_load_rela_iv);
                    initVideo();
                    myy_myviewvideo.setupUrl(data.playUrl);
                    // The URL is kept in the view's tag so onResume can restart the same video.
                    myy_myviewvideo.setTag(data.playUrl);
                    myy_myviewvideo.startPlayLogic();
                    isplayVideo = true;
                }
            });
            myy_imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    myy_myviewvideo.setVisibility(View.VISIBLE);
                    myy_video_load_rela_iv.setVisibility(View.VISIBLE);
                    myy_myviewvideo_start.setVisibility(View.GONE);
                    startAnimation(myy_video_load_rela_iv);
                    initVideo();
                    myy_myviewvideo.setupUrl(data.playUrl);
                    myy_myviewvideo.setTag(data.playUrl);
                    myy_myviewvideo.startPlayLogic();
                    isplayVideo = true;
                }
            });
        }
        // The mask over the player always opens the detail screen for this resource.
        myy_viewvideo_mask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                MyyHelper.goToMyyDetailAty(MyyMapActivity.this, data);
            }
        });

    }

    private boolean isBigVideo = false;

    /**
     * Sets the big player to loop and hooks its callbacks: playStart hides the loading overlay,
     * and playError puts the preview and play button back.
     */
    private void initVideo() {
        myy_myviewvideo.setLooping(true);
        myy_myviewvideo.setPlayerAdapter(new PlayerAdapter()
        {
            @Override
            public void playStart() {
                super.playStart();
                if (isplayVideo)
                {
                    myy_video_load_rela_iv.setVisibility(View.GONE);
                    myy_imageView.setVisibility(View.GONE);
                    myy_myviewvideo.setVisibility(View.VISIBLE);
                    stopAnimation(myy_video_load_rela_iv);
                }
                // Consumption is reported on the first playStart after resourceId is set; a
                // successful report reloads the remaining count.
                if (!TextUtils.isEmpty(resourceId))
                {
                    MyyHelper.getGlanceConsume(MyyMapActivity.this, ModuleManager.userId, resourceId, new MyyHelper.GlanceConsumeCallBack()
                    {
                        @Override
                        public void consumeSuccess() {
                            getMyyCount();
                        }

                        @Override
                        public void consumeFali() {

                        }
                    });
                    resourceId = null;
                }
            }

            @Override
            public void playError() {
                super.playError();
                isplayVideo = false;
                myy_myviewvideo.setVisibility(View.GONE);
                myy_myviewvideo_start.setVisibility(View.VISIBLE);
                myy_imageView.setVisibility(View.VISIBLE);
                stopMyy();
                Logs.d("videoPlayer", "play error");
            }
        });
    }

    private void stopMyy() {
        myy_video_load_rela_iv.setVisibility(View.GONE);
        stopAnimation(myy_video_load_rela_iv);
    }

    /**
     * Chooses the speed badge from roadType and speed. Road type 1 uses limits 41 and 81, and any
     * other type uses 21 and 51. For example, 45 on type 1 is below 81 and gets myy_speed_m, and
     * 60 on another type is 51 or more and gets myy_speed_low.
     */
    private int getSpeedBG(float curSpeed, int roadType) {
        int imgId;

        int i;
        int m;

        if (roadType == 1)
        {// 高速：<= 40, <= 80
            i = 41;
            m = 81;
        }
        else
        {// 城市：<= 20, <= 50
            i = 21;
            m = 51;
        }

        if (curSpeed < i)
        {
            imgId = R.drawable.myy_speed_high;
        }
        else if (curSpeed < m)
        {
            imgId = R.drawable.myy_speed_m;
        }
        else
        {
            imgId = R.drawable.myy_speed_low;
        }
        return imgId;

    }

    private MyyNoAggregationContentVPAdapter myyNoAggregationContentVPAdapter;// 多个视频的放大adapter

    /**
     * Unchecks the box with its listener detached, so the listener never sees this change; a box
     * that is already unchecked is left alone.
     */
    private void resetCheckStatus(CheckBox checkBox, CompoundButton.OnCheckedChangeListener listener) {
        if (checkBox.isChecked())
        {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Switches mode when a radio button is checked. Mode 1 shows the vehicle checkboxes, the "my
     * vehicles" box only if the user has cars. Modes 2 and 4 hide and uncheck both boxes. Every
     * switch closes the panels first.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.menu_btn1)
        {
            addaddFunctionClicks("2", "", getString(R.string.a_glance_car_onclick));
            mCurPageType = 1;
            if (!myVehicles.isEmpty())
            {
                vChooseMycar.setVisibility(View.VISIBLE);
            }

            vChooseAllCar.setVisibility(View.VISIBLE);

        }
        else if (checkedId == R.id.menu_btn2)
        {
            addaddFunctionClicks("2", "", getString(R.string.a_glance_spped_picture_onclick));
            mCurPageType = 2;
            vChooseMycar.setVisibility(View.INVISIBLE);
            vChooseAllCar.setVisibility(View.GONE);
            resetCheckStatus(vChooseMycar, chooseMyCarClick);
            resetCheckStatus(vChooseAllCar, chooseAllCarClick);
        }
        else if (checkedId == R.id.menu_btn3)
        {
            addaddFunctionClicks("2", "", getString(R.string.a_glance_picture_onclick));
            mCurPageType = 4;
            vChooseMycar.setVisibility(View.INVISIBLE);
            vChooseAllCar.setVisibility(View.GONE);
            resetCheckStatus(vChooseMycar, chooseMyCarClick);
            resetCheckStatus(vChooseAllCar, chooseAllCarClick);
        }
        hideCoverViewContent(false);
        if (mCurPageType == 1)
        {
            if (vChooseMycar.isChecked())
            {// 再需要方法强制走一遍获取我的车数据逻辑
                // With "my vehicles" still checked, its handler redraws the user's cars directly,
                // because sequenceRefreshData would return at once in that state.
                chooseMyCarClick.onCheckedChanged(null, true);
                return;
            }
        }
        // Old markers and pending conversions are cleared before the forced refresh, so the new
        // mode starts from an empty map.
        mCompositeDisposable.clear();
        freshMarkData();
        sequenceRefreshData(0, true);
    }

    public TextView myy_time_rela_count;

    /**
     * Loads the remaining count and shows it as " x N", with 999+ above 999. A missing or
     * unparseable value shows " x 0". The pager adapter gets the raw string.
     */
    public void getMyyCount() {
        roadLensManager.getUserResource(ModuleManager.userId, new RoadlensCmdCallBack()
        {
            @Override
            public void sendSuccess(Object responseObject) {
                userResource = (UserResource) responseObject;
                myyCount = userResource.takealookCount;
                int integer = 0;
                if (!TextUtils.isEmpty(userResource.takealookCount))
                {
                    try
                    {
                        integer = Integer.parseInt(userResource.takealookCount);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                String countFormat;
                if (integer > 999)
                {
                    countFormat = " x 999" + "+";
                }
                else
                {
                    countFormat = " x " + integer;
                }
                myy_time_rela_count.setText(countFormat);
                myyNoAggregationContentVPAdapter.setMyyCount(myyCount);
                // The buy prompt shows at most once per instance, on the first successful load,
                // and only when the count is the string "0" and the user is not in demo mode; the
                // flag is cleared even when it does not show.
                if (isFirstHintRecharge && "0".equals(userResource.takealookCount) && !ModuleManager.isDemo())
                {
                    DialogManager.showAlertDialog(MyyMapActivity.this, R.string.myy_remind, R.string.myy_context, new int[]{R.string.myy_ok, R.string.cancel}, new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which)
                            {
                                case DialogInterface.BUTTON_POSITIVE:// 点击确定
                                    startVerticalActivity(MyyMapActivity.this, getString(R.string.isbuymyy), Constants.TYPE_FRAGMENT_GLANCE_PKG, ModuleManager.userId);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:// 点击取消
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }

                        }
                    }, true, false);
                }
                isFirstHintRecharge = false;
            }

            @Override
            public void sendFailture(String message) {
                Toast.makeText(MyyMapActivity.this, getString(R.string.toast_myy_getCount_failure), Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    private boolean isFirstHintRecharge = true;

    /**
     * Opens GenericVerticalActivity with a title, fragment type and optional data.
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
     */
    public static void startVerticalActivity(Context context, String title, String viewType, Serializable serializable) {
        Intent intent = new Intent(context, GenericVerticalActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", viewType);
        if (serializable != null)
            intent.putExtra("DATA", serializable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    boolean isShowBigWindow = true;
    /**
     * Index of the focused cell in the resource grid; it can be -1 when initRecycleViewData's
     * focus item is not in the list.
     */
    int vAndRFoucse = 0;

    /**
     * Reused on every initData call to hold the corner pixels before they are turned into
     * coordinates.
     */
    Point pointRightTop = new Point();
    Point pointLeftBottom = new Point();
    Point pointCenter = null;

    /**
     * Runs the delayed reverse geocode of the map center posted by onCameraChangeFinish, then
     * hides the address spinner even when the map is null.
     */
    @SuppressLint("HandlerLeak")
    Handler geoHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if (aMap != null)
            {
                if (pointCenter == null)
                {
                    pointCenter = new Point();
                    pointCenter.x = mapView.getLeft() + (int) (mapView.getWidth() / 2f);
                    pointCenter.y = mapView.getTop() + (int) (mapView.getHeight() / 2f);
                }
                LatLng mapCenterLatLng = aMap.getProjection().fromScreenLocation(pointCenter);
                // pointCenter goes back to null after each use, so the center is measured again
                // every time.
                pointCenter = null;
                final LatLonPoint latLonPoint = new LatLonPoint(mapCenterLatLng.latitude, mapCenterLatLng.longitude);
                AddressUtils.getAddress(MyyMapActivity.this, latLonPoint, new GeocodeSearch.OnGeocodeSearchListener()
                {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // An empty geocode result leaves the previous address text in place.
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null)
                        {
                            return;
                        }
                        new CoordinateConverter(MyyMapActivity.this);
                        boolean inChina = CoordinateConverter.isAMapDataAvailable(latLonPoint.getLatitude(), latLonPoint.getLongitude());

                        if (inChina)
                        { // 在中国地图内
                            String addressName;

                            // The label gets more detailed as zoom goes up: up to 3 "中国", up to 5
                            // "中国" plus province, up to 9 province and city, up to 12 city and
                            // district, and above 12 city and township.
                            addressName = aMap.getCameraPosition().zoom <= 3 ? "中国" : aMap.getCameraPosition().zoom <= 5 ? "中国 " + regeocodeResult.getRegeocodeAddress().getProvince() : aMap.getCameraPosition().zoom <= 9 ? regeocodeResult.getRegeocodeAddress().getProvince() + " " + regeocodeResult.getRegeocodeAddress().getCity() : aMap.getCameraPosition().zoom <= 12 ? regeocodeResult.getRegeocodeAddress().getCity() + " " + regeocodeResult.getRegeocodeAddress().getDistrict() : regeocodeResult.getRegeocodeAddress().getCity() + " " + regeocodeResult.getRegeocodeAddress().getTownship();

                            myy_info_rela_address.setText(addressName);

                        }
                        else
                        {
                            myy_info_rela_address.setText("海外地区");
                        }

                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
            }
            myy_info_rela_load.setVisibility(View.GONE);
            myy_info_rela_load.stopAnim();
        }
    };

    StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * Static bitmap shown in the shot animation when request 257 returns; onDestroy sets it to
     * null.
     */
    public static Bitmap aniBitmap;

    /**
     * False while a grid detail request is pending; PolyPoint clicks and focus restoring wait for
     * it.
     */
    boolean canGetDetailData = true;
    boolean isResourceClick = false;
    boolean isSendPics = false;

    /**
     * A double tap closes the panels and, after 50 ms, queues a fetch 1500 ms later.
     */
    @Override
    public void onDoubleTap(float x, float y) {
        Log.e("xu", "onDoubleTap: ");
        hideCoverViewContent(true);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                sequenceGetData(1500);
            }
        }, 50);

    }

    /**
     * Receives the socket events that myySccketCallBackAdapter forwards; the pager adapter
     * implements it, and most calls take the vehicle pager so the adapter can update the current
     * page.
     */
    public interface OnMyyCallBack
    {
        void onRecieveWeather(ViewPager viewPager, AppVehicleWeather appVehicleWeather);

        void onRecievePic(ViewPager viewPager, AppGlanceResult appGlanceResult);

        void onRecieveVideo(ViewPager viewPager, AppGlanceVideoResult appGlanceVideoResult);

        void onRecieveLiveVideo(ViewPager viewPager, AppApplyLiveResult appApplyLiveResult);

        void onRecieveFrameData(byte[] body, int len);

        void onRecieveStopLive(LiveStopEvent liveStopEvent);

        void onRecieveTimeOut(ViewPager viewPager, String error);

        void onRecieveError(ViewPager viewPager, String error);

        void onBuildMp4Event(LiveBuildMp4Event liveBuildMp4Event);
    }

    /**
     * Loads the user's cars, showing a progress HUD only when asked; uiSuccess filters them into
     * myVehicles and sets the "my vehicles" box's visibility.
     */
    private void getMyCar(boolean needProgressHUD) {
        if (needProgressHUD)
        {
            showProgressHUD("", "availableObjList");
        }
        netPost("availableObjList", PackagePostData.availableObjList(), MyyAvailableObjListBean.class, needProgressHUD);

    }

    /**
     * Passes vehicleId as the request's extra object, so uiSuccess knows which cache entry to
     * fill.
     */
    private void checkCameraNum(String vehicleId) {
        netPost("roadlensQueryVehicleComboCameras", PackagePostData.roadlensQueryVehicleComboCameras(vehicleId), CameraVideoBean.class, vehicleId);
    }

    /**
     * Removes every queued fetch message at once, so a cancel drops normal and forced fetches
     * alike.
     */
    private void removeSequenceMsg() {
        Logs.e("xu", "removeCallbacksAndMessages: ");
        getDataHandler.removeCallbacksAndMessages(null);
    }

    private void sequenceGetData(long delay) {
        sequenceRefreshData(delay, false);
    }

    /**
     * Queues a fetch after delay ms, replacing any fetch already queued, so rapid calls collapse
     * into the last one. While mode 1 has "my vehicles" checked, the pending fetch is cancelled
     * and nothing is queued.
     */
    private void sequenceRefreshData(long delay, boolean forceRefresh) {
        Logs.e("xu", "sequenceGetData: " + delay);
        removeSequenceMsg();
        // 我的车辆模式下，不做其他轮询处理
        if (mCurPageType == 1)
        {
            if (vChooseMycar.isChecked())// 获取我的车辆信息
            {
                return;
            }
        }
        // What 0 lets initData reuse cached lists, and 257 makes getDataHandler force the caches
        // clear.
        if (!forceRefresh)
        {
            getDataHandler.sendEmptyMessageDelayed(0, delay);
        }
        else
        {
            getDataHandler.sendEmptyMessageDelayed(257, delay);
        }
    }
}
