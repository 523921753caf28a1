/*
 * Contract for downloading an update file from downPath into filePath, reporting through
 * UpdateDownListener.
 */
package com.dorsator.sdk.api;

import android.content.Context;

public interface DownUpdateFileModel {
    void downUpdateFile(Context context, String downPath, String filePath, DownUpdateFileModelImpl.UpdateDownListener listener);
}
