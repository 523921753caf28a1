/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.net;

import android.os.Handler;
import android.os.Looper;

import com.jsecode.didilibrary.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/** Posts JSON to DEFAULT_URL on a worker; the answer comes back on the main thread. */
public class HttpUtils {
	public static String DEFAULT_URL;

	public static <T> void post(final String json, final ObjectResponseHandler<T> handler) {
		final String url = DEFAULT_URL;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					try (OutputStream o = c.getOutputStream()) {
						o.write(json.getBytes(StandardCharsets.UTF_8));
					}
					code = c.getResponseCode();
					InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;)
						b.write(buf, 0, n);
					body = b.toString("UTF-8");
				} catch (Exception e) {
					error = e;
				}
				final int status = code;
				final String text = body;
				final Throwable failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (status == 200) {
							handler.onSuccess(status, new Header[0], GsonUtils.<T>fromJson(text, handler.type()));
						} else {
							handler.onFailure(status, new Header[0], text, failure);
						}
					}
				});
			}
		}).start();
	}
}
