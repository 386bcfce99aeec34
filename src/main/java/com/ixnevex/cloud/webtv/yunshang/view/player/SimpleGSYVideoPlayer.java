/*
 * Passes each constructor's arguments unchanged to StandardGSYVideoPlayer and adds no behaviour,
 * so it plays exactly as the library's standard player.
 */
package com.ixnevex.cloud.webtv.yunshang.view.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The plain player of the teletext live page.
 */
public class SimpleGSYVideoPlayer extends StandardGSYVideoPlayer {

    public SimpleGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SimpleGSYVideoPlayer(Context context) {
        super(context);
    }

    public SimpleGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
