// Stand-in for the AMap SDK (not the real library): the map of a MapView. It keeps the markers, lines,
// camera, info-window adapter and listeners that the code sets, has the MapView draw them, and hands
// back clicks: taps on the view, or the perform* calls that tests make.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_SHOW = 1;
	private final MapView view;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<>();
	private final List<Polyline> lines = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(39.908722, 116.397499), 10, 0, 0);
	private boolean loaded, traffic;
	Marker infoMarker;
	View infoView;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapLoadedListener onMapLoaded;
	private OnMarkerClickListener onMarkerClick;
	private OnInfoWindowClickListener onInfoWindowClick;
	private OnMapClickListener onMapClick;
	private OnMapLongClickListener onMapLongClick;
	private OnPOIClickListener onPoiClick;
	private OnCameraChangeListener onCameraChange;
	OnMapTouchListener onMapTouch;
	AMapGestureListener gestureListener;

	AMap(MapView view) {
		this.view = view;
		// the map counts as loaded once the main looper runs
		main.post(() -> {
			loaded = true;
			if (onMapLoaded != null) onMapLoaded.onMapLoaded();
		});
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public float getMaxZoomLevel() {
		return 19;
	}

	public float getMinZoomLevel() {
		return 3;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker(this, options);
		markers.add(m);
		redraw();
		return m;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline l = new Polyline(this, options);
		lines.add(l);
		redraw();
		return l;
	}

	public void clear() {
		for (Marker m : new ArrayList<>(markers)) m.remove();
		for (Polyline l : new ArrayList<>(lines)) l.remove();
	}

	List<Marker> markers() {
		markers.removeIf(Marker::isRemoved);
		return markers;
	}

	List<Polyline> lines() {
		lines.removeIf(Polyline::isRemoved);
		return lines;
	}

	/** The markers whose position is inside the view. */
	public List<Marker> getMapScreenMarkers() {
		Projection p = getProjection();
		List<Marker> on = new ArrayList<>();
		for (Marker m : markers()) {
			Point s = p.toScreenLocation(m.getPosition());
			if (s.x >= 0 && s.y >= 0 && s.x <= view.getWidth() && s.y <= view.getHeight()) on.add(m);
		}
		return on;
	}

	/** Where a marker's first icon is drawn, or null when it is hidden or has no icon. */
	Rect bounds(Marker m, Projection p) {
		Bitmap b = m.isVisible() && m.getPosition() != null ? m.getBitmap(view.getContext()) : null;
		if (b == null) return null;
		Point s = p.toScreenLocation(m.getPosition());
		int l = Math.round(s.x - m.getAnchorU() * b.getWidth()), t = Math.round(s.y - m.getAnchorV() * b.getHeight());
		return new Rect(l, t, l + b.getWidth(), t + b.getHeight());
	}

	/** Marker's call after a change: the view draws the map again. */
	public void redraw() {
		view.invalidate();
		if (infoView != null) view.requestLayout();
	}

	/** Marker.setToTop's work: drawn last, tapped first. */
	public void toTop(Marker m) {
		if (markers.remove(m)) markers.add(m);
		redraw();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	public void moveCamera(CameraUpdate update) {
		move(update, 0, null);
	}

	public void animateCamera(CameraUpdate update) {
		move(update, 250, null);
	}

	public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
		move(update, duration, callback);
	}

	/** Takes the new position at once; the change listener and the callback hear of it on the main
	 * looper after the duration. Zoom stays within the map's levels. */
	private void move(CameraUpdate update, long duration, CancelableCallback callback) {
		CameraPosition c = update.step.apply(camera, view.getWidth(), view.getHeight());
		float zoom = Float.isNaN(c.zoom) ? camera.zoom : Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), c.zoom));
		final CameraPosition now = camera = new CameraPosition(c.target == null ? camera.target : c.target, zoom, c.tilt, c.bearing);
		redraw();
		main.postDelayed(() -> {
			if (onCameraChange != null) {
				onCameraChange.onCameraChange(now);
				onCameraChange.onCameraChangeFinish(now);
			}
			if (callback != null) callback.onFinish();
		}, duration);
	}

	/** Marker.showInfoWindow's work (null hides it): the adapter's window or contents, else the marker's
	 * title, is placed above the marker; a tap on it reaches the info-window click listener. */
	public void showInfoWindow(Marker m) {
		if (infoView != null) view.removeView(infoView);
		infoMarker = null;
		infoView = null;
		if (m == null) return;
		View v = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(m);
		if (v == null && infoWindowAdapter != null) v = infoWindowAdapter.getInfoContents(m);
		if (v == null && m.getTitle() != null && !m.getTitle().isEmpty()) {
			TextView t = new TextView(view.getContext());
			t.setText(m.getTitle());
			t.setBackgroundColor(Color.WHITE);
			v = t;
		}
		if (v == null) return;
		if (!v.hasOnClickListeners()) v.setOnClickListener(x -> {
			if (onInfoWindowClick != null) onInfoWindowClick.onInfoWindowClick(m);
		});
		if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
		infoMarker = m;
		infoView = v;
		view.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public Marker getInfoWindowMarker() {
		return infoMarker;
	}

	/** A tap at a view point: on the topmost marker icon there, else on the map. */
	void tap(float x, float y) {
		Projection p = getProjection();
		for (int i = markers().size() - 1; i >= 0; i--) {
			Rect r = bounds(markers.get(i), p);
			if (r != null && r.contains((int) x, (int) y)) {
				performMarkerClick(markers.get(i));
				return;
			}
		}
		performMapClick(p.fromScreenLocation(new Point((int) x, (int) y)));
	}

	/** A marker click, as a tap or a test makes it: the listener's, and unless it returns true the marker's info window. */
	public void performMarkerClick(Marker m) {
		if (onMarkerClick == null || !onMarkerClick.onMarkerClick(m)) m.showInfoWindow();
	}

	public void performMapClick(LatLng p) {
		if (onMapClick != null) onMapClick.onMapClick(p);
	}

	public void performMapLongClick(LatLng p) {
		if (onMapLongClick != null) onMapLongClick.onMapLongClick(p);
	}

	public void performPoiClick(Poi poi) {
		if (onPoiClick != null) onPoiClick.onPOIClick(poi);
	}

	public void setOnMapLoadedListener(OnMapLoadedListener l) {
		onMapLoaded = l;
		if (loaded && l != null) main.post(l::onMapLoaded);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		onMarkerClick = l;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
		onInfoWindowClick = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		onMapClick = l;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener l) {
		onMapLongClick = l;
	}

	public void setOnPOIClickListener(OnPOIClickListener l) {
		onPoiClick = l;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener l) {
		onCameraChange = l;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		onMapTouch = l;
	}

	public void setAMapGestureListener(AMapGestureListener l) {
		gestureListener = l;
	}

	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
	}

	public boolean isTrafficEnabled() {
		return traffic;
	}

	// The stand-in draws a plain base map: no map types, indoor maps, custom styles or position dot.
	public void setMapType(int type) {
	}

	public void showIndoorMap(boolean show) {
	}

	public void setCustomMapStylePath(String path) {
	}

	public void setMapCustomEnable(boolean enable) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setMyLocationType(int type) {
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	public interface OnPOIClickListener {
		void onPOIClick(Poi poi);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}
}
