/*
 * Paged loader for a device's resource list. Each page is posted to roadlenDeviceResourceList with
 * 50 rows and a zero-based page index, and merge appends pages into one list. The first page's
 * first entry, as date plus time, is kept in firstDataStartPoint and sent as dataStartPoint with
 * every later page. totalRecordNum from each reply sets dataCount, from which deliverLoadedResult
 * sets the page count before delivering.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.roadlens.entity.FileListEntity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.manager.NetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xcoding.commons.ui.BaseTaskPageLoader;
import xcoding.commons.ui.LoaderResult;

public class GetVideoFileListLoader extends BaseTaskPageLoader<FileListEntity> {

    private String deviceId;
    private String userId;
    private int dataCount;
    private String fileType;
    private String resourceType;
    private String dataStartPoint;
    private String firstDataStartPoint;

    public GetVideoFileListLoader(Context context, String deviceId, String userId, String fileType, String resourceType, String dataStartPoint) {
        super(context);
        this.deviceId = deviceId;
        this.userId = userId;
        this.fileType = fileType;
        this.resourceType = resourceType;
        this.dataStartPoint = dataStartPoint;
    }

    @Override
    protected FileListEntity loadPageInBackground(boolean arg0, int arg1, int arg2) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        params.put("fileType", fileType);
        params.put("resourceType", resourceType);
        // arg2 - 1 is the page index sent to the server, so arg2 of 1 is the first page; only that
        // page uses the caller's dataStartPoint.
        if ((arg2 - 1) == 0) {
            if (!TextUtils.isEmpty(dataStartPoint)) {
                params.put("dataStartPoint", dataStartPoint);
            }
            // Reset so that a reload of the first page does not reuse the point from an earlier
            // load.
            firstDataStartPoint = "";
        } else {
            if (!TextUtils.isEmpty(firstDataStartPoint)) {
                params.put("dataStartPoint", firstDataStartPoint);
            }
        }
        // Page index and page size go as strings; arg2 of 3 requests page "2" with 50 rows.
        FileListEntity fileList = NetManager.doPost("roadlenDeviceResourceList", params, (arg2 - 1) + "", "50", FileListEntity.class);
        // Only the first page sets firstDataStartPoint, from its first resource as "date time"; an
        // empty first page leaves it empty, and later pages then send no dataStartPoint.
        if ((arg2 - 1) == 0)
            if (fileList.detail.resources != null && fileList.detail.resources.size() > 0)
                firstDataStartPoint = fileList.detail.resources.get(0).date + " " + fileList.detail.resources.get(0).time;
        dataCount = fileList.totalRecordNum;
        return fileList;
    }

    @Override
    protected int getCount(FileListEntity arg0) {
        // A page with no resource list counts as 0 items.
        return arg0.detail.resources == null ? 0 : arg0.detail.resources.size();
    }

    @Override
    protected void onReleaseData(FileListEntity arg0) {

    }

    @Override
    protected FileListEntity merge(FileListEntity lastResult, FileListEntity result) {
        FileListEntity fileListBean = new FileListEntity();
        // If either side has no resource list, the merged result keeps the other side's detail
        // and the total count.
        if (null == lastResult.detail.resources || null == result.detail.resources) {
            fileListBean.detail = null == result.detail.resources ? lastResult.detail : result.detail;
            fileListBean.totalRecordNum = dataCount;
            return fileListBean;
        }
        List<FileResource> fileLists = new ArrayList<FileResource>();
        // Earlier pages come first. The merged entity reuses result's detail object and replaces
        // its list, so result is changed in place.
        fileLists.addAll(lastResult.detail.resources);
        fileLists.addAll(result.detail.resources);
        fileListBean.detail = result.detail;
        fileListBean.detail.resources = fileLists;
        fileListBean.totalRecordNum = dataCount;
        return fileListBean;
    }

    @Override
    protected void deliverLoadedResult(LoaderResult<FileListEntity> result) {
        //每一页显示几行
        if (dataCount % 50 == 0) {
            // Page count rounds up: 100 records give exactly 2 pages, 120 give 120 / 50 = 2 plus
            // 1, so 3, and 0 records give 0.
            setPageCount(dataCount / 50);
        } else {
            setPageCount((dataCount / 50) + 1);
        }
        // The page count is set before delivery, so it is current when the result reaches the
        // caller.
        super.deliverLoadedResult(result);
    }
}
