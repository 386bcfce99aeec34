/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer 2.x-4.x): the base of an activity that
 * shows one player. initVideoBuilderMode() builds the subclass's options onto its player and lets
 * the fullscreen button fill the window; the back key leaves the fullscreen first.
 */
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity {
    protected OrientationUtils orientationUtils;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called when the fullscreen button is clicked, before the player fills the window. */
    public abstract void clickForFullScreen();

    /** Whether the screen turns with the device; the stand-in's OrientationUtils turns nothing. */
    public abstract boolean getDetailOrientationRotateAuto();

    public void initVideoBuilderMode() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> {
            clickForFullScreen();
            getGSYVideoPlayer().startWindowFullscreen(this, true, true);
        });
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoPlayer.backFromWindowFull(this)) return;
        super.onBackPressed();
    }
}
