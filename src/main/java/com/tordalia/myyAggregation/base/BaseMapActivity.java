/*
 * Base activity that hosts an AMap map view and manages the markers drawn on it for vehicles,
 * resources and grid points. It forwards lifecycle calls to the map view and wires itself in as
 * the map's load, touch, camera and marker-click listener. Marker icons are built by inflating
 * layouts and turning them into bitmap descriptors, which are stored on each MyMarker before
 * setMarker places them. Shared state controls which icon each marker shows: curIsSHowPoint
 * toggles a plain point mode, mCurPageType picks thumbnail or speed icons, and focusMyMarker
 * tracks the highlighted marker. Touch events are sorted into pinch modes by how far fingers
 * moved, and location updates start shortly after the map loads.
 */
package com.tordalia.myyAggregation.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.MapGestureAdapter;
import com.tordalia.myyAggregation.adapter.MyyInfoWindowAdapter;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Grid;
import com.tordalia.myyAggregation.bean.HitEvent;
import com.tordalia.myyAggregation.bean.MyMarker;
import com.tordalia.myyAggregation.bean.MyyStatisticsEventBean;
import com.tordalia.myyAggregation.bean.PolyPoint;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.UserMobileTakealookEvent;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.net.NetNameID;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.oxygen.util.Logs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;

/**
 * Subclasses share these marker lists and flags. Each icon switch (point mode, focus, page mode)
 * reads and writes them, so they must stay in step with the markers on the map.
 */
public class BaseMapActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnCameraChangeListener, MapGestureAdapter.MapGestureAdapterCallBack {
    /**
     * Values for mPinchMode. onTouch resets to FREE on each first touch, sets SCROLL when a single
     * finger lifts far enough from where it went down, and sets SCALE_WAIT_REFRESH when a
     * two-finger lift moved enough; that value then holds until the next first touch.
     */
    public static final int PINCH_MODE_FREE = 0;
    public static final int PINCH_MODE_SCROLL = 1;
    public static final int PINCH_MODE_SCALE_WAIT_REFRESH = 3;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1001;
    /**
     * Values for mCurPageType. They choose which icon a resource marker shows: the speed badge for
     * HISTORY and the thumbnail for THUMB, while MMY restores vehicle icons instead.
     */
    public static final int SELECT_TYPE_MMY = 1;
    public static final int SELECT_TYPE_HISTORY = 2;
    public static final int SELECT_TYPE_THUMB = 4;
    /**
     * Media type parsed once for JSON request bodies sent with okhttp.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Zoom levels strictly above this count as big, so 13.0 is not big and 13.5 is.
     */
    static final int BIG_LEVEL = 13;
    /**
     * Cached screen width in pixels, where 0 means not yet read. It is static, so the first
     * instance that asks sets it for every later one.
     */
    static int screenWith = 0;
    /**
     * Remembered map centre for canRefresh; while it is null, canRefresh always returns true.
     */
    protected LatLng centerLatLng;
    public int mPinchMode = PINCH_MODE_FREE;
    public PointF mLastMovePoint = new PointF();
    public PointF mSecondMovePoint = new PointF();
    /**
     * Marker currently drawn in its focus state. freshMarkData, addMarkers and recoveryFocusMarker
     * clear it.
     */
    public MyMarker focusMyMarker;
    public TextureMapView mapView;
    public AMap aMap;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption;
    public UiSettings mUiSettings;
    public VisibleRegion mVisibleRegion;
    /**
     * Starts at 4, which equals SELECT_TYPE_THUMB, so resources begin in thumbnail mode.
     */
    protected int mCurPageType = 4;

    public boolean isMapLoaded = false;
    public List<MyMarker> vehicleList = new ArrayList<>();
    public List<MyMarker> polyPointList = new ArrayList<>();
    public List<MyMarker> resourceList = new ArrayList<>();
    /**
     * recoveryResMarker draws from this list instead of vehicleList while vChooseMycar is checked.
     */
    public List<MyMarker> myVehicles = new ArrayList<>(); //我的车
    public List<HitEvent> hitEventList = new ArrayList<>();
    public List<UserMobileTakealookEvent> userMobileTakealookEventList = new ArrayList<>();

    public List<Grid> gridList = new ArrayList<>();
    protected MyyInfoWindowAdapter infoWindowAdapter;
    protected CheckBox vChooseMycar;    //只看我的车
    protected CheckBox vChooseAllCar;
    protected BitmapDescriptor normalBitmapPoint;
    protected BitmapDescriptor focusBitmapPoint;
    /**
     * True while markers show the plain point icon. changeMark2Point and changeVechicleMark2Point
     * set it and return early if it is already set; recoveryResMarker clears it. While it is true,
     * createTnumbMarker does not swap icons.
     */
    protected boolean curIsSHowPoint = false;
    /**
     * One placeholder thumbnail descriptor, created on first use and shared by every resource
     * until that resource's own image loads.
     */
    BitmapDescriptor resPicBitmap = null;
    ObjectAnimator animator;
    /**
     * At most one running rotation animator per view, so it can be cancelled by view or all at
     * once.
     */
    HashMap<View, Animator> animatorHashMap = new HashMap<>();
    /**
     * Bound to the looper of the thread that creates the activity, so the delayed location start
     * runs there.
     */
    private final Handler locationHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupMap finds the map view by id unless mapView is already set, so the layout that
        // holds it must be in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        setupMap(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets every lifecycle call the activity gets. It resumes after the activity
        // and pauses before it.
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }



    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed location start posted by onMapLoaded if it has not run yet.
        locationHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Stops the info window animation and every view rotation started through startAnimation.
        infoWindowAdapter.clearAni();
        stopAllAni();
        super.onDestroy();
    }


    /**
     * No-op when the wrapper or its map marker is null. The adapter animation starts only after
     * the window is shown.
     */
    protected void showMarkInfoWindow(MyMarker marker) {
        if (marker == null || marker.getMarker() == null) {
            return;
        }
        marker.getMarker().showInfoWindow();
        infoWindowAdapter.startAni();
    }

    protected void hideInfoWindow(MyMarker marker) {
        if (marker == null || marker.getMarker() == null) {
            return;
        }
        marker.getMarker().hideInfoWindow();
        // After the window is hidden, the marker takes its focus bitmap.
        marker.getMarker().setIcon(marker.getBitmapFocus());
        infoWindowAdapter.clearAni();
    }


    /**
     * Works from latitudes: the latitude of the near-left corner minus that of the far-left corner
     * of the visible region, divided by 4. With north up, near is the bottom edge, so for a bottom
     * at 30.00 and a top at 30.08 it returns -0.08 / 4 = -0.02.
     */
    protected double getCorrentlng() {
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        double nearLeftLat = visibleRegion.nearLeft.latitude;
        double farLeftLat = visibleRegion.farLeft.latitude;
        double degree = nearLeftLat - farLeftLat;
        Logs.e("longdiff", "longdiff:" + degree);
        return degree / 4;
    }

    /**
     * Turns off rotation gestures and the zoom buttons, then registers this activity for map load,
     * marker click, touch and camera events. It also installs the info window adapter and a
     * gesture adapter that calls back into this class.
     */
    private void setupMap(Bundle savedInstanceState) {
        if (mapView == null) {
            mapView = findViewById(R.id.mapView);
        }
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();
        infoWindowAdapter = new MyyInfoWindowAdapter(BaseMapActivity.this);

        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false); //隐藏号加减标
        aMap.setOnMapLoadedListener(this);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_SHOW);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setAMapGestureListener(new MapGestureAdapter(this));

    }


    /**
     * Zooms outside 3 to 19 are ignored, not clamped, so a request for 20 leaves the camera as it
     * is.
     */
    protected void changeCameraZoomTo(float zoom) {
        if (zoom >= 3 && zoom <= 19) {
            changeCamera(CameraUpdateFactory.zoomTo(zoom), true, null);
        }
    }

    protected void changeCameraZoomTo(float zoom, AMap.CancelableCallback cancelableCallback) {
        if (zoom >= 3 && zoom <= 19) {
            changeCamera(CameraUpdateFactory.zoomTo(zoom), true, cancelableCallback);
        }
    }


    protected void changeCameraZoomToNoAnim(float zoom) {
        if (zoom >= 3 && zoom <= 19) {
            changeCamera(CameraUpdateFactory.zoomTo(zoom), false, null);
        }
    }

    protected void changeCamera(CameraUpdate update, boolean isAnim, AMap.CancelableCallback cancelableCallback) {
        // Animated moves take 1000 ms and report to the callback. Instant moves never call it, so
        // the callback is lost when isAnim is false.
        if (isAnim) {
            aMap.animateCamera(update,1000L,cancelableCallback);
        } else {
            aMap.moveCamera(update);
        }
    }

    protected void changeCameraToMyPosition(boolean isAnimation) {
        // A latitude of 0 is treated as no location yet. Otherwise the camera moves there and
        // keeps its current zoom.
        if (ModuleManager.curlat != 0) {
            changeCameraToPoint(new LatLng(ModuleManager.curlat, ModuleManager.curlng), aMap.getCameraPosition().zoom, isAnimation);
        }
    }

    protected void changeCameraToPoint(LatLng latLng, float zoom, boolean isAnimation) {
        // Tilt and bearing are both set to 0, so this move also resets any tilt or rotation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 0));
        changeCamera(cameraUpdate, isAnimation, null);
    }


    public MarkerOptions getMarkerOptions(final LatLng latlng, BitmapDescriptor bitmap) {
        // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate.
        return getMarkerOptions(latlng, bitmap, 0.5f, 1f);
    }

    public MarkerOptions getMarkerOptions(final LatLng latlng, BitmapDescriptor bitmap, float x, float y) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.title("").snippet("");
        markerOptions.anchor(x, y);
        markerOptions.icon(bitmap);
        return markerOptions;
    }

    public MarkerOptions getMarkerOptions(final LatLng latlng, ArrayList<BitmapDescriptor> bitmap) {
        return getMarkerOptions(latlng, bitmap, 0.5f, 1f);
    }

    public MarkerOptions getMarkerOptions(final LatLng latlng, ArrayList<BitmapDescriptor> bitmap, float x, float y) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.title("").snippet("");
        markerOptions.anchor(x, y);
        // The marker cycles through the list as animation frames, with 80 as the frame period.
        markerOptions.icons(bitmap).period(80);
        return markerOptions;
    }


    /**
     * The argument must not be null, because its marker is read without a check. The previous
     * focus falls back to the plain point icon, and the new one gets the focus point icon and is
     * drawn above other markers, so this fits point mode.
     */
    public void setVehicleAndResFocusMarker(MyMarker focusMyMarker) {
        if (this.focusMyMarker != null) {
            if (this.focusMyMarker.getMarker() != null) {
                this.focusMyMarker.getMarker().setIcon(normalBitmapPoint);//非焦点
            }
        }
        this.focusMyMarker = focusMyMarker;
        if (focusMyMarker.getMarker() != null) {
            focusMyMarker.getMarker().setIcon(focusBitmapPoint);//焦点
            focusMyMarker.getMarker().setToTop();
            Logs.d("ttt","forcsMarker anchorx"+focusMyMarker.getMarker().getAnchorU()+"--y"+focusMyMarker.getMarker().getAnchorV());
        }
    }

    protected void recoveryFocusMarker() {
        // Resources go back to the icon for the current page type; in MMY mode their icon is left
        // as it is. Other markers get their normal icon and anchor again. Focus is cleared in
        // every case.
        if (focusMyMarker != null) {
            if (focusMyMarker.getMarker() != null) {
                if (focusMyMarker instanceof Resource) {
                    if (mCurPageType == BaseMapActivity.SELECT_TYPE_THUMB) {
                        focusMyMarker.getMarker().setIcon(focusMyMarker.getThumlModeBitmap());
                    } else if (mCurPageType == BaseMapActivity.SELECT_TYPE_HISTORY) {
                        focusMyMarker.getMarker().setIcon(focusMyMarker.getSpeedModeBitmap());
                    }
                } else {
                    focusMyMarker.getMarker().setIcon(focusMyMarker.getBitmapNormal());
                    focusMyMarker.getMarker().setAnchor(focusMyMarker.getAnchorX(), focusMyMarker.getAnchorY());
                }
            }
        }
        focusMyMarker = null;
    }

    protected void recoveryResMarker() {
        // Acts only in point mode. The flag is cleared at the end whatever the page type.
        if (!curIsSHowPoint) {
            return;
        }
        if (mCurPageType == SELECT_TYPE_MMY) {
            List<MyMarker> dataSource = vehicleList;
            if (vChooseMycar.isChecked()) {
                dataSource = myVehicles;
            }
            for (MyMarker vehicle : dataSource) {
                // Markers that have no map marker are skipped.
                if (vehicle.getMarker() == null) {
                    // 车辆不在后台查询回来的车辆列表中
                    continue;
                } else {
                    // Animated frames are preferred over a single bitmap. A vehicle with neither
                    // is hidden rather than left as a point.
                    if (vehicle.getBitmapNormals() != null) {
                        vehicle.getMarker().setIcons(vehicle.getBitmapNormals());
                        vehicle.getMarker().setVisible(true);
                        vehicle.getMarker().setAnchor(vehicle.getAnchorX(), vehicle.getAnchorY());
                        Logs.d("ttt","animate size"+vehicle.getMarker().getIcons().size());
                    } else if (vehicle.getBitmapNormal() != null) {
                        vehicle.getMarker().setIcon(vehicle.getBitmapNormal());
                        vehicle.getMarker().setVisible(true);
                        vehicle.getMarker().setAnchor(vehicle.getAnchorX(), vehicle.getAnchorY());
                    } else {
                        vehicle.getMarker().setVisible(false);
                    }
                }
            }
        } else if (mCurPageType == SELECT_TYPE_THUMB) {
            List<MyMarker> dataSource = resourceList;
            for (MyMarker resource : dataSource) {
                if (resource.getMarker() != null) {
                    resource.getMarker().setIcon(resource.getThumlModeBitmap());
                }
            }
        } else if (mCurPageType == SELECT_TYPE_HISTORY) {
            List<MyMarker> dataSource = resourceList;
            for (MyMarker resource : dataSource) {
                if (resource.getMarker() != null) {
                    resource.getMarker().setIcon(resource.getSpeedModeBitmap());
                }
            }
        }
        curIsSHowPoint = false;
    }

    protected void initPointView() {
        // Builds the two point descriptors used by point mode and by focus. They stay null until
        // this runs, so it must precede changeMark2Point, changeVechicleMark2Point and
        // setVehicleAndResFocusMarker.
        View pointView = getLayoutInflater().inflate(R.layout.myy_point,null,false);
        View pointFocusView = getLayoutInflater().inflate(R.layout.myy_point_focus,null,false);
        normalBitmapPoint = BitmapDescriptorFactory.fromView(pointView);//点
        focusBitmapPoint = BitmapDescriptorFactory.fromView(pointFocusView);//点击焦点
    }



    /**
     * 全部mark设置为点
     *   @param markList List
     */
    public void changeMark2Point(List<? super MyMarker> markList) {
        // The unchecked cast means every element must be a MyMarker whose map marker is set, since
        // getMarker is used without a check.
        if (curIsSHowPoint) {
            return;
        }
        curIsSHowPoint = true;
        for (MyMarker resource : (List<MyMarker>)(List) markList) {
            resource.getMarker().setIcon(normalBitmapPoint);
        }
    }

    /**
     * 车mark设置为点
     */
    public void changeVechicleMark2Point(List<? super MyMarker> vechicleList) {
        // Every element must be a Vehicle. Vehicles whose glanceStatus is "1" or "2" become
        // bottom-anchored points, all others are hidden, and those without a map marker are
        // skipped.
        if (curIsSHowPoint) {
            return;
        }
        curIsSHowPoint = true;
        for (Vehicle vehicle :(List<Vehicle>)(List)vechicleList) {
            if (vehicle.getMarker() == null) {
                continue;
            } else if ("1".equals(vehicle.glanceStatus) || "2".equals(vehicle.glanceStatus)) {
                vehicle.getMarker().setIcon(normalBitmapPoint);
                vehicle.getMarker().setAnchor(0.5f, 1f);
                vehicle.getMarker().setVisible(true);

            } else {
                vehicle.getMarker().setVisible(false);
            }

        }
    }

    public void setMarker(MyMarker myMarker, boolean isNahiduan) {
        // The second argument is passed on as isHidden, and no appear animation runs.
        setMarker(myMarker, isNahiduan, false);
    }

    /**
     * Adds one map marker and links it both ways: the map marker holds the wrapper as its object,
     * and the wrapper holds the map marker. Icons must already be set by setMarkerIconView, and
     * the coordinate strings must parse as decimals.
     */
    public void setMarker(MyMarker myMarker, boolean isHidden, boolean doAnimation) {
        if (myMarker instanceof Vehicle) {
            Vehicle resource = (Vehicle) myMarker;
            MarkerOptions markerOptions = null;
            LatLng newPoint = new LatLng(Double.parseDouble(resource.posLatitude), Double.parseDouble(resource.posLongitude));
            // For vehicles, a single bitmap wins over frames here, the reverse of the order
            // recoveryResMarker uses.
            if (myMarker.getBitmapNormal() != null) {
                markerOptions = getMarkerOptions(newPoint, myMarker.getBitmapNormal(), myMarker.getAnchorX(), myMarker.getAnchorY());
            } else if(myMarker.getBitmapNormals()!=null){
                markerOptions = getMarkerOptions(newPoint, myMarker.getBitmapNormals(), myMarker.getAnchorX(), myMarker.getAnchorY());
            }
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(myMarker);
            myMarker.setMarker(marker);
        } else if (myMarker instanceof Resource) {
            Resource resource = (Resource) myMarker;
            MarkerOptions markerOptions = null;
            LatLng newPoint = new LatLng(Double.parseDouble(resource.posLatitude), Double.parseDouble(resource.posLongitude));
            if (isThumbType()) {
                markerOptions = getMarkerOptions(newPoint, myMarker.getThumlModeBitmap());
            } else {
                markerOptions = getMarkerOptions(newPoint, myMarker.getSpeedModeBitmap());
            }
            Marker marker = aMap.addMarker(markerOptions);
            // isHidden true raises the new resource above the other markers.
            if(isHidden){
                marker.setToTop();
            }
            if (doAnimation) {
                // Grows the marker from zero to full size over 1000 ms.
                ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
                animation.setDuration(1000);
                marker.setAnimation(animation);
                marker.startAnimation();
            }

            marker.setObject(myMarker);
            myMarker.setMarker(marker);
        } else if (myMarker instanceof PolyPoint) {
            PolyPoint point = (PolyPoint) myMarker;
            MarkerOptions markerOptions = null;
            LatLng newPoint = new LatLng(Double.parseDouble(point.latitude), Double.parseDouble(point.longitude));

            markerOptions = getMarkerOptions(newPoint, myMarker.getBitmapNormal());
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(myMarker);
            myMarker.setMarker(marker);
        }
    }

    protected void clearAllData() {
        // Only these three lists are emptied. Markers on the map, myVehicles and the event lists
        // stay as they are.
        vehicleList.clear();
        resourceList.clear();
        polyPointList.clear();
    }

    private void MyLocation() {
        // Puts the own-location icon at ModuleManager.curlat and curlng with the default
        // bottom-centre anchor.
        MarkerOptions markerOption = getMarkerOptions(new LatLng(ModuleManager.curlat, ModuleManager.curlng), BitmapDescriptorFactory
                .fromResource(R.drawable.my_location));
        aMap.addMarker(markerOption);
    }

    public boolean curIsBigZoomLevel() {
        float zoom = aMap.getCameraPosition().zoom;
        if (zoom > BIG_LEVEL) {
            return true;
        }
        return false;

    }

    protected void freshMarkData() {
        // clear removes every marker, including the own-location one, so that marker is added
        // again. Focus is dropped because its marker is gone. Wrappers still hold references to
        // their removed map markers.
        aMap.clear();
        focusMyMarker = null;
        MyLocation();
    }

    public void addMarkers(List<? super MyMarker> myMarkers) {
        // Replaces the whole map content. Each item needs its icons built by setMarkerIconView
        // beforehand.
        freshMarkData();
        for (MyMarker myMarker : (List<MyMarker>)(List) myMarkers) {
            setMarker(myMarker, false);
        }
    }


    public void addMarkers() {
        // Same steps as freshMarkData: clear, drop focus, re-add the own-location marker.
        aMap.clear();
        focusMyMarker = null;
        MyLocation();
    }

    /**
     * @param lat
     * @param lng 84转高德坐标
     */
    public com.amap.api.maps.model.LatLng castLatLngFromWgs84ToGcj02(double lat, double lng) {
        // Converts a WGS-84 fix to GCJ-02, the datum AMap draws in.
        LocationConvert.GeoPoint geoPoint = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(lat, lng));
        return new com.amap.api.maps.model.LatLng(geoPoint.lat, geoPoint.lng);
    }

    public void castLatLngFromWgs84ToGcj02(MyMarker myMarker) {
        // Overwrites the wrapper's coordinate strings in place, so calling it twice shifts the
        // point twice.
        LocationConvert.GeoPoint geoPoint = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(Double.parseDouble(myMarker.getMarkerLat()), Double.parseDouble(myMarker
                .getMarkerLng())));
        myMarker.setMarkerLat(geoPoint.lat + "");
        myMarker.setMarkerLng(geoPoint.lng + "");
    }

    protected String appendthumb(String url, String flagStr) {
        // Cuts at ".jpg" and appends the suffix, so "pic/a.jpg" with "_80x80.jpg" gives
        // "pic/a_80x80.jpg". An empty URL or one not ending in ".jpg" gives "", which loadThumbUrl
        // treats as nothing to load.
        if (!TextUtils.isEmpty(url) && url.endsWith(".jpg")) {
            return url.substring(0, url.indexOf(".jpg")) + flagStr;
        }
        return "";
    }

    protected String appendGridThumb(String str) {
        return appendthumb(str, "_480x270.jpg");
    }




    private void createTnumbMarker(Resource resource, Bitmap resourceBitmap, boolean isPic) {
        // Runs from the image loader's completion callback. It always stores the new thumbnail
        // descriptor, but swaps the visible icon only in thumbnail mode outside point mode;
        // otherwise the icon waits for recoveryResMarker or setMarker.
        View itemMarker = LayoutInflater.from(getApplicationContext()).inflate(R.layout.simple_map_holder, null);
        ((ImageView) itemMarker.findViewById(R.id.holder_normal)).setImageBitmap(resourceBitmap);
        resource.setthumlModeMarker(BitmapDescriptorFactory.fromView(itemMarker));

        Marker marker = resource.getMarker();
        if (marker != null && isThumbType() && (!curIsSHowPoint)) {
            marker.setIcon(resource.getThumlModeBitmap());
        }
    }


    protected boolean isThumbType() {
        return mCurPageType == SELECT_TYPE_THUMB;
    }

    private void loadThumbUrl(final Resource myMarker, final boolean isPic) {
        String url = null;

        // Pictures take their thumbnail from playUrl, and other files from thumbUrl, each in the
        // 80x80 variant.
        if (isPic) {
            url = appendthumb(myMarker.playUrl, "_80x80.jpg");
        } else {
            url = appendthumb(myMarker.thumbUrl, "_80x80.jpg");
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    createTnumbMarker(myMarker, loadedImage, isPic);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure only a log line is written, so the shared placeholder stays as
                    // the icon.
                    Logs.e("mapxu", "load thumb fail:" + imageUri);
                }
            });
        }
    }


    private BitmapDescriptor createSimpleMark(boolean isTime, boolean isAddFake) {
        // Inflates the holder layout with no image set, producing the blank placeholder.
        View itemMarker = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.simple_map_holder, null);
        return BitmapDescriptorFactory.fromView(itemMarker);
    }

    /**
     * 在此写自定义样式
     */
    public void setMarkerIconView(Object markerO) {
        // Builds and stores the descriptors that setMarker and the mode switches read later, so it
        // must run for each item before setMarker. The argument must be a MyMarker.
        MyMarker marker = (MyMarker) markerO;
        if (marker instanceof Vehicle) {

            Vehicle vehicle = (Vehicle) marker;
            LayoutInflater inflater = LayoutInflater.from(BaseMapActivity.this);
            int[] aniIds = null;
            // glanceStatus "0" gets one static car image: onlineStatus "1" picks the static car,
            // "2" the moving car, and any other value the disabled car.
            if ("0".equals(vehicle.glanceStatus)) {
                View item_marker_car = inflater.inflate(R.layout.item_marker_car, null);
                item_marker_car.findViewById(R.id.marker_cat_normal).setVisibility(View.VISIBLE);
                ImageView iv_car_icon = (ImageView) item_marker_car.findViewById(R.id.iv_car_icon);
                if(vehicle.onlineStatus.equalsIgnoreCase("1")){
                    iv_car_icon.setImageResource(R.drawable.cxz_common_map_car_static);
                }else if(vehicle.onlineStatus.equalsIgnoreCase("2")){
                    iv_car_icon.setImageResource(R.drawable.cxz_common_map_car);
                }else {
                    iv_car_icon.setImageResource(R.drawable.cxz_common_map_car_disable);
                }
                marker.setBitmapNormal(BitmapDescriptorFactory.fromView(item_marker_car));
                if(!TextUtils.isEmpty(vehicle.posDirection)) {
                    iv_car_icon.setRotation(Float.parseFloat(vehicle.posDirection));
                }
            } else {//动画帧
                // Any other glanceStatus gets animation frames: the moving set when onlineStatus
                // is "2", otherwise the static set.
                if (vehicle.onlineStatus.equalsIgnoreCase("2")) {
                    aniIds = MyyHelper.CAR_MOVE_ANI;
                } else {
                    aniIds = MyyHelper.CAR_STATIC_ANI;
                }

                ArrayList<BitmapDescriptor> anibitmaps = new ArrayList<>();
                for (int id : aniIds) {
                    // One inflated view per frame id, each rotated by posDirection degrees when
                    // that is set.
                    View view = inflater.inflate(R.layout.map_car_ani_layout, null, false);
                    ImageView iv = (ImageView) view.findViewById(R.id.icon);
                    iv.setImageResource(id);
                    if(!TextUtils.isEmpty(vehicle.posDirection)) {
                        iv.setRotation(Float.parseFloat(vehicle.posDirection));
                    }
                    anibitmaps.add(BitmapDescriptorFactory.fromView(view));

                }

                marker.setBitmapNormals(anibitmaps);
            }

        } else if (marker instanceof Resource) {
            Resource resource = (Resource) marker;
            String speedStr = "0";
            View speedMark = null;
            int speedRes = 0;
            if (!TextUtils.isEmpty(resource.speed)) {
                // Speed bands depend on road type. Type 1 uses cut-offs at 41 and 81, type 2 at 21
                // and 51, and other roads at 21 and 51 with their own drawables. For example, type
                // 1 with "60.7" gives speed 60, which is below 81, so the medium background is
                // used.
                int speed = parseSpeed(Float.parseFloat(resource.speed));
                if (resource.roadType == 1) { //高速
                    speedMark = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_highway_speed_holder, null);
                    if (speed < 41) {
                        speedRes = R.drawable.glance_anno_bg_slow_gs;
                    } else if (speed < 81) {
                        speedRes = R.drawable.glance_anno_bg_medium_gs;
                    } else {
                        speedRes = R.drawable.glance_anno_bg_fast_gs;
                    }
                } else if (resource.roadType == 2) { //快速
                    speedMark = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_highway_speed_holder, null);
                    if (speed < 21) {
                        speedRes = R.drawable.glance_anno_bg_slow_gs;
                    } else if (speed < 51) {
                        speedRes = R.drawable.glance_anno_bg_medium_gs;
                    } else {
                        speedRes = R.drawable.glance_anno_bg_fast_gs;
                    }
                } else {
                    speedMark = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.marker_speed_holder, null);
                    if (speed < 21) {
                        speedRes = R.drawable.bg_speed_marker1;
                    } else if (speed < 51) {
                        speedRes = R.drawable.bg_speed_marker3;
                    } else {
                        speedRes = R.drawable.bg_speed_marker2;
                    }
                }

                speedStr = speed + "";
            } else {
                // With no speed, the badge shows "0" on the slow background for its road class.
                speedStr = "0";
                boolean isFastRoad = resource.roadType == 1 || resource.roadType == 2;
                speedMark = LayoutInflater.from(BaseMapActivity.this).inflate(isFastRoad ? R.layout.marker_highway_speed_holder : R.layout.marker_speed_holder, null);
                speedRes = isFastRoad ? R.drawable.glance_anno_bg_slow_gs : R.drawable.bg_speed_marker1;
            }

            // Both speed layouts must hold the speed_layout and speed_text views.
            speedMark.findViewById(R.id.speed_layout).setBackgroundResource(speedRes);
            ((TextView) speedMark.findViewById(R.id.speed_text)).setText(speedStr);
            resource.setSpeedModeMarker(BitmapDescriptorFactory.fromView(speedMark));

            // fileType "1" is loaded as a picture from playUrl. Whichever branch runs first
            // creates the shared placeholder, and every later resource reuses it.
            if (resource.fileType.equals("1")) {
                if (resPicBitmap == null) {
                    resPicBitmap = createSimpleMark(false, true);
                }
                resource.setthumlModeMarker(resPicBitmap);
                loadThumbUrl(resource, true);
            } else {
                if (resPicBitmap == null) {
                    resPicBitmap = createSimpleMark(false, false);
                }
                resource.setthumlModeMarker(resPicBitmap);
                loadThumbUrl(resource, false);
            }


        }else if(marker instanceof PolyPoint){
            PolyPoint grid = (PolyPoint) marker;

            // A blank resourceCount counts as 0. Above 99 the label reads "99+", so 150 shows
            // "99+" and 42 shows "42".
            int count = 0;
            if(!TextUtils.isEmpty(grid.resourceCount)){
                count = Integer.parseInt(grid.resourceCount);
            }
            View gridView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_grid, null);
            View loadView = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.loading_marker, null);

            gridView.findViewById(R.id.marker_grid_normal).setVisibility(View.VISIBLE);
            TextView txt = (TextView)gridView.findViewById(R.id.marker_grid_normal_txt);
            String showCount = count>99?"99+":count+"";
            txt.setText(showCount);
            TextView loadingCurCount = loadView.findViewById(R.id.marker_grid_normal_txt);
            loadingCurCount.setText(showCount);

            // Each grid point gets three descriptors with the same label: normal, loading and
            // focus.
            marker.setBitmapNormal(BitmapDescriptorFactory.fromView(gridView));
            grid.setLoadIngBitmap(BitmapDescriptorFactory.fromView(loadView));

            View gridView2 = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_grid, null);
            gridView2.findViewById(R.id.marker_grid_focus).setVisibility(View.VISIBLE);
            TextView txt2 = (TextView)gridView2.findViewById(R.id.marker_grid_focus_txt);
            txt2.setText(showCount);
            marker.setBitmapFocus(BitmapDescriptorFactory.fromView(gridView2));

        }
    }


    /**
     * 刷新焦点
     */
    public void refreshFocusMarker(PolyPoint curPolyPoint){
        // The previous focus returns to its normal bitmap, so its map marker must be set. The new
        // grid point shows its loading bitmap, and a null argument just clears focus.
        if(focusMyMarker!=null){
            focusMyMarker.getMarker().setIcon(focusMyMarker.getBitmapNormal());//上一个恢复非选中状态
        }
        focusMyMarker = curPolyPoint;
        if(focusMyMarker!=null) {
            curPolyPoint.getMarker().setIcon(curPolyPoint.bitmapLoading);
        }
    }

    @Override
    public void onMapLoaded() {
        // The map starts at zoom 15 without animation.
        isMapLoaded = true;
        changeCameraZoomToNoAnim(15);
        // Location starts 500 ms after the map loads, on the looper of the thread that created the
        // activity, with a 5000 ms update interval. onDestroy checks mlocationClient for null
        // because the activity can end before this runs, and drops the pending start.
        locationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟定位
                mlocationClient = new AMapLocationClient(BaseMapActivity.this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(BaseMapActivity.this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                int interval = 5*1000; //5秒
                mLocationOption.setInterval(interval);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
                Logs.d("interval", "-" + mLocationOption.getInterval());
            }
        }, 500L);
    }

    /**
     * Empty here, so location fixes are ignored unless a subclass overrides it.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Masking drops the pointer index bits, so pointer down and up match for any finger.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts: reset the mode and record where the first finger went
                // down.
                mPinchMode = PINCH_MODE_FREE;
                mLastMovePoint.set(motionEvent.getX(), motionEvent.getY());
                Logs.e("xu", "onTouch: ACTION_DOWN mode:" + mPinchMode);
                break;
            case MotionEvent.ACTION_UP:
                // Unless a pinch is waiting to refresh, a lift more than width/20 from the down
                // point counts as scroll. On a 1080 px screen that is over 54 px.
                if (mPinchMode != PINCH_MODE_SCALE_WAIT_REFRESH) {
                    if (refreshOrNotScaleFirst(motionEvent.getX(), motionEvent.getY())) {
                        mPinchMode = PINCH_MODE_SCROLL;
                    } else {
                        mPinchMode = PINCH_MODE_FREE;
                    }
                }
                Logs.e("xu", "ACTION_UP mode:" + mPinchMode);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mPinchMode != PINCH_MODE_SCALE_WAIT_REFRESH) {
                    // Records where the second finger went down, unless a pinch is already
                    // waiting.
                    mSecondMovePoint.set(motionEvent.getX(1), motionEvent.getY(1));
                }

                Logs.e("xu", "ACTION_POINTER_DOWN mode:" + mPinchMode);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Index 0 is compared with the first-finger start using width/20, and index 1 with
                // the second-finger start using width/10. Either one moving enough marks the pinch
                // as waiting to refresh.
                if (refreshOrNotScaleFirst(motionEvent.getX(), motionEvent.getY())
                        || refreshOrNotScaleSecond(motionEvent.getX(1), motionEvent.getY(1))) {
                    mPinchMode = PINCH_MODE_SCALE_WAIT_REFRESH;
                }
                Logs.e("xu", "ACTION_POINTER_UP mode:" + mPinchMode);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onDoubleTap(float x, float y) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling.
        return false;
    }

    protected Point toScreenLoc(LatLng latLng) {
        // Converts a coordinate to pixel coordinates on the map view.
        Projection projection = aMap.getProjection();
        Point point = projection.toScreenLocation(latLng);
        Logs.e("xu", "testToscreenLoc: " + point);
        return point;
    }

    public boolean canRefresh() {
        // With no remembered centre, a refresh is always allowed.
        if (centerLatLng == null) {
            return true;
        }
        Point point = toScreenLoc(centerLatLng);
        int x = Math.abs(point.x);
        int y = Math.abs(point.y);
        // Both x and y are compared with a third of the screen width. On a 1080 px screen that is
        // 360, so a centre at (200, 500) allows a refresh because 500 > 360.
        if (x > (BaseMapActivity.getScreenWidth(BaseMapActivity.this) / 3) ||
                y > (BaseMapActivity.getScreenWidth(BaseMapActivity.this) / 3)) {
            return true;
        }
        return false;
    }

    public boolean refreshOrNot(float curX, float curY) {
        // Straight-line distance from the first-finger down point, truncated to int. For dx 300
        // and dy 200 it gives sqrt(130000) = 360, which on a 1080 px screen is not above 360, so
        // the result is false.
        int disX = (int) Math.abs(curX - mLastMovePoint.x);
        int disY = (int) Math.abs(curY - mLastMovePoint.y);
        int inc = (int) Math.sqrt(disX * disX + disY * disY);
        if (inc > (BaseMapActivity.getScreenWidth(BaseMapActivity.this) / 3)) {
            return true;
        }
        return false;
    }

    private Boolean refreshOrNotScaleSecond(float curX, float curY) {
        int disX = (int) Math.abs(curX - mSecondMovePoint.x);
        int disY = (int) Math.abs(curY - mSecondMovePoint.y);
        int inc = (int) Math.sqrt(disX * disX + disY * disY);
        // The threshold is a tenth of the screen width with integer division, so 1080 gives 108.
        if (inc > (BaseMapActivity.getScreenWidth(BaseMapActivity.this) / 10)) {
            return true;
        }
        return false;
    }

    private Boolean refreshOrNotScaleFirst(float curX, float curY) {
        int disX = (int) Math.abs(curX - mLastMovePoint.x);
        int disY = (int) Math.abs(curY - mLastMovePoint.y);
        int inc = (int) Math.sqrt(disX * disX + disY * disY);
        // The threshold is a twentieth of the screen width, so 1080 gives 54.
        if (inc > (BaseMapActivity.getScreenWidth(BaseMapActivity.this) / 20)) {
            return true;
        }
        return false;
    }

    protected int parseSpeed(float parseFloat) {
        // Non-positive values give 0, values between 0 and 1 give 1 so slow movers never read 0,
        // and the rest are truncated, so 80.9 becomes 80.
        int speed = 0;
        if (parseFloat <= 0) {
            speed = 0;
        } else if (parseFloat < 1) {
            speed = 1;
        } else {
            speed = (int) parseFloat;
        }
        return speed;
    }

    /**
     * 获取屏幕的宽度（单位：px）
     *
     * @return 屏幕的宽度（单位：px）
     */
    public static int getScreenWidth(Context context) {
        // Read once from the default display of the first context passed in. Later calls ignore
        // their context and return the cached value.
        if (screenWith == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWith = dm.widthPixels;
        }
        return screenWith;
    }

    public void startAnimation(View view) {
        // Replaces any running animator on this view with a rotation from 360 to 0 each second,
        // repeated forever with an accelerating curve, and records it for stopAnimation and
        // stopAllAni.
        stopAnimation(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 360, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animatorHashMap.put(view, animator);
    }

    public void stopAnimation(View view) {
        // Does nothing when the view has no recorded animator.
        Animator animator = animatorHashMap.get(view);
        if (animator != null) {
            animator.cancel();
            animatorHashMap.remove(view);
        }
    }

    protected void stopAllAni() {
        // Cancels each recorded animator, then empties the map.
        Set<View> objectAnimators = animatorHashMap.keySet();
        Iterator<View> viewIterator = objectAnimators.iterator();
        for (int i = 0; i < objectAnimators.size(); i++) {
            View view = viewIterator.next();
            Animator curAni = animatorHashMap.get(view);
            curAni.cancel();
        }
        animatorHashMap.clear();

    }

    public boolean isBigZoomLevel(double zoom) {
        // Same threshold as curIsBigZoomLevel, but for a zoom the caller passes in.
        return zoom > BIG_LEVEL;
    }



    public void addaddFunctionClicks(String funcCategory, String funcCode, String funcName) {
        // Skipped for the user named "demo" in any letter case. Otherwise it fills a statistics
        // bean with the category, code, name, current user id and a fixed app name, serializes it,
        // and posts it through netPost.
        if (!"demo".equalsIgnoreCase(ModuleManager.auth.userName)) {
            MyyStatisticsEventBean myyStatisticsEventBean = new MyyStatisticsEventBean();
            myyStatisticsEventBean.setFuncCategory(funcCategory);
            myyStatisticsEventBean.setUserId(ModuleManager.userId);
            myyStatisticsEventBean.setFuncCode(funcCode);
            myyStatisticsEventBean.setFuncName(funcName);
            myyStatisticsEventBean.setAppname("XFinderJiaXingBao");
            String content = PackagePostData.addFunctionClick(myyStatisticsEventBean);
            Log.d("addaddFunctionClicks", content);
            netPost(NetNameID.miaoyiyansaasapi, content, MyyStatisticsEventBean.class);
        }
    }



}
