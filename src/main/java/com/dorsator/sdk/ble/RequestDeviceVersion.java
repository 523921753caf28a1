/*
 * Polls the device for its version: request starts a 10-second CountDownTimer that sends the
 * version command on each 2-second tick, the first right at start, until it finishes or stop
 * cancels it.
 */
package com.dorsator.sdk.ble;

import android.os.CountDownTimer;
import android.util.Base64;

import com.dorsator.sdk.utils.HUDLog;

public class RequestDeviceVersion extends RequestDevice {
    private final String TAG = RequestDeviceVersion.class.getSimpleName();

    public RequestDeviceVersion(PostBleData postBleData) {
        super(postBleData);
    }


    @Override
    public void request() {
        // Repeated calls while a timer runs do nothing; the field is nulled in onFinish and stop
        // so a later call can start again.
        if (countDownTimer == null) {
            long maxTime = 10 * 1000;
            long interval = 2 * 1000;
            countDownTimer = new CountDownTimer(maxTime, interval) {
                @Override
                public void onTick(long l) {
                    requestDeviceVersion();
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
     * 获取设备版本号
     */
    private void requestDeviceVersion() {
        HUDLog.e(TAG,"===========获取版本号============");
        // Same layout as the ID command but with an extra trailing byte, which calcChecksum also
        // adds into the sum.
        byte[] data = new byte[]{0x52, 0x64, 0x00, 0x00, 0x0b, 0x03};
        calcChecksum(data);

        // The checksummed command is Base64-encoded without line wrapping and framed by ^ and $
        // before being split into 20-byte packets.
        String sendData = "^" + Base64.encodeToString(data, 2) + "$";
        writeDataToBle(sendData.getBytes());
    }
}
