/*
 * Replaces every UI-state hook of the standard player, and its tap toggle, with a call to
 * hideAllWidget. No state change and no tap brings the controls back, and the parent's per-state
 * widget logic does not run.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player that shows only the picture: its controls stay hidden in every state (the screen that
 * holds it starts, watches and closes it).
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void changeUiToNormal() {
        // None of these overrides calls super, so only hideAllWidget runs in each state.
        hideAllWidget();
    }

    @Override
    protected void changeUiToPreparingShow() {
        hideAllWidget();
    }

    @Override
    protected void changeUiToPauseShow() {
        hideAllWidget();
    }

    @Override
    protected void changeUiToError() {
        hideAllWidget();
    }

    @Override
    protected void changeUiToPlayingShow() {
        hideAllWidget();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        hideAllWidget();
    }

    @Override
    protected void changeUiToCompleteShow() {
        hideAllWidget();
    }

    @Override
    protected void onClickUiToggle() {
        // A tap would normally show or hide the controls; here it also just hides them.
        hideAllWidget();
    }
}
