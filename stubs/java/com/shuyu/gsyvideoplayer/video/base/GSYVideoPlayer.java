/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer 2.x-4.x): the player level that releases
 * the players. No decoding or rendering: see GSYBaseVideoPlayer.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the player last started back in the normal state. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = current.get();
        current = new WeakReference<>(null);
        if (player != null) player.setStateAndUi(CURRENT_STATE_NORMAL);
    }
}
