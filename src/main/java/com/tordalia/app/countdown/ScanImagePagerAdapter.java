/*
 * Pages a list of image URIs through a ViewPager. Each page inflates its own image layout and
 * hands the page's URI to Universal Image Loader, using display options built once in the
 * constructor. setData only swaps the list reference. Because getItemPosition reports every page
 * as gone, a later notifyDataSetChanged makes the pager rebuild all pages from the new list.
 */
package com.tordalia.app.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import tordalia.hudsdk2.R;

import java.util.ArrayList;

public class ScanImagePagerAdapter extends PagerAdapter{
	private ArrayList<String> mFiles;
	private LayoutInflater mLayoutInflater;
	DisplayImageOptions options;
	public ScanImagePagerAdapter(Context context,ArrayList<String> files) {
		super();
		this.mFiles = files;
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Options shared by every page: an empty URI shows a transparent colour and the view is
		// cleared before loading. Bitmaps are decoded with an integer subsample in RGB_565, which
		// uses 2 bytes per pixel against 4 for ARGB_8888, and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.color.transparent)
		.resetViewBeforeLoading()  
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}
	
	public void setData(ArrayList<String> files){
		this.mFiles = files;
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the inflated view itself, so a view matches
		// only its own object.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View temp = mLayoutInflater.inflate(com.apai.vmaster.R.layout.image_scanpager, container, false);
		ImageView mImageView = (ImageView)temp.findViewById(com.apai.vmaster.R.id.imageview);
		String mp = mFiles.get(position);
		ImageLoader.getInstance().displayImage(mp, mImageView, options);
		// The page must be attached to the container before it is returned, or the pager has
		// nothing to show.
		container.addView(temp);
		return temp;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as removed, forcing a full rebuild whenever the data set is reported
		// changed.
		return POSITION_NONE;
	}
	
}
