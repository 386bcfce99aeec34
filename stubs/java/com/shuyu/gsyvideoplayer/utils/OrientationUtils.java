/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer 2.x-4.x): the helper that turns the screen
 * with the device. The stand-in follows no sensor, so it never turns the screen and holds no
 * listener to release.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
    }

    /** Whether turning follows the system's rotation lock; nothing turns here. */
    public void setRotateWithSystem(boolean rotateWithSystem) {
    }

    public void releaseListener() {
    }
}
