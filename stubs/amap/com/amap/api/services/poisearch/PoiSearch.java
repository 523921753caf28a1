// Stand-in for the AMap SDK (not the real library): a place search over the places it is given
// (addPlace, a test hook); a query finds those whose title or address holds its keyword, answered
// on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static final List<PoiItem> places = new ArrayList<>();
	private final Query query;
	private OnPoiSearchListener listener;

	public static synchronized void addPlace(PoiItem place) {
		places.add(place);
	}

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener l) {
		listener = l;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> found = new ArrayList<>();
		synchronized (PoiSearch.class) {
			for (PoiItem p : places)
				if (!query.keyword.isEmpty() && (p.getTitle().contains(query.keyword) || String.valueOf(p.getSnippet()).contains(query.keyword)))
					found.add(p);
		}
		final PoiResult result = new PoiResult(found);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onPoiSearched(result, 1000);
		});
	}

	public static class Query {
		final String keyword;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword == null ? "" : keyword;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int code);

		void onPoiItemSearched(PoiItem item, int code);
	}
}
