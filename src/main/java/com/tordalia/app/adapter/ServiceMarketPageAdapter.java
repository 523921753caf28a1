package com.tordalia.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.bean.CmsInfoBannerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The service market's banner pictures for a looping pager (LoopCirclePageIndicator): more than one
 * banner is padded with a copy of the last in front and a copy of the first at the end.
 */
public class ServiceMarketPageAdapter extends PagerAdapter {
	private final Context context;
	private final List<CmsInfoBannerListBean.Banner> pages = new ArrayList<>();

	public ServiceMarketPageAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<CmsInfoBannerListBean.Banner> banners) {
		pages.clear();
		pages.addAll(banners);
		if (banners.size() > 1) {
			pages.add(0, banners.get(banners.size() - 1));
			pages.add(banners.get(0));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(pages.get(position).largeImgUrl, image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
