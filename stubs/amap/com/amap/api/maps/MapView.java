// Stand-in for the AMap SDK (not the real library): a plain view that draws its AMap's lines and
// marker icons on a blank base, places the info window above its marker and turns taps, long presses,
// double taps and drags into map clicks and camera moves.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * Each touch goes first to the map's touch listener, then to a gesture detector that turns a
 * single tap, long press, double tap and scroll into AMap's tap, long click, one-level zoom and
 * pan. Drawing and layout read the AMap's shared state through a projection of its current camera:
 * lines first, then marker icons rotated about their position, with the info window placed just
 * above its marker's icon.
 */
public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestures;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.STROKE);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				map.tap(e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				map.performMapLongClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				map.moveCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + 1));
				if (map.gestureListener != null) map.gestureListener.onDoubleTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				Point c = new Point((int) (getWidth() / 2 + dx), (int) (getHeight() / 2 + dy));
				map.moveCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(c)));
				return true;
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	// The stand-in has nothing to load, pause or free with the host's lifecycle.
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEFEBE3);
		Projection p = map.getProjection();
		for (Polyline l : map.lines()) {
			Path path = new Path();
			boolean first = true;
			for (LatLng q : l.getPoints()) {
				Point s = p.toScreenLocation(q);
				if (first) path.moveTo(s.x, s.y);
				else path.lineTo(s.x, s.y);
				first = false;
			}
			paint.setColor(l.getColor());
			paint.setStrokeWidth(l.getWidth());
			canvas.drawPath(path, paint);
		}
		for (Marker m : map.markers()) {
			Rect r = map.bounds(m, p);
			if (r == null) continue;
			Point s = p.toScreenLocation(m.getPosition());
			canvas.save();
			canvas.rotate(-m.getRotateAngle(), s.x, s.y);
			canvas.drawBitmap(m.getBitmap(getContext()), null, r, null);
			canvas.restore();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View v = map.infoView;
		if (v == null) return;
		Projection p = map.getProjection();
		Rect icon = map.bounds(map.infoMarker, p);
		Point s = p.toScreenLocation(map.infoMarker.getPosition());
		int w = v.getMeasuredWidth(), h = v.getMeasuredHeight(), bottomY = icon == null ? s.y : icon.top;
		v.layout(s.x - w / 2, bottomY - h, s.x - w / 2 + w, bottomY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map.onMapTouch != null) map.onMapTouch.onTouch(event);
		gestures.onTouchEvent(event);
		return true;
	}
}
