package com.tordalia.myyAggregation.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

    /** Cached images with the given placeholder while loading, for an empty url and on failure. */
    public static DisplayImageOptions getOptions(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        ImageLoader.getInstance().displayImage(url, view, getOptions(placeholder));
    }
}
