/*
 * Plays a live video feed from the default car's device and lets the user switch cameras, talk
 * through the voice view and request photos or clips, in one of two modes chosen by the launching
 * intent. In flow mode a web socket opens in onCreate; in the other mode it opens in onStart.
 * Socket callbacks drive the screen: onOpen starts the checked camera through switchCamera,
 * onFrame feeds the decoder once a start frame is found, and result codes pick which overlay is
 * shown. Each switchCamera stops the old stream, requests a new one and builds a fresh TextureView
 * whose surface reconfigures the shared decoder. In flow mode photo and video requests go through
 * netPost and a flux query explains stopped streams; in the other mode a loader sends a camera
 * command and a BackgroundThread polls for the file and downloads it.
 */
package com.tordalia.app.ui.activity;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RoadlenObjFluxServiceContract;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.remoteLive.RecordVoiceView;
import com.tordalia.app.remoteLive.RemoteLiveSocket;
import com.tordalia.app.remoteLive.RemoteLiveSocketListener;
import com.tordalia.app.remoteLive.SendVoiceToDeviceResult;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.myyAggregation.bean.AppApplyLiveResult;
import com.tordalia.myyAggregation.bean.LiveStopEvent;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.CareyesCameraCmd;
import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.livivideo.RoadLiveTextureView;
import com.tordalia.roadlens.loader.CareyesLoginLoader;
import com.tordalia.roadlens.loader.CayeyesSendCameraLoader;
import com.tordalia.roadlens.manager.DownloadTask;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.tordalia.roadlens.video.MyyVideoDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.WebSocket;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.ui.ToastManager;
import xcoding.commons.util.CodeException;
import xcoding.commons.util.DateUtilities;
import xcoding.commons.util.OptionalExecutorTask;

public class RemoteLiveActivity extends BaseActivtiy implements View.OnClickListener {
    private View vTipLayout;
    private View vRetryLayout;
    private View vProgressLayout;
    private View vProgressBar;
    /**
     * Static, so the checkbox choice carries over to later instances of this page in the same
     * process; while false, sendShowTips schedules nothing and a flow session runs with no timeout
     * overlay.
     */
    public static boolean SHOULD_TIP = true;
    /**
     * 290000 ms is 290 seconds, or 4 min 50 s; with the 10 s FINISH_PAGE delay an unanswered flow
     * session closes about 300 seconds after the countdown starts.
     */
    private static final int TIMEOUT_DURATION = 290000;
    /**
     * The two message codes understood by the handler below; each is removed before it is re-sent,
     * so at most one of each is pending.
     */
    private static final int SHOW_TIPS = 2;
    private static final int FINISH_PAGE = 4;
    private TextView vErrorText;
    private View vErrorFresh;
    private CheckBox vTipCheck;
    private View vSure;
    private CarInfo car;
    private TextView vLpno;
    private FrameLayout vLiveLayout;
    private RoadLiveTextureView vLiveView;

    /**
     * LIVE_TYPE_FLOW or LIVE_TYPE_WIFI from the intent; it decides when the socket connects, which
     * controls are visible and how photo and video requests travel.
     */
    private int from;
    public final static int LIVE_TYPE_FLOW = 0;
    public final static int LIVE_TYPE_WIFI = 1;
    ObjectAnimator animator;
    private RadioGroup vRadioGroup;
    private RadioButton vCamera1;
    private RadioButton vCamera2;
    private RecordVoiceView vVoiceView;
    private View vFinish;
    AlertDialog flowDialog;
    private AppApplyLiveResult liveResult;
    private MyyVideoDecoder mDecoder;
    private View vPhoto;
    private View vShotLayout;
    private View vShot;
    /**
     * BackgroundThread gives up 60 000 ms after it starts; with 2 000 ms sleeps between queries
     * that is about 30 queries at most, fewer when each request takes time.
     */
    private final int TOTALTIME = 60 * 1000;
    private final int POLLINGTIME = 2 * 1000;
    /**
     * Index 0 is the photo action and index 1 the video action; the same string becomes the poll
     * task's type.
     */
    private final String[] camercaTypes = new String[] { "0", "1" };
    private String deviceId = "";
    /**
     * One poll task per kind of request; null before the first request and after
     * destoryQueryThread.
     */
    private BackgroundThread mPicBackground = null;
    private BackgroundThread mVideoBackgound = null;
    /**
     * Hides the loading overlay when a frame is rendered while the bar is visible; switchCamera
     * and stopDecoder detach this callback so a stream being torn down cannot hide the overlay
     * meant for the next one.
     */
    private MyyVideoDecoder.FrameCallBack vFrameCallBack = new MyyVideoDecoder.FrameCallBack() {

        @Override
        public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
            if (vProgressBar.getVisibility() == View.VISIBLE) {
                showProgress(false);
            }
        }
    };
    /**
     * Built while the activity is constructed, so it runs on the main thread and may touch views.
     * SHOW_TIPS shows the tip overlay and starts the 10 s close countdown; FINISH_PAGE closes the
     * page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_TIPS) {
                showTipLayout();
                sendFinishPage();
            } else if (msg.what == FINISH_PAGE) {
                RemoteLiveActivity.this.finish();
            }
        }
    };

    /**
     * Restarts the 290 s countdown; it is called when a flow socket opens and when the user
     * confirms the tip.
     */
    private void sendShowTips() {
        if (SHOULD_TIP) {
            handler.removeMessages(SHOW_TIPS);
            handler.sendEmptyMessageDelayed(SHOW_TIPS, TIMEOUT_DURATION);
        }
    }

    /**
     * Gives the user 10 s after the tip appears; tapping vSure removes this message, while vFinish
     * closes the page at once.
     */
    private void sendFinishPage() {
        handler.removeMessages(FINISH_PAGE);
        handler.sendEmptyMessageDelayed(FINISH_PAGE, 10 * 1000);
    }

    /**
     * Without a default car, deviceId and the plate text are empty strings. initView must run
     * before connecting, because the socket callbacks read the radio group and the progress views
     * it looks up. Flow mode connects once here, the other mode in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_live);
        car = MyApplication.getDefaultCar();
        deviceId = car != null ? car.tachographDeviceId : "";
        from = getIntent().getIntExtra("INTENT_KEY", LIVE_TYPE_FLOW);
        initView();

        if (isLiveFlow()) {
            connectRoadlensScoket();
        }
    }

    /**
     * Has the signature of a layout onClick handler and just closes the page.
     */
    public void close(View v) {
        finish();
    }

    /**
     * Cancelling and nulling lets startProgress and the hide paths call this at any time without
     * leaving a running animation.
     */
    private void cancelProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Pulses the bar's alpha 0 to 1 to 0 every 3 seconds, forever, until cancelProgress; the old
     * animator is cancelled first so two never fight over the same view.
     */
    private void startProgress() {
        cancelProgress();
        animator = ObjectAnimator.ofFloat(vProgressBar, "alpha", 0f, 1f, 0f);
        animator.setDuration(3 * 1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    /**
     * Both branches also hide the tip and retry overlays, so the loading state never sits on top
     * of them.
     */
    private void showProgress(boolean flag) {
        if (flag) {
            Logs.d("xu", "show------------------------------");
            vProgressBar.setVisibility(View.VISIBLE);
            vProgressLayout.setVisibility(View.VISIBLE);
            startProgress();
        } else {
            Logs.d("xu", "hide----------------------------------");
            vProgressLayout.setVisibility(View.GONE);
            vProgressBar.setVisibility(View.GONE);
            cancelProgress();
        }
        vTipLayout.setVisibility(View.GONE);
        vRetryLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the progress layout visible with the bar hidden, the same arrangement showRetryLayout
     * uses, and stops the pulse.
     */
    private void showTipLayout() {
        vTipLayout.setVisibility(View.VISIBLE);
        vProgressBar.setVisibility(View.GONE);
        vProgressLayout.setVisibility(View.VISIBLE);
        vRetryLayout.setVisibility(View.GONE);
        cancelProgress();
    }

    /**
     * Shows msg in the retry overlay; its refresh button leads to onClick with vErrorFresh.
     */
    private void showRetryLayout(String msg) {
        vTipLayout.setVisibility(View.GONE);
        vProgressBar.setVisibility(View.GONE);
        vProgressLayout.setVisibility(View.VISIBLE);
        vRetryLayout.setVisibility(View.VISIBLE);
        vErrorText.setText(msg);
        cancelProgress();
    }

    /**
     * Replaces the live view with a new TextureView on every call, so each stream gets a fresh
     * surface. If the texture is not ready yet the decoder is configured later in
     * onSurfaceTextureAvailable, otherwise at once.
     */
    private void intiSurface() {
        vLiveLayout.removeAllViews();
        vLiveView = new RoadLiveTextureView(this);
        vLiveLayout.addView(vLiveView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!vLiveView.isAvailable()) {
            vLiveView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The Surface is kept in the listener so it can be released when the texture
                    // goes away.
                    Surface s = new Surface(surface);
                    mSurface = s;
                    configDecorder(s);
                    Logs.d(TAG, "onSurfaceTextureAvailable");
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Logs.d(TAG, "onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Logs.d(TAG, "onSurfaceTextureDestroyed");
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself after
                    // the Surface wrapper has been released.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    Logs.d(TAG, "onSurfaceTextureUpdated");
                }
            });
        } else {
            // The texture already exists, so no callback would come; the decoder is bound to it
            // immediately.
            Surface s = new Surface(vLiveView.getSurfaceTexture());
            configDecorder(s);
        }
    }

    private void initTipLayout() {
        vTipLayout = findViewById(R.id.tipLayout);
        vTipCheck = (CheckBox) findViewById(R.id.checkBox);
        vSure = findViewById(R.id.vSure);
        vFinish = findViewById(R.id.vFinish);
        vSure.setOnClickListener(this);
        vFinish.setOnClickListener(this);
        // Unchecking disables the timeout overlay for this and later sessions through the static
        // flag.
        vTipCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SHOULD_TIP = isChecked;
            }
        });
    }

    /**
     * vProgressBar is looked up through a different R class than the other views.
     */
    private void initView() {
        vProgressLayout = findViewById(R.id.progressLayout);
        vRetryLayout = findViewById(R.id.retryLayout);
        vErrorText = (TextView) findViewById(R.id.vErrorText);
        vErrorFresh = findViewById(R.id.vErrorFresh);
        vRetryLayout = findViewById(R.id.retryLayout);
        vShot = findViewById(R.id.vShot);
        vPhoto = findViewById(R.id.vPhoto);
        vCamera1 = (RadioButton) findViewById(R.id.camera1);
        vCamera2 = (RadioButton) findViewById(R.id.camera2);
        vShotLayout = findViewById(R.id.vShotLayout);
        vVoiceView = (RecordVoiceView) findViewById(R.id.voiceView);
        vProgressBar = findViewById(tordalia.hudsdk2.R.id.progressBar);

        // Flow mode shows the voice control and hides the shot buttons; the other mode shows the
        // shot buttons and logs in to the device first, since its commands need a token.
        if (isLiveFlow()) {
            vShotLayout.setVisibility(View.GONE);
            vVoiceView.setVisibility(View.VISIBLE);
        } else {
            vShotLayout.setVisibility(View.VISIBLE);
            vVoiceView.setVisibility(View.GONE);
            loginCareyes(deviceId);
        }

        vRadioGroup = (RadioGroup) findViewById(R.id.chooseCamera);
        vLpno = (TextView) findViewById(com.tordalia.vhr.R.id.lpno);
        vLiveLayout = (FrameLayout) findViewById(R.id.vLiveLayout);
        vLpno.setText(car != null ? car.lpno : "");
        vPhoto.setOnClickListener(this);
        vShot.setOnClickListener(this);
        vErrorFresh.setOnClickListener(this);
        initTipLayout();
        vVoiceView.setDeviceId(deviceId);
        vVoiceView.setPremissionCallBack(new RecordVoiceView.PremissionCallBack() {
            @Override
            public void grantpremission() {
                requestPermissions(RecordVoiceView.mPermissions, 100);
            }
        });

        // Each camera button's tag holds the channel id string, so a change of selection restarts
        // the stream on that channel.
        vRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View rb = findViewById(checkedId);
                switchCamera((String) rb.getTag());
            }
        });
    }

    /**
     * Only flow mode, and only after a live result has arrived, because its tid names the task to
     * shut down.
     */
    private void sendStopLive() {
        if (isLiveFlow() && liveResult != null) {
            RemoteLiveSocket.getInstance().shutdownLiveTask(liveResult.params.tid);
        }

    }

    /**
     * Order matters: the start-frame search is reset, the old callback is detached, the overlay is
     * shown, the old task and decoder are stopped, and only then is a new stream requested and a
     * new surface built to reconfigure the decoder.
     */
    private void switchCamera(String cameraChannelId) {
        findIDRFrame = false;
        clearDecoderCallBack();
        showProgress(true);
        sendStopLive();
        stopDecoder();
        RemoteLiveSocket.getInstance().iWantLive(from, deviceId, cameraChannelId);
        intiSurface();
    }

    private boolean isLiveFlow() {
        return from == LIVE_TYPE_FLOW;
    }

    /**
     * False after every switchCamera; onFrame sets it on the first frame whose fifth byte is 0x67
     * and drops earlier frames.
     */
    private boolean findIDRFrame = false;

    /**
     * The socket URL is built from the stored user id, login token and push id; the loading
     * overlay stays up until a frame renders or a result code replaces it.
     */
    private void connectRoadlensScoket() {
        showProgress(true);
        String netUrl = RemoteLiveSocket.createUrl(from, MyApplication.getPref().userId, MyApplication.getPref().login_token, MyApplication.getPref().pushId);
        RemoteLiveSocket.getInstance().setFrom(from);
        RemoteLiveSocket.getInstance().RunScoket(netUrl, new RemoteLiveSocketListener.RomoteLiveCallBack() {
            @Override
            public void onOpen(WebSocket webSocket) {
                // Starts the stream for whichever camera button is checked when the socket opens;
                // the tip countdown runs only in flow mode.
                View rb = findViewById(vRadioGroup.getCheckedRadioButtonId());
                RemoteLiveActivity.this.switchCamera((String) rb.getTag());
                if (isLiveFlow()) {
                    RemoteLiveActivity.this.sendShowTips();
                }
            }

            // Shows the loading overlay rather than the retry one; the decoder is stopped but kept
            // for the next configDecorder.
            @Override
            public void onFailure(WebSocket webSocket, Throwable t) {
                if (mDecoder != null) {
                    mDecoder.stopDecoder();
                }
                RemoteLiveActivity.this.showProgress(true);
            }

            // The result is stored so sendStopLive can shut the task down later. Code "0" changes
            // nothing and the stream arrives through onFrame; any other code shows the retry
            // overlay.
            @Override
            public void onRecieveLiveVideo(AppApplyLiveResult result) {
                RemoteLiveActivity.this.liveResult = result;
                if (!result.params.r.equalsIgnoreCase("0")) {
                    if (result.params.r.equalsIgnoreCase("3")) {
                        showRetryLayout("当前设备不在线或网络环境不佳,请稍后重试");
                    } else if (result.params.r.equalsIgnoreCase("2")) {//当前设备不支持视频直播
                        showRetryLayout("当前设备不支持视频直播");
                    } else if (result.params.r.equalsIgnoreCase("8")) {//当前设备流量不够
                        showRetryLayout("设备剩余流量较低,为保障行自侠基本功能,暂无法使用直播");
                        flowDialog();
                    } else if (result.params.r.equalsIgnoreCase("7")) {//当前网络任务过于繁忙
                        showRetryLayout("当前网络繁忙，请稍后重试");
                    } else {
                        // Any code not listed gets the same message as code "3".
                        showRetryLayout("当前设备不在线或网络环境不佳,请稍后重试");
                    }
                }
            }

            @Override
            public void onFrame(byte[] data, int type) {
                // Frames that arrive before the first SPS are dropped, because the decoder cannot
                // start without it. Index 4 assumes each frame begins with a four-byte start code.
                // Until the surface has made the decoder, frames wait for the next SPS.
                if (mDecoder == null) {
                    return;
                }
                if (findIDRFrame) {
                    mDecoder.onFrame(data);
                } else {
                    // decoding starts at the first SPS NAL unit (type 0x67)
                    boolean isIDR = (data[4] & 0xff) == 0x67;
                    if (isIDR) {
                        findIDRFrame = true;
                        mDecoder.onFrame(data);
                    }
                }

            }

            // Voice send results are passed straight to the voice view to update its state.
            @Override
            public void onSendVoiceMsg(SendVoiceToDeviceResult voiceMsgResult) {
                RemoteLiveActivity.this.vVoiceView.setVoiceStatus(voiceMsgResult);
            }

            // Events for a camera other than the selected one are ignored: a stop for channel "1"
            // while "0" is checked does nothing.
            @Override
            public void onLiveStop(LiveStopEvent liveStopEvent) {
                String curCameraid = getcurCameraId();
                Logs.d("xuxu", "curCameraid:" + curCameraid + "--" + liveStopEvent.params.cameraChannelId + "---r:" + liveStopEvent.params.r);
                if (curCameraid.equalsIgnoreCase(liveStopEvent.params.cameraChannelId)) {
                    // Code "9" shows the retry message directly; any other stop code asks for the
                    // car's flux contract, and uiSuccess or uiError picks the message.
                    if ("9".equalsIgnoreCase(liveStopEvent.params.r)) {
                        showRetryLayout("当前设备不在线或网络环境不佳,请稍后重试");
                    } else {
                        roadlenObjFluxServiceContract();
                    }
                }
            }
        });
    }

    /**
     * The thread name "roadlenObjFluxServiceContract" is what uiSuccess and uiError match to route
     * the answer here.
     */
    private void roadlenObjFluxServiceContract() {
        String url = PackagePostData.roadlenObjFluxServiceContract(MyApplication.getDefaultCar().objId);
        showProgressHUD("", "roadlenObjFluxServiceContract");
        netPost("roadlenObjFluxServiceContract", url, RoadlenObjFluxServiceContract.class);
    }

    /**
     * The first call creates the decoder on the given surface; later calls reuse it, clearing
     * queued frames and stopping it before configuring it on the new surface. The frame callback
     * is re-attached because switchCamera and stopDecoder cleared it.
     */
    private void configDecorder(Surface s) {
        if (mDecoder == null) {
            mDecoder = new MyyVideoDecoder(s, 480, 360);
        } else {
            mDecoder.clearFrame();
            mDecoder.stopDecoder();
        }
        mDecoder.setFrameCallBack(vFrameCallBack);
        mDecoder.configure(s);
    }

    private void clearDecoderCallBack() {
        if (mDecoder != null) {
            mDecoder.setFrameCallBack(null);
        }
    }

    /**
     * Closes the socket and stops decoding but keeps the decoder object; it is released only in
     * onDestroy.
     */
    private void disconnectLiveStream() {
        RemoteLiveSocket.getInstance().closeSocket();
        stopDecoder();
    }

    /**
     * The callback is detached before stopping so no late frame hides the overlay.
     */
    private void stopDecoder() {
        if (mDecoder != null) {
            mDecoder.setFrameCallBack(null);
            mDecoder.stopDecoder();
            mDecoder.clearFrame();
        }
    }

    /**
     * Every stop closes the socket and drops pending tip and close messages. In flow mode the
     * socket is reopened only from the refresh button, since onCreate does not rerun, so the retry
     * overlay is shown; the other mode reconnects in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Logs.d("xuxu", "onStop");
        disconnectLiveStream();
        handler.removeCallbacksAndMessages(null);
        if (isLiveFlow()) {
            showRetryLayout("网络环境不佳,请稍后重试");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logs.d("xuxu", "onPause");
    }

    @Override
    protected void onResume() {
        Logs.d("xuxu", "onResume");
        super.onResume();
    }

    /**
     * Connects on each return to the foreground in the non-flow mode, matching the disconnect done
     * in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logs.d("xuxu", "onStart");
        if (!isLiveFlow()) {
            connectRoadlensScoket();
        }
    }

    /**
     * Stops both poll tasks, releases the decoder and the progress animation when the page is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryQueryThread();
        if (mDecoder != null) {
            mDecoder.release();
        }
        cancelProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.vErrorFresh://重新请求video
                vRetryLayout.setVisibility(View.GONE);
                // If the socket is still open only the current camera is restarted; otherwise a
                // full reconnect runs and onOpen restarts the camera.
                if (RemoteLiveSocket.getInstance().isConnected()) {
                    switchCamera(getcurCameraId());
                } else {
                    connectRoadlensScoket();
                }
                break;
            case R.id.vSure://重新请求video
                // Confirming the tip cancels the pending close, restarts the 290 s countdown and
                // requests the stream again.
                handler.removeMessages(FINISH_PAGE);
                sendShowTips();
                switchCamera(getcurCameraId());
                break;
            case R.id.vFinish:
                RemoteLiveActivity.this.finish();
                break;
            case R.id.vPhoto://远程拍照
                photo();
                break;
            case R.id.vShot://远程拍视频
                video();
                break;
            default:
                break;
        }
    }

    /**
     * Flow mode sends a resource request with source "1"; the other mode refuses with a toast
     * while an earlier photo poll has not finished.
     */
    private void photo() {
        if (isLiveFlow()) {
            flowMyy("1");
        } else {
            if (mPicBackground != null && mPicBackground.getStatus() != OptionalExecutorTask.Status.FINISHED) {
                ToastManager.showShort(this, com.tordalia.vhr.R.string.camera_shot_tips);
            } else {
                photoAndVideoCmd(camercaTypes[0], getResources().getString(com.tordalia.vhr.R.string.camera_send_tips), getcurCameraId());
            }
        }
    }

    private void video() {
        if (isLiveFlow()) {
            flowMyy("2");
        } else {
            if (mVideoBackgound != null && mVideoBackgound.getStatus() != OptionalExecutorTask.Status.FINISHED) {
                ToastManager.showShort(this, com.tordalia.vhr.R.string.camera_shot_tips);
            } else {
                photoAndVideoCmd(camercaTypes[1], getResources().getString(com.tordalia.vhr.R.string.shot_send_tips), getcurCameraId());
            }
        }
    }

    /**
     * The source ("1" photo, "2" video) travels with the request so uiSuccess can choose the
     * matching toast.
     */
    private void flowMyy(String source) {
        String url = PackagePostData.roadlenDeviceResourceRequest(deviceId, MyApplication.getPref().userId, source, "0");
        netPost(NetNameID.roadlenDeviceResourceRequest, url, OFBaseBean.class, source);
    }

    /**
     * Only a failed flux query is handled here, showing the generic retry message; every other
     * failure goes to the base class.
     */
    @Override
    public void uiError(OFNetMessage message) {
        if ("roadlenObjFluxServiceContract".equalsIgnoreCase(message.threadName)) {
            showRetryLayout("当前设备不在线或网络环境不佳,请稍后重试");
        } else {
            super.uiError(message);
        }
    }

    /**
     * A showing dialog is dismissed first, so repeated low-flux results leave a single dialog on
     * screen.
     */
    private void flowDialog() {
        if (flowDialog != null && flowDialog.isShowing()) {
            flowDialog.dismiss();
            flowDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick top-up or cancel; top-up opens the purchase page
        // and keeps this page, cancel closes it.
        builder.setCancelable(false);
        builder.setTitle("节流模式");
        builder.setMessage("设备剩余流量较低,为保障行自侠基本功能,暂无法使用直播");
        builder.setPositiveButton("流量充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseFragment.startVerticalActivity(RemoteLiveActivity.this, getResources().getString(com.tordalia.vhr.R.string.roadlens_flow_buy_head), Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, createCarUnit());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RemoteLiveActivity.this.finish();
            }
        });
        flowDialog = builder.create();
        flowDialog.show();

    }

    /**
     * The base class handles the message first; then the thread name picks the branch.
     */
    @Override
    public void uiSuccess(OFNetMessage message) {
        super.uiSuccess(message);
        if (NetNameID.roadlenDeviceResourceRequest.equalsIgnoreCase(message.threadName)) {
            // "1" is the photo source from photo(); any other source gets the video toast.
            if (((String) message.object).equalsIgnoreCase("1")) {
                Toast.makeText(this, "拍照成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "视频录制成功", Toast.LENGTH_SHORT).show();
            }
        } else if ("roadlenObjFluxServiceContract".equalsIgnoreCase(message.threadName)) {
            RoadlenObjFluxServiceContract response = (RoadlenObjFluxServiceContract) message.responsebean;
            try {
                // For example "85.5" is below 100 and shows the low-flux message and dialog, while
                // "250" shows the generic one; a missing or non-numeric value is caught and the
                // overlay is left as it was.
                float floc = Float.parseFloat(response.detail.remainderFlux);
                if (floc < 100) {
                    showRetryLayout("设备剩余流量较低,为保障行自侠基本功能,暂无法使用直播");
                    flowDialog();
                } else {//其他错误
                    showRetryLayout("当前设备不在线或网络环境不佳,请稍后重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the tag of the checked camera button; it relies on one button being checked.
     */
    private String getcurCameraId() {
        return (String) findViewById(vRadioGroup.getCheckedRadioButtonId()).getTag();
    }

    /**
     * Starts the page with the given mode; without the extra, onCreate falls back to flow mode.
     */
    public static void gotoRemoteLive(Context context, int from) {
        Intent intent = new Intent(context, RemoteLiveActivity.class);
        intent.putExtra("INTENT_KEY", from);
        context.startActivity(intent);
    }

    /**
     * Polls the query_task endpoint for a command's result. Params are token, task id and action;
     * it publishes false on timeout or failure and the command result on success.
     */
    private class BackgroundThread extends OptionalExecutorTask<Object, Object, Object> {
        /**
         * Volatile so the main thread can stop the loop; it is checked before each query.
         */
        public volatile boolean mFlat = true;
        /**
         * The action ("0" photo, "1" video) read by onProgressUpdate to choose toasts and file
         * kind.
         */
        private String type;

        @Override
        protected Object doInBackground(Object... params) {
            long st = System.currentTimeMillis();
            while (mFlat) {
                String code = "";
                try {
                    // After 60 s without a result, false is published and the task ends.
                    if (System.currentTimeMillis() - st > TOTALTIME) {
                        publishProgress(false);
                        return null;
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", (String) params[0]);
                    map.put("task_id", (String) params[1]);
                    // Stored on each pass so onProgressUpdate knows the kind even for the timeout
                    // case.
                    this.type = (String) params[2];
                    Logs.d("xuxu", "task_id===" + (String) params[1]);
                    CareyesCameraCmd post = NetManager.doCareyesPost("/careyes/query_task", map, CareyesCameraCmd.class);
                    code = post.code;
                    // Any returned result is handed to onProgressUpdate, and the loop ends here.
                    publishProgress(post);
                    return null;
                } catch (Exception e) {
                    // A CodeException with code "1000" falls through to the sleep and a new query;
                    // any other code, and any other exception, ends polling with false.
                    if (e instanceof CodeException) {
                        if (!"1000".equals(((CodeException) e).getCode())) {
                            Logs.d("xuxu", "check status load failed  22" + code + e);
                            publishProgress(false);
                            return null;
                        }
                    } else {
                        Logs.d("xuxu", "check status load failed  333" + code + e);
                        publishProgress(false);
                        return null;
                    }
                }
                // An interrupted sleep is only logged; the loop then checks mFlat again.
                try {
                    Thread.sleep(POLLINGTIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * False leads to an error toast matching the type; a command result becomes a FileResource
         * that is downloaded.
         */
        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            Object obj = values[0];
            if (obj instanceof Boolean) {
                if ("0".equals(type)) {
                    ToastManager.showShort(getApplication(), com.tordalia.vhr.R.string.camera_error_tips);
                } else if ("1".equals(type)) {
                    ToastManager.showShort(getApplication(), com.tordalia.vhr.R.string.shot_error_tips);
                }

            } else if (obj instanceof CareyesCameraCmd) {
                CareyesCameraCmd cmd = (CareyesCameraCmd) obj;
                String url = cmd.url;
                Logs.d("xuxu", "url========" + url);
                Logs.d("xuxu", "url========" + NetManager.getCareyesUrl(url));
                // Clearing the flag stops any further pass of the loop once a result has been
                // handled.
                mFlat = false;
                if ("0".equals(type)) {
                    // Photo resources get type "1", the same URL for play and thumbnail, and a
                    // random id.
                    FileResource fileResource = new FileResource();
                    fileResource.resourceId = UUID.randomUUID().toString();
                    fileResource.type = "1";
                    fileResource.playUrl = NetManager.getCareyesUrl(url);
                    fileResource.thumbImageUrl = NetManager.getCareyesUrl(url);
                    String resourceId = cmd.resourceId;
                    // "abc" becomes "abc.jpg" and "abc.jpg" is kept; since contains is used,
                    // "a.jpg.tmp" is also kept as is.
                    if (resourceId.contains(".jpg")) {
                        fileResource.fileName = resourceId;
                    } else {
                        fileResource.fileName = cmd.resourceId + ".jpg";
                    }
                    fileResource.bussinessType = "2";
                    fileResource.eventType = "0";
                    // Missing date or time fall back to the current date and time in these
                    // formats.
                    if (!TextUtils.isEmpty(cmd.date)) {
                        fileResource.date = cmd.date;
                    } else {
                        fileResource.date = DateUtilities.getFormatDate("yyyy-MM-dd");
                    }
                    if (!TextUtils.isEmpty(cmd.time)) {
                        fileResource.time = cmd.time;
                    } else {
                        fileResource.time = DateUtilities.getFormatDate("HH:mm:ss");
                    }
                    fileResource.categoryType = Constants.DownloadedCategoryEnum.TYPE_IMAGE.getId();
                    // Coordinates are copied only as a pair; if either is empty both become empty
                    // strings.
                    if (!TextUtils.isEmpty(cmd.posLatitude) && !TextUtils.isEmpty(cmd.posLongitude)) {
                        fileResource.posLatitude = cmd.posLatitude;
                        fileResource.posLongitude = cmd.posLongitude;
                    } else {
                        fileResource.posLatitude = "";
                        fileResource.posLongitude = "";
                    }
                    // This later assignment replaces the enum id set above, so photos end with
                    // categoryType "1".
                    fileResource.categoryType = "1";

                    DownloadTask.downloadSingle(RemoteLiveActivity.this, fileResource, new DownloadTask.DownloadCallBack() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    }, false);
                } else if ("1".equals(type)) {
                    // Video resources get type "2", a separate thumbnail URL and a ".mp4" name,
                    // added the same way as ".jpg" for photos.
                    FileResource fileResource = new FileResource();
                    fileResource.resourceId = UUID.randomUUID().toString();
                    fileResource.type = "2";
                    fileResource.playUrl = NetManager.getCareyesUrl(url);
                    fileResource.thumbImageUrl = NetManager.getCareyesUrl(cmd.thumbImageUrl);
                    String resourceId = cmd.resourceId;
                    if (resourceId.contains(".mp4")) {
                        fileResource.fileName = resourceId;
                    } else {
                        fileResource.fileName = cmd.resourceId + ".mp4";
                    }
                    fileResource.bussinessType = "1";
                    fileResource.eventType = "0";
                    if (!TextUtils.isEmpty(cmd.date)) {
                        fileResource.date = cmd.date;
                    } else {
                        fileResource.date = DateUtilities.getFormatDate("yyyy-MM-dd");
                    }
                    if (!TextUtils.isEmpty(cmd.time)) {
                        fileResource.time = cmd.time;
                    } else {
                        fileResource.time = DateUtilities.getFormatDate("HH:mm:ss");
                    }
                    fileResource.categoryType = Constants.DownloadedCategoryEnum.TYPE_SMALL_VIDEO.getId();
                    if (!TextUtils.isEmpty(cmd.posLatitude) && !TextUtils.isEmpty(cmd.posLongitude)) {
                        fileResource.posLatitude = cmd.posLatitude;
                        fileResource.posLongitude = cmd.posLongitude;
                    } else {
                        fileResource.posLatitude = "";
                        fileResource.posLongitude = "";
                    }
                    DownloadTask.downloadSingle(RemoteLiveActivity.this, fileResource, new DownloadTask.DownloadCallBack() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    }, false);
                }
            }

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Cancels both poll tasks, clears their flags so the loops stop, and drops the references.
     */
    private void destoryQueryThread() {
        if (mPicBackground != null) {
            mPicBackground.cancel(true);
            mPicBackground.mFlat = false;
            mPicBackground = null;
        }
        if (mVideoBackgound != null) {
            mVideoBackgound.cancel(true);
            mVideoBackgound.mFlat = false;
            mVideoBackgound = null;
        }
    }

    /**
     * Sends a photo or video command for cameraId, showing string in a progress dialog while it is
     * sent.
     */
    private void photoAndVideoCmd(final String action, final String string, final String cameraId) {
        // Without a stored token only a login is started; the command is not sent, so the user has
        // to tap again after login.
        if (TextUtils.isEmpty(UserManager.getUser(this).getToken())) {
            loginCareyes(deviceId);
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(string);
            progressDialog.show();
            // Dismissing the dialog, on success, failure or by the user, destroys loader 1 so its
            // callbacks stop.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    RemoteLiveActivity.this.getSupportLoaderManager().destroyLoader(1);
                }
            });
            // Loader id 1 is for camera commands and id 0 for login, so the two do not replace
            // each other.
            getSupportLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<CareyesCameraCmd>() {
                @Override
                public Loader<LoaderResult<CareyesCameraCmd>> onCreateLoader(int id, Bundle args) {
                    return new CayeyesSendCameraLoader(RemoteLiveActivity.this, action, cameraId);
                }

                @Override
                protected void onLoadSuccess(Loader<LoaderResult<CareyesCameraCmd>> loader, CareyesCameraCmd data1, boolean same) {
                    progressDialog.dismiss();
                    String token = UserManager.getUser(RemoteLiveActivity.this).getToken();
                    String task_id = data1.task_id;
                    if ("0".equals(action)) {// 拍照
                        ToastManager.showShort(RemoteLiveActivity.this, com.tordalia.vhr.R.string.camera_tips);
                        // A new command of the same kind replaces the previous poll task, which is
                        // cancelled and stopped first.
                        if (mPicBackground != null) {
                            mPicBackground.cancel(true);
                            mPicBackground.mFlat = false;
                            mPicBackground = null;
                        }
                        mPicBackground = new BackgroundThread();
                        mPicBackground.mFlat = true;
                        mPicBackground.execute(token, task_id, action);
                    } else if ("1".equals(action)) {// 拍视频
                        ToastManager.showShort(RemoteLiveActivity.this, com.tordalia.vhr.R.string.shot_tips);

                        if (mVideoBackgound != null) {
                            mVideoBackgound.cancel(true);
                            mVideoBackgound.mFlat = false;
                            mVideoBackgound = null;
                        }
                        mVideoBackgound = new BackgroundThread();
                        mVideoBackgound.mFlat = true;
                        mVideoBackgound.execute(token, task_id, action);
                    }

                }

                // The exception's message is shown to the user and no poll task starts.
                @Override
                protected void onLoadFailure(Loader<LoaderResult<CareyesCameraCmd>> loader, Exception e, boolean same) {
                    progressDialog.dismiss();
                    Logs.d("xuxu", "photoAndVideoCmd fail" + e.getMessage());
                    ToastManager.showShort(RemoteLiveActivity.this, Utilities.getExceptionMessage(e));
                }
            });
        }

    }

    /**
     * Logs in to the device and stores the returned user and device id for later commands.
     */
    private void loginCareyes(final String deviceId) {
        // Nothing happens unless the phone is on the device's Wi-Fi, so in that case
        // photoAndVideoCmd keeps asking for a login.
        if (!RoadLensUtils.isRoadWifi(this)) {
            return;
        }
        Logs.d("xuxu", "登录记录仪");
        // Destroying before restarting forces a new login instead of a cached result.
        getSupportLoaderManager().destroyLoader(0);
        getSupportLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesUser>() {
            @Override
            public Loader<LoaderResult<CareyesUser>> onCreateLoader(int id, Bundle args) {
                return new CareyesLoginLoader(RemoteLiveActivity.this, deviceId);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesUser>> loader, CareyesUser data1, boolean same) {
                getSupportLoaderManager().destroyLoader(0);
                SPManager.setDeviceId(RemoteLiveActivity.this, data1.deviceId);
                UserManager.setUser(RemoteLiveActivity.this, data1);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesUser>> loader, Exception e, boolean same) {
                getSupportLoaderManager().destroyLoader(0);
                Logs.d("xuxu", "登录记录仪失败" + Utilities.getExceptionMessage(e));
                // A failure that still carries user data is stored like a success; the device id
                // comes from that data, else from the argument.
                if (e instanceof CodeException) {
                    if (((CodeException) e).getData() != null) {
                        CareyesUser data = (CareyesUser) ((CodeException) e).getData();
                        String cid = ((CareyesUser) ((CodeException) e).getData()).cid;
                        String dataDeviceId = ((CareyesUser) ((CodeException) e).getData()).deviceId;
                        if (!TextUtils.isEmpty(dataDeviceId)) {
                            SPManager.setDeviceId(RemoteLiveActivity.this, dataDeviceId);
                        } else {
                            SPManager.setDeviceId(RemoteLiveActivity.this, deviceId);
                        }
                        UserManager.setUser(RemoteLiveActivity.this, data);
                    }
                }
            }
        });
    }

    /**
     * Without a default car the unit is returned with its defaults; isDemo is true when the stored
     * username is "demo", case ignored.
     */
    private CarUnit createCarUnit() {
        CarUnit unit = new CarUnit();
        CarInfo c = MyApplication.getDefaultCar();
        if (c != null) {
            unit.objId = c.objId;
            unit.deviceId = c.tachographDeviceId;
            unit.userId = MyApplication.getPref().userId;
            unit.isBind = c.isBindedRoadlens();
            unit.simUsingType = c.simUsingType;
            unit.isDemo = "demo".equalsIgnoreCase(MyApplication.getPref().username);
        }
        return unit;
    }

}
