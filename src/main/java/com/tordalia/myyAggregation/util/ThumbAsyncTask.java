package com.tordalia.myyAggregation.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

/**
 * Builds the thumbnail of a video file (the path given to execute) off the main thread.
 */
public class ThumbAsyncTask extends AsyncTask<String, Void, Bitmap> {

    public interface ThumbCallBack {
        void createThumb(Bitmap bitmap);
    }

    private final ThumbCallBack callBack;

    public ThumbAsyncTask(ThumbCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        return ThumbnailUtils.createVideoThumbnail(paths[0], MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callBack.createThumb(bitmap);
    }
}
