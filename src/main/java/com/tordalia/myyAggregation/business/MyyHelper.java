/*
 * Static helpers for the Myy feature: WGS84/GCJ-02 coordinate conversion, compass text for a
 * heading, intents that open MyyActivity, and the video request flow. myyVideo first stops every
 * earlier poller, sends a camera command through RoadLensManager, and either reports the finished
 * result at once or starts a BackgroundThread that polls the request's task status every 800 ms
 * for up to 30 s. Running pollers live in the shared synchronized backTasks list, which the two
 * stop methods use to cancel them; a poller also removes itself on timeout, failure or success.
 * getGlanceConsume asks for the charge of a glance and broadcasts a refresh when something was
 * deducted.
 */
package com.tordalia.myyAggregation.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.util.DateUtil;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.GlanceConsume;
import com.tordalia.roadlens.entity.TaskStatus;
import com.tordalia.roadlens.entity.TaskStatusEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xcoding.commons.ui.GenericActivity;
import xcoding.commons.ui.ToastManager;
import xcoding.commons.util.OptionalExecutorTask;

public class MyyHelper {
	/**
	 * A synchronized list makes single add/remove calls atomic, but iterating it still needs an
	 * explicit lock on the list, which is why the stop methods loop inside synchronized
	 * (backTasks).
	 */
	private static List<BackgroundThread> backTasks = Collections
			.synchronizedList(new ArrayList<MyyHelper.BackgroundThread>());
	/** 总时长30秒 */
	private final static int TOTALTIME = 30 * 1000;
	/** 轮询时间800毫秒 */
	private final static long POLLINGTIME = 800;

	/**
	 * 坐标系转换(WGS84坐标系转GCJ-02坐标系)
	 * return: double[0]：lat; double[1]:lng
	 */
	public static double[] wgs84ToGcj02(String lat, String lng) {
		double[] point = new double[2];
		// Double.valueOf throws NumberFormatException for non-numeric text and
		// NullPointerException for null, so both arguments must be valid decimal strings; the
		// result keeps lat in index 0 and lng in index 1.
		double tempLat = Double.valueOf(lat);
		double tempLng = Double.valueOf(lng);
		LocationConvert.GeoPoint geoPoint = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(
				tempLat, tempLng));
		point[0] = geoPoint.lat;
		point[1] = geoPoint.lng;
		return point;
	}
	/**
	 * 坐标系转换(GCJ-02坐标系转WGS84坐标系)
	 * return: double[0]：lat; double[1]:lng
	 */
	public static double[] gcj02ToWgs84(String lat, String lng) {
		double[] point = new double[2];
		// Same parsing rules and array layout as wgs84ToGcj02, only the conversion direction
		// differs.
		double tempLat = Double.valueOf(lat);
		double tempLng = Double.valueOf(lng);
		LocationConvert.GeoPoint geoPoint = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(
				tempLat, tempLng));
		point[0] = geoPoint.lat;
		point[1] = geoPoint.lng;
		return point;
	}

	/** 详情界面中的分享 进入分享的静态方法,过时*/
	@Deprecated
	public static void inVideoShare(Activity context, String videoUrl,
			String deviceId, String resourceFileId, boolean isVideoLook,
			boolean isChangeOrientation, MyyActivity.ShareShowInfo shareShowInfo) {
		// isVideoLook is stored under the key "isMyy" and isChangeOrientation under "isPic", so
		// the receiver must read those keys, not the parameter names.
		Intent intent = new Intent(context, MyyActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("resourceFileId", resourceFileId);
		intent.putExtra("mPlayUrl", videoUrl);
		intent.putExtra("isMyy", isVideoLook);
		intent.putExtra("isPic", isChangeOrientation);
		intent.putExtra("shareShowInfo", shareShowInfo);
		context.startActivity(intent);
		// Passing 0 for both animation resources starts MyyActivity with no transition animation.
		context.overridePendingTransition(0, 0);
	}

	/** 分享图片的static方法,过时*/
	@Deprecated
	public static void inVideoShare(Activity context, String[] pictures,
			String deviceId, String resourceFileId, boolean isVideoLook,
			boolean isChangeOrientation, MyyActivity.ShareShowInfo shareShowInfo) {
		Intent intent = new Intent(context, MyyActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("resourceFileId", resourceFileId);
		// Differs from the other overload only in sending the picture array under "pictures"
		// instead of a play URL under "mPlayUrl".
		intent.putExtra("pictures", pictures);
		intent.putExtra("isMyy", isVideoLook);
		intent.putExtra("isPic", isChangeOrientation);
		intent.putExtra("shareShowInfo", shareShowInfo);
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	/** 从列表点击的item进入MyyActivity的方法 */
	public static void goToMyyDetailAty(Activity activity, Resource res) {
		Intent intent = new Intent(activity, MyyActivity.class);
		// The Resource goes under "intent_res" together with isNewLauncher set to true.
		intent.putExtra("intent_res", res);
		intent.putExtra("isNewLauncher", true);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Splits the circle into 45-degree buckets; an exact multiple of 45 returns the plain
	 * direction name, otherwise the formatted text gets the offset from the nearest of north,
	 * east, south or west. For example 100 falls in the 90–135 bucket and formats 10.0, and 350
	 * falls in 315–360 and formats 10.0 with the north-by-west text. MessageFormat prints 10.0 as
	 * "10". Values of -1 or below, above 360, or NaN match no bucket and return the unknown text.
	 */
	public static String directionStringWithDirection(Context context,
			double direction) {
		if (direction > -1 && direction < 45) {
			if (direction == 0.0) {
				return context.getString(R.string.myy_north);
			}
			return MessageFormat.format(context.getString(R.string.myy_NbE),
					direction);
		} else if (direction >= 45 && direction < 90) {
			if (direction == 45.0) {
				return context.getString(R.string.myy_northeast);
			}
			return MessageFormat.format(context.getString(R.string.myy_EbN),
					90.0 - direction);
		} else if (direction >= 90 && direction < 135) {
			if (direction == 90.0) {
				return context.getString(R.string.myy_east);
			}
			return MessageFormat.format(context.getString(R.string.myy_EbS),
					direction - 90.0);
		} else if (direction >= 135 && direction < 180) {
			if (direction == 135.0) {
				return context.getString(R.string.myy_southeast);
			}
			return MessageFormat.format(context.getString(R.string.myy_SbE),
					180.0 - direction);
		} else if (direction >= 180 && direction < 225) {
			if (direction == 180.0) {
				return context.getString(R.string.myy_south);
			}
			return MessageFormat.format(context.getString(R.string.myy_SbW),
					direction - 180.0);
		} else if (direction >= 225 && direction < 270) {
			if (direction == 225.0) {
				return context.getString(R.string.myy_southwest);
			}
			return MessageFormat.format(context.getString(R.string.myy_WbS),
					270.0 - direction);
		} else if (direction >= 270 && direction < 315) {
			if (direction == 270.0) {
				return context.getString(R.string.myy_west);
			}
			return MessageFormat.format(context.getString(R.string.myy_WbN),
					direction - 270.0);
		} else if (direction >= 315 && direction <= 360) {
			if (direction == 315.0) {
				return context.getString(R.string.myy_northwest);
			} else if (direction == 360.0) {
				return context.getString(R.string.myy_north);
			}
			return MessageFormat.format(context.getString(R.string.myy_NbW),
					360.0 - direction);
		}
		return context.getString(R.string.myy_unknow);
	}

	/** 停止所有的耗时timerTask */
	public static void stopAllMyyBackTasks() {
		// The size check outside the lock is only a quick exit; the loop itself holds the list
		// lock so no poller is added or removed while it is cancelled.
		if (backTasks != null && backTasks.size() > 0) {
			synchronized (backTasks) {
				for (int i = 0; i < backTasks.size(); i++) {
					BackgroundThread backgroundThread = backTasks.get(i);
					backgroundThread.cancel(true);
					// Clearing mFlat ends the doInBackground while-loop at its next check.
					backgroundThread.mFlat = false;
				}
				backTasks.clear();
			}
		}
	}

	/**
	 * Stops only the first poller whose taskId equals taskIdStr; a null or unknown id matches
	 * nothing and nothing happens.
	 */
	public static void stopMyyBackTaskByTaskId(String taskIdStr) {
		if (backTasks != null && backTasks.size() > 0) {
			BackgroundThread backgroundThread = null;
			synchronized (backTasks) {
				for (int i = 0; i < backTasks.size(); i++) {
					BackgroundThread candidate = backTasks.get(i);
					if (candidate.taskId.equals(taskIdStr)) {
						backgroundThread = candidate;
						break;
					}
				}
			}
			// Cancelling and removing happen after the lock is released; remove on the
			// synchronized list takes the lock again on its own.
			if (backgroundThread != null) {
				backgroundThread.cancel(true);
				backgroundThread.mFlat = false;
				backTasks.remove(backgroundThread);
			}
		}
	}

	/**
	 * onReceiveThumb is sent at most once per poller, onSuccess comes either from the immediate
	 * command result or from a polled success, and onFail carries a display message.
	 */
	public static interface MyyVideoListener {
		void onReceiveThumb(String thumbUrl);

		void onSuccess(String playUrl, String fileId, String altitude,
				String speed, String fileTime, Extra extra);

		void onFail(String failreTxt);
	}
	
	/**
	 * thumbImageUrl is only filled on the polled success path; the immediate success path in
	 * myyVideo leaves it null.
	 */
	public static class Extra{
		public String lat,lng,weather,outsideAirTemp,thumbImageUrl;
	}

	public static void myyVideo(String taskId, final FragmentActivity myyVideoActivity,
			final String myyVideoUserId, final String myyVideoDeviceId,
			final MyyVideoListener myyVideoListener) {
		final String proTaskId = taskId;
		RoadLensManager roadLensManager = RoadLensManager.getInstance(myyVideoActivity);
		
		// Every earlier poller is stopped before the new command is sent, so results from an older
		// request don't reach a listener after a new one starts.
		MyyHelper.stopAllMyyBackTasks();// 停止所有的

		RoadlensCmdCallBack glanceCmdCallBack = new RoadlensCmdCallBack() {

			@Override
			public void sendSuccess(Object data) {
				CameraCmd resultClass = (CameraCmd) data;

				// Status "6" in the command response is treated as already finished; if playUrl is
				// empty in that case the listener gets neither success nor failure.
				if ("6".equals(resultClass.status)) {
					String playUrl = resultClass.playUrl;
					if (!TextUtils.isEmpty(resultClass.playUrl)) {
						if (myyVideoListener != null) {
							// The immediate path stamps fileTime with the current local time,
							// whereas the polled path uses the fileTime returned by the server.
							String fileTime = DateUtil.formatDate(new Date(),
									"yyyy-MM-dd HH:mm:ss");
							Extra extra = new Extra();
							extra.lat = resultClass.posLatitude;
							extra.lng = resultClass.posLongitude;
							extra.weather = resultClass.weather;
							extra.outsideAirTemp = resultClass.outsideAirTemp;
							myyVideoListener.onSuccess(playUrl,
									resultClass.resourceFileId,
									resultClass.vehicleAltitude,
									resultClass.speed, fileTime, extra);
						}
					}
					clearMyyVideoData();
				} else {
					// Any other status needs polling, which is only possible when the response
					// carries a requestId; without one the request is reported as failed.
					if (!TextUtils.isEmpty(resultClass.requestId)) {
						
						MyyHelper.BackgroundThread backTask = new MyyHelper.BackgroundThread(proTaskId,
								myyVideoActivity, myyVideoUserId,
								myyVideoDeviceId, resultClass, null,
								roadLensManager, resultClass.requestId,
								myyVideoListener);
						backTask.mFlat = true;
						// Passing false sets mRefresh, so failures on this path go to the listener
						// only and show no refresh toast.
						backTask.execute(false);
						backTasks.add(backTask);
					} else {
						if (myyVideoListener != null) {
							String failreTxt = myyVideoActivity
									.getString(R.string.toast_myy_failure);
							myyVideoListener.onFail(failreTxt);
						}
					}
				}

			}

			@Override
			public void sendFailture(String message) {
				// An empty or null failure message is not forwarded, so the listener is not told
				// about that failure at all.
				if (myyVideoListener != null && !TextUtils.isEmpty(message)) {
					myyVideoListener.onFail(message);
				}
			}

		};
		// sendCameraCmd
		String cmdType = "2";
		roadLensManager.sendCameraCmd(myyVideoUserId, myyVideoDeviceId,
				cmdType, glanceCmdCallBack, myyVideoActivity);
	}

	private static class BackgroundThread extends
			OptionalExecutorTask<Object, Object, Object> {
		/**
		 * cameraCmd receives the resourceFileId of each polled TaskStatus in onProgressUpdate.
		 */
		private CameraCmd cameraCmd;
		private FragmentActivity myyVideoActivity;
		private String myyVideoUserId;
		private String myyVideoDeviceId;
		public String taskId;
		/**
		 * Remembers the first non-empty thumbnail URL so onReceiveThumb is not repeated on later
		 * polls.
		 */
		String thumbImg;
		private RoadLensManager roadLensManager;
		private String requestId;
		private MyyVideoListener myyVideoListener;
		private String mPlayUrl;
		public BackgroundThread(String taskId, FragmentActivity myyVideoActivity, String myyVideoUserId,
				String myyVideoDeviceId, CameraCmd cameraCmd, String playUrl, RoadLensManager roadLensManager,
				String requestId, MyyVideoListener myyVideoListener) {
			this.taskId = taskId;
			this.myyVideoActivity = myyVideoActivity;
			this.myyVideoUserId = myyVideoUserId;
			this.myyVideoDeviceId = myyVideoDeviceId;
			this.cameraCmd = cameraCmd;
			this.mPlayUrl = playUrl;
			this.roadLensManager = roadLensManager;
			this.requestId = requestId;
			this.myyVideoListener = myyVideoListener;
		}
		/**
		 * Loop flag for doInBackground; the stop methods clear it to end polling.
		 */
		public boolean mFlat = true;
		/**
		 * Taken from the execute argument; when true, timeouts, failures and status "1" show a
		 * refresh-failure toast.
		 */
		private boolean mRefresh = false;

		@Override
		protected Object doInBackground(Object... params) {
			long timeAll = 0;
			timeAll = System.currentTimeMillis();
			// params[0] must be a Boolean, as execute(false) supplies; any other value makes the
			// cast fail.
			mRefresh = (Boolean) params[0];
			while (mFlat) {
				try {
					// The deadline is checked before each request and measured from the start of
					// doInBackground; with an 800 ms sleep plus request time this allows at most
					// about 37 polls (30000 / 800 = 37.5).
					if (System.currentTimeMillis() - timeAll > TOTALTIME) {// 超过总时间，返回超时界面
						publishProgress(false);
						// On timeout and on the failure statuses onFail is called directly from
						// doInBackground, while success and thumbnails go through publishProgress
						// and onProgressUpdate.
						if (myyVideoListener != null){
							String failreTxt = myyVideoActivity.getString(R.string.myy_waiting_timeout);
							myyVideoListener.onFail(failreTxt);
						}
						
						// 重置所有数据
						backTasks.remove(this);
						clearMyyVideoData();
						mFlat = false;
						return null;
					}
					Map<String, String> taskStatusParams = new HashMap<String, String>();
					taskStatusParams.put("requestId", requestId);
					String apiName = "roadlenDeviceResourceRequestTaskStatus";
					// A blocking post per iteration to the task status API with the requestId from
					// the camera command.
					TaskStatusEntity taskStatusEntity = NetManager.doPost(
							apiName, taskStatusParams, TaskStatusEntity.class);
					TaskStatus taskStatusObj = taskStatusEntity.detail;
					// Statuses "2", "5", "7" and "8" end the poll as failure; statuses not named
					// in any branch are ignored and polling continues.
					if ("2".equals(taskStatusObj.status)
							|| "5".equals(taskStatusObj.status) || "8".equals(taskStatusObj.status)||"7".equals(taskStatusObj.status)) {// 失败的状态
						publishProgress(false);
						if (myyVideoListener != null){
							String failreTxt = myyVideoActivity.getString(R.string.myy_failure);
							myyVideoListener.onFail(failreTxt);
						}
						// 删除这个backTask
						backTasks.remove(this);
						// 重置所有数据
						clearMyyVideoData();
						return null;
					} else if ("0".equals(taskStatusObj.status)
							|| "6".equals(taskStatusObj.status)
							|| "3".equals(taskStatusObj.status)
							|| "4".equals(taskStatusObj.status)) {// 接受任务,处理中,等待设备应答
						publishProgress(taskStatusObj);
						// Success is delivered to the listener by onProgressUpdate from the
						// TaskStatus published just above; here the poller only leaves the list
						// and stops.
						if ("6".equals(taskStatusObj.status)) // 成功
						{
							backTasks.remove(this);
							return null;
						}
					} else if ("1".equals(taskStatusObj.status)) {// 未接收任务
						publishProgress("1");
					}
				} catch (Exception e) {
					// Any exception, including a response without detail, is only printed and the
					// loop keeps polling until the timeout.
					e.printStackTrace();
				}
				try {
					Thread.sleep(POLLINGTIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// A Boolean marks timeout or failure, the String "1" marks a status-1 poll, and a
			// TaskStatus carries progress or success.
			Object valueObject = values[0];
			if (valueObject instanceof Boolean) {//超时刷新错误
				if (mRefresh) {
					ToastManager.showShort(myyVideoActivity,
							myyVideoActivity
									.getString(R.string.toast_myy_refresh_failure));
				}
			} else if (valueObject instanceof String) {
				String valueString = (String) valueObject;
				if ("1".equals(valueString)&& mRefresh) {
					ToastManager.showShort(myyVideoActivity,
							myyVideoActivity.getString(R.string.toast_myy_refresh_failure));
				}
			} else if (valueObject instanceof TaskStatus) {
				TaskStatus taskStatus = (TaskStatus) valueObject;
				// Each polled status overwrites resourceFileId and mPlayUrl, so the values passed
				// on success are from the last poll.
				cameraCmd.resourceFileId = taskStatus.resourceFileId;
				mPlayUrl = taskStatus.playUrl;
				boolean isRefresh = mRefresh;
				if ("6".equals(taskStatus.status)) {//成功
					String playUrl = mPlayUrl;
					if (!TextUtils.isEmpty(mPlayUrl)) {
						if (myyVideoListener != null) {
							String fileTime = taskStatus.fileTime;
							Extra extra = new Extra();
							extra.lat = taskStatus.posLatitude;
							extra.lng = taskStatus.posLongitude;
							extra.weather = taskStatus.weather;
							extra.outsideAirTemp = taskStatus.outsideAirTemp;
							extra.thumbImageUrl = taskStatus.thumbImageUrl;
							myyVideoListener.onSuccess(playUrl,
									taskStatus.resourceFileId,
									taskStatus.vehicleAltitude,
									taskStatus.speed, fileTime, extra);
						}
					}
					// 重置所有数据
					clearMyyVideoData();
				} else {//返回缩略图
					// A thumbnail is reported only once per poller and only while a listener is
					// set; thumbImg stays empty otherwise.
					if (TextUtils.isEmpty(thumbImg)&&!TextUtils.isEmpty(taskStatus.thumbImageUrl)) {
						if (myyVideoListener != null) {
							thumbImg = taskStatus.thumbImageUrl;
							myyVideoListener.onReceiveThumb(taskStatus.thumbImageUrl);
						}
					}
				}

			}

		}
	}

	private static void clearMyyVideoData() {
	}

	public static void getGlanceConsume(FragmentActivity myyVideoActivity,
			String myyVideoUserId, String myyVideoDeviceId,
			final GlanceConsumeCallBack callBack) {
		RoadLensManager roadLensManager = RoadLensManager.getInstance(myyVideoActivity);
		RoadlensCmdCallBack glanceCmdCallBack = new RoadlensCmdCallBack() {
			@Override
			public void sendSuccess(Object data) {
				GlanceConsume consume = (GlanceConsume) data;
				// A null response or an empty deduction skips consumeSuccess; a non-numeric
				// deduction makes Integer.valueOf throw out of this callback.
				if (consume != null && !TextUtils.isEmpty(consume.deduction)) {
					int deduction = Integer.valueOf(consume.deduction);
					// consumeSuccess fires whenever a deduction is present, including "0"; for
					// example "0" only calls consumeSuccess, while "3" also broadcasts the
					// TYPE_LOOK_COUNT refresh.
					if (callBack != null)
						callBack.consumeSuccess();
					if (deduction == 0) {//未扣费
						return;
					}else {//扣费成功
						// 刷新
						GenericActivity.sendRefresh(myyVideoActivity, "TYPE_LOOK_COUNT", null);
					}
				}
				clearMyyVideoData();
				
			}
			@Override
			public void sendFailture(String message) {
				clearMyyVideoData();
			}
		};
		roadLensManager.getGlanceConsume(myyVideoUserId, myyVideoDeviceId, glanceCmdCallBack, myyVideoActivity);
		
	}

	public static interface GlanceConsumeCallBack {
		void consumeSuccess();

		void consumeFali();
	}

	// 车的动画所需要的资源
	public final static int[] CAR_MOVE_ANI = new int[] {
			R.drawable.car_move_ani1, R.drawable.car_move_ani2,
			R.drawable.car_move_ani3, R.drawable.car_move_ani4,
			R.drawable.car_move_ani5 };
	/**
	 * Holds five frame drawables, the same count as CAR_MOVE_ANI.
	 */
	public final static int[] CAR_STATIC_ANI = new int[] {
			R.drawable.car_static_ani1, R.drawable.car_static_ani2,
			R.drawable.car_static_ani3, R.drawable.car_static_ani4,
			R.drawable.car_static_ani5 };
}
