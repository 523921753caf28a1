/*
 * Base fragment that hosts an AMap map inside a child SupportMapFragment and keeps it in step with
 * the device location. Location fixes arrive as MyLocUpdateEvent through the EventBus registration
 * made in onCreate. Each fix redraws the animated my-position marker and, while initMyPos is set,
 * centres the camera once and calls onMyFirstLocation. Subclasses call initMap before using aMap,
 * then draw MarkLayer contents with printMarkLayer, extend a drawn path with addPath and frame the
 * content with adjustMapBy. Most camera helpers go through changeCamera(CameraUpdate, ...), where
 * the animated flag chooses between a 1000 ms animation and an instant jump.
 */
package com.tordalia.app.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.SupportMapFragment;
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
import com.tordalia.app.bean.MarkObject;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.oxygen.widget.OFAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * onMapLoaded is empty here, so a subclass can override it to act once the map has loaded.
 */
public class BaseAMapFragment extends BaseFragment implements AMap.OnMapLoadedListener {
	private MapView mapView;
	/**
	 * Null until initMap runs; the camera, marker and path methods dereference it directly, so
	 * initMap must come first.
	 */
	protected AMap aMap;

	/**
	 * Null until LocManager had a non-zero fix at onCreate or the first MyLocUpdateEvent arrives.
	 */
	private LatLng myPos;// 我的位置
	private Marker myPosMarker;// 我的位置的标志

	/**
	 * When true, the next location event moves the camera to the user and then clears the flag, so
	 * centring happens once per set.
	 */
	private boolean initMyPos;

	/**
	 * The red polyline drawn by printMarkLayer; addPath appends to it and clearPath removes it.
	 */
	private Polyline path;
	/**
	 * Before they are redrawn, the start and end flags are removed through these references.
	 */
	private Marker pathStart;
	private Marker pathEnd;

	// 是否需要动画
	private boolean animated;
	
	private static final int SIZE = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with unregister in onDestroy; in between, onEventMainThread receives location
		// updates.
		EventBus.getDefault().register(this);
		LocManager manager = LocManager.getInstance();
		// Both coordinates must be non-zero; a zero latitude or longitude counts as no fix and
		// leaves myPos null.
		if (manager.getMyLatitude() != 0.0 && manager.getMyLongitude() != 0.0)
			myPos = new LatLng(manager.getMyLatitude(), manager.getMyLongitude());
		
	}

	protected void initMap() {
		// The map lives in a child fragment with id mapFragment, so the subclass layout must
		// contain it.
		SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);
		
		aMap = mapFragment.getMap();

		aMap.getUiSettings().setZoomControlsEnabled(false);

		// Makes this fragment receive onMapLoaded.
		aMap.setOnMapLoadedListener(this);

		// 显示楼盘图层
		aMap.showIndoorMap(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The locate button is looked up in the activity, not in this fragment's view, and is
		// optional; without it no handler is set.
		Button b = (Button) getActivity().findViewById(R.id.btn_positionme);
		if(b != null) {
			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeCameraToMyPosition();
				}
			});
		}
		
		 // Frames for the my-position marker, passed to MarkerOptions.icons. Every my-position
		 // marker is created from this list, so it must exist before the first location event is
		 // handled.
		 giflist = new ArrayList<BitmapDescriptor>();
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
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

	@Override
	public void onResume() {
		super.onResume();
		//每次onresume时 首先将option切换到持续定位模式，避免onpause时暂停定位，切回的时候没有地方接手的问题
		LocManager locManager = LocManager.getInstance();
		locManager.setLocationOption(locManager.getAlwaysOption());
		// Applies the continuous option chosen just above; startLocation comes after it so the
		// restart runs with that option.
		locManager.intLocationOption();
		locManager.startLocation();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the restart in onResume, so no fixes are requested while paused.
		LocManager.getInstance().stopLocation();
	}

	/**
	 * EventBus delivers this on the main thread, so the map calls below run on the UI thread. aMap
	 * is used unconditionally, so initMap must have run.
	 */
	public void onEventMainThread(MyLocUpdateEvent event) {
		myPos = new LatLng(event.getLat(), event.getLon());

		// 起初先创建标志，到第一个位置点的时候，由于myposMarker = null,所以创建一个标志
		if (myPosMarker == null) {
			myPosMarker = aMap.addMarker(new MarkerOptions().position(myPos).icons(giflist));

		} else {
			// 有改变时 先删除标志，再更新
			myPosMarker.remove();
			myPosMarker = aMap.addMarker(new MarkerOptions().position(myPos).icons(giflist));
		}

		// 第一次刚进来要把地图移动到我的位置上
		if (initMyPos) {
			changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(myPos)
					.zoom(MyApplication.MAPZOOM).tilt(0).build()), null);
			initMyPos = false;
			// Called after the camera move and after the flag is cleared, so an override that sets
			// initMyPos again re-arms centring for the next fix.
			onMyFirstLocation(myPos);
		}
	}

	// 重置自己的位置
	public void resetMyPosMarker() {
		if (myPosMarker != null) {
			// Redraws at the marker's own last position, not at myPos. printMarkLayer calls this
			// last, so the position marker is added after the layer's markers.
			LatLng latLng = myPosMarker.getPosition();
			myPosMarker.remove();
			myPosMarker = aMap.addMarker(new MarkerOptions().position(latLng).icons(giflist));
		}
	}

	/**
	 * Centres on myPos at MyApplication.MAPZOOM with tilt 0. The animated flag decides whether it
	 * animates, and nothing happens while myPos is null.
	 */
	public void changeCameraToMyPosition() {
		if (myPos != null) {
			float zoom = aMap.getCameraPosition().zoom;
			changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(myPos)
					.zoom(MyApplication.MAPZOOM).tilt(0).build()), null);
		} 
	}

	/**
	 * Jumps instantly to myPos but keeps the current zoom, unlike changeCameraToMyPosition, which
	 * resets the zoom to MAPZOOM.
	 */
	public void moveCameraToMyPosition() {
		if (myPos != null) {
			float zoom = aMap.getCameraPosition().zoom;
			
			new CameraPosition.Builder().target(myPos).zoom(MyApplication.MAPZOOM).tilt(0).build();
			
			moveCamera(myPos.latitude, myPos.longitude, zoom);
		}
	}

	@Override
	public void onMapLoaded() {
	}

	/**
	 * Gathers every mark and every path point into one bounds box. With neither present,
	 * shouldAdjust stays false and the camera is left alone. The 5 passed to newLatLngBounds is
	 * the padding around the box.
	 */
	public void adjustMapBy(MarkLayer markLayer) {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		boolean shouldAdjust = false;
		if (!markLayer.getMap().isEmpty()) {
			for (Mark markObject : markLayer.getMap().values()) {
				builder.include(new LatLng(markObject.getLat(), markObject.getLng()));
				shouldAdjust = true;
			}
		}
		if (!markLayer.getPathLayer().isEmpty()) {
			for (MarkLayer.PathPoint pathPoint : markLayer.getPathLayer()) {
				builder.include(new LatLng(pathPoint.getLat(), pathPoint.getLng()));
				shouldAdjust = true;
			}
		}

		if (shouldAdjust) {
			changeCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5), null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
		removeMapFragment();
	}

	protected void removeMapFragment() {
		SupportMapFragment f = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
		// The removal is committed only while the map fragment is resumed; otherwise it stays
		// attached.
		if (f.isResumed()) {
			getChildFragmentManager().beginTransaction().remove(f).commit();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Draws each mark as a marker titled with its key in the layer map, so getPOIFromLayer can
	 * find the mark again from a tapped marker. The icon is copied first, using ARGB_8888 when its
	 * config is null, and captioned through getMark when the mark has a title. The new marker is
	 * stored as the mark's holder, which the clear methods use for removal.
	 */
	protected void printMarkLayer(MarkLayer markLayer) {
		Bitmap icon = null;
		for (String pos : markLayer.getMap().keySet()) {
			MarkObject obj = new MarkObject();
			Mark mark = markLayer.getMap().get(pos);
			icon = mark.getIcon();
			LatLng lng = new LatLng(mark.getLat(), mark.getLng());
			Bitmap.Config config = icon.getConfig();
			if (config == null)
				config = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = icon.copy(config, icon.isMutable());
			if (mark.getTitle() != null)
				bitmap = getMark(mark.getTitle(), bitmap);

			Marker marker = aMap.addMarker(new MarkerOptions().position(lng).title(pos).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
			obj.direction = mark.getDirection();
			obj.title = mark.getTitle();
			// Direction and title travel on the marker, where code handling it can read them back
			// with getObject.
			marker.setObject(obj);
			// Markers whose key contains shake get their info window opened at once.
			if (pos.contains("shake")) {
				marker.showInfoWindow();
			}
			mark.setHolder(marker);
		}

		if (!markLayer.getPathLayer().isEmpty()) {
			PolylineOptions option = new PolylineOptions();
			option.color(Color.RED);
			for (MarkLayer.PathPoint pathLine : markLayer.getPathLayer()) {
				LatLng geoPoint = new LatLng(pathLine.getLat(), pathLine.getLng());
				option.add(geoPoint);
			}
			// Only the latest polyline is kept in path, so clearPath and addPath act on that one.
			path = aMap.addPolyline(option);

			// The path layer is non-empty here, so index 0 and size-1 exist; with a single point,
			// both flags sit on that point.
			MarkLayer.PathPoint first = markLayer.getPathLayer().get(0);
			MarkLayer.PathPoint last = markLayer.getPathLayer().get(markLayer.getPathLayer().size() - 1);

			if (!markLayer.isHiddenStartFlag()) {
				if (pathStart != null) {
					pathStart.remove();
				}
				// The flag image is the layer's start bitmap captioned with the start time through
				// getMark.
				pathStart = aMap.addMarker(new MarkerOptions().position(new LatLng(first.getLat(), first.getLng())).title("start")
						.icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getStartTime(), markLayer.getStartBitmap()))));
			}

			if (!markLayer.isHiddenEndFlag()) {
				if (pathEnd != null) {
					pathEnd.remove();
				}
				pathEnd = aMap.addMarker(new MarkerOptions().position(new LatLng(last.getLat(), last.getLng())).title("end")
						.icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getEndTime(), markLayer.getEndBitmap()))));
			}
		}

		resetMyPosMarker();
	}

	/**
	 * Works like the other printMarkLayer, except that a marker is added only when tag is middle.
	 * That marker is centred on its point with anchor 0.5,0.5 and carries no MarkObject. For any
	 * other tag the icons are still built but not placed, and only the path and the flags are
	 * drawn.
	 */
	protected void printMarkLayer(MarkLayer markLayer, String tag) {
		for (String pos : markLayer.getMap().keySet()) {
			Mark mark = markLayer.getMap().get(pos);
			LatLng lng = new LatLng(mark.getLat(), mark.getLng());
			Bitmap.Config config = mark.getIcon().getConfig();
			if (config == null)
				config = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = mark.getIcon().copy(config, mark.getIcon().isMutable());
			// 定位图标
			if (mark.getTitle() != null)
				bitmap = getMark(mark.getTitle(), bitmap);

			if (tag.equals("middle"))
				mark.setHolder(aMap.addMarker(new MarkerOptions().position(lng).title(pos)
						.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap))));
		}

		if (!markLayer.getPathLayer().isEmpty()) {
			PolylineOptions option = new PolylineOptions();
			option.color(Color.RED);
			for (MarkLayer.PathPoint pathLine : markLayer.getPathLayer()) {
				LatLng geoPoint = new LatLng(pathLine.getLat(), pathLine.getLng());
				option.add(geoPoint);
			}
			path = aMap.addPolyline(option);

			MarkLayer.PathPoint first = markLayer.getPathLayer().get(0);
			MarkLayer.PathPoint last = markLayer.getPathLayer().get(markLayer.getPathLayer().size() - 1);

			if (!markLayer.isHiddenStartFlag()) {
				if (pathStart != null) {
					pathStart.remove();
				}
				pathStart = aMap.addMarker(new MarkerOptions().position(new LatLng(first.getLat(), first.getLng())).title("start")
						.icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getStartTime(), markLayer.getStartBitmap()))));
			}

			if (!markLayer.isHiddenEndFlag()) {
				if (pathEnd != null) {
					pathEnd.remove();
				}
				pathEnd = aMap.addMarker(new MarkerOptions().position(new LatLng(last.getLat(), last.getLng())).title("end")
						.icon(BitmapDescriptorFactory.fromBitmap(getMark(markLayer.getEndTime(), markLayer.getEndBitmap()))));
			}
		}

		resetMyPosMarker();
	}

	/**
	 * Lets subclasses know whether addPath will succeed.
	 */
	protected boolean isPathInited() {
		return path != null;
	}

	protected void clearPath() {
		if (path != null) {
			path.remove();
			path = null;
		}
	}

	/**
	 * Returns false and does nothing until printMarkLayer has drawn a path. Otherwise it reads the
	 * point list, appends one point and sets the list back; a 10-point path, for example, becomes
	 * 11 points ending at the new fix.
	 */
	protected boolean addPath(MarkLayer.PathPoint pathPoint) {
		if (path == null) {
			return false;
		}

		LatLng geoPoint = new LatLng(pathPoint.getLat(), pathPoint.getLng());

		Log.i(TAG, "addPath : " + geoPoint);
		List<LatLng> points = path.getPoints();
		points.add(geoPoint);
		path.setPoints(points);
		return true;
	}

	/**
	 * This lookup works because printMarkLayer titles each mark's marker with its layer key; the
	 * start and end flags carry the titles start and end instead.
	 */
	protected Mark getPOIFromLayer(MarkLayer markLayer, Marker clickOverlayItem) {
		return markLayer.getPoi(clickOverlayItem.getTitle());
	}

	/**
	 * Removes each mark's marker and then empties the layer itself. Every mark must have a holder,
	 * unlike clearMarkLayer, which skips null holders and keeps the marks.
	 */
	protected void clear(MarkLayer markLayer) {
		for (Mark mark : markLayer.getMap().values()) {
			((Marker)mark.getHolder()).remove();
		}
		markLayer.clear();
	}

	/**
	 * Keeps the layer's data so it can be drawn again, and resets holders to null so a second call
	 * removes nothing.
	 */
	protected void clearMarkLayer(MarkLayer markLayer) {
		for (Mark mark : markLayer.getMap().values()) {
			if (mark.getHolder() != null) {
				((Marker)mark.getHolder()).remove();

				mark.setHolder(null);
			}
		}
	}

	private Bitmap getMark(String title, int icon) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker, null);
		TextView txt = (TextView) view.findViewById(com.tordalia.vhr.R.id.title);
		ImageView img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
		txt.setText(title);
		img.setImageResource(icon);
		return getViewBitmap(view);
	}

	/**
	 * Inflates amap_marker, fills its title and icon, and renders the view to a bitmap that serves
	 * as a marker icon.
	 */
	protected Bitmap getMark(String title, Bitmap icon) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker, null);
		TextView txt = (TextView) view.findViewById(com.tordalia.vhr.R.id.title);
		ImageView img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.icon);
		txt.setText(title);
		img.setImageBitmap(icon);
		return getViewBitmap(view);
	}

	/**
	 * Measuring with UNSPECIFIED lets the view take its natural size; it is then laid out at that
	 * size and its drawing cache is returned.
	 */
	public static Bitmap getViewBitmap(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}

	/**
	 * Keeps the current zoom and resets tilt to 0; the animated flag decides whether it animates.
	 */
	public void changeCamera(double lat, double lng) {
		float zoom = aMap.getCameraPosition().zoom;
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(lat, lng))
				.zoom(zoom).tilt(0).build()), null);
	}

	protected void changeCamera(double lat, double lng, float zoom) {
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(lat, lng))
				.zoom(zoom).tilt(0).build()), null);
	}

	/**
	 * Animates over 500 ms at the current zoom, whatever the animated flag says.
	 */
	protected void changeCamera(LatLng lng, AMap.CancelableCallback callback) {
		changeCamera(lng, 500, callback);
	}

	protected void changeCamera(LatLng lng, long duration, AMap.CancelableCallback callback) {
		
		float zoom = aMap.getCameraPosition().zoom;
		
		CameraPosition currentPosition = new CameraPosition.Builder().target(lng).zoom(zoom).tilt(0).build();
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPosition), duration, callback);
	}

    /**
     * Most helpers call this. When animated is true it runs a 1000 ms animateCamera with the
     * callback; when false it uses an instant moveCamera and does not pass the callback on.
     */
    public void changeCamera(CameraUpdate change, AMap.CancelableCallback callback) {
		if (animated) {
			aMap.animateCamera(change, 1000, callback);
		} else {
			aMap.moveCamera(change);
		}
	}

    /**
     * Always animates for the given duration, ignoring the animated flag.
     */
    public void animateCamera(LatLng lng, float zoom, long duration) {
    	CameraPosition currentPosition = new CameraPosition.Builder().target(lng).zoom(zoom).tilt(0).build();
    	aMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPosition), duration, null);
    }
	
	/**
	 * Always moves instantly, ignoring the animated flag.
	 */
	protected void moveCamera(double lat, double lng, float zoom) {
		CameraPosition currentPosition = new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(zoom).tilt(0).build();
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPosition));
	}

	// 在第一次刚收到我的位置的时候
	public void onMyFirstLocation(LatLng lng) {
	}

	/**
	 * Its empty methods let a subclass override only onFinish or only onCancel.
	 */
	public class SimpleCancelableCallback implements AMap.CancelableCallback {

		@Override
		public void onFinish() {
		}

		@Override
		public void onCancel() {
		}

	}
	 /**
	  * Filled in onActivityCreated.
	  */
	 ArrayList<BitmapDescriptor> giflist ;

	/**
	 * Uses a fixed destination label.
	 */
	public void showBaiDduNavi(double deslat, double deslng) {
		// 定义变量
		String desAddressDesc = "车辆位置";
		showBaiDduNavi(deslat, deslng, desAddressDesc);
	}

	/**
	 * On confirm, sends my position and then the destination for coordinate conversion; uiSuccess
	 * relies on index 0 being my position and index 1 the destination. Without a known myPos, only
	 * a toast is shown.
	 */
	public void showBaiDduNavi(double deslat, double deslng, String desAddressDesc) {
		OFAlertDialog dialog = new OFAlertDialog(getActivity());
		dialog.setTitles(tordalia.hudsdk2.R.string.remind);
		dialog.setMessage(getString(R.string.navigation_car_location));
		dialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myPos != null) {

					List<CoordinateBean.Loc> list = new ArrayList<CoordinateBean.Loc>();
					list.add(new CoordinateBean.Loc(myPos.latitude, myPos.longitude));
					list.add(new CoordinateBean.Loc(deslat, deslng));
					String data = PackagePostData.coordinateChange("google", "baidu", list);

					// desAddressDesc goes with the request as its extra object and returns in
					// uiSuccess as ofmessage.object.
					BaseAMapFragment.this.netPost("coordinateChange", data, CoordinateBean.class, desAddressDesc);
				} else {
					Toast.makeText(getActivity(), R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
				}
			}

		});
		dialog.show();
	}

	@Override
	public void uiSuccess(OFNetMessage ofmessage) {
		super.uiSuccess(ofmessage);

		// Handles only the coordinateChange reply; other replies reach just the superclass.
		if ("coordinateChange".equals(ofmessage.threadName)) {
			CoordinateBean responsebean = (CoordinateBean) ofmessage.responsebean;
			// Both returned points pass through bd09ToGcj02, with index 0 as the start and index 1
			// as the destination.
			LocationConvert.GeoPoint mylatlng = LocationConvert.bd09ToGcj02(new LocationConvert.GeoPoint(responsebean.getLoc(0).latitude,responsebean.getLoc(0).longitude));
			LocationConvert.GeoPoint deslatlng = LocationConvert.bd09ToGcj02(new LocationConvert.GeoPoint(responsebean.getLoc(1).latitude, responsebean.getLoc(1).longitude));
			String desAddress = "";

			// Falls back to an empty address when the extra object is not a String.
			if (ofmessage.object instanceof String) {
				desAddress = (String) ofmessage.object;
			}
			HudMainTempActivity.NavigationValue value = new HudMainTempActivity.NavigationValue(mylatlng.lat, mylatlng.lng, "我的位置", deslatlng.lat, deslatlng.lng, desAddress, desAddress);
			HudMainTempActivity.gotoNavigation(getActivity(), value);
		}
	}

	/**
	 * Builds an intent URI from the origin and destination with localized labels. If starting it
	 * throws, the method opens a view intent on a download page, and if that also fails it shows
	 * an install hint.
	 */
	private void IntentBaiDuNavi(double mylat, double mylng, double deslat, double deslng) {
		try {
			Intent intent = Intent
					.getIntent("intent://map/direction?origin=latlng:"+ mylat + "," + mylng + getActivity().getString(R.string.my_position) + 
									"&destination=latlng:" + deslat + "," + deslng + getActivity().getString(R.string.car_position) + "&&mode=driving#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			startActivity(intent); // 启动调用
		} catch (Exception e) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://shouji.baidu.com/software/10846830.html");
				intent.setData(content_url);
				startActivity(intent);
				e.printStackTrace();
			} catch (Exception exc) {
				Toast.makeText(getActivity(), getString(R.string.install_baidumaps), Toast.LENGTH_LONG).show();
			}

		}
	}


}
