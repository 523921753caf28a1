/*
 * Base activity for screens that show an AMap map: it wires the map fragment, follows the device
 * location with an animated marker, and draws mark layers and recorded paths onto the map. initMap
 * must run after onCreate, because onCreate fills the marker frames and colour lists that location
 * and path drawing read. Location updates flow from LocManager into mLocationListener, which
 * stores myPos, redraws the location marker and can centre the camera once. Every camera move goes
 * through changeCamera(CameraUpdate, ...), which animates or jumps depending on the animated flag.
 * Handing a route to an external navigation app is done either directly by intent or after a
 * network coordinate conversion that comes back through uiSuccess.
 */
package com.tordalia.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.util.IOUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CoordinateBean;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.ThreeShareActivity;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the map's load listener, info-window adapter and marker-click listener; the default
 * implementations below do nothing, so subclasses override only the callbacks they need.
 */
public class BaseAMapActivity extends ThreeShareActivity implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    /**
     * Null until initMap runs; every drawing and camera method dereferences it, so none of them
     * may be called before initMap.
     */
    public AMap aMap;
    public UiSettings mUiSettings;
    /**
     * Latest device position from LocManager, or null until the first fix arrives;
     * changeCameraToMyPosition and the navigation dialog both check for null before using it.
     */
    private LatLng myPos;
    /**
     * When true, the next location fix centres the camera on the device at MyApplication.MAPZOOM,
     * and the flag is then cleared, so the centring happens once per setInitMyPos(true).
     */
    private boolean initMyPos;
    /**
     * Chooses between a one-second animateCamera and an immediate moveCamera in changeCamera.
     */
    private boolean animated;
    /**
     * Holds the last polyline added; after printMarkLayer it is only the final coloured segment,
     * so addPath and clearPath act on that segment alone.
     */
    private Polyline path;
    /**
     * Start and end markers are removed before being replaced, so repeated path drawing keeps at
     * most one of each.
     */
    private Marker pathStart;
    private Marker pathEnd;
    /**
     * Text labels drawn just above the start and end markers by printMarkLayer2; they are not
     * removed when the path is redrawn.
     */
    protected Marker prthStartOther;
    protected Marker prthEndOther;
    /**
     * Twenty colours filled in onCreate in 5-unit steps of the legend, indexed 0..19 by the speed
     * mapping in printMarkLayer2.
     */
    private List<Integer> colores = new ArrayList<Integer>();
    /**
     * Six frames from onCreate, passed together to MarkerOptions.icons so the location marker
     * cycles through them.
     */
    ArrayList<BitmapDescriptor> mGiflist;
    /**
     * Current device-location marker; addMyLocationOverLay replaces it on every fix.
     */
    Marker mLocationMarker;
    public String authinfo;

    /**
     * Reuses an existing map, otherwise fetches it from the fragment with id mapFragment, which
     * the subclass layout must contain. Registers this activity for map callbacks and subscribes
     * to LocManager, so location drawing starts only after this call.
     */
    protected void initMap() {
        if (aMap == null) {
            aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
        }
        mUiSettings = aMap.getUiSettings();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Map callbacks and the InfoWindowAdapter are routed to this activity's overridable
        // methods.
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.showIndoorMap(true);
        // openMapStyle returns false here, so the custom style file is applied only when a
        // subclass overrides it to return true.
        if (openMapStyle()) {
            setMapStyle();
        }
        // The same listener instance is removed in onDestroy; registering it twice by calling
        // initMap again would add a second subscription unless LocManager rejects duplicates.
        LocManager.getInstance().addLocationListener(mLocationListener);

    }

    /**
     * Copies the asset mapstyle.data into the cache directory and points the map at that file
     * path. Any existing copy is deleted first so the file always matches the asset. On an
     * IOException the stack trace is printed and the map keeps its default style; both streams are
     * closed in finally.
     */
    private void setMapStyle() {
        File file = new File(getCacheDir().getAbsolutePath() + "/mapstyle.data");
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = getAssets().open("mapstyle.data");
            // The buffer is sized from available() and filled with a single read call.
            byte[] bt = new byte[is.available()];
            is.read(bt);
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                os = new FileOutputStream(file);
                os.write(bt);
                os.flush();
            }
            // The style path is set even when createNewFile returned false and nothing was
            // written.
            aMap.setCustomMapStylePath(file.getAbsolutePath());
            aMap.setMapCustomEnable(true);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            IOUtils.close(is);
            IOUtils.close(os);
        }

    }

    public boolean isInitMyPos() {
        return initMyPos;
    }

    public void setInitMyPos(boolean initMyPos) {
        this.initMyPos = initMyPos;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    protected AMap getAMap() {
        return aMap;
    }

    protected LatLng getMyPos() {
        return myPos;
    }

    private String desc;

    protected String getDesc() {
        return desc;
    }

    /**
     * Receives each location fix from LocManager. Order matters: myPos is set before
     * addMyLocationOverLay and the one-time camera move read it, and locationSuccess is called
     * last so subclasses see the already updated marker and position.
     */
    LocManager.LocationListener mLocationListener = new LocManager.LocationListener() {
        @Override
        public void onLocation(AMapLocation location) {
            // The extras bundle is expected to carry a "desc" string, which getDesc later returns.
            Bundle bundle = location.getExtras();
            desc = bundle.getString("desc");
            myPos = new LatLng(location.getLatitude(), location.getLongitude());
            // 添加图钉
            addMyLocationOverLay();
            // Builds a camera at the fix with the app's default zoom and zero tilt; the move goes
            // through changeCamera so it honours the animated flag.
            if (initMyPos) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(myPos) // 设置地图中心点
                        .zoom(MyApplication.MAPZOOM) // 设置地图缩放级别
                        .tilt(0) // 设置倾斜角属性 范围:0度~90度
                        .build();
                changeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                initMyPos = false;
            }
            // Hook for subclasses; the base implementation is empty.
            locationSuccess(location);
        }

        @Override
        public void onFail() {

        };
    };

    /**
     * Recentres on the last known fix while keeping the zoom the user currently has; does nothing
     * before the first fix.
     */
    public void changeCameraToMyPosition() {
        if (myPos != null) {
            float zoom = aMap.getCameraPosition().zoom;
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(myPos).zoom(zoom) // 缩放比例
                    .tilt(0).build()), null);
        }
    }

    /**
     * Fits the camera to a layer. With exactly one mark it centres on that mark at
     * MyApplication.MAPZOOM and returns, ignoring any path points. Otherwise it collects every
     * mark and every path point into one bounds builder, and moves only if at least one point was
     * added, so an empty layer leaves the camera alone.
     */
    public void adjustMapBy(MarkLayer markLayer) {
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean boundFlag = false;
        if (!markLayer.getMap().isEmpty()) {
            // A single point cannot form a useful bounds box, so it is handled by a plain
            // centre-and-zoom instead.
            if (markLayer.getMap().size() == 1) {
                // 定位点只有一个
                Iterator<Mark> it = markLayer.getMap().values().iterator();
                if (it.hasNext()) {
                    Mark mark = it.next();
                    changeCamera(mark.getLat(), mark.getLng(), MyApplication.MAPZOOM);
                    return;
                }
            }
            Collection<Mark> markCollection = markLayer.getMap().values();
            for (Mark mark : markCollection) {
                builder.include(new LatLng(mark.getLat(), mark.getLng()));
            }
            boundFlag = true;

        }
        // Path points are added even when the mark map is empty, so a layer with only a route
        // still gets fitted.
        List<MarkLayer.PathPoint> pathCollection = markLayer.getPathLayer();
        for (MarkLayer.PathPoint pathPoint : pathCollection) {
            builder.include(new LatLng(pathPoint.getLat(), pathPoint.getLng()));
            boundFlag = true;
        }

        if (boundFlag) {
            // The bounds move runs 200 ms later through the decor view's queue, after the current
            // layout pass.
            getWindow().getDecorView().postDelayed(new Runnable() {

                @Override
                public void run() {
                    int padding = (int) getResources().getDimension(R.dimen.mapbounds_padding);
                    // Fits the bounds into a fixed 1080 by 700 pixel box with the padding taken
                    // from the mapbounds_padding dimension.
                    changeCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 1080, 700, padding), null);

                }
            }, 200);

        }
    }

    // 颜色表的内部类
    private static class PathWithSpeed {
        /**
         * 获取颜色表
         */
        private static void init(Resources resources) {
            // Fills the shared colour table from ten legend colours; only indices 0..9 are
            // assigned out of the 12 slots, which matches every lookup clamping its index with
            // Math.min(..., 9). Called at the start of each print method because the table is
            // static and is otherwise null.
            colorTable = new int[12];
            colorTable[0] = resources.getColor(R.color.loc_legend_10);
            colorTable[1] = resources.getColor(R.color.loc_legend_20);
            colorTable[2] = resources.getColor(R.color.loc_legend_30);
            colorTable[3] = resources.getColor(R.color.loc_legend_40);
            colorTable[4] = resources.getColor(R.color.loc_legend_50);
            colorTable[5] = resources.getColor(R.color.loc_legend_60);
            colorTable[6] = resources.getColor(R.color.loc_legend_70);
            colorTable[7] = resources.getColor(R.color.loc_legend_80);
            colorTable[8] = resources.getColor(R.color.loc_legend_90);
            colorTable[9] = resources.getColor(R.color.loc_legend_100);
        };

        /**
         * 颜色表
         */
        private static int[] colorTable;

        /**
         * 存放速度的值
         */
        private List<Double> speedList = new ArrayList<Double>();

        /**
         * One path segment: the polyline options accumulate points, and speedList keeps one speed
         * per added point so checkColor can average them.
         */
        private PathWithSpeed() {
            option = new PolylineOptions();
            option.width(14f);
        }

        private PolylineOptions option;

        /**
         * 添加点
         * 
         * @param pos
         *            位置
         * @param speed
         *            速度
         */
        public void addPoint(LatLng pos, double speed) {
            // Adds the point to the polyline and its speed to the list in the same step, keeping
            // both lists the same length.
            option.add(pos);
            speedList.add(speed);
        }

        private LatLng pos;
        private double speed;

        public LatLng getPos() {
            return pos;
        }

        /**
         * Stores a single position for the per-point use in printMarkLayer2, and appends the
         * current speed field to speedList at the moment it is called.
         */
        public void setPos(LatLng pos) {
            this.pos = pos;
            speedList.add(speed);
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        /**
         * Colours the whole segment by its mean speed, in bands of 10. Example: speeds 30, 40 and
         * 50 average 40, 40 / 10 = 4, so colorTable[4] is used; an average of 150 gives 15,
         * clamped to 9. An empty speedList would divide 0 by 0.
         */
        public void checkColor() {
            double speedTotal = 0;
            for (Double speed : speedList) {
                speedTotal += speed;
            }
            double speedPER = speedTotal / speedList.size();
            // The width set here, 20, replaces the 14 set in the constructor.
            option.color(colorTable[Math.min((int) (speedPER / 10.0), 9)]).width(20f);
        }

        public void addColor() {
            ArrayList<Integer> colors = new ArrayList<Integer>();

        }

        /**
         * Adds a two-point gradient from another segment's position to this one, coloured by each
         * one's single speed with the same 10-unit bands and clamp at 9.
         */
        public void checkColor(PathWithSpeed pathWithSpeed) {
            Integer cl1 = Integer.valueOf(colorTable[Math.min((int) (pathWithSpeed.speed / 10.0), 9)]);
            Integer cl2 = Integer.valueOf(colorTable[Math.min((int) (this.speed / 10.0), 9)]);
            List<Integer> colorValueList = new ArrayList<Integer>();
            colorValueList.add(cl1);
            colorValueList.add(cl2);
            option.add(pathWithSpeed.getPos(), getPos()).useGradient(true).colorValues(colorValueList).width(20f);
        }
    };

    /**
     * Prepares the six location-marker frames and the twenty speed colours before any map work;
     * initMap and the location listener rely on both lists being filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mGiflist = new ArrayList<BitmapDescriptor>();
        mGiflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        mGiflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
        mGiflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
        mGiflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        mGiflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
        mGiflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
        // Colours run loc_legend_5 through loc_legend_100 in steps of 5, giving indices 0..19.
        colores.add(getResources().getColor(R.color.loc_legend_5));
        colores.add(getResources().getColor(R.color.loc_legend_10));
        colores.add(getResources().getColor(R.color.loc_legend_15));
        colores.add(getResources().getColor(R.color.loc_legend_20));
        colores.add(getResources().getColor(R.color.loc_legend_25));
        colores.add(getResources().getColor(R.color.loc_legend_30));
        colores.add(getResources().getColor(R.color.loc_legend_35));
        colores.add(getResources().getColor(R.color.loc_legend_40));
        colores.add(getResources().getColor(R.color.loc_legend_45));
        colores.add(getResources().getColor(R.color.loc_legend_50));
        colores.add(getResources().getColor(R.color.loc_legend_55));
        colores.add(getResources().getColor(R.color.loc_legend_60));
        colores.add(getResources().getColor(R.color.loc_legend_65));
        colores.add(getResources().getColor(R.color.loc_legend_70));
        colores.add(getResources().getColor(R.color.loc_legend_75));
        colores.add(getResources().getColor(R.color.loc_legend_80));
        colores.add(getResources().getColor(R.color.loc_legend_85));
        colores.add(getResources().getColor(R.color.loc_legend_90));
        colores.add(getResources().getColor(R.color.loc_legend_95));
        colores.add(getResources().getColor(R.color.loc_legend_100));

    }

    /**
     * Switches LocManager to its always-on option and starts locating each time the activity
     * resumes; onPause does not stop it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocManager manager = LocManager.getInstance();
        manager.setLocationOption(manager.getAlwaysOption());
        manager.intLocationOption();
        manager.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Unsubscribes the listener registered in initMap so the map activity no longer receives fixes
     * after it is destroyed.
     */
    public void onDestroy() {
        if (mLocationListener != null) {
            LocManager.getInstance().removeLocationListener(mLocationListener);
        }
        super.onDestroy();
    }

    // //////////////////////////////添加图标图层//startPathLayer//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected void printMarkLayer(MarkLayer markLayer) {

        // Draws every mark of the layer as a marker, then, if the layer has a path, draws it as
        // short coloured segments plus start and end markers. Segments are cut every five points
        // and each is coloured by its mean speed through PathWithSpeed.checkColor.
        PathWithSpeed.init(getResources());
        // 打印图标图层
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
            Bitmap.Config icconfig = mark.getIcon().getConfig();
            // Bitmap.copy needs a concrete config; getConfig returns null for bitmaps whose format
            // has no public Config, so ARGB_8888 is used in that case.
            icconfig = icconfig != null ? icconfig : Bitmap.Config.ARGB_8888;
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng).title(mark.getTitle()).icon(BitmapDescriptorFactory.fromBitmap(mark.getIcon().copy(icconfig, mark.getIcon().isMutable()))));
            // Linking marker and mark both ways lets click handlers recover the Mark from the
            // Marker, and lets clear, setVisible and clearMarkLayer reach the Marker from the
            // Mark.
            marker.setObject(mark);
            mark.setHolder(marker);
        }
        if (!markLayer.getPathLayer().isEmpty()) {
            List<PathWithSpeed> colorPath = new ArrayList<BaseAMapActivity.PathWithSpeed>();
            PathWithSpeed pathWithSpeed = new PathWithSpeed();
            // Worked example with 12 points, indices 0..11: points 0 to 5 fill the first segment;
            // at index 5 the point is added to the closing segment and again to the new one, so
            // neighbouring segments share an endpoint and the line has no gaps. Index 10 repeats
            // this, and index 11 closes the last segment, giving segments 0..5, 5..10 and 10..11.
            for (int a = 0; a < markLayer.getPathLayer().size(); a++) {
                LatLng pos = new LatLng(markLayer.getPathLayer().get(a).getLat(), markLayer.getPathLayer().get(a).getLng());
                double speed = markLayer.getPathLayer().get(a).getSpeed();
                double dir = markLayer.getPathLayer().get(a).getDir();
                // The final segment is put into the list before its last point is added; because
                // the list holds the same object, the point added just after still appears in the
                // drawn polyline.
                if (a == markLayer.getPathLayer().size() - 1) {
                    colorPath.add(pathWithSpeed);
                }

                // Splitting is skipped at index 0, which would make an empty first segment, and at
                // the last index, which would otherwise add the final segment to the list twice.
                if (a % 5 == 0 && a != 0 && a != markLayer.getPathLayer().size() - 1) {
                    pathWithSpeed.addPoint(pos, speed);
                    colorPath.add(pathWithSpeed);
                    pathWithSpeed = new PathWithSpeed();
                }
                pathWithSpeed.addPoint(pos, speed);

            }
            // Each segment becomes its own polyline, and path ends up holding only the last one.
            for (int a = 0; a < colorPath.size(); a++) {
                PathWithSpeed pathWithcolor = colorPath.get(a);
                pathWithcolor.checkColor();
                path = aMap.addPolyline(pathWithcolor.option);
            }
            // Start and end come from the first and last raw path points, not from the segments.
            MarkLayer.PathPoint startPoint = markLayer.getPathLayer().get(0);
            MarkLayer.PathPoint endPoint = markLayer.getPathLayer().get(markLayer.getPathLayer().size() - 1);

            // Each endpoint marker is drawn unless the layer's hidden flag for it is set; an older
            // marker is removed first so only one start and one end remain on the map.
            if (!markLayer.isHiddenStartFlag()) {
                if (pathStart != null) {
                    pathStart.remove();
                }
                pathStart = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(startPoint.getLat(), startPoint.getLng())).title(null)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getStartTime(), markLayer.getStartBitmap(), true))));
            }
            if (!markLayer.isHiddenEndFlag()) {
                if (pathEnd != null) {
                    pathEnd.remove();
                }
                pathEnd = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(endPoint.getLat(), endPoint.getLng())).title(null)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getEndTime(), markLayer.getEndBitmap(), true))));
            }
        }

    }

    /**
     * Like printMarkLayer, but draws the path as one gradient polyline with one colour per point,
     * and adds a centred icon plus a time label above each visible endpoint.
     */
    protected void printMarkLayer2(MarkLayer markLayer) {

        PathWithSpeed.init(getResources());
        // 打印图标图层
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
            Bitmap.Config icconfig = mark.getIcon().getConfig();
            icconfig = icconfig != null ? icconfig : Bitmap.Config.ARGB_8888;
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng).title(mark.getTitle()).icon(BitmapDescriptorFactory.fromBitmap(mark.getIcon().copy(icconfig, mark.getIcon().isMutable()))));
            marker.setObject(mark);
            mark.setHolder(marker);
        }
        if (!markLayer.getPathLayer().isEmpty()) {
            List<PathWithSpeed> colorPath = new ArrayList<BaseAMapActivity.PathWithSpeed>();
            MarkLayer markLayerSpeed = new MarkLayer();
            Bitmap arrowDown = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_up);
            List<Integer> colorLegendList = new ArrayList<Integer>();
            // One PathWithSpeed per point is used only as a holder for position and speed; the
            // colours are computed below.
            for (int a = 0; a < markLayer.getPathLayer().size(); a++) {
                LatLng pos = new LatLng(markLayer.getPathLayer().get(a).getLat(), markLayer.getPathLayer().get(a).getLng());
                double speed = markLayer.getPathLayer().get(a).getSpeed();
                PathWithSpeed pathSpeed = new PathWithSpeed();
                pathSpeed.setPos(pos);
                pathSpeed.setSpeed(speed);
                colorPath.add(pathSpeed);
                colorLegendList.add(a);

            }
            // Speed to colour index, in three bands. Above 60: (speed - 60) / 5 + 16, capped at
            // 19, so 75 gives 3 + 16 = 19. From above 20 up to 60: (speed - 20) / 3.33 + 4, capped
            // at 15, so 40 gives 6 + 4 = 10 and 60 gives 12 + 4 = 16, capped to 15. At or below
            // 20: speed / 5, capped at 3, so 12 gives 2.
            List<Integer> compColorList = new ArrayList<Integer>();
            PolylineOptions option = new PolylineOptions();
            for (int a = 0; a < colorPath.size(); a++) {

                PathWithSpeed pathWithcolor = colorPath.get(a);
                option.add(pathWithcolor.getPos());
                if (pathWithcolor.getSpeed() > 60.0) {
                    compColorList.add(Integer.valueOf(colores.get(Math.min((int) ((pathWithcolor.getSpeed() - 60) / 5.0) + 16, 19))));
                } else if (pathWithcolor.getSpeed() > 20.0 && pathWithcolor.getSpeed() <= 60) {
                    compColorList.add(Integer.valueOf(colores.get(Math.min((int) ((pathWithcolor.getSpeed() - 20) / 3.33) + 4, 15))));
                } else
                    compColorList.add(Integer.valueOf(colores.get(Math.min((int) (pathWithcolor.getSpeed() / 5.0), 3))));

            }
            // colorValues pairs one colour with each added point in order, and useGradient blends
            // between neighbours, so this list must have exactly as many entries as the polyline
            // has points.
            option.colorValues(compColorList);
            option.useGradient(true);
            option.width(20f);
            aMap.addPolyline(option);
            MarkLayer.PathPoint startPoint = markLayer.getPathLayer().get(0);
            MarkLayer.PathPoint endPoint = markLayer.getPathLayer().get(markLayer.getPathLayer().size() - 1);

            if (!markLayer.isHiddenStartFlag()) {
                if (pathStart != null) {
                    pathStart.remove();
                }
                // Both markers are anchored at the point's centre; start and end markers are
                // replaced on redraw.
                pathStart = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(startPoint.getLat(), startPoint.getLng())).title("start").anchor(0.5f, .5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark2(markLayer.getStartTime(), markLayer.getStartBitmap(), true))));
                // An anchor y of 1.35 places the bitmap's bottom above the position, so the time
                // label floats over the centred endpoint icon instead of covering it.
                prthStartOther = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(startPoint.getLat(), startPoint.getLng())).title("start").anchor(0.5f, 1.35f)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark3(markLayer.getStartTime(), R.drawable.xcgj_starting2, true))));
            }
            if (!markLayer.isHiddenEndFlag()) {
                if (pathEnd != null) {
                    pathEnd.remove();
                }
                pathEnd = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(endPoint.getLat(), endPoint.getLng())).title("end").anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark2(markLayer.getEndTime(), markLayer.getEndBitmap(), true))));
                prthEndOther = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(endPoint.getLat(), endPoint.getLng())).title("end").anchor(0.5f, 1.35f)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark3(markLayer.getEndTime(), R.drawable.xcgj_end2, true))));
            }
        }

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Adds each mark as an untitled marker with a copy of its bitmap, linked both ways like in
     * printMarkLayer; the bitmap's own config is passed to copy without a fallback.
     */
    protected void addPoi(MarkLayer markLayer) {
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng).title(null)
                    .icon(BitmapDescriptorFactory.fromBitmap(mark.getIcon().copy(mark.getIcon().getConfig(), mark.getIcon().isMutable()))));
            mark.setHolder(marker);
            marker.setObject(mark);

        }
    }

    /**
     * Adds each mark as a centred marker whose bitmap is rendered from the amap_marker2 layout
     * around the mark's icon; only the holder link is set, so the marker carries no Mark object.
     */
    protected void addPoiMarker(MarkLayer markLayer) {
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(getMarkBitmap(markLayer.getEndTime(), mark.getIcon(), true))));
            mark.setHolder(marker);
        }
    }

    /**
     * Adds one video marker per mark; the thumbnail arrives asynchronously, see getMarkImgUrl.
     */
    protected void addVideoPoiMarker(MarkLayer markLayer) {
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            getMarkImgUrl(mark, key);
        }
    }

    /**
     * Adds centred markers titled with the layer key, so getPOIFromLayer can map a clicked marker
     * back to its mark; the icon is rendered from the mark's resource id.
     */
    protected void addTimePoi2(MarkLayer markLayer) {
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
            if (mark.getTime() != null) {
                boolean result = "".equals(mark.getTime());
            }
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(key).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(getMark2(mark.getTime(), mark.getIconRecouse(), true))));
            mark.setHolder(marker);
        }
    }

    /**
     * Same as addTimePoi2 but uses the amap_marker layout with the time text hidden, and the
     * default bottom-centre anchor.
     */
    protected void addTimePoi(MarkLayer markLayer) {
        for (String key : markLayer.getMap().keySet()) {
            Mark mark = markLayer.getMap().get(key);
            LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
            if (mark.getTime() != null) {
                boolean result = "".equals(mark.getTime());
            }
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(key).icon(BitmapDescriptorFactory.fromBitmap(getMark(mark.getTime(), mark.getIconRecouse(), false))));
            mark.setHolder(marker);
        }
    }

    /**
     * 打印一条路线
     * 
     * @param markLayer
     */
    protected void printPath(MarkLayer markLayer) {
        // Draws the whole path as one red polyline and stores it in path, so addPath can extend it
        // afterwards; start and end markers follow the same replace-and-hide rules as
        // printMarkLayer.
        if (!markLayer.getPathLayer().isEmpty()) {
            PolylineOptions options = new PolylineOptions();
            options.color(Color.RED);
            for (MarkLayer.PathPoint point : markLayer.getPathLayer()) {
                options.add(new LatLng(point.getLat(), point.getLng()));
            }
            Log.i(TAG, "printPath : " + markLayer.getPathLayer().size());
            path = aMap.addPolyline(options);
            MarkLayer.PathPoint startPoint = markLayer.getPathLayer().get(0);
            MarkLayer.PathPoint endPoint = markLayer.getPathLayer().get(markLayer.getPathLayer().size() - 1);

            if (!markLayer.isHiddenStartFlag()) {
                if (pathStart != null) {
                    pathStart.remove();
                }
                pathStart = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(startPoint.getLat(), startPoint.getLng())).title("start")
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getStartTime(), markLayer.getStartBitmap(), true))));
            }
            if (!markLayer.isHiddenEndFlag()) {
                if (pathEnd != null) {
                    pathEnd.remove();
                }
                pathEnd = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(endPoint.getLat(), endPoint.getLng())).title("end")
                        .icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getEndTime(), markLayer.getEndBitmap(), true))));
            }
        }
    }

    /**
     * True once a printing method has stored a polyline and clearPath has not removed it since.
     */
    protected boolean isPathInited() {
        return path != null;
    }

    /**
     * Removing the polyline and nulling the field makes addPath return false until a path is
     * printed again.
     */
    protected void clearPath() {
        if (path != null) {
            path.remove();
            path = null;
        }
    }

    /**
     * Appends one point to the stored polyline by reading its points, adding the new one and
     * writing the whole list back. Returns false, drawing nothing, when no path has been printed.
     */
    protected boolean addPath(MarkLayer.PathPoint point) {
        if (path == null) {
            return false;
        }

        LatLng latLng = new LatLng(point.getLat(), point.getLng());
        Log.i(TAG, "addPath : " + latLng);
        List<LatLng> points = path.getPoints();
        points.add(latLng);
        path.setPoints(points);
        return true;
    }

    /**
     * Matches only when the marker's title is the layer key, as addTimePoi, addTimePoi2 and
     * addVideoPoiMarker set it.
     */
    protected Mark getPOIFromLayer(MarkLayer layer, Marker marker) {
        return layer.getPoi(marker.getTitle());
    }

    // /////////////////////////////////////清除图层/////////////////////////////////////////////////////////////////////
    protected void clear(MarkLayer markLayer) {
        // Removes every mark's marker and then empties the layer itself; every mark must have a
        // holder, since the cast and remove run without a null check.
        for (Mark mark : markLayer.getMap().values()) {
            ((Marker) mark.getHolder()).remove();
        }
        markLayer.clear();
    }

    /**
     * Shows or hides all markers of the layer without removing them; needs a holder on every mark.
     */
    protected void setVisible(MarkLayer markLayer, boolean visible) {
        for (Mark mark : markLayer.getMap().values()) {
            ((Marker) mark.getHolder()).setVisible(visible);
        }
    }

    /**
     * Removes markers but keeps the marks in the layer, skipping any without a holder and clearing
     * the link, so the layer can be printed again later.
     */
    protected void clearMarkLayer(MarkLayer markLayer) {
        for (Mark mark : markLayer.getMap().values()) {
            if (mark.getHolder() != null) {
                ((Marker) mark.getHolder()).remove();
                mark.setHolder(null);
            }
        }
    }

    /**
     * Like clearMarkLayer but without the null check, so every mark must still have a holder.
     */
    protected void clearPoi(MarkLayer markLayer) {
        for (Mark mark : markLayer.getMap().values()) {
            ((Marker) mark.getHolder()).remove();
            mark.setHolder(null);
        }
    }

    // ///////////////////////////////////////////////获得Mark////////////////////////////////////////////////////////////////////////////////
    protected Bitmap getMark2(String time, int icon, boolean isStart) {
        // Renders the amap_marker2 layout with the given drawable into a bitmap.
        View view = getLayoutInflater().inflate(R.layout.amap_marker2, null);
        ImageView trip_point_img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
        trip_point_img.setImageResource(icon);
        return getViewBitmap(view);
    }

    /**
     * Same layout as getMark2, but with a ready bitmap in place of a resource id.
     */
    protected Bitmap getMarkBitmap(String time, Bitmap icon, boolean isStart) {
        View view = getLayoutInflater().inflate(R.layout.amap_marker2, null);
        ImageView trip_point_img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
        trip_point_img.setImageBitmap(icon);
        return getViewBitmap(view);
    }

    /**
     * Adds a centred marker at once, using a placeholder image, then starts an asynchronous image
     * load for mark.getImgUrl(). A mark of type "2" shows the img_centrue overlay. The marker is
     * titled with the key and linked to the mark immediately, so it can be cleared before the
     * image arrives.
     */
    protected void getMarkImgUrl(final Mark mark, String key) {
        LatLng latLng = new LatLng(mark.getLat(), mark.getLng());
        View view = getLayoutInflater().inflate(R.layout.amap_marker_video, null);
        ImageView trip_point_img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
        ImageView img_centrue = (ImageView) view.findViewById(R.id.img_centrue);
        trip_point_img.setImageResource(R.drawable.bg_road_fail);

        if (mark.getType().equals("2")) {
            img_centrue.setVisibility(View.VISIBLE);
        } else {
            img_centrue.setVisibility(View.GONE);
        }
        // The second icon call overrides the null set just before it.
        final Marker marker = aMap.addMarker(new MarkerOptions().title(key).position(latLng).anchor(0.5f, 0.5f).icon(null)
                .icon(BitmapDescriptorFactory.fromView(view)));
        mark.setHolder(marker);
        // The loading and cancel callbacks are empty; on failure the placeholder icon simply
        // stays.
        ImageLoader.getInstance().loadImage(mark.getImgUrl(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A fresh view is inflated rather than reusing the placeholder view, and the
                // marker's icon is swapped to the new rendering.
                View markerView = getLayoutInflater().inflate(R.layout.amap_marker_video, null);
                ImageView trip_point_img = (ImageView) markerView.findViewById(com.tordalia.vhr.R.id.icon);
                ImageView img_centrue = (ImageView) markerView.findViewById(R.id.img_centrue);
                trip_point_img.setImageBitmap(loadedImage);
                if (mark.getType().equals("2")) {
                    img_centrue.setVisibility(View.VISIBLE);
                } else {
                    img_centrue.setVisibility(View.GONE);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Renders the mark_infowindow layout with the given text and a left icon into a bitmap; used
     * for the labels above path endpoints.
     */
    protected Bitmap getMark3(String time, int icon, boolean isStart) {
        View view = getLayoutInflater().inflate(R.layout.mark_infowindow, null);
        TextView title = (TextView) view.findViewById(com.tordalia.vhr.R.id.title);
        ImageView iconLeft = (ImageView) view.findViewById(R.id.iconLeft);
        title.setText(time);
        iconLeft.setImageResource(icon);

        return getViewBitmap(view);
    }

    /**
     * Renders the amap_marker layout with a title and a bitmap icon.
     */
    protected Bitmap getMark(String title, Bitmap icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.amap_marker, null);
        TextView tv = (TextView) view.findViewById(com.tordalia.vhr.R.id.title);
        ImageView trip_point_img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
        tv.setText(title);
        trip_point_img.setImageBitmap(icon);
        return getViewBitmap(view);
    };

    /**
     * Renders the amap_marker layout with the left icon hidden; the time text is shown only when
     * isStart is true, which is how addTimePoi draws icon-only markers.
     */
    protected Bitmap getMark(String time, int icon, boolean isStart) {
        View view = getLayoutInflater().inflate(R.layout.amap_marker, null);
        TextView title = (TextView) view.findViewById(com.tordalia.vhr.R.id.title);
        ImageView trip_point_img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
        ImageView iconLeft = (ImageView) view.findViewById(R.id.iconLeft);
        iconLeft.setVisibility(View.GONE);
        title.setText(time);
        if (isStart) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        trip_point_img.setImageResource(icon);
        return getViewBitmap(view);
    }

    // ////////////////////////////////////////////将视图转成bitmap////////////////////////////////////
    public static Bitmap getViewBitmap(View view) {
        // Measures the detached view with UNSPECIFIED specs so it takes its natural size, lays it
        // out at that size, then returns its drawing cache as the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    protected void changeCamera(double lat, double lng) {
        changeCamera(lat, lng, null);
    }

    /**
     * Keeps the zoom current at the time of the call and zero tilt, then issues the move 200 ms
     * later through the decor view's queue.
     */
    protected void changeCamera(double lat, double lng, AMap.CancelableCallback cb) {
        float zoom = aMap.getCameraPosition().zoom;
        final CameraPosition cp = new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(zoom).tilt(0).build();
        final AMap.CancelableCallback callback = cb;
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                changeCamera(CameraUpdateFactory.newCameraPosition(cp), callback);

            }
        }, 200);

    }

    protected void changeCamera(double lat, double lng, float zoom) {
        changeCamera(lat, lng, zoom, null);
    }

    /**
     * Same delayed move, but with an explicit zoom.
     */
    protected void changeCamera(double lat, double lng, float zoom, AMap.CancelableCallback cb) {
        final CameraPosition cp = new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(zoom).tilt(0).build();
        final AMap.CancelableCallback callback = cb;
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                changeCamera(CameraUpdateFactory.newCameraPosition(cp), callback);
            }
        }, 200);
    }

    /**
     * The callback is passed only to the animated path, which lasts 1000 ms; moveCamera is
     * immediate and takes no callback.
     */
    protected void changeCamera(CameraUpdate update, AMap.CancelableCallback cb) {
        if (animated) {
            aMap.animateCamera(update, 1000L, cb);
        } else {
            aMap.moveCamera(update);
        }
    }

    /**
     * Subclasses return true to have initMap apply the custom map style.
     */
    public boolean openMapStyle() {
        return false;
    }

    public void locationSuccess(AMapLocation amapLocation) {

    }

    /**
     * Returning null from both adapter methods lets the map use its default info window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Returning false leaves the map's default marker-click behaviour in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Handles two network replies. "coordinateChange" is the reply to the request posted from
     * showBaiDduNavi: its two points, the device position first and the destination second, are
     * converted with LocationConvert.bd09ToGcj02 and passed to HudMainTempActivity for navigation.
     * "coordinateChangeEnhance" passes the returned points unconverted to IntentBaiDuNavi.
     */
    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        if ("coordinateChange".equals(msg.threadName)) {
            CoordinateBean bean = (CoordinateBean) msg.responsebean;
            LocationConvert.GeoPoint g = LocationConvert.bd09ToGcj02(new LocationConvert.GeoPoint(bean.getLoc(0).latitude, bean.getLoc(0).longitude));
            LocationConvert.GeoPoint g1 = LocationConvert.bd09ToGcj02(new LocationConvert.GeoPoint(bean.getLoc(1).latitude, bean.getLoc(1).longitude));
            // The destination name comes from msg.object when it is a String, otherwise it is
            // empty.
            String name = msg.object instanceof String ? (String) msg.object : "";
            HudMainTempActivity.gotoNavigation(this, new HudMainTempActivity.NavigationValue(g.lat, g.lng, "\u6211\u7684\u4f4d\u7f6e", g1.lat, g1.lng, name, name));

        } else if ("coordinateChangeEnhance".equals(msg.threadName)) {
            // Index 0 is used as the origin and index 1 as the destination.
            CoordinateBean bean = (CoordinateBean) msg.responsebean;
            IntentBaiDuNavi(bean.getLoc(0).latitude, bean.getLoc(0).longitude, bean.getLoc(1).latitude, bean.getLoc(1).longitude);
        }
    }

    public void SendMessage() {

    }

    /**
     * Uses a fixed default destination label.
     */
    public void showBaiDduNavi(final double deslat, final double deslng) {
        showBaiDduNavi(deslat, deslng, "\u8f66\u8f86\u4f4d\u7f6e");
    }

    /**
     * Asks for confirmation first; on confirm it needs a known device position, sends it with the
     * destination to the coordinateChange service and waits for uiSuccess, otherwise it shows a
     * toast.
     */
    public void showBaiDduNavi(final double deslat, final double deslng, final String vername) {
        OFAlertDialog alert = new OFAlertDialog(this);
        alert.setTitles(tordalia.hudsdk2.R.string.remind);
        alert.setMessage(R.string.is_use_baidunagi);
        alert.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myPos != null) {
                    List<CoordinateBean.Loc> locs = new ArrayList<CoordinateBean.Loc>();
                    locs.add(new CoordinateBean.Loc(myPos.latitude, myPos.longitude));
                    locs.add(new CoordinateBean.Loc(deslat, deslng));
                    // The two points are listed in the order uiSuccess reads them back: device
                    // first, destination second.
                    String json = PackagePostData.coordinateChange("google", "baidu", locs);
                    netPost("coordinateChange", json, CoordinateBean.class, vername);
                } else {
                    Toast.makeText(getBaseContext(), R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
                }
            }

        });
        alert.show();
    }

    /**
     * Builds an intent URI for the external map app's driving directions from the origin to the
     * destination, with localized labels for both ends. If parsing the URI or starting the
     * activity throws, a toast is shown and a web page is opened in its place.
     */
    private void IntentBaiDuNavi(double originLatitude, double originLontitude, double destinationLatitude, double destinationLontitude) {
        try {
            Intent intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:" + originLatitude + "," + originLontitude + getResources().getString(R.string.my_position)
                    + "&" + "destination=latlng:"
                    + destinationLatitude + "," + destinationLontitude + getResources().getString(R.string.car_position) + "&&mode=driving#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); // 启动调用

        } catch (Exception e) {
            Toast.makeText(BaseAMapActivity.this, R.string.install_baiduapk, Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://as.baidu.com/a/item?docid=2947238&f=web_alad_6");
            intent.setData(content_url);
            startActivity(intent);
            e.printStackTrace();
        }
    }

    /**
     * Like IntentBaiDuNavi, but an origin latitude or longitude of exactly 0 is replaced by
     * LocManager's value, each on its own, and the destination is named with LocManager's current
     * address; the URI also declares gcj02 coordinates.
     */
    protected void IntentBaiDuNaviPickedMe(double originLatitude, double originLontitude, double destinationLatitude, double destinationLontitude) {
        try {
            if (originLatitude == 0) {
                originLatitude = LocManager.getInstance().getMyLatitude();
            }
            if (originLontitude == 0) {
                originLontitude = LocManager.getInstance().getMyLongitude();
            }
            Intent intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:" + originLatitude + "," + originLontitude + "|" + getResources().getString(R.string.my_position2) + "&"
                    + "destination=latlng:"
                    + destinationLatitude + "," + destinationLontitude + "|name:" + LocManager.getInstance().getAddress() + "&mode=driving&coord_type=gcj02&src=examplecorp|exampleapp#Intent;"
                    + "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); // 启动调用

        } catch (Exception e) {
            Toast.makeText(BaseAMapActivity.this, R.string.install_baiduapk, Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://as.baidu.com/a/item?docid=2947238&f=web_alad_6");
            intent.setData(content_url);
            startActivity(intent);
            e.printStackTrace();

        }
    }

    /**
     * Always draws a new marker at myPos with the frame list, removing the old one first, so the
     * map keeps a single location marker; requires aMap and myPos to be set.
     */
    private void addMyLocationOverLay() {

        if (mLocationMarker == null) {
            mLocationMarker = aMap.addMarker(new MarkerOptions().position(myPos).icons(mGiflist));
        } else {
            mLocationMarker.remove();
            mLocationMarker = aMap.addMarker(new MarkerOptions().position(myPos).icons(mGiflist));

        }

    }

    /**
     * External storage root set by initDirs, or null when storage is not mounted.
     */
    public String mSDCardPath = null;

    /**
     * Returns false when storage is not mounted or when mkdir throws; otherwise true, whether the
     * folder already existed or was just requested.
     */
    public boolean initDirs() {

        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null)
            return false;
        File f = new File(mSDCardPath, "XFinderJiaXingBao");
        if (!f.exists()) {
            try {

                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Gives the external storage root only while its state is MEDIA_MOUNTED, otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

}
