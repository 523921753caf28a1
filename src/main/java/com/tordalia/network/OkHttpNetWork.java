/*
 * Keeps one shared OkHttp client and sends each GET asynchronously, tagged with the thread name.
 * Both outcomes go through deliver, which posts to the main looper, so receiver callbacks run on
 * the main thread; a body counts as success only with a 2xx status, otherwise the status code
 * becomes the error text.
 */
package com.tordalia.network;

import android.os.Handler;
import android.os.Looper;

import com.tordalia.myyAggregation.net.NetWorkHelpInterf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests to addresses outside the platform's cmd protocol (url?query): the body goes to
 * message.results and uiSuccess, a failed request's reason to message.errors and uiFailure, on the
 * main thread; uiFinish follows either.
 */
public class OkHttpNetWork {
	private static OkHttpNetWork instance;
	private final OkHttpClient client = new OkHttpClient();
	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized OkHttpNetWork getInstance() {
		if (instance == null)
			instance = new OkHttpNetWork();
		return instance;
	}

	public void getResponse(String threadName, String url, String query, final NetWorkHelpInterf receiver, final OFNetMessage message) {
		message.threadName = threadName;
		// A null or empty query leaves the url as given; otherwise the query is appended after a
		// question mark.
		Request request = new Request.Builder().url(query == null || query.isEmpty() ? url : url + "?" + query).tag(threadName).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(receiver, message, null, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body;
				try {
					// Reading the body can fail part way; that is reported as a failure instead of
					// escaping the callback.
					body = response.body().string();
				} catch (IOException e) {
					deliver(receiver, message, null, String.valueOf(e.getMessage()));
					return;
				}
				deliver(receiver, message, response.isSuccessful() ? body : null, "HTTP " + response.code());
			}
		});
	}

	private void deliver(final NetWorkHelpInterf receiver, final OFNetMessage message, final String body, final String error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (body != null) {
					message.results = body;
					receiver.uiSuccess(message);
				} else {
					message.errors = error;
					receiver.uiFailure(message);
				}
				receiver.uiFinish(message);
			}
		});
	}
}
