/*
 * Sends requests about software versions and device registration to a server and reports each
 * outcome to a caller-supplied listener. Each public method first checks network availability; if
 * there is no network, it sends the localized network-error string to checkError and makes no
 * request. Otherwise it builds an Observable from the MyApi proxy returned by NovateUtils and
 * passes it to Novate's call with a BaseSubscriber. The subscriber sends transport failures to
 * checkError and sends server replies to checkSucceed or checkFail. The only shared state it
 * touches is HUDSDK's stored soft type, which checkIsValid writes.
 */
package com.dorsator.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.entity.UpdateEntity;
import com.dorsator.sdk.entity.VersionBean;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.util.NetworkUtil;

public class CommonRequest {

    private static final String TAG = "CommonRequest";

    /**
     *  当前最新版本
     */
    public static void checkIsLatestRelease(final Context context, int fileType, String versionCode, Integer identification, Integer softType, final ApiReplyListener.OnCheckVersion onCheckVersion) {
        // The listener is told about the missing network synchronously, on the calling thread,
        // before any request exists.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onCheckVersion.checkError(context.getResources().getString(R.string.netword_error));
            return;
        }
        NovateUtils.getNovate().call(NovateUtils.getMyApi().checkIsLatestRelease(fileType, versionCode, identification,softType),
                new BaseSubscriber<ResultEntity>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        onCheckVersion.checkError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // A successful reply with null or empty-text data means nothing newer
                            // exists.
                            if (entity.getData() == null || TextUtils.isEmpty(entity.getData().toString())) {
                                // The up-to-date case goes to checkError rather than checkSucceed,
                                // so callers must treat this message as "no update" and not as a
                                // failure.
                                onCheckVersion.checkError("当前为最新版本!");
                            } else {
                                // Serializing the untyped data back to JSON text and parsing it as
                                // VersionBean converts whatever generic structure fastjson
                                // produced into typed fields.
                                VersionBean bean = JSON.parseObject(JSON.toJSONString(entity.getData()), VersionBean.class);
                                onCheckVersion.checkSucceed(bean);
                            }
                        } else {
                            onCheckVersion.checkError(entity.getErrorMsg());
                        }

                    }
                });
    }


    /**
     *  当前设备状态
     */
    public static void checkIsValid(final Context context, String serial, int identifier, String code, final ApiReplyListener.OnCheckDeviceVersion onCheckVersion) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onCheckVersion.checkError(context.getResources().getString(R.string.netword_error));
            return;
        }
        NovateUtils.getNovate().call(NovateUtils.getMyApi().checkIsValid(serial, identifier, code),
                new BaseSubscriber<ResultEntity>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        onCheckVersion.checkError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        // The data is converted to UpdateEntity before isSuccess is checked, so
                        // its soft type is stored for failed replies as well as successful ones.
                        UpdateEntity entity1 = JSON.parseObject(JSON.toJSONString(entity.getData()), UpdateEntity.class);
                        // Stores the soft type in HUDSDK's shared storage under
                        // DEVICE_UPDATE_SOFT_STATE as an int, so other code can read it later
                        // without another request.
                        HUDSDK.getShared().putInt("DEVICE_UPDATE_SOFT_STATE", (int) entity1.getSoftType());
                        if (entity.isSuccess()) {
                            // entity.isSuccess() is always true here, so checkSucceed receives
                            // true.
                            onCheckVersion.checkSucceed(entity.isSuccess());
                        } else {
                            onCheckVersion.checkFail(entity);
                        }
                    }
                });
    }


    /**
     * 更新传递 参数
     */
    public static void updateSoftType(final Context context, String serial, int identifier, final ApiReplyListener.OnCheckDeviceVersion onCheckVersion) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onCheckVersion.checkError(context.getResources().getString(R.string.netword_error));
            return;
        }
        NovateUtils.getNovate().call(NovateUtils.getMyApi().updateSoftType(serial,identifier),
                new BaseSubscriber<ResultEntity>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        onCheckVersion.checkError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            onCheckVersion.checkSucceed(entity.isSuccess());
                        } else {
                            onCheckVersion.checkFail(entity);
                        }
                    }
                });
    }


    /**
     * 设备类型
     */
    public static void findDeviceNameById(final Context context, int identification, final ApiReplyListener.onFindDeviceNameById onCheckVersion) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onCheckVersion.checkError(context.getResources().getString(R.string.netword_error));
            return;
        }
        NovateUtils.getNovate().call(NovateUtils.getMyApi().findDeviceNameById(identification),
                new BaseSubscriber<ResultEntity>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        onCheckVersion.checkError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().toString())) {
                                // JSON.toJSON turns the data into fastjson's tree form, so the
                                // deviceName key can be read without a dedicated bean.
                                JSONObject object = (JSONObject) JSON.toJSON(entity.getData());
                                if (object != null && object.containsKey("deviceName")) {
                                    onCheckVersion.checkSucceed(object.getString("deviceName"));
                                } else {
                                    // An object without a deviceName key counts as success with no
                                    // name, not as a failure.
                                    onCheckVersion.checkSucceed(null);
                                }
                            } else {
                                onCheckVersion.checkSucceed(null);
                            }

                        } else {
                            onCheckVersion.checkFail(entity);
                        }
                    }
                });
    }


    /**
     * 更新设备 软硬件类型
     */
    public static void updateDeviceFileType(final Context context, int softType, String serialNumber, int identification, final ApiReplyListener.onFindDeviceNameById onCheckVersion) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onCheckVersion.checkError(context.getResources().getString(R.string.netword_error));
            return;
        }
        NovateUtils.getNovate().call(NovateUtils.getMyApi().updateDeviceFileType(softType, serialNumber, identification),
                new BaseSubscriber<ResultEntity>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        onCheckVersion.checkError(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            onCheckVersion.checkSucceed(null);
                        } else {
                            onCheckVersion.checkFail(entity);
                        }
                    }
                });
    }



}
