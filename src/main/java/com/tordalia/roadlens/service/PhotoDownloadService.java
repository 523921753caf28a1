/*
 * Runs as a started service whose one worker thread drains the transfer table. next picks the
 * first download row that is waiting or was mid-download. download streams its URL into the local
 * file and writes state and progress back through FileInfoDao, broadcasting ACTION_UPDATE so lists
 * redraw. The static stopped flag is shared by the loop and stopAllDownloadAndUpload; a start
 * command clears it and starts a worker only if none is alive. Rows must be queued before the
 * service is started, as DownloadTask does.
 */
package com.tordalia.roadlens.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.tordalia.oxygen.util.Logs;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the waiting download rows of the transfer table one after another, keeping their
 * progress and state in the table, and tells the screens (ACTION_UPDATE) after each change. It
 * stops itself once no row waits or the downloads are stopped.
 */
public class PhotoDownloadService extends Service {
	public static final String ACTION_UPDATE = "com.tordalia.roadlens.TRANSFER_UPDATE";
	/**
	 * volatile because it is set from the calling thread and read on the worker thread between
	 * chunks.
	 */
	private static volatile boolean stopped;
	/**
	 * Static so later start commands can see whether the previous worker is still running.
	 */
	private static Thread worker;

	public static void notifyUiUpdate(Context context) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE));
	}

	/** Stops the running download (it is left paused) until the service is started again. */
	public static void stopAllDownloadAndUpload() {
		stopped = true;
	}

	/** Where a row's file is kept on the phone ("/sdcard" is the external storage). */
	public static File localFile(FileInfo fi) {
		String dir = fi.getFileSaveDir();
		// substring(7) drops the seven characters of "/sdcard", e.g. "/sdcard/RoadLens" becomes
		// "/RoadLens" under the external storage directory; other paths are used as they are.
		File base = dir.startsWith("/sdcard") ? new File(Environment.getExternalStorageDirectory(), dir.substring(7)) : new File(dir);
		// Falls back to the remote file name while no local name is set; download sets it before
		// calling this.
		return new File(base, fi.getLocalFileName() != null ? fi.getLocalFileName() : fi.getFileName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// From Android O a started background service must run in the foreground, and that needs a
		// notification channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel("transfer", "传输", NotificationManager.IMPORTANCE_LOW));
			startForeground(1, new Notification.Builder(this, "transfer").setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("记录仪文件传输").build());
		}
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		// Cleared before the alive check, so a start soon after a stop lets a still-running worker
		// carry on instead of ending.
		stopped = false;
		if (worker == null || !worker.isAlive()) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					// The table is queried again after each file, so rows added while running are
					// picked up; rows that end paused or failed match neither wait nor download
					// and are not picked again.
					for (FileInfo fi = next(); fi != null && !stopped; fi = next()) {
						download(fi);
					}
					// Ends the service once nothing waits or a stop was requested.
					stopSelf();
				}
			}, "PhotoDownload");
			worker.start();
		}
		return START_NOT_STICKY;
	}

	private static FileInfo next() {
		for (FileInfo fi : FileInfoDao.getInstance().query(null)) {
			// STATE_DOWNLOAD is accepted too, so a row left mid-download by an earlier run starts
			// over from the first byte.
			if (fi.getType() == FileInfo.TYPE_DOWNLOAD && (fi.getState() == FileInfo.STATE_WAIT || fi.getState() == FileInfo.STATE_DOWNLOAD)) {
				return fi;
			}
		}
		return null;
	}

	private void download(FileInfo fi) {
		FileInfoDao dao = FileInfoDao.getInstance();
		// Marked as downloading before any network work, so the row shows as active and is found
		// again if the run is cut off.
		fi.setState(FileInfo.STATE_DOWNLOAD);
		fi.setLocalFileName(fi.getFileName());
		dao.update(fi);
		File file = localFile(fi);
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection c = (HttpURLConnection) new URL(fi.getDownloadurl()).openConnection();
			int total = c.getContentLength();
			InputStream in = c.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int done = 0;
				for (int n; (n = in.read(buf)) > 0 && !stopped;) {
					out.write(buf, 0, n);
					done += n;
					// The long product avoids int overflow, e.g. 4,500,000 of 9,000,000 bytes
					// gives 50; without a content length it stays 0, and the table is written only
					// when the percent changes.
					int progress = total > 0 ? (int) (done * 100L / total) : 0;
					if (progress != fi.getProgress()) {
						fi.setProgress(progress);
						dao.update(fi);
						notifyUiUpdate(this);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			// A stop mid-stream pauses the row at its partial percent; otherwise the row finishes
			// at 100.
			fi.setState(stopped ? FileInfo.STATE_PAUSE : FileInfo.STATE_DOWNLOAD_FINISH);
			fi.setProgress(stopped ? fi.getProgress() : 100);
		} catch (Exception e) {
			Logs.d("PhotoDownloadService", "download failed " + e);
			// Any exception while connecting, reading or writing marks the row failed, and the
			// loop moves on to the next waiting row.
			fi.setState(FileInfo.STATE_DOWNLOAD_FAIL);
		}
		dao.update(fi);
		notifyUiUpdate(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
