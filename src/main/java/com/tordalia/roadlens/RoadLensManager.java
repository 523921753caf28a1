/*
 * Keeps one shared manager that sends the dash camera's platform requests and pays orders through
 * the billing SDK. post starts a new thread for each request and sends it through
 * NetManager.doPost. It converts the reply's raw detail with Gson into the requested class and
 * hands the answer or an error message to the main-thread handler. The volatile exited flag, set
 * by exitRoadLens, and the asking activity's finishing state decide whether the callback still
 * runs. getInstance and exitRoadLens both hold the class lock, so a fresh manager replaces an
 * exited one.
 */
package com.tordalia.roadlens;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tordalia.roadlens.callback.RoadLensPayInterface;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.GlanceConsume;
import com.tordalia.roadlens.entity.MapIcon;
import com.tordalia.roadlens.entity.PayInfo;
import com.tordalia.roadlens.entity.Share;
import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.entity.UserResource;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The dash camera's requests to the platform for other parts of the app: each runs off the main
 * thread and answers its callback on the main thread, unless the asking activity has finished or
 * exitRoadLens was called since.
 */
public class RoadLensManager {
	/**
	 * Read and written only under the class lock, in getInstance and exitRoadLens.
	 */
	private static RoadLensManager instance;
	private static final Gson GSON = new Gson();
	/**
	 * Every answer is posted through this handler, so callbacks may touch views.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Set by exitRoadLens and read by answers already posted; volatile so a write from another
	 * thread is seen.
	 */
	private volatile boolean exited;

	/** Pays an order through the billing SDK; its outcome goes to the callback. */
	public RoadLensPayInterface roadLensPayInterface = new RoadLensPayInterface() {
		@Override
		public void roadlensPay(final Activity activity, final PayInfo payInfo, final RoadlensPayCallBack callBack) {
			// Builds the h5Pay order string: the id and return URL are URL-encoded and the price
			// goes in as a double's text, so 12.5 gives total_fee=12.5 and 10 gives
			// total_fee=10.0.
			final String order = "out_trade_no=" + Uri.encode(payInfo.orderId) + "&total_fee=" + payInfo.price + "&return_url=" + Uri.encode(payInfo.serverNoticeURL);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The SDK pay call runs off the main thread; only its return URL is kept to
					// decide the outcome.
					final String back = new PayTask(activity).h5Pay(order, true).getReturnUrl();
					main.post(new Runnable() {
						@Override
						public void run() {
							// An empty or null return URL counts as unfinished payment; this
							// method reports only success or failure, never cancel.
							if (TextUtils.isEmpty(back)) {
								callBack.roadlensPayFailture("支付未完成");
							} else {
								callBack.roadlensPaySuccess(payInfo.orderId);
							}
						}
					});
				}
			}).start();
		}
	};

	/**
	 * Creates the manager on the first call and returns the same one until exitRoadLens clears it;
	 * the next call then builds a fresh one whose exited flag is false.
	 */
	public static synchronized RoadLensManager getInstance(Context context) {
		if (instance == null) {
			instance = new RoadLensManager();
		}
		return instance;
	}

	/** Drops the answers still on their way; the next getInstance makes a new manager. */
	public void exitRoadLens() {
		exited = true;
		// Clears the static only while it still points at this manager, so exiting an older
		// manager cannot drop a newer one.
		synchronized (RoadLensManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	public void getMapIcon(RoadlensCmdCallBack callBack, Context context) {
		post(NetManager.CMD_MAPICON, new HashMap<String, String>(), MapIcon.class, callBack, context);
	}

	public void getUserResource(String userId, RoadlensCmdCallBack callBack, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		post(NetManager.CMD_USER_RESOURCE, params, UserResource.class, callBack, context);
	}

	/** Spends the glances one look at deviceId costs. */
	public void getGlanceConsume(String userId, String deviceId, RoadlensCmdCallBack callBack, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("deviceId", deviceId);
		post(NetManager.CMD_GLANCE_COUNT_NOTITY, params, GlanceConsume.class, callBack, context);
	}

	/** Asks a camera for a photo ("1") or a video ("2"). */
	public void sendCameraCmd(String userId, String deviceId, String type, RoadlensCmdCallBack callBack, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("deviceId", deviceId);
		params.put("type", type);
		params.put("requestBusinessType", "0");
		post(NetManager.CMD_CAMERA, params, CameraCmd.class, callBack, context);
	}

	public void getShareUrl(String resourceFileId, RoadlensCmdCallBack callBack, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("resourceFileId", resourceFileId);
		post(NetManager.CMD_SHARE, params, Share.class, callBack, context);
	}

	/**
	 * One reply shape for every command: the result fields from SuperInfo plus detail kept as raw
	 * JSON, which post converts to the requested type afterwards.
	 */
	private static class Reply extends SuperInfo {
		JsonElement detail;
	}

	private <T> void post(final String cmd, final Map<String, String> params, final Class<T> type, final RoadlensCmdCallBack callBack, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object answer;
				boolean ok = false;
				try {
					// A failed request, a null reply or a detail that does not fit the type all
					// throw and become a message; a null detail gives Gson's null, which is
					// delivered as a success.
					answer = GSON.fromJson(NetManager.doPost(cmd, params, Reply.class).detail, type);
					ok = true;
				} catch (Exception e) {
					answer = Utilities.getExceptionMessage(e);
				}
				// Copied into finals so the main-thread runnable can read them.
				final Object result = answer;
				final boolean success = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						// Dropped after exitRoadLens, without a callback, or when the context is a
						// finishing activity; a context that is not an activity never blocks
						// delivery.
						if (exited || callBack == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
							return;
						}
						if (success) {
							callBack.sendSuccess(result);
						} else {
							callBack.sendFailture((String) result);
						}
					}
				});
			}
		}).start();
	}
}
