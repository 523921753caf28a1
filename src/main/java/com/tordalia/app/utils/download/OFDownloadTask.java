/*
 * Downloads on a worker thread: doInBackground streams the URL into a cache file and returns its
 * path, or null on any failure; onPostExecute then, on the main thread, passes a non-null path to
 * the listener, which must be set before then.
 */
package com.tordalia.app.utils.download;

import android.content.Context;
import android.os.AsyncTask;

import com.tordalia.app.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads url (first argument) into the app's cache under a name (second argument). */
public class OFDownloadTask extends AsyncTask<String, Integer, String> {
	private final Context context;
	private OFDownloadListener listener;

	public OFDownloadTask(Context context) {
		// Holds only the application context, so a running task does not keep the caller's screen
		// alive.
		this.context = context.getApplicationContext();
	}

	public void setDownloadListener(OFDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... args) {
		File file = FileUtils.createTmpFile(context, args[1]);
		try (InputStream in = new URL(args[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return file.getPath();
		} catch (Exception e) {
			// Removes the partial file, so a failed download leaves nothing behind in the cache.
			file.delete();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (path != null && listener != null) {
			listener.onDownSucess(path);
		}
	}
}
