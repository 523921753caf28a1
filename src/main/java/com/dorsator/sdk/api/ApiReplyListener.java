/*
 * Groups the callback interfaces for server calls: checkSucceed carries the parsed answer,
 * checkError a message, and checkFail, where present, the whole ResultEntity.
 */
package com.dorsator.sdk.api;

import com.dorsator.sdk.entity.VersionBean;

/** replies of the HUD server's calls */
public interface ApiReplyListener {
    interface OnCheckVersion {
        void checkSucceed(VersionBean versionBean);

        void checkError(String msg);
    }

    interface OnCheckDeviceVersion {
        void checkSucceed(boolean isChinese);

        void checkError(String msg);

        void checkFail(ResultEntity entity);
    }

    interface onFindDeviceNameById {
        void checkSucceed(String deviceName);

        void checkError(String msg);

        void checkFail(ResultEntity entity);
    }
}
