// Stand-in for the AMap SDK (not the real library): offline maps listed from the small data file
// offlinemap.txt beside it (province|city|bytes). The stand-in map draws no tiles, so a "download" only
// walks a city through its states on the main looper (waiting, loading 50%, done after a second).
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapManager {
	private final OfflineMapDownloadListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
	/** Downloads started and not finished, by the name they were started under. */
	private final Map<String, List<OfflineMapCity>> running = new LinkedHashMap<>();

	public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
		this.listener = listener;
		Map<String, OfflineMapProvince> byName = new LinkedHashMap<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				OfflineMapManager.class.getResourceAsStream("offlinemap.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				String[] f = line.split("\\|");
				byName.computeIfAbsent(f[0], OfflineMapProvince::new).getCityList().add(new OfflineMapCity(f[1], Long.parseLong(f[2])));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		provinces.addAll(byName.values());
	}

	/** The list is ready on the main looper's next turn. */
	public void setOnOfflineLoadedListener(OfflineLoadedListener l) {
		main.post(l::onVerifyComplete);
	}

	public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
		return provinces;
	}

	public void downloadByCityName(String name) throws AMapException {
		download(name, cities(name, false));
	}

	public void downloadByProvinceName(String name) throws AMapException {
		download(name, cities(name, true));
	}

	/** Stops every running download (state 3) until restart. */
	public void pause() {
		for (Map.Entry<String, List<OfflineMapCity>> e : running.entrySet()) {
			main.removeCallbacksAndMessages(e.getValue());
			step(e.getKey(), e.getValue(), 3, e.getValue().get(0).getcompleteCode());
		}
	}

	public void restart() {
		for (Map.Entry<String, List<OfflineMapCity>> e : new ArrayList<>(running.entrySet()))
			if (e.getValue().get(0).getState() == 3) download(e.getKey(), e.getValue());
	}

	public void remove(String name) {
		try {
			List<OfflineMapCity> c = cities(name, false);
			running.remove(name);
			for (OfflineMapCity city : c) {
				city.setState(6);
				city.setCompleteCode(0);
			}
			main.post(() -> listener.onRemove(true, name, ""));
		} catch (AMapException e) {
			main.post(() -> listener.onRemove(false, name, e.getErrorMessage()));
		}
	}

	/** Stops every running download for good. */
	public void destroy() {
		main.removeCallbacksAndMessages(null);
		running.clear();
	}

	/** The data file never changes, so there is no newer map. */
	public void updateOfflineCityByName(String name) throws AMapException {
		cities(name, false);
		main.post(() -> listener.onCheckUpdate(false, name));
	}

	/** A province's cities, or the one city of that name (a province name also matches its cities). */
	private List<OfflineMapCity> cities(String name, boolean province) throws AMapException {
		for (OfflineMapProvince p : provinces) {
			if (p.getProvinceName().equals(name)) return p.getCityList();
			if (!province) for (OfflineMapCity c : p.getCityList()) if (c.getCity().equals(name)) return List.of(c);
		}
		throw new AMapException("no offline map named " + name);
	}

	private void download(String name, List<OfflineMapCity> cities) {
		running.put(name, cities);
		main.postDelayed(() -> step(name, cities, 2, 0), cities, 0);
		main.postDelayed(() -> step(name, cities, 0, 50), cities, 500);
		main.postDelayed(() -> {
			running.remove(name);
			step(name, cities, 4, 100);
		}, cities, 1000);
	}

	private void step(String name, List<OfflineMapCity> cities, int state, int percent) {
		for (OfflineMapCity c : cities) {
			c.setState(state);
			c.setCompleteCode(percent);
		}
		listener.onDownload(state, percent, name);
	}

	public interface OfflineMapDownloadListener {
		void onDownload(int status, int completeCode, String name);

		void onCheckUpdate(boolean hasNew, String name);

		void onRemove(boolean success, String name, String error);
	}

	public interface OfflineLoadedListener {
		void onVerifyComplete();
	}
}
