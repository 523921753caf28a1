/*
 * Wraps StandardGSYVideoPlayer with the player_empty_control layout and turns off double-tap and
 * swipe gestures for seek, volume and brightness. It forwards the playing and error UI states to
 * an optional PlayerAdapter. setupUrl and destroy are the entry and teardown points that callers
 * use around the player.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.myyAggregation.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import tordalia.video.player.PlayerAdapter;

public class MyyControlVideo extends StandardGSYVideoPlayer {

    public PlayerAdapter playerAdapter;

    public MyyControlVideo(Context activityContext, Boolean fullFlag) {
        super(activityContext, fullFlag);

    }

    public MyyControlVideo(Context context) {
        super(context);
    }

    public MyyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the attribute constructor turns on looping, so players built in code with the other
        // constructors do not loop.
        setLooping(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_empty_control;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The flags are cleared after the superclass logic sets them, so move gestures never
        // change position, volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected void resolveUIState(int state) {
        // The superclass updates the UI first; the adapter is notified only when one has been set.
        super.resolveUIState(state);
        //播放开始或出错时通知playerAdapter
        if (playerAdapter != null){
            switch (state){
                case 7://出错
                    playerAdapter.playError();
                    break;
                case 2://播放中
                    playerAdapter.playStart();
                    break;
                default:break;
            }
        }

    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }

    public void setPlayerAdapter(PlayerAdapter playerAdapter) {
        this.playerAdapter = playerAdapter;
    }

    public void setupUrl(String url){
        setUp(url,true,"");
    }

    /**
     * Clears the callback before the videos are released.
     */
    public void destroy(){
        setVideoAllCallBack(null);
        releaseVideos();
    }

}
