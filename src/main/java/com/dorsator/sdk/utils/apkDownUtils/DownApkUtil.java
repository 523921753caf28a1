/*
 * Starts the app's update download by binding DownloadService and calling startDownload once
 * connected, and opens the package installer for a downloaded APK through a FileProvider URI.
 */
package com.dorsator.sdk.utils.apkDownUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.dorsator.sdk.HUDSDK;

import java.io.File;

/** downloads the app's new version through DownloadService and opens its installer */
public class DownApkUtil {
    /**
     * Lazily created singleton shared by all callers.
     */
    private static DownApkUtil instance;

    public static synchronized DownApkUtil getInstance() {
        if (instance == null) instance = new DownApkUtil();
        return instance;
    }

    public void downApk(final String url, final int iconId, final String title) {
        // Binds with the context HUDSDK holds rather than a caller's activity.
        Context c = HUDSDK.getContext();
        // BIND_AUTO_CREATE creates the service if needed; the download begins only in
        // onServiceConnected, after binding completes.
        c.bindService(new Intent(c, DownloadService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).startDownload(url, iconId, title);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void installApk(Activity activity, String url) {
        // Looks for the file named by the last URL segment in public Downloads; for example,
        // ".../app-2.apk" gives "app-2.apk".
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                url.substring(url.lastIndexOf('/') + 1));
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.dorsator.help.fileprovider", file);
        // The read grant lets the installer open the content URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
