/*
 * Drives the home tab: a map with the current car's marker, a swipeable car strip, an advert
 * carousel, a condition score shown in a wave view, today's driving figures, a message flipper, a
 * device row and the latest dashcam recording. updateCar is the hub: it takes the default car from
 * MyApplication, resets every panel to placeholders, then sends network requests named by thread
 * name and tagged with the car's objId. uiSuccess, uiFailure and uiError route replies by that
 * thread name, and most branches drop replies whose objId no longer matches curCarInfo. Views are
 * bound in onCreateView and onActivityCreated, and updateCar runs only later, from a car-list
 * event, a page swipe or a returning map screen. While the fragment is resumed and the car has a
 * bound device, a Timer polls the car's position every Task_Period_Time milliseconds.
 */
package com.tordalia.app.ui.fragment;

import static com.tordalia.roadlens.fragment.BaseFragment.startVerticalActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.HomeHotListAdapter;
import com.tordalia.app.adapter.HomeMyDeviceAdapter;
import com.tordalia.app.bean.AppFirstPageBean;
import com.tordalia.app.bean.BindedDeviceBean;
import com.tordalia.app.bean.ChecarUrlBean;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.bean.CmsHomePage4ztBean.NewInfo;
import com.tordalia.app.bean.DynamicDisplayColumnBean;
import com.tordalia.app.bean.FirstPageDataBean.GetLastVehicleExamV1;
import com.tordalia.app.bean.GetWeatherAndWashIndexBean;
import com.tordalia.app.bean.HomeDevice;
import com.tordalia.app.bean.HomeImageRecordBean;
import com.tordalia.app.bean.ImportantMsgBean;
import com.tordalia.app.bean.ImportantMsgBean.ImportantMsg;
import com.tordalia.app.bean.MainHomeUpdateBean;
import com.tordalia.app.bean.QueryAppConfigBean;
import com.tordalia.app.bean.QueryRoadlanVideoBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean.Track;
import com.tordalia.app.bean.UpdateMsgNumBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehicleBehaviorDetailBean;
import com.tordalia.app.bean.VehicleExamEventScore;
import com.tordalia.app.bean.VehicleExamEventScore.Detail;
import com.tordalia.app.bean.VehicleFuelAna4dayBean;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.ActivityInfoDetailsActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarDataActivity;
import com.tordalia.app.ui.activity.CarSetHasActivity;
import com.tordalia.app.ui.activity.ClipPictureActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MessageListActivity;
import com.tordalia.app.ui.activity.MessageMonthListActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.MyVehicleDetailActivity;
import com.tordalia.app.ui.activity.NewCarAddActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.RemoteLiveActivity;
import com.tordalia.app.ui.activity.ServiceMarketWebActivity;
import com.tordalia.app.ui.activity.VHRUrlActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.activity.XiaoJuOilActivity;
import com.tordalia.app.ui.activity.message.DNAPanelMessageType;
import com.tordalia.app.ui.activity.rescue.RescueMainActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.base.MainBaseAMapFragment;
import com.tordalia.app.ui.view.waveview.WaveHelper;
import com.tordalia.app.ui.view.waveview.WaveView;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.util.AddressUtils;
import com.tordalia.myyAggregation.util.StringUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.dorsator.sdk.HUDSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainHomeFragment extends MainBaseAMapFragment implements AMap.OnMapClickListener, View.OnClickListener {

    /**
     * Wave view that shows the condition score; every score change builds a new WaveHelper on it,
     * and cancelVhrAni must stop the previous helper first so two never drive the view at once.
     */
    private WaveView vhr_progressview;
    private WaveHelper vhr_progressviewHelper;
    /**
     * Computed when the class loads. TIME_START_MIN and TIME_END_MIN are refreshed in updateCar
     * before the day statistics are requested.
     */
    private static String nowTime = TimeUtil.getNowTime("yyyy-MM-dd");
    public static String TIME_START_MIN = nowTime + " 00:00:00";
    public static String TIME_END_MIN = nowTime + " 23:59:59";
    /**
     * Placeholder text put into every figure panel when there is no car, no bound device, no data
     * yet or an error reply.
     */
    public static String DEFAULT_DATA = "--";

    private AlertDialog alertDialog;
    private UserPrefenrence mPres;
    private TextView vhr_score, carbonEmission_tv;

    private QueryRoadlanVideoBean queryRoadlanVideoBean;
    /**
     * Carousel items exactly as the last cmsHomePage4zt reply listed them; updateNews copies them
     * into mNewInfoListSource and adds the wrap-around padding there.
     */
    private ArrayList<NewInfo> mNewInfoList = new ArrayList<NewInfo>();
    /**
     * Padded copy that the carousel adapter reads directly, so changes made here by refreshNews
     * show up on the next adapter rebuild.
     */
    private ArrayList<NewInfo> mNewInfoListSource = new ArrayList<NewInfo>();

    private ChatConfiguration mConfig;

    private CarInfo curCarInfo;
    View hasBindLayout, noBindLayout;
    private View vCarConditionLayou;
    View hideView = null;
    String serviceName = "";
    String currentCity;
    String currentCityId;

    public CityTreeByCurrentCityBean.Detail detail;
    public String mCityName;
    private TextView ubi_score;
    private WaveView ubi_progressview;
    private WaveHelper ubi_progressviewHelper;
    private boolean isFirstConnect = true;
    private boolean isshowMyyTip = false;
    /**
     * Guards the result-493 toast in uiError: it is cleared after the first toast and never set
     * back, so that toast appears at most once per fragment instance.
     */
    private boolean mTip = true;
    private Boolean isCallSos = false;

    /**
     * Request code for the system Wi-Fi settings screen opened from a carousel item; on return,
     * onActivityResult reloads the carousel if RoadLensUtils reports a road Wi-Fi connection.
     */
    private static final int REQUESTCODE_WIFI_FRAGMENT = 9009;

    TextView sijText1, sijText2, sijText3, sijText4;// 安全车数据
    TextView vOilText, vBattery;// 电池信息
    TextView vMileText, vTileLength, vOilCosumeText;// 行车信息
    TextView vServiceNum;// 保养信息
    View vMsgInfoLayout;// 消息通知
    ViewFlipper vViewFlipper;// 消息翻转
    ProgressBar vAniProgressBar;

    HomeMyDeviceAdapter deviceAdapter;

    View deviceContract1, deviceContract2;
    View hasAlbumLayou;

    // 行车信息
    TextView vLocAddress, vLocTime;
    ImageView vVideoThumb;
    View noAlbumLayout, vVideoLive, monthReport, vServicePayLayou;
    View vLiveLayout;
    View homeAlbum;
    View vVideoRoadlens;
    TextView video_text3;

    View statusView;
    private View mainActionBar;
    private NestedScrollView nestedScrollView;

    TextView vConditionText1;
    TextView vConditionText2;
    TextView vConditionText3;

    private TextView tvDemo;
    private MyHandler mMyHandler;
    private Map<String, List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean>> mMapColumnData;
    private static final int RC_CAMERA_TAKE_PHOTO = 1;
    private File sdcardTempFile;
    private static final int RC_SETTINGS_CAMERA = 125;
    private static final int RC_SETTINGS_TAKE_PHOTO = 126;
    private final float MIN_SCALE_Y = .9f;

    private static final int RC_CAMERA = 0;
    private int mCameraType;
    private String[] mPermissions = {android.Manifest.permission.CAMERA};

    private String mobilePhone;

    public DisplayImageOptions mBrandImgOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_banner)
            .showImageOnLoading(R.drawable.default_banner).cacheInMemory().build();
    public DisplayImageOptions videoImgOptions = ImageLoaderFactory.getImageOptions(R.drawable.main_video, R.drawable.main_video);

    private ContentObserver mChatObserver = new ChatObserver();

    /**
     * Poll period in milliseconds for the car-position task; startTask schedules the first poll
     * with no delay, so a position request goes out at once and then every 15 seconds.
     */
    public static final int Task_Period_Time = 15000;

    private HomeHotListAdapter mHomeHotListAdapter;
    /**
     * Fixed-size list over the HomeDevice constants; it can be sorted in place but not resized,
     * and the bind status written through setBindStatus stays on the constants themselves, so it
     * carries over between cars until resetDeviceData or a bindedDeviceCategory reply overwrites
     * it.
     */
    List<HomeDevice> deviceData = Arrays.asList(HomeDevice.values());
    /**
     * Reused animator list for the condition animation; initConditionAnimate clears it and builds
     * a new AnimatorSet from it, and clearConditictionAni cancels whichever set is current.
     */
    List<Animator> conditionAnimators = new ArrayList<Animator>();
    AnimatorSet conditionAnimatorSet = new AnimatorSet();
    /**
     * Static set of objIds whose condition animation has already played; being static, it outlives
     * this fragment instance, so each car animates only once per process and later replies show
     * the final values at once.
     */
    public static List<String> cacheAniObJ = new ArrayList<String>();

    /**
     * mTimer is a daemon Timer created once in onActivityCreated and cancelled in onDestroy; mTask
     * holds the current polling task, replaced by each startTask call.
     */
    TimerTask mTask;
    Timer mTimer;
    RecyclerView vDeviceRv;
    private String provinceId;
    ViewPager vCarViewPager;
    private CirclePageIndicator cars_indicator;
    MarkLayer markLayer;
    /**
     * Action-bar opacity from 0 to 1, derived from the scroll offset in the scroll listener and
     * exposed through getmAlpha.
     */
    private float mAlpha = 0;
    CarsPagerAdapter carsPagerAdapter;
    int baseColor = Color.parseColor("#efefef");

    /**
     * Score and result type from the last exam reply, set in setConditionValues; the carDetection
     * click opens the detection screen only when examResultType is "1".
     */
    String examScore;
    String examResultType;
    /**
     * Message code that hides the demo-account tip; showDemoTip posts it with an eight-second
     * delay and MyHandler handles it.
     */
    public final static int REQUEST_HANDLER = 555;
    /**
     * Cached web addresses: the first click requests them through queryAppConfig and uiSuccess
     * opens the page, while later clicks open the cached address without a request.
     */
    String moreUrl;
    String oilUrl;
    private View msgTipicon;

    private ViewPager mViewPager;
    private LoopCirclePageIndicator pager_indicator;
    private NewsPagerAdapter mNewsPagerAdapter;
    private SpannableStringBuilder tipSpannableString;

    /**
     * Swiping the car strip makes the chosen car the app-wide default, refreshes every panel and
     * tells other screens through UpdateCarChangeEvent. The trailing "add car" page has an empty
     * objId, so landing on it leaves the current car and panels unchanged.
     */
    private ViewPager.SimpleOnPageChangeListener carChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logs.d("homepage", "cars_indicator onPageSelected");
            if (!TextUtils.isEmpty(carsPagerAdapter.carsData.get(position).objId)) {
                curCarInfo = carsPagerAdapter.carsData.get(position);
                MyApplication.setDefaultCar(curCarInfo);
                updateCar();
                EventBus.getDefault().post(new UpdateCarChangeEvent());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Single click dispatcher for the views registered in initView and initCarData; several
        // cases first fetch a missing address or check the car's binding before navigating.
        switch (v.getId()) {
            case R.id.vMenuMiao:
                initModuleManager();
                ModuleManager.inModule(getActivity(), MyApplication.getPref().userId);
                break;
            case R.id.msgBtn:
                MessageListActivity.Instance(getActivity(), "");
                break;
            case R.id.monthReport:
                startActivity(new Intent(getActivity(), MessageMonthListActivity.class));
                break;
            case R.id.vServicePayLayou:
                gotoPayFor(curCarInfo);
                break;
            case R.id.siJLayout:
            case R.id.carData3:
            case R.id.carData4:
            case R.id.carData5:
                CarDataActivity.gotoCarData(getActivity());
                break;
            case R.id.deviceMore:
            case R.id.vVideoRoadlens:
                // With no cached address, only the config request is sent; the page opens from
                // uiSuccess when the reply arrives, which is why this case returns instead of
                // falling through.
                if (TextUtils.isEmpty(moreUrl)) {
                    queryAppConfig("learnMoreUrl");
                    return;
                }
                CommonWebActivity.instance(getActivity(), moreUrl, "路眼系列");
                break;
            case R.id.vMenuOil://加油
                if (TextUtils.isEmpty(oilUrl)) {
                    queryAppConfig("xiaojujiayouUrlV1");
                    return;
                }
                XiaoJuOilActivity.instance(getActivity(), oilUrl, "优惠加油");
                break;
            case R.id.sosImg:
                startActivity(new Intent(getActivity(), RescueMainActivity.class));
                break;
            case R.id.carDetection:
                if (curCarInfo != null) {
                    // Detection needs either kind of bound device; a car with neither gets the
                    // skip dialog, and a bound car with an exam result type other than "1" gets a
                    // short no-data toast.
                    if (!curCarInfo.isBindedRoadlens() && !curCarInfo.isBinded()) {
                        ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_bind_vehicle, false, null);
                        return;
                    }
                    if ("1".equals(examResultType)) {
                        DetectionActivity.goToDetection(getActivity(), examScore, "");
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.no_vehicle_data), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_vehicle, false, null);
                }
                break;
            case R.id.vMenuWeizhang:
                // With no cached address, getIllegalInfo sends the request and the getChecarUrl
                // branch of uiSuccess both caches the address and opens the page.
                if (StringUtil.isEmpty(illegalUrl)) {
                    getIllegalInfo();
                } else {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("url", illegalUrl);
                    intent.putExtra("title", "违章信息");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.homeAlbum:
                gotoAlbum();
                break;
            case R.id.hasAlbumLayou:
                // The tag on hasAlbumLayou is the latest FileResource stored by
                // updateImageRecorder; the tachograph device id is written to SPManager before
                // VideoActivity starts, so the player reads the right device.
                if (curCarInfo != null && !TextUtils.isEmpty(curCarInfo.tachographDeviceId)) {
                    FileResource fileResource = (FileResource)hasAlbumLayou.getTag();
                    SPManager.setDeviceId(getActivity(), curCarInfo.tachographDeviceId);
                    SPManager.setOwnDeviceId(getActivity(), curCarInfo.tachographDeviceId);
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("DATA",fileResource);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.vVideoLive:
            	 RemoteLiveActivity.gotoRemoteLive(getActivity(), 0);
                break;
            default:
                break;
        }

    }

    public String illegalUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chat configuration read from the default shared preferences; isShowIMcount uses its
        // userName to count unread chat rows.
        mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(getActivity()));
    }

    /**
     * Opens the photo album screen for the current car, passing user, tachograph device and objId
     * in a CarUnit; with no current car nothing happens.
     */
    private void gotoAlbum() {
        if (curCarInfo != null) {
            CarUnit unit = new CarUnit();
            unit.userId = MyApplication.getPref().userId;
            unit.deviceId = curCarInfo.tachographDeviceId;
            unit.objId = curCarInfo.objId;
            startVerticalActivity(getActivity(), getString(R.string.vhr_action_bar_picture_title),
                    Constants.TYPE_FRAGMENT_PHOTO, unit);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        // initMap must run before getAMap, because the map click listener is attached to the map
        // it creates.
        initMap(view, savedInstanceState);
        getAMap().setOnMapClickListener(this);
        setAnimated(true);
        initView(view);
        View banner = view.findViewById(R.id.rl_main);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // Adds the status-bar height to the banner's existing top margin so the banner sits below
        // the translucent status bar; the params object is changed in place.
        params.setMargins(params.leftMargin, params.topMargin + statusBarHeight, params.rightMargin, params.bottomMargin);
        markLayer = new MarkLayer();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup order matters: initCarPager creates carsPagerAdapter, which updateCarsPager needs,
        // and initCarCondition and initCarData bind the views that updateCar writes to, so all of
        // them must run before the first car event arrives.
        initPrepareParam();
        initAttribute();
        registerReciver();
        initCarPager();
        initCarCondition();
        initCarData();

        // The translucent status-bar view, when present, is the second child of the content root;
        // it is matched by id and made fully transparent so the map shows through until the user
        // scrolls.
        ViewGroup decorView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        if (decorView != null) {
            View statusBarView = decorView.getChildAt(1);
            if (statusBarView != null && statusBarView.getId() == R.id.statusbarutil_translucent_view) {
                statusBarView.setBackgroundColor(Utils.getColorWithAlpha(0, getResources().getColor(tordalia.hudsdk2.R.color.white)));
            }
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v != null) {
                    // Opacity is the scroll offset divided by the action-bar height, clamped to
                    // 0..1; with a 56-pixel bar, a scrollY of 28 gives 0.5 and anything from 56 up
                    // gives 1. The same colour is then applied to the action bar and to the
                    // status-bar view.
                    mAlpha = Math.min(1, Math.max(0, Math.abs(scrollY) / getResources().getDimension(com.tordalia.vhr.R.dimen.actionbar_height)));
                    scrollColor = Utils.getColorWithAlpha(mAlpha, baseColor);
                    mainActionBar.setBackgroundColor(scrollColor);

                    if (statusView == null) {
                        ViewGroup decorView = (ViewGroup) getActivity().findViewById(android.R.id.content);
                        statusView = decorView.getChildAt(1);
                    }

                    if (statusView != null && statusView.getId() == R.id.statusbarutil_translucent_view) {
                        statusView.setBackgroundColor(scrollColor);
                    }
                }
            }
        });
        mMapColumnData = new HashMap<>();
        // The timer is created only once, so a repeated onActivityCreated keeps the existing Timer
        // and any task already scheduled on it.
        if (mTimer == null)
            mTimer = new Timer(true);
        findView(R.id.vhr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The health-record page needs at least one private car and a default car that
                // passes isBinded; the two page addresses come from InitPrefenrence and fall back
                // to empty strings.
                if (MyApplication.getPref().privateCars != null && !MyApplication.getPref().privateCars.isEmpty()) {
                    if (!MyApplication.getDefaultCar().isBinded()) {
                        ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_bind_vehicle, false, null);
                        return;
                    }
                    SharedPreferences pres = InitPrefenrence.getSharedPreferences(getActivity());
                    Intent intent = new Intent(getActivity(), VHRUrlActivity.class);
                    intent.putExtra("url", pres.getString("VHRUrl", ""));
                    intent.putExtra("diUrl", pres.getString("GIDDataH5Url", ""));
                    intent.putExtra("name", "汽车健康档案VHR");
                    startActivity(intent);
                } else {
                    ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_vehicle, false, null);
                }
            }
        });
        findView(R.id.naviLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "", getString(R.string.main_drive_var));
                HudMainTempActivity.gotoHudMain(getActivity());
            }
        });
        // 广告页面初始图片规格
        String advertisementRatio = MyApplication.getInitPref().picShowInterval;
        AndroidUtils.getScreenInfoWidth(getActivity());
        AndroidUtils.dip2px(getActivity(), 40);
        AndroidUtils.dip2px(getActivity(), 16);
        // Keeps mCityName in step with the location manager's city; the listener is removed in
        // onDestroy.
        LocManager.getInstance().addLocationChangeListener(mLocationChangeListener);

    }

    /**
     * Shows the login tip only for the demo account and hides it again eight seconds later.
     * Pending hide messages are removed first, so repeated onResume calls do not stack timers; an
     * empty username leaves the tip's visibility as it was.
     */
    public void showDemoTip() {
        mMyHandler.removeMessages(REQUEST_HANDLER);
        tvDemo.setHighlightColor(getResources().getColor(tordalia.hudsdk2.R.color.transparent));
        tvDemo.setMovementMethod(LinkMovementMethod.getInstance());
        String username = MyApplication.getPref().username;
        if (!TextUtils.isEmpty(username)) {
            if (username.equalsIgnoreCase("demo")) {
                tvDemo.setVisibility(View.VISIBLE);
                mMyHandler.sendEmptyMessageDelayed(REQUEST_HANDLER, 8 * 1000);
            } else {
                tvDemo.setVisibility(View.GONE);
            }
        }
        tipSpannableString = new SpannableStringBuilder(getResources().getString(R.string.demo_login));
        tipSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                intent.putExtra("isBack", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setColor(Color.parseColor("#FF8C00"));
            }
        }, tipSpannableString.length() - 3, tipSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDemo.setText(tipSpannableString);
    }

    @Override
    public void onResume() {
        // Starts everything that onPause stops: the chat observer, the carousel auto-scroll and,
        // for a car with a bound device, position polling; the exam score is also re-requested on
        // each resume.
        super.onResume();
        isShowMessageCount();
        getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, mChatObserver);
        pager_indicator.startPagerTask();
        showDemoTip();
        refreshHudStatus();
        if (curCarInfo != null) {
            getLastVehicleExam();
            if (curCarInfo.isBinded() || curCarInfo.isBindedRoadlens()) {
                startTask();
            }
        }
        
    }

    /**
     * Writes the live HUD connection state into the HUD entry, then re-sorts and redisplays the
     * device row; it does nothing while the fragment is not the visible tab or before initCarData
     * has built the adapter.
     */
    private void refreshHudStatus() {
        int hudBindStatus = hudIsConnect()?1:0;
        // 底部没有数据
        if (!getUserVisibleHint() || deviceAdapter == null) {
            return;
        }

        for (HomeDevice data : deviceData) {
            if (data.key.equalsIgnoreCase(HomeDevice.HUD.key)) {
                data.setBindStatus(hudBindStatus);
                break;
            }
        }
        sortDeviceData();
        deviceAdapter.setNewData(deviceData);
    }

    @Override
    public void onPause() {
        // Mirrors onResume: unregisters the chat observer, stops carousel scrolling, cancels the
        // polling task and drops any in-flight position request, so no position replies arrive
        // while paused.
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(mChatObserver);
        pager_indicator.stopPagerTask();
        stopCarTask();
        cancelNet("serviceObjsRealTrack");
    }

    /**
     * Stops the current wave animation, if any; called before every new WaveHelper and when the
     * view is destroyed.
     */
    private void cancelVhrAni() {
        if (vhr_progressviewHelper != null) {
            vhr_progressviewHelper.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelVhrAni();
    }

    LocManager.LocationChangeListener mLocationChangeListener = new LocManager.LocationChangeListener() {
        @Override
        public void cityChange(String town) {
            mCityName = town;
        }
    };

    @Override
    public void onDestroy() {
        // Tears down the listeners registered in onActivityCreated: the city listener, the message
        // receiver and the car-pager listeners, and cancels the timer so no further polls run.
        if (mLocationChangeListener != null) {
            LocManager.getInstance().removeLocationChangeListener(mLocationChangeListener);
        }
        if (mMsgReciver != null) {
            getActivity().unregisterReceiver(mMsgReciver);
            mMsgReciver = null;
        }
        vCarViewPager.clearOnPageChangeListeners();
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Unregisters any receiver still held before registering a new one, so at most one receiver
     * for the message action is active at a time.
     */
    private void registerReciver() {
        if (mMsgReciver != null) { // 动态注销广播
            getActivity().unregisterReceiver(mMsgReciver);
            mMsgReciver = null;
        }
        mMsgReciver = new MyMsgReciver();
        getActivity().registerReceiver(mMsgReciver, new IntentFilter("com.tordalia.msg.receiver"));
    }

    /**
     * Binds the header, carousel and shortcut views; MyHandler is created here on the main thread,
     * so its messages run on the main looper.
     */
    private void initView(View view) {
        tvDemo = (TextView) view.findViewById(R.id.tv_demo);
        mMyHandler = new MyHandler();
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_advertising);
         pager_indicator = (LoopCirclePageIndicator)view.findViewById(R.id.pager_indicator);
        mainActionBar = view.findViewById(R.id.mainActionBar);
        vCarConditionLayou = view.findViewById(R.id.carCondition_layout);
        msgTipicon = view.findViewById(R.id.msgTipicon);
        homeAlbum = view.findViewById(R.id.homeAlbum);
        deviceContract1 = view.findViewById(R.id.deviceContract1);
        deviceContract2 = view.findViewById(R.id.deviceContract2);
        view.findViewById(R.id.vMenuWeizhang).setOnClickListener(this);
        view.findViewById(R.id.vMenuOil).setOnClickListener(this);
        view.findViewById(R.id.msgBtn).setOnClickListener(this);
        view.findViewById(R.id.vMenuMiao).setOnClickListener(this);
        view.findViewById(R.id.deviceMore).setOnClickListener(this);
        view.findViewById(R.id.sosImg).setOnClickListener(this);
        homeAlbum.setOnClickListener(this);
    }

    public void onEventMainThread(MainHomeUpdateBean event) {
        event.isUpdateMyy();
    }

    // --------------------------- HOME数据-------------------

    private void appFirstPageBasicData() {
        if (null != curCarInfo) {
            String postBody = PackagePostData.appFirstPageBasicData(curCarInfo.objId);
            netPost("appFirstPageBasicData", postBody, AppFirstPageBean.class, curCarInfo.objId);
        }
    }

    /**
     * Uses the account's mobile number when present, otherwise the current car's curUserPhone;
     * with neither, no request is sent and no progress indicator is shown.
     */
    private void getIllegalInfo() {
        if (!StringUtil.isEmpty(MyApplication.getPref().mobile)) {
            showProgressHUD("");
            netPost("getChecarUrl", PackagePostData.getIllegalUrl(MyApplication.getPref().mobile), ChecarUrlBean.class, MyApplication.getPref().mobile);
        } else {
            if(null != curCarInfo){
                showProgressHUD("");
                netPost("getChecarUrl", PackagePostData.getIllegalUrl(curCarInfo.curUserPhone), ChecarUrlBean.class, curCarInfo.curUserPhone);
            }
        }
    }

    /**
     * Demo users are sent to login instead. Otherwise a Vehicle holding only objId and lpno is
     * placed in MyApplication's transfer store under "carInfo" before CarSetHasActivity starts
     * with CLEAR_TOP, so that screen must read it from there.
     */
    private void gotoPayFor(CarInfo curCarInfo) {
        if (curCarInfo == null) {
            return;
        }
        if (Utils.isDemo()) {
            Utils.gotoLogin(getActivity());
            return;
        }
        Intent intent = new Intent(getActivity(), CarSetHasActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
        vehicle.objId = curCarInfo.objId;
        vehicle.lpno = curCarInfo.lpno;
        MyApplication.putToTransfer("carInfo", vehicle);
        startActivity(intent);
    }

    // 更多URL、加油URL
    private void queryAppConfig(String rarmName) {
        String postBody = PackagePostData.queryAppConfig(rarmName);
        showProgressHUD("");
        netPost("queryAppConfig", postBody, QueryAppConfigBean.class, rarmName);
    }

    // APP首页最新视频，图像
    private void appFirstPageImageRecord() {
        if (null != curCarInfo) {
            String postBody = PackagePostData.appFirstPageImageRecord(curCarInfo.objId);
            netPost("appFirstPageImageRecord", postBody, HomeImageRecordBean.class, curCarInfo.objId);
        }
    }

    /**
     * Puts the device row back to its starting state: every entry unbound except HUD, which
     * follows the live connection, then sorts and redisplays the row.
     */
    private void setDefaultDeviceData() {
        resetDeviceData();
        sortDeviceData();
        if (deviceAdapter != null) {
            deviceAdapter.setNewData(deviceData);
        }
    }

    /**
     * Shows the first contract view while the car's contract is not overdue and the second one
     * once it is.
     */
    private void updateDeviceConstract(CarInfo curCarInfo) {
        if (!curCarInfo.isContraOverDue()) {
            deviceContract1.setVisibility(View.VISIBLE);
            deviceContract2.setVisibility(View.GONE);
        } else {
            deviceContract1.setVisibility(View.GONE);
            deviceContract2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Central refresh after the current car changes. Every panel is first reset to placeholders so
     * the previous car's figures never stay on screen while new requests are in flight. Then there
     * are three cases: no car, a car with no bound device, or a car with a bound device, which
     * gets polling and all the statistics requests.
     */
    private void updateCar() {
        curCarInfo = MyApplication.getDefaultCar();
        cancelVhrAni();
        clearConditictionAni();
        updateFristPageData(null);
        updateBehaviorDetailData(null);
        updatevehicleFuelAna4day(null);
        vServicePayLayou.setVisibility(View.GONE);
        setDefaultDeviceData();
        if (curCarInfo != null) {
            // 获取底部最新的状态数据
            bindedDeviceCategory(curCarInfo.objId);
            // 消息保养数据
            appFirstPageImportantMsg(curCarInfo.objId);
            // Car with neither kind of device bound: the map centres on the user, the marker is
            // cleared, polling stops and the condition and album panels show their unbound state.
            // A later appFirstPageImportantMsg reply for this car can still fill the message
            // flipper.
            if (!curCarInfo.isBinded() && !curCarInfo.isBindedRoadlens()) {
                setInitMyPos(true);
                clear(markLayer);
                changeCameraToMyPosition();
                stopCarTask();
                defaultCarCondition();
                updateFlipperData(null);
                updateImageRecorder(783, null);
                return;
            }
            clear(markLayer);
            startTask();
            defaultCarCondition2();
            getLastVehicleExam();
            // 安全车 和 行车信息
            nowTime = TimeUtil.getNowTime("yyyy-MM-dd");
            TIME_START_MIN = nowTime + " 00:00:00";
            TIME_END_MIN = nowTime + " 23:59:59";
            getStatisticChart(TIME_START_MIN, TIME_END_MIN);
            vehicleBehaviorDetail(TIME_START_MIN, TIME_END_MIN);
            appFirstPageBasicData();
            appFirstPageImageRecord();
            vServicePayLayou.setVisibility(View.VISIBLE);
            updateDeviceConstract(curCarInfo);
        } else {
            // 地图定位我的位置
            setInitMyPos(true);
            changeCameraToMyPosition();
            // 车况评分
            defaultCarCondition();
            // 消息提醒
            updateFlipperData(null);
            // 最新文件
            updateImageRecorder(783, null);
        }
    }

    // -------------------------------------车辆位置-------------------

    public void stopCarTask() {
        // Cancels the scheduled polling task but keeps the Timer, so startTask can schedule a new
        // task on it.
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * Cancels any earlier task before scheduling, so at most one polling task runs; with delay 0
     * and period Task_Period_Time, getCarTrack runs at once and then every 15 seconds on the
     * Timer's thread.
     */
    public void startTask() {
        stopCarTask();
        mTask = new TimerTask() {
            public void run() {
                getCarTrack();
            }
        };
        if (mTask != null) {
            mTimer.schedule(mTask, 0, Task_Period_Time);
        }
    }

    /**
     * The current car is read into a local so that one poll works with a single car. Any position
     * request still in flight is cancelled first, so slow replies do not pile up behind the
     * 15-second period.
     */
    private void getCarTrack() {
        CarInfo carInfo = curCarInfo;
        if (carInfo == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        cancelNet("serviceObjsRealTrack");
        netPostAlone("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(carInfo.objId), ServiceObjsRealTrackBean.class, carInfo.objId);
    }

    /**
     * Taps on the map open the full car map with request code 200; a RESULT_OK return makes
     * onActivityResult call updateCar.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (curCarInfo == null) {
            return;
        }
        startActivityForResult(new Intent(getActivity(), MyCarMapActivity.class), 200);
    }

    /**
     * Always returns true to consume the marker tap, and with a current car opens the same map
     * screen as a map tap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (curCarInfo == null) {
            return true;
        }
        startActivityForResult(new Intent(getActivity(), MyCarMapActivity.class), 200);
        return true;
    }

    /**
     * Rebuilds the car strip from the stored private cars and reloads the carousel;
     * updateCarsPager ends by calling updateCar, so this event drives the first full refresh.
     */
    public void onEventMainThread(UpdateCarInfoFirstEvent mUpdateCarInfoEvent) {
        ArrayList<CarInfo> privateCars = MyApplication.getPref().privateCars;
        curCarInfo = MyApplication.getDefaultCar();
        updateCarsPager(privateCars);
        getNews();
        boolean isCarHasChange = mUpdateCarInfoEvent.isCarHasChange;
    }

    /**
     * Shows the contract-expired dialog only for a car whose isBinded is true and whose
     * contractOverdue is "1".
     */
    private void checkService() {
        if (curCarInfo.isBinded() && "1".equals(curCarInfo.contractOverdue)) {
            ((MainTabActivity) getActivity()).showSerContactOutofdateDialog();
        }
    }

    /**
     * Builds the module's Auth from the stored login fields and the app's imei before the module
     * is entered from the vMenuMiao click.
     */
    private void initModuleManager() {
        UserPrefenrence pres = MyApplication.getPref();
        if (pres != null) {
            ModuleManager.auth = new Auth(pres.username, pres.password, pres.login_token, MyApplication.imei, pres.pushId);
        }
    }

    private void showInsureDialog() {
        OFAlertDialog alert = new OFAlertDialog(getActivity());
        alert.setTitles(R.string.notice);
        alert.setMessage(R.string.sosnovehicle);
        alert.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarAddActivity.class);
                startActivity(intent);

            }
        });
        alert.show();
    }

    /**
     * Records the starting city and stores the screen size in MyApplication's static fields for
     * other screens to read.
     */
    private void initPrepareParam() {
        currentCity = LocManager.getInstance().getCityName();
        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        MyApplication.screenHeight = dm.heightPixels;
        MyApplication.screenWidth = dm.widthPixels;
    }

    /**
     * Picks the corp id from the default car's vspId and the dept id from its authId, falling back
     * to the stored user values when there is no car or the value equals ""; a null value does not
     * trigger the fallback. Auto-scroll stops here and restarts in updateNews.
     */
    private void getNews() {
        pager_indicator.stopPagerTask();
        String operatorCorpId = "";
        if (MyApplication.getDefaultCar() == null) {
            operatorCorpId = MyApplication.getPref().operatorCorpId;
        } else {
            operatorCorpId = MyApplication.getDefaultCar().vspId;
        }
        if ("".equals(operatorCorpId)) {
            operatorCorpId = MyApplication.getPref().operatorCorpId;
        }
        String operatorDeptId = "";
        if (MyApplication.getDefaultCar() != null) {
            operatorDeptId = MyApplication.getDefaultCar().authId;
        } else {
            operatorDeptId = MyApplication.getPref().operatorDeptId;
        }
        if ("".equals(operatorDeptId)) {
            operatorDeptId = MyApplication.getPref().operatorDeptId;
        }
        String childManuId = "";
        if (curCarInfo != null) {
            childManuId = curCarInfo.brandId;
        }
        String modelId = "";
        if (MyApplication.getDefaultCar() != null) {
            modelId = MyApplication.getDefaultCar().objId;
        }
        String postBody = PackagePostData.cmsAdvertiseCarouselFigure(operatorCorpId, operatorDeptId, 2);
        netPost("cmsHomePage4zt", postBody, CmsHomePage4ztBean.class);
    }

    /**
     * Requests weather and wash index for mCityName with an empty user id.
     */
    private void getWeatherAndWashIndex() {
        String userid = "";
        String postBody = PackagePostData.getWeatherAndWashIndex(userid, mCityName);
        netPost("getWeatherAndWashIndex", postBody, GetWeatherAndWashIndexBean.class);
    }

    /**
     * With no objId or no bound device of either kind, the score shows "--" with an empty wave and
     * no request is sent. When curCarInfo is null, objId stays empty, so the isEmpty check
     * short-circuits before curCarInfo is touched.
     */
    private void getLastVehicleExam() {
        String objId = "";
        if (curCarInfo == null) {
            objId = "";
        } else {
            objId = curCarInfo.objId;
        }
        if(TextUtils.isEmpty(objId) || (!curCarInfo.isBinded() && !curCarInfo.isBindedRoadlens())){
            vhr_score.setText("--");
            examScore = "--";
            cancelVhrAni();
            vhr_progressviewHelper = new WaveHelper(vhr_progressview, 0);
            vhr_progressviewHelper.start();
            return;
        }
        String postBody = PackagePostData.vehicleExamEventScore(objId);
        netPost("getLastVehicleExamV1", postBody, VehicleExamEventScore.class, objId);
    }

    /**
     * Shows the message badge when MyApplication's total message count is above zero and hides it
     * otherwise; it runs on resume and on every message broadcast.
     */
    private void isShowMessageCount() {
        if (MyApplication.getMessageAllCount() > 0) {
            msgTipicon.setVisibility(View.VISIBLE);
        } else {
            msgTipicon.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the chat provider for count(pid) over rows for the configured user that are incoming
     * and unread; the user name is placed straight into the selection text.
     */
    private void isShowIMcount() {
        StringBuilder WHERE = new StringBuilder();
        WHERE.append("user = '");
        WHERE.append(mConfig.userName);
        WHERE.append("' AND ");
        WHERE.append("from_me = 0 AND ");
        WHERE.append("read = 0");
        Cursor mCursor = getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, new String[] { "count(pid)" }, WHERE.toString(),
                null, null);
        mCursor.moveToFirst();
        int count = mCursor.getInt(0);
        mCursor.close();

    }

    /**
     * Requests which device categories the car has bound; the comma-separated reply is applied to
     * deviceData in uiSuccess.
     */
    private void bindedDeviceCategory(String objId) {
        String postBody = PackagePostData.bindedDeviceCategory(objId);
        netPost("bindedDeviceCategory", postBody, BindedDeviceBean.class, objId);
    }

    /**
     * Requests the important-message list for the car; uiSuccess passes it to updateFlipperData
     * only if the car is still current.
     */
    private void appFirstPageImportantMsg(String objId) {
        String postBody = PackagePostData.appFirstPageImportantMsg(objId);
        netPost("appFirstPageImportantMsg", postBody, ImportantMsgBean.class, objId);
    }

    /**
     * Applies an exam reply. Only result type "1" with a score other than "--" parses tCodeNum:
     * the first time for a car it runs the animation, afterwards the final values show at once. A
     * parse failure only prints the stack trace. Score and type are then stored under
     * task_examScore and task_examResultType unless the fragment is detached.
     */
    private void setConditionValues(Detail detail) {
        cancelVhrAni();
        GetLastVehicleExamV1 bean = detail.getLastVehicleExamV1;
        examResultType = bean.examResultType;
        if ("1".equals(examResultType)) {
            vhr_score.setText(bean.examScore);
            examScore = bean.examScore;
            if (!"--".equals(bean.examScore)) {
                try {
                    int q = Integer.parseInt(detail.getLastVehicleExamV1.tCodeNum);
                    if (curCarInfo != null && !cacheAniObJ.contains(curCarInfo.objId)) {
                        initConditionAnimate(q, detail.getLastVehicleExamV1);
                    } else {
                        setCarConditionValue(detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                setCarConditionValue(null);
                vAniProgressBar.setVisibility(View.GONE);
            }
        } else {
            examScore = "--";
            vAniProgressBar.setVisibility(View.GONE);
            setCarConditionValue(null);
            cancelVhrAni();
            vhr_progressviewHelper = new WaveHelper(vhr_progressview, 0);
            vhr_progressviewHelper.start();
        }

        if (getActivity() == null) {
            return;
        }
        SharedPreferences.Editor edit = UserPrefenrence.getSharedPreferences(getActivity()).edit();
        edit.putString("task_examScore", examScore);
        edit.putString("task_examResultType", examResultType);
        edit.commit();
    }

    /**
     * Reloads the preferences and default car, and while attached takes the city from the location
     * manager, falling back to the city stored in preferences when the manager has none.
     */
    public void initData(boolean createCamera) {
        mPres = MyApplication.getPref();
        this.curCarInfo = MyApplication.getDefaultCar();
        if (isAdded()) {
            if (!TextUtils.isEmpty(LocManager.getInstance().getCityName())) {
                mCityName = LocManager.getInstance().getCityName();
            } else {
                mCityName = mPres.cityName;
            }
        }
    }

    /**
     * Orders devices bound-first, then by ascending priority: entries A (bound, priority 3), B
     * (unbound, priority 1) and C (bound, priority 2) sort as C, A, B.
     */
    private void sortDeviceData() {
        Collections.sort(deviceData, new Comparator<HomeDevice>() {
            public int compare(HomeDevice obj1, HomeDevice obj2) {
                if (obj1.bindStatus > obj2.bindStatus) {
                    return -1;
                } else if (obj1.bindStatus < obj2.bindStatus) {
                    return 1;
                } else if (obj1.priority < obj2.priority) {
                    return -1;
                } else if (obj1.priority > obj2.priority) {
                    return 1;
                } else {
                    return 0;
                }
            }

        });
    }

    /**
     * Fills oil, voltage and months to next service from the reply, or the placeholder for null;
     * the months field is turned into text by string concatenation.
     */
    private void updateFristPageData(AppFirstPageBean bean) {
        if (bean != null) {
            vOilText.setText(bean.detail.remainOilPercent);
            vBattery.setText(bean.detail.voltage);
            vServiceNum.setText(bean.detail.servicePeriodLeftMonths + "");
        } else {
            vOilText.setText(DEFAULT_DATA);
            vBattery.setText(DEFAULT_DATA);
            vServiceNum.setText(DEFAULT_DATA);
        }
    }

    /**
     * Shows the reply's counts for the four harsh-driving categories, or the placeholder in all
     * four when the reply is null.
     */
    private void updateBehaviorDetailData(VehicleBehaviorDetailBean bean) {
        if (bean != null) {
            sijText1.setText(bean.detail.hAccelerateTimes);
            sijText2.setText(bean.detail.hDecelerateTimes);
            sijText3.setText(bean.detail.hBrakeTimes);
            sijText4.setText(bean.detail.hSwerveTimes);
        } else {
            sijText1.setText(DEFAULT_DATA);
            sijText2.setText(DEFAULT_DATA);
            sijText3.setText(DEFAULT_DATA);
            sijText4.setText(DEFAULT_DATA);
        }
    }

    /**
     * Shows today's distance, driving time and fuel with their unit suffixes appended, or the
     * placeholder without units when the reply is null.
     */
    private void updatevehicleFuelAna4day(VehicleFuelAna4dayBean bean) {
        if (bean != null) {
            vMileText.setText(bean.detail.totalMileAge + "公里");
            vTileLength.setText(bean.detail.duration + "分钟");
            vOilCosumeText.setText(bean.detail.totalFuelAge + "升");
        } else {
            vMileText.setText(DEFAULT_DATA);
            vTileLength.setText(DEFAULT_DATA);
            vOilCosumeText.setText(DEFAULT_DATA);
        }
    }

    /**
     * Maps recording event codes "1" to "7" to their labels; an empty, null or unknown code gets
     * the default label set at the start of the method.
     */
    private String getImageRecordType(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return "紧急拍摄";
        }
        String type = "紧急拍摄";
        switch (eventType) {
            case "1":
                type = "碰撞";
                break;
            case "2":
                type = "停车";
                break;
            case "3":
                type = "主动报警";
                break;
            case "4":
                type = "震动";
                break;
            case "5":
                type = "急刹车";
                break;
            case "6":
                type = "急减速";
                break;
            case "7":
                type = "急转弯";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * State 0 with a reply shows the newest recording; state 783, which updateCar passes for a car
     * with no bound device, hides the album; state 11 shows the bound layout with an empty album.
     * uiError passes the server result code as the state, so any other code, or state 0 without a
     * reply, leaves the panel as it is.
     */
    private void updateImageRecorder(int state, HomeImageRecordBean bean) {
        if (state == 0) {
            if (bean != null) {
                homeAlbum.setVisibility(View.VISIBLE);
                // The recording is marked as not deletable, stored as the click tag and added to
                // its own fullFileResources list, so VideoActivity receives it together with a
                // list containing it.
                bean.detail.canDelete = false;
                hasAlbumLayou.setTag(bean.detail);
                bean.detail.fullFileResources.add(bean.detail);
                noBindLayout.setVisibility(View.GONE);
                hasBindLayout.setVisibility(View.VISIBLE);
                hasAlbumLayou.setVisibility(View.VISIBLE);
                noAlbumLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(bean.detail.thumbImageUrl, vVideoThumb, videoImgOptions);
                vLocAddress.setText(bean.detail.location);
                StringBuilder dateReceiveStrB = new StringBuilder();
                dateReceiveStrB.append("定位时间:");
                // The location time is shown only when both date and time exist; they are joined
                // and parsed as "yyyy-MM-dd HH:mm:ss", otherwise the label appears alone.
                if (!TextUtils.isEmpty(bean.detail.date) && !TextUtils.isEmpty(bean.detail.time)) {
                    dateReceiveStrB.append(TimeUtil.translateDate(TimeUtil.formatTimeToDate(bean.detail.date + " " + bean.detail.time, "yyyy-MM-dd HH:mm:ss").getTime()));
                }
                vLocTime.setText(dateReceiveStrB.toString());
                // 录像类型
                video_text3.setText(getImageRecordType(bean.detail.eventType));
            }
        } else if (state == 783) {// 没绑定
            noBindLayout.setVisibility(View.VISIBLE);
            hasBindLayout.setVisibility(View.GONE);
            homeAlbum.setVisibility(View.GONE);
        } else if (state == 11) {
            noBindLayout.setVisibility(View.GONE);
            hasBindLayout.setVisibility(View.VISIBLE);
            noAlbumLayout.setVisibility(View.VISIBLE);
            hasAlbumLayou.setVisibility(View.GONE);
            homeAlbum.setVisibility(View.VISIBLE);
        }
    }

    private boolean hudIsConnect() {
        return HUDSDK.isConnected();
    }

    /**
     * Marks every device unbound except HUD, which takes the live connection state (1 connected, 0
     * not).
     */
    private void resetDeviceData() {
        int hudBindStatus = hudIsConnect()?1:0;
        for (HomeDevice type : deviceData) {
            if (type.key.equalsIgnoreCase(HomeDevice.HUD.key)) {
                type.setBindStatus(hudBindStatus);
            } else {
                type.setBindStatus(0);
            }
        }
    }

    /**
     * Routes each successful reply by its thread name. Most branches compare the objId tag with
     * the current car, case-insensitively, and ignore replies for a car the user has since swiped
     * away from, so late replies cannot overwrite the newer car's panels.
     */
    @Override
    public void uiSuccess(OFNetMessage message) {
        if ("queryAppConfig".equalsIgnoreCase(message.threadName)) {
            QueryAppConfigBean bean = (QueryAppConfigBean) message.responsebean;
            String title = (String) message.object;
            if (title.equalsIgnoreCase("learnMoreUrl")) {
                // The configured address gets "?userId=" and the user id appended; the oil address
                // also carries the current latitude and longitude, and both are cached for later
                // clicks.
                moreUrl = bean.detail.appValue + "?userId=" + MyApplication.getPref().userId;
                CommonWebActivity.instance(getActivity(), moreUrl, "路眼系列");
            } else if (title.equalsIgnoreCase("xiaojujiayouUrlV1")) {
                oilUrl = bean.detail.appValue + "?userId=" + MyApplication.getPref().userId + "&lat=" + LocManager.getInstance().getMyLatitude() + "&lng="
                        + LocManager.getInstance().getMyLongitude();
                XiaoJuOilActivity.instance(getActivity(), oilUrl, "优惠加油");
            }
        } else if ("appFirstPageImageRecord".equalsIgnoreCase(message.threadName)) {
            String objId = (String) message.object;
            HomeImageRecordBean bean = (HomeImageRecordBean) message.responsebean;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                updateImageRecorder(0, bean);
            }
        } else if ("appFirstPageImportantMsg".equalsIgnoreCase(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                ImportantMsgBean bean = (ImportantMsgBean) message.responsebean;
                updateFlipperData(bean);
            }
        } else if ("appFirstPageBasicData".equalsIgnoreCase(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                updateFristPageData((AppFirstPageBean) message.responsebean);
            }
        } else if ("bindedDeviceCategory".equalsIgnoreCase(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo == null || !objId.equalsIgnoreCase(curCarInfo.objId)) {
                return;
            }
            BindedDeviceBean bean = (BindedDeviceBean) message.responsebean;
            int hudBindStatus = hudIsConnect()?1:0;
            // The reply lists bound device keys separated by commas; each non-HUD entry becomes 1
            // if its key matches any listed key case-insensitively, otherwise 0, and HUD follows
            // the live connection. For "A,B", only the entries keyed A and B are marked bound.
            if (!TextUtils.isEmpty(bean.detail.catagory)) {
                String types[] = bean.detail.catagory.split(",");
                for (HomeDevice type : deviceData) {
                    if (type.key.equalsIgnoreCase(HomeDevice.HUD.key)) {
                       type.setBindStatus(hudBindStatus);
                       continue;
                    }
                    for (String typeStr : types) {
                        type.setBindStatus(0);
                        if (typeStr.equalsIgnoreCase(type.key)) {
                            type.setBindStatus(1);
                            break;
                        }
                    }
                }
            } else {
                resetDeviceData();
            }
            sortDeviceData();
            deviceAdapter.setNewData(deviceData);
        } else if ("vehicleBehaviorDetail".equals(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                VehicleBehaviorDetailBean bean = (VehicleBehaviorDetailBean) message.responsebean;
                updateBehaviorDetailData(bean);
            }
        } else if ("vehicleFuelAna4day".equals(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                VehicleFuelAna4dayBean bean = (VehicleFuelAna4dayBean) message.responsebean;
                updatevehicleFuelAna4day(bean);
            }
        } else if ("getLastVehicleExamV1".equals(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                VehicleExamEventScore bean = (VehicleExamEventScore) message.responsebean;
                setConditionValues(bean.detail);
            }
        } else if ("cmsHomePage4zt".equals(message.threadName)) {
            // Replaces the carousel items with the new list, keeping the same list object, and
            // rebuilds the pager through updateNews.
            CmsHomePage4ztBean bean = (CmsHomePage4ztBean) message.responsebean;
            if (mNewInfoList != null && mNewInfoList.size() > 0)
                mNewInfoList.clear();

            if (bean.detail.dataList != null) {
                if (mNewInfoList == null)
                    mNewInfoList = new ArrayList<NewInfo>();
                mNewInfoList.addAll(bean.detail.dataList);

            }
            updateNews("");
        } else if (message.threadName.equals("serviceObjsRealTrack")) {
            String objId = (String) message.object;
            if (curCarInfo != null && objId.equalsIgnoreCase(curCarInfo.objId)) {
                ServiceObjsRealTrackBean bean = (ServiceObjsRealTrackBean) message.responsebean;
                // Only the first entry of objList is used. The last-known coordinates are
                // preferred, then the plain ones, with 0 treated as missing; with neither, the
                // card shows a no-position text and the map returns to the user. The card is then
                // refreshed and the address looked up.
                Track track = bean.detail.objList.get(0);
                curCarInfo.posTime = track.posTime;
                curCarInfo.onlineStatus = track.onlineStatus;
                if (track.lastLatitude != 0 && track.lastLongitude != 0) {
                    curCarInfo.latitude = track.lastLatitude;
                    curCarInfo.longitude = track.lastLongitude;
                    curCarInfo.onlineStatus = track.onlineStatus;
                    curCarInfo.direction = track.getposDirection();
                    addMark(curCarInfo, markLayer);
                } else if (track.latitude != 0 && track.longitude != 0) {
                    curCarInfo.latitude = track.latitude;
                    curCarInfo.longitude = track.longitude;
                    curCarInfo.onlineStatus = track.onlineStatus;
                    curCarInfo.direction = track.getposDirection();
                    addMark(curCarInfo, markLayer);
                } else {
                    curCarInfo.location = "尚无位置上报";
                    curCarInfo.posTime = DEFAULT_DATA;
                    setInitMyPos(true);
                    changeCameraToMyPosition();
                }

                carsPagerAdapter.updateCar();
                asynAddress(curCarInfo.latitude, curCarInfo.longitude);
            }

        } else if (message.threadName.equals("getChecarUrl")) {
            // The address is cached so later clicks open the page without a request, and the page
            // opens now.
            illegalUrl = ((ChecarUrlBean) message.responsebean).detail.link;
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("url", illegalUrl);
            intent.putExtra("title", "违章信息");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void uiFailure(OFNetMessage message) {
        // A failed position poll recentres the map on the user, and a failed exam request falls
        // back to the default condition panel.
        if ("serviceObjsRealTrack".equals(message.threadName)) {
            changeCameraToMyPosition();
        } else if ("queryHisVehicles".equals(message.threadName)) {
            super.uiFailure(message);
        } else if ("getLastVehicleExamV1".equals(message.threadName)) {
            defaultCarCondition();
        }

    }

    @Override
    public void uiError(OFNetMessage message) {
        // Error replies put the matching panel back to placeholders; position errors for a car
        // that is no longer current are ignored.
        if ("cmsHomePage4zt".equals(message.threadName)) {
            mNewInfoList.clear();
        } else if ("getLastVehicleExamV1".equals(message.threadName)) {
            defaultCarCondition();
        } else if ("serviceObjsRealTrack".equals(message.threadName)) {
            String objId = (String) message.object;
            if (curCarInfo == null || !objId.equalsIgnoreCase(curCarInfo.objId)) {
                return;
            }
            // On result 493, the server's note is shown once, the car is marked with
            // existsContract "1" and its card redrawn if it was not already marked, and the map
            // returns to the user's position.
            if (message.responsebean.result == 493) {
                if (mTip) {
                    Toast.makeText(getActivity(), message.responsebean.resultNote, Toast.LENGTH_SHORT).show();
                }
                mTip = false;
                if (!"1".equals(curCarInfo.existsContract)) {
                    curCarInfo.existsContract = "1";
                    carsPagerAdapter.updateCar();
                }
                changeCameraToMyPosition();
            }
        } else if ("appFirstPageBasicData".equalsIgnoreCase(message.threadName)) {
            updateFristPageData(null);
        } else if ("vehicleBehaviorDetail".equals(message.threadName)) {
            updateBehaviorDetailData(null);
        } else if ("vehicleFuelAna4day".equals(message.threadName)) {
            updatevehicleFuelAna4day(null);
        } else if ("appFirstPageImportantMsg".equalsIgnoreCase(message.threadName)) {
            updateFlipperData(null);
        } else if ("appFirstPageImageRecord".equalsIgnoreCase(message.threadName)) {
            updateImageRecorder(message.responsebean.result, null);
        } else {
            super.uiError(message);
        }
    }

    @Override
    public void uiFinish(OFNetMessage message) {
        super.uiFinish(message);
        if (!"dynamicDisplayColumn".equals(message.threadName)) {
            NetNameID.appMarketList.equals(message.threadName);
        }
    }

    /**
     * Pads the list for wrap-around paging: [A, B, C] becomes [C, A, B, C, A], and the pager
     * starts at index 1, which is A, so swiping back from A shows C. A single item gets no
     * padding; the padding copies are the same objects as the originals.
     */
    private void updateNews(String filepath) {
        if (mNewInfoListSource == null)
            mNewInfoListSource = new ArrayList<NewInfo>();
        else
            mNewInfoListSource.clear();

        mNewInfoListSource.addAll(mNewInfoList);
        if (mNewInfoListSource.size() > 1) {
            NewInfo valueFirst = mNewInfoListSource.get(mNewInfoListSource.size() - 1);
            NewInfo valueEnd = mNewInfoListSource.get(0);
            mNewInfoListSource.add(0, valueFirst);// 开头拷贝
            mNewInfoListSource.add(valueEnd);// 末尾拷贝
        }

        mNewsPagerAdapter = new NewsPagerAdapter(mNewInfoListSource, getActivity());
        pager_indicator.setFillColor(ContextCompat.getColor(getContext(), R.color.new_main_bg2));
        mViewPager.setAdapter(mNewsPagerAdapter);

        if (mNewsPagerAdapter.getCount() > 0) {
            mViewPager.setCurrentItem(1, false);
        }
        pager_indicator.setViewPager(mViewPager);

        pager_indicator.startPagerTask();
    }

    int scrollColor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with result 1999 sets the title from the returned city and keeps the province
        // id; request 200 with RESULT_OK, from the car map, refreshes everything through
        // updateCar.
        if (requestCode == 0 && resultCode == 1999 && data != null) {
            setTitles(data.getStringExtra("city"));
            InitPrefenrence.getSharedPreferences(getActivity());
            provinceId = data.getStringExtra("provinceId");
        } else if (requestCode == 100 && resultCode == 1000) {
        } else if (requestCode == RC_SETTINGS_CAMERA) {
            toScanActivity();
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            // Sets the clip box size in the shared Constants before ClipPictureActivity starts
            // with request 998, whose result brings back the clipped image path.
            String path = sdcardTempFile.getPath();
            com.tordalia.app.Constants.clipViewWeight = 229;
            com.tordalia.app.Constants.clipViewHeight = 100;
            Intent intent2 = new Intent(getActivity(), ClipPictureActivity.class);
            intent2.putExtra("path", path);
            startActivityForResult(intent2, 998);
        } else if (998 == requestCode && 10000 == resultCode && null != data) {// 剪切完成
            refreshNews(data.getStringExtra("path"));
        } else if (999 == requestCode && 10000 == resultCode && null != data) {// 剪切完成
            refreshNews(data.getStringExtra("path"));
        } else if (REQUESTCODE_WIFI_FRAGMENT == requestCode && RoadLensUtils.isRoadWifi(getActivity())) {
            getNews();
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

            updateCar();
        }
       
    }

    /**
     * Points every carousel item whose newsId is "2" at the new local image. Because the padding
     * copies are the same objects, both copies change; the pager is rebuilt and opens on the last
     * matching index, or 0 if none matched.
     */
    public void refreshNews(String path) {
        if (mNewInfoListSource == null || mNewInfoListSource.size() == 0)
            return;
        int position = 0;
        for (int i = 0; i < mNewInfoListSource.size(); i++) {
            if ("2".equals(mNewInfoListSource.get(i).newsId)) {
                mNewInfoListSource.get(i).largeImgUrl = mNewInfoListSource.get(i).largeImgUrl2 = path;
                position = i;
            }
        }
        mNewsPagerAdapter = new NewsPagerAdapter(mNewInfoListSource, getActivity());
        if (mViewPager != null) {
            mViewPager.setAdapter(mNewsPagerAdapter);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Delegates scanning to the host activity, which must be a MainTabActivity.
     */
    private void toScanActivity() {
        ((MainTabActivity) getActivity()).startCaptureActivity();
    }

    /**
     * Current action-bar opacity from 0 to 1, as last set by the scroll listener.
     */
    public float getmAlpha() {
        return mAlpha;
    }

    /********************** 数据统计 ***********************************************/
    // 安全车、 行车信息
    private void getStatisticChart(String cycStartDate, String cycEndDate) {
        if (curCarInfo != null && !TextUtils.isEmpty(curCarInfo.objId)) {
            String postBody = PackagePostData.vehicleFuelAna4day(cycStartDate, cycEndDate, curCarInfo.objId);
            netPost("vehicleFuelAna4day", postBody, VehicleFuelAna4dayBean.class, curCarInfo.objId);
        }
    }

    /**
     * Requests the harsh-driving counts for the given range, tagged with the car's objId for the
     * stale-reply check.
     */
    public void vehicleBehaviorDetail(String cycStartDate, String cycEndDate) {
        if (curCarInfo != null && !TextUtils.isEmpty(curCarInfo.objId)) {
            String postBody = PackagePostData.vehicleBehaviorDetail(curCarInfo.objId, cycStartDate, cycEndDate);
            netPost("vehicleBehaviorDetail", postBody, VehicleBehaviorDetailBean.class, curCarInfo.objId);
        }
    }

    /**
     * Binds the figure, album and device-row views and sets up the horizontal device list; it must
     * run before updateCar, which writes to all of them.
     */
    private void initCarData() {
        vVideoThumb = (ImageView) findView(R.id.vVideoThumb);
        vLocAddress = (TextView) findView(R.id.vLocAddress);
        vLocTime = (TextView) findView(R.id.vLocTime);
        noAlbumLayout = findView(R.id.noAlbumLayout);
        hasAlbumLayou = findView(R.id.hasAlbumLayou);
        video_text3 = (TextView) findView(R.id.video_text3);
        vLiveLayout = findView(R.id.vLiveLayout);
        vVideoLive = findView(R.id.vVideoLive);
        vServicePayLayou = findView(R.id.vServicePayLayou);
        monthReport = findView(R.id.monthReport);
        hasBindLayout = findView(R.id.hasBindLayout);
        noBindLayout = findView(R.id.noBindLayout);
        vVideoRoadlens = findView(R.id.vVideoRoadlens);
        vOilText = (TextView) findView(R.id.oil_text);
        vBattery = (TextView) findView(R.id.battery_text);
        vMileText = (TextView) findView(R.id.mileText);
        vTileLength = (TextView) findView(R.id.timeLength);
        vOilCosumeText = (TextView) findView(R.id.oilCosumeText);
        vServiceNum = (TextView) findView(R.id.vServiceNum);
        sijText1 = (TextView) findView(R.id.sijText1);
        sijText2 = (TextView) findView(R.id.sijText2);
        sijText3 = (TextView) findView(R.id.sijText3);
        sijText4 = (TextView) findView(R.id.sijText4);
        vMsgInfoLayout = findView(R.id.mesgInfoLayout);
        vViewFlipper = (ViewFlipper) findView(R.id.msgVf);
        vDeviceRv = (RecyclerView) findView(R.id.deviceRv);

        vDeviceRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        deviceAdapter = new HomeMyDeviceAdapter();
        vDeviceRv.setAdapter(deviceAdapter);

        vVideoRoadlens.setOnClickListener(this);
        hasAlbumLayou.setOnClickListener(this);
        vVideoLive.setOnClickListener(this);
        monthReport.setOnClickListener(this);
        vServicePayLayou.setOnClickListener(this);
        findView(R.id.carData3).setOnClickListener(this);
        findView(R.id.carData4).setOnClickListener(this);
        findView(R.id.carData5).setOnClickListener(this);
        findView(R.id.siJLayout).setOnClickListener(this);
    }

    /**
     * Rebuilds the flipper from scratch: stop, clear, and hide the block when the reply is null or
     * its list is empty. Each message becomes one view tagged with its data, and the low-voltage
     * type gets fixed text in place of the server message.
     */
    private void updateFlipperData(final ImportantMsgBean bean) {
        vViewFlipper.stopFlipping();
        vViewFlipper.removeAllViews();

        if (bean == null || bean.detail.list.isEmpty()) {
            vMsgInfoLayout.setVisibility(View.GONE);
            return;
        }
        vMsgInfoLayout.setVisibility(View.VISIBLE);
        List<ImportantMsg> msgList = bean.detail.list;

        for (ImportantMsg data : msgList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fliper_layout, null, false);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            TextView msgTime = (TextView) view.findViewById(R.id.msgTime);
            if (data.msgType == DNAPanelMessageType.DIDIANYA.getType()) {
                msgText.setText("电瓶电压过低,请关注!");
            } else {
                msgText.setText(data.msg);
            }
            msgTime.setText(TimeUtil.transTime(data.pushTime));
            view.setTag(data);
            vViewFlipper.addView(view);
        }
        // The click reads the message on the currently shown view: the insurance type opens the
        // car detail screen on its insurance section, and any other type opens the message list
        // filtered by that type.
        vViewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curCarInfo == null) {
                    return;
                }
                ImportantMsg data = (ImportantMsg) vViewFlipper.getCurrentView().getTag();
                if (data.msgType == DNAPanelMessageType.BAOXIAN.getType()) {
                    Intent intent = new Intent(getActivity(), MyVehicleDetailActivity.class);
                    intent.putExtra("objId", curCarInfo.objId);
                    intent.putExtra("info_kind", "insuranceinfo");
                    startActivity(intent);
                } else {
                    MessageListActivity.Instance(getActivity(), data.msgType + "");
                }
            }
        });
        // Flipping starts only with two or more messages, so a single message stays still.
        if (msgList.size() > 1) {
            vViewFlipper.startFlipping();
        }
    }

    /**
     * Binds the score, wave and progress views of the condition panel and routes the detection
     * button through onClick.
     */
    private void initCarCondition() {
        vhr_progressview = (WaveView) findView(R.id.car_progressview);
        vAniProgressBar = (ProgressBar) findView(R.id.vAniProgressBar);
        vhr_score = (TextView) findView(R.id.car_score);
        vConditionText1 = (TextView) findView(R.id.vConditionText1);
        vConditionText2 = (TextView) findView(R.id.vConditionText2);
        vConditionText3 = (TextView) findView(R.id.vConditionText3);
        findView(R.id.carDetection).setOnClickListener(this);
    }

    /**
     * Reverse-geocodes the car position, skipping zero or negative coordinates. When the result
     * arrives, the joined city, district, township, street and number become the location of
     * whatever car is current at that moment, and the visible card is redrawn.
     */
    private void asynAddress(double latitude, double longitude) {
        if (latitude <= 0 || longitude <= 0) {
            return;
        }
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        AddressUtils.getAddress(getContext(), latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                String city = result.getRegeocodeAddress().getCity();
                String district = result.getRegeocodeAddress().getDistrict();
                String township = result.getRegeocodeAddress().getTownship();
                StreetNumber streetNumber = result.getRegeocodeAddress().getStreetNumber();
                String address;
                address = city + district + township + streetNumber.getStreet() + streetNumber.getNumber();
                if (!TextUtils.isEmpty(address) && MainHomeFragment.this.curCarInfo != null) {
                    MainHomeFragment.this.curCarInfo.location = address;
                    carsPagerAdapter.updateCar();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Picks the condition text from score bands: below 60, 60 to 74, 75 to 89, and 90 to 100; for
     * example 82 gives the third band. A value above 100 gets an empty string.
     */
    public String getConditionText(int value) {
        String stateDesc = "";
        if (value < 60) {
            stateDesc = getString(R.string.exam_hometip7);
        } else if (value < 75) {
            stateDesc = getString(R.string.exam_hometip6);
        } else if (value < 90) {
            stateDesc = getString(R.string.exam_hometip5);
        } else if (value <= 100) {
            stateDesc = getString(R.string.exam_hometip3);
        }
        return stateDesc;
    }

    /**
     * Shows the final condition without animation: the score band text, the found-issue count or a
     * no-issue text when the count is 0, and a wave filled to the score. A parse failure falls
     * back to defaultCarCondition.
     */
    private void setCarConditionValue(Detail detail) {
        if (detail != null) {
            try {
                int s = Integer.parseInt(detail.getLastVehicleExamV1.examScore);
                int q = Integer.parseInt(detail.getLastVehicleExamV1.tCodeNum);
                vConditionText1.setText(getConditionText(s));
                if (q > 0) {
                    vConditionText2.setText(String.format(getResources().getString(R.string.exam_hometip9), q));
                } else {
                    vConditionText2.setText("未发现任何问题");
                }
                vConditionText3.setVisibility(View.VISIBLE);
                vAniProgressBar.setVisibility(View.GONE);
                vhr_score.setText(detail.getLastVehicleExamV1.examScore);
                cancelVhrAni();
                vhr_progressviewHelper = new WaveHelper(vhr_progressview, s);
                vhr_progressviewHelper.start();
            } catch (Exception e) {
                e.printStackTrace();
                defaultCarCondition();
            }

        } else {
            defaultCarCondition();
        }
    }

    /**
     * Default shown when there is no exam data, or after a failure: explanatory texts, a "--"
     * score and an empty wave.
     */
    private void defaultCarCondition() {
        vConditionText1.setText(getString(R.string.exam_hometip8));
        vConditionText2.setText(getString(R.string.exam_hometip10));
        vConditionText3.setVisibility(View.VISIBLE);
        vAniProgressBar.setVisibility(View.GONE);
        vhr_score.setText(DEFAULT_DATA);
        cancelVhrAni();
        vhr_progressviewHelper = new WaveHelper(vhr_progressview, 0);
        vhr_progressviewHelper.start();
    }

    /**
     * Loading state for a car with a bound device, used by updateCar before the exam reply
     * arrives: dashes in both texts, a "--" score and an empty wave.
     */
    private void defaultCarCondition2() {
        vConditionText1.setText(DEFAULT_DATA);
        vConditionText2.setText(DEFAULT_DATA);
        vConditionText3.setVisibility(View.VISIBLE);
        vAniProgressBar.setVisibility(View.GONE);
        vhr_score.setText(DEFAULT_DATA);
        cancelVhrAni();
        vhr_progressviewHelper = new WaveHelper(vhr_progressview, 0);
        vhr_progressviewHelper.start();
    }

    private void clearConditictionAni() {
        conditionAnimatorSet.cancel();
    }

    /**
     * The car is recorded in cacheAniObJ before parsing, so even if the score fails to parse this
     * car never animates again. Three animators run together: an endless wave shift, a 3-second
     * progress bar and a 3-second counter.
     */
    private void initConditionAnimate(final int q, final GetLastVehicleExamV1 bean) {
        if (curCarInfo != null) {
            cacheAniObJ.add(curCarInfo.objId);
        }
        final int finalScore;
        try {
            finalScore = Integer.parseInt(bean.examScore);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        vAniProgressBar.setVisibility(View.VISIBLE);
        conditionAnimators.clear();
        // The counter runs from 0 to (q+1)*1000, and each step of 1000 counts one more issue
        // found. The displayed score drops by the integer stage (100 - final) / q per issue; with
        // final 80 and q 4, the stage is 5, so at 4000 the text reads 80. With q 0 the stage is 0
        // and the score stays at 100 until the end.
        float duration = (q + 1) * 1000;
        final int finalScoreStage = q > 0 ? (100 - finalScore) / q : 0;
        // 水球
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vhr_progressview, "waveShiftRatio", 0.f, 1.f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        conditionAnimators.add(objectAnimator);

        // 进度条
        ObjectAnimator progressBar = ObjectAnimator.ofInt(vAniProgressBar, "progress", 0, 100);
        progressBar.setDuration(3000);
        progressBar.setInterpolator(new LinearInterpolator());
        conditionAnimators.add(progressBar);
        // 分数
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, duration);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int qdec = (int) ((float) (animation.getAnimatedValue()) / 1000);
                vConditionText2.setText(String.format(getResources().getString(R.string.exam_hometip2), qdec + ""));
                int dec = 100 - qdec * finalScoreStage;
                vhr_score.setText(dec + "");
                // The water level falls linearly with the animated fraction from 1 to final/100;
                // for a final score of 80 it goes from 1.0 down to 0.8.
                float current = 1 - ((animation.getAnimatedFraction() * (100 - finalScore)) / 100);
                vhr_progressview.setWaterLevelRatio(current);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                vAniProgressBar.setVisibility(View.VISIBLE);
                vConditionText1.setText("智能检测中...");
                vConditionText2.setText("");
                vConditionText3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                vConditionText1.setText(getConditionText(finalScore));
                if (q > 0) {
                    vConditionText2.setText(String.format(getResources().getString(R.string.exam_hometip1), q + ""));
                } else {
                    vConditionText2.setText("未发现任何问题");
                }
                vConditionText3.setVisibility(View.VISIBLE);
                vAniProgressBar.setVisibility(View.GONE);
                vhr_score.setText(bean.examScore);
                vhr_progressview.setWaterLevelRatio(Integer.parseInt(bean.examScore) / 100.f);
            }
        });
        conditionAnimators.add(valueAnimator);
        conditionAnimatorSet = new AnimatorSet();
        conditionAnimatorSet.playTogether(conditionAnimators);
        vhr_progressview.setShowWave(true);
        conditionAnimatorSet.start();
    }

    /**
     * Rebuilds the strip and moves to the page of the current car, matched by objId
     * case-insensitively; that list entry becomes the default car. If it is not found, position 0
     * is used and the default is left alone. The listener is detached during the move so
     * carChangeListener does not fire, and updateCar runs once explicitly.
     */
    private void updateCarsPager(List<CarInfo> data) {
        carsPagerAdapter.addDatas(data);
        int position = 0;
        if (curCarInfo != null && data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).objId.equalsIgnoreCase(curCarInfo.objId)) {
                    MyApplication.setDefaultCar(data.get(i));
                    position = i;
                    break;
                }
            }
        }
        // 切换位置时不触发车辆切换回调
        cars_indicator.setOnPageChangeListener(null);
        cars_indicator.setCurrentItem(position);
        updateCar();
        cars_indicator.setOnPageChangeListener(carChangeListener);
    }

    /**
     * Links the car pager with its indicator; page changes reach carChangeListener through the
     * indicator, which updateCarsPager relies on when it detaches the listener.
     */
    private void initCarPager() {
        vCarViewPager = (ViewPager) findView(R.id.vCarViewPager);
        cars_indicator = (CirclePageIndicator) findView(R.id.cars_indicator);
        carsPagerAdapter = new CarsPagerAdapter(getActivity());
        vCarViewPager.setAdapter(carsPagerAdapter);
        cars_indicator.setPageColor(ContextCompat.getColor(getActivity(), R.color.roster_siginmsg_color));
        cars_indicator.setFillColor(ContextCompat.getColor(getActivity(), R.color.roster_nickname_color));
        vCarViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        cars_indicator.setViewPager(vCarViewPager);
        cars_indicator.setOnPageChangeListener(carChangeListener);
    }

    public void toCarData(View v) {
    }

    /**
     * Each message broadcast refreshes the badge here and notifies other screens through an
     * UpdateMsgNumBean event.
     */
    private class MyMsgReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Logs.d(TAG, "onReceive isShowMessageCount----");
            isShowMessageCount();
            EventBus.getDefault().post(new UpdateMsgNumBean());
        }
    }

    MyMsgReciver mMsgReciver;

    private void initAttribute() {

    }

    /**
     * Pages are the user's cars followed by one blank CarInfo shown as the "add car" card.
     * cacheView maps each live position to its view so updateCar can redraw the visible page
     * without a rebuild, and POSITION_NONE makes every notifyDataSetChanged recreate all pages.
     */
    public class CarsPagerAdapter extends PagerAdapter {
        private Context context;
        private List<CarInfo> carsData = new ArrayList<>();
        private SparseArray<View> cacheView = new SparseArray<View>();

        public CarsPagerAdapter(Context context) {
            this.context = context;
            // Seeded with the blank add-car entry so the pager has one page before any car data
            // arrives.
            this.carsData.add(createAddcarInfo());
        }

        private CarInfo createAddcarInfo() {
            return new CarInfo();
        }

        /**
         * Replaces all cars and always appends the blank add-car entry, so the last page is the
         * add card, even for a null list.
         */
        private void addDatas(List<CarInfo> data) {
            this.carsData.clear();
            if (data != null) {
                this.carsData.addAll(data);
            }
            this.carsData.add(createAddcarInfo());
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            // Keeps at least one page by adding the blank entry if the list is empty.
            if (carsData.size() < 1) {
                carsData.add(createAddcarInfo());
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return carsData != null ? carsData.size() : 0;
        }

        /**
         * Each page gets a new holder stored as the view tag and in cacheView. The click handlers
         * capture the position and read carsData when clicked, so they follow the list as it
         * stands at that moment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            CarsHolder mCarsHolder = new CarsHolder();
            View view = LayoutInflater.from(this.context).inflate(R.layout.main_mycar_tab, null);
            mCarsHolder.bind(view);
            view.setTag(mCarsHolder);
            cacheView.put(position, view);
            updateData(mCarsHolder, carsData.get(position));
            container.addView(view);
            mCarsHolder.addCarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isDemo()) {
                        Utils.gotoLogin(getActivity());
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, NewCarAddActivity.class);
                    startActivity(intent);
                }

            });
            mCarsHolder.bindLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isDemo()) {
                        Utils.gotoLogin(getActivity());
                        return;
                    }
                    // For a bound car with an overdue contract the bind prompt leads to payment;
                    // in every other case it opens NewCarAddActivity for that car.
                    CarInfo carInfo = carsData.get(position);
                    if (carInfo.isBinded() || carInfo.isBindedRoadlens()) {// 已绑定
                        if (carInfo.isContraOverDue()) {
                            gotoPayFor(carInfo);
                        } else {
                            NewCarAddActivity.startAc(context, carInfo.objId, 1);
                        }
                    } else {
                        NewCarAddActivity.startAc(context, carInfo.objId, 1);
                    }
                }
            });
            mCarsHolder.carsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a car card with a bound device and a current contract opens the car
                    // map with request code 200; an overdue one goes to payment, and an unbound
                    // one goes to the add screen unless the user is in demo mode.
                    CarInfo carInfo = carsData.get(position);
                    if (carInfo.isBinded() || carInfo.isBindedRoadlens()) {// 已绑定
                        if (carInfo.isContraOverDue()) {
                            gotoPayFor(carInfo);
                        } else {
                            Intent intent = new Intent(getActivity(), MyCarMapActivity.class);
                            startActivityForResult(intent, 200);
                        }
                    } else {
                        if (Utils.isDemo()) {
                            Utils.gotoLogin(getActivity());
                            return;
                        }
                        NewCarAddActivity.startAc(context, carInfo.objId, 1);
                    }
                }
            });
            return view;
        }

        /**
         * Redraws only the page at the pager's current index, and only if that page has been
         * built; it is called after position, address and contract changes.
         */
        public void updateCar() {
            int currentItem = vCarViewPager.getCurrentItem();
            View view = cacheView.get(currentItem);
            if (view != null) {
                CarsHolder tag = (CarsHolder) view.getTag();
                updateData(tag, carsData.get(currentItem));
            }
        }

        /**
         * Four layouts: an empty objId shows the add card; a bound device with a current contract
         * shows location, time and online state; an overdue contract shows the renew prompt; no
         * bound device shows the bind prompt. The car image address is the configured prefix
         * followed by the car's picture field.
         */
        public void updateData(CarsHolder mCarsHolder, CarInfo mCarInfo) {
            if (mCarInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(mCarInfo.objId)) {
                mCarsHolder.carsLayout.setVisibility(View.GONE);
                mCarsHolder.addCarLayout.setVisibility(View.VISIBLE);
            } else {
                mCarsHolder.carsLayout.setVisibility(View.VISIBLE);
                mCarsHolder.addCarLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MyApplication.getInitPref().vehicle_picUrl + mCarInfo.picture, mCarsHolder.vCarImg);
                mCarsHolder.carLpno.setText(mCarInfo.lpno);
                if (mCarInfo.idName == null || TextUtils.isEmpty(mCarInfo.idName.trim())) {
                    mCarsHolder.car_number.setVisibility(View.GONE);
                } else {
                    mCarsHolder.car_number.setVisibility(View.VISIBLE);
                    mCarsHolder.car_number.setText(mCarInfo.idName);
                }
                if (mCarInfo.isBinded() || mCarInfo.isBindedRoadlens()) {
                    if (!mCarInfo.isContraOverDue()) {

                        mCarsHolder.bindLayout.setVisibility(View.GONE);
                        mCarsHolder.carLocLayout.setVisibility(View.VISIBLE);
                        mCarsHolder.vCarLoc.setText(TextUtils.isEmpty(mCarInfo.location) ? "" : mCarInfo.location);
                        mCarsHolder.vCarLocTime.setText("定位时间:"+mCarInfo.posTime);
                        mCarsHolder.car_public.setVisibility(View.VISIBLE);
                        mCarsHolder.car_public.setText(Utils.getOnlineState(mCarInfo.onlineStatus));
                    } else {
                        mCarsHolder.bindLayout.setVisibility(View.VISIBLE);
                        mCarsHolder.carLocLayout.setVisibility(View.GONE);
                        mCarsHolder.car_public.setVisibility(View.GONE);
                        mCarsHolder.bindDeviceTv.setText("服务已到期");
                        mCarsHolder.bindDeviceTv2.setText("我要续费");
                    }
                } else {
                    mCarsHolder.bindLayout.setVisibility(View.VISIBLE);
                    mCarsHolder.carLocLayout.setVisibility(View.GONE);
                    mCarsHolder.car_public.setVisibility(View.GONE);
                    mCarsHolder.bindDeviceTv.setText("未安装或绑定设备");
                    mCarsHolder.bindDeviceTv2.setText("我要绑定");
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page and its cache entry, so updateCar skips positions that are not
            // currently built.
            container.removeView((View) object);
            cacheView.remove(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            return v == arg1;
        }

    }

    /**
     * Holds the views of one car page; bind must run before updateData reads these fields.
     */
    static class CarsHolder {
        View addCarLayout;
        TextView bindDeviceTv;
        TextView bindDeviceTv2;
        View bindLayout;
        View carLocLayout;
        TextView carLpno;
        TextView car_number;
        TextView car_public;
        View carsLayout;
        ImageView vCarImg;
        TextView vCarLoc;
        TextView vCarLocTime;

        public void bind(View view) {
            carsLayout = view.findViewById(R.id.CarLayout);
            carLocLayout = view.findViewById(R.id.carLocLayout);
            vCarImg = (ImageView) view.findViewById(R.id.carImg);
            carLpno = (TextView) view.findViewById(R.id.carLpno);
            car_number = (TextView) view.findViewById(R.id.car_number);
            car_public = (TextView) view.findViewById(R.id.car_public);
            vCarLoc = (TextView) view.findViewById(R.id.vCarLoc);
            vCarLocTime = (TextView) view.findViewById(R.id.vCarLocTime);
            bindLayout = view.findViewById(R.id.bindLayout);
            addCarLayout = view.findViewById(R.id.addCarLayout);
            bindDeviceTv = (TextView) view.findViewById(R.id.bindDeviceTv);
            bindDeviceTv2 = (TextView) view.findViewById(R.id.bindDeviceTv2);
        }
    }

    /**
     * Reads the list it was given directly instead of copying it, so it always shows the current
     * contents of mNewInfoListSource.
     */
    public class NewsPagerAdapter extends PagerAdapter {
        private ArrayList<NewInfo> newInfos;
        private Context context;

        public NewsPagerAdapter(ArrayList<NewInfo> newInfos, Context context) {
            super();
            this.newInfos = newInfos;
            this.context = context;
        }

        @Override
        public int getCount() {
            return newInfos != null ? newInfos.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View childView = LayoutInflater.from(context).inflate(R.layout.item_for_news_pager, null);
            ImageView newPic = (ImageView) childView.findViewById(R.id.new_pic);
            ImageView imageViewOpen = (ImageView) childView.findViewById(R.id.imageViewOpen);
            newPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewOpen.setVisibility(View.GONE);
            String url = newInfos.get(position).largeImgUrl2;
            ImageLoader.getInstance().displayImage(url, newPic, mBrandImgOptions);

            newPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Items with newsId "2" never open anything: they either return here or reach
                    // the empty "2" branch below.
                    if ("2".equals(newInfos.get(position).newsId)) {// 车体广告
                        if (newInfos.get(position).largeImgUrl.contains("http")) {// 带HTTP
                            return;
                        } else if (newInfos.get(position).largeImgUrl.contains("file")) {// 本地 上次选择的那个
                            return;
                        }
                    }

                    // A newsId of "0" asks for confirmation and then opens the system Wi-Fi
                    // settings with REQUESTCODE_WIFI_FRAGMENT, so the carousel reloads on return.
                    if ("0".equals(newInfos.get(position).newsId)) {// wifi 管家
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(com.tordalia.vhr.R.string.alert_title).setMessage(com.tordalia.vhr.R.string.dialog_content_name_connect_device)
                                .setNegativeButton(com.tordalia.vhr.R.string.alert_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }).setPositiveButton(com.tordalia.vhr.R.string.alert_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();

                                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), REQUESTCODE_WIFI_FRAGMENT);
                                    }
                                }).create();
                        alertDialog.show();
                    } else if ("1".equals(newInfos.get(position).newsId)) {// 车况对比h5
                        if (MyApplication.getPref().privateCars != null && !MyApplication.getPref().privateCars.isEmpty()) {
                            if (!MyApplication.getDefaultCar().isBinded()) {
                                ((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_bind_vehicle, false, null);
                            } else {
                                Intent intent = new Intent(getActivity(), VehiclePKActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            ((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle, false, null);
                        }
                        MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToPk");
                    } else if ("2".equals(newInfos.get(position).newsId)) {// 自己上传的图片
                    } else {
                        // Other items are dispatched by publishWay: "0" opens the in-app article
                        // with its ids, "1" opens a web page with its title, and "2" opens the
                        // service-market web page; any other value does nothing.
                        final NewInfo newInfo = newInfos.get(position);
                        String publishWay = newInfo.publishWay;
                        if (publishWay.equals("0")) {
                            Intent intent = new Intent(getActivity(), ActivityInfoDetailsActivity.class);
                            intent.putExtra("newsId", newInfos.get(position).infoId);
                            intent.putExtra("menuId", newInfos.get(position).infoTypeId);
                            intent.putExtra("statistics", 1);
                            startActivity(intent);
                            MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToNews");
                        } else if (publishWay.equals("1")) {
                            addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                            MobclickAgent.onEvent(getActivity(), "eventid_market");
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("url", newInfo.infoUrl);
                            intent.putExtra("title", newInfo.infoTitle);
                            startActivity(intent);

                        } else if (publishWay.equals("2")) {
                            addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                            MobclickAgent.onEvent(getActivity(), "eventid_market");
                            Intent intent = new Intent(getActivity(), ServiceMarketWebActivity.class);
                            intent.putExtra("url", newInfo.infoUrl);
                            startActivity(intent);
                        }
                    }

                }
            });
            container.addView(childView);
            return childView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            return v == arg1;
        }

    }

    /**
     * Handles the delayed hide of the demo tip; any other message code is ignored.
     */
    public final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_HANDLER:
                    tvDemo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recounts unread chat rows whenever the chat provider changes; its Handler is created on the
     * thread that builds the fragment, and the observer is only registered between onResume and
     * onPause.
     */
    private class ChatObserver extends ContentObserver {

        public ChatObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            isShowIMcount();
        }
    }

    /**
     * Rounded outline inset by 4dp on the left, top and right but not the bottom, at 30% alpha;
     * with a 100 by 50 pixel view and an 8-pixel radius, the rectangle is (8, 8, 92, 50).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class CircleOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            int radius = AndroidUtils.dip2px(getActivity(), 4);
            outline.setRoundRect(radius, radius, view.getWidth() - radius, view.getHeight(), radius);
            outline.setAlpha(0.3f);
        }
    }

}
