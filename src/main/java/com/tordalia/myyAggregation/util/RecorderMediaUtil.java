/*
 * Wraps one MediaRecorder whose life runs create, initRecorder, start, stop, and finally quit to
 * release it; initRecorder resets the recorder first so it can be set up again after a stop. The
 * camera is unlocked and handed to the recorder before the sources are set.
 */
package com.tordalia.myyAggregation.util;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.IOException;

/**
 * Records the camera into an MP4 file. stop() reports to the handler as message 3 whose obj is true
 * when the recording ended well and is to be kept.
 */
public class RecorderMediaUtil {
    private final Handler handler;
    private MediaRecorder recorder;
    private MediaRecorder.OnErrorListener errorListener;

    public RecorderMediaUtil(Handler handler) {
        this.handler = handler;
    }

    public void create() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
    }

    public void setErrorCallBack(MediaRecorder.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * MediaRecorder needs this order: source, then format, then encoder and size, then output
     * file, then prepare; create must have run first or recorder is null.
     */
    public void initRecorder(int rotation, Camera.Size size, Camera camera, int cameraId, String path) throws IOException {
        recorder.reset();
        if (camera != null) {
            camera.unlock();
            recorder.setCamera(camera);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (size != null) {
            recorder.setVideoSize(size.width, size.height);
        }
        recorder.setOrientationHint(rotation);
        recorder.setOutputFile(path);
        recorder.prepare();
    }

    public void start() {
        recorder.setOnErrorListener(errorListener);
        recorder.start();
    }

    public void stop(boolean isSave) {
        boolean ok = true;
        try {
            // stop throws a RuntimeException when no usable data was recorded; that case is
            // reported as not to be kept.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.reset();
        handler.obtainMessage(3, ok && isSave).sendToTarget();
    }

    public void quit() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
