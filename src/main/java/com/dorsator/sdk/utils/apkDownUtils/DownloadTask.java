/*
 * Runs one HTTP GET on a background thread through OkHttp and streams the body into the public
 * Downloads folder, naming the file after the URL's last path segment. While copying it reports
 * percent progress, then hands one final status to a DownloadListener on the UI thread.
 * doInBackground returns one of four status codes, and onPostExecute turns that code into exactly
 * one listener call. pauseDownload and cancelDownload only set flags, and the copy loop checks
 * those flags between chunks.
 */
package com.dorsator.sdk.utils.apkDownUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** downloads an APK into the public Downloads folder, reporting progress */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    private static final int SUCCESS = 0, FAILED = 1, PAUSED = 2, CANCELED = 3;
    private final DownloadListener listener;
    /**
     * Expected byte count; any value not above zero means the response's Content-Length is used
     * instead.
     */
    private final long size;
    /**
     * volatile because the UI thread sets these flags while the background loop reads them.
     */
    private volatile boolean paused, canceled;

    public DownloadTask(Context context, DownloadListener listener) {
        this(context, -1, listener);
    }

    public DownloadTask(Context context, long size, DownloadListener listener) {
        this.size = size;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... urls) {
        String url = urls[0];
        // For ".../files/app.apk" the target is Downloads/app.apk; the stream below is not opened
        // in append mode, so an existing file of that name is written over from the start.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                url.substring(url.lastIndexOf('/') + 1));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!r.isSuccessful()) return FAILED;
            // If neither size nor Content-Length is known, total stays -1 and no progress is
            // published.
            long total = size > 0 ? size : r.body().contentLength(), done = 0;
            file.getParentFile().mkdirs();
            try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    // The flags are checked after each read and before writing; cancel is tested
                    // first, so with both flags set the partial file is deleted.
                    if (canceled) {
                        file.delete();
                        return CANCELED;
                    }
                    // A pause keeps the partial file on disk.
                    if (paused) return PAUSED;
                    out.write(buf, 0, n);
                    done += n;
                    // done*100 is computed as a long, so large files do not overflow int; for
                    // example, 4096 of 8192 bytes gives 50.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            return SUCCESS;
        } catch (Exception e) {
            // Any exception, such as a network or file error, ends as FAILED.
            return FAILED;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer status) {
        if (status == SUCCESS) listener.onSuccess();
        else if (status == PAUSED) listener.onPaused();
        else if (status == CANCELED) listener.onCanceled();
        else listener.onFailed();
    }

    public void pauseDownload() {
        paused = true;
    }

    public void cancelDownload() {
        canceled = true;
    }
}
