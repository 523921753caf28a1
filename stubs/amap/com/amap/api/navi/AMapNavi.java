// Stand-in for the AMap SDK (not the real library): route planning and guidance with no road data. A
// drive route is the straight line from the start through the way points to the end, reported to the
// listeners on the main looper. Guidance moves only when the code or a test drives the car (drive).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapNavi {
	private static AMapNavi instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<>();
	private final Map<Integer, AMapNaviPath> paths = new HashMap<>();
	private AMapNaviPath path;
	private int driven;
	private boolean navigating;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) instance = new AMapNavi();
		return instance;
	}

	public void addAMapNaviListener(AMapNaviListener l) {
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeAMapNaviListener(AMapNaviListener l) {
		listeners.remove(l);
	}

	/** Plans route 1 from the first start point through the way points to the first end point (the
	 * strategy does not matter on a straight line); false, and a failure (code -1), without both ends. */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
		if (ok) {
			List<NaviLatLng> points = new ArrayList<>();
			points.add(from.get(0));
			if (wayPoints != null) points.addAll(wayPoints);
			points.add(to.get(0));
			paths.clear();
			paths.put(1, path = new AMapNaviPath(points));
		}
		AMapCalcRouteResult r = new AMapCalcRouteResult(ok ? 0 : -1, 1, ok ? new int[]{1} : new int[0]);
		main.post(() -> {
			for (AMapNaviListener l : new ArrayList<>(listeners)) {
				if (ok) l.onCalculateRouteSuccess(r);
				else l.onCalculateRouteFailure(r);
			}
		});
		return ok;
	}

	public Map<Integer, AMapNaviPath> getNaviPaths() {
		return paths;
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	public boolean selectRouteId(int id) {
		if (!paths.containsKey(id)) return false;
		path = paths.get(id);
		return true;
	}

	/** Starts guidance on the planned route from its start, with the first guidance (the whole route ahead). */
	public boolean startNavi(int type) {
		if (path == null) return false;
		driven = 0;
		navigating = true;
		main.post(() -> {
			for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(type);
			drive(0, 0);
		});
		return true;
	}

	public void stopNavi() {
		navigating = false;
	}

	/** Traffic ahead: one stretch of unknown traffic (status 0) over what is left of the route. */
	public List<AMapTrafficStatus> getTrafficStatuses(int start, int end) {
		List<AMapTrafficStatus> s = new ArrayList<>();
		if (path != null) s.add(new AMapTrafficStatus(0, path.getAllLength() - driven));
		return s;
	}

	public void destroy() {
		stopNavi();
		listeners.clear();
		paths.clear();
		path = null;
		instance = null;
	}

	/** Test hook (the car's movement): during guidance, goes metres further along the route at speed
	 * km/h; the listeners hear the new place and guidance at once, and onArriveDestination at the end. */
	public void drive(int metres, int speed) {
		if (!navigating) return;
		List<NaviLatLng> p = path.getCoordList();
		driven = Math.min(path.getAllLength(), driven + metres);
		int leg = 0;
		double before = 0, len = 0;
		for (; leg < p.size() - 1; leg++) {
			len = AMapNaviPath.distance(p.get(leg), p.get(leg + 1));
			if (before + len >= driven || leg == p.size() - 2) break;
			before += len;
		}
		NaviLatLng a = p.get(leg), b = p.get(Math.min(leg + 1, p.size() - 1));
		double f = len == 0 ? 1 : Math.min(1, (driven - before) / len);
		NaviLatLng at = new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()), a.getLongitude() + f * (b.getLongitude() - a.getLongitude()));
		int left = path.getAllLength() - driven;
		NaviInfo info = new NaviInfo(leg, (int) Math.max(0, Math.round(before + len - driven)), left, speed > 0 ? left * 36 / (speed * 10) : 0,
				speed, leg >= p.size() - 2 ? 15 : 9, "", "");
		navigating = left > 0;
		for (AMapNaviListener l : new ArrayList<>(listeners)) {
			l.onLocationChange(new AMapNaviLocation(at, true));
			l.onNaviInfoUpdate(info);
			if (left == 0) l.onArriveDestination();
		}
	}
}
