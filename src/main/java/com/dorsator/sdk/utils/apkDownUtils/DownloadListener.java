/*
 * Callbacks for a download's progress and for each way it can end.
 */
package com.dorsator.sdk.utils.apkDownUtils;

public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();
}
