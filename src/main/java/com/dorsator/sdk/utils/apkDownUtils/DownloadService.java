/*
 * Runs a foreground service that downloads a file in the background and reports progress through a
 * notification. Bound clients get a DownloadBinder whose startDownload records the URL, icon and
 * title, then hands the URL to a DownloadTask. The task reports back through the listener, which
 * updates or clears the notification. When progress reaches 100, the notification is rebuilt with
 * an intent that opens the downloaded file from the public Downloads folder as a package archive.
 * startDownload must run before any progress notification is posted, because it sets the channel
 * id and notification manager that later steps use.
 */
package com.dorsator.sdk.utils.apkDownUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.Utils;

import java.io.File;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /**
     * Non-null only while a task is running; every listener callback sets it back to null, and
     * startDownload uses that null check to ignore a second concurrent request.
     */
    private DownloadTask downloadTask;
    private String downloadUrl = null;
    private String notificationTitle = null;
    private int notificationImgId ;
    private Notification mNotification;

    /**
     * Expected size in bytes, passed to the task only by the four-argument startDownload;
     * otherwise it stays -1.
     */
    private long fileSize = -1 ;
    /**
     * Set to the package name plus ".update" in startDownload, then used to create and later
     * delete the channel on Android O and above.
     */
    String channelId = null;
    private NotificationManager mNotificationManager;
    private NotificationChannel mNotificationChannel;

    /**
     * Receives callbacks from DownloadTask and turns them into notification changes.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int progress) {
            notifyUser("正在下载HUD安装包..", progress);
        }

        @Override
        public void onSuccess() {
            // The foreground notification and channel are removed first, then notifyUser posts a
            // completed notice; at 100 that path also launches the installer.
            downloadTask = null;
            stopForeground(true);
            deleteNotificationChannel();
            notifyUser("下载成功", 100);
            stopService(new Intent(DownloadService.this, DownloadService.class));
            Toast.makeText(DownloadService.this, "Download Success", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onFailed() {
            downloadTask = null;
            stopForeground(true);
            deleteNotificationChannel();
            // Progress 0 makes notifyUser hide the bar, so the failure notice shows only text.
            notifyUser("下载失败", 0);
        }

        @Override
        public void onPaused() {
            // Only the task is cleared, so the last progress stays visible, a later startDownload
            // can create a new task, and cancelDownload takes its file-deleting branch.
            downloadTask = null;
        }

        @Override
        public void onCanceled() {
            downloadTask = null;
            stopForeground(true);
            deleteNotificationChannel();
        }
    };

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posting a foreground notification at creation keeps the service in the foreground before
        // any download starts.
        Notification notification = Utils.buildNotification(this, "demo.pushtest.action.BringToFront");
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);//将service 从前台降低至后台
    }

    private DownloadBinder mBinder = new DownloadBinder();

    /**
     * Returned from onBind so a bound client can drive the download.
     */
    public class DownloadBinder extends Binder {

        public void startDownload(String url, int iconId, String title) {
            if (downloadTask == null) {
                channelId = getApplication().getPackageName() + ".update";
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                downloadUrl = url;
                notificationTitle = title;
                notificationImgId = iconId;
                downloadTask = new DownloadTask(DownloadService.this,listener);
                downloadTask.execute(downloadUrl);
                Toast.makeText(DownloadService.this, "正在后台下载，下拉可查看进度", Toast.LENGTH_SHORT).show();
            }
        }

        public void startDownload(String url, int iconId, String title,long size) {
            // Recorded even when a download is already running and the rest of the call is
            // ignored.
            fileSize = size;
            if (downloadTask == null) {
                channelId = getApplication().getPackageName() + ".update";
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                downloadUrl = url;
                notificationTitle = title;
                notificationImgId = iconId;
                downloadTask = new DownloadTask(DownloadService.this,fileSize,listener);
                downloadTask.execute(downloadUrl);
                Toast.makeText(DownloadService.this, "正在后台下载，下拉可查看进度", Toast.LENGTH_SHORT).show();
            }
        }

        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }

        public void cancelDownload() {
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                if (downloadUrl != null) {
                    // lastIndexOf keeps the slash, so for "x/y/app.apk" fileName is "/app.apk",
                    // and appending it to the Downloads path gives the full file path.
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    String directory = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath();
                    File file = new File(directory + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    stopForeground(true);
                    Toast.makeText(DownloadService.this, "取消下载", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Posts a notification whose text is title and whose bar shows progress out of 100; on Android
     * O and above the stored notificationTitle becomes the heading.
     */
    private void notifyUser(String title, int progress) {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel object is built once and reused, but it is registered again on every
            // call, which restores it after deleteNotificationChannel has removed it.
            if (mNotificationChannel == null) {
                mNotificationChannel = new NotificationChannel(channelId, "卡迈特", NotificationManager.IMPORTANCE_HIGH);
                mNotificationChannel.enableLights(true);
                mNotificationChannel.setLightColor(Color.GREEN);
                mNotificationChannel.setShowBadge(true);
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
            builder.setOnlyAlertOnce(true);
            builder.setSmallIcon(notificationImgId)
                    .setContentTitle(notificationTitle)
                    .setContentText(title)
                    .setAutoCancel(true);
            // Values from 1 to 100 draw a determinate bar; 0, negatives or values over 100 set max
            // to 0, which shows no bar.
            if (progress > 0 && progress <= 100) {
                builder.setProgress(100, progress, false);
            } else {
                builder.setProgress(0, 0, false);
            }
            // At 100 or more the click target becomes the installer intent; below that an empty
            // intent is attached.
            if (progress >= 100) {
                builder.setContentIntent(getContentIntent(progress));
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
            }
            Notification notification = builder.build();
            mNotificationManager.createNotificationChannel(mNotificationChannel);
            mNotificationManager.notify(4660, notification);
        } else {
            // Below Android O the heading is the app name rather than the stored title, and the
            // text argument is not shown.
            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(this, null);
            compatBuilder.setSmallIcon(notificationImgId)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), notificationImgId))
                    .setContentTitle(getString(R.string.app_name));
            if (progress > 0 && progress <= 100) {
                compatBuilder.setProgress(100, progress, false);
            } else {
                compatBuilder.setProgress(0, 0, false);
            }
            compatBuilder.setAutoCancel(true);
            compatBuilder.setWhen(System.currentTimeMillis());
            if (progress >= 100) {
                compatBuilder.setContentIntent(getContentIntent(progress));
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                compatBuilder.setContentIntent(pendingIntent);
            }
            mNotification = compatBuilder.build();
            mNotificationManager.notify(0, mNotification);
        }
    }


    /**
     * Clears all notifications and the channel, then builds an intent that opens the downloaded
     * file as a package archive, starts it at once, and also returns it as a PendingIntent for the
     * notification.
     */
    private PendingIntent getContentIntent(int progress) {
        mNotificationManager.cancelAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.deleteNotificationChannel(channelId);
        }
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        String dir= Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath();
        File file = new File(dir+fileName);
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 file URIs may not be passed to other apps, so a FileProvider content URI
            // with a read grant is used; the authority must match a provider registered for the
            // app.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.dorsator.help.fileprovider", file);
            notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            notificationIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            notificationIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PendingIntent runIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        startActivity(notificationIntent);
        return runIntent;
    }

    /**
     * 删除通知渠道，并且取消正在下载的通知
     */
    private void deleteNotificationChannel() {
        // The manager is set only in startDownload, so callbacks that arrive before any download
        // do nothing here.
        if (mNotificationManager == null) {
            return;
        }
        mNotificationManager.cancelAll();// 删除通知渠道前取消通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.deleteNotificationChannel(channelId);
        }
    }

}
