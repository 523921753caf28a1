/*
 * Queues byte packets for a connected BLE device and sends them one at a time on a single
 * background thread. wirte adds a packet to a Vector and posts a message to a main-looper Handler,
 * whose handleMessage calls postTime; postTime submits a drain task to the single-thread executor
 * only while isRuning is false. The task writes the head packet through BleManager, blocks on a
 * latch until the write finishes or fails, then pauses before the next. connectBle must run first
 * to set the device and clear isStop; bleDiscante clears the device and queue and sets isStop,
 * which ends the loop.
 */
package com.dorsator.sdk.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dorsator.sdk.Config;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostBleData {
    private String TAG = "PostBleData";
    private BleDevice mBleDevice;
    /**
     * Pause in milliseconds after each write attempt before the next packet is taken.
     */
    private final int DATA_INTERVAL_TIME = 50;
    private List<byte[]> datas = new Vector<>();
    private boolean isRuning = false;
    private long writeTime = 0;
    private boolean isStop = true;

    private Handler mHandler;

    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();


    public PostBleData() {
        // Every wirte call, from any thread, is routed through the main thread before postTime
        // checks isRuning.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                postTime();
            }
        };
    }

    void connectBle(BleDevice bleDevice) {
        this.mBleDevice = bleDevice;
        isStop = false;
    }

    synchronized void wirte(byte[] data) {
        datas.add(data);
        if (writeTime == 0) {
            writeTime = System.currentTimeMillis();
        }
        mHandler.sendEmptyMessage(1);
    }

    private void postTime() {
        try {
            // isRuning is only set once the task starts, so two messages handled before then can
            // each submit a task; the single-thread executor runs them one after another, never at
            // once.
            if (!isRuning) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        isRuning = true;
                        // A packet added after this check fails is picked up when its own Handler
                        // message starts a new task.
                        while (datas.size() > 0 && mBleDevice != null&&!isStop) {
                            try {
                                byte[] bytes = datas.get(0);
                                final CountDownLatch writeDone = new CountDownLatch(1);
                                final boolean[] writeFailed = {false};
                                BleManager.getInstance().write(mBleDevice, Config.BLE_SERVICE_UUID_STRING, Config.BLE_WRITE_UUID_STRING,
                                        bytes, new BleWriteCallback() {
                                            @Override
                                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                                // The callback reports progress as current of total
                                                // parts, so the latch opens only once the last part
                                                // is written.
                                                if (current >= total) {
                                                    writeDone.countDown();
                                                }
                                            }

                                            @Override
                                            public void onWriteFailure(BleException exception) {
                                                writeFailed[0] = true;
                                                writeDone.countDown();
                                            }
                                        });
                                // No timeout: the sending thread waits until one of the two
                                // callbacks fires.
                                writeDone.await();
                                // The head is removed only after its write succeeds, so packets
                                // leave in the order they were queued and a failed one is sent again.
                                if (!writeFailed[0]) {
                                    datas.remove(0);
                                }
                                // The sleep also follows a failure, so a failing head packet is
                                // retried every 50 ms until it succeeds or bleDiscante stops the
                                // loop.
                                Thread.sleep(DATA_INTERVAL_TIME);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        isRuning = false;
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A task still in the loop exits at its next check because the device is null and isStop is
     * true.
     */
    void bleDiscante(){
        mBleDevice=null;
        isRuning=false;
        datas.clear();
        isStop=true;
    }
}
