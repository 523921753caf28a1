package com.tordalia.roadlens;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.util.List;

import xcoding.commons.util.CodeException;

public class Utilities {

	/** The server's note for a CodeException, a network message for an IOException. */
	public static String getExceptionMessage(Exception e) {
		if (e instanceof CodeException && e.getMessage() != null) {
			return e.getMessage();
		}
		return e instanceof IOException ? "网络连接失败，请稍后再试" : "发生错误，请稍后再试";
	}

	/** Class name of the activity on top of this app's task, "" when unknown. */
	public static String getTopActivityInfo(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null ? "" : tasks.get(0).topActivity.getClassName();
	}
}
