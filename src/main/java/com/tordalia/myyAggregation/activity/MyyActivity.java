/*
 * Shows one shared road-view resource and lets the user share it. The resource can be a picture
 * set in a ViewPager, a video in MyyControlVideo, or a live stream that socket frames feed to a
 * MyyVideoDecoder drawing on a TextureView. onCreate fills the screen from the Intent through
 * initData or initData2. It also requests a hot-share rank list, and clicking an item replaces the
 * shown resource and its address, direction, weather, speed and time panels. The fields mPlayUrl,
 * pictures, isPic, resourceFileId, shareUrl and dataType are written by these paths and read by
 * onResume and by the share flow behind img_share. Network replies come back to uiSuccess, uiError
 * and uiFailure, which tell them apart by the name string that was passed to netPost.
 */
package com.tordalia.myyAggregation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.HotShareAdapter;
import com.tordalia.myyAggregation.adapter.MyPictureAdapter;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.LiveBuildMp4Event;
import com.tordalia.myyAggregation.bean.LiveStopEvent;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.RoadlenGetUserMobileTakealookEventShareURLBean;
import com.tordalia.myyAggregation.bean.RoadlenResourceShareLocationRankListBean;
import com.tordalia.myyAggregation.bean.RoadlenUserMobileTakealookEventInfoBean;
import com.tordalia.myyAggregation.net.MyySccketCallBackAdapter;
import com.tordalia.myyAggregation.net.OkhttpSocket;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.util.AddressUtils;
import com.tordalia.myyAggregation.util.DateUtil;
import com.tordalia.myyAggregation.util.DirectionUtils;
import com.tordalia.myyAggregation.util.PictrueDownloaderUtil;
import com.tordalia.myyAggregation.widget.MyyControlVideo;
import com.tordalia.myyAggregation.widget.MyyLiveBigTextureView;
import com.tordalia.app.ui.activity.ThreeShareActivity;
import com.tordalia.network.OFNetMessage;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.Share;
import com.tordalia.roadlens.entity.ShareLocation;
import com.tordalia.roadlens.entity.UserResource;
import com.tordalia.roadlens.video.MyyVideoDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tordalia.video.player.PlayerAdapter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.Arrays;

import xcoding.commons.ui.ToastManager;
import xcoding.commons.ui.adapterview.GenericAdapter;

/**
 * 我的远程观察
 */
public class MyyActivity extends ThreeShareActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView info_address;
    private TextView info_time;
    private TextView info_speed;
    private TextView info_weather;
    private TextView tv_addressOrll;
    TextView vPicTemp, vPicWeather;
    private TextView tv_direction;
    private ImageView img_share;
    private MyyControlVideo myViewVideo;
    private MyyLiveBigTextureView myyLiveView;
    private ImageButton info_map;
    private ImageButton viewpager_download;
    private TextView viewpager_num;
    private ViewPager viewpager;
    private RelativeLayout viewpager_rela;
    private FrameLayout layout_video;
    private ListView hotclick_list;
    private MyyActivity mActivity;
    private String taskId = "myyDescTaskId";

    /**
     * Serializable bundle of display data that initData reads from the "shareShowInfo" extra.
     * address0, address1 and address2 feed the share title as province, city and district, and
     * address3 becomes the street label. type becomes dataType, which chooses the share path.
     */
    public static class ShareShowInfo implements Serializable {
        public String posLatitude;
        public String posLongitude;
        public String vehicleAltitude;
        public String speed;
        public String weather;
        public String outsideAirTemp;
        public String fileTime;
        public String address0, address1, address2, address3;
        public String direction;
        public String type;

        public ShareShowInfo(String posLatitude, String posLongitude, String vehicleAltitude, String speed,
            String weather, String outsideAirTemp, String fileTime, String address0, String address1, String address2,
            String address3, String direction, String type) {
            this.posLatitude = posLatitude;
            this.posLongitude = posLongitude;
            this.vehicleAltitude = vehicleAltitude;
            this.speed = speed;
            this.weather = weather;
            this.outsideAirTemp = outsideAirTemp;
            this.fileTime = fileTime;
            this.address0 = address0;
            this.address1 = address1;
            this.address2 = address2;
            this.address3 = address3;
            this.direction = direction;
            this.type = type;
        }

    }

    /**
     * Video URL that onResume restarts and gotoShareVideo forwards. In live mode it stays null
     * until a generated mp4 URL is played or shared.
     */
    private String mPlayUrl;
    /**
     * Picture URLs forwarded to the share screen. They are replaced whenever a new picture set is
     * loaded.
     */
    private String[] pictures;
    private Vehicle mvehicle;
    private String deviceId;
    private String resourceFileId;
    private ShareLocation msharelocation;

    /**
     * Resource passed under INTENT_RES. Only initData2 and initLiveStream read it.
     */
    private Resource shareShowInfo;
    public static final String INTENT_RES = "intent_res";

    HotShareAdapter hotShareAdapter;
    String longitude;
    String latitude;
    String locationStreet;
    String shareTitle;
    /**
     * Share link taken from a clicked hot-list item. While it is non-empty, shareVehicle and
     * shareUser open the share screen with it and skip the network.
     */
    String shareUrl = null;
    private boolean isMyy;
    /**
     * True when the pager shows pictures. When true, onResume does not restart video and the page
     * counter is kept up to date.
     */
    private boolean isPic;
    private GenericAdapter adapter;
    /**
     * Taken from RoadLensManager.getInstance in both init paths and cleared in onDestroy. The
     * share flow calls getInstance again instead of using this field.
     */
    private RoadLensManager roadLensManager;
    private String userId;
    private UserResource userResource;

    /**
     * Last CameraCmd returned by sendCameraCmd. Its resourceFileId is used only for the share URL
     * request that follows.
     */
    private CameraCmd cameraCmd;

    private Handler handler = new Handler();

    /**
     * Cover image and progress bar, both hidden when a live stream is shown.
     */
    ImageView CoverView;
    ProgressBar progressbar;

    MyyVideoDecoder mMyyDecorder;
    /**
     * Gate for the live decoder. It stays false until a frame with the SPS marker arrives, and
     * after that every matching frame is decoded.
     */
    boolean findIDRFrame = false;
    /**
     * Stream id parsed from the resource's playUrl. Frames whose ssrc differs are ignored. The
     * value is -1 when parsing fails.
     */
    int curSsrc = -1;


    /**
     * Socket listener for live mode. initLiveStream registers it, and it is removed when the live
     * TextureView's surface is destroyed.
     */
    MyySccketCallBackAdapter myySccketCallBackAdapter = new MyySccketCallBackAdapter() {
        @Override
        public void onBuildMp4Event(LiveBuildMp4Event event) {
            // Only build events for this socket's current cid are kept. The event is stored for
            // shareLiveStream, and the player switches from live view to the generated mp4 only
            // when the user taps the live view's play image.
            if (event.params.cid.equalsIgnoreCase(OkhttpSocket.getinstance().getCid())) {
                mLiveStreamMp4 = event;
                if(!TextUtils.isEmpty(mLiveStreamMp4.params.playURL)) {
                    myyLiveView.setPlayImgListener(new MyyLiveBigTextureView.PlayCallBack() {
                        @Override
                        public void onPlay() {
                            mPlayUrl = mLiveStreamMp4.params.playURL;
                            myViewVideo.setVisibility(View.VISIBLE);
                            myyLiveView.setVisibility(View.GONE);
                            myViewVideo.setupUrl(mPlayUrl);
                            myViewVideo.startPlayLogic();
                        }
                    });
                }
            }
        }

        @Override
        public void onFrame(byte[] frame, int form_ssrc) {
            // Frames from other streams are dropped first. That way findIDRFrame is only ever set
            // by a frame from this stream.
            if (curSsrc != form_ssrc) return;

            if (findIDRFrame) {
                mMyyDecorder.onFrame(frame);
            }else{
                // 等到SPS帧后才开始解码
                if ((frame[4] & 0xFF) == 0x67) {
                    findIDRFrame = true;
                    mMyyDecorder.onFrame(frame);
                }
            }
        }

        @Override
        public void onLiveStop(LiveStopEvent event) {
            // Stops decoding and the live view, then re-arms the play image. A later tap plays the
            // mp4 only if a build event with a non-empty playURL has arrived by then. Otherwise
            // the tap does nothing.
            super.onLiveStop(event);
            mMyyDecorder.stopDecoder();
            myyLiveView.stopLive();
            myyLiveView.setPlayImgListener(new MyyLiveBigTextureView.PlayCallBack() {
                @Override
                public void onPlay() {
                    if(mLiveStreamMp4!=null && !TextUtils.isEmpty(mLiveStreamMp4.params.playURL)) {
                        mPlayUrl = mLiveStreamMp4.params.playURL;
                        myViewVideo.setVisibility(View.VISIBLE);
                        myyLiveView.setVisibility(View.GONE);
                        myViewVideo.setupUrl(mPlayUrl);
                        myViewVideo.startPlayLogic();
                    }
                }
            });

        }
    };

    /**
     * True while tv_addressOrll shows the street name. False while it shows longitude and latitude
     * on two lines.
     */
    boolean showLoLa = true;
    /**
     * Latest matching LiveBuildMp4Event. It is read by the play callbacks and by shareLiveStream,
     * and it is null until the first event arrives.
     */
    LiveBuildMp4Event mLiveStreamMp4;

    /**
     * Camera type sent with sendCameraCmd when a new capture is needed for sharing.
     */
    private String cameraType = "2";

    /* 从Intent传入的分享数据 */
    ShareShowInfo oldShareData;

    /**
     * Joins the non-empty parts with no separator, so ("Hebei", "", "Xinji", t) gives
     * "HebeiXinji". The time argument does not take part in the title.
     */
    private void setShareTitle(String province, String city, String district, String time) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province))
            builder.append(province);
        if (!TextUtils.isEmpty(city))
            builder.append(city);
        if (!TextUtils.isEmpty(district))
            builder.append(district);

        shareTitle = builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be set before initView looks up views. initView must run before both
        // init paths because they cast viewpager.getAdapter() to the MyPictureAdapter it installs.
        setContentView(R.layout.activity_myy2);
        mActivity = this;
        initView();
        initEvent();
        // Without "isNewLauncher" the screen reads separate extras plus a ShareShowInfo. With it,
        // the screen reads a single Resource.
        boolean isNewLauncher = getIntent().getBooleanExtra("isNewLauncher", false);
        if (!isNewLauncher) {
            initData();
        } else {
            initData2();
        }
    }

    /**
     * Restarts the last video after onPause has reset it. The restart happens only when a URL is
     * known and the player state is 0, and layout_video, which stopVideoView hides, is shown again
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isPic) {
            if(!TextUtils.isEmpty(mPlayUrl)){
                if(myViewVideo.getCurrentState() == 0){
                    layout_video.setVisibility(View.VISIBLE);
                    myViewVideo.setupUrl(mPlayUrl);
                    myViewVideo.startPlayLogic();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopVideoView();
    }

    /**
     * Resets the player only when its state is not 0, and hides the video area so a stale frame is
     * not shown. It is called from onPause and before switching to pictures.
     */
    private void stopVideoView() {
        if (myViewVideo != null) {
            if (myViewVideo.getCurrentState() != 0) {
                myViewVideo.onVideoReset();
                layout_video.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops only this activity's reference to the manager. Nothing is released on the manager
        // itself.
        if (roadLensManager != null) {
            roadLensManager = null;
        }
    };

    /**
     * Closes with no transition animation. The same call serves back, the map button and the video
     * id.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    };

    /**
     * Looks up every view used elsewhere and installs the MyPictureAdapter. Every later picture
     * update casts to that adapter, so this method must run before any of them.
     */
    private void initView() {
        img_back = findView(R.id.img_back);
        vPicTemp = findView(R.id.pic_outsideAirTemp);
        vPicWeather = findView(R.id.pic_video_weather);
        tv_addressOrll = findView(R.id.tv_addressOrll);
        tv_direction = findView(R.id.tv_direction);
        img_share = findView(R.id.img_share);
        myViewVideo = findView(R.id.video);
        myyLiveView = findView(R.id.myyLiveView);
        viewpager = findView(R.id.viewpager);
        viewpager_rela = findView(R.id.viewpager_rela);
        viewpager_num = findView(R.id.viewpager_num);
        viewpager_download = findView(R.id.viewpager_download);
        info_address = findView(R.id.info_address);
        info_time = findView(R.id.info_time);
        info_speed = findView(R.id.info_speed);
        info_weather = findView(R.id.info_weather);
        info_map = findView(R.id.info_map);
        hotclick_list = findView(R.id.hotclick_list);

        MyPictureAdapter myPictureAdapter = new MyPictureAdapter(this);
        viewpager.setAdapter(myPictureAdapter);

        CoverView = findView(R.id.CoverView);
        layout_video = findView(R.id.layout_video);

        progressbar = findView(R.id.progressbar);


        // The video loops, so onResume only needs to start it again after a reset.
        myViewVideo.setLooping(true);
        myViewVideo.setPlayerAdapter(new PlayerAdapter() {

            @Override
            public void playStart() {
                super.playStart();
            }

        });

    }


    private void initEvent() {
        img_back.setOnClickListener(this);
        tv_addressOrll.setOnClickListener(this);
        img_share.setOnClickListener(this);
        info_map.setOnClickListener(this);
        // Only onPageScrolled does work here. It rewrites the counter while pictures are shown.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                if (isPic) {
                    // Position is zero-based, so the third of five pages shows "3/5". The total is
                    // read from the adapter's current list each time.
                    viewpager_num.setText((arg0 + 1) + "/"
                        + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The enable flag blocks a second save while one is pending. It is set back to true on
        // load failure and after the save result arrives.
        viewpager_download.setOnClickListener(new View.OnClickListener() {
            boolean enable = true;

            public void onClick(View v) {
                if (enable) {
                    enable = false;
                    // URL of the page currently shown. ImageLoader loads it as a Bitmap before it
                    // is saved.
                    String currentItem = ((MyPictureAdapter) viewpager.getAdapter()).getData().get(viewpager.getCurrentItem());
                    ImageLoader.getInstance().loadImage(currentItem, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                            Toast.makeText(MyyActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                            enable = true;
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, final Bitmap arg2) {
                            // No scheduler is given to Flowable. savePicture and the result toast
                            // therefore run on the thread that delivered onLoadingComplete.
                            Flowable.just(arg2).map(new Function<Bitmap, Boolean>() {
                                @Override
                                public Boolean apply(Bitmap bitmap) throws Exception {
                                    if (arg2 != null) {
                                        return PictrueDownloaderUtil.savePicture(MyyActivity.this, arg2);
                                    }
                                    return false;
                                }
                            }).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    enable = true;
                                    if (aBoolean) {
                                        Toast.makeText(MyyActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MyyActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                }
            }
        });

        // Replaces the shown resource with the clicked rank item. It updates the share inputs
        // (resourceFileId, coordinates, dataType, shareUrl, title) and then every info panel.
        hotclick_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Hides the live view in case a live stream was showing, so the item's media is
                // visible instead.
                myyLiveView.setVisibility(View.GONE);
                RoadlenResourceShareLocationRankListBean.Rank up = (RoadlenResourceShareLocationRankListBean.Rank) hotShareAdapter.getItem(arg2);
                resourceFileId = up.resId;
                latitude = up.latitude;
                longitude = up.longitude;
                // Only resType "2" keeps its own share path. Every other type is treated as "0",
                // which onClick sends to shareVehicle.
                if ("2".equals(up.resType)) {
                    dataType = "2";
                } else {
                    dataType = "0";
                }
                shareUrl = up.shareUrl;
                setShareTitle(up.locationProvince, up.locationCity, up.locationDistrict, convertTime(up.lastUpdateTime));
                // An item with no play URLs leaves the current media in place and only refreshes
                // the text panels.
                if (up.playUrls != null && up.playUrls.size() > 0) {
                    // fileType 1 means a picture set. The video is stopped first so it does not
                    // keep playing behind the pager.
                    if (up.fileType == 1) {
                        isPic = true;
                        stopVideoView();
                        ((MyPictureAdapter) viewpager.getAdapter()).getData().clear();
                        ((MyPictureAdapter) viewpager.getAdapter()).getData().addAll(up.playUrls);
                        ((MyPictureAdapter) viewpager.getAdapter()).notifyDataSetChanged();
                        pictures = up.playUrls.toArray(new String[up.playUrls.size()]);// 图片
                        viewpager_rela.setVisibility(View.VISIBLE);
                        viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
                    } else {
                        isPic = false;
                        viewpager_rela.setVisibility(View.GONE);
                        layout_video.setVisibility(View.VISIBLE);
                        // Only the first URL of a video item is played. It is also kept in
                        // mPlayUrl so onResume can restart it.
                        myViewVideo.setupUrl(up.playUrls.get(0));// 视频
                        mPlayUrl = up.playUrls.get(0);
                        myViewVideo.startPlayLogic();
                    }
                }
                // Sets the label back to one line for the street text. showLoLa is not changed
                // here.
                tv_addressOrll.setMaxLines(1);
                // With no city in the item, the address comes from reverse-geocoding its
                // coordinates. The latitude and longitude must be parseable numbers, or
                // Double.valueOf throws before the lookup starts.
                if (TextUtils.isEmpty(up.locationCity)) {
                    AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(up.latitude), Double.valueOf(up.longitude)), new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            // Any result code other than 1000, or a missing address, leaves the
                            // labels as they were.
                            if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                return;
                            }
                            locationStreet = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
                            tv_addressOrll.setText(regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet());
                            info_address.setText(regeocodeResult.getRegeocodeAddress().getProvince() + "·" + regeocodeResult.getRegeocodeAddress().getCity() + "·" + regeocodeResult.getRegeocodeAddress().getDistrict());
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                        }
                    });
                } else {
                    // The street label falls back to the item's general location text when no
                    // street is given.
                    if (!TextUtils.isEmpty(up.locationStreet)) {
                        locationStreet = up.locationStreet;
                    } else {
                        locationStreet = up.location;
                    }
                    tv_addressOrll.setText(locationStreet);
                    info_address.setText(up.locationProvince + "·" + up.locationCity + "·" + up.locationDistrict);
                }

                if (!TextUtils.isEmpty(up.direction)) {
                    tv_direction.setText(DirectionUtils.analysisDirection(up.direction));
                }

                setWeather(up.weather,up.airTemp);

                // Empty speed shows unknown, and zero or negative shows stationary. Values between
                // 0 and 1 are raised to 1 so a moving car never reads 0. For example "0.4" shows 1
                // and "12.6" rounds to 13. Non-numeric text makes parseFloat throw.
                if (TextUtils.isEmpty(up.speed)) {
                    info_speed.setText(getString(R.string.speed_unknow));
                } else if (Float.parseFloat(up.speed) <= 0) {
                    info_speed.setText(getString(R.string.car_static));
                } else {
                    float speed = Float.parseFloat(up.speed);
                    if (speed > 0 && speed < 1) {
                        speed = 1;
                    }
                    info_speed.setText(String.format(getString(R.string.car_speed_show), "" + Math.round(speed)));
                }
                if (up.lastUpdateTime != null && up.lastUpdateTime.length() > 0) {
                    info_time.setText(DateUtil.setTime2(up.lastUpdateTime));
                }
            }
        });
    }

    /**
     * Starts a progress HUD and the request under the same name. uiSuccess matches that name to
     * fill the pager with the returned picture list.
     */
    private void netUserTakePhoto(String resourceFileId) {
        showProgressHUD("roadlenUserMobileTakealookEventInfo");
        netPost("roadlenUserMobileTakealookEventInfo", PackagePostData.roadlenUserMobileTakealookEventInfo(resourceFileId), RoadlenUserMobileTakealookEventInfoBean.class);
    }

    /**
     * Fills the screen from a Resource. The media branch is chosen by resType and fileType. It
     * also starts the rank-list request and fills the address, direction, weather, speed and time
     * panels.
     */
    private void initData2() {
        shareShowInfo = (Resource) getIntent().getSerializableExtra(INTENT_RES);
        if (shareShowInfo != null) {
            this.mPlayUrl = shareShowInfo.playUrl;
            deviceId = shareShowInfo.deviceId;
            resourceFileId = shareShowInfo.id;
            isMyy = false;
            dataType = shareShowInfo.resType;

            setShareTitle(shareShowInfo.location.province, shareShowInfo.location.city, shareShowInfo.location.district, convertTime(shareShowInfo.createTime));


            userId = ModuleManager.userId;
            if (roadLensManager == null) {
                roadLensManager = RoadLensManager.getInstance(this);
            }
            latitude = shareShowInfo.posLatitude;
            longitude = shareShowInfo.posLongitude;
            locationStreet = shareShowInfo.location.street;
            // Resources of type "4" cannot be shared, so the share button is hidden.
            if ("4".equals(shareShowInfo.resType)) {
                img_share.setVisibility(View.GONE);
            }
            netPost("roadlenResourceShareLocationRankList", PackagePostData.roadlenResourceShareLocationRankList("1"), RoadlenResourceShareLocationRankListBean.class);
            // A picture set of type "1" or "3" shows a single image. That image is playUrl, or
            // thumbUrl when playUrl is empty.
            if (("1".equals(shareShowInfo.resType) || "3".equals(shareShowInfo.resType)) && "1".equals(shareShowInfo.fileType)) {// 图片
                isPic = true;
                ((MyPictureAdapter) viewpager.getAdapter()).getData().clear();
                String url = null;
                if (!TextUtils.isEmpty(shareShowInfo.playUrl)) {
                    url = shareShowInfo.playUrl;
                } else if (!TextUtils.isEmpty(shareShowInfo.thumbUrl)) {
                    url = shareShowInfo.thumbUrl;
                }
                ((MyPictureAdapter) viewpager.getAdapter()).getData().add(url);
                ((MyPictureAdapter) viewpager.getAdapter()).notifyDataSetChanged();
                viewpager_rela.setVisibility(View.VISIBLE);
                viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
                pictures = new String[]{url};
            } else if ("-1".equals(shareShowInfo.resType) || "1".equals(shareShowInfo.resType) || ("2".equals(shareShowInfo.resType) || "3".equals(shareShowInfo.resType)) && "2".equals(shareShowInfo.fileType)) {// 视频
                isPic = false;
                if ("-1".equals(shareShowInfo.resType)) {// 本车视频
                    isMyy = true;
                }
                viewpager_rela.setVisibility(View.GONE);
                if (mPlayUrl != null && mPlayUrl.length() > 0) {
                    myViewVideo.setupUrl(mPlayUrl);// 视频
                    myViewVideo.startPlayLogic();
                }
            } else if ("2".equals(shareShowInfo.resType)) {
                if ("1".equals(shareShowInfo.fileType)) {// 看图
                    isPic = true;
                    netUserTakePhoto(shareShowInfo.id);

                } else {// 看视频
                    isPic = false;
                    viewpager_rela.setVisibility(View.GONE);
                    if (mPlayUrl != null && mPlayUrl.length() > 0) {
                        myViewVideo.setupUrl(mPlayUrl);// 视频
                        myViewVideo.startPlayLogic();
                    }
                }
            } else if ("-2".equals(shareShowInfo.resType)) {//实时直播
                mPlayUrl = null; // playUrl holds the stream's ssrc, not a video url
                // mPlayUrl is cleared so onResume does not hand the ssrc to the video player.
                // initLiveStream reads the ssrc from shareShowInfo.playUrl directly.
                initLiveStream();
                progressbar.setVisibility(View.GONE);
                CoverView.setVisibility(View.GONE);
                this.viewpager_rela.setVisibility(View.GONE);
            }
            tv_addressOrll.setMaxLines(1);
            // When city, district and street are all empty, the street label and share title come
            // from reverse-geocoding. A blank street shows "未知".
            if (TextUtils.isEmpty(shareShowInfo.location.city) && TextUtils.isEmpty(shareShowInfo.location.district) && TextUtils.isEmpty(shareShowInfo.location.street)) {
                AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(shareShowInfo.posLatitude), Double.valueOf(shareShowInfo.posLongitude)), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        locationStreet = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
                        if (!TextUtils.isEmpty(locationStreet)) {
                            tv_addressOrll.setText(locationStreet);
                        } else {
                            tv_addressOrll.setText("未知");
                        }
                        // The share title is rebuilt from the geocoded region, overwriting the one
                        // made from the empty Resource location.
                        setShareTitle(regeocodeResult.getRegeocodeAddress().getProvince(), regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getDistrict(), null);

                        info_address.setText(regeocodeResult.getRegeocodeAddress().getProvince() + "·" + regeocodeResult.getRegeocodeAddress().getCity() + "·" + regeocodeResult.getRegeocodeAddress().getDistrict());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }
                });
            } else {
                // The label prefers district, then township, then street, then city. The region
                // line is still taken from geocoding below.
                if (!TextUtils.isEmpty(shareShowInfo.location.district)) {
                    setStreetTitle(shareShowInfo.location.district);
                } else if (!TextUtils.isEmpty(shareShowInfo.location.township)) {
                    setStreetTitle(shareShowInfo.location.township);
                } else if (!TextUtils.isEmpty(shareShowInfo.location.street)) {
                    setStreetTitle(shareShowInfo.location.street);
                } else {
                    setStreetTitle(shareShowInfo.location.city);
                    tv_addressOrll.setText(shareShowInfo.location.city);
                }
                AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(shareShowInfo.posLatitude), Double.valueOf(shareShowInfo.posLongitude)), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        info_address.setText(regeocodeResult.getRegeocodeAddress().getProvince() + "·" + regeocodeResult.getRegeocodeAddress().getCity() + "·" + regeocodeResult.getRegeocodeAddress().getDistrict());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }
                });
            }
            if (!TextUtils.isEmpty(shareShowInfo.posDirection)) {
                tv_direction.setText(DirectionUtils.analysisDirection(shareShowInfo.posDirection));
            }

            setWeather(shareShowInfo.weather,shareShowInfo.airTemp);

            // Same speed rules as for hot-list items, with the same rounding of values between 0
            // and 1 up to 1.
            if (TextUtils.isEmpty(shareShowInfo.speed)) {
                info_speed.setText(getString(R.string.speed_unknow));
            } else if (Float.parseFloat(shareShowInfo.speed) <= 0) {
                info_speed.setText(getString(R.string.car_static));
            } else {
                float speed = Float.parseFloat(shareShowInfo.speed);
                if (speed > 0 && speed < 1) {
                    speed = 1;
                }
                info_speed.setText(String.format(getString(R.string.car_speed_show), "" + Math.round(speed)));
            }
            if (shareShowInfo.createTime != null && shareShowInfo.createTime.length() > 0) {
                info_time.setText(DateUtil.setTime2(shareShowInfo.createTime));
            }
        }
    }

    /**
     * Sets up live playback. It parses the ssrc, creates a 320x180 decoder bound to the live
     * view's surface once that surface exists, and registers the socket listener. The listener is
     * removed again when that surface is destroyed.
     */
    private void initLiveStream() {
        try{
            // A playUrl that is not an integer leaves curSsrc at -1.
            curSsrc = Integer.parseInt(shareShowInfo.playUrl);
        }catch (Exception e){
            e.printStackTrace();
            curSsrc = -1;
        }

        mMyyDecorder = new MyyVideoDecoder(null, 320, 180);
        myyLiveView.setVisibility(View.VISIBLE);
        myyLiveView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The decoder is configured with each new surface, but started only if it is not
                // already running.
                mMyyDecorder.configure(new Surface(surface));
                if(!mMyyDecorder.isStartDecoder()){
                    mMyyDecorder.start();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Stops and releases the decoder, then unregisters the socket listener so no
                // frames arrive for a released decoder.
                if(mMyyDecorder!=null){
                    mMyyDecorder.stopDecoder();
                    mMyyDecorder.release();
                }
                OkhttpSocket.getinstance().removeCallBackListener(myySccketCallBackAdapter);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // The listener is registered after the surface callback is set.
        OkhttpSocket.getinstance().addCallBackListener(myySccketCallBackAdapter);

    }


    /**
     * Keeps locationStreet equal to the label, so toggling back from coordinates restores the same
     * text.
     */
    private void setStreetTitle(String locationStreet) {
        this.locationStreet = locationStreet;
        tv_addressOrll.setText(locationStreet);
    }

    /**
     * Fills the screen from separate extras. The "shareShowInfo" extra must be present because its
     * fields are read after the null check. When "isPic" is true, the "pictures" array must be
     * non-null for Arrays.asList.
     */
    private void initData() {
        String[] pictures = getIntent().getStringArrayExtra("pictures");
        mPlayUrl = getIntent().getStringExtra("mPlayUrl");
        this.pictures = pictures;
        deviceId = getIntent().getStringExtra("deviceId");
        resourceFileId = getIntent().getStringExtra("resourceFileId");
        isMyy = getIntent().getBooleanExtra("isMyy", false);
        isPic = getIntent().getBooleanExtra("isPic", false);
        oldShareData = (ShareShowInfo) getIntent().getSerializableExtra("shareShowInfo");

        if (oldShareData != null) {
            dataType = oldShareData.type;
            setShareTitle(oldShareData.address0, oldShareData.address1, oldShareData.address2, convertTime(oldShareData.fileTime));
        }

        userId = ModuleManager.userId;
        if (roadLensManager == null) {
            roadLensManager = RoadLensManager.getInstance(this);
        }
        latitude = oldShareData.posLatitude;
        longitude = oldShareData.posLongitude;
        locationStreet = oldShareData.address3;
        // Pictures go straight into the pager. Otherwise the video starts only when mPlayUrl is
        // non-empty.
        if (isPic) {// 图片
            ((MyPictureAdapter) viewpager.getAdapter()).getData().clear();
            ((MyPictureAdapter) viewpager.getAdapter()).getData().addAll(Arrays.asList(pictures));
            ((MyPictureAdapter) viewpager.getAdapter()).notifyDataSetChanged();
            viewpager_rela.setVisibility(View.VISIBLE);
            viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
        } else {
            viewpager_rela.setVisibility(View.GONE);
            if (mPlayUrl != null && mPlayUrl.length() > 0) {
                myViewVideo.setupUrl(mPlayUrl);// 视频
                myViewVideo.startPlayLogic();
            }
        }
        netPost("roadlenResourceShareLocationRankList", PackagePostData.roadlenResourceShareLocationRankList("1"), RoadlenResourceShareLocationRankListBean.class);
        if (oldShareData != null) {
            tv_addressOrll.setMaxLines(1);
            // With no city, district or street, the labels come from reverse-geocoding. Otherwise
            // an empty street falls back to address2, address1, address0 and finally "中国".
            if (TextUtils.isEmpty(oldShareData.address1) && TextUtils.isEmpty(oldShareData.address2) && TextUtils.isEmpty(oldShareData.address3)) {
                AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(oldShareData.posLatitude), Double.valueOf(oldShareData.posLongitude)), new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        locationStreet = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
                        tv_addressOrll.setText(locationStreet);
                        info_address.setText(regeocodeResult.getRegeocodeAddress().getProvince() + "·" + regeocodeResult.getRegeocodeAddress().getCity() + "·" + regeocodeResult.getRegeocodeAddress().getDistrict());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
            } else {
                if (TextUtils.isEmpty(locationStreet)) {
                    if (!TextUtils.isEmpty(oldShareData.address2)) {
                        setStreetTitle(oldShareData.address2);
                    } else if (!TextUtils.isEmpty(oldShareData.address1)) {
                        setStreetTitle(oldShareData.address1);
                    } else if (!TextUtils.isEmpty(oldShareData.address0)) {
                        setStreetTitle(oldShareData.address0);
                    } else {
                        setStreetTitle("中国");
                    }
                } else {
                    tv_addressOrll.setText(locationStreet);
                }
                info_address.setText("中国" + "·" + oldShareData.address1 + "·" + oldShareData.address2);
            }

            if (!TextUtils.isEmpty(oldShareData.direction)) {
                tv_direction.setText(DirectionUtils.analysisDirection(oldShareData.direction));
            }

            setWeather(oldShareData.weather,oldShareData.outsideAirTemp);

            // Uses fixed Chinese strings instead of the string resources used in the other paths.
            // The rounding is the same, for example "0.5" shows 1.
            if (TextUtils.isEmpty(oldShareData.speed)) {
                info_speed.setText("时速--km");
            } else if (Float.parseFloat(oldShareData.speed) <= 0) {
                info_speed.setText("车辆静止");
            } else {
                float speed = Float.parseFloat(oldShareData.speed);
                if (speed > 0 && speed < 1) {
                    speed = 1;
                }
                info_speed.setText("时速 " + Math.round(speed) + "km");
            }
            if (oldShareData.fileTime != null && oldShareData.fileTime.length() > 0) {
                info_time.setText(DateUtil.setTime2(oldShareData.fileTime));
            }
        }

    }

    /**
     * Builds the combined weather line and shows or hides the two picture labels. ℃ is added when
     * missing. ("Sunny", "25") gives "Sunny 25℃", ("", "25") gives "25℃", and two empty values
     * hide both labels and show myy_unknow.
     */
    private void setWeather(String weather,String temp) {

        String text = "";
        if(!TextUtils.isEmpty(weather)){
            text = weather+" ";
            vPicWeather.setText(weather);
            vPicWeather.setVisibility(View.VISIBLE);
        }else{
            vPicWeather.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(temp)){
            if(!temp.contains("℃"))
                temp = temp+"℃";
            text = text + temp;
            vPicTemp.setText(temp);
            vPicTemp.setVisibility(View.VISIBLE);
        }else{
            vPicTemp.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(text))
            text = getString(R.string.myy_unknow);
        info_weather.setText(text);
    }

    /**
     * Handles the buttons registered in initEvent.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_share) {
            // The share path follows dataType: "2" fetches a user share URL, and "-2" needs a
            // generated mp4. Anything else, including null, goes to shareVehicle.
            if ("2".equals(dataType)) {
                shareUser(resourceFileId);
            } else if("-2".equals(dataType)) {

                shareLiveStream();

            }else{
                shareVehicle();
            }

        } else if (id == R.id.tv_addressOrll) {
            // Switches between street text and longitude/latitude on two lines. The direction
            // label is hidden while coordinates show.
            if (!showLoLa) {
                showLoLa = true;
                tv_addressOrll.setText(locationStreet);
                tv_addressOrll.setMaxLines(1);
                tv_direction.setVisibility(View.VISIBLE);
            } else {
                showLoLa = false;
                tv_addressOrll.setMaxLines(2);
                tv_addressOrll.setText(longitude + "\n" + latitude);
                tv_direction.setVisibility(View.GONE);
            }

        } else if (id == R.id.info_map) {
            // Opens the map at the current coordinates and closes this screen. isMyy is passed
            // only when it is true.
            Intent intent = new Intent(this, MyyMapActivity.class).putExtra("latitude", latitude).putExtra("longitude", longitude);
            if (isMyy) {
                intent.putExtra("isMyy", true);
            }
            startActivity(intent);
            finish();
        } else if (id == R.id.video) {
            finish();
        }
    }

    /**
     * Forwards the share link together with the current media state (mPlayUrl, pictures, isPic)
     * and the title built by setShareTitle.
     */
    private void gotoShareVideo(String url) {
        Intent intent = new Intent(this, ShareVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("playUrl", mPlayUrl);
        intent.putExtra("title", shareTitle);
        intent.putExtra("pictures", pictures);
        intent.putExtra("isPic", isPic);
        startActivity(intent);
    }


    /**
     * Needs a build event with a playURL; otherwise it only shows a toast. It copies that event's
     * resourceId and URL into state, so shareVehicle fetches a share URL for the mp4 unless
     * shareUrl is already set.
     */
    private void shareLiveStream() {
        if(mLiveStreamMp4 !=null && !TextUtils.isEmpty(mLiveStreamMp4.params.playURL)) {
            resourceFileId = mLiveStreamMp4.params.resourceId;
            mPlayUrl =  mLiveStreamMp4.params.playURL;
            shareVehicle();
        }else{
            Toast.makeText(mActivity, "视频文件正在生成中", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Three cases. A known shareUrl is used at once. A known resourceFileId is exchanged for a
     * share URL. With neither, a camera command captures a new resource, and its id is then
     * exchanged.
     */
    private void shareVehicle() {
        if (TextUtils.isEmpty(shareUrl)) {
            if (TextUtils.isEmpty(resourceFileId)) {
                // 首先发送指令拍摄
                RoadLensManager.getInstance(this).sendCameraCmd(userId, deviceId, cameraType, new RoadlensCmdCallBack() {

                    @Override
                    public void sendSuccess(Object obj) {
                        // The captured resource's id is not stored in resourceFileId, so a later
                        // share with no id sends another camera command.
                        cameraCmd = (CameraCmd) obj;
                        // 获取分享地址
                        RoadLensManager.getInstance(MyyActivity.this).getShareUrl(cameraCmd.resourceFileId, new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {
                                Share share = (Share) obj;
                                // An empty URL in the reply opens nothing and shows no toast.
                                if (!TextUtils.isEmpty(share.url)) {
                                    gotoShareVideo(share.url);
                                }
                            }

                            @Override
                            public void sendFailture(String Msg) {
                                ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
                            }
                        }, MyyActivity.this);
                    }

                    @Override
                    public void sendFailture(String Msg) {
                        ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
                    }
                }, this);

            } else {
                // 获取分享地址
                RoadLensManager.getInstance(this).getShareUrl(resourceFileId, new RoadlensCmdCallBack() {

                    @Override
                    public void sendSuccess(Object obj) {
                        Share share = (Share) obj;
                        if (!TextUtils.isEmpty(share.url)) {
                            gotoShareVideo(share.url);
                        }
                    }

                    @Override
                    public void sendFailture(String Msg) {
                        ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
                    }
                }, this);
            }

        } else {
            gotoShareVideo(shareUrl);
        }
    }

    /**
     * Chooses the share path in onClick. It is set from the Intent data or a hot-list click, and
     * "2" and "-2" are the special values.
     */
    String dataType;

    /**
     * Uses the cached link if there is one. Otherwise it requests one, and uiSuccess opens the
     * share screen with the reply's URL.
     */
    private void shareUser(String resourceFileId) {
        if (TextUtils.isEmpty(shareUrl)) {
            netPost("roadlenGetUserMobileTakealookEventShareURL", PackagePostData.roadlenGetUserMobileTakealookEventShareURL(resourceFileId), RoadlenGetUserMobileTakealookEventShareURLBean.class);
        } else {
            gotoShareVideo(shareUrl);
        }
    }

    /**
     * Each branch matches the name given to netPost. Names not listed are ignored.
     */
    public void uiSuccess(OFNetMessage msg) {
        if ("roadlenResourceShareLocationRankList".equals(msg.threadName)) {
            RoadlenResourceShareLocationRankListBean responsebean = (RoadlenResourceShareLocationRankListBean) msg.responsebean;
            // Each reply builds a new adapter, replacing any earlier list.
            hotShareAdapter = new HotShareAdapter(this, responsebean.detail.ranks);
            hotclick_list.setAdapter(hotShareAdapter);
        } else if ("roadlenUserMobileTakealookEventInfo".equals(msg.threadName)) {
            RoadlenUserMobileTakealookEventInfoBean responsebean = (RoadlenUserMobileTakealookEventInfoBean) msg.responsebean;
            ((MyPictureAdapter) viewpager.getAdapter()).getData().clear();
            ((MyPictureAdapter) viewpager.getAdapter()).getData().addAll(responsebean.detail.picList);
            ((MyPictureAdapter) viewpager.getAdapter()).notifyDataSetChanged();
            viewpager_rela.setVisibility(View.VISIBLE);
            viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());// 图片
            // Keeps the fetched pictures so sharing forwards the same set the pager shows.
            pictures = responsebean.detail.picList.toArray(new String[responsebean.detail.picList.size()]);// 图片
        } else if ("roadlenGetUserMobileTakealookEventShareURL".equals(msg.threadName)) {
            RoadlenGetUserMobileTakealookEventShareURLBean responsebean = (RoadlenGetUserMobileTakealookEventShareURLBean) msg.responsebean;
            gotoShareVideo(responsebean.detail.url);
        }
    }

    /**
     * The base handler runs first. Only a failed share-link request adds the share-failure toast.
     */
    public void uiError(OFNetMessage msg) {
        super.uiError(msg);
        if ("roadlenGetUserMobileTakealookEventShareURL".equals(msg.threadName)) {
            ToastManager.showShort(this, R.string.toast_share_msg_failture);
        }
    }

    public void uiFailure(OFNetMessage msg) {
        super.uiFailure(msg);
        if ("roadlenGetUserMobileTakealookEventShareURL".equals(msg.threadName)) {
            ToastManager.showShort(this, R.string.toast_share_msg_failture);
        }
    }


    /**
     * Accepts only 19-character strings. It keeps the part before the first space with dashes
     * turned into slashes, so "YYYY-MM-DD hh:mm:ss" becomes "YYYY/MM/DD". Any other length, or
     * empty input, gives "".
     */
    static String convertTime(String t) {
        if (!TextUtils.isEmpty(t) && t.length() == 19) {
            String[] split = t.split(" ");
            if (!TextUtils.isEmpty(split[0])) {
                return split[0].replace("-", "/");
            }
            return "";
        } else {
            return "";
        }
    }

    private void showError() {

    }
}
