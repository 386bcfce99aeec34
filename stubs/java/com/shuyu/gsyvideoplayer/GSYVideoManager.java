/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer 2.x-4.x): the manager's pause and resume
 * for the activity's lifecycle. The library pauses and resumes the media that plays; no player
 * here ever plays (see GSYBaseVideoPlayer), so there is nothing to pause or resume.
 */
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    public static void onPause() {
    }

    public static void onResume() {
    }
}
