/*
 * Backs a list of nearby points of interest, each row showing a name, a distance in metres, an
 * address, a phone number and a logo. Callers fill the rows through the list returned by getData()
 * and empty it with clear(). Neither method calls notifyDataSetChanged, so the list view only sees
 * the change once the caller does. getView reuses recycled rows through a ViewHolder kept in the
 * view tag, and hands the logo URL to the shared ImageLoader singleton.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.PoiSearchDistanceBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CopyPoiSearchAdapter extends BaseAdapter {
	/**
	 * Static, so one set of options serves every instance. It shows the default image while
	 * loading and for an empty URI, caches in memory and on disk, and a corner radius of 0 leaves
	 * corners square.
	 */
	protected static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.imagedefault)
			.showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0))
			.build();

	private LayoutInflater inflater;
	/**
	 * getData() returns this list itself, so callers change the adapter's contents directly.
	 */
	List<PoiSearchDistanceBean.PoiData> poiList = new ArrayList<PoiSearchDistanceBean.PoiData>();

	public CopyPoiSearchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void clear() {
		poiList.clear();
	}

	public List<PoiSearchDistanceBean.PoiData> getData() {
		return poiList;
	}

	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The item is read before any view work, so an index outside poiList throws
		// IndexOutOfBoundsException.
		PoiSearchDistanceBean.PoiData poiData = poiList.get(index);
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shop_item, null);
			holder.name = (TextView) convertView.findViewById(tordalia.hudsdk2.R.id.name);
			holder.text1 = (TextView) convertView.findViewById(com.dorsator.sdk.R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(com.dorsator.sdk.R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			holder.icon = (ImageView) convertView.findViewById(com.tordalia.vhr.R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(poiData.name);
		// The distance is concatenated as it is with an "m" suffix, so 350 shows as "350m".
		holder.text1.setText(poiData.distance + "m");
		holder.text2.setText(poiData.address);
		holder.text3.setText(poiData.telephone);
		// Passing the recycled ImageView lets the loader replace the picture that row showed
		// before.
		ImageLoader.getInstance().displayImage(poiData.logoPic, holder.icon, options);

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView text1;
		TextView text2;
		TextView text3;
		ImageView icon;
	}

}
