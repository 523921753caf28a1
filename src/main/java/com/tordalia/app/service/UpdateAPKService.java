/*
 * Downloads the APK at the URL in the "file_path" extra into a temp file named "updata.apk",
 * keeping status in two preference files. On success it records the path, clears the flags and
 * opens ShowUpdateApkActivity with that path. On an exception it increments a persistent failure
 * counter, then either rebroadcasts the URL for another attempt or, after more than three
 * failures, hands the URL to OFDownloadTask. The finally block resets "is_down" to 0 whatever the
 * outcome and closes the connection and streams.
 */
package com.tordalia.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tordalia.app.ui.activity.ShowUpdateApkActivity;
import com.tordalia.app.utils.FileUtils;
import com.tordalia.app.utils.download.OFDownloadListener;
import com.tordalia.app.utils.download.OFDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAPKService extends IntentService {
	SharedPreferences sharedPreferences;
	SharedPreferences mDownloadSharedPreferences ; 
	public UpdateAPKService() {
		super("updateAPK");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String file_path = null;
		FileOutputStream fos = null;
		InputStream is = null;
		// "is_down" is 1 while this intent is being handled, and the finally block resets it.
		mDownloadSharedPreferences = getSharedPreferences("download_service", Context.MODE_PRIVATE);
		Editor editor = mDownloadSharedPreferences.edit();
		int isDown = 1;
		editor.putInt("is_down", isDown );
		// commit writes synchronously, so the flag is stored before any network work starts.
		editor.commit();
		sharedPreferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
		Editor editor1 = sharedPreferences.edit();
		editor1.putBoolean("is_downloading", true);
		editor1.commit();
		HttpURLConnection conn = null;
		File fileDown = null;
		try {
			file_path = intent.getStringExtra("file_path");
			File file = FileUtils.createTmpFile(this, "updata.apk");
			// A leftover file from an earlier run is removed before the new download is written.
			if (file.exists()) {
				file.delete();
			}
			fileDown = FileUtils.createTmpFile(this, "updata.apk");
			URL url = new URL(file_path);
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(fileDown);
			conn.connect();
			// Only status codes below 400 copy the body and record success.
			if (conn.getResponseCode() < 400) {
				int b;
				byte[] buffer = new byte[256];
				while ((b = is.read(buffer)) != -1) {
					// Writes only the b bytes actually read, because the last read is usually
					// shorter than the buffer.
					fos.write(buffer, 0, b);
				}
				Editor editor2 = sharedPreferences.edit();
				// "is_download" is stored as the string "1", while "is_downloading" is a boolean;
				// readers must use the matching types.
				editor2.putString("is_download", "1");
				editor2.putString("path", fileDown.getPath());
				editor2.putBoolean("is_downloading", false);
				editor2.commit();
				Editor editor3 = mDownloadSharedPreferences.edit();
				isDown = 0;
				editor3.putInt("is_down", isDown );
				editor3.commit();
				Intent intent2 = new Intent();
				intent2.putExtra("path", fileDown.getPath());
				// NEW_TASK is required when starting an activity from a Service context.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setClass(this, ShowUpdateApkActivity.class);
				startActivity(intent2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The counter persists across runs. Failures one to three take the broadcast branch,
			// and the fourth makes download_time 4, which is over 3 and switches to
			// OFDownloadTask.
			int download_time = sharedPreferences.getInt("download_time", 0);
			Editor editor2 = sharedPreferences.edit();
			editor2.putInt("download_time", ++download_time);
			// fileDown is still null if the failure happened before the file was created.
			if (fileDown != null)
				editor2.putString("path", fileDown.getPath());
			editor2.putBoolean("is_downloading", false);
			editor2.commit();
			if (download_time > 3) {
				OFDownloadTask downLoadTask = new OFDownloadTask(this);
				downLoadTask.execute(file_path, "updata.apk");
				downLoadTask.setDownloadListener(new OFDownloadListener() {
					@Override
					public void onDownSucess(String path) {
						Intent intent = new Intent();
						intent.putExtra("path", path);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(UpdateAPKService.this, ShowUpdateApkActivity.class);
						startActivity(intent);
					}
				});
			} else {
				Intent intent_download = new Intent();
				// Broadcasts the URL under this action so a receiver can start another attempt.
				intent_download.setAction("com.tordalia.app.receiver.UpdateApk");
				intent_download.putExtra("file_path", file_path);
				sendBroadcast(intent_download);
			}

		} finally {
			Editor editor2= mDownloadSharedPreferences.edit();
			isDown = 0;
			editor2.putInt("is_down", isDown );
			editor2.commit();
			
			if (conn != null)
				conn.disconnect();
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
