/*
 * Base for repeated device requests: subclasses create countDownTimer in request and cancel it in
 * stop, and build commands that calcChecksum fills in before writeDataToBle cuts them into packets
 * for PostBleData's queue.
 */
package com.dorsator.sdk.ble;

import android.os.CountDownTimer;

public abstract class RequestDevice {
    private PostBleData mPostBleData;
    CountDownTimer countDownTimer;


    RequestDevice(PostBleData postBleData) {
        this.mPostBleData = postBleData;
    }


    public abstract void request();

    public abstract void stop();


    /**
     * 需要分包，最大20字节
     *
     * @param data 数据的字节数组
     */
    void writeDataToBle(byte[] data) {

        if (mPostBleData == null) return;
        int mtu = data.length;
        int splitSize = 0;

        // Packets are at most 20 bytes: 45 bytes become 20, 20 and 5; empty data queues nothing.
        for (int i = 0; i < mtu; i += splitSize) {
            splitSize = Math.min((mtu - i), 20);
            byte[] splitData = new byte[splitSize];
            System.arraycopy(data, i, splitData, 0, splitSize);
            mPostBleData.wirte(splitData);
        }
    }

    /**
     * 计算校验和
     *
     * @param data 命令的字节数据
     */
    void calcChecksum(byte[] data) {
        if (data.length < 4) {
            return;
        }
        // The checksum slots are zeroed first so an old checksum is not added into the sum.
        data[2] = 0;
        data[3] = 0;
        int result = 0;

        for (byte datum : data) {
            result += ((int) datum) & 0x00FF;
        }
        // The unsigned byte sum is stored big-endian in bytes 2 and 3; bits above 16 are dropped.
        data[2] = (byte) ((result & 0xFF00) >> 8);
        data[3] = (byte) (result & 0x00FF);
    }
}
