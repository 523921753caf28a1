/*
 * Controls the navigation overlay widgets that the constructor looks up in the activity's layout:
 * turn distance and road name, speed, the traffic progress bar, the enlarged intersection image
 * and the lane view. The constructor needs the activity's content view to be set already.
 * initNaviMap must run before showCross is called with a model crossing, because that path reads
 * the map from the stored navigation view. showCross and hideCross switch the same screen area
 * between the intersection image and the traffic bar. The isShowCross flag, set from outside,
 * decides whether a model crossing image that finishes generating is still shown.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModeCrossOverlay;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.StringUtils;

import java.util.List;

public class NaviCurrentView {
    private final String TAG = "NaviCurrentView";
    private TextView mTurnDistance;
    private TextView mTurnDistanceUnit;
    private TextView mTurnRoadName;
    private RelativeLayout naviSpeedView;
    private TextView naviSpeed;
    private NextTurnTipView mNextTurnTipView;
    private ImageView mZoomInIntersectionView;
    private LinearLayout mTurnView;
    private TrafficProgressBar mTrafficProgressBar;
    private DriveWayView mDriveWayView;
    private Activity mActivity;
    /**
     * Read inside the asynchronous bitmap callback, so a later setShowCross(false) cancels the
     * display of any crossing image that is still being generated.
     */
    private boolean isShowCross = false;
    private AMapNaviView mAMapNaviView;
    private TextView trafficTip;

    public NaviCurrentView(Activity activity) {
       mActivity = activity;
       mTurnView = (LinearLayout) mActivity.findViewById(R.id.navigation_small_info_title_ll);
       mTurnDistance = (TextView) mActivity.findViewById(R.id.small_title_distance_text);
       mTurnDistanceUnit = (TextView) mActivity.findViewById(R.id.small_title_distance_unit_text);
       mNextTurnTipView = (NextTurnTipView) mActivity.findViewById(R.id.steering_icon_view);
       mTurnRoadName = (TextView) mActivity.findViewById(R.id.small_title_road_name_text);

       naviSpeedView = (RelativeLayout) mActivity.findViewById(R.id.current_speed_rl);
       naviSpeed = (TextView) mActivity.findViewById(R.id.navigation_speed_text);

       mZoomInIntersectionView = (ImageView) mActivity.findViewById(R.id.mZoomInIntersectionView);

       mTrafficProgressBar = (TrafficProgressBar) mActivity.findViewById(R.id.mTrafficProgressBar);
       trafficTip = (TextView)mActivity.findViewById(R.id.whole_course_text);

       mDriveWayView = (DriveWayView) mActivity.findViewById(R.id.mDriveWayView);
       mTrafficProgressBar.updateTmcBarTxtColor(false);
    }

    /**
     * Stores the navigation view that showCross needs, and gives each traffic state its own color
     * on the progress bar.
     */
    void initNaviMap(AMapNaviView aMapNaviView) {
        mAMapNaviView = aMapNaviView;
        mTrafficProgressBar.setUnknownTrafficColor(Color.parseColor("#0091FF"));
        mTrafficProgressBar.setSmoothTrafficColor(Color.parseColor("#00BA1F"));
        mTrafficProgressBar.setSlowTrafficColor(Color.parseColor("#FFBA00"));
        mTrafficProgressBar.setJamTrafficColor(Color.parseColor("#F31D20"));
        mTrafficProgressBar.setVeryJamTrafficColor(Color.parseColor("#A8090B"));
    }

    /**
     * The whole-course text is hidden in both showProgress and hideProgress, so neither method
     * ever makes it visible.
     */
    void showProgress() {
        mTrafficProgressBar.setVisibility(View.VISIBLE);
        trafficTip.setVisibility(View.GONE);
    }

    void hideProgress() {
        mTrafficProgressBar.setVisibility(View.GONE);
        trafficTip.setVisibility(View.GONE);
    }

    void showDriveWayView() {
        mDriveWayView.setVisibility(View.VISIBLE);
    }

    void hideDriveWayView() {
        mDriveWayView.setVisibility(View.GONE);
    }

    /**
     * Passes its arguments to TrafficProgressBar.update unchanged, in the same order.
     */
    void updateProgress(int myraod, int mylocation, List<AMapTrafficStatus> aMapTrafficStatuses) {
        mTrafficProgressBar.update(myraod, mylocation, aMapTrafficStatuses);
    }

    void updateTurn(Bitmap mNextTurnTipView_bitmap) {
        mNextTurnTipView.setIconBitmap(mNextTurnTipView_bitmap);
    }

    /**
     * The unit switches to kilometres only above 1000, so exactly 1000 still shows the metre unit.
     * The number itself is formatted by StringUtils.m2km2.
     */
    void nextRoadDistance(int i) {
        mTurnDistance.setText(StringUtils.m2km2(i));
        mTurnDistanceUnit.setText(i > 1000 ? R.string.kilometre : R.string.meter);
    }

    public void setShowCross(boolean showCross) {
        isShowCross = showCross;
    }

    void nextRoadName(String naviRoadName) {
        mTurnRoadName.setText(naviRoadName);
    }

    /**
     * 当前方速度
     */
    void currentSpeed(int currentSpeed) {
        naviSpeed.setText(String.valueOf(currentSpeed));
    }

    /**
     * A crossType of 1 builds a model crossing image from crossBitmap, and the result arrives
     * later through a callback. Any other type shows the ready-made bitmap from aMapNaviCross at
     * once and ignores both crossBitmap and the listener.
     */
    void showCross(int crossType, AMapNaviCross aMapNaviCross, byte[] crossBitmap,OnModeCrossShowListener onModeCrossShowListener) {
        if (crossType == 1) {
            AMapModeCrossOverlay modelCross = new AMapModeCrossOverlay(mActivity, mAMapNaviView.getMap());
            modelCross.createModelCrossBitMap(crossBitmap, new AMapModeCrossOverlay.OnCreateBitmapFinish(){

                @Override
                public void onGenerateComplete(Bitmap bitmap, int errorCode) {
                    // The crossing may have been dismissed while the image was generating. In that
                    // case the bitmap is recycled and nothing is shown.
                    if (!isShowCross) {
                        bitmap.recycle();
                        return;
                    }
                    // A nonzero errorCode leaves the views unchanged and skips the listener.
                    if(errorCode == 0){
                        mTurnView.setVisibility(View.VISIBLE);
                        mTrafficProgressBar.setVisibility(View.GONE);
                        mZoomInIntersectionView.setVisibility(View.VISIBLE);
                        mZoomInIntersectionView.setImageBitmap(bitmap);

                        if (onModeCrossShowListener != null) {
                            onModeCrossShowListener.onModeShow(bitmap);
                        }
                    }
                }
            });
        } else {
            mTurnView.setVisibility(View.VISIBLE);
            mTrafficProgressBar.setVisibility(View.GONE);
            mZoomInIntersectionView.setVisibility(View.VISIBLE);
            mZoomInIntersectionView.setImageBitmap(aMapNaviCross.getBitmap());
        }
    }

    /**
     * Reverses showCross by bringing the traffic bar back in place of the turn panel and
     * intersection image.
     */
    void hideCross() {
        mTurnView.setVisibility(View.GONE);
        mTrafficProgressBar.setVisibility(View.VISIBLE);
        mZoomInIntersectionView.setVisibility(View.GONE);
    }

    /**
     * Unlike hideCross, this hides the traffic bar and the whole-course text too, so the whole
     * guidance area is cleared.
     */
    void hideTurn() {
        mTurnView.setVisibility(View.GONE);
        mZoomInIntersectionView.setVisibility(View.GONE);

        mTrafficProgressBar.setVisibility(View.GONE);
        trafficTip.setVisibility(View.GONE);
    }

    void setShowLaneInfo(AMapLaneInfo laneInfo) {
        mDriveWayView.loadDriveWayBitmap(laneInfo);
    }

    /**
     * Overload that builds the lane image from two raw byte arrays instead of an AMapLaneInfo
     * object.
     */
    void setShowLaneInfo(byte[] bytes1, byte[] bytes2) {
        mDriveWayView.loadDriveWayBitmap(bytes1, bytes2);
    }

    /**
     * Called only when a model crossing image was generated successfully and is still wanted, with
     * the same bitmap that was shown.
     */
    interface OnModeCrossShowListener {
        void onModeShow(Bitmap bitmap);
    }
}
