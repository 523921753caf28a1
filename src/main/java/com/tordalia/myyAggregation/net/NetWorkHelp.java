/*
 * Runs named HTTP requests on NetWorkThread workers that share this helper's ThreadGroup, and
 * routes their outcomes through one NetHandler to the NetWorkHelpInterf the owner supplied. Each
 * request carries a thread name, and the same name lets the progress HUD's cancel or
 * cancelwhichNet find and stop matching workers by enumerating the group. cancelAllNet, also
 * called by onDestroy, stops every worker still active.
 */
package com.tordalia.myyAggregation.net;

import android.content.Context;
import android.content.DialogInterface;

import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFProgressHUD;

import java.util.List;
import java.util.Map;

public class NetWorkHelp {

	public Context mContext;

	protected OFProgressHUD mProgressHUD;

	protected ThreadGroup mThreadGroup;

	protected NetWorkHelpInterf mInterface;

	public NetWorkHelp(Context context, NetWorkHelpInterf iface) {
		this.mContext = context;
		mInterface = iface;
		// The group is named after the context's class, and the cancel methods enumerate only this
		// helper's group object.
		mThreadGroup = new ThreadGroup(mContext.getClass().getName());
	}

	/**
	 * A reply with result 0 goes to uiSuccess, and any other result to uiError, whether it was read
	 * into a bean or, with no bean class, into rjson. A message with neither is treated as success.
	 */
	protected NetHandler mNetHandler = new NetHandler() {
		@Override
		public void onSuccess(OFNetMessage message) {
			if (message.responsebean != null) {
				if (message.responsebean.result == 0) {
					mInterface.uiSuccess(message);
				} else {
					mInterface.uiError(message);
				}
			} else if (message.rjson != null && message.rjson.result != 0) {
				mInterface.uiError(message);
			} else {
				mInterface.uiSuccess(message);
			}
		}

		@Override
		public void onFailure(OFNetMessage message) {
			mInterface.uiFailure(message);
		}

		@Override
		public void onFinish(OFNetMessage message) {
			mInterface.uiFinish(message);
		}
	};

	public OFProgressHUD showProgressHUD(String message, final String threadName, final DialogInterface.OnCancelListener listener) {
		// Only one HUD is kept: any earlier one is dismissed first.
		dismissHud();
		mProgressHUD = OFProgressHUD.show(mContext, message, threadName, true, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// On cancel, the owner is told first through InterruptNet, then workers named
				// threadName are cancelled, and last the caller's listener runs if one was given.
				mInterface.InterruptNet(threadName);
				cancelwhichNet(threadName);
				if (listener != null) {
					listener.onCancel(dialog);
				}

			}
		});
		return mProgressHUD;
	}

	public OFProgressHUD showProgressHUD(String message, final String threadName) {
		return showProgressHUD(message, threadName, null);
	}

	public void dismissHud() {
		// Does nothing when no HUD is showing, and clears the field so that a second call does
		// nothing either.
		if (mProgressHUD != null) {
			mProgressHUD.dismiss();
			mProgressHUD = null;
		}
	}

	public void cancelwhichNet(String name) {
		try {
			if (mThreadGroup == null) {
				return;
			}
			// Sized from activeCount, the group's estimate of its live threads at this moment;
			// enumerate copies at most that many.
			NetWorkThread[] worker = new NetWorkThread[mThreadGroup.activeCount()];
			mThreadGroup.enumerate(worker);
			for (NetWorkThread Dworker : worker) {
				// Matching uses exact equals, so every worker with the same name is cancelled.
				if (Dworker.mTreadName.equals(name)) {
					Dworker.cancelWork();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelAllNet() {
		try {
			if (mThreadGroup == null) {
				return;
			}
			NetWorkThread[] worker = new NetWorkThread[mThreadGroup.activeCount()];
			mThreadGroup.enumerate(worker);
			for (NetWorkThread Dworker : worker) {
				Dworker.cancelWork();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		cancelAllNet();
	}

	/**
	 * http访问(post)
	 * 
	 * @param threadname
	 *          线程名字
	 * @param netName
	 *          网络名字
	 * @param clazz
	 *          解析对象的class
	 * @param param
	 *          请求参数
	 */
	public void netPost(String threadname, String netName, String Rectype, Class<?> clazz, Object param) {
		// Each call builds a new worker in this helper's group, and its outcome comes back through
		// mNetHandler.
		new NetWorkThread(mThreadGroup, threadname, mNetHandler).post(netName, clazz, Rectype, param);
	}

	/**
	 * The form that names a caller tag first: posts param to url under threadname.
	 */
	public void netPost(String tag, String threadname, String url, String param, Class<?> clazz) {
		// The tag is not used: url becomes netName, param fills the Rectype position, and the
		// request object is null.
		netPost(threadname, url, param, clazz, null);
	}

	public void netPost(String threadname, String netName, String Rectype, Class<?> clazz) {
		// Same as the five-argument form, with a null request object.
		netPost(threadname, netName, Rectype, clazz, null);
	}

	public void netPostByForm(String threadname, String netName, Map<String, String> mapPara, List<PictureBean> picList, Class<?> clazz, Object param) {
		new NetWorkThread(mThreadGroup, threadname, mNetHandler).postByForm(netName, clazz, mapPara, picList, param);
	}

	/**
	 * http访问(get)
	 * 
	 * @param threadname
	 *          线程名字
	 * @param netName
	 *          网络名字
	 * @param param
	 *          请求参数
	 */
	public void netGet(String threadname, String netName, Object param) {
		// Unlike the post forms, no bean class is passed to the worker.
		new NetWorkThread(mThreadGroup, threadname, mNetHandler).get(netName, param, "");
	}
}
