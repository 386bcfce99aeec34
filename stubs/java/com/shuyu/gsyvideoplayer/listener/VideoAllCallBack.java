/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer 2.x-4.x): the listener of a player's
 * progress through a source, with the events the app's listeners take. The stand-in's player
 * reports the start of preparing; having no decoder, it never reports prepared or completed.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
