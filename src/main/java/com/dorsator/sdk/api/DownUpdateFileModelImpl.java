/*
 * Downloads an update package from a URL into the directory of a local target path and passes
 * progress, success or failure to an UpdateDownListener. It works by adapting DownloadUtil's
 * callbacks one-to-one onto the listener's three methods.
 */
package com.dorsator.sdk.api;

import android.content.Context;
import android.util.Log;

import com.dorsator.sdk.utils.DownloadUtil;
import com.dorsator.sdk.utils.FileUtil;

import java.io.File;

public class DownUpdateFileModelImpl implements DownUpdateFileModel {

    private static final String TAG = "DownUpdateFileModelImpl";

    @Override
    public void downUpdateFile(Context context, String downPath, String filePath, final UpdateDownListener updateDownListener) {
        FileUtil.getFileByPath(filePath);
        // The name keeps the leading slash; for example ".../files/app.apk" gives "/app.apk".
        String name = downPath.substring(downPath.lastIndexOf("/"));
        // Only the directory of filePath is used, so the saved file takes its name from the URL,
        // not from filePath.
        String path = FileUtil.getDirName(filePath);
        DownloadUtil.getInstance().download(downPath, path, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // The path that DownloadUtil reports is wrapped in a File for the listener.
                updateDownListener.responseResult(new File(path));
            }

            @Override
            public void onDownloading(int progress) {
                updateDownListener.downProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                Log.d(TAG, "onDownloadFailed: 下载失败..");
                updateDownListener.downFaile();
            }
        });
    }



    /**
     * Callbacks for one download: progress values and then either the finished file or a failure.
     */
    public interface UpdateDownListener{

        // 更新包下载成功
        void responseResult(File file);

        // 下载进度
        void downProgress(int progress);

        //下载失败..
        void downFaile();
    }
}
