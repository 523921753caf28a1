package com.tordalia.roadlens.manager;

import android.content.Context;
import android.content.Intent;

import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;

/**
 * Queues a camera file for download to the phone (a row of the transfer table) and starts the
 * download service.
 */
public class DownloadTask {

	public interface DownloadCallBack {
		void onCancel();

		void onSuccess();
	}

	/** replace: queue it again even when the resource is in the table already (else onCancel). */
	public static void downloadSingle(Context context, FileResource resource, DownloadCallBack callBack, boolean replace) {
		String deviceId = SPManager.getDeviceId(context);
		FileInfoDao dao = FileInfoDao.getInstance();
		for (FileInfo fi : dao.query(deviceId)) {
			if (fi.getType() == FileInfo.TYPE_DOWNLOAD && resource.getId().equals(fi.getResourceid()) && !replace) {
				callBack.onCancel();
				return;
			}
		}
		dao.deleteByResourceidAndTypeAndDeviceId(resource.getId(), FileInfo.TYPE_DOWNLOAD, deviceId);
		dao.add(new FileInfo(resource, deviceId));
		context.startService(new Intent(context, PhotoDownloadService.class));
		PhotoDownloadService.notifyUiUpdate(context);
		callBack.onSuccess();
	}
}
