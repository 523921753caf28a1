/*
 * Runs a camera screen that takes up to nine photos or one short video, then opens a release panel
 * where the user picks a tag and the capture is posted along with position, speed, heading and a
 * reverse-geocoded address. The preview surface callbacks open the camera and start the preview.
 * The shot button's callbacks either take a picture, which is decoded, rotated and cropped into
 * cachePhoto, or drive a MediaRecorder through RecorderMediaUtil, whose outcome arrives on
 * mCameraHandler. An orientation listener posts RotateModel messages to mHandler, which slides the
 * cover views, rotates icons and switches the shot button's modes between portrait and landscape.
 * dealReleasePic fills list, uploadList and picsUpDataBean and starts a 15-second countdown; on
 * expiry or a tap on send, setSendPics posts the form as "saveFile", and the ui callbacks finish
 * the activity.
 */
package com.tordalia.myyAggregation.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseFragment;
import com.tordalia.myyAggregation.bean.PicsUpDataBean;
import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.bean.UploadtakealookBean;
import com.tordalia.myyAggregation.model.ImageParameters;
import com.tordalia.myyAggregation.util.AddressUtils;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.myyAggregation.util.PictrueDownloaderUtil;
import com.tordalia.myyAggregation.util.RecorderMediaUtil;
import com.tordalia.myyAggregation.util.ScreenUtil;
import com.tordalia.myyAggregation.util.ThumbAsyncTask;
import com.tordalia.myyAggregation.widget.CameraShotButton;
import com.tordalia.myyAggregation.widget.MyView;
import com.tordalia.myyAggregation.widget.RectentPrgressBar;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;
import com.tordalia.myyAggregation.widget.cardswipelayout.CardItemTouchHelperCallback;
import com.tordalia.myyAggregation.widget.cardswipelayout.CardLayoutManager;
import com.tordalia.myyAggregation.widget.cardswipelayout.OnSwipeListener;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xcoding.commons.media.MediaManager;
import xcoding.commons.ui.ToastManager;

public class CameraFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PictureCallback, RectentPrgressBar.ProgressCallBack,View.OnClickListener,AMapLocationListener {

    public static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate for camera id, flash mode
     * and ImageParameters; UPLOAD_IMG_KEY instead names the upload response extra in the result
     * intent set by uiSuccess.
     */
    public static final String IMAGE_INFO = "image_info";
    public static final String UPLOAD_IMG_KEY = "upload_key";
    public static final String CAMERA_FLASH_KEY = "flash_mode";
    public static final String CAMERA_ID_KEY = "camera_id";

    /**
     * True from surfaceCreated until surfaceDestroyed. onStop releases the camera while the
     * surface may survive, so onResume reopens the camera itself only when this is still true;
     * otherwise surfaceCreated does it.
     */
    private boolean initSurface = false;

    /**
     * Length in milliseconds of the progress bar run that starts after each photo; when the run
     * ends the bar calls animateEnd, which opens the release panel if photos are cached, so the
     * user has this long to take the next shot.
     */
    public static final long PROGRESS_DURATION = 2000;
    /**
     * Cap on cached photos: photoStart opens the release panel instead of shooting once cachePhoto
     * holds this many, and animateThumb opens it as soon as the ninth photo lands.
     */
    public static final int MAX_PHOTO = 9;

    private int mCameraID;
    private String mFlashMode;
    private Camera mCamera;
    private TextView titleView;
    private View topCoverView;
    private View btnCoverView;
    private View vShowvideoLayout;
    private View vDeleteVideo;
    VideoView vVideoView;
    private SurfaceHolder mSurfaceHolder;
    private SquareCameraPreview mPreviewView;
    private CameraShotButton takePhotoBtn;
    private View changeCameraFlashModeBtn;//闪光灯 是自动对焦
    /**
     * Last mode given to updateShotBtnStatus: 2 disables both photo and recording, 1 allows photos
     * only, any other value (the code uses -1) allows both.
     */
    private int mmyType = -1;
    private CameraOrientationListener mOrientationListener;
    private ImageParameters mImageParameters;
    private ImageView vPhotoImg;
    private TextView vPhotoNum;
    private View vIndicator;
    private ViewGroup progressLayout;
    private View vThumbLayout;
    private ImageView vThumbImage;
    private RectentPrgressBar progressBar;
    private TextView vTipHor;
    private TextView vTipHor2;
    private TextView vTipVer;



    private RecyclerView myy_takephoto_release_recyclerview;
    private TextView myy_takephoto_release_address;
    private TextView myy_takephoto_release_address2;
    private ImageView myy_takephoto_release_ib;
    private ImageView myy_takephoto_release_ib2;
    private MyView myy_takephoto_release_ib3;
    private Button myy_takephoto_release_btn1;
    private Button myy_takephoto_release_btn2;
    private Button myy_takephoto_release_btn3;
    private Button myy_takephoto_release_btn4;
    private Button myy_takephoto_release_btn5;
    private Button myy_takephoto_release_btn6;
    private RelativeLayout myy_takephoto_release_rela;
    private RelativeLayout myy_takephoto_release_ib_rela;
    /**
     * Rotated, cropped bitmaps in capture order. Its size drives the counter, the progress bar,
     * the cap check and the card list built in dealReleasePic, and the card delete handler removes
     * from it by the same index.
     */
    List<Bitmap> cachePhoto = new ArrayList<>();

    /**
     * Gate for takePicture: set true once the preview runs and again when the thumbnail animation
     * ends, set false while a capture is in flight or the preview is stopped, so extra taps in
     * between are ignored.
     */
    private boolean mIsSafeToTakePhoto = false;

    /**
     * Target pixel count, 720 × 1280 = 921600, handed to MediaManager.getCameraVideoSize when
     * choosing the recording size.
     */
    private static final int VIDEO_720P = 720 * 1280;
    /**
     * Set when an upload begins, by the countdown's end or the send button; click handlers, card
     * delete and video delete return early while it is true, and uiSuccess clears it.
     */
    boolean isSendPics = false;
    boolean doAnimation = false;
    /**
     * Latest speed from the location client in km/h; parseSpeed uses it directly when it is
     * non-zero and otherwise estimates a speed from distance and elapsed time.
     */
    float curSpeed = 0;

    /**
     * Created lazily with mCameraHandler, so the recorder util reports a finished recording back
     * to this fragment as a message with what 3.
     */
    RecorderMediaUtil mRecorder;

    /**
     * The orientation listener needs a Context, so it is built here; onResume enables it and
     * onStop disables it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOrientationListener = new CameraOrientationListener(context);
    }

    /**
     * A fresh start uses the back camera with flash off and new ImageParameters; a restore takes
     * all three from the saved bundle under the keys above.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mCameraID = getBackCameraID();
            mFlashMode = Parameters.FLASH_MODE_OFF;
            mImageParameters = new ImageParameters();
        } else {
            mCameraID = savedInstanceState.getInt(CAMERA_ID_KEY);
            mFlashMode = savedInstanceState.getString(CAMERA_FLASH_KEY);
            mImageParameters = savedInstanceState.getParcelable(IMAGE_INFO);
        }
        // Start time for parseSpeed's fallback, which divides distance travelled since the first
        // stored fix by the seconds elapsed since this moment.
        currentTime = System.currentTimeMillis();
    }

    public static Fragment newInstance() {
        return new CameraFragment();
    }

    /**
     * Receives the RotateModel posted by observeAni on each orientation change and runs the cover
     * slide and the icon rotation on the thread whose looper built this Handler, since orientation
     * events are delivered separately from view work.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            animateCover();
            animateIcon((RotateModel) msg.obj, changeCameraFlashModeBtn, progressLayout);
        }
    };

    /**
     * A message with what 3 carries a Boolean success flag for a finished recording; it goes to
     * dealRecorderFile with takePhotoOnFail true, and tap focus, switched off by startRecorder, is
     * turned back on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mCameraHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                dealRecorderFile((boolean) msg.obj,true);
                mPreviewView.setCanFoucus(true);
            }
        }
    };

    /**
     * Glue between the shot button and the camera: a long press starts and stops recording, a tap
     * shoots a photo or, once MAX_PHOTO photos are cached, opens the release panel. Either way a
     * tap then locks the button to photo mode, so a photo sequence cannot switch to video.
     */
    private CameraShotButton.cameraShotCallBack shotCallBack = new CameraShotButton.cameraShotCallBack() {

        @Override
        public void recorderStart() {
            setRocroderOrPhotoAni(true);
            startRecorder();
        }

        @Override
        public void recorderfinish(long recordTime) {
            stopRecorder(recordTime,true);
        }

        @Override
        public void photoStart() {
            if (cachePhoto.size() < MAX_PHOTO) {
                setRocroderOrPhotoAni(false);
                // Stopping the progress run here keeps animateEnd from opening the panel while
                // this capture is still in flight; animateThumb restarts the run when the new
                // thumbnail has appeared.
                stopProgressAni();
                takePicture();
            } else {
                dealReleasePic(1);
            }
            updateShotBtnStatus(1);

        }
    };

    /**
     * Hides whichever landscape tip belongs to the current rotation, vTipHor for 270 and vTipHor2
     * for 90; a photo also hides the vertical tip, while a recording leaves it in place.
     */
    private void setRocroderOrPhotoAni(boolean isRecoderorPhoto) {
        if (isRecoderorPhoto) {
            if (mImageParameters.RoateDegress == 270 && vTipHor.getVisibility() == View.VISIBLE) {
                vTipHor.setVisibility(View.GONE);
            } else if (mImageParameters.RoateDegress == 90 && vTipHor2.getVisibility() == View.VISIBLE) {
                vTipHor2.setVisibility(View.GONE);
            }
        } else {
            if (vTipVer.getVisibility() == View.VISIBLE) vTipVer.setVisibility(View.GONE);//竖直提示隐藏
            if (mImageParameters.RoateDegress == 270 && vTipHor.getVisibility() == View.VISIBLE) {
                vTipHor.setVisibility(View.GONE);
            } else if (mImageParameters.RoateDegress == 90 && vTipHor2.getVisibility() == View.VISIBLE) {
                vTipHor2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fades the view out over one second, then makes it GONE and restores alpha 1 so the next time
     * it is shown it appears fully opaque rather than invisible.
     */
    private void animateTipHor(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        oa.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1);
            }
        });
        oa.setDuration(1000);
        oa.start();
    }

    /**
     * Applies one of three button states and remembers it in mmyType; for example 2 during
     * recording turns both actions off, so a tap cannot fire a photo mid-video.
     */
    private void updateShotBtnStatus(int type) {
        mmyType = type;
        if (type == 2) {
            takePhotoBtn.setPhotoEnable(false);
            takePhotoBtn.setReorderEnable(false);
        } else if (type == 1) {
            takePhotoBtn.setPhotoEnable(true);
            takePhotoBtn.setReorderEnable(false);
        } else {//重置
            takePhotoBtn.setPhotoEnable(true);
            takePhotoBtn.setReorderEnable(true);
        }
    }

    /**
     * Turns raw 0–359 device angles into two values: the raw angle, later sent as the upload
     * direction, and a quadrant of 0/90/180/270 used for photo and video rotation. Each reading
     * also updates mImageParameters and posts a RotateModel to mHandler when the quadrant or
     * portrait state changes.
     */
    private class CameraOrientationListener extends OrientationEventListener {
        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;
        private int mDegrees;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Angles are reported as ORIENTATION_UNKNOWN when the device lies flat; skipping them
            // keeps the last known quadrant and raw angle instead of resetting to 0.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
                mDegrees = orientation;
            }
        }

        public int getmDegrees() {
            return mDegrees;
        }

        //把0-359的方向归一为0/90/180/270
        private int normalize(int degrees) {
            int rotateDegree = 0;
            // Quadrant edges sit at 45, 135, 225 and 315 degrees: 20 or 350 gives 0 and portrait,
            // 100 gives 90 and landscape, 200 gives 180 and portrait, 300 gives 270 and landscape.
            if (degrees > 315 || degrees <= 45) {
                isCurPortrait = true;
            } else if (degrees > 45 && degrees <= 135) {
                rotateDegree = 90;
                isCurPortrait = false;
            } else if (degrees > 135 && degrees <= 225) {
                isCurPortrait = true;
                rotateDegree = 180;
            } else if (degrees > 225 && degrees <= 315) {
                isCurPortrait = false;
                rotateDegree = 270;
            }
            // Runs on every sensor reading, but observeAni only posts a message when something
            // actually changed.
            observeAni(isCurPortrait, rotateDegree);
            return rotateDegree;
        }

        boolean isCurPortrait;

        private void observeAni(boolean isPortrail, int newdegree) {
            // Compares with the shared mImageParameters, so only transitions post; for example 40
            // then 50 crosses from 0 into 90 and posts once, while 50 then 60 posts nothing.
            if (isPortrail != mImageParameters.isPortrait() || newdegree != mImageParameters.RoateDegress) {
                mImageParameters.mIsPortrait = isPortrail;
                mImageParameters.RoateDegress = newdegree;
                RotateModel model = new RotateModel(isPortrail, newdegree);
                Message msg = mHandler.obtainMessage();
                msg.obj = model;
                mHandler.sendMessage(msg);
            }
        }

        public boolean getisCurPortrait() {
            return isCurPortrait;
        }

        /**
         * Snapshot of the current quadrant taken by takePicture at shot time.
         */
        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        /**
         * Refreshes the snapshot before returning it, so the value is the quadrant at the moment
         * of this call, which is when getPhotoRotation runs in onPictureTaken or startRecorder.
         */
        public int getRememberedNormalOrientation() {
            rememberOrientation();
            return mRememberedNormalOrientation;
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragment_layout, container, false);
    }

    /**
     * 打开闪光灯
     */
    private void openTorchMode() {
        mFlashMode = Parameters.FLASH_MODE_TORCH;
        setFlashMode(mFlashMode);
    }

    /**
     * 关闭闪光灯
     */
    private void closeTorchMode() {
        mFlashMode = Parameters.FLASH_MODE_OFF;
        setFlashMode(mFlashMode);
    }

    /**
     * Applies mFlashMode, not the argument, but only after checking that the argument is
     * supported; both callers set mFlashMode to the same value first. Parameters are written back
     * even when flash is unsupported, and any failure, such as a missing camera, is only logged.
     */
    private void setFlashMode(String flashmode) {
        try {
            Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes != null) {
                    if (supportedFlashModes.contains(flashmode)) {
                        parameters.setFlashMode(mFlashMode);
                    }
                }
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            Log.e(TAG, "setFlashMode: exception");
        }
    }

    /**
     * Reuses one RecorderMediaUtil across recordings but calls create before every recording, so
     * each startRecorder begins from a freshly created recorder state.
     */
    private void initRecorderUtil() {
        if (mRecorder == null) {
            mRecorder = new RecorderMediaUtil(mCameraHandler);
        }
        mRecorder.create();
    }

    /**
     * True between a successful recorder start and stopRecorder; while set, the flash toggle is
     * ignored and animateCover leaves the tip views alone.
     */
    boolean isRecorder;
    private String recorderFilePath;
    long recorderTime;
    /**
     * Recordings of this many milliseconds or fewer are deleted and replaced with a photo by
     * dealRecorderFile.
     */
    static final long shortVideoTime = 2000;

    /**
     * Order matters: tap focus is disabled, the output path is made, the recorder is configured
     * with the current rotation, video size and camera, the camera is unlocked and only then is
     * the recorder started. An IOException restores focus and shows a toast; any other failure
     * finishes the activity.
     */
    public void startRecorder() {
        try {
            mPreviewView.setCanFoucus(false);
            initRecorderUtil();
            recorderFilePath = PictrueDownloaderUtil.createVideoStorePath();
            mRecorder.initRecorder(getPhotoRotation(), getVideoSize(), mCamera, mCameraID, recorderFilePath);
            mRecorder.setErrorCallBack(new MediaRecorder.OnErrorListener() {

                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    ToastManager.showShort(getContext(), "录制失败");
                }
            });
            // The platform Camera must be unlocked before a MediaRecorder can use it, so this has
            // to come after initRecorder and before start.
            mCamera.unlock();

            mRecorder.start();
            isRecorder = true;
            updateShotBtnStatus(2);
        } catch (IOException e) {
            e.printStackTrace();
            mPreviewView.setCanFoucus(true);
            ToastManager.showShort(getContext(), "录制失败");
        } catch (Exception e) {
            e.printStackTrace();
            if (isAdded()) getActivity().finish();
        }

    }

    /**
     * Schedules a stop two seconds later on the calling thread's looper, with Integer.MAX_VALUE as
     * the duration and isSave false.
     */
    private void delayStop() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopRecorder(Integer.MAX_VALUE, false);
            }
        }, 2000);
    }

    /**
     * Stores the duration for dealRecorderFile and asks the recorder to stop; the outcome arrives
     * later on mCameraHandler, not in this call.
     */
    public void stopRecorder(long recordTime, boolean isSave) {
        recorderTime = recordTime;
        if (mRecorder != null) {
            isRecorder = false;
            mRecorder.stop(isSave);
        }
    }

    /**
     * With no output path it does nothing. On success a file longer than shortVideoTime, for
     * example 3500 ms, opens the release panel as a video, while 1500 ms deletes the file and
     * takes a photo instead. On failure the file is deleted and a photo follows only when
     * takePhotoOnFail is true.
     */
    private void dealRecorderFile(boolean isSuccess, boolean takePhotoOnFail) {
        if (recorderFilePath == null) return;
        File file = new File(recorderFilePath);
        if (isSuccess) {
            if (file.exists() && recorderTime > shortVideoTime) {
                dealReleasePic(2);
                // After a kept video, portrait allows photos only and landscape re-enables both
                // actions.
                if (mImageParameters.isPortrait()) updateShotBtnStatus(1);
                else updateShotBtnStatus(-1);
            } else {
                //录制时间过短，改为拍照
                if (file.exists()) file.delete();
                shotCallBack.photoStart();
                recorderFilePath = null;
            }
        } else {
            if (file.exists()) file.delete();
            recorderFilePath = null;
            if (takePhotoOnFail) shotCallBack.photoStart();
        }
    }

    /**
     * Returns null when no camera is open; otherwise the size comes from MediaManager for the
     * VIDEO_720P pixel target.
     */
    private Size getVideoSize() {
        if (mCamera == null) return null;
        return MediaManager.getCameraVideoSize(mCamera, VIDEO_720P);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Orientation snapshot carried as the message obj, so the handler animates toward the value at
     * the moment of posting even if later readings have already changed mImageParameters.
     */
    static class RotateModel {
        public int degress;
        public boolean isPortrail;//true 竖屏 false 横屏

        public RotateModel(boolean isPortrail, int degress) {
            this.isPortrail = isPortrail;
            this.degress = degress;
        }
    }

    /**
     * Quadrant the icons were last turned to; animateIcon reads it as the starting pose and then
     * replaces it with the new quadrant.
     */
    private int nowdegree = 0;

    /**
     * End angle for the icon rotation animation for a move from curdegree to newdegree. Examples:
     * 0 to 90 gives -90, 0 to 270 gives 90, 180 to 90 gives 270, 270 to 180 gives 180. Pairs
     * without a branch, such as 90 to 0 or 270 to 0, give 0.
     */
    private int getRoate(int curdegree, int newdegree) {
        //根据当前方向和新方向计算图标旋转的目标角度
        int result = 0;
        switch (curdegree) {
            case 0:
                if (newdegree == 90) {
                    result = -90;
                } else if (newdegree == 180) {
                    result = 180;
                } else if (newdegree == 270) {
                    result = 90;
                }
                break;
            case 90:
                if (newdegree == 180) {
                    result = -180;
                } else if (newdegree == 270) {
                    result = 180;
                }
                break;
            case 180:
                if (newdegree == 0) {
                    result = -180;
                } else if (newdegree == 90) {
                    result = 270;
                } else if (newdegree == 270) {
                    result = 90;
                }
                break;
            case 270:
                if (newdegree == 90 || newdegree == 180) {
                    result = 180;
                }
                break;
        }
        return result;
    }

    private int getStartRoate(int norsetdegree) {
        //根据当前方向计算图标旋转的起始角度
        int result = norsetdegree;
        // Start angle that reproduces the current pose: 270 becomes 90, 90 becomes -90, and 0 or
        // 180 are used as they are. With getRoate, a turn from 0 to 90 animates 0 to -90 and then
        // 90 to 180 animates -90 to -180.
        switch (norsetdegree) {
            case 270:
                result = 90;
                break;
            case 90:
                result = -90;
                break;
        }
        return result;
    }

    /**
     * Cancels a running icon rotation first so two quick orientation changes do not animate the
     * same views at once, then rotates every passed view together over 500 ms with an
     * accelerate-decelerate curve.
     */
    private void animateIcon(RotateModel model, View... views) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        final int newdegree = model.degress;
        animatorSet = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        int transValue = getRoate(nowdegree, newdegree);
        int startValue = getStartRoate(nowdegree);
        for (View view : views) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "rotation", startValue, transValue);
            list.add(animator1);

        }

        animatorSet.playTogether(list);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(500).start();
        // Updated right after start, not on completion, so a cancelled animation still leaves the
        // next call starting from the newest quadrant.
        nowdegree = newdegree;
    }

    /**
     * Current icon rotation set, kept so animateIcon can cancel it.
     */
    AnimatorSet animatorSet;
    /**
     * Current cover slide set; cleared when it ends so a new slide can tell whether one is still
     * running.
     */
    AnimatorSet animatorSetCover;

    /**
     * Portrait slides the top and bottom covers in from off-screen by their measured heights to 0;
     * landscape slides them out the same distance. Measured heights are 0 before the first layout
     * pass, in which case the covers do not move. The end listener then sets the title, the shot
     * button mode and the tips.
     */
    private void animateCover() {
        if (animatorSetCover != null) {
            animatorSetCover.cancel();
            animatorSetCover = null;
        }

        // Captured before the animation, so the end listener acts on the orientation it was
        // started for even if mImageParameters changes during the 500 ms.
        final boolean isPortrait = mImageParameters.isPortrait();
        ObjectAnimator animator1;
        ObjectAnimator animator2;

        if (mImageParameters.isPortrait()) {
            animator1 = ObjectAnimator.ofFloat(topCoverView, "translationY", -topCoverView.getMeasuredHeight(), 0);
            animator2 = ObjectAnimator.ofFloat(btnCoverView, "translationY", btnCoverView.getMeasuredHeight(), 0);
        } else {
            animator1 = ObjectAnimator.ofFloat(topCoverView, "translationY", 0, -topCoverView.getMeasuredHeight());
            animator2 = ObjectAnimator.ofFloat(btnCoverView, "translationY", 0, btnCoverView.getMeasuredHeight());
        }

        animatorSetCover = new AnimatorSet();
        animatorSetCover.playTogether(animator1, animator2);
        animatorSetCover.setInterpolator(new AccelerateInterpolator());
        animatorSetCover.setDuration(500).start();

        animatorSetCover.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Portrait shows the title and allows photos only, with the vertical tip only
                // while no photo is cached. Landscape hides the title and allows both actions
                // until a photo exists, then shows the tip for the current side, vTipHor2 only
                // when the thumbnail indicator is not visible.
                animatorSetCover = null;
                if (isPortrait) {
                    titleView.setVisibility(View.VISIBLE);
                    updateShotBtnStatus(1);
                    if (!isRecorder) {
                        if (cachePhoto.isEmpty()) vTipVer.setVisibility(View.VISIBLE);
                        else vTipVer.setVisibility(View.GONE);
                        vTipHor.setVisibility(View.GONE);
                        vTipHor2.setVisibility(View.GONE);
                    }
                } else {
                    if (cachePhoto.isEmpty()) updateShotBtnStatus(-1);
                    else updateShotBtnStatus(1);
                    titleView.setVisibility(View.GONE);

                    if (!isRecorder) {
                        vTipVer.setVisibility(View.GONE);
                        if (mImageParameters.RoateDegress == 90 && vIndicator.getVisibility() != View.VISIBLE)
                            vTipHor2.setVisibility(View.VISIBLE);
                        else if (mImageParameters.RoateDegress == 270) vTipHor.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

    }

    /**
     * Halts the bar's run so its completion callback does not open the release panel.
     */
    public void stopProgressAni() {
        progressBar.stopAnimator();
    }

    /**
     * Always makes the bar visible but starts the run only when photos are cached; after
     * PROGRESS_DURATION the bar's callback, animateEnd, opens the release panel.
     */
    public void startProgressAni() {
        if (progressBar.getVisibility() != View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
        if (cachePhoto.isEmpty()) return;
        progressBar.setDuration(PROGRESS_DURATION);
        progressBar.startAnimator();
    }

    View myy_continue_takephoto;
    /**
     * Fifteen-second auto-send timer ticking every 100 ms; for example 6000 ms remaining sets the
     * ring progress to 1 - 6000/15000 = 0.6. Tag buttons, swipes and opening the panel restart it,
     * while continue, delete and the send button cancel it.
     */
    CountDownTimer releaseCdt = new CountDownTimer(15000, 100) {

        @Override
        public void onTick(long millisUntilFinished) {

            myy_takephoto_release_ib3.setProgress(1 - millisUntilFinished / 15000.0f);
        }

        @Override
        public void onFinish() {
            // Expiry acts like the send button: it marks the upload as started, fills the ring,
            // posts the form and spins the send icon.
            isSendPics = true;
            myy_takephoto_release_ib3.setProgress(1.0f);
            setSendPics();
            startAnimation(myy_takephoto_release_ib2);
        }
    };

    /**
     * Wires the release panel: a touch listener on the panel root consumes every touch so nothing
     * reaches the camera views behind it, the card RecyclerView gets swipe handling, and all tag
     * buttons, the send area, cancel and continue route through onClick.
     */
    private void views_release_init(View view) {
        ImageButton cancel = (ImageButton) view.findViewById(R.id.myy_takephoto_release_cancel);
        myy_takephoto_release_address = (TextView) view.findViewById(R.id.myy_takephoto_release_address);
        myy_takephoto_release_address2 = (TextView) view.findViewById(R.id.myy_takephoto_release_address2);
        myy_continue_takephoto = view.findViewById(R.id.myy_continue_takephoto);

        myy_takephoto_release_rela = (RelativeLayout) view.findViewById(R.id.myy_takephoto_release_rela);
        myy_takephoto_release_rela.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        myy_takephoto_release_recyclerview = (RecyclerView) view.findViewById(R.id.myy_takephoto_release_recyclerview);
        myy_takephoto_release_recyclerview.setItemAnimator(new DefaultItemAnimator());
        myy_takephoto_release_recyclerview.setAdapter(new MyAdapter());

        // The swipe callback holds the same list the adapter shows, so a swipe acts on the entries
        // being displayed.
        CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback<PictureBean>(
                myy_takephoto_release_recyclerview.getAdapter(), list);
        cardCallback.setOnSwipedListener(new OnSwipeListener<PictureBean>() {

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                MyAdapter.MyViewHolder myHolder = (MyAdapter.MyViewHolder) viewHolder;
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
                // Any swipe in progress restarts the 15-second countdown, so the panel does not
                // auto-send while the user is flipping cards.
                releaseCdt.cancel();
                releaseCdt.start();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, PictureBean o, int direction) {
                MyAdapter.MyViewHolder myHolder = (MyAdapter.MyViewHolder) viewHolder;

                viewHolder.itemView.setAlpha(1f);
            }

            @Override
            public void onSwipedClear() {
                // Once every card has been swiped away the adapter is refreshed after three
                // seconds, redrawing from list.
                myy_takephoto_release_recyclerview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        myy_takephoto_release_recyclerview.getAdapter().notifyDataSetChanged();
                    }
                }, 3000L);
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        // The layout manager receives the touch helper, and the helper is attached to the
        // RecyclerView after the layout manager is set.
        cardLayoutManager = new CardLayoutManager(myy_takephoto_release_recyclerview, touchHelper);
        myy_takephoto_release_recyclerview.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(myy_takephoto_release_recyclerview);
        myy_takephoto_release_ib_rela = (RelativeLayout) view.findViewById(R.id.myy_takephoto_release_ib_rela);
        myy_takephoto_release_ib = (ImageView) view.findViewById(R.id.myy_takephoto_release_ib);
        myy_takephoto_release_ib2 = (ImageView) view.findViewById(R.id.myy_takephoto_release_ib2);
        myy_takephoto_release_ib3 = (MyView) view.findViewById(R.id.myy_takephoto_release_ib3);
        myy_takephoto_release_btn1 = (Button) view.findViewById(R.id.myy_takephoto_release_btn1);
        myy_takephoto_release_btn2 = (Button) view.findViewById(R.id.myy_takephoto_release_btn2);
        myy_takephoto_release_btn3 = (Button) view.findViewById(R.id.myy_takephoto_release_btn3);
        myy_takephoto_release_btn4 = (Button) view.findViewById(R.id.myy_takephoto_release_btn4);
        myy_takephoto_release_btn5 = (Button) view.findViewById(R.id.myy_takephoto_release_btn5);
        myy_takephoto_release_btn6 = (Button) view.findViewById(R.id.myy_takephoto_release_btn6);

        myy_takephoto_release_btn1.setOnClickListener(this);
        myy_takephoto_release_btn2.setOnClickListener(this);
        myy_takephoto_release_btn3.setOnClickListener(this);
        myy_takephoto_release_btn4.setOnClickListener(this);
        myy_takephoto_release_btn5.setOnClickListener(this);
        myy_takephoto_release_btn6.setOnClickListener(this);
        myy_takephoto_release_ib_rela.setOnClickListener(this);

        cancel.setOnClickListener(this);
        myy_continue_takephoto.setOnClickListener(this);
    }

    /**
     * The delete control on the video preview is ignored once an upload has started; otherwise it
     * discards the recording and returns to shooting.
     */
    private void initAboutVideo(View view) {
        vShowvideoLayout = view.findViewById(R.id.video_layout);
        vDeleteVideo = view.findViewById(R.id.item_delete_video);
        vDeleteVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSendPics) return;
                deleteRecordeFile();
            }
        });
    }

    CardLayoutManager cardLayoutManager;

    /**
     * Requires an arguments bundle, since "ani" is read from getArguments() directly. Finds all
     * views, registers this fragment as the surface callback, builds the video and release panels,
     * starts location updates, then wires the flash, shot and cover controls and finally asks for
     * GPS if it is off.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doAnimation = getArguments().getBoolean("ani", false);

        vVideoView = (VideoView) view.findViewById(R.id.videoview);
        progressBar = (RectentPrgressBar) view.findViewById(R.id.progressbar);
        vThumbImage = (ImageView) view.findViewById(R.id.thumb);
        progressLayout = (ViewGroup) view.findViewById(R.id.thumb_layout);
        mPreviewView = (SquareCameraPreview) view.findViewById(R.id.camera_preview_view);
        SurfaceHolder sh = mPreviewView.getSurfaceView().getHolder();
        sh.addCallback(this);
        topCoverView = view.findViewById(R.id.cover_top_view1);
        btnCoverView = view.findViewById(R.id.cover_bottem_view1);
        titleView = (TextView) view.findViewById(R.id.title);
        vIndicator = view.findViewById(R.id.indicator);
        vPhotoNum = (TextView) view.findViewById(R.id.text_num);
        vThumbLayout = view.findViewById(R.id.progress_layout);
        vTipHor = (TextView) view.findViewById(R.id.tip_hor);
        vTipHor2 = (TextView) view.findViewById(R.id.tip_hor2);
        vTipVer = (TextView) view.findViewById(R.id.tip_vertical);
        initAboutVideo(view);
        views_release_init(view);
        progressBar.setProgressCallBack(this);
        setLocation();
        // The current configuration always overrides the saved portrait flag, so a restore after
        // rotation starts from the real orientation.
        mImageParameters.mIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        /**
         * 恢复动画状态
         */
        if (savedInstanceState == null) {
            mImageParameters.isPortrait();
        } else {
            // On restore, the saved cover size is reapplied: height in portrait, width in
            // landscape.
            if (mImageParameters.isPortrait()) {
                topCoverView.getLayoutParams().height = mImageParameters.mCoverHeight;
                btnCoverView.getLayoutParams().height = mImageParameters.mCoverHeight;
            } else {
                topCoverView.getLayoutParams().width = mImageParameters.mCoverWidth;
                btnCoverView.getLayoutParams().width = mImageParameters.mCoverWidth;
            }
        }

        changeCameraFlashModeBtn = view.findViewById(R.id.flash_icon);

        //切换闪光灯
        changeCameraFlashModeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flash cannot change mid-recording. The toggle only flips between torch and off,
                // leaving any other mode as it is, and setupCamera reapplies every parameter,
                // hiding the button when the mode is unsupported.
                if (isRecorder) return;
                if (mFlashMode.equalsIgnoreCase(Parameters.FLASH_MODE_TORCH)) {
                    mFlashMode = Parameters.FLASH_MODE_OFF;
                    changeCameraFlashModeBtn.setSelected(false);
                } else if (mFlashMode.equalsIgnoreCase(Parameters.FLASH_MODE_OFF)) {
                    mFlashMode = Parameters.FLASH_MODE_TORCH;
                    changeCameraFlashModeBtn.setSelected(true);
                }
                setupCamera();
            }
        });

        takePhotoBtn = (CameraShotButton) view.findViewById(R.id.capture_image_button);
        takePhotoBtn.setCallBack(shotCallBack);

        topCoverView.setOnClickListener(this);
        btnCoverView.setOnClickListener(this);
        vThumbLayout.setOnClickListener(this);
        view.findViewById(R.id.back_arrow).setOnClickListener(this);

        openGPSSettings();
    }

    static final int GPS_REQUEST_CODE = 2;

    /**
     * Checks only the GPS provider, so network-based location being on still counts as off here.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * When GPS is off, shows a dialog whose positive button opens the system location settings
     * with GPS_REQUEST_CODE; the screen itself stays usable whatever the choice.
     */
    private void openGPSSettings() {
        if (!checkGPSIsOpen()) {
            OFAlertDialog dialog = new OFAlertDialog(getContext());
            dialog.setTitles(R.string.notice);
            dialog.setMessage(R.string.tip_open_gps);
            dialog.setPositiveButton(R.string.setting, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);

                }

            });
            dialog.show();

        }
    }

    /**
     * Debug hook: a test button toggles between starting and stopping a recording, passing 2000 ms
     * as the duration on stop.
     */
    private void testRecorderUi(View view) {
        view.findViewById(R.id.test_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isRecorder) {
                    stopRecorder(2000,true);
                } else {
                    startRecorder();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CAMERA_ID_KEY, mCameraID);
        outState.putString(CAMERA_FLASH_KEY, mFlashMode);
        outState.putParcelable(IMAGE_INFO, mImageParameters);
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the camera, mutes its shutter sound where the API allows it, and hands it to the
     * preview view. An open failure is only logged and mCamera is not assigned from it.
     */
    private void getCamera(int cameraID) {
        try {
            mCamera = Camera.open(cameraID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mCamera.enableShutterSound(false);
            }
            mPreviewView.setCamera(mCamera);
        } catch (Exception e) {
            Logs.d(TAG, "Can't open camera with id " + cameraID);
            e.printStackTrace();
        }
    }

    /**
     * The platform camera stops its preview after takePicture, so onPictureTaken calls this to
     * resume it.
     */
    private void preview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }

    }

    /**
     * Stops and releases any open camera before reopening mCameraID, since a camera id cannot be
     * opened twice.
     */
    private void restartPreview() {
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }
        getCamera(mCameraID);
        startCameraPreview();
    }

    /**
     * Orientation and parameters must be set before the surface is attached and the preview
     * starts; the shooting and focus flags turn on only when setPreviewDisplay and startPreview
     * both succeed.
     */
    private void startCameraPreview() {
        if (mCamera == null) {
            return;
        }
        determineDisplayOrientation();
        setupCamera();

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            setSafeToTakePhoto(true);
            setCameraFocusReady(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Flags go false before stopping the preview so taps during teardown are ignored, and the
     * preview view drops its camera reference because the caller releases the camera next. Callers
     * must check that mCamera is non-null.
     */
    private void stopCameraPreview() {
        setSafeToTakePhoto(false);

        setCameraFocusReady(false);

        mCamera.stopPreview();

        mPreviewView.setCamera(null);
    }

    private void setSafeToTakePhoto(final boolean isSafeToTakePhoto) {
        mIsSafeToTakePhoto = isSafeToTakePhoto;
    }

    private void setCameraFocusReady(final boolean isFocusReady) {
        if (this.mPreviewView != null) {
            this.mPreviewView.setIsFocusReady(isFocusReady);
        }
    }

    /**
     * Combines the sensor mount angle with the screen rotation. A back camera mounted at 90 on an
     * unrotated screen gives (90 - 0 + 360) % 360 = 90. A front camera mounted at 270 gives (270 +
     * 0) % 360 = 270, then (360 - 270) % 360 = 90, which offsets the mirrored front preview.
     */
    private void determineDisplayOrientation() {
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int displayOrientation;

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        mImageParameters.mDisplayOrientation = displayOrientation;
        // The screen rotation is stored alongside so later steps can see both the layout angle and
        // the camera display angle.
        mImageParameters.mLayoutOrientation = degrees;

        mCamera.setDisplayOrientation(mImageParameters.mDisplayOrientation);
    }

    /**
     * Chooses preview and picture sizes, continuous picture focus when supported, the saved flash
     * mode when supported (otherwise the flash button is hidden), and full-quality JPEG. Any
     * exception, including missing sizes or a null mCamera, finishes the activity.
     */
    private void setupCamera() {
        try {
            Parameters parameters = mCamera.getParameters();
            if (parameters == null) return;
            Size bestPreviewSize = determineBestPreviewSize(parameters);
            Size bestPictureSize = determineBestPictureSize(parameters);
            if (bestPreviewSize == null || bestPictureSize == null) {
                Logs.e(TAG, "could not find bestPreviewSize or bestPictureSize");
                ToastManager.showShort(getActivity(), getString(R.string.camera_error));
                // Thrown on purpose so the missing-size case reaches the catch below, which
                // finishes the activity after the toast.
                throw new Exception("camera err");
            }
            Logs.e(TAG, "getBestpreviewSize: " + bestPreviewSize.width + "-" + bestPreviewSize.height);
            Logs.e(TAG, "getBestpictureSize: " + bestPictureSize.width + "-" + bestPictureSize.height);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

            //是否支持自动连续对焦模式
            if (parameters.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // getView() must be non-null here, so this only works while the fragment's view
            // exists.
            View flashModeBtn = getView().findViewById(R.id.flash_icon);
            final List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(mFlashMode)) {
                parameters.setFlashMode(mFlashMode);
                flashModeBtn.setVisibility(View.VISIBLE);
            } else {
                flashModeBtn.setVisibility(View.INVISIBLE);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            // Raw parameter key set through the generic string setter, requesting JPEG quality
            // 100.
            parameters.set("jpeg-quality", 100);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Logs.e(TAG, "setupCamera error" + e);
            getActivity().finish();
        }
    }

    private Size determineBestPreviewSize(Parameters parameters) {
        List<Size> sizes = parameters.getSupportedPreviewSizes();
        return getBestPreview(sizes);
    }

    private Size determineBestPictureSize(Parameters parameters) {
        List<Size> sizes = parameters.getSupportedPictureSizes();
        return getBestSize(sizes);
    }

    /**
     * Preview sizes are listed for the landscape sensor, so width is compared with screen height
     * and height with screen width. The first pass finds the smallest width gap; the second keeps
     * the size with the smallest height gap among those with that gap. On a 1080 × 1920 screen,
     * 1920×1088 and 1920×1080 both have width gap 0 and 1920×1080 wins. An empty list returns
     * null.
     */
    private Size getBestPreview(List<Size> sizes) {
        int maxHeight = ScreenUtil.getScreenHeight(getActivity());
        int maxWidth = ScreenUtil.getScreenWidth(getActivity());
        double minDifference = Double.MAX_VALUE;
        double secondDifferent = Double.MAX_VALUE;
        Size bestSize = null;
        for (Size s : sizes) {
            if (Math.abs(s.width - maxHeight) < minDifference) {
                minDifference = Math.abs(s.width - maxHeight);
            }
        }

        for (Size s : sizes) {
            if (Math.abs(s.width - maxHeight) == minDifference) {
                if (Math.abs(s.height - maxWidth) < secondDifferent) {
                    secondDifferent = Math.abs(s.height - maxWidth);
                    bestSize = s;
                }
            }
        }
        return bestSize;
    }

    /**
     * Among sizes whose width/16 equals height/9 in integer division and whose width lies strictly
     * between 1000 and 2000, keeps the narrowest; an exact 1280×720 then overrides that choice.
     * For example 1920×1080 gives 120 and 120 and qualifies, while 1600×1200 gives 100 and 133 and
     * is skipped. No match returns null, which makes setupCamera fail.
     */
    private Size getBestSize(List<Size> sizes) {
        Size bestSize = null;
        int maxPixelWidth = 2000;
        int minPixelWidth = 1000;
        for (Size size : sizes) {
            boolean isRatioSupport = (size.width / 16 == size.height / 9);
            if (!isRatioSupport) continue;
            boolean isWidthLarger = size.width > minPixelWidth;
            boolean isWidthSmaller = size.width < maxPixelWidth;
            if (isWidthLarger && isWidthSmaller) {
                if (bestSize == null) bestSize = size;
                if (size.width < bestSize.width) bestSize = size;
            }
        }
        for (Size size : sizes) {
            if (size.width == 1280 && size.height == 720) bestSize = size;
        }
        return bestSize;
    }

    /**
     * Keeps the widest size whose width/16 equals height/9 in integer division; when none matches
     * it falls back to the last entry in the list, which throws if the list is empty.
     */
    private Size determineBestSize(List<Size> sizes, int width) {
        Size bestSize = null;
        Size currentSize;
        boolean isDesiredRatio;
        boolean isBetterSize;

        for (int i = 0, size = sizes.size(); i < size; i++) {
            currentSize = sizes.get(i);
            isDesiredRatio = (currentSize.width / 16) == (currentSize.height / 9);

            isBetterSize = bestSize == null || currentSize.width > bestSize.width;

            if (isDesiredRatio && isBetterSize) {
                bestSize = currentSize;
            }
        }
        if (bestSize == null) {
            return sizes.get(sizes.size() - 1);
        }
        return bestSize;
    }

    /**
     * Returns the facing constant itself, which Camera.open then receives as a camera id; without
     * a front-camera feature it falls back to the back camera.
     */
    private int getFrontCameraID() {
        PackageManager pm = CameraFragment.this.getActivity().getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return CameraInfo.CAMERA_FACING_FRONT;
        }
        return getBackCameraID();
    }

    private int getBackCameraID() {
        return CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Clears the gate before the call so repeated taps do nothing until animateThumb reopens it,
     * records the current quadrant, and requests only the JPEG callback, which is this fragment's
     * onPictureTaken.
     */
    private void takePicture() {
        if (mIsSafeToTakePhoto) {
            setSafeToTakePhoto(false);//set flag false-->on click false
            mOrientationListener.rememberOrientation();
            mCamera.takePicture(null, null, null, this);

        }
    }

    @Override
    public void onResume() {
        // The listener is enabled before anything else so readings arrive again. The camera is
        // reopened here only when the surface survived onStop; otherwise surfaceCreated opens it.
        mOrientationListener.enable();
        super.onResume();
        if (mCamera == null && initSurface) restartPreview();

    }

    @Override
    public void onStop() {
        // Sensor updates stop and the camera is released so it is free while the screen is hidden;
        // video playback in the release panel stops as well.
        mOrientationListener.disable();
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }
        vVideoView.stopPlayback();
        super.onStop();
    }

    /**
     * The holder must be stored before startCameraPreview, which attaches it to the camera; the
     * cover slide then matches the covers to the current orientation.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        Logs.e(TAG, "surfaceCreated: " + holder.toString());
        initSurface = true;
        getCamera(mCameraID);
        startCameraPreview();
        animateCover();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logs.e(TAG, "surfaceChanged: ");
    }

    /**
     * Only clears the flag; the camera is released in onStop, not here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logs.e(TAG, "surfaceDestroyed: ");
        initSurface = false;
    }

    /**
     * A successful return from the GPS settings screen needs no action; any result other than
     * RESULT_OK is dropped without reaching super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GPS_REQUEST_CODE:

                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    long currentTime;

    /**
     * The counter appears only from two photos upward; a single photo shows only the thumbnail.
     */
    private void updatePicNum() {
        int num = cachePhoto.size();
        if (num < 2) {
            vPhotoNum.setVisibility(View.GONE);
        } else {
            vPhotoNum.setVisibility(View.VISIBLE);
            vPhotoNum.setText(num + "");
        }
    }

    AnimatorSet setThumb;

    /**
     * Listeners are removed before cancelling because AnimatorSet.cancel also fires
     * onAnimationEnd, which would reopen shooting and could open the panel for the interrupted
     * thumbnail.
     */
    private void animateThumb() {
        if (setThumb != null && setThumb.isRunning()) {
            setThumb.removeAllListeners();
            setThumb.cancel();
        }

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(vThumbImage, "scaleY", .3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(vThumbImage, "scaleX", .3f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(vThumbImage, "alpha", 0, 1f);

        setThumb = new AnimatorSet();
        setThumb.playTogether(scaleY, scaleX, alpha);
        setThumb.setDuration(400);
        setThumb.addListener(new AnimatorListenerAdapter() {

            // The end of the pop-in is where shooting becomes possible again; the ninth photo
            // opens the release panel at once, and any earlier photo starts the two-second
            // progress run.
            @Override
            public void onAnimationEnd(Animator animation) {
                setSafeToTakePhoto(true);
                updatePicNum();
                if (cachePhoto.size() == MAX_PHOTO) {
                    dealReleasePic(1);
                } else {
                    startProgressAni();
                }
            }
        });
        setThumb.setInterpolator(new AccelerateInterpolator());
        setThumb.start();
    }

    /**
     * Plays the recording on loop in the release panel. When prepared, the view keeps its width
     * and its height is width divided by the long side over the short side; a 1280×720 clip in a
     * 1080-wide view gives 1280/720 ≈ 1.78 and a height of 607. Errors are logged and marked
     * handled by returning true.
     */
    private void startVideo(String path) {
        vVideoView.setVisibility(View.VISIBLE);
        vShowvideoLayout.setVisibility(View.VISIBLE);
        vVideoView.setVideoPath(path);
        vVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logs.e(TAG, "recorder video onError: " + what);
                return true;
            }
        });
        vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                Logs.d(TAG,
                        "video width:" + mp.getVideoWidth() + "--height:" + mp.getVideoHeight() + "view width=height:" + vVideoView.getWidth() + "--" + vVideoView.getHeight());
                float videoRatio = (float) (mp.getVideoWidth() > mp.getVideoHeight() ? mp.getVideoWidth() : mp.getVideoHeight()) / (mp.getVideoHeight() < mp.getVideoWidth() ? mp.getVideoHeight() : mp.getVideoWidth());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vVideoView.getLayoutParams();
                layoutParams.width = vVideoView.getWidth();
                layoutParams.height = (int) (vVideoView.getWidth() / videoRatio);
                vVideoView.getHolder().setFixedSize(layoutParams.width, layoutParams.height);
                vVideoView.setLayoutParams(layoutParams);
                vVideoView.getParent().requestLayout();
            }
        });
        vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            //循环播放
            @Override
            public void onCompletion(MediaPlayer mp) {
                vVideoView.start();
            }
        });

        // Puts the video surface above other surfaces in the window, such as the camera preview
        // surface.
        vVideoView.setZOrderMediaOverlay(true);
        vVideoView.start();
    }

    private void stopVideo() {
        vVideoView.stopPlayback();
        vVideoView.setVisibility(View.GONE);
        vShowvideoLayout.setVisibility(View.GONE);
    }

    /**
     * Returns from a recorded video to shooting: hides the panel, clears photo state, enables both
     * actions, deletes the file without taking a photo, since takePhotoOnFail is false, and stops
     * the auto-send timer.
     */
    private void deleteRecordeFile() {
        stopVideo();
        myy_takephoto_release_rela.setVisibility(View.GONE);
        clearPhotoData();
        updateShotBtnStatus(-1);
        dealRecorderFile(false,false);
        recorderFilePath = null;
        releaseCdt.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCdt.cancel();
        cachePhoto.clear();
        stopProgressAni();
        stopVideo();
        if (mRecorder != null) mRecorder.quit();
    }

    /**
     * Rotation is computed from the quadrant at this moment. A decoded bitmap is cached and shown
     * as the thumbnail, and the pop-in starts in a posted runnable after the view is made visible.
     * The preview restarts even when decoding failed, but then the shooting gate stays closed.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int rotation = getPhotoRotation();
        Bitmap bmp = rotatePicture(rotation, data);
        if (bmp != null) {
            cachePhoto.add(bmp);
            vThumbImage.setImageBitmap(bmp);
            progressLayout.setVisibility(View.VISIBLE);
            vIndicator.setVisibility(View.VISIBLE);
            vThumbImage.post(new Runnable() {

                @Override
                public void run() {
                    vThumbImage.setVisibility(View.VISIBLE);
                    animateThumb();
                }
            });
        }

        preview();
    }

    /**
     * Decodes the JPEG and, for a non-zero rotation, rotates it and crops a centered 16:9 band
     * across its width. A rotated 1080×1920 image gives height (int)(1080/16f × 9) = 607 and top
     * 1920/2 − 607/2 = 960 − 303 = 657. With rotation 0 the decoded bitmap is used uncropped. Any
     * exception, including a failed decode, returns null.
     */
    private Bitmap rotatePicture(int rotation, byte[] data) {
        Bitmap result = null;
        try {
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (rotation != 0) {
                Matrix m = new Matrix();
                m.postRotate(rotation);

                Bitmap rotated = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(),
                        tempBitmap.getHeight(), m,
                        false);
                //旋转后按16:9从中间裁剪
                result = Bitmap.createBitmap(rotated, 0, rotated.getHeight() / 2 - (int) ((rotated.getWidth() / 16f) * 9) / 2, rotated.getWidth(), (int) ((rotated.getWidth() / 16f) * 9), null, false);
                // Once the rotated copy exists, the decoded bitmap is recycled; tempBitmap then
                // points at the rotated copy only for the log line below.
                tempBitmap.recycle();
                tempBitmap = rotated;
            } else {
                result = tempBitmap;
            }
            Logs.d(TAG, "Rotate Picture by: " + rotation + "--" + tempBitmap.getWidth() + "*" + tempBitmap.getHeight() + "-" + result.getWidth() + "*" + result.getHeight() + "length:" + data.length);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Back camera: (sensor + quadrant) % 360, so a sensor at 90 and quadrant 90 give 180. Front
     * camera: (sensor − quadrant + 360) % 360, so 270 and 90 give 180. The result rotates photos
     * in rotatePicture and is passed to the recorder in startRecorder.
     */
    private int getPhotoRotation() {
        int rotation;
        int orientation = mOrientationListener.getRememberedNormalOrientation();
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(mCameraID, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else {
            rotation = (info.orientation + orientation) % 360;
        }
        return rotation;
    }

    private int uploadType;

    /**
     * Ignored while the panel is already up. Type 1 builds cards from every cached photo; any
     * other type, 2 in practice, makes a single video entry from recorderFilePath and plays it.
     * Position, heading and speed are captured now; the address fields fill in later, when the
     * reverse geocode answers. The first tag is preselected and the 15-second timer restarts.
     */
    private void dealReleasePic(int type) {
        if (myy_takephoto_release_rela.getVisibility() == View.VISIBLE) return;
        uploadType = type;
        picsUpDataBean = new PicsUpDataBean();
        picsUpDataBean.direction = mOrientationListener.getmDegrees() + "";
        // ModuleManager.curlat/curlng are converted with LocationConvert.gcj02ToWgs84 before being
        // stored, so the upload carries converted coordinates while the geocode below uses the raw
        // ones.
        LocationConvert.GeoPoint point84 = LocationConvert.gcj02ToWgs84(
                new LocationConvert.GeoPoint(ModuleManager.curlat, ModuleManager.curlng));
        picsUpDataBean.posLatitude = point84.lat + "";
        picsUpDataBean.posLongitude = point84.lng + "";
        picsUpDataBean.speed = curSpeed + "";
        LatLonPoint latLonPoint = new LatLonPoint(ModuleManager.curlat, ModuleManager.curlng);
        AddressUtils.getAddress(getActivity(), latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                // Anything other than result code 1000 with an address leaves the address text and
                // bean fields unset, and the upload then sends them as they are.
                if (resultCode != 1000 || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) return;
                myy_takephoto_release_address.setText(
                        regeocodeResult.getRegeocodeAddress().getTownship());
                myy_takephoto_release_address2.setText(regeocodeResult.getRegeocodeAddress().getProvince() + "·" + regeocodeResult.getRegeocodeAddress().getCity() + "·" + regeocodeResult.getRegeocodeAddress().getDistrict());
                picsUpDataBean.location = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                picsUpDataBean.locationProvince = regeocodeResult.getRegeocodeAddress().getProvince();
                picsUpDataBean.locationCity = regeocodeResult.getRegeocodeAddress().getCity();
                picsUpDataBean.locationCitycode = regeocodeResult.getRegeocodeAddress().getCityCode();
                picsUpDataBean.locationDistrict = regeocodeResult.getRegeocodeAddress().getDistrict();
                picsUpDataBean.locationTownship = regeocodeResult.getRegeocodeAddress().getTownship();
                picsUpDataBean.locationStreet = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
                picsUpDataBean.locationNumber = regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
                picsUpDataBean.locationAdcode = regeocodeResult.getRegeocodeAddress().getAdCode();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
            }
        });
        // Both lists are rebuilt from scratch each time the panel opens, so closing and reopening
        // the panel reflects the current cachePhoto.
        list.clear();
        uploadList.clear();
        if (type == 1) {
            for (int i = 0; i < cachePhoto.size(); i++) {
                PictureBean mPictureBean = new PictureBean();
                mPictureBean.bmp = cachePhoto.get(i);
                mPictureBean.num = i;
                mPictureBean.fileType = 1;
                list.add(mPictureBean);
            }
            myy_takephoto_release_recyclerview.setVisibility(View.VISIBLE);
            vShowvideoLayout.setVisibility(View.GONE);
            myy_takephoto_release_recyclerview.getAdapter().notifyDataSetChanged();

            uploadList.addAll(list);
        } else {
            PictureBean mPictureBean = new PictureBean();
            mPictureBean.num = 1;
            mPictureBean.fileType = 2;
            mPictureBean.videoPath = recorderFilePath;
            myy_takephoto_release_recyclerview.setVisibility(View.GONE);
            startVideo(recorderFilePath);
            uploadList.add(mPictureBean);
        }
        myy_takephoto_release_rela.setVisibility(View.VISIBLE);
        myy_takephoto_release_btn1.setSelected(true);
        myy_takephoto_release_btn2.setSelected(false);
        myy_takephoto_release_btn3.setSelected(false);
        myy_takephoto_release_btn4.setSelected(false);
        myy_takephoto_release_btn5.setSelected(false);
        myy_takephoto_release_btn6.setSelected(false);
        picsUpDataBean.tagIdList = "0";
        releaseCdt.cancel();
        releaseCdt.start();
    }

    /**
     * Called when a progress run completes; with no photo cached nothing opens.
     */
    @Override
    public void animateEnd() {
        if (!cachePhoto.isEmpty()) {
            dealReleasePic(1);
        }
    }

    /**
     * Cancel always finishes the activity; every other control is ignored once sending has
     * started. Continue is refused while a video is pending and only works below the photo cap.
     * The back arrow finishes with no photos and otherwise opens the panel. The send area starts
     * the upload, and each tag button selects itself alone, stores tag "0" to "5" and restarts the
     * countdown.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.myy_takephoto_release_cancel) {
            getActivity().finish();
            return;
        }
        // Checked after cancel so the user can still leave during an upload, while every other
        // control stays frozen.
        if (isSendPics) return;
        if (viewId == R.id.myy_continue_takephoto) {
            // A pending recording means the panel shows a video, so continuing to take photos is
            // refused until the video is deleted.
            if (recorderFilePath != null) return;
            if (cachePhoto.size() < MAX_PHOTO) {
                myy_takephoto_release_rela.setVisibility(View.GONE);
                releaseCdt.cancel();
                startProgressAni();
            }
        } else if (viewId == R.id.cover_top_view1 || viewId == R.id.cover_bottem_view1) {
            //点击遮罩不做处理
        } else if (viewId == R.id.progress_layout) {
            if (cachePhoto.isEmpty()) return;
            dealReleasePic(1);

        } else if (viewId == R.id.back_arrow) {
            if (cachePhoto.isEmpty()) getActivity().finish();
            else dealReleasePic(1);

        } else if (viewId == R.id.myy_takephoto_release_ib_rela) {
            isSendPics = true;
            releaseCdt.cancel();
            myy_takephoto_release_ib3.setProgress(1.0f);
            setSendPics();
            startAnimation(myy_takephoto_release_ib2);

        } else if (viewId == R.id.myy_takephoto_release_btn1) {
            myy_takephoto_release_btn1.setSelected(true);
            myy_takephoto_release_btn2.setSelected(false);
            myy_takephoto_release_btn3.setSelected(false);
            myy_takephoto_release_btn4.setSelected(false);
            myy_takephoto_release_btn5.setSelected(false);
            myy_takephoto_release_btn6.setSelected(false);
            picsUpDataBean.tagIdList = "0";
            releaseCdt.cancel();
            releaseCdt.start();
        } else if (viewId == R.id.myy_takephoto_release_btn2) {
            myy_takephoto_release_btn1.setSelected(false);
            myy_takephoto_release_btn2.setSelected(true);
            myy_takephoto_release_btn3.setSelected(false);
            myy_takephoto_release_btn4.setSelected(false);
            myy_takephoto_release_btn5.setSelected(false);
            myy_takephoto_release_btn6.setSelected(false);
            picsUpDataBean.tagIdList = "1";
            releaseCdt.cancel();
            releaseCdt.start();
        } else if (viewId == R.id.myy_takephoto_release_btn3) {
            myy_takephoto_release_btn1.setSelected(false);
            myy_takephoto_release_btn2.setSelected(false);
            myy_takephoto_release_btn3.setSelected(true);
            myy_takephoto_release_btn4.setSelected(false);
            myy_takephoto_release_btn5.setSelected(false);
            myy_takephoto_release_btn6.setSelected(false);
            picsUpDataBean.tagIdList = "2";
            releaseCdt.cancel();
            releaseCdt.start();
        } else if (viewId == R.id.myy_takephoto_release_btn4) {
            myy_takephoto_release_btn1.setSelected(false);
            myy_takephoto_release_btn2.setSelected(false);
            myy_takephoto_release_btn3.setSelected(false);
            myy_takephoto_release_btn4.setSelected(true);
            myy_takephoto_release_btn5.setSelected(false);
            myy_takephoto_release_btn6.setSelected(false);
            picsUpDataBean.tagIdList = "3";
            releaseCdt.cancel();
            releaseCdt.start();
        } else if (viewId == R.id.myy_takephoto_release_btn5) {
            myy_takephoto_release_btn1.setSelected(false);
            myy_takephoto_release_btn2.setSelected(false);
            myy_takephoto_release_btn3.setSelected(false);
            myy_takephoto_release_btn4.setSelected(false);
            myy_takephoto_release_btn5.setSelected(true);
            myy_takephoto_release_btn6.setSelected(false);
            picsUpDataBean.tagIdList = "4";
            releaseCdt.cancel();
            releaseCdt.start();
        } else if (viewId == R.id.myy_takephoto_release_btn6) {
            myy_takephoto_release_btn1.setSelected(false);
            myy_takephoto_release_btn2.setSelected(false);
            myy_takephoto_release_btn3.setSelected(false);
            myy_takephoto_release_btn4.setSelected(false);
            myy_takephoto_release_btn5.setSelected(false);
            myy_takephoto_release_btn6.setSelected(true);
            picsUpDataBean.tagIdList = "5";
            releaseCdt.cancel();
            releaseCdt.start();
        }
    }

    //高德定位 持续更新地理位置
    public AMapLocationClient mlocationClient;
    /**
     * Options for the location client started in setLocation; sensors and high-accuracy mode are
     * switched on there.
     */
    public AMapLocationClientOption mLocationOption;
    /**
     * First usable fix, set once; parseSpeed measures the distance from here to the latest
     * position.
     */
    private LatLng curLatLng;

    /**
     * Starts continuous location updates with sensors enabled in high-accuracy mode, delivered to
     * onLocationChanged; onDestroyView stops and destroys the client.
     */
    private void setLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setSensorEnable(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Counts successful fixes so the very first one is never used as curLatLng.
     */
    long locationChangeNum = 0;

    /**
     * Only fixes with error code 0 count. Each one updates the shared ModuleManager position and
     * curSpeed, converting m/s to km/h, so 5 m/s becomes 18. curLatLng is set once, from the first
     * fix after the first with non-zero coordinates.
     */
    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                locationChangeNum++;
                ModuleManager.curlng = amapLocation.getLongitude();
                ModuleManager.curlat = amapLocation.getLatitude();
                if (curLatLng == null && amapLocation.getLongitude() != 0 && amapLocation.getLatitude() != 0 && locationChangeNum > 1) {
                    curLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                }
                curSpeed = amapLocation.getSpeed() * 3.6f;//转换为km/h
                Logs.e(TAG, amapLocation.getSpeed() + "--" + amapLocation.getGpsAccuracyStatus());
            }
        }
    }

    /**
     * Spinning send icon; kept so a second call can stop the earlier spin before starting a new
     * one.
     */
    ObjectAnimator animator;

    /**
     * Any earlier spin is ended and cancelled first, then the view turns from 360 to 0 every
     * second at a constant rate, repeating until the activity finishes.
     */
    public void startAnimation(View view) {
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator = null;
        }
        animator = ObjectAnimator.ofFloat(view, "rotation", 360, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        if (animator != null) {
            animator.start();
        }
    }


    /**
     * A non-zero location speed is used as is. Otherwise the distance from curLatLng to the
     * current position over at least one second since creation is converted to km/h: under 20 m
     * gives 1, and 500 m in 60 s gives 3600 × 500 / 60 / 1000 = 30. The result is clamped between
     * 1 and 300.
     */
    private String parseSpeed() {
        long secondsTime = 0;
        float distance = 0f;
        float showSpeed = 0;
        if (curSpeed == 0) {
            final long nowTime = System.currentTimeMillis();
            secondsTime = (nowTime - currentTime) / 1000;
            Logs.d(TAG, "--timeDiff:" + nowTime + "--currentTime" + currentTime);
            if (secondsTime < 1) secondsTime = 1;
            distance = AMapUtils.calculateLineDistance(curLatLng, new LatLng(ModuleManager.curlat, ModuleManager.curlng));
            if (distance < 20f) {
                showSpeed = 1.0f;
            } else {
                showSpeed = (3600 * distance / secondsTime) / 1000;
            }
            if (showSpeed <= 0) showSpeed = 1f;
            if (showSpeed > 300) showSpeed = 300f;
        } else {
            showSpeed = curSpeed;
        }
        Logs.d(TAG, "send pic speed:" + showSpeed + "--timeDiff:" + secondsTime + "--distance" + distance);
        return showSpeed + "";
    }

    /**
     * Upload fields shared by dealReleasePic, the geocode callback, the tag buttons, setSendPics
     * and uiSuccess; replaced each time the panel opens.
     */
    PicsUpDataBean picsUpDataBean;

    /**
     * Shows list as a card stack of photos, each with an "n/total" label and a delete button.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public CameraFragment.MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e(TAG, "onCreateViewHolder: ");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_showpicture, parent, false);
            MyAdapter.MyViewHolder holder = new CameraFragment.MyAdapter.MyViewHolder(
                    view);

            return holder;
        }

        @Override
        public void onBindViewHolder(CameraFragment.MyAdapter.MyViewHolder holder, int position) {
            holder.onBind(list.get(position), position);
            Log.e(TAG, "onBindViewHolder: " + position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarImageView;
            TextView num;
            ImageButton delete;
            int position;

            MyViewHolder(View view) {
                super(view);
                avatarImageView = (ImageView) view.findViewById(R.id.item_showpicture_iv);
                delete = (ImageButton) view.findViewById(R.id.item_showpicture_ib);
                num = (TextView) view.findViewById(R.id.item_showpicture_tv);
                // Deleting renumbers later cards, so nums 0, 1, 2 minus the middle card become 0,
                // 1. The card leaves list and uploadList and the view refreshes. An empty list
                // closes the panel and resets shooting; otherwise the photo at the same index
                // leaves cachePhoto and the timer restarts.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSendPics) return;
                        int num = list.get(position).num;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).num > num) {
                                list.get(i).num--;
                            }
                        }
                        uploadList.remove(list.remove(position));
                        myy_takephoto_release_recyclerview.getAdapter().notifyDataSetChanged();
                        releaseCdt.cancel();
                        if (list.size() == 0) {
                            myy_takephoto_release_rela.setVisibility(View.GONE);
                            clearPhotoData();
                            if (mImageParameters.isPortrait()) updateShotBtnStatus(1);
                            else updateShotBtnStatus(-1);
                        } else {
                            cachePhoto.remove(position);
                            updatePicNum();
                            releaseCdt.start();
                        }
                    }
                });
            }

            /**
             * The position is stored so the delete handler knows which entry to remove; the label
             * is 1-based, for example num 0 of 3 shows "1/3".
             */
            public void onBind(PictureBean mPictureBean, int position) {
                this.position = position;
                avatarImageView.setImageBitmap(mPictureBean.bmp);
                //显示第几张
                int num = mPictureBean.num + 1;
                this.num.setText(num + "/" + list.size());
            }

            public void playVideoView() {
            }

            public void stopVideoView() {
            }
        }
    }

    /**
     * Entries shown and swiped in the card stack.
     */
    private List<PictureBean> list = new ArrayList<PictureBean>();
    /**
     * Entries actually posted; card deletes keep it in step with list.
     */
    List<PictureBean> uploadList = new ArrayList<PictureBean>();

    /**
     * With nothing to upload it returns at once. For a video, a thumbnail is made asynchronously
     * into videoThumal for uiSuccess. The form carries the user, a local timestamp, converted
     * coordinates, speed, heading, tag, the address fields, picCount and fileType1..fileTypeN,
     * numbered from 1, and is posted under the thread name "saveFile" with the files in
     * uploadList.
     */
    void setSendPics() {
        if (uploadList.isEmpty()) return;
        Map<String, String> eventParams = new HashMap<String, String>();
        if (uploadType == 2) {
            new ThumbAsyncTask(new ThumbAsyncTask.ThumbCallBack() {
                @Override
                public void createThumb(Bitmap bitmap) {
                    videoThumal = bitmap;
                }
            }).execute(uploadList.get(0).videoPath);
        }
        eventParams.put("userId", ModuleManager.userId);
        // Formatted with the device's default locale and time zone.
        eventParams.put("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        eventParams.put("posLongitude", picsUpDataBean.posLongitude);
        eventParams.put("posLatitude", picsUpDataBean.posLatitude);

        eventParams.put("speed", parseSpeed());
        eventParams.put("direction", picsUpDataBean.direction);
        eventParams.put("tagIdList", picsUpDataBean.tagIdList);
        eventParams.put("altitude", picsUpDataBean.altitude);
        eventParams.put("memo", picsUpDataBean.memo);
        eventParams.put("picCount", uploadList.size() + "");
        eventParams.put("location", picsUpDataBean.location);
        eventParams.put("locationProvince", picsUpDataBean.locationProvince);
        eventParams.put("locationCity", picsUpDataBean.locationCity);
        eventParams.put("locationCitycode", picsUpDataBean.locationCitycode);
        eventParams.put("locationDistrict", picsUpDataBean.locationDistrict);
        eventParams.put("locationTownship", picsUpDataBean.locationTownship);
        eventParams.put("locationStreet", picsUpDataBean.locationStreet);
        eventParams.put("locationNumber", picsUpDataBean.locationNumber);
        eventParams.put("locationAdcode", picsUpDataBean.locationAdcode);

        for (int i = 1; i <= uploadList.size(); i++) {
            eventParams.put("fileType" + i, uploadList.get(i - 1).fileType + "");
        }
        Logs.e("setSendPics", eventParams.toString());
        netPostByForm("saveFile", eventParams, uploadList, UploadtakealookBean.class, picsUpDataBean.tagIdList);
    }

    /**
     * Only while attached, since getString needs it; picks the photo or video message by
     * uploadType and finishes the activity.
     */
    private void netFailToast() {
        if (isAdded()) {
            String tipFail = getString(R.string.picture_upload_fail);
            if (uploadType == 2) tipFail = getString(R.string.video_upload_fail);
            ToastManager.showShort(getActivity(), tipFail);
            getActivity().finish();
        }
    }

    @Override
    public void uiFailure(OFNetMessage netMessage) {
        super.uiFailure(netMessage);
        if ("saveFile".equals(netMessage.threadName)) {
            netFailToast();
        }
    }

    @Override
    public void uiError(OFNetMessage netMessage) {
        super.uiError(netMessage);
        if ("saveFile".equals(netMessage.threadName)) {
            netFailToast();
        }
    }

    /**
     * Set by the thumbnail task started in setSendPics and handed to MyyMapActivity in uiSuccess
     * for video uploads.
     */
    Bitmap videoThumal;

    /**
     * For "saveFile", hands MyyMapActivity.aniBitmap the first photo or the video thumbnail. It
     * copies a String from netMessage.object into the response's tag list, returns the response as
     * RESULT_OK under UPLOAD_IMG_KEY, shows a toast and finishes. Nothing is done once the
     * activity is gone.
     */
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if ("saveFile".equals(netMessage.threadName)) {
            Logs.e("saveFile", picsUpDataBean.toString());
            isSendPics = false;
            UploadtakealookBean response = (UploadtakealookBean) netMessage.responsebean;
            if (getActivity() == null) return;
            String toastMsg = null;

            if (uploadType == 1 && !list.isEmpty()) {
                MyyMapActivity.aniBitmap = list.get(0).bmp;
                toastMsg = getString(R.string.picture_share_success);
            } else if (uploadType == 2) {
                MyyMapActivity.aniBitmap = videoThumal;
                toastMsg = getString(R.string.video_share_success);
            }
            if (netMessage.object != null) {
                response.detail.tagIdList = new ArrayList<>();
                response.detail.tagIdList.add((String) netMessage.object);
            }

            Intent intent = new Intent();
            intent.putExtra(UPLOAD_IMG_KEY, response);
            getActivity().setResult(Activity.RESULT_OK, intent);
            ToastManager.showShort(getActivity(), toastMsg);
            getActivity().finish();
        }
    }
    
    /**
     * Resets the capture side: drops cached bitmaps and hides the bar, indicator, thumbnail and
     * counter, so the next photo starts the sequence again.
     */
    private void clearPhotoData(){
        cachePhoto.clear();
        progressBar.setVisibility(View.GONE);
        vIndicator.setVisibility(View.GONE);
        vThumbImage.setImageBitmap(null);
        vThumbImage.setVisibility(View.INVISIBLE);
        vPhotoNum.setVisibility(View.GONE);
    }
}
