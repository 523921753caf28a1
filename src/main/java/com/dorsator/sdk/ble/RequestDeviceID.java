/*
 * Asks the device for its ID repeatedly: request starts a 20-second CountDownTimer that sends the
 * ID command on each 3-second tick, the first right at start, and stop cancels it and clears the
 * field.
 */
package com.dorsator.sdk.ble;

import android.os.CountDownTimer;
import android.util.Base64;

import com.dorsator.sdk.utils.HUDLog;

public class RequestDeviceID extends RequestDevice {
    private final String TAG = "RequestDeviceID";

    RequestDeviceID(PostBleData postBleData) {
        super(postBleData);
    }

    @Override
    public void request() {
        // A running timer is not restarted; onFinish or stop nulls the field so the next request
        // creates a new one.
        if (countDownTimer == null) {
            long maxTime = 20 * 1000;
            long interval = 3 * 1000;
            countDownTimer = new CountDownTimer(maxTime, interval) {
                @Override
                public void onTick(long l) {
                    HUDLog.e(TAG, "====获取设备ID======");
                    getDeviceID();
                }

                @Override
                public void onFinish() {
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * 获取设备id
     */
    public void getDeviceID() {
        // Bytes 2 and 3 are placeholders that calcChecksum overwrites.
        byte[] data = new byte[]{0x52, 0x64, 0x00, 0x00, 0x0c};
        calcChecksum(data);
        // Flag 2 is Base64.NO_WRAP, so no line break lands inside the ^ … $ frame.
        String sendData = "^" + Base64.encodeToString(data, 2) + "$";
        writeDataToBle(sendData.getBytes());


    }
}
