/*
 * Uploads one local file as a multipart form to Constants.SERVICE_UP_LOAD, together with its
 * thumbnail when it has one, and returns the server's JSON reply. Before uploading, it replaces
 * the file's record in FileInfoDao with a fresh one in state 6. As FileUploadUtil reports
 * progress, the record's progress is updated; at 100 the record is deleted and a refresh broadcast
 * is sent. A reply whose result field is not "0" becomes a CodeException carrying the result and
 * resultNote.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.entity.FileInfo;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.FileUploadUtil;
import com.tordalia.roadlens.util.download.FileInfoDao;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import xcoding.commons.net.http.HttpConnectionManager;
import xcoding.commons.ui.BaseTaskLoader;
import xcoding.commons.util.CodeException;
import xcoding.commons.util.LogManager;

public class FileUploadLoader extends BaseTaskLoader<JSONObject> implements FileUploadUtil.FileUploadListener {

    private FileInfo file;

    public FileUploadLoader(Context context, FileInfo file) {
        super(context, false);
        this.file = file;
        HttpConnectionManager.bindApplicationContext(context);
    }

    @Override
    protected JSONObject loadInBackgroundImpl(boolean arg0) throws Exception {
        // The record is written before any network work, so it exists before the first progress
        // callback.
        addFi();
        Map<String, String> PARAMS = new HashMap<String, String>();
        List<FileUploadUtil.FileUploadInfo> files = new LinkedList<FileUploadUtil.FileUploadInfo>();
        long fileSize = file.file.length();
        // Opening the stream throws FileNotFoundException when the file is missing, before any
        // form is built; the finally block closes it.
        InputStream is = new FileInputStream(file.file);
        try {
            FileUploadUtil.FileUploadInfo thumbImage;
            // A non-null thumbnail marks a video: the thumbnail is sent under the form name
            // thumbImageFile with the main file's name, and its size goes in thumbFileSize.
            if (null != file.thumbImageFile) {// video
                long thumbFileSize = file.thumbImageFile.length();
                thumbImage = new FileUploadUtil.FileUploadInfo();
                thumbImage.setFileFormName("thumbImageFile");
                thumbImage.setFileNewName(file.fileName);
                thumbImage.setUploadFile(file.thumbImageFile);
                PARAMS.put("thumbFileSize", "" + thumbFileSize);
            } else {
                thumbImage = null;
            }
            // Sizes are sent as decimal strings; a 2048-byte file gives fileSize "2048".
            PARAMS.put("fileSize", "" + fileSize);
            PARAMS.put("fileName", file.fileName);
            // Optional fields such as requestId, location, deviceEventId, vehicleSpeed and
            // vehicleAltitude are added only when non-empty, so they are absent from the form
            // rather than blank.
            if (!TextUtils.isEmpty(file.requestId)) {
                PARAMS.put("requestId", file.requestId);
            }
            PARAMS.put("fileType", file.fileType);
            PARAMS.put("bussinessType", file.bussinessType);
            PARAMS.put("eventType", file.eventType);
            PARAMS.put("deviceId", file.deviceId);
            PARAMS.put("fileCreateTime", file.fileCreateTime);
            PARAMS.put("memo", file.memo);
            PARAMS.put("md5", file.md5);
            FileUploadUtil.FileUploadInfo fil = new FileUploadUtil.FileUploadInfo();
            fil.setUploadFile(file.file);
            fil.setFileFormName("file");
            fil.setFileNewName(file.fileName);
            PARAMS.put("posLongitude", file.posLongitude);
            PARAMS.put("posLatitude", file.posLatitude);
            if (!TextUtils.isEmpty(file.location)) {
                PARAMS.put("location", file.location);
            }
            if (!TextUtils.isEmpty(file.deviceEventId)) {
                PARAMS.put("deviceEventId", file.deviceEventId);
            }
            if (!TextUtils.isEmpty(file.vehicleSpeed)) {
                PARAMS.put("vehicleSpeed", file.vehicleSpeed);
            }
            if (!TextUtils.isEmpty(file.vehicleAltitude)) {
                PARAMS.put("vehicleAltitude", file.vehicleAltitude);
            }
            // Parts are ordered with the thumbnail before the main file when there is a thumbnail;
            // otherwise the main file is sent alone.
            FileUploadUtil.FileUploadInfo[] fileUploadInfos = (thumbImage != null ? new FileUploadUtil.FileUploadInfo[]{thumbImage, fil} : new FileUploadUtil.FileUploadInfo[]{fil});
            // If the upload throws, the exception is rethrown so the load fails with its own
            // cause.
            byte[] result = new byte[0];
            try {
                // Passing this as the listener routes progress reports to onProgressUpdate; an
                // upload exception is logged and rethrown unchanged.
                result = FileUploadUtil.uploadForm(PARAMS, Constants.SERVICE_UP_LOAD, this, fileUploadInfos);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // The reply is decoded as UTF-8 and must be a JSON object with a result field;
            // getString throws JSONException if the field is missing.
            String responseStr = new String(result, "UTF-8");
            JSONObject re = new JSONObject(responseStr);
            String resultCode = re.getString("result");
            LogManager.logE(FileUploadLoader.class, "result=" + responseStr);

            // Only "0" counts as success; any other code throws with the server's resultNote,
            // which must also be present.
            if (!"0".equals(resultCode)) {// 判断code是否成功
                throw new CodeException(resultCode, re.getString("resultNote"));
            }
            return re;
        } finally {
            is.close();
        }
    }

    private void addFi() {
        // Any existing record for this resource, type 1 and the current device id is deleted
        // before the new one is added.
        FileInfoDao.getInstance().deleteByResourceidAndTypeAndDeviceId(file.resourceId, 1, SPManager.getDeviceId(getContext()));
        com.tordalia.roadlens.util.download.FileInfo fi = new com.tordalia.roadlens.util.download.FileInfo(file);
        fi.setState(6);
        FileInfoDao.getInstance().add(fi);
    }

    @Override
    public boolean onProgressUpdate(int progress, int total, int count) {
        // Progress is stored on every callback; at 100 the record is removed and
        // ACTION_REFRESH_DOWNLOAD_UPLOAD_COUNT is broadcast, and PhotoDownloadService is notified
        // in either case.
        FileInfoDao.getInstance().updateProgressByResourceidAndTypeAndDeviceId(file.resourceId, 1, progress, SPManager.getDeviceId(getContext()));
        if (progress == 100) {
            FileInfoDao.getInstance().deleteByResourceidAndTypeAndDeviceId(file.resourceId, 1, SPManager.getDeviceId(getContext()));
            Intent intent = new Intent();
            intent.setAction("ACTION_REFRESH_DOWNLOAD_UPLOAD_COUNT");
            getContext().sendBroadcast(intent);
        }
        PhotoDownloadService.notifyUiUpdate(getContext());
        return true;
    }

    @Override
    protected void onReleaseData(JSONObject arg0) {

    }

}
