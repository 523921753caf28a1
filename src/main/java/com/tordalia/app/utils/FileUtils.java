package com.tordalia.app.utils;

import android.content.Context;

import java.io.File;

/** Files of the app. */
public class FileUtils {
	/** A file of that name in the app's cache folder. */
	public static File createTmpFile(Context context, String name) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		return new File(dir, name);
	}
}
