/*
 * Pages through image urls in a ViewPager. Each page is a new FIT_CENTER ImageView loaded through
 * ImageLoaderUtil, added to the container when instantiated and removed when destroyed. Callers
 * fill the list through getData(). As with any PagerAdapter, the change takes effect after
 * notifyDataSetChanged.
 */
package com.tordalia.myyAggregation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/** One page per picture url in getData(). */
public class MyPictureAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> data = new ArrayList<>();

    public MyPictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so edits change what getCount and instantiateItem see.
     */
    public List<String> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtil.loadImage(iv, data.get(position), R.drawable.zhanweitu3_l);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so a
        // changed url at the same position is loaded again.
        return POSITION_NONE;
    }
}
