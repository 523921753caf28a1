/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not the real library: written from what this app calls. */
package com.shuyu.gsyvideoplayer.listener;

/** Told when the player has started playing a URL, or could not. */
public interface VideoAllCallBack {
    void onPrepared(String url);

    void onPlayError(String url);
}
