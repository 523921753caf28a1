/*
 * Declares the Retrofit endpoints that CommonRequest calls through NovateUtils, each returning an
 * RxJava Observable of the server's ResultEntity wrapper. Every argument is sent as a URL query
 * parameter, so the POST methods carry no request body. Retrofit leaves out a query parameter
 * whose argument is null, which matters for the Integer parameters. @Keep stops code shrinking
 * from removing or renaming these methods, which Retrofit reads through reflection.
 */
package com.dorsator.sdk.api;

import android.support.annotation.Keep;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MyApi {

    /**
     * 版本更新
     */
    @Keep
    @POST("hud/versionFileUpload/checkIsLatestRelease")
    Observable<ResultEntity> checkIsLatestRelease(@Query("fileType") Integer fileType,
                                                  @Query("versionCode") String versionCode,
                                                  @Query("identification") Integer identification,
                                                  @Query("softType") Integer softType);


    /**
     * 获取设备状态
     * @param serial   设备序列号
     */
    @Keep
    @POST("hud/equipment/checkIsValid")
    Observable<ResultEntity> checkIsValid(@Query("serialNumber") String serial, @Query("type") int identification, @Query("orgCode") String code);


    /**
     * 更新传递 参数
     */
    @Keep
    @POST("hud/equipment/updateSoftType")
    Observable<ResultEntity> updateSoftType(@Query("serialNumber") String serial, @Query("type") int identifier);



    /**
     * 设备信息
     * @param identification  设备类型
     */
    @Keep
    @GET("hud/versionFileType/findDeviceNameById")
    Observable<ResultEntity> findDeviceNameById(@Query("identification") int identification);

    /**
     * 更新设备 软硬件类型
     * @param serialNumber 设备编号
     * @param identification 设备类型
     */
    @Keep
    @POST("hud/equipment/updateDeviceFileType")
    Observable<ResultEntity> updateDeviceFileType(@Query("type") Integer softType,
                                                  @Query("serialNumber") String serialNumber,
                                                  @Query("identification") int identification);

}
