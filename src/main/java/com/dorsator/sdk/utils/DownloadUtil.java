/*
 * Downloads a URL with a shared OkHttpClient on a new thread per call, writing to dir/name and
 * reporting progress, success or failure to the listener. Every callback runs on that worker
 * thread, not the main thread.
 */
package com.dorsator.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a file on a worker thread into dir/name. */
public class DownloadUtil {
    /**
     * Lazily created singleton, so one OkHttpClient is shared by every download.
     */
    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) instance = new DownloadUtil();
        return instance;
    }

    public void download(final String url, final String dir, final String name, final OnDownloadListener listener) {
        new Thread(() -> {
            File file = new File(dir, name);
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status is thrown into the catch below and reported as
                // onDownloadFailed.
                if (!r.isSuccessful()) throw new Exception("HTTP " + r.code());
                // The directory is created only after a successful response.
                FileUtil.createOrExistsDir(dir);
                // contentLength is -1 when the server sends no length; then no progress is
                // reported.
                long total = r.body().contentLength(), done = 0;
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The long arithmetic avoids int overflow on large files; for example,
                        // 3000 of 12000 bytes reports 25.
                        if (total > 0) listener.onDownloading((int) (done * 100 / total));
                    }
                }
                // Reached only after both streams are closed, so the file is complete.
                listener.onDownloadSuccess(file.getPath());
            } catch (Exception e) {
                // Any failure, including one mid-stream, ends here; bytes already written stay in
                // dir/name.
                listener.onDownloadFailed();
            }
        }).start();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
