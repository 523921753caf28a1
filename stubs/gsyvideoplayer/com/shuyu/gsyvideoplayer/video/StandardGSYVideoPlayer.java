/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not the real library: written from what this app calls. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A video view that decodes and draws nothing: it shows the subclass's layout, keeps its URL and play
 * state, and reports each state change to resolveUIState (and the VideoAllCallBack). Starting a URL
 * goes to "preparing", then to "playing" on the next main-loop turn; an empty URL goes to "error".
 * It takes no seek, volume or brightness gestures, so the touch hooks are never called.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_ERROR = 7;

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mLooping;
    protected String mUrl;
    private int state = STATE_IDLE;
    private VideoAllCallBack callBack;
    private final Runnable started = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PREPARING) return;
            setState(STATE_PLAYING);
            if (callBack != null) callBack.onPrepared(mUrl);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        setOnClickListener(this);
    }

    /** The layout shown inside the player; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** Keeps url for the next startPlayLogic (this stand-in has no cache to play into). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        removeCallbacks(started);
        mUrl = url;
        setState(STATE_IDLE);
        return true;
    }

    public void startPlayLogic() {
        removeCallbacks(started);
        if (TextUtils.isEmpty(mUrl)) {
            setState(STATE_ERROR);
            if (callBack != null) callBack.onPlayError(mUrl);
            return;
        }
        setState(STATE_PREPARING);
        post(started);
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING || state == STATE_PREPARING) {
            removeCallbacks(started);
            setState(STATE_PAUSED);
        }
    }

    public void onVideoReset() {
        removeCallbacks(started);
        setState(STATE_IDLE);
    }

    public void releaseVideos() {
        onVideoReset();
    }

    public int getCurrentState() {
        return state;
    }

    public boolean isInPlayingState() {
        return state != STATE_IDLE && state != STATE_ERROR;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** A tap on an idle or failed player starts it. */
    @Override
    public void onClick(View v) {
        if (state == STATE_IDLE || state == STATE_ERROR) startPlayLogic();
    }

    /** Called on every state change; the stand-in draws no controls of its own. */
    protected void resolveUIState(int state) {
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    protected void touchDoubleUp() {
    }

    private void setState(int state) {
        this.state = state;
        resolveUIState(state);
    }
}
