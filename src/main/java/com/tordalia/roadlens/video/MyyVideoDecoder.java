/*
 * Decodes H.264 frames onto a Surface with a MediaCodec in asynchronous mode. Callers push encoded
 * frames through onFrame into a bounded queue. The codec's input callback takes one frame per free
 * input buffer, and the output callback renders each decoded buffer to the surface. Each render is
 * reported on the main thread through FrameCallBack. Call configure or startDecoder before frames
 * can flow; stopDecoder resets the codec for reconfiguration, and release ends both the codec and
 * its handler thread.
 */
package com.tordalia.roadlens.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Surface;

import com.tordalia.oxygen.util.Logs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyyVideoDecoder {
    private static final String TAG = "VideoEncoder";

    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video

    private static final int CONFIGURE_FLAG_DECODE = 0;

    /**
     * With a capacity of 8, offer returns false once eight frames are waiting, so a producer is
     * never blocked and newer frames are dropped.
     */
    private final ArrayBlockingQueue<byte[]> mOutputDatasQueue = new ArrayBlockingQueue<>(8);

    private int mViewWidth, mViewHeight;
    private Surface mSurface;
    private HandlerThread mVideoDecoderHandlerThread;
    private Handler mVideoDecoderHandler;
    private MediaFormat mMediaFormat;
    private MediaCodec mMediaCodec;
    private volatile boolean close = false;


    /**
     * Guards start so that MediaCodec.start runs at most once per configure.
     */
    private boolean isStartDecoder = false;
    /**
     * Lets frameRender hand render events to the UI thread whatever thread the codec callbacks
     * use.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private FrameCallBack frameCallBack;

    /**
     * If the decoder cannot be created, the codec stays null and the thread, handler and format
     * are never set up. startDecoder then returns early.
     */
    public MyyVideoDecoder(Surface surface, int viewWidth, int viewHeight) {
        mVideoDecoderHandlerThread = new HandlerThread("VideoDecoder");
        try {
            mMediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);// 设备的硬件编解码都是从这里获取
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            mMediaCodec = null;
            return;
        }
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mSurface = surface;

        // getLooper only returns a looper once the thread is running. The format below uses the
        // view size, a bit rate of 300 * 1024 = 307200 bits per second, 25 frames per second and
        // one key frame per second.
        mVideoDecoderHandlerThread.start();
        mVideoDecoderHandler = new Handler(mVideoDecoderHandlerThread.getLooper());
        // 硬件解码的Format
        mMediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, mViewWidth, mViewHeight);
        // 颜色格式
        mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        // 比特率 编码成多少码率 * 1024 == xxx kbps
        mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 300 * 1024);
        // 帧率 每秒有多少帧图像
        mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // 关键帧间隔（秒）
        mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    }

    public Surface getmSurface() {
        return mSurface;
    }

    /**
     * Does not block: if the queue is full, the frame is discarded.
     */
    public void onFrame(byte[] buffer) {
        mOutputDatasQueue.offer(buffer);
    }

    /**
     * Drops every queued frame that has not yet reached the codec.
     */
    public void clearFrame() {
        mOutputDatasQueue.clear();
    }

    // 如果是新的Surface需要重新配置Decoder
    public void configure(Surface newSurface) {
        // A running codec is stopped and reset first, because the callback and configure only
        // apply to a codec in its uninitialized state. Any exception, including one from a null
        // codec, is printed and swallowed.
        try {
            if (isStartDecoder) {
                stopDecoder();
            }
            mSurface = newSurface;

            // The handler overload of setCallback and the frame-rendered listener need API 23.
            // Below that, the single-argument overload is used and renders are reported from the
            // output callback instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mMediaCodec.setCallback(mCallback, mVideoDecoderHandler);
                mMediaCodec.setOnFrameRenderedListener(new MediaCodec.OnFrameRenderedListener() {
                    @Override
                    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
                        frameRender(codec, presentationTimeUs, nanoTime);
                    }
                }, mVideoDecoderHandler);
            } else {
                mMediaCodec.setCallback(mCallback);
            }
            // Flag 0 configures a decoder; passing the surface makes releaseOutputBuffer draw onto
            // it.
            mMediaCodec.configure(mMediaFormat, mSurface, null, CONFIGURE_FLAG_DECODE);
            // Starts the codec here, so callers of configure need no separate start call.
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs every frame, then posts to the main thread. frameCallBack is read when the post runs,
     * so clearing it later stops delivery of events already posted.
     */
    private void frameRender(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        Logs.d(TAG, "onFrameRendered:" + presentationTimeUs + "--" + nanoTime);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (frameCallBack != null)
                    frameCallBack.onFrameRendered(codec, presentationTimeUs, nanoTime);
            }
        });
    }

    /**
     * Returns early without a codec, without a surface or when already running. The start after
     * configure is then a no-op, because configure has already set isStartDecoder.
     */
    public void startDecoder() {
        try {
            if (mMediaCodec == null) return;
            if (mSurface == null) return;
            if (isStartDecoder) return;
            configure(mSurface);
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (!isStartDecoder) {
            mMediaCodec.start();
            isStartDecoder = true;
        }
    }

    public boolean isStartDecoder() {
        return isStartDecoder;
    }

    /**
     * The flag is cleared before stop, so even if stop or reset throws, the decoder reads as not
     * started. reset leaves the codec ready for the next configure.
     */
    public void stopDecoder() {
        try {
            if (mMediaCodec == null) return;
            if (!isStartDecoder) return;
            isStartDecoder = false;
            mMediaCodec.stop();
            mMediaCodec.reset();
        } catch (Exception e) {
            Log.e(TAG, "stopDecoder: error" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * After this the codec is null, so a later startDecoder returns early.
     */
    public void release() {
        close = true;
        try {
            if (mMediaCodec != null) {
                mMediaCodec.release();
                mMediaCodec = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseDecoder: error" + e.getMessage());
            e.printStackTrace();
        }
        // quitSafely lets messages already due on the decoder thread finish before its looper
        // stops.
        mVideoDecoderHandlerThread.quitSafely();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    // 异步回调处理解码的数据。
    private MediaCodec.Callback mCallback = new MediaCodec.Callback() {

        // Each free input buffer takes at most one queued frame, so frames reach the codec at the
        // rate it frees buffers.
        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            try {
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                inputBuffer.clear();
                // When no frame is queued, an empty buffer is still returned so the codec gets the
                // slot back. A frame larger than the input buffer's capacity is dropped the same
                // way.
                int length = 0;
                byte[] bytes = mOutputDatasQueue.poll();
                if (bytes != null && bytes.length <= inputBuffer.remaining()) {
                    inputBuffer.put(bytes);
                    length = bytes.length;
                }
                // Every frame is queued with presentation time 0 and no flags.
                codec.queueInputBuffer(index, 0, length, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The codec field is used rather than the codec argument, so after release the null field
        // throws, and the catch below absorbs it.
        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            try {
                ByteBuffer outputBuffer = mMediaCodec.getOutputBuffer(index);
                MediaFormat bufferFormat = mMediaCodec.getOutputFormat(index);
                // 如果解码器返回的mediaformat与创建解码器时的mediaFormat一致, 读出解码后的数据
                if (mMediaFormat == bufferFormat && outputBuffer != null && info.size > 0) {
                    byte[] outData = new byte[outputBuffer.remaining()];
                    outputBuffer.get(outData);
                }
                // 注意, 此处务必手动调用releaseOutputBuffer方法, 否则surface界面无法更新
                MediaFormat outputFormat = mMediaCodec.getOutputFormat();
                int width = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                Log.d(TAG, "onOutputBufferAvailable: width:" + width + "-height:" + height);
                // Passing true renders the buffer to the surface as it is returned to the codec.
                mMediaCodec.releaseOutputBuffer(index, true);

                // Below API 23 no frame-rendered listener exists, so each released buffer is
                // reported with a null codec and zero times.
                if (Build.VERSION.SDK_INT < 23) {
                    frameRender(null, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            Log.d(TAG, "------> onError");
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            Log.d(TAG, "------> onOutputFormatChanged");
        }
    };


    public void setFrameCallBack(FrameCallBack frameCallBack) {
        this.frameCallBack = frameCallBack;
    }

    /**
     * Called on the main thread once per rendered frame.
     */
    public interface FrameCallBack {
        void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime);
    }
}
