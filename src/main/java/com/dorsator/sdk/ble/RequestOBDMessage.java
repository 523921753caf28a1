/*
 * Requests OBD data from the device at long intervals: request starts a 150-second CountDownTimer
 * whose 30-second ticks each send the OBD command, the first right at start, and stop cancels the
 * timer and clears the field.
 */
package com.dorsator.sdk.ble;

import android.os.CountDownTimer;
import android.util.Base64;

import com.dorsator.sdk.utils.HUDLog;

public class RequestOBDMessage extends RequestDevice {
    private final String TAG = RequestOBDMessage.class.getSimpleName();

    public RequestOBDMessage(PostBleData postBleData) {
        super(postBleData);
    }



    @Override
    public void request() {
        // Only one timer runs at a time; calling request again before onFinish or stop has no
        // effect.
        if (countDownTimer==null){
            long maxTime=150*1000;
            long interval=30*1000;
            countDownTimer=new CountDownTimer(maxTime,interval) {
                @Override
                public void onTick(long l) {
                    HUDLog.e(TAG,"====请求获取OBD信息======");
                    requestOBDMessage();
                }

                @Override
                public void onFinish() {
                    countDownTimer=null;
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void stop() {
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer=null;
    }

    /**
     * 获取OBD消息
     */
    private void requestOBDMessage(){
        // Bytes 2 and 3 are left zero for calcChecksum to fill with the 16-bit sum of all six
        // bytes.
        byte[] data = new byte[]{0x52, 0x64, 0x00, 0x00, 0x10, 0x03};
        calcChecksum(data);
        // Flag 2 is Base64.NO_WRAP; the ^ and $ markers frame the encoded text as one command
        // across the 20-byte packets.
        String sendData = "^" + Base64.encodeToString(data, 2) + "$";
        writeDataToBle(sendData.getBytes());

    }

}
