package com.tordalia.oxygen.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options of the image loader. */
public class ImageLoaderFactory {
	/** Shows stubRes while loading and failRes for an empty or failed URI; caches in memory and on disk. */
	public static DisplayImageOptions getImageOptions(int stubRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(stubRes).showImageForEmptyUri(failRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
