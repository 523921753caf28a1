package com.tordalia.myyAggregation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class PictrueDownloaderUtil {

    /** Saves the picture as a JPEG in the app's pictures folder; false when it cannot be written. */
    public static boolean savePicture(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "myy_" + System.currentTimeMillis() + ".jpg"))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A new file path for a recorded video in the movies folder. */
    public static String createVideoStorePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return new File(dir, "myy_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
