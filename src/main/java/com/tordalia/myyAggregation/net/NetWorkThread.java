/*
 * Runs one HTTP request on its own thread and reports its start, result and finish to a NetHandler
 * through a single shared OFNetMessage. One of post, postByForm or get records the mode, URL and
 * parameters, then starts the thread. run() calls OFHttpWork or PictureUpDataUtils for that mode,
 * and handResponse routes the two-element result array, where "0" in the first slot means success.
 * On success, handSucess fills the message with raw text, unpacked JSON or a bean of beanType,
 * depending on the mode. cancelWork clears mActive so that a late response is dropped, but the
 * finish message is still sent.
 */
package com.tordalia.myyAggregation.net;

import android.text.TextUtils;
import android.util.Log;

import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.util.PictureUpDataUtils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.ResultJsonHelp;
import com.tordalia.oxygen.net.OFHttpWork;
import com.tordalia.oxygen.util.Logs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class NetWorkThread extends Thread {
	public static final String TAG = "NetWorkThread";
	public String mTreadName;
	private NetMode mRequestMode = NetMode.POST;
	private String mUrl;
	private String mParam;// 请求的参数
	private Map<String, String> mParam2;
	private List<PictureBean> bitmaps;
	private NetHandler mHandler;
	/**
	 * Volatile because cancelWork runs on another thread; run() reads it after the blocking call,
	 * so a cancelled request skips handResponse.
	 */
	public volatile boolean mActive;

	/**
	 * The same object is handed to the handler for the start, success or failure, and finish
	 * messages of this request.
	 */
	private OFNetMessage message = new OFNetMessage();

	public NetWorkThread(String threadName, NetHandler handler) {
		mHandler = handler;
		mTreadName = threadName;
	}

	public NetWorkThread(ThreadGroup group, String threadName, NetHandler handler) {
		super(group, threadName);
		mHandler = handler;
		mTreadName = threadName;
	}

	/**
	 * Each request method ends in start(), so one instance serves exactly one request; a second
	 * call makes Thread.start throw IllegalThreadStateException.
	 */
	public void post(String url, Class<?> beanClass, String param, Object object) {
		mActive = true;
		mRequestMode = NetMode.POST;
		mUrl = url;
		mParam = param;
		message.threadName = mTreadName;
		message.beanType = beanClass;
		message.object = object;
		this.start();
	}

	/**
	 * @param url
	 * @param beanClass
	 * @param param
	 *            文件上传时需要
	 * @param files
	 *            文件上传时需要
	 * @param object
	 */
	public void postByForm(String url, Class<?> beanClass, Map<String, String> param, List<PictureBean> files, Object object) {
		mActive = true;
		mRequestMode = NetMode.POSTBYFORM;
		mUrl = url;
		mParam2 = param;
		bitmaps = files;
		message.threadName = mTreadName;
		message.beanType = beanClass;
		message.object = object;
		this.start();
	}

	public void get(String url, Object object, String queryString) {
		mActive = true;
		mRequestMode = NetMode.GET;
		mUrl = url;
		if (!TextUtils.isEmpty(queryString)) {
			mUrl = mUrl + "?" + queryString;
		}
		message.threadName = mTreadName;
		message.object = object;
		this.start();
	}

	/**
	 * mActive is cleared before interrupt so that, even if the blocking call still returns, its
	 * response is not delivered.
	 */
	public void cancelWork() {
		mActive = false;
		try {
			this.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		super.run();
		if (mHandler != null) {
			mHandler.sendStartMessage(message);
		}
		if (mRequestMode == NetMode.POSTBYFORM) {
			// Converts the upload result into the shape OFHttpWork returns: a status in slot 0 and
			// the body in slot 1.
			String[] results = new String[2];
			String[] rs = null;
			if (mUrl.contains("https")) {
				rs = PictureUpDataUtils.uploadForm(mParam2, bitmaps, mUrl);
			} else {
				rs = PictureUpDataUtils.uploadForm(mParam2, bitmaps, mUrl);
			}
			if (("netSuccess").equals(rs[0])) {
				results[0] = "0";
				results[1] = rs[1];
			} else if (("netFail").equals(rs[0])) {// 网络响应失败（业务失败）
				results[0] = "OtherException";
			} else if (("netException").equals(rs[0])) {
				// For example, rs {"netException", "java.net.SocketTimeoutException"} gives
				// results[0] "SocketTimeoutException" with results[1] left null.
				if (ConnectException.class.getName().equals(rs[1])) {
					results[0] = "ConnectException";
				} else if (SocketTimeoutException.class.getName().equals(rs[1])) {
					results[0] = "SocketTimeoutException";
				} else if (UnknownHostException.class.getName().equals(rs[1])) {
					results[0] = "UnknownHostException";
				} else {
					results[0] = "OtherException";
				}
			}
			if (mActive) {
				handResponse(results);
			}
		} else if (mRequestMode == NetMode.POST) {
			Logs.d("RoadNet:", "post请求url=" + mUrl + ">>>请求参数=" + mParam);
			String[] result = OFHttpWork.postResponse(mUrl, mParam);
			if (mActive) {
				handResponse(result);
			}
		} else if (mRequestMode == NetMode.GET) {
			String[] response = OFHttpWork.getResponse(mUrl);
			if (mActive) {
				handResponse(response);
			}
		}
		// Sent whether or not the request was cancelled, so the handler always sees the request
		// end.
		if (mHandler != null) {
			mHandler.sendFinishMessage(message);
		}
	}

	/**
	 * result[1] is read only when result[0] is "0"; handFailure reports the same fixed text for
	 * every parsed error code.
	 */
	public void handResponse(String[] result) {
		if (result[0].equals("0")) {
			Logs.d("RoadNet:", "响应url=" + mUrl + ">>>响应结果=" + result[1]);
			handSucess(result[1]);
		} else {
			Log.i("net", "响应url=" + mUrl + ">>>响应失败=" + result[0]);
			handFailure(NetErrors.parseError(result[0]));
		}
	}

	private void handSucess(String results) {
		if (mHandler != null) {
			if (mRequestMode == NetMode.GET) {
				message.results = results;
				mHandler.sendSuccessMessage(message);
			}

			if (mRequestMode == NetMode.POST) {

				if (message.beanType != null) {
					Object beanObject = null;
					// These three thread names parse with getObjectFromJsonByExpose; every other
					// name uses getObjectFromJson.
					if ("hxcMomentsListForIndexV1".equals(mTreadName) || "hxcMomentsListForNearby".equals(mTreadName) || "roadlenIndexMapResourceList".equals(mTreadName)) {
						beanObject = JSONBeanUtil.getObjectFromJsonByExpose(results, message.beanType);
					} else {
						beanObject = JSONBeanUtil.getObjectFromJson(results, message.beanType);
					}
					// A body that cannot become a bean is reported as a failure, not as a success
					// with an empty bean.
					if (beanObject == null) {
						message.errors = "change json to bean error";
						mHandler.sendFailureMessage(message);
					} else {
						message.responsebean = (OFBaseBean) beanObject;
						mHandler.sendSuccessMessage(message);
					}
				} else {
					message.results = results;
					message.rjson = ResultJsonHelp.unpackResult(results);
					mHandler.sendSuccessMessage(message);
				}
			}
			if (mRequestMode == NetMode.POSTBYFORM) {
				if (message.beanType != null) {
					Object beanObject = JSONBeanUtil.getObjectFromJson(results, message.beanType);
					if (beanObject == null) {
						message.errors = "change json to bean error";
						mHandler.sendFailureMessage(message);
					} else {
						message.responsebean = (OFBaseBean) beanObject;
						mHandler.sendSuccessMessage(message);
					}
				} else {
					message.results = results;
					message.rjson = ResultJsonHelp.unpackResult(results);
					mHandler.sendSuccessMessage(message);
				}
			}
		}
	}

	private void handFailure(int error) {
		if (mHandler != null) {
			message.errors = "通讯失败";
			mHandler.sendFailureMessage(message);
		}
	}

}
