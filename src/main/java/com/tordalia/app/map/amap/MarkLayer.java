package com.tordalia.app.map.amap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What a map screen draws in one go: marks by key (the key becomes the Marker's title, so a
 * clicked Marker finds its Mark again) and a path with its start and end flags.
 */
public class MarkLayer {
	private final LinkedHashMap<String, Mark> map = new LinkedHashMap<String, Mark>();
	private final List<PathPoint> pathLayer = new ArrayList<PathPoint>();
	private boolean hiddenStartFlag, hiddenEndFlag;
	private String startTime, endTime;
	private int startBitmap, endBitmap;

	public static class PathPoint {
		private double lat, lng, speed, dir;

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}

		public double getSpeed() {
			return speed;
		}

		public double getDir() {
			return dir;
		}
	}

	public LinkedHashMap<String, Mark> getMap() {
		return map;
	}

	public List<PathPoint> getPathLayer() {
		return pathLayer;
	}

	public void addPoi(String key, Mark mark) {
		map.put(key, mark);
	}

	public Mark getPoi(String key) {
		return map.get(key);
	}

	public void clear() {
		map.clear();
		pathLayer.clear();
	}

	public boolean isHiddenStartFlag() {
		return hiddenStartFlag;
	}

	public boolean isHiddenEndFlag() {
		return hiddenEndFlag;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getStartBitmap() {
		return startBitmap;
	}

	public int getEndBitmap() {
		return endBitmap;
	}
}
